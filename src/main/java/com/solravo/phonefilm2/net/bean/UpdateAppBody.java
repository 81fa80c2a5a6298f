package com.solravo.phonefilm2.net.bean;

/**
 * Request body of the app-update list: one page of the agent's versions of a type.
 */
public class UpdateAppBody {
    private int pageSize;
    private int pageIndex;
    private String agentId;
    private String type;
    private String version;

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
