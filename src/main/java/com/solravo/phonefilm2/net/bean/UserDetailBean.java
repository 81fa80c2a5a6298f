/*
 * Holds a parsed user detail response: UserDetailBean wraps a DataBean with resultCode, a long
 * sysDt and a BussDataBean of user fields, reached through getData().getBussData(). The user
 * record keeps its values as received; no method validates, converts or relates them, so pairs
 * such as printBalanceCount and printTotalCount, or cutOffNum and cutTotalNum, are never checked
 * against each other. Every class here implements Serializable without declaring a
 * serialVersionUID, so changing a class's members changes the identifier Java derives for it.
 */
package com.solravo.phonefilm2.net.bean;

import com.zh.common.base.BaseResponse;

import java.io.Serializable;

/**
 * UserDetailBean is its own type argument to BaseResponse, the same pattern the other response
 * beans use.
 */
public class UserDetailBean extends BaseResponse<UserDetailBean> implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null unless filled; callers check it before calling any of its getters.
         */
        private BussDataBean bussData;
        private int resultCode;
        /**
         * A long that reads as 0 when never set.
         */
        private long sysDt;

        public BussDataBean getBussData() {
            return bussData;
        }

        public int getResultCode() {
            return resultCode;
        }

        public long getSysDt() {
            return sysDt;
        }

        public void setBussData(BussDataBean bussData) {
            this.bussData = bussData;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setSysDt(long sysDt) {
            this.sysDt = sysDt;
        }

        public static class BussDataBean implements Serializable {
            private String agentClassName;
            /**
             * agentId is a String while secondAgentId is an int, so comparing or combining the two
             * needs a conversion in the caller.
             */
            private String agentId;
            private String creator;
            /**
             * cutType is a String, and no method here maps its values to any behavior.
             */
            private String cutType;
            private String email;
            private int enable;
            private String gmtCreated;
            private String gmtModified;
            private String headPortrait;
            private int id;
            private String isDeleted;
            /**
             * mayUseCount and useCount are independent ints; nothing here computes one from the
             * other or keeps useCount at or below mayUseCount.
             */
            private int mayUseCount;
            private String modifier;
            private String password;
            private String pastTime;
            /**
             * printBalanceCount and printTotalCount are stored separately; the balance is not
             * derived from the total here.
             */
            private int printBalanceCount;
            /**
             * A primitive boolean, so when it was never set it reads as false, with no separate
             * unknown state.
             */
            private boolean printEnabled;
            private int printTotalCount;
            private int secondAgentId;
            private int serialClassId;
            /**
             * serialId and serialNum are both Strings, while serialClassId is an int; none is
             * derived from another here.
             */
            private String serialId;
            private String serialNum;
            /**
             * These initializers only restate Java's default of 0; they run as part of
             * construction, and an instance created without them still gets 0 from the field
             * type's default.
             */
            private long cutStartTimeNum = 0;
            /**
             * cutStartTimeNum and cutEndTimeNum are longs, so they hold values past 2147483647;
             * nothing checks that the end is not before the start.
             */
            private long cutEndTimeNum = 0;
            private int cutOffNum = 0;
            private int cutTotalNum = 0;
            private int useCount;

            public String getAgentClassName() {
                return agentClassName;
            }

            public String getAgentId() {
                return agentId;
            }

            public String getCreator() {
                return creator;
            }

            public long getCutEndTimeNum() {
                return cutEndTimeNum;
            }

            public int getCutOffNum() {
                return cutOffNum;
            }

            public long getCutStartTimeNum() {
                return cutStartTimeNum;
            }

            public int getCutTotalNum() {
                return cutTotalNum;
            }

            public String getCutType() {
                return cutType;
            }

            public String getEmail() {
                return email;
            }

            public int getEnable() {
                return enable;
            }

            public String getGmtCreated() {
                return gmtCreated;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public int getId() {
                return id;
            }

            public String getIsDeleted() {
                return isDeleted;
            }

            public int getMayUseCount() {
                return mayUseCount;
            }

            public String getModifier() {
                return modifier;
            }

            public String getPassword() {
                return password;
            }

            public String getPastTime() {
                return pastTime;
            }

            public int getPrintBalanceCount() {
                return printBalanceCount;
            }

            public boolean getPrintEnabled() {
                return printEnabled;
            }

            public int getPrintTotalCount() {
                return printTotalCount;
            }

            public int getSecondAgentId() {
                return secondAgentId;
            }

            public int getSerialClassId() {
                return serialClassId;
            }

            public String getSerialId() {
                return serialId;
            }

            public String getSerialNum() {
                return serialNum;
            }

            public int getUseCount() {
                return useCount;
            }

            public void setAgentClassName(String agentClassName) {
                this.agentClassName = agentClassName;
            }

            /**
             * Accepts any String, null or non-numeric text included; nothing here parses it.
             */
            public void setAgentId(String agentId) {
                this.agentId = agentId;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setCutEndTimeNum(long cutEndTimeNum) {
                this.cutEndTimeNum = cutEndTimeNum;
            }

            public void setCutOffNum(int cutOffNum) {
                this.cutOffNum = cutOffNum;
            }

            public void setCutStartTimeNum(long cutStartTimeNum) {
                this.cutStartTimeNum = cutStartTimeNum;
            }

            public void setCutTotalNum(int cutTotalNum) {
                this.cutTotalNum = cutTotalNum;
            }

            public void setCutType(String cutType) {
                this.cutType = cutType;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setEnable(int enable) {
                this.enable = enable;
            }

            public void setGmtCreated(String gmtCreated) {
                this.gmtCreated = gmtCreated;
            }

            public void setGmtModified(String gmtModified) {
                this.gmtModified = gmtModified;
            }

            public void setHeadPortrait(String headPortrait) {
                this.headPortrait = headPortrait;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsDeleted(String isDeleted) {
                this.isDeleted = isDeleted;
            }

            public void setMayUseCount(int mayUseCount) {
                this.mayUseCount = mayUseCount;
            }

            public void setModifier(String modifier) {
                this.modifier = modifier;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public void setPastTime(String pastTime) {
                this.pastTime = pastTime;
            }

            public void setPrintBalanceCount(int printBalanceCount) {
                this.printBalanceCount = printBalanceCount;
            }

            public void setPrintEnabled(boolean printEnabled) {
                this.printEnabled = printEnabled;
            }

            public void setPrintTotalCount(int printTotalCount) {
                this.printTotalCount = printTotalCount;
            }

            public void setSecondAgentId(int secondAgentId) {
                this.secondAgentId = secondAgentId;
            }

            public void setSerialClassId(int serialClassId) {
                this.serialClassId = serialClassId;
            }

            public void setSerialId(String serialId) {
                this.serialId = serialId;
            }

            public void setSerialNum(String serialNum) {
                this.serialNum = serialNum;
            }

            public void setUseCount(int useCount) {
                this.useCount = useCount;
            }

        }
    }
}
