package stubs.backend;

/*
 * Stand-in for the app's backend host (the service the app reaches at <base>/v4/api/...), served
 * on 127.0.0.1 only. Every API answer is HTTP 200 with the JSON envelope (BackendStore); files the
 * data names (cut files, firmware, images) are served by GET under /files/ on this same server.
 * As the HTTP proxy of the app's other hosts, it stands for the fixed image host (images.example):
 * the banner images under banners/ are plain placeholders; anything else of other hosts is 404.
 *
 * Start: BackendServer.start() (free port, default seed) or start(port, seedFile); baseUrl is what
 * the app's base-URL setting takes. Alone: java -cp <test classpath> stubs.backend.BackendServer [port] [seed].
 * Tests can make it fail with the static switch BackendServer.failure, or stop() it.
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    /** NONE: normal. ERROR: every API call answers code 500 "Service unavailable". DROP: connections are closed unanswered. */
    public enum Failure { NONE, ERROR, DROP }

    public static volatile Failure failure = Failure.NONE;

    /** e.g. http://127.0.0.1:PORT/v4/api/ (ends with '/', as Retrofit needs). */
    public final String baseUrl;
    /** e.g. http://127.0.0.1:PORT/ */
    public final String rootUrl;
    public final int port;

    private final HttpServer http;
    private final BackendStore store;
    private final Path filesDir;

    private BackendServer(int port, Path seed) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.port = http.getAddress().getPort();
        rootUrl = "http://127.0.0.1:" + this.port + "/";
        baseUrl = rootUrl + "v4/api/";
        store = new BackendStore(seed, rootUrl + "files/");
        filesDir = seed.toAbsolutePath().getParent().resolve(BackendStore.str(store.settings, "filesDir")).normalize();
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts on a free port with the seed at system property backend.seed, else stubs/hosts-data/backend-seed.json. */
    public static BackendServer start() throws IOException {
        return start(0, defaultSeed());
    }

    public static BackendServer start(int port, Path seed) throws IOException {
        return new BackendServer(port, seed);
    }

    public static Path defaultSeed() {
        return Paths.get(System.getProperty("backend.seed", "stubs/hosts-data/backend-seed.json"));
    }

    public void stop() {
        http.stop(0);
    }

    /** True while the login token is a live session on the server. */
    public boolean hasSession(String sessionId) {
        return store.hasSession(sessionId);
    }

    /** The account's row as the server holds it now (a copy), or null. */
    public JsonObject user(String account) {
        return store.user(account);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] in = readAll(ex.getRequestBody());
            if (failure == Failure.DROP) {
                return; // closed below without an answer
            }
            String path = ex.getRequestURI().getRawPath();
            String host = ex.getRequestURI().getHost();
            if (host != null && !host.equals("127.0.0.1")) {
                // asked through the proxy setting: of other hosts only the app's image host is served
                if (host.equals("images.example") && path.startsWith("/banners/")) {
                    serveFile(ex, URLDecoder.decode(path.substring(1), "UTF-8"));
                } else {
                    send(ex, 404, "text/plain", "not served".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/files/")) {
                serveFile(ex, URLDecoder.decode(path.substring(7), "UTF-8"));
            } else if (path.startsWith("/v4/api/")) {
                JsonObject answer;
                if (failure == Failure.ERROR) {
                    answer = BackendStore.fail(500, 50000, "Service unavailable");
                } else {
                    answer = store.call(path.substring(8), ex.getRequestHeaders().getFirst("sessionId"),
                            new BackendStore.Params(query(ex.getRequestURI().getRawQuery()), body(in)));
                }
                if (answer == null) {
                    send(ex, 404, "text/plain", "not served".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain", "not served".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 200, "application/json;charset=utf-8",
                    BackendStore.fail(500, 50000, "Server error: " + e).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path f = filesDir.resolve(name).normalize();
        if (!f.startsWith(filesDir) || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".plt") ? "text/plain" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream is) throws IOException {
        try (InputStream in = is) {
            return in.readAllBytes();
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            m.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static JsonObject body(byte[] in) {
        String text = new String(in, StandardCharsets.UTF_8).trim();
        if (!text.startsWith("{")) return null;
        JsonElement e = new JsonParser().parse(text);
        return e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = args.length > 1 ? Paths.get(args[1]) : defaultSeed();
        BackendServer s = start(port, seed);
        System.out.println("backend stand-in: " + s.baseUrl);
    }
}
