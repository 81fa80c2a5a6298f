/*
 * Spaces the cells of a RecyclerView grid: a full space gap above every row but the first, and
 * with two or more columns the left edge of the first column and right edge of the last stay
 * flush.
 */
package app.config2.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int color;
    private Paint paint;

    public SpaceItemDecoration() {
        this(1);
    }

    public SpaceItemDecoration(int space) {
        this(space, 0);
    }

    public SpaceItemDecoration(int space, int color) {
        super();
        this.space = space;
        this.color = color;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(this.space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Requires a GridLayoutManager; any other layout manager makes this cast throw
        // ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        parent.getChildCount();
        int spanCount = layoutManager.getSpanCount();
        // Half the space goes on each side of an inner column boundary so neighbours total one
        // space; integer division means the default space of 1 gives 0.
        int spacing = space / 2;
        int position = parent.getChildAdapterPosition(view);
        if (position < spanCount) {
            //第一行，顶部不留间距
            int column = position % spanCount;
            if (column == 0) {
                outRect.set(0, 0, spacing, 0);
            } else if (column == spanCount - 1) {
                outRect.set(spacing, 0, 0, 0);
            } else {
                outRect.set(spacing, 0, spacing, 0);
            }
        } else {
            // Example: spanCount 3, space 10, position 4 is column 1 of a later row, giving left
            // 5, top 10, right 5, bottom 0.
            int column = position % spanCount;
            if (column == 0) {
                outRect.set(0, space, spacing, 0);
            } else if (column == spanCount - 1) {
                outRect.set(spacing, space, 0, 0);
            } else {
                outRect.set(spacing, space, spacing, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
    }

}
