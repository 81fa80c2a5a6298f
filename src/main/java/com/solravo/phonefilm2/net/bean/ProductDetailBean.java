/*
 * Models a response whose data member holds one DetailDB record as bussData, with an error
 * message, a result code and a sysDt long. It only stores and returns values through setters and
 * getters.
 */
package com.solravo.phonefilm2.net.bean;

import com.solravo.phonefilm2.net.db.DetailDB;
import com.zh.common.base.BaseResponse;

import java.io.Serializable;

public class ProductDetailBean  extends BaseResponse<ProductDetailBean> implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable{

        /**
         * Holds the record itself, typed from the db package, rather than a copy of its fields.
         */
        private DetailDB bussData;
        private String errMsg;
        private int resultCode;
        /**
         * Primitive long, so it reads 0 when never set.
         */
        private long sysDt;

        public DetailDB getBussData() {
            return bussData;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public int getResultCode() {
            return resultCode;
        }

        public long getSysDt() {
            return sysDt;
        }

        public void setBussData(DetailDB bussData) {
            this.bussData = bussData;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setSysDt(long sysDt) {
            this.sysDt = sysDt;
        }

    }



}
