package com.tools.core.util;

import java.util.regex.Pattern;

/**
 * Checks a typed printer address.
 */
public class IpValidator {
    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private IpValidator() {
    }

    /**
     * Whether the text is an IPv4 address in dotted-quad form, e.g. "192.168.1.20".
     */
    public static boolean isValidIp(String ip) {
        return IPV4.matcher(ip).matches();
    }
}
