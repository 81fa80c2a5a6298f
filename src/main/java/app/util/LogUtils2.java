package app.util;

import o.a.b_2;

/**
 * Static pass-throughs to b_2. Untagged methods call b_2 directly; tagged ones first call q(tag)
 * and then log through the object it returns.
 */
public class LogUtils2 {

    public static void verbose(String info) {
        b_2.b(info);
    }

    public static void verboseTagged(String tag, String info) {
        b_2.q(tag).a(info);
    }

    public static void debug(String info) {
        b_2.e(info);
    }

    public static void debugTagged(String tag, String info) {
        b_2.q(tag).d(info);
    }

    public static void info(String info) {
        b_2.i(info);
    }

    public static void infoTagged(String tag, String info) {
        b_2.q(tag).j(info);
    }

    public static void warn(String info) {
        b_2.u(info);
    }

    public static void warnTagged(String tag, String info) {
        b_2.q(tag).t(info);
    }

    public static void error(String info) {
        b_2.x(info);
    }

    public static void errorTagged(String tag, String info) {
        b_2.q(tag).w(info);
    }

}
