// Stand-in for HPRT's CP4 library (com.hprt.cp4lib, vendor aar, not served): ErrStatus, one
// printer error in a ResultData of code -61 (printer error).
package com.hprt.cp4lib.data;

public class ErrStatus {
    private final int code;
    private final String msg;

    public ErrStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
