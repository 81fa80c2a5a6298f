package com.scwang.smartrefresh.layout.footer;

/*
 * Stand-in for SmartRefreshLayout 1.1.0's BallPulseFooter (com.scwang.smartrefresh, not served): the
 * load-more footer, three balls pulsing one after another while the footer is on screen.
 */

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class BallPulseFooter extends View implements RefreshFooter {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public BallPulseFooter(Context context) {
        super(context);
        radius = 4 * context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
    }

    @Override
    public View getView() {
        return this;
    }

    /** [background, foreground]: the footer area takes the first colour, the balls the second. */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            paint.setColor(colors[1]);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Hidden below the layout while not pulled up or loading: no drawing, no animation.
        if (getTranslationY() >= getHeight()) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < 3; i++) {
            // Each ball's scale runs 0.3..1 over 750 ms, the next one 120 ms later.
            double phase = ((now - i * 120) % 750) / 750.0;
            float scale = (float) (0.65 + 0.35 * Math.cos(phase * 2 * Math.PI));
            canvas.drawCircle(cx + (i - 1) * radius * 3, cy, radius * scale, paint);
        }
        postInvalidateOnAnimation();
    }
}
