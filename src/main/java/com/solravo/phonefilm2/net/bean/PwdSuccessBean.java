/*
 * Holds the password-check response, an envelope whose data carries a single boolean.
 */
package com.solravo.phonefilm2.net.bean;

import com.zh.common.base.BaseResponse;

import java.io.Serializable;

/**
 * Answer of sysClassTwo/verify_pwd: data.bussData is true when the password matches.
 */
public class PwdSuccessBean extends BaseResponse<PwdSuccessBean> implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * A plain boolean defaults to false, so a missing bussData reads as no match.
         */
        private boolean bussData;

        public boolean isBussData() {
            return bussData;
        }
    }
}
