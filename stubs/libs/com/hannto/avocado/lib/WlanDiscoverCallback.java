// Stand-in for Hannto's Avocado SDK (com.hannto.avocado.lib, vendor aar, not served):
// WlanDiscoverCallback, the mDNS search events of AvocadoManager.startWlanDiscover.
package com.hannto.avocado.lib;

import android.net.nsd.NsdServiceInfo;

public interface WlanDiscoverCallback {
    void onDiscoveryStarted();

    void onStartDiscoveryFailed(String serviceType, int errorCode);

    void onStopDiscoveryFailed(String serviceType, int errorCode);

    void onDiscoveryStopped(String serviceType);

    void onServiceFound(NsdServiceInfo service);

    void onServiceLost(NsdServiceInfo service);

    void onServiceResolved(NsdServiceInfo serviceInfo);

    void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode);
}
