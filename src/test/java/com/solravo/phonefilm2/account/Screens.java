package com.solravo.phonefilm2.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solravo.phonefilm2.AppHost;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;

import ui.dialog.MessageDialog;

/**
 * What a user does on the account screens: tap a view and see the screen it opens, wait for a
 * dialog, turn a picker's wheels and press its button, read the last toast.
 */
final class Screens {
    private Screens() {
    }

    static Activity open(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        return AppHost.awaitNext(from, 10000);
    }

    /** The first dialog shown after {@code before} (null: any); null on timeout. */
    static Dialog awaitDialog(Dialog before, long ms) {
        return await(before, ms, d -> true);
    }

    /** Taps the view and returns the message dialog it leads to; null when none shows within ms. */
    static Dialog tapForMessage(View view, long ms) {
        Dialog before = ShadowDialog.getLatestDialog();
        view.performClick();
        return awaitMessage(before, ms);
    }

    /** The first message dialog (not the loading one) shown after {@code before}; null on timeout. */
    static Dialog awaitMessage(Dialog before, long ms) {
        return await(before, ms, d -> d instanceof MessageDialog);
    }

    private static Dialog await(Dialog before, long ms, Predicate<Dialog> kind) {
        Dialog[] shown = new Dialog[1];
        AppHost.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d != before && d.isShowing() && kind.test(d)) shown[0] = d;
            return shown[0] != null;
        }, ms);
        return shown[0];
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }


    /** Sets the picker's wheels (hidden ones keep their value) and presses the button labelled submit. */
    static void pick(Dialog picker, String submit, int... values) {
        List<NumberPicker> wheels = new ArrayList<>();
        List<TextView> texts = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels, texts);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        for (TextView t : texts) {
            if (submit.contentEquals(t.getText())) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + submit);
    }

    private static void collect(View v, List<NumberPicker> wheels, List<TextView> texts) {
        if (v instanceof NumberPicker) {
            wheels.add((NumberPicker) v);
        } else if (v instanceof TextView) {
            texts.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), wheels, texts);
            }
        }
    }
}
