package app.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * Sticky Bluetooth result: either the devices found by a scan, or whether a connect succeeded.
 */
public class BluetoothResult {
    private List<BluetoothDevice> devices;//搜到的设备
    private boolean success;//是否连接成功

    public BluetoothResult(List<BluetoothDevice> devices) {
        this.devices = devices;
    }

    public BluetoothResult(boolean success) {
        this.success = success;
    }

    public List<BluetoothDevice> getDevices() {
        return devices;
    }

    /**
     * True for a scan result (even an empty one), false for a connect result.
     */
    public boolean hasDevices() {
        return devices != null;
    }

    public boolean isSuccess() {
        return success;
    }
}
