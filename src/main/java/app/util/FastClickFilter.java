/*
 * Debounces clicks by keeping the last accepted click time in the view's own tag under
 * R.id.last_click_time, so each view has its own timer and no state is shared.
 */
package app.util;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.view.View;

import com.zh.common.R;

/**
 * 按钮防快速连击
 */
public class FastClickFilter {

    private static final long DEFAULT_INTERVAL = 1000;

    /**
     * 是否在默认时间作为最小时间间隔内快速点击了
     * @param view 被点击的View
     */
    public static boolean isFastClick(@NonNull View view) {
        return isFastClick(view, DEFAULT_INTERVAL);
    }

    /**
     * 是否在指定时间作为最小时间间隔内快速点击了
     * @param view 被点击的View
     * @param interval 指定的最小时间间隔
     */
    public static boolean isFastClick(@NonNull View view, @IntRange(from = 0) long interval) {
        long currentTime = System.currentTimeMillis();
        Object value = view.getTag(R.id.last_click_time);
        if (value == null) {
            view.setTag(R.id.last_click_time, currentTime);
            return false;
        }
        // Only an accepted click refreshes the stored time; with an interval of 1000, clicks at 0,
        // 600 and 1100 ms return false, true, false.
        boolean isFastClick = currentTime - (long) value < interval;
        if (!isFastClick) view.setTag(R.id.last_click_time, currentTime);
        return isFastClick;
    }

}
