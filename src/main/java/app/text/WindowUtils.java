package app.text;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows or hides an activity's status bar and navigation bar.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    public static void setStatusBarVisibility(Activity activity, boolean visible) {
        if (visible) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Hidden, the bar stays away until the user swipes it in.
     */
    public static void setNavBarVisibility(Activity activity, boolean visible) {
        View decorView = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int visibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(visible ? visibility & ~flags : visibility | flags);
    }
}
