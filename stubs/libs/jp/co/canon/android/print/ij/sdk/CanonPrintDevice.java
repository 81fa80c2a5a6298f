// Stand-in for Canon's IJ print SDK (jp.co.canon.android.print.ij.sdk, vendor jar, not served):
// CanonPrintDevice, a printer found on the LAN, and its status values. See CanonPrintDeviceBase.
package jp.co.canon.android.print.ij.sdk;

import java.net.InetAddress;

public class CanonPrintDevice extends CanonPrintDeviceBase {
    public enum DeviceStatus {
        Idle, Printing, Busy, PaperEmpty, PaperJammed, CoverOpened, GeneralError, Canceled, Unknown
    }

    CanonPrintDevice(InetAddress address, String modelName, String serialNumber) {
        super(address, modelName, serialNumber);
    }
}
