// Stand-in for Canon's IJ print SDK (jp.co.canon.android.print.ij.sdk, vendor jar, not served):
// PrintJobCallback, the job and device status events of CanonPrintDeviceBase.print.
package jp.co.canon.android.print.ij.sdk;

public interface PrintJobCallback {
    void onJobStatusChanged(CanonPrintJob printJob);

    void onDeviceStatusChanged(CanonPrintJob printJob, PrinterStatus printerStatus);
}
