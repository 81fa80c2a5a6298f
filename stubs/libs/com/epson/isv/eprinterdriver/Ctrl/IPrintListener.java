// Stand-in for Epson's ePrint driver (com.epson.isv.eprinterdriver, vendor jar, not served):
// IPrintListener, the events of EPrintManager.startPrint.
package com.epson.isv.eprinterdriver.Ctrl;

import com.epson.isv.eprinterdriver.Common.EpsStatus;

public interface IPrintListener {
    void onPrintBegin();

    /** Returns the image file to print as page pageNum. */
    String onPageBegin(int pageNum);

    /** Returns whether the job goes on after page pageNum. */
    boolean onPageFinished(int pageNum);

    void onPrintFinished(int result);

    void onPrintPause(int error, int pauseFactor, EpsStatus status);

    void onPrintResume();

    void onPrintAutoContinue();

    void onCleaningTime(int seconds);
}
