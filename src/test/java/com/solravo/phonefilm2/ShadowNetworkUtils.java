package com.solravo.phonefilm2;

import com.blankj.utilcode.util.NetworkUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's network under Robolectric: the phone's own address is the loopback one, so the
 * app's server and its LAN search stay on 127.0.0.x (set in robolectric.properties).
 */
@Implements(NetworkUtils.class)
public class ShadowNetworkUtils {
    @Implementation
    protected static String getIPAddress(boolean useIPv4) {
        return "127.0.0.1";
    }
}
