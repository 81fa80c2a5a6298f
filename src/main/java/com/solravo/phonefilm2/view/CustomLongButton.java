package com.solravo.phonefilm2.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Button whose long click fires only after the press has been held for longClickTime ms. Lifting
 * the finger, or sliding it off the button, before that time fires nothing.
 */
public class CustomLongButton extends AppCompatButton {
    private int longClickTime = ViewConfiguration.getLongPressTimeout();
    /**
     * True only while the hold timer runs performLongClick, so the framework's own long press,
     * which comes at its fixed timeout, is refused.
     */
    private boolean holdFired = false;

    private final Runnable holdRunnable = new Runnable() {
        @Override
        public void run() {
            if (isEnabled() && isPressed()) {
                holdFired = true;
                performLongClick();
                holdFired = false;
            }
        }
    };

    public CustomLongButton(Context context) {
        super(context);
    }

    public CustomLongButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLongButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLongClickTime(int longClickTime) {
        this.longClickTime = longClickTime;
    }

    @Override
    public boolean performLongClick() {
        return holdFired && super.performLongClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(holdRunnable);
                postDelayed(holdRunnable, longClickTime);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(holdRunnable);
                break;
            default:
                // A finger moved off the button unpresses it, which the runnable checks.
                break;
        }
        return handled;
    }
}
