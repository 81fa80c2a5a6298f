/*
 * Holds a parsed page of SysClassTwoDB records: DataBean keeps the list alongside count,
 * pageCount, errMsg, resultCode and a long sysDt, all reached through getData(). Every accessor
 * stores or returns its field unchanged, so no agreement between the list size, count and
 * pageCount is enforced.
 */
package com.solravo.phonefilm2.net.bean;

import com.solravo.phonefilm2.net.db.SysClassTwoDB;
import com.zh.common.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class SysClassTwoBean extends BaseResponse<SysClassTwoBean> implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * getBussData() returns this reference unchanged, null included, so callers check it
         * before looping over it.
         */
        private List<SysClassTwoDB> bussData;
        private int count;
        private String errMsg;
        private int pageCount;
        private int resultCode;
        /**
         * Declared long rather than int, so it holds values past 2147483647; an unset value reads
         * as 0.
         */
        private long sysDt;

        public List<SysClassTwoDB> getBussData() {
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

        public void setBussData(List<SysClassTwoDB> bussData) {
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
