/*
 * Models a paged response of history records: data holds the list as bussData, count, pageCount,
 * resultCode and a sysDt long. Each record carries three category levels and a product, each as a
 * name field plus a field suffixed Eng, along with an email, a created timestamp string, a serial
 * number and a user id. The counts, result code and user id are boxed Integer, so a missing value
 * stays null, while sysDt is a primitive long that reads 0 when unset. All nested levels implement
 * Serializable so the whole response can be serialized together.
 */
package com.solravo.phonefilm2.net.bean;

import com.zh.common.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class RecordBean extends BaseResponse<RecordBean> implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializing this needs the actual List stored in bussData to be serializable too;
     * writeObject throws NotSerializableException if a non-serializable List implementation was
     * set.
     */
    public static class DataBean implements Serializable {

        private List<BussDataBean> bussData;
        /**
         * Boxed, so it is null when never set; comparing two of these with == compares references,
         * which matches for small cached values such as 5 but can fail for 200 even when both hold
         * 200, so use equals.
         */
        private Integer count;
        private Integer pageCount;
        private Integer resultCode;
        /**
         * Primitive long, unlike the boxed fields above, so it reads 0 rather than null when
         * absent.
         */
        private long sysDt;

        public List<BussDataBean> getBussData() {
            return bussData;
        }

        public Integer getCount() {
            return count;
        }

        public Integer getPageCount() {
            return pageCount;
        }

        public Integer getResultCode() {
            return resultCode;
        }

        public long getSysDt() {
            return sysDt;
        }

        public void setBussData(List<BussDataBean> bussData) {
            this.bussData = bussData;
        }

        public void setCount(Integer count) {
            this.count = count;
        }

        public void setPageCount(Integer pageCount) {
            this.pageCount = pageCount;
        }

        public void setResultCode(Integer resultCode) {
            this.resultCode = resultCode;
        }

        public void setSysDt(long sysDt) {
            this.sysDt = sysDt;
        }

        /**
         * One history entry; its fields are plain strings plus a boxed user id, stored and
         * returned without checks.
         */
        public static class BussDataBean implements Serializable {

            private String classOne;
            private String classOneEng;
            private String classThree;
            private String classThreeEng;
            private String classTwo;
            private String classTwoEng;
            private String email;
            /**
             * Kept as the raw string; nothing here parses it into a date.
             */
            private String gmtCreated;
            private String product;
            private String productEng;
            private String serialNum;
            /**
             * Boxed Integer, so it is null when never set and unboxing it into an int throws
             * NullPointerException.
             */
            private Integer userId;

            public String getClassOne() {
                return classOne;
            }

            public String getClassOneEng() {
                return classOneEng;
            }

            public String getClassThree() {
                return classThree;
            }

            public String getClassThreeEng() {
                return classThreeEng;
            }

            public String getClassTwo() {
                return classTwo;
            }

            public String getClassTwoEng() {
                return classTwoEng;
            }

            public String getEmail() {
                return email;
            }

            public String getGmtCreated() {
                return gmtCreated;
            }

            public String getProduct() {
                return product;
            }

            public String getProductEng() {
                return productEng;
            }

            public String getSerialNum() {
                return serialNum;
            }

            public Integer getUserId() {
                return userId;
            }

            public void setClassOne(String classOne) {
                this.classOne = classOne;
            }

            public void setClassOneEng(String classOneEng) {
                this.classOneEng = classOneEng;
            }

            public void setClassThree(String classThree) {
                this.classThree = classThree;
            }

            public void setClassThreeEng(String classThreeEng) {
                this.classThreeEng = classThreeEng;
            }

            public void setClassTwo(String classTwo) {
                this.classTwo = classTwo;
            }

            public void setClassTwoEng(String classTwoEng) {
                this.classTwoEng = classTwoEng;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setGmtCreated(String gmtCreated) {
                this.gmtCreated = gmtCreated;
            }

            public void setProduct(String product) {
                this.product = product;
            }

            public void setProductEng(String productEng) {
                this.productEng = productEng;
            }

            public void setSerialNum(String serialNum) {
                this.serialNum = serialNum;
            }

            public void setUserId(Integer userId) {
                this.userId = userId;
            }
        }
    }
}
