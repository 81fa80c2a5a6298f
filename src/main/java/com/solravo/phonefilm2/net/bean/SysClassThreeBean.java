/*
 * Holds a parsed page of SysClassThreeDB records: DataBean carries the list together with count,
 * pageCount, errMsg, resultCode and a long sysDt, reached through getData(). Values are stored as
 * received, and nothing here checks that the list size agrees with count or pageCount.
 */
package com.solravo.phonefilm2.net.bean;

import com.solravo.phonefilm2.net.db.SysClassThreeDB;
import com.zh.common.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SysClassThreeBean extends BaseResponse<SysClassThreeBean> implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The getter returns this list itself rather than a copy, and a missing list stays null,
         * so callers test it before iterating.
         */
        private List<SysClassThreeDB> bussData;
        private int count;
        private String errMsg;
        private int pageCount;
        private int resultCode;
        /**
         * A long, so values above the int limit of 2147483647 fit; it reads as 0 when never set.
         */
        private long sysDt;

        public List<SysClassThreeDB> getBussData() {
            return bussData;
        }

        public int getCount() {
            return count;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getResultCode() {
            return resultCode;
        }

        public long getSysDt() {
            return sysDt;
        }

        public void setBussData(List<SysClassThreeDB> bussData) {
            this.bussData = bussData;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setSysDt(long sysDt) {
            this.sysDt = sysDt;
        }

    }
}
