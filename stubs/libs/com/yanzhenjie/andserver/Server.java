// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): Server, its Builder and
// ServerListener. Serves HTTP with the served httpcore (org.apache.httpcore ServerBootstrap /
// HttpServer) and routes each registered path pattern to its RequestHandler. Starting and
// stopping run off the main thread; the listener hears of them on the main thread.
package com.yanzhenjie.andserver;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.andserver.annotation.RequestMapping;

import org.apache.httpcore.ExceptionLogger;
import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.HttpStatus;
import org.apache.httpcore.config.SocketConfig;
import org.apache.httpcore.impl.bootstrap.HttpServer;
import org.apache.httpcore.impl.bootstrap.ServerBootstrap;
import org.apache.httpcore.protocol.HttpContext;
import org.apache.httpcore.protocol.HttpRequestHandler;

import java.io.IOException;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Server {
    private final InetAddress inetAddress;
    private final int port;
    private final int timeoutMs;
    private final Map<String, RequestHandler> handlers;
    private final ServerListener listener;
    private HttpServer httpServer;
    private volatile boolean running;

    private Server(Builder builder) {
        inetAddress = builder.inetAddress;
        port = builder.port;
        timeoutMs = builder.timeoutMs;
        handlers = new LinkedHashMap<>(builder.handlers);
        listener = builder.listener;
    }

    public boolean isRunning() {
        return running;
    }

    public InetAddress getInetAddress() {
        return httpServer != null ? httpServer.getInetAddress() : inetAddress;
    }

    public void startup() {
        if (running) {
            return;
        }
        new Thread(() -> {
            try {
                ServerBootstrap bootstrap = ServerBootstrap.bootstrap()
                        .setLocalAddress(inetAddress)
                        .setListenerPort(port)
                        .setSocketConfig(SocketConfig.custom().setSoTimeout(timeoutMs).setSoReuseAddress(true).setTcpNoDelay(true).build())
                        .setServerInfo("AndServer")
                        .setExceptionLogger(ExceptionLogger.NO_OP);
                for (Map.Entry<String, RequestHandler> entry : handlers.entrySet()) {
                    bootstrap.registerHandler(entry.getKey(), new Route(entry.getValue()));
                }
                if (!handlers.containsKey("*")) {
                    bootstrap.registerHandler("*", (request, response, context) -> response.setStatusCode(HttpStatus.SC_NOT_FOUND));
                }
                httpServer = bootstrap.create();
                httpServer.start();
                running = true;
                tell(() -> listener.onStarted());
            } catch (Exception e) {
                tell(() -> listener.onError(e));
            }
        }, "AndServer").start();
    }

    public void shutdown() {
        if (!running) {
            return;
        }
        running = false;
        new Thread(() -> {
            httpServer.shutdown(3, TimeUnit.SECONDS);
            tell(() -> listener.onStopped());
        }, "AndServer-stop").start();
    }

    private void tell(Runnable event) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(event);
        }
    }

    /** Hands a request to its RequestHandler, or answers 405 when the handler's @RequestMapping excludes the method. */
    private static class Route implements HttpRequestHandler {
        private final RequestHandler handler;
        private final RequestMethod[] methods;

        Route(RequestHandler handler) {
            this.handler = handler;
            RequestMapping mapping = null;
            try {
                mapping = handler.getClass().getMethod("handle", HttpRequest.class, HttpResponse.class, HttpContext.class)
                        .getAnnotation(RequestMapping.class);
            } catch (NoSuchMethodException ignored) {
                // every RequestHandler has handle
            }
            methods = mapping == null ? new RequestMethod[0] : mapping.method();
        }

        @Override
        public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
            if (methods.length > 0) {
                String method = request.getRequestLine().getMethod();
                boolean allowed = false;
                for (RequestMethod m : methods) {
                    allowed |= m.name().equalsIgnoreCase(method);
                }
                if (!allowed) {
                    response.setStatusCode(HttpStatus.SC_METHOD_NOT_ALLOWED);
                    return;
                }
            }
            handler.handle(request, response, context);
        }
    }

    public interface ServerListener {

        void onStarted();

        void onStopped();

        void onError(Exception e);
    }

    public static class Builder {
        private InetAddress inetAddress;
        private int port = 8080;
        private int timeoutMs = 10 * 1000;
        private final Map<String, RequestHandler> handlers = new LinkedHashMap<>();
        private ServerListener listener;

        public Builder inetAddress(InetAddress inetAddress) {
            this.inetAddress = inetAddress;
            return this;
        }

        public Builder port(int port) {
            this.port = port;
            return this;
        }

        public Builder timeout(int timeout, TimeUnit timeUnit) {
            timeoutMs = (int) timeUnit.toMillis(timeout);
            return this;
        }

        /** path is an httpcore pattern: an exact path, "/prefix/*", "*suffix" or "*". */
        public Builder registerHandler(String path, RequestHandler handler) {
            handlers.put(path, handler);
            return this;
        }

        public Builder listener(ServerListener listener) {
            this.listener = listener;
            return this;
        }

        public Server build() {
            return new Server(this);
        }
    }
}
