/*
 * Models one page of DetailDB records: data holds the record list as bussData, a count, a
 * pageCount, an error message, a result code and a sysDt long. Nothing here computes paging; all
 * the numbers are stored as given, so any check that count and pageCount agree with the list has
 * to be made by the caller.
 */
package com.solravo.phonefilm2.net.bean;

import com.solravo.phonefilm2.net.db.DetailDB;
import com.zh.common.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class ProductPageBean extends BaseResponse<ProductPageBean> implements Serializable{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        /**
         * Null until set; the setter stores the caller's list reference, so later changes to that
         * list show up here.
         */
        private List<DetailDB> bussData;
        private int count;
        private String errMsg;
        /**
         * count and pageCount are independent ints; neither is derived from the other or from the
         * list size.
         */
        private int pageCount;
        private int resultCode;
        private long sysDt;

        public List<DetailDB> getBussData() {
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

        public void setBussData(List<DetailDB> bussData) {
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
