// Stand-in for Hannto's printer SDK (com.hannto.laser, vendor aar, not served): HanntoError, the
// error handed to the Avocado SDK's listeners when a request fails.
package com.hannto.laser;

public class HanntoError {
    private final int code;
    private final String message;

    public HanntoError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message + " (" + code + ")";
    }
}
