/*
 * Same shape as CustomBean, but its payload holds bussData as an untyped Object and has no count
 * field.
 */
package com.zh.common.base;

import java.io.Serializable;

public class CustomIntBean extends BaseResponse<CustomIntBean>  implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{
        private int resultCode;
        private Object bussData;
        private String errMsg;

        public String getErrMsg() {
            return errMsg;
        }

        public int getResultCode() {
            return resultCode;
        }

        /**
         * Returns the Object as is despite the is prefix; callers must cast it to the type they
         * expect.
         */
        public Object isBussData() {
            return bussData;
        }

        public void setBussData(Object bussData) {
            this.bussData = bussData;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }

}
