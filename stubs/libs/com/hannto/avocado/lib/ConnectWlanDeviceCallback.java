// Stand-in for Hannto's Avocado SDK (com.hannto.avocado.lib, vendor aar, not served):
// ConnectWlanDeviceCallback, the outcome of AvocadoManager.connectWlanDevice.
package com.hannto.avocado.lib;

public interface ConnectWlanDeviceCallback {
    void onConnect(boolean isSuccess);

    void onChannelActive(boolean isActive);
}
