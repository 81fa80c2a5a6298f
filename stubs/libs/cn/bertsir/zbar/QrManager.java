// Stand-in for the zbar QR library (cn.bertsir.zbarLibary:zbarlibary 1.4.x, not served): QrManager.
// The real one opens a camera screen; this stand-in has no camera and hands back the text that the
// launcher or a test put in pendingResult (null: the user leaves the scanner without a code).
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class QrManager {
    /** What the next scans read; set by the launcher or a test. */
    public static volatile String pendingResult;

    private static final QrManager INSTANCE = new QrManager();
    private QrConfig config;

    public static QrManager getInstance() {
        return INSTANCE;
    }

    public QrManager init(QrConfig config) {
        this.config = config;
        return this;
    }

    /** Reports the scanned text on the main thread, after the call returns, as the scanner screen would. */
    public void startScan(Activity activity, final OnScanResultCallback callback) {
        final String result = pendingResult;
        if (result != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onScanSuccess(result));
        }
    }

    public interface OnScanResultCallback {
        void onScanSuccess(String result);
    }
}
