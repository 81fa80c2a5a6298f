/*
 * Shows a loading view on top of BaseDialog with no dim behind it. dismissDelayed queues a short,
 * delayed dismiss through one shared Handler and Runnable. setMessage sets the text and also stops
 * outside touches from closing the dialog.
 */
package ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import com.zh.common.R;

public class LoadingDialog extends BaseDialog {
    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.layout.viewstatus_loading);
        window.setDimAmount(0);
        messageView = findViewById(R.id.tvMessage);
    }

    /**
     * Created with the object, so it posts to the Looper of the thread that builds the dialog.
     */
    private Handler handler = new Handler();

    private Runnable dismissTask = () -> {
        try {
            // Any exception from dismiss is swallowed, since the dialog may be gone by the time
            // the task runs.
            dismiss();
        } catch (Exception ignored) {
        }
    };

    public void dismissDelayed() {
        if (!this.isShowing()) {
            return;
        }
        // Does nothing if the dialog is not showing. Otherwise it dismisses after 100 ms.
        handler.postDelayed(dismissTask, 100);
    }

    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
            setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            lp.dimAmount = 0.1f;
        }
    }
}
