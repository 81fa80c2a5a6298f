package app.bluetooth;

import android.app.Activity;
import android.content.Context;

import ui.dialog.LoadingDialog;

/**
 * The one loading dialog the tasks and print screens share. A new context gets a new dialog; the
 * old one is closed first.
 */
public class LoadingHelper {
    private static LoadingHelper instance;
    private LoadingDialog dialog;

    public static synchronized LoadingHelper getInstance() {
        if (instance == null) {
            instance = new LoadingHelper();
        }
        return instance;
    }

    public void show(Context context, String message) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null || dialog.context != context) {
            dismiss();
            dialog = new LoadingDialog(context);
        }
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * Safe when nothing is showing. Off the main thread Dialog posts the dismiss to its own looper.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
