/*
 * Models a response whose data member carries a result code, an error message and a bussData
 * record with agent fields, timestamps as strings, two icon strings and an id. The outer class
 * extends BaseResponse typed with itself and nests DataBean, which nests BussDataBean, following
 * the path data to bussData. Each level only stores values through setters and returns them
 * through getters, with no checks or conversion.
 */
package com.solravo.phonefilm2.net.bean;

import com.zh.common.base.BaseResponse;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure; adding or
 * removing members changes it, and forms serialized before such a change will not read back.
 */
public class CoverBean  extends BaseResponse<CoverBean> implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable because it is held in a field of a Serializable class; without it,
     * serializing a CoverBean with a non-null data throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private BussDataBean bussData;
        private String errMsg;
        /**
         * Primitive int, so it reads 0 when never set, while errMsg stays null.
         */
        private int resultCode;

        public BussDataBean getBussData() {
            return bussData;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setBussData(BussDataBean bussData) {
            this.bussData = bussData;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public static class BussDataBean implements Serializable {

            private String agentId;
            private String agentName;
            /**
             * enable and both timestamps are kept as raw strings; nothing here parses or checks
             * them.
             */
            private String enable;
            private String gmtCreated;
            private String gmtModified;

            public String getAgentId() {
                return agentId;
            }

            public String getAgentName() {
                return agentName;
            }

            public String getEnable() {
                return enable;
            }

            public String getGmtCreated() {
                return gmtCreated;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public String getIconOne() {
                return iconOne;
            }

            public String getIconTwo() {
                return iconTwo;
            }

            public int getId() {
                return id;
            }

            private String iconOne;
            private String iconTwo;
            /**
             * Primitive int, so an id that was never set reads as 0 and cannot be told apart from
             * a real id of 0.
             */
            private int id;

            public void setAgentId(String agentId) {
                this.agentId = agentId;
            }

            public void setAgentName(String agentName) {
                this.agentName = agentName;
            }

            public void setEnable(String enable) {
                this.enable = enable;
            }

            public void setGmtCreated(String gmtCreated) {
                this.gmtCreated = gmtCreated;
            }

            public void setGmtModified(String gmtModified) {
                this.gmtModified = gmtModified;
            }

            public void setIconOne(String iconOne) {
                this.iconOne = iconOne;
            }

            public void setIconTwo(String iconTwo) {
                this.iconTwo = iconTwo;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
