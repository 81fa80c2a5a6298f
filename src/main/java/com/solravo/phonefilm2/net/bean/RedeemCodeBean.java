/*
 * Holds a parsed response about one redeem code. RedeemCodeBean wraps a DataBean, which carries an
 * integer resultCode and a BussDataBean with the code record, and that record nests a UserBean.
 * Callers walk getData().getBussData().getUser(), and any level can be null when its object was
 * not filled, so each step needs a null check. The classes only store values; no method validates,
 * converts or relates them. Every level implements Serializable, so the whole tree can go through
 * Java serialization only as long as each nested field type is serializable too.
 */
package com.solravo.phonefilm2.net.bean;

import com.google.gson.annotations.SerializedName;
import com.zh.common.base.BaseResponse;

import java.io.Serializable;

/**
 * RedeemCodeBean passes itself as BaseResponse's type argument, so whatever that parameter stands
 * for inside BaseResponse is bound to this class.
 */
public class RedeemCodeBean extends BaseResponse<RedeemCodeBean> implements Serializable {
    /**
     * Stays null until set or filled; getData() returns it as is, with no empty default.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * None of these classes declares a serialVersionUID, so Java serialization derives one from
     * each class's shape; adding, removing or retyping a member changes it, and copies written
     * with the old shape then fail to read back.
     */
    public static class DataBean implements Serializable {
        private BussDataBean bussData;
        /**
         * A primitive int, so a resultCode that was never set reads as 0 and cannot be told apart
         * from an explicit 0.
         */
        private int resultCode;

        public BussDataBean getBussData() {
            return bussData;
        }

        public int getResultCode() {
            return resultCode;
        }

        public void setBussData(BussDataBean bussData) {
            this.bussData = bussData;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public static class BussDataBean implements Serializable {
            /**
             * Gson reads and writes this field under the JSON key "code", not "codeX"; renaming
             * the field keeps that key, but removing or editing the annotation changes what JSON
             * it matches.
             */
            @SerializedName("code")
            private String codeX;
            private String creator;
            private String email;
            /**
             * Creation and modification times are kept as the raw strings received; nothing here
             * parses them, so any format check or conversion belongs to the caller.
             */
            private String gmtCreated;
            private String gmtModified;
            /**
             * id, redeemId, useNum and userId are primitive ints, so each reads as 0 when it was
             * never set.
             */
            private int id;
            /**
             * isDeleted and state are Strings, not booleans or enums, and no method here
             * interprets their values.
             */
            private String isDeleted;
            private String modifier;
            private String qrCode;
            private int redeemId;
            private String state;
            private String title;
            private int useNum;
            /**
             * The nested user record; it is null unless filled, so callers of getUser() check it
             * before reading from it.
             */
            private UserBean user;
            /**
             * userId is stored beside user and nothing keeps the two consistent: setting user does
             * not change userId, and setting userId does not touch user.
             */
            private int userId;

            public String getCodeX() {
                return codeX;
            }

            public String getCreator() {
                return creator;
            }

            public String getEmail() {
                return email;
            }

            public String getGmtCreated() {
                return gmtCreated;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public int getId() {
                return id;
            }

            public String getIsDeleted() {
                return isDeleted;
            }

            public String getModifier() {
                return modifier;
            }

            public String getQrCode() {
                return qrCode;
            }

            public int getRedeemId() {
                return redeemId;
            }

            public String getState() {
                return state;
            }

            public String getTitle() {
                return title;
            }

            public int getUseNum() {
                return useNum;
            }

            public UserBean getUser() {
                return user;
            }

            public int getUserId() {
                return userId;
            }

            /**
             * Changing codeX changes the value that Gson writes under the "code" key when this
             * object is serialized to JSON.
             */
            public void setCodeX(String codeX) {
                this.codeX = codeX;
            }

            public void setCreator(String creator) {
                this.creator = creator;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setGmtCreated(String gmtCreated) {
                this.gmtCreated = gmtCreated;
            }

            public void setGmtModified(String gmtModified) {
                this.gmtModified = gmtModified;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsDeleted(String isDeleted) {
                this.isDeleted = isDeleted;
            }

            public void setModifier(String modifier) {
                this.modifier = modifier;
            }

            public void setQrCode(String qrCode) {
                this.qrCode = qrCode;
            }

            public void setRedeemId(int redeemId) {
                this.redeemId = redeemId;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUseNum(int useNum) {
                this.useNum = useNum;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            /**
             * Like the enclosing beans, this class implements Serializable. Gson parsing
             * does not need it.
             */
            public static class UserBean implements Serializable {
                /**
                 * Types here do not all match UserDetailBean.BussDataBean: agentId and serialId
                 * are ints in this class but Strings there, so values moved between the two need a
                 * conversion.
                 */
                private String agentClassName;
                private int agentId;
                private String creator;
                private String email;
                /**
                 * enable, mayUseCount and useCount are ints that read as 0 when unset; no method
                 * checks a range or a relation between them.
                 */
                private int enable;
                private String gmtCreated;
                private String gmtModified;
                private String headPortrait;
                private int id;
                private String isDeleted;
                private int mayUseCount;
                private String modifier;
                private String origin;
                private String password;
                /**
                 * pastTime is a String, not a date type, and nothing here parses it.
                 */
                private String pastTime;
                private int serialId;
                /**
                 * serialNum is a String while serialId is an int; they are separate values, and
                 * neither is derived from the other here.
                 */
                private String serialNum;
                private int useCount;

                public String getAgentClassName() {
                    return agentClassName;
                }

                public int getAgentId() {
                    return agentId;
                }

                public String getCreator() {
                    return creator;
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

                public String getOrigin() {
                    return origin;
                }

                public String getPassword() {
                    return password;
                }

                public String getPastTime() {
                    return pastTime;
                }

                public int getSerialId() {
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

                public void setAgentId(int agentId) {
                    this.agentId = agentId;
                }

                public void setCreator(String creator) {
                    this.creator = creator;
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

                public void setOrigin(String origin) {
                    this.origin = origin;
                }

                public void setPassword(String password) {
                    this.password = password;
                }

                public void setPastTime(String pastTime) {
                    this.pastTime = pastTime;
                }

                public void setSerialId(int serialId) {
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
}
