// Stand-in for Hannto's Avocado SDK (com.hannto.avocado.lib, vendor aar, not served):
// AvocadoConfigureCallback, the steps of AvocadoManager.configureNetwork (Wi-Fi set-up over BLE).
package com.hannto.avocado.lib;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;

public interface AvocadoConfigureCallback {
    void onStartConnect();

    void onStartFailed(String description);

    void onConnected(boolean isSuccess, BleDevice bleDevice, BleException exception);

    void onAuthenticated(boolean isSuccess);

    void onSendInfo(boolean isSuccess);

    /** response[0]: 1 joining, 2 joined (response[1..4] = the printer's IPv4 address), 4 failed. */
    void onDeviceConnectWlan(boolean isSuccess, byte[] response);
}
