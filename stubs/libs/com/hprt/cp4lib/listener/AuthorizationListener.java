// Stand-in for HPRT's CP4 library (com.hprt.cp4lib, vendor aar, not served): AuthorizationListener.
package com.hprt.cp4lib.listener;

public interface AuthorizationListener {
    void onAuthorize(int code);
}
