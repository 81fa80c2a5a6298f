/*
 * Draws a grey full ring, a blue arc over it and a centred label, all fitted into the largest
 * square inside the padding. setProgressText stores the sweep and the label and asks for a redraw,
 * and onDraw works out the geometry again on every pass from the current size and padding.
 */
package com.solravo.phonefilm2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring with a label in its centre. The progress is the arc's sweep in degrees, 0 to 360,
 * drawn clockwise from the top.
 */
public class CircleProgressBar extends View {
    /**
     * Stroke width is given in dp and converted with the screen density. For example, 6 dp at
     * density 3 is 18 px.
     */
    private static final float STROKE_DP = 6f;
    private static final float TEXT_SP = 16f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int progress = 0;
    private String text = "";

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(STROKE_DP * density);
        ringPaint.setColor(0xFFE0E0E0);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(STROKE_DP * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF2196F3);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size uses scaledDensity, so the label follows the user's font-size setting.
        textPaint.setTextSize(TEXT_SP * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.DKGRAY);
    }

    /**
     * Sets the arc to progress degrees and the centre label to text.
     */
    public void setProgressText(int progress, String text) {
        this.progress = progress;
        this.text = text;
        // invalidate makes onDraw run again with the new values.
        invalidate();
    }

    public String getTextString() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so the oval is inset by half the stroke to
        // keep the whole ring inside the square.
        float half = ringPaint.getStrokeWidth() / 2;
        // The side is the smaller padded dimension. For example, 300 by 200 with no padding gives
        // a side of 200.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The square is centred in the padded area. In the 300 by 200 example, left = (300 - 200)
        // / 2 = 50 and top = 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        arcRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawOval(arcRect, ringPaint);
        // -90 degrees starts the arc at the top. The sweep is capped at 360, so values past a full
        // turn still draw one ring.
        canvas.drawArc(arcRect, -90, Math.min(progress, 360), false, arcPaint);
        // The baseline is moved down by half the text height so the label sits in the middle.
        float baseline = arcRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        // The label is centred on x by the CENTER text alignment set in the constructor.
        canvas.drawText(text, arcRect.centerX(), baseline, textPaint);
    }
}
