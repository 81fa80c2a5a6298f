// Stand-in for FastBle (com.clj.fastble:FastBleLib 2.3.x, not served): BleException, the error
// handed to the failure callbacks.
package com.clj.fastble.exception;

public class BleException {
    public static final int ERROR_CODE_TIMER = 100;
    public static final int ERROR_CODE_GATT = 101;
    public static final int ERROR_CODE_OTHER = 102;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
