package app.util;

import android.app.Dialog;
import android.view.View;

/**
 * Keeps the status and navigation bars hidden while a dialog shows.
 */
public class ImmersiveHelper {
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private ImmersiveHelper() {
    }

    /**
     * Hides the bars on the dialog's window and hides them again whenever they come back.
     */
    public static void applyImmersive(Dialog dialog) {
        final View decorView = dialog.getWindow().getDecorView();
        decorView.setSystemUiVisibility(IMMERSIVE_FLAGS);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> decorView.setSystemUiVisibility(IMMERSIVE_FLAGS));
    }
}
