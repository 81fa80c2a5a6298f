package com.scwang.smartrefresh.layout.listener;

/*
 * Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh, not served): one listener
 * for both refresh and load-more.
 */

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
