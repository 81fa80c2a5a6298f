/*
 * Holds the app-version list response: an envelope whose bussData is a list of entries, each with
 * a version, a fileName and a creation time, all as text.
 */
package com.solravo.phonefilm2.net.bean;

import com.zh.common.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The app versions offered for update. version is the version code as text.
 */
public class UpdateAppBean extends BaseResponse<UpdateAppBean> implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<BussDataBean> bussData;

        public List<BussDataBean> getBussData() {
            return bussData;
        }

        public static class BussDataBean implements Serializable {
            /**
             * version is text, so compare versions as numbers after parsing. As strings, "10"
             * sorts before "9".
             */
            private String version;
            private String fileName;
            /**
             * The creation time is kept as the raw text of the response; nothing here parses it.
             */
            private String gmtCreated;

            public String getVersion() {
                return version;
            }

            public String getFileName() {
                return fileName;
            }

            public String getGmtCreated() {
                return gmtCreated;
            }
        }
    }
}
