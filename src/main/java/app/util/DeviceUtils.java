package app.util;

import android.content.Context;
import android.os.Build;

/**
 * Describes the phone.
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * Maker, model and Android version, e.g. "Google Pixel 5 Android 13".
     */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
