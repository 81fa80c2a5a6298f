// Stand-in for HPRT's CP4 library (com.hprt.cp4lib, vendor aar, not served): PrintListener, the
// printer's print status (see CP4Helper for the codes).
package com.hprt.cp4lib.listener;

public interface PrintListener {
    void onPrintStatus(int statusCode);
}
