/*
 * Response whose data payload carries a result code, a boolean business flag, a count and an error
 * message, in addition to the code and text from BaseResponse.
 */
package com.zh.common.base;

import java.io.Serializable;

public class CustomBean extends BaseResponse<CustomBean>  implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only the payload, not the inherited code or status text.
        return "CustomBean{" +
                "data=" + data +
                '}';
    }

    /**
     * Payload; its toString lists all four fields, with errMsg in single quotes.
     */
    public static class DataBean implements Serializable{
        private int resultCode;
        /**
         * Read through isBussData, the usual boolean getter form.
         */
        private boolean bussData;
        private int count;
        private String errMsg;

        @Override
        public String toString() {
            return "DataBean{" +
                    "bussData=" + bussData +
                    ", resultCode=" + resultCode +
                    ", count=" + count +
                    ", errMsg='" + errMsg + '\'' +
                    '}';
        }

        public int getCount() {
            return count;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public int getResultCode() {
            return resultCode;
        }

        public boolean isBussData() {
            return bussData;
        }

        public void setBussData(boolean bussData) {
            this.bussData = bussData;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }
    }
}
