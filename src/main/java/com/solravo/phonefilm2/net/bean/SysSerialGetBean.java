/*
 * Holds the serial-lookup response: an envelope whose bussData carries two int codes, status and
 * writeStatus.
 */
package com.solravo.phonefilm2.net.bean;

import com.zh.common.base.BaseResponse;

import java.io.Serializable;

/**
 * Answer of sysSerial/find_detail: the serial's status and whether an account was written to it.
 */
public class SysSerialGetBean extends BaseResponse<SysSerialGetBean> implements Serializable {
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
            /**
             * Both codes are plain ints, so a code absent from the response reads as 0. Treat 0 as
             * a real code only if the server never leaves the field out.
             */
            private int status;
            private int writeStatus;

            public int getStatus() {
                return status;
            }

            public int getWriteStatus() {
                return writeStatus;
            }
        }
    }
}
