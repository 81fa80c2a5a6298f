/*
 * Holds a stats response as a list of rows, each a date string and a count. Rows can also be built
 * or edited through their setters.
 */
package com.solravo.phonefilm2.net.bean;

import com.zh.common.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of useRecord/find_day_stats and find_month_stats: one row (date, count) per day or month.
 */
public class DayStatsBean extends BaseResponse<DayStatsBean> implements Serializable {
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
            private String date;
            /**
             * count is an Integer, so an unfilled count reads as null. Unboxing getCount()
             * straight into an int then throws, so check it for null first.
             */
            private Integer count;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public Integer getCount() {
                return count;
            }

            /**
             * The setter takes a plain int and boxes it, so a count set here is never null.
             */
            public void setCount(int count) {
                this.count = count;
            }
        }
    }
}
