// Stand-in for HPRT's CP4 library (com.hprt.cp4lib, vendor aar, not served): ResultData, a
// printer's reply to a command (its code and payload).
package com.hprt.cp4lib.data;

public class ResultData {
    private final int code;
    private final Object data;

    public ResultData(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
