// Stand-in for HPRT's CP4 library (com.hprt.cp4lib, vendor aar, not served): CustomerCodeException,
// thrown by CP4Helper.connectPrinter when the library refuses the app's customer code.
package com.hprt.cp4lib.exception;

public class CustomerCodeException extends Exception {
    public CustomerCodeException(String message) {
        super(message);
    }
}
