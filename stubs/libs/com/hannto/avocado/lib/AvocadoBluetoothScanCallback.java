// Stand-in for Hannto's Avocado SDK (com.hannto.avocado.lib, vendor aar, not served):
// AvocadoBluetoothScanCallback, the BLE scan events of AvocadoManager.startScanBluetooth.
package com.hannto.avocado.lib;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public interface AvocadoBluetoothScanCallback {
    void onScanStarted(boolean success);

    void onScanning(BleDevice bleDevice);

    void onScanFinished(List<BleDevice> scanResultList);
}
