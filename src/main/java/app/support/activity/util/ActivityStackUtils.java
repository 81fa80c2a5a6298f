package app.support.activity.util;

import android.app.Activity;

import com.zh.common.base.BaseApplication;

/**
 * Looks up the open screens in BaseApplication's list of activities.
 */
public class ActivityStackUtils {

    private ActivityStackUtils() {
    }

    /**
     * Whether a screen of this class is open and not finishing.
     */
    public static boolean isActivityAlive(Class<? extends Activity> clazz) {
        for (Activity activity : BaseApplication.getInstance().getActivities()) {
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every open screen of this class; without the animation unless loadAnim.
     */
    public static void finishActivity(Class<? extends Activity> clazz, boolean loadAnim) {
        for (Activity activity : BaseApplication.getInstance().getActivities()) {
            if (activity.getClass() == clazz) {
                activity.finish();
                if (!loadAnim) {
                    activity.overridePendingTransition(0, 0);
                }
            }
        }
    }
}
