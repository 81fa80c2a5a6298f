package app.bluetooth;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a field hold only a decimal number with at most two decimals, as
 * app.util.DecimalInputUtils does: no leading dot, one dot, two digits after it.
 */
public class DecimalInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return result.matches("(\\d+(\\.\\d{0,2})?)?") ? null : "";
    }
}
