/*
 * Converts dp to whole pixels using the current screen density.
 */
package app.util;

import android.content.Context;

public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp to px, rounded.
     */
    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
