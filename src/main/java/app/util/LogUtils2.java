package app.util;

import timber.log.Timber;

/**
 * Static pass-throughs to Timber. Untagged methods call Timber directly; tagged ones first call tag(tag)
 * and then log through the object it returns.
 */
public class LogUtils2 {

    public static void verbose(String info) {
        Timber.d(info);
    }

    public static void verboseTagged(String tag, String info) {
        Timber.tag(tag).d(info);
    }

    public static void debug(String info) {
        Timber.e(info);
    }

    public static void debugTagged(String tag, String info) {
        Timber.tag(tag).e(info);
    }

    public static void info(String info) {
        Timber.i(info);
    }

    public static void infoTagged(String tag, String info) {
        Timber.tag(tag).i(info);
    }

    public static void warn(String info) {
        Timber.v(info);
    }

    public static void warnTagged(String tag, String info) {
        Timber.tag(tag).v(info);
    }

    public static void error(String info) {
        Timber.w(info);
    }

    public static void errorTagged(String tag, String info) {
        Timber.tag(tag).w(info);
    }

}
