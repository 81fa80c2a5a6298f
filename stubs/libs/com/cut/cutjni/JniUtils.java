package com.cut.cutjni;

/**
 * Stand-in for the app's native cutjni library (libcutjni.so, not available here): the login sign
 * it computes natively can't be had, so this returns a fixed, non-empty marker. The backend
 * stand-in only checks that a sign is present.
 */
public class JniUtils {
    public static String encryptSign() {
        return "cutjni-stand-in";
    }
}
