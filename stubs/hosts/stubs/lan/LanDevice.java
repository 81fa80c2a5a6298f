package stubs.lan;

/*
 * Shared part of the LAN device stand-ins (UvPrinterServer, PcPrintServer): an HTTP server
 * (JDK com.sun.net.httpserver) on one 127.0.0.x address and port, JSON answers (Gson) and
 * multipart/form-data bodies read with the served commons FileUpload (com.yanzhenjie.apache:fileupload).
 */

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.UploadContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public abstract class LanDevice {
    /** e.g. 127.0.0.3 */
    public final String host;
    public final int port;
    /** e.g. http://127.0.0.3:8090 */
    public final String url;
    /** When set, uploads are answered with a refusal and nothing is kept. */
    public volatile boolean refuseUploads;

    private final HttpServer http;

    protected LanDevice(String host, int port, String name) throws IOException {
        if (!host.startsWith("127.")) {
            throw new IllegalArgumentException("LAN stand-ins listen on 127.0.0.x only: " + host);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        this.host = host;
        this.port = http.getAddress().getPort();
        url = "http://" + host + ":" + this.port;
        http.createContext("/", ex -> {
            try {
                handle(ex, ex.getRequestMethod(), ex.getRequestURI().getPath());
            } finally {
                ex.close();
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    protected abstract void handle(HttpExchange ex, String method, String path) throws IOException;

    /** A received file part. */
    public static class Part {
        public final String fileName;
        public final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** The multipart form of the request: form fields as String, file fields as Part; null when the body is not multipart. */
    protected static Map<String, Object> form(final HttpExchange ex) throws IOException {
        final String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.toLowerCase().startsWith("multipart/")) {
            return null;
        }
        String length = ex.getRequestHeaders().getFirst("Content-Length");
        final long contentLength = length == null ? -1 : Long.parseLong(length);
        List<FileItem> items;
        try {
            items = new FileUpload(new DiskFileItemFactory()).parseRequest(new UploadContext() {
                @Override
                public long contentLength() {
                    return contentLength;
                }

                @Override
                public String getCharacterEncoding() {
                    return "UTF-8";
                }

                @Override
                public String getContentType() {
                    return type;
                }

                @Override
                public int getContentLength() {
                    return (int) contentLength;
                }

                @Override
                public InputStream getInputStream() {
                    return ex.getRequestBody();
                }
            });
        } catch (FileUploadException e) {
            return null;
        }
        Map<String, Object> form = new LinkedHashMap<>();
        for (FileItem item : items) {
            form.put(item.getFieldName(), item.isFormField() ? item.getString("UTF-8") : new Part(item.getName(), item.get()));
            item.delete();
        }
        return form;
    }

    protected static void sendJson(HttpExchange ex, JsonObject json) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", json.toString());
    }

    protected static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    protected static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain", "not found");
    }

    protected static void notAllowed(HttpExchange ex) throws IOException {
        send(ex, 405, "text/plain", "method not allowed");
    }
}
