/*
 * Holds a parsed update check response: UpdateBean wraps a DataBean with resultCode, errMsg and a
 * BussDataBean describing one release. Most accessors store and return fields as they are, but two
 * do more. fileUrl is normalized so reading it never yields null, and versionNum is kept as a
 * String but read back as an int, with null or empty text turning into 0.
 */
package com.solravo.phonefilm2.net.bean;

import android.text.TextUtils;

import com.zh.common.base.BaseResponse;

import java.io.Serializable;

public class UpdateBean extends BaseResponse<UpdateBean> implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null when no release record was filled; getBussData() returns it unchanged, so callers
         * check it before use.
         */
        private BussDataBean bussData;
        private String errMsg;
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
            private String apkAddress;
            private String fileUrl;
            /**
             * forcedUpdate is a String, not a boolean, and no method here interprets its value.
             */
            private String forcedUpdate;
            private String gmtCreated;
            private String gmtModified;
            private int id;
            private String type;
            private String upgradeInfo;
            /**
             * versionCode is a real int field, separate from versionNum, which is a String parsed
             * on every getVersionNum() call; the two are not kept in step.
             */
            private int versionCode;
            private String versionName;
            private String versionNum;

            public String getApkAddress() {
                return apkAddress;
            }

            public String getFileUrl() {
                // A field filled without going through the setter, for example by reflection, can
                // still be null, so the getter maps null to the empty string as well.
                return fileUrl == null ? "" : fileUrl;
            }

            public String getForcedUpdate() {
                return forcedUpdate;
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

            public String getType() {
                return type;
            }

            public String getUpgradeInfo() {
                return upgradeInfo;
            }

            public int getVersionCode() {
                return versionCode;
            }

            public String getVersionName() {
                return versionName;
            }

            public int getVersionNum() {
                int code = 0;
                // TextUtils.isEmpty is true for both null and "", so either leaves code at 0. For
                // example, null gives 0, "" gives 0, "35" gives 35 and "-3" gives -3.
                if (!TextUtils.isEmpty(versionNum) && null != versionNum) {
                    // Integer.parseInt accepts only an optional sign and base-10 digits within int
                    // range; text such as "1.2", " 35" or "3000000000" throws
                    // NumberFormatException, which reaches the caller.
                    code = Integer.parseInt(versionNum);
                }
                return code;
            }

            public void setApkAddress(String apkAddress) {
                this.apkAddress = apkAddress;
            }

            public void setFileUrl(String fileUrl) {
                // Storing "" in place of null means a later getFileUrl() returns "" by either
                // path.
                this.fileUrl = fileUrl == null ? "" : fileUrl;
            }

            public void setForcedUpdate(String forcedUpdate) {
                this.forcedUpdate = forcedUpdate;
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

            public void setType(String type) {
                this.type = type;
            }

            public void setUpgradeInfo(String upgradeInfo) {
                this.upgradeInfo = upgradeInfo;
            }

            public void setVersionCode(int versionCode) {
                this.versionCode = versionCode;
            }

            public void setVersionName(String versionName) {
                this.versionName = versionName;
            }

            public void setVersionNum(String versionNum) {
                this.versionNum = versionNum;
            }
        }
    }
}
