package com.solravo.phonefilm2.imageeditlibrary.editimage.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solravo.phonefilm2.view.NoSlidingViewPager;

/**
 * The editor's bottom panel pager. Its pages are switched in code only, so it is the
 * non-swiping pager under the name the editor's layout uses.
 */
public class CustomViewPager extends NoSlidingViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
