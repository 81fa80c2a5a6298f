// Stand-in for HPRT's CP4 library (com.hprt.cp4lib, vendor aar, not served): ConnectListener, the
// state of the link to the printer.
package com.hprt.cp4lib.listener;

public interface ConnectListener {
    void onConnectSuccess();

    void onConnectFail(Exception e);

    void onLost();
}
