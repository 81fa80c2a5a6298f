package com.scwang.smartrefresh.layout.api;

/*
 * Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh, not served): the view shown
 * below the content while pulling up and loading more.
 */

import android.view.View;

public interface RefreshFooter {
    View getView();

    /** [background, foreground] */
    void setPrimaryColors(int... colors);
}
