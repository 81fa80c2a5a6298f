/*
 * AlertDialog that holds its host activity so it can hide that activity's status and navigation
 * bars and size itself as fractions of the activity's display. On creation it lets its window take
 * text input, and it hides the soft keyboard on every touch and on dismiss.
 */
package app.config2.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.text.WindowUtils;

public class PrintDialog extends AlertDialog {
    /**
     * Host activity whose bars are hidden and whose display gives the pixel size for the ratio
     * methods.
     */
    private Activity activity;

    public PrintDialog(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    private void setupWindow() {
        final Window window = getWindow();
        if (null != window) {
            // Clearing these flags lets text fields in the dialog take focus and raise the
            // keyboard; it starts hidden, and the window pans to keep the focused field visible.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    public void showCentered() {
        WindowUtils.setStatusBarVisibility(activity, false);
        WindowUtils.setNavBarVisibility(activity, false);
        prepareLayout();
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Height is heightRatio of display height and width is fixed at 70% of display width,
     * truncated to int; a 1080x1920 display with 0.5 gives 756 wide, 960 high.
     */
    public void setHeightRatio(double heightRatio) {
        WindowUtils.setStatusBarVisibility(activity, false);
        WindowUtils.setNavBarVisibility(activity, false);
        prepareLayout();
        getWindow().setGravity(Gravity.CENTER);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = (int) (display.getHeight() * heightRatio);
        attributes.width = (int) (display.getWidth() * 0.7);
        getWindow().setAttributes(attributes);
    }


    @Override
    public void dismiss() {
        // Hide the keyboard first, while the focused TextView is still attached and its window
        // token is valid.
        View focus = getCurrentFocus();
        if (focus instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }

        super.dismiss();
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Runs on every touch before normal dispatch; HIDE_NOT_ALWAYS leaves a keyboard the
            // user forced open. Exceptions are only logged so the touch still reaches super.
            if (inputMethodManager != null && inputMethodManager.isActive() && getCurrentFocus() != null) {
                if (getCurrentFocus().getWindowToken() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Same as setHeightRatio, but the width fraction is passed in instead of fixed at 0.7.
     */
    public void setSizeRatio(double heightRatio, double widthRatio) {
        WindowUtils.setStatusBarVisibility(activity, false);
        WindowUtils.setNavBarVisibility(activity, false);
        prepareLayout();
        getWindow().setGravity(Gravity.CENTER);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = (int) (display.getHeight() * heightRatio);
        attributes.width = (int) (display.getWidth() * widthRatio);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
    }

    private void prepareLayout() {
    }
}
