// Stand-in for Epson's ePrint driver (com.epson.isv.eprinterdriver, vendor jar, not served):
// EPrintManager, the printer search and the print job. There is one printer; it is "on the LAN" at
// the address of the system property printer.standin.epson.host (default 127.0.0.6; any value
// that is not a 127.0.0.x address means no printer). Nothing goes over the network.
// findPrinter runs on the caller's thread: onSearchBegin, onFindPrinter (model MODEL_NAME, serial
// SERIAL_NO, location = the address), onSearchFinished(0). startPrint runs the job on the main
// thread, one step every STEP_MS: onPrintBegin; for each page 1..EPSetting totalPages,
// onPageBegin gives the image file, which is written into the folder of the system property
// printer.standin.dir (default java.io.tmpdir) as epson-<time>-<n>.<ext>, then onPageFinished
// (false ends the job); then onPrintFinished with FINISH_SUCCESS, FINISH_USER_CANCEL after
// cancelPrint, or FINISH_ERROR when the file or the printer is missing. This printer never pauses.
// Each add...Listener call sets the one listener of its kind (the latest caller wins).
package com.epson.isv.eprinterdriver.Ctrl;

import android.os.Handler;
import android.os.Looper;

import com.epson.isv.eprinterdriver.Common.EpsPrinter;
import com.epson.isv.eprinterdriver.Common.EpsStatus;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

public class EPrintManager {
    public static final String HOST_PROPERTY = "printer.standin.epson.host";
    public static final String DIR_PROPERTY = "printer.standin.dir";
    public static final String MODEL_NAME = "L805 Series";
    public static final String SERIAL_NO = "EPS000000006";
    public static final int FINISH_SUCCESS = 0x20001;
    public static final int FINISH_ERROR = 0x20002;
    public static final int FINISH_USER_CANCEL = 0x20003;
    public static final long STEP_MS = 200;
    private static final AtomicInteger OUT_SEQ = new AtomicInteger();
    private static final EPrintManager INSTANCE = new EPrintManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private ISearchPrinterListener searchListener;
    private IPrintListener printListener;
    private volatile boolean searchCanceled;
    private volatile boolean busy;
    private volatile boolean cancelRequested;

    public static EPrintManager instance() {
        return INSTANCE;
    }

    static String host() {
        String host = System.getProperty(HOST_PROPERTY, "127.0.0.6");
        return host.matches("127\\.0\\.0\\.\\d{1,3}") ? host : null;
    }

    public void addSearchListener(ISearchPrinterListener listener) {
        searchListener = listener;
    }

    public void addPrintListener(IPrintListener listener) {
        printListener = listener;
    }

    /** Searches for at most timeoutSeconds; returns when the search is over. */
    public void findPrinter(int timeoutSeconds) {
        ISearchPrinterListener listener = searchListener;
        searchCanceled = false;
        if (listener == null) {
            return;
        }
        listener.onSearchBegin();
        String host = host();
        if (host != null && !searchCanceled) {
            listener.onFindPrinter(new EpsPrinter(MODEL_NAME, SERIAL_NO, host));
        }
        listener.onSearchFinished(0);
    }

    public void cancelFindPrinter() {
        searchCanceled = true;
    }

    public boolean isPrintBusy() {
        return busy;
    }

    /** The selected printer's state, or null when none is selected. */
    public EpsStatus getStatus() {
        EpsPrinter printer = EPSetting.instance().selEpsPrinter;
        if (printer == null) {
            return null;
        }
        if (!printer.getLocation().equals(host())) {
            return new EpsStatus(EpsStatus.ERROR, false);
        }
        if (busy) {
            return new EpsStatus(cancelRequested ? EpsStatus.CANCELING : EpsStatus.PRINTING, true);
        }
        return new EpsStatus(EpsStatus.IDLE, true);
    }

    public void startPrint() {
        final IPrintListener listener = printListener;
        if (busy || listener == null || EPSetting.instance().selEpsPrinter == null) {
            return;
        }
        busy = true;
        cancelRequested = false;
        main.post(() -> {
            listener.onPrintBegin();
            main.postDelayed(() -> printPage(listener, 1), STEP_MS);
        });
    }

    private void printPage(final IPrintListener listener, final int page) {
        EPSetting setting = EPSetting.instance();
        if (cancelRequested) {
            finish(listener, FINISH_USER_CANCEL);
            return;
        }
        String path = listener.onPageBegin(page);
        if (path == null) {
            path = setting.temporaryImageFilePath;
        }
        try {
            if (path == null || setting.selEpsPrinter == null || !setting.selEpsPrinter.getLocation().equals(host())) {
                throw new IOException("nothing to print or no printer");
            }
            printOut(Files.readAllBytes(new File(path).toPath()), path);
        } catch (IOException | RuntimeException e) {
            finish(listener, FINISH_ERROR);
            return;
        }
        boolean goOn = listener.onPageFinished(page);
        if (goOn && page < setting.getTotalPages()) {
            main.postDelayed(() -> printPage(listener, page + 1), STEP_MS);
        } else {
            main.postDelayed(() -> finish(listener, FINISH_SUCCESS), STEP_MS);
        }
    }

    private void finish(IPrintListener listener, int result) {
        busy = false;
        cancelRequested = false;
        listener.onPrintFinished(result);
    }

    /** Stops a running job; it ends with FINISH_USER_CANCEL at its next step. */
    public void cancelPrint() {
        if (busy) {
            cancelRequested = true;
        }
    }

    /** Goes on with a job paused by onPrintPause; this printer never pauses, so there is none. */
    public void continuePrint() {
    }

    private static void printOut(byte[] data, String sourcePath) throws IOException {
        File dir = new File(System.getProperty(DIR_PROPERTY, System.getProperty("java.io.tmpdir")));
        dir.mkdirs();
        int dot = sourcePath.lastIndexOf('.');
        String ext = dot > sourcePath.lastIndexOf('/') ? sourcePath.substring(dot) : ".bin";
        File out = new File(dir, "epson-" + System.currentTimeMillis() + "-" + OUT_SEQ.incrementAndGet() + ext);
        Files.write(out.toPath(), data);
    }
}
