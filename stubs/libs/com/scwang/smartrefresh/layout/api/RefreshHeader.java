package com.scwang.smartrefresh.layout.api;

/*
 * Stand-in for SmartRefreshLayout 1.1.0 (com.scwang.smartrefresh, not served): the view shown
 * above the content while pulling down and refreshing.
 */

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** [background, foreground] */
    void setPrimaryColors(int... colors);
}
