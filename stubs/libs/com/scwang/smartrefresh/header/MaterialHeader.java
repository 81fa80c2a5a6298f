package com.scwang.smartrefresh.header;

/*
 * Stand-in for SmartRefreshHeader 1.1.0's MaterialHeader (com.scwang.smartrefresh, not served): the
 * refresh header, a spinning circular progress indicator centred in the header area.
 */

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {
    private final ProgressBar progress;

    public MaterialHeader(Context context) {
        super(context);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    /** [background, foreground]: the header area takes the first colour, the spinner the second. */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            progress.getIndeterminateDrawable().setColorFilter(colors[1], PorterDuff.Mode.SRC_IN);
        }
    }
}
