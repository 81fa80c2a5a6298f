package stubs.lan;

/*
 * Stand-in for the UV flat-bed printer's HTTP API on the LAN (default port 8090), as UvPrintActivity
 * and IpScanner.probeUvPrinter call it:
 *   GET  /rest/connect            -> {"type":"success","content":"vip"|"normal"}
 *   GET  /rest/printTool/1 and /2 -> runs the tool (1 nozzle cleaning, 2 test print), {"type":"success","content":<what was done>}
 *   POST /rest/createOrderByFile  -> multipart type ("1" UV, "2" HD) + fileUpload; one call per copy;
 *                                    keeps the order, {"type":"success","content":<orderId>}, else {"type":"error",...}
 * Keeps the orders (with the picture bytes) and the tool commands in memory.
 *
 * Start: UvPrinterServer.start("127.0.0.3") or start(host, port); stop(). Set refuseUploads to refuse
 * orders, vip for the "vip" answer. Alone: java -cp <test classpath> stubs.lan.UvPrinterServer [host] [port].
 */

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UvPrinterServer extends LanDevice {
    public static final int PORT = 8090;

    /** One received copy. */
    public static class Order {
        public final int id;
        /** "1" UV print, "2" HD print. */
        public final String type;
        public final String fileName;
        public final byte[] data;

        Order(int id, String type, String fileName, byte[] data) {
            this.id = id;
            this.type = type;
            this.fileName = fileName;
            this.data = data;
        }
    }

    /** /rest/connect answers "vip" when set, else "normal". */
    public volatile boolean vip;

    private final List<Order> orders = new ArrayList<>();
    private final List<Integer> tools = new ArrayList<>();

    private UvPrinterServer(String host, int port) throws IOException {
        super(host, port, "uv-printer-stub");
    }

    public static UvPrinterServer start(String host) throws IOException {
        return start(host, PORT);
    }

    public static UvPrinterServer start(String host, int port) throws IOException {
        return new UvPrinterServer(host, port);
    }

    /** The copies received so far, in order. */
    public synchronized List<Order> orders() {
        return new ArrayList<>(orders);
    }

    /** The tool numbers run so far (1 cleaning, 2 test print), in order. */
    public synchronized List<Integer> tools() {
        return new ArrayList<>(tools);
    }

    @Override
    protected void handle(HttpExchange ex, String method, String path) throws IOException {
        if (path.equals("/rest/connect")) {
            if (!method.equals("GET")) {
                notAllowed(ex);
                return;
            }
            sendJson(ex, answer("success", vip ? "vip" : "normal"));
        } else if (path.startsWith("/rest/printTool/")) {
            if (!method.equals("GET")) {
                notAllowed(ex);
                return;
            }
            String tool = path.substring("/rest/printTool/".length());
            if (tool.equals("1") || tool.equals("2")) {
                synchronized (this) {
                    tools.add(Integer.parseInt(tool));
                }
                System.out.println("uv printer: tool " + tool);
                sendJson(ex, answer("success", tool.equals("1") ? "Nozzle cleaning done" : "Test print done"));
            } else {
                sendJson(ex, answer("error", "Unknown tool " + tool));
            }
        } else if (path.equals("/rest/createOrderByFile")) {
            if (!method.equals("POST")) {
                notAllowed(ex);
                return;
            }
            Map<String, Object> form = form(ex);
            Object file = form == null ? null : form.get("fileUpload");
            if (refuseUploads) {
                sendJson(ex, answer("error", "Order refused"));
            } else if (!(file instanceof Part) || ((Part) file).data.length == 0) {
                sendJson(ex, answer("error", "No file"));
            } else {
                Object type = form.get("type");
                Order order;
                synchronized (this) {
                    order = new Order(orders.size() + 1, type instanceof String ? (String) type : "1",
                            ((Part) file).fileName, ((Part) file).data);
                    orders.add(order);
                }
                System.out.println("uv printer: order " + order.id + " type " + order.type + " " + order.fileName + " (" + order.data.length + " bytes)");
                sendJson(ex, answer("success", String.valueOf(order.id)));
            }
        } else {
            notFound(ex);
        }
    }

    private static JsonObject answer(String type, String content) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.addProperty("content", content);
        return json;
    }

    public static void main(String[] args) throws IOException {
        String host = args.length > 0 ? args[0] : "127.0.0.3";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        UvPrinterServer s = start(host, port);
        System.out.println("UV printer stand-in: " + s.url);
    }
}
