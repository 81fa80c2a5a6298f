/*
 * Carries filter, time window, paging and sort values in ten fields, all of reference types, so
 * each is null until its setter is called. The class has no logic of its own; each accessor stores
 * or returns its field unchanged.
 */
package com.solravo.phonefilm2.net.bean;

import java.io.Serializable;

public class UserRecord2Body implements Serializable {
    private String agentId;
    private String email;
    /**
     * endTime and strTime are plain Strings; nothing here checks their format or that strTime
     * comes before endTime.
     */
    private String endTime;
    /**
     * The boxed Integer and Boolean fields keep an unset value as null, and unboxing one, as in
     * int i = getPageIndex(), then throws NullPointerException.
     */
    private Integer pageIndex;
    private Integer pageSize;
    private String secondAgentId;
    private String serialNum;
    private String strTime;
    /**
     * A Boolean, so besides true and false it can be null when no sort choice was set.
     */
    private Boolean useCountDESC;
    private String userId;

    public String getAgentId() {
        return agentId;
    }

    public String getEmail() {
        return email;
    }

    public String getEndTime() {
        return endTime;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getSecondAgentId() {
        return secondAgentId;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getStrTime() {
        return strTime;
    }

    public Boolean getUseCountDESC() {
        return useCountDESC;
    }

    public String getUserId() {
        return userId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setSecondAgentId(String secondAgentId) {
        this.secondAgentId = secondAgentId;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public void setStrTime(String strTime) {
        this.strTime = strTime;
    }

    public void setUseCountDESC(Boolean useCountDESC) {
        this.useCountDESC = useCountDESC;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
