/*
 * Holds the company-lookup response as nested holders, envelope to data to bussData to icon. The
 * fields have no setters and are filled from the response when it is read. Callers go through
 * getData().getBussData().getIcon(), and every step can be null when that part was not filled.
 */
package com.solravo.phonefilm2.net.bean;

import com.zh.common.base.BaseResponse;

import java.io.Serializable;

/**
 * Answer of company/find_in_company: data.bussData is one company, whose icon is the contact card.
 */
public class CompanyBean extends BaseResponse<CompanyBean> implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private BussDataBean bussData;

        public BussDataBean getBussData() {
            return bussData;
        }

        public static class BussDataBean implements Serializable {
            private String icon;

            public String getIcon() {
                return icon;
            }
        }
    }
}
