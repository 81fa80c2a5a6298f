// Stand-in for Canon's IJ print SDK (jp.co.canon.android.print.ij.sdk, vendor jar, not served):
// PrinterStatus, one status report of a device.
package jp.co.canon.android.print.ij.sdk;

public class PrinterStatus {
    private final CanonPrintDevice.DeviceStatus deviceStatus;
    private final String detail;

    public PrinterStatus(CanonPrintDevice.DeviceStatus deviceStatus, String detail) {
        this.deviceStatus = deviceStatus;
        this.detail = detail;
    }

    public CanonPrintDevice.DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public String getDetail() {
        return detail;
    }
}
