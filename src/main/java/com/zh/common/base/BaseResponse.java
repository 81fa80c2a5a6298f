/*
 * Base for server responses: getMsg and setMsg handle the text field, and getStatus and setStatus
 * handle the int code.
 */
package com.zh.common.base;

import java.io.Serializable;

public abstract class BaseResponse<T> implements Serializable {
    private int code;
    private String status;

    public String getMsg() {
        return status;
    }

    public void setMsg(String msg) {
        this.status = msg;
    }

    public int getStatus() {
        return code;
    }

    public void setStatus(int code) {
        this.code = code;
    }
}
