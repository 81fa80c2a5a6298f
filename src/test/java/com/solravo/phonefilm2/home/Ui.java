package com.solravo.phonefilm2.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solravo.phonefilm2.AppHost;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What a user sees and taps on the catalogue screens: the texts shown, a tap on a shown text
 * (it reaches the row or cell that takes the click), the last toast.
 */
final class Ui {
    private Ui() {
    }

    /** The texts of the shown TextViews under root, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView t : textViews(root)) {
            if (t.isShown()) out.add(t.getText().toString());
        }
        return out;
    }

    static boolean shows(Activity a, String text) {
        return texts(a.getWindow().getDecorView()).contains(text);
    }

    /** Waits until text is shown, then taps it; returns the screen that opens (null: none in ms). */
    static Activity tap(Activity a, String text, long ms) {
        if (!AppHost.waitFor(() -> shows(a, text), 10000)) throw new AssertionError("not shown: " + text);
        for (TextView t : textViews(a.getWindow().getDecorView())) {
            if (t.isShown() && text.contentEquals(t.getText())) {
                View v = t;
                while (!v.hasOnClickListeners()) v = (View) v.getParent();
                v.performClick();
                return AppHost.awaitNext(a, ms);
            }
        }
        return null;
    }


    private static List<TextView> textViews(View v) {
        List<TextView> out = new ArrayList<>();
        if (v instanceof TextView) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(textViews(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The intent that opens screen with the extras (name, int or String value, ...), as its callers put them. */
    static Intent intent(Class<? extends Activity> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) intent.putExtra((String) extras[i], (int) (Integer) extras[i + 1]);
            else intent.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        return intent;
    }

    /** The screen the intent opens, created and shown. */
    static Activity build(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static Activity open(Class<? extends Activity> screen, Object... extras) {
        return build(intent(screen, extras));
    }
}
