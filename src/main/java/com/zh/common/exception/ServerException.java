package com.zh.common.exception;

/**
 * A response whose envelope code is not 200. Unchecked, so LoggingInterceptor can throw it from
 * intercept().
 */
public class ServerException extends RuntimeException {
    private final int code;
    private int resultCode;
    private final String msg;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public ServerException(int code, int resultCode, String msg) {
        this(code, msg);
        this.resultCode = resultCode;
    }

    public int getCode() {
        return code;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }
}
