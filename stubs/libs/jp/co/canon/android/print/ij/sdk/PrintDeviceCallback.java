// Stand-in for Canon's IJ print SDK (jp.co.canon.android.print.ij.sdk, vendor jar, not served):
// PrintDeviceCallback, the events of CanonPrintDeviceBase.startSearch.
package jp.co.canon.android.print.ij.sdk;

public interface PrintDeviceCallback {
    void onDeviceFound(CanonPrintDeviceBase printDevice);

    /** The search has ended (true when it ran to its end). */
    void onConnectResult(boolean finished);
}
