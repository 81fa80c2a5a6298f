// Stand-in for Epson's ePrint driver (com.epson.isv.eprinterdriver, vendor jar, not served):
// EpsStatus, the printer's state as EPrintManager.getStatus reports it.
package com.epson.isv.eprinterdriver.Common;

public class EpsStatus {
    public static final int IDLE = 0;
    public static final int PRINTING = 1;
    public static final int BUSY = 2;
    public static final int CANCELING = 3;
    public static final int ERROR = 4;

    private final int printerStatus;
    private final boolean jobContinue;

    public EpsStatus(int printerStatus, boolean jobContinue) {
        this.printerStatus = printerStatus;
        this.jobContinue = jobContinue;
    }

    public int getPrinterStatus() {
        return printerStatus;
    }

    /** Whether a paused job can go on. */
    public boolean isJobContinue() {
        return jobContinue;
    }

    @Override
    public String toString() {
        String[] names = {"idle", "printing", "busy", "canceling", "error"};
        return "printer status: " + (printerStatus >= 0 && printerStatus < names.length ? names[printerStatus] : printerStatus);
    }
}
