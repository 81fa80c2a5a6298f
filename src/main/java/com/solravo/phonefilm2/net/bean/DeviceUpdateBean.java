/*
 * Holds the firmware-list response: an envelope whose bussData is a list of entries. Each entry is
 * a mutable holder of text fields plus an int id. All fields are filled from the response and can
 * then be changed through the setters.
 */
package com.solravo.phonefilm2.net.bean;

import com.zh.common.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of sysDevice/find_page: the cutter firmware entries, newest first. state "y" is in use.
 */
public class DeviceUpdateBean extends BaseResponse<DeviceUpdateBean> implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The list keeps the order of the response. It is null when the response had no bussData.
         */
        private List<BussDataBean> bussData;

        public List<BussDataBean> getBussData() {
            return bussData;
        }

        public static class BussDataBean implements Serializable {
            /**
             * id is a plain int, so a missing id reads as 0 and never as null.
             */
            private int id;
            /**
             * Every field except id is a String, so any of them can be null when absent from the
             * response.
             */
            private String agentId;
            private String agentName;
            private String name;
            private String fileName;
            /**
             * file and fileName are stored and returned exactly as given; nothing here builds one
             * from the other.
             */
            private String file;
            private String detailIcon;
            /**
             * state is plain text. Callers compare it as a string, so letter case and spelling
             * must match exactly.
             */
            private String state;
            private String gmtCreated;
            private String gmtModified;

            public void setId(int id) {
                this.id = id;
            }

            public String getAgentId() {
                return agentId;
            }

            public void setAgentId(String agentId) {
                this.agentId = agentId;
            }

            public String getAgentName() {
                return agentName;
            }

            public void setAgentName(String agentName) {
                this.agentName = agentName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getFile() {
                return file;
            }

            public void setFile(String file) {
                this.file = file;
            }

            public String getDetailIcon() {
                return detailIcon;
            }

            public void setDetailIcon(String detailIcon) {
                this.detailIcon = detailIcon;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setGmtCreated(String gmtCreated) {
                this.gmtCreated = gmtCreated;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public void setGmtModified(String gmtModified) {
                this.gmtModified = gmtModified;
            }
        }
    }
}
