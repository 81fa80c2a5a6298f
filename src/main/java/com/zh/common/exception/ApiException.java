package com.zh.common.exception;

/**
 * The error every BaseObserver hands to onApiError: code is the envelope code or one of the client
 * codes of ApiExceptionMapper (1000 unknown, 1001 parse, 1002 connect, 1003 HTTP, 1005 SSL,
 * 1006 timeout), resultCode the server's data.resultCode (debug mode only).
 */
public class ApiException extends RuntimeException {
    private final int code;
    private int resultCode;
    private String message;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public ApiException(Throwable throwable, int code, int resultCode) {
        this(throwable, code);
        this.resultCode = resultCode;
    }

    public int getCode() {
        return code;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
