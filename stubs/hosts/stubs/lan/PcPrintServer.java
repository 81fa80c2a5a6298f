package stubs.lan;

/*
 * Stand-in for the PC print program's HTTP service on the LAN (default port 12480), as
 * PcPrentActivity and IpScanner.probePrinter call it:
 *   POST /print/cloud/appDelImage   -> multipart serialNo, productId; removes the picture held for them,
 *                                      {"success":true,"msg":"deleted"|"no image"}
 *   POST /print/pcPrint/uploadFile  -> multipart serialNo, productId, file; keeps it as a print job,
 *                                      {"success":true,"msg":"queued <id>"}, else {"success":false,"msg":...}
 * Keeps every job (with the picture bytes) and every delete request in memory.
 *
 * Start: PcPrintServer.start("127.0.0.2") or start(host, port); stop(). Set refuseUploads to refuse
 * uploads. Alone: java -cp <test classpath> stubs.lan.PcPrintServer [host] [port].
 */

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PcPrintServer extends LanDevice {
    public static final int PORT = 12480;

    /** One received print job. */
    public static class Job {
        public final int id;
        public final String serialNo;
        public final String productId;
        public final String fileName;
        public final byte[] data;

        Job(int id, String serialNo, String productId, String fileName, byte[] data) {
            this.id = id;
            this.serialNo = serialNo;
            this.productId = productId;
            this.fileName = fileName;
            this.data = data;
        }
    }

    private final List<Job> jobs = new ArrayList<>();
    /** The picture held per serialNo + "/" + productId (the latest upload not yet deleted). */
    private final Map<String, Job> images = new HashMap<>();
    private final List<String> deletes = new ArrayList<>();

    private PcPrintServer(String host, int port) throws IOException {
        super(host, port, "pc-print-stub");
    }

    public static PcPrintServer start(String host) throws IOException {
        return start(host, PORT);
    }

    public static PcPrintServer start(String host, int port) throws IOException {
        return new PcPrintServer(host, port);
    }

    /** The print jobs received so far, in order. */
    public synchronized List<Job> jobs() {
        return new ArrayList<>(jobs);
    }

    /** The appDelImage requests so far, as serialNo + "/" + productId, in order. */
    public synchronized List<String> deletes() {
        return new ArrayList<>(deletes);
    }

    @Override
    protected void handle(HttpExchange ex, String method, String path) throws IOException {
        if (!path.equals("/print/cloud/appDelImage") && !path.equals("/print/pcPrint/uploadFile")) {
            notFound(ex);
            return;
        }
        if (!method.equals("POST")) {
            notAllowed(ex);
            return;
        }
        Map<String, Object> form = form(ex);
        if (form == null) {
            sendJson(ex, answer(false, "not a multipart form"));
            return;
        }
        String key = form.get("serialNo") + "/" + form.get("productId");
        if (path.equals("/print/cloud/appDelImage")) {
            boolean had;
            synchronized (this) {
                deletes.add(key);
                had = images.remove(key) != null;
            }
            System.out.println("pc print: delete " + key + (had ? "" : " (no image)"));
            sendJson(ex, answer(true, had ? "deleted" : "no image"));
            return;
        }
        Object file = form.get("file");
        if (refuseUploads) {
            sendJson(ex, answer(false, "refused"));
        } else if (!(file instanceof Part) || ((Part) file).data.length == 0) {
            sendJson(ex, answer(false, "no file"));
        } else {
            Job job;
            synchronized (this) {
                job = new Job(jobs.size() + 1, (String) form.get("serialNo"), (String) form.get("productId"),
                        ((Part) file).fileName, ((Part) file).data);
                jobs.add(job);
                images.put(key, job);
            }
            System.out.println("pc print: job " + job.id + " " + key + " " + job.fileName + " (" + job.data.length + " bytes)");
            sendJson(ex, answer(true, "queued " + job.id));
        }
    }

    private static JsonObject answer(boolean success, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("success", success);
        json.addProperty("msg", msg);
        return json;
    }

    public static void main(String[] args) throws IOException {
        String host = args.length > 0 ? args[0] : "127.0.0.2";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        PcPrintServer s = start(host, port);
        System.out.println("PC print program stand-in: " + s.url);
    }
}
