/*
 * Holds a status reply: an id and a Result with battery, category, error code, sub_category and
 * time_left values. Field and accessor names keep their underscores as they stand.
 */
package com.solravo.phonefilm2.net.bean;

public class JPrintDeviceStatusBean {

    private int id;
    private Result result;

    public int getId() {
        return id;
    }

    public Result getResult() {
        return result;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Result is a non-static inner class, so each instance carries a hidden reference to an
     * enclosing JPrintDeviceStatusBean; code outside this class has to create it as bean.new
     * Result(), not new Result().
     */
    public class Result {

        private int battery;
        private String category;
        private int error;
        private String sub_category;
        private int time_left;

        public int getBattery() {
            return battery;
        }

        public String getCategory() {
            return category;
        }

        public int getError() {
            return error;
        }

        public String getSub_category() {
            return sub_category;
        }

        public int getTime_left() {
            return time_left;
        }

        public void setBattery(int battery) {
            this.battery = battery;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setError(int error) {
            this.error = error;
        }

        public void setSub_category(String sub_category) {
            this.sub_category = sub_category;
        }

        public void setTime_left(int time_left) {
            this.time_left = time_left;
        }
    }
}
