package app.ext.common.text;

import android.app.Activity;

import com.zh.common.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class TextHelper {

    private TextHelper() {
    }

    /**
     * Goes back to the newest open screen of this class: every screen above it is finished, and
     * that screen too when includeSelf. Nothing is finished when no such screen is open.
     */
    public static void openActivity(Class<? extends Activity> clazz, boolean includeSelf) {
        List<Activity> activities = new ArrayList<Activity>(BaseApplication.getInstance().getActivities());
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == clazz) {
                for (int j = activities.size() - 1; j > i; j--) {
                    activities.get(j).finish();
                }
                if (includeSelf) {
                    activities.get(i).finish();
                }
                return;
            }
        }
    }
}
