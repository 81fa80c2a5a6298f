package com.zh.common.base;

import java.io.Serializable;

/**
 * The bare envelope, read by LoggingInterceptor when a response's code is not 200.
 */
public class BaseBean extends BaseResponse<BaseBean> implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int resultCode;
        private String errMsg;

        public int getResultCode() {
            return resultCode;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}
