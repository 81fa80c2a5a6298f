// Stand-in for Canon's IJ print SDK (jp.co.canon.android.print.ij.sdk, vendor jar, not served):
// CanonPrintDeviceBase, the printer search and a found printer. There is one inkjet printer; it is
// "on the LAN" at the address of the system property printer.standin.canon.host (default
// 127.0.0.5; any value that is not a 127.0.0.x address means no printer). Nothing goes over the
// network: the search and findDevice find that printer (model MODEL_NAME, serial SERIAL_NUMBER),
// and print writes the job's image, once per copy, into the folder of the system property
// printer.standin.dir (default java.io.tmpdir) as canon-<time>-<n>.<ext>. A print reports, one step
// every STEP_MS on the main thread: job Preparing; per copy device Printing then job Printing
// (pages done so far); then device Idle and job Succeeded. A cancelled job ends with device Idle
// and job Canceled. Search results and status reports also arrive on the main thread.
package jp.co.canon.android.print.ij.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class CanonPrintDeviceBase {
    public static final String HOST_PROPERTY = "printer.standin.canon.host";
    public static final String DIR_PROPERTY = "printer.standin.dir";
    public static final String MODEL_NAME = "Canon IJ Printer";
    public static final String SERIAL_NUMBER = "CNIJ00000005";
    public static final long STEP_MS = 200;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger OUT_SEQ = new AtomicInteger();
    private static CanonPrintDevice printer;
    private static int searchSession;

    private final InetAddress address;
    private final String modelName;
    private final String serialNumber;
    private DeviceStatusListener statusListener;
    private CanonPrintDevice.DeviceStatus status = CanonPrintDevice.DeviceStatus.Idle;
    private boolean prepared;

    CanonPrintDeviceBase(InetAddress address, String modelName, String serialNumber) {
        this.address = address;
        this.modelName = modelName;
        this.serialNumber = serialNumber;
    }

    // ---- Search ----

    public static void startSearch(Context context, final PrintDeviceCallback callback) {
        final int session = ++searchSession;
        MAIN.post(() -> {
            if (session != searchSession) {
                return;
            }
            CanonPrintDeviceBase found = printerAt(host());
            if (found != null) {
                callback.onDeviceFound(found);
            }
            callback.onConnectResult(true);
        });
    }

    public static void stopSearch() {
        searchSession++;
    }

    /**
     * The printer at this address, or null. The caller prepares a Looper on its worker thread and
     * runs Looper.loop() after this call until the lookup ends that loop; the answer here is
     * immediate, so that thread's loop is told to quit before returning.
     */
    public static CanonPrintDeviceBase findDevice(Context context, InetAddress address) {
        CanonPrintDeviceBase found = address == null ? null : printerAt(address.getHostAddress());
        Looper looper = Looper.myLooper();
        if (looper != null && looper != Looper.getMainLooper()) {
            looper.quitSafely();
        }
        return found;
    }

    static String host() {
        String host = System.getProperty(HOST_PROPERTY, "127.0.0.5");
        return host.matches("127\\.0\\.0\\.\\d{1,3}") ? host : null;
    }

    private static synchronized CanonPrintDeviceBase printerAt(String hostAddress) {
        String host = host();
        if (host == null || !host.equals(hostAddress)) {
            return null;
        }
        if (printer == null || !host.equals(printer.getIpAddress().getHostAddress())) {
            String[] parts = host.split("\\.");
            byte[] bytes = new byte[4];
            for (int i = 0; i < 4; i++) {
                bytes[i] = (byte) Integer.parseInt(parts[i]);
            }
            try {
                printer = new CanonPrintDevice(InetAddress.getByAddress(host, bytes), MODEL_NAME, SERIAL_NUMBER);
            } catch (UnknownHostException e) {
                return null;
            }
        }
        return printer;
    }

    // ---- The device ----

    /** The settings this printer takes. */
    public Set<CanonPrintJob.Configuration> getCapability() {
        return EnumSet.allOf(CanonPrintJob.Configuration.class);
    }

    public String getModelName() {
        return modelName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public InetAddress getIpAddress() {
        return address;
    }

    private boolean reachable() {
        return address.getHostAddress().equals(host());
    }

    /** The listener is told the current status at once, then every change. */
    public void setDeviceStatusListener(DeviceStatusListener listener) {
        statusListener = listener;
        if (listener != null) {
            final PrinterStatus current = new PrinterStatus(status, status.name());
            MAIN.post(() -> listener.onStatusChanged(current));
        }
    }

    /** True when the job is bound to this printer and asks only for settings it takes. */
    public boolean checkPrintJob(CanonPrintJob job) {
        return job != null && job.device == this && getCapability().containsAll(job.configuration.keySet());
    }

    public boolean isPrepared() {
        return prepared;
    }

    /** Makes the printer ready to take jobs; blocks, so it is called off the main thread. */
    public boolean prepare() {
        prepared = reachable();
        setStatus(prepared ? CanonPrintDevice.DeviceStatus.Idle : CanonPrintDevice.DeviceStatus.Unknown, null, null);
        return prepared;
    }

    private void setStatus(CanonPrintDevice.DeviceStatus newStatus, CanonPrintJob job, PrintJobCallback callback) {
        status = newStatus;
        final PrinterStatus report = new PrinterStatus(newStatus,
                job == null ? newStatus.name() : job.printedPages + "/" + job.totalPages);
        final DeviceStatusListener listener = statusListener;
        MAIN.post(() -> {
            if (callback != null) {
                callback.onDeviceStatusChanged(job, report);
            }
            if (listener != null) {
                listener.onStatusChanged(report);
            }
        });
    }

    public void print(final CanonPrintJob job, final PrintJobCallback callback) {
        if (job.data == null || !checkPrintJob(job) || !reachable()) {
            job.status = reachable() ? CanonPrintJob.PrintJobStatus.Failed_InvalidConfig
                    : CanonPrintJob.PrintJobStatus.Failed_Connection;
            MAIN.post(() -> callback.onJobStatusChanged(job));
            return;
        }
        job.cancelRequested = false;
        job.printedPages = 0;
        job.totalPages = job.copies();
        job.status = CanonPrintJob.PrintJobStatus.Preparing;
        MAIN.post(() -> callback.onJobStatusChanged(job));
        MAIN.postDelayed(() -> printCopy(job, callback, null), STEP_MS);
    }

    /** One step of a job: prints the next copy, or ends the job after the last one. */
    private void printCopy(final CanonPrintJob job, final PrintJobCallback callback, byte[] image) {
        if (job.cancelRequested) {
            job.status = CanonPrintJob.PrintJobStatus.Canceled;
            setStatus(CanonPrintDevice.DeviceStatus.Idle, job, callback);
            MAIN.post(() -> callback.onJobStatusChanged(job));
            return;
        }
        if (job.printedPages >= job.totalPages) {
            job.status = CanonPrintJob.PrintJobStatus.Succeeded;
            setStatus(CanonPrintDevice.DeviceStatus.Idle, job, callback);
            MAIN.post(() -> callback.onJobStatusChanged(job));
            return;
        }
        try {
            if (image == null) {
                image = readData(job);
            }
            setStatus(CanonPrintDevice.DeviceStatus.Printing, job, callback);
            printOut(image, job.data.getLastPathSegment());
        } catch (IOException | RuntimeException e) {
            job.status = CanonPrintJob.PrintJobStatus.Failed_Rendering;
            setStatus(CanonPrintDevice.DeviceStatus.Idle, job, callback);
            MAIN.post(() -> callback.onJobStatusChanged(job));
            return;
        }
        job.printedPages++;
        job.status = CanonPrintJob.PrintJobStatus.Printing;
        MAIN.post(() -> callback.onJobStatusChanged(job));
        final byte[] data = image;
        MAIN.postDelayed(() -> printCopy(job, callback, data), STEP_MS);
    }

    private static byte[] readData(CanonPrintJob job) throws IOException {
        if (!"file".equals(job.data.getScheme())) {
            throw new IOException("not a file: " + job.data);
        }
        return Files.readAllBytes(new File(job.data.getPath()).toPath());
    }

    private static void printOut(byte[] data, String sourceName) throws IOException {
        File dir = new File(System.getProperty(DIR_PROPERTY, System.getProperty("java.io.tmpdir")));
        dir.mkdirs();
        int dot = sourceName == null ? -1 : sourceName.lastIndexOf('.');
        String ext = dot >= 0 ? sourceName.substring(dot) : ".bin";
        File out = new File(dir, "canon-" + System.currentTimeMillis() + "-" + OUT_SEQ.incrementAndGet() + ext);
        Files.write(out.toPath(), data);
    }

    @Override
    public String toString() {
        return modelName + " (" + address.getHostAddress() + ")";
    }
}
