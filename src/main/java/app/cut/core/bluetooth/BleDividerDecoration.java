/*
 * A RecyclerView decoration in which getItemOffsets reserves a gap of height px after each row and
 * onDraw fills that same gap with a grey rectangle, so both must read the same orientation and
 * sizes. Sizes come in as dp and are kept as pixels by setSpace; the constructor starts with no
 * inset and a 1 dp line.
 */
package app.cut.core.bluetooth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A light grey line after each row of a list: below the row in a vertical list, right of it in a
 * horizontal one.
 */
public class BleDividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final float density;
    private final Paint paint = new Paint();
    private int left;
    private int height;

    public BleDividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        this.density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.LTGRAY);
        setSpace(0, 1);
    }

    /**
     * The line starts left dp into the row and is height dp thick.
     */
    public void setSpace(int left, int height) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 1 dp at density 2.75 gives 3.25,
        // so 3 px.
        this.left = (int) (left * density + 0.5f);
        this.height = (int) (height * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is laid out as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so lines are drawn for the rows on screen, the last
        // one included.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                canvas.drawRect(parent.getPaddingLeft() + left, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + height, paint);
            } else {
                canvas.drawRect(child.getRight(), parent.getPaddingTop() + left,
                        child.getRight() + height, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
