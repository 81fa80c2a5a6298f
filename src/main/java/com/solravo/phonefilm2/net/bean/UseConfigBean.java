/*
 * Holds the preset-list response: an envelope whose bussData is a list of presets. Each preset has
 * a name, a speed, a pressure and a state, read through getters only.
 */
package com.solravo.phonefilm2.net.bean;

import com.zh.common.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of sysUseConfig/find_page: the user's cutting presets. state "y" is the one in use.
 */
public class UseConfigBean extends BaseResponse<UseConfigBean> implements Serializable {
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
            private String name;
            /**
             * speed and pressure are plain ints, so values absent from the response read as 0 and
             * never as null.
             */
            private int speed;
            private int pressure;
            /**
             * state is text and is compared as a string, so it can be null when absent.
             */
            private String state;

            public String getName() {
                return name;
            }

            public int getSpeed() {
                return speed;
            }

            public int getPressure() {
                return pressure;
            }

            public String getState() {
                return state;
            }
        }
    }
}
