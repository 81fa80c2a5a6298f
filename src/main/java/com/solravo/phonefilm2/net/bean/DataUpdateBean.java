/*
 * Models a response whose data member holds a map of string keys to version records, a count, an
 * error message and a result code. Each version record holds a download path, a version name and a
 * version number, all as strings. Unlike the other response types around it, neither
 * DataUpdateBean nor its nested classes implement Serializable.
 */
package com.solravo.phonefilm2.net.bean;

import com.zh.common.base.BaseResponse;

import java.util.HashMap;

public class DataUpdateBean extends BaseResponse<DataUpdateBean> {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set; the map is stored as given, without a copy.
         */
        private HashMap<String, BussDataBean> bussData;
        private String errMsg;
        private int resultCode;
        /**
         * Kept beside the map; nothing in this class ties count to the map's size.
         */
        private int count;

        public HashMap<String, BussDataBean> getBussData() {
            return bussData;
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

        public void setBussData(HashMap<String, BussDataBean> bussData) {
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

        public static class BussDataBean {

            private String dlPath;
            private String versionName;
            private String versionNum;

            /**
             * Returns dlPath, the same field getDlPath returns.
             */
            public String getAgentId() {
                return dlPath;
            }

            public String getDlPath() {
                return dlPath;
            }

            public String getVersionName() {
                return versionName;
            }

            public String getVersionNum() {
                return versionNum;
            }

            /**
             * Writes dlPath, so setAgentId and setDlPath overwrite each other and the later call
             * wins; for example setDlPath("a") then setAgentId("b") leaves getDlPath() returning
             * "b".
             */
            public void setAgentId(String dlPath) {
                this.dlPath = dlPath;
            }

            public void setDlPath(String dlPath) {
                this.dlPath = dlPath;
            }

            public void setVersionName(String creator) {
                this.versionName = creator;
            }

            public void setVersionNum(String file) {
                this.versionNum = file;
            }
        }
    }
}
