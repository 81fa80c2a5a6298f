/*
 * Wraps an Android Dialog that always uses one fixed style, turns on a translucent status bar from
 * API 19, closes on outside touches and shows a given layout resource. The public window and
 * context fields are set once in the constructor and are shared by every helper and by subclasses.
 * Window helpers change the gravity, animations, width or height through the window's layout
 * attributes. Other helpers find the hosting activity's decor view or start activities from the
 * stored context.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zh.common.R;

public class BaseDialog extends Dialog {

    public Window window;
    public Context context;

    public BaseDialog(Context context, int layoutId) {
        super(context, R.style.StyleDialog);
        // Cached once so every helper and subclass changes the same window without looking it up
        // again.
        window = super.getWindow();
        if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        this.context = context;
        this.setCanceledOnTouchOutside(true);
        setContentView(layoutId);
    }

    /**
     * Returns the decor view of the Activity behind the stored context, or null if no Activity is
     * found within the unwrap limit.
     */
    public View findActivityView() {
        Context context = this.context;
        int findTime = 0;
        // Unwraps at most four ContextWrapper layers. For example, a wrapper around an Activity
        // takes one step. A context that is neither an Activity nor a wrapper stops the search
        // with null.
        while (context != null && findTime < 4 && !(context instanceof Activity)) {
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
                findTime++;
            } else {
                context = null;
            }
        }
        if (context instanceof Activity) {
            return (((Activity) context).getWindow().getDecorView());
        }
        return null;
    }

    public void setFadeAnimation() {
        window.setWindowAnimations(R.style.StyleAlphaAnimation);
    }

    public void showAtBottom() {
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.StyleBottomAnimation);
    }

    /**
     * Takes a size in pixels. The attributes are read, changed and written back, so the window's
     * other attributes are kept.
     */
    public void setHeight(int pxHeight) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.height = pxHeight;
        window.setAttributes(layoutParams);
    }

    public void setFullScreen() {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    public void setWidth(int pxWidth) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = pxWidth;
        window.setAttributes(layoutParams);
    }

    /**
     * The bundle is optional: when it is null the activity starts with no extras.
     */
    public void startActivityWithBundle(Bundle bundle, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public void navigateTo(Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        context.startActivity(intent);
    }

}
