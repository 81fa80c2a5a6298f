// Stand-in for Canon's IJ print SDK (jp.co.canon.android.print.ij.sdk, vendor jar, not served):
// DeviceStatusListener, told each status a device reports.
package jp.co.canon.android.print.ij.sdk;

public interface DeviceStatusListener {
    void onStatusChanged(PrinterStatus status);
}
