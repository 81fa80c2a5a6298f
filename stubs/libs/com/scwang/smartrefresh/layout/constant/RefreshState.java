package com.scwang.smartrefresh.layout.constant;

/*
 * Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh, not served): the state of a
 * refresh layout; isHeader marks the pull-down/refresh states.
 */

public enum RefreshState {
    None(false),
    PullDownToRefresh(true),
    ReleaseToRefresh(true),
    Refreshing(true),
    PullUpToLoad(false),
    ReleaseToLoad(false),
    Loading(false);

    public final boolean isHeader;

    RefreshState(boolean isHeader) {
        this.isHeader = isHeader;
    }
}
