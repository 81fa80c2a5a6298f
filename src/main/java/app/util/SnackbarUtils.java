/*
 * Builds and styles Material Snackbars either by one of the TYPE_ constants, which applyType maps
 * onto the shared color fields, or by explicit message and background colors handed to setColors.
 * The make methods return the configured Snackbar and leave show() to the caller, while
 * showWithAction, showLong and showShort display it at once. Coloring works on the snackbar's root
 * view and, for text color, on the TextView found by R.id.snackbar_text.
 */
package app.util;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zh.common.R;

public class SnackbarUtils {
    /**
     * Keys read by applyType; any other value leaves the default styling untouched.
     */
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_WARNING = 2;
    public static final int TYPE_ERROR = 3;
    public static final int TYPE_INFO = 4;

    /**
     * These are public and mutable. Changing one affects every snackbar created afterwards by
     * applyType, showWithAction and showLong.
     */
    public static int bgColorRed = 0xFFF44336;
    public static int bgColorGreen = 0xFF4CAF50;
    public static int bgColorBlue = 0xFF2195F3;
    public static int bgColorCoral = 0xFFFF4A43;

    public static Snackbar makeTypedWithDuration(View view, String message, int duration, int type) {
        // The LENGTH_INDEFINITE given to make is replaced at once by setDuration, so the caller's
        // duration decides how long it stays.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setDuration(duration);
        applyType(snackbar, type);
        return snackbar;
    }

    public static Snackbar makeColoredWithDuration(View view, String message, int duration, int messageColor, int backgroundColor) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).setDuration(duration);
        setColors(snackbar, messageColor, backgroundColor);
        return snackbar;
    }

    public static Snackbar makeTyped(View view, String message, int type) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        applyType(snackbar, type);
        return snackbar;
    }

    public static Snackbar makeColored(View view, String message, int messageColor, int backgroundColor) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        setColors(snackbar, messageColor, backgroundColor);
        return snackbar;
    }

    public static Snackbar makeTypedShort(View view, String message, int type) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        applyType(snackbar, type);
        return snackbar;
    }

    public static Snackbar makeColoredShort(View view, String message, int messageColor, int backgroundColor) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        setColors(snackbar, messageColor, backgroundColor);
        return snackbar;
    }

    public static void addCustomLayout(Snackbar snackbar, int resourceId, int index) {
        // The cast requires the root view to be a Snackbar.SnackbarLayout. The view is inflated
        // with a null parent, so its root's own layout params are dropped and the wrap_content,
        // vertically centered params below are used when it is added at index.
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        View customView = LayoutInflater.from(layout.getContext()).inflate(resourceId, null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;

        layout.addView(customView, index, params);
    }

    public static void setBackground(Snackbar snackbar, int color) {
        View view = snackbar.getView();
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public static void setColors(Snackbar snackbar, int
            messageColor, int backgroundColor) {
        View view = snackbar.getView();
        if (view != null) {
            view.setBackgroundColor(backgroundColor);
            // Only the message text is recolored; the action text keeps its color.
            TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
            textView.setTextColor(messageColor);
        }
    }
    public static void showWithAction(View view, String msg) {
        final Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        setBackground(snackbar, bgColorCoral);
        snackbar.setActionTextColor(Color.WHITE)
                .setAction("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                }).show();
    }

    public static void showLong(View view, String msg) {
        final Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        setBackground(snackbar, bgColorCoral);
        snackbar.show();
    }
    public static void showShort(View view, String msg) {
        // No background is set, so this keeps the default Snackbar look, unlike showLong.
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    private static void applyType(Snackbar snackbar, int type) {

        // SUCCESS uses bgColorBlue, WARNING bgColorGreen, ERROR bgColorCoral, and INFO sets yellow
        // text on bgColorRed; unmatched types reach default and change nothing.
        switch (type) {
            case TYPE_SUCCESS:
                setBackground(snackbar, bgColorBlue);
                break;
            case TYPE_WARNING:
                setBackground(snackbar, bgColorGreen);
                break;
            case TYPE_ERROR:
                setBackground(snackbar, bgColorCoral);
                break;
            case TYPE_INFO:
                setColors(snackbar, Color.YELLOW, bgColorRed);
                break;
            default:
                break;
        }
    }
}
