/*
 * A TextView that draws its own centred label or, once started, a seconds countdown, and disables
 * itself while counting. startCountdown only sets state and invalidates. Each counting onDraw
 * draws and decrements the counter, then queues a main-looper tick message one second ahead. The
 * handler answers each tick by invalidating again, so drawing and ticks drive each other. When the
 * counter falls below zero, the next draw shows the label, re-enables the view and clears queued
 * ticks. Attach and detach resume or cancel this loop.
 */
package com.zh.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zh.common.R;

/**
 *
 * Verification code button with a countdown
 *
 */
public class VCodeView extends TextView {
    private String buttonText = "发送验证码";
    private float textSize = 30;
    private int defaultTime = 60;
    /**
     * Seconds still to show; each counting draw decrements it once.
     */
    private int countdown = defaultTime;
    private boolean counting = false;

    private Paint normalPaint;
    private Paint disabledPaint;

    /**
     * Message code that marks a tick; tickDelay is in milliseconds.
     */
    private final int tickMessage = 101;
    private final int tickDelay = 1000;

    private int normalColor;
    private int disableColor;

    public VCodeView(Context context) {
        this(context, null);
    }

    public VCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                R.styleable.VCodeView, defStyleAttr, 0);
        normalColor = array.getColor(R.styleable.VCodeView_vc_normalColor, Color.WHITE);
        disableColor = array.getColor(R.styleable.VCodeView_vc_disableColor, Color.WHITE);
        // getDimension returns pixels, so the fallback 30 is 30 px.
        textSize = array.getDimension(R.styleable.VCodeView_vc_textSize, 30);
        int textId = R.styleable.VCodeView_vc_text;
        if (array.hasValue(textId)) {
            buttonText = array.getString(textId);
        }
        initPaints();
    }

    private void initPaints() {
        normalPaint = new Paint();
        normalPaint.setTextSize(textSize);
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(normalColor);

        disabledPaint = new Paint();
        disabledPaint.setTextSize(textSize);
        disabledPaint.setAntiAlias(true);
        disabledPaint.setColor(disableColor);
    }

    /**
     * dimen 1 means width and 2 means height. Only AT_MOST (wrap_content) sizes from the text;
     * other modes return the spec size. Example: text measuring 100 px with 10 px padding on each
     * side gives a width of 120.
     */
    public int measureSize(int measureSpec, int dimen) {
        int measureMode = MeasureSpec.getMode(measureSpec);
        int measureSize = MeasureSpec.getSize(measureSpec);
        if (measureMode == MeasureSpec.AT_MOST) {
            if (dimen == 1) {
                return ((int) normalPaint.measureText(buttonText) + getPaddingLeft() + getPaddingRight());
            } else if (dimen == 2) {
                return (int) (normalPaint.descent() - normalPaint.ascent()) + getPaddingTop() + getPaddingBottom();
            }
        }
        return measureSize;
    }

    /**
     * start countdown
     * @param seconds seconds; a non-positive value uses the default time
     */
    public void startCountdown(int seconds) {
        counting = true;
        if (seconds > 0) {
            countdown = seconds;
        } else {
            countdown = defaultTime;
        }

        // No tick is sent here; the draw this triggers queues the first one.
        invalidate();
    }

    /**
     * stop countdown
     */
    public void stopCountdown() {
        counting = false;
        invalidate();
        // Drops queued ticks so no later invalidate restarts drawing.
        handler.removeCallbacksAndMessages(null);
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (counting) {
            // Post-decrement: startCountdown(3) draws 3s, 2s, 1s and 0s. The counter then reaches
            // -1, and the following draw shows the label.
            String text = (countdown--) + "s";
            float textWidth = disabledPaint.measureText(text);
            float textHeight = disabledPaint.descent() - disabledPaint.ascent();
            // Subtracting the negative ascent moves the baseline so the text box sits vertically
            // centred.
            canvas.drawText(text,
                    (getMeasuredWidth() - textWidth) / 2,
                    (getMeasuredHeight() - textHeight) / 2 - disabledPaint.ascent(),
                    disabledPaint);
            if (countdown < 0) {
                counting = false;
            }
            // The view stays disabled while the countdown shows and is re-enabled only on the
            // label branch.
            setEnabled(false);
            handler.sendEmptyMessageDelayed(tickMessage, tickDelay);
        } else {
            float textWidth = normalPaint.measureText(buttonText);
            float textHeight = normalPaint.descent() - normalPaint.ascent();
            canvas.drawText(buttonText,
                    (getMeasuredWidth() - textWidth) / 2,
                    (getMeasuredHeight() - textHeight) / 2 - normalPaint.ascent(),
                    normalPaint);
            setEnabled(true);
            // Ends the loop, since no draw on this branch queues a new tick.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec, 1);
        int height = measureSize(heightMeasureSpec, 2);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed all ticks, so one is sent at once to resume a countdown still in
        // progress.
        if (counting) {
            handler.sendEmptyMessage(tickMessage);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == tickMessage) {
                invalidate();
                // Removing first keeps this path from queuing a second tick beside one already
                // pending.
                handler.removeMessages(tickMessage);
                handler.sendEmptyMessageDelayed(tickMessage, tickDelay);
            }
        }
    };
}
