/*
 * Holds a parsed response carrying a list of SysClassOneDB records in DataBean.bussData, with
 * errMsg, resultCode and a long sysDt beside it. Callers go through getData().getBussData() and
 * must handle a null data or list.
 */
package com.solravo.phonefilm2.net.bean;

import com.solravo.phonefilm2.net.db.SysClassOneDB;
import com.zh.common.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SysClassOneBean extends BaseResponse<SysClassOneBean> implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Java serialization of this bean works only if the list's runtime class and every
         * SysClassOneDB element are serializable; the getter hands back this same list, so changes
         * to it show through.
         */
        private List<SysClassOneDB> bussData;
        private String errMsg;
        private int resultCode;
        private long sysDt;

        public long getSysDt() {
            return sysDt;
        }

        public void setSysDt(long sysDt) {
            this.sysDt = sysDt;
        }

        public List<SysClassOneDB> getBussData() {
            return bussData;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setBussData(List<SysClassOneDB> bussData) {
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
