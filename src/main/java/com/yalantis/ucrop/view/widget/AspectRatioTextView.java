/*
 * Shows one selectable crop aspect-ratio option as text, either a given title or "X:Y", and paints
 * a filled dot under the text while the view is selected. Ratio values come from XML attributes at
 * construction or later from setAspectRatio, and both paths share the same zero check and title
 * update. getRatio can flip the ratio in place, so later titles and ratios reflect every earlier
 * swap.
 */
package com.yalantis.ucrop.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.yalantis.ucrop.R;
import com.yalantis.ucrop.model.AspectRatio;

import java.util.Locale;

public class AspectRatioTextView extends TextView {

    /**
     * Reused by each onDraw to read the canvas clip without allocating during drawing.
     */
    private final Rect clipBounds = new Rect();

    private String ratioTitle;
    private float ratioX;
    private float ratioY;
    /**
     * Width over height, or 0 when either side is 0, which marks a ratio with no fixed shape; e.g.
     * 16 and 9 give about 1.778.
     */
    private float ratio;

    private int dotSize;
    private Paint circlePaint;

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context.obtainStyledAttributes(attrs, R.styleable.ucrop_AspectRatioTextView));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initAttributes(context.obtainStyledAttributes(attrs, R.styleable.ucrop_AspectRatioTextView));
    }

    private void applyActiveColor(@ColorInt int activeColor) {
        // The paint may not exist yet, in which case only the text colors are set.
        if (circlePaint != null) {
            circlePaint.setColor(activeColor);
        }

        // The selected state maps to the active color and the second entry is the fallback for
        // every other state; order matters because the first matching entry wins.
        setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {0}},
                new int[]{
                        activeColor,
                        ContextCompat.getColor(getContext(), R.color.ucrop_color_widget)
                }
        ));
    }

    private void initAttributes(@NonNull TypedArray attributes) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        ratioTitle = attributes.getString(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_title);
        ratioX = attributes.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_x, 0.0F);
        ratioY = attributes.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_y, 0.0F);
        if (ratioX == 0.0F || ratioY == 0.0F) {
            ratio = 0.0F;
        } else {
            ratio = ratioX / ratioY;
        }

        // Dot diameter in pixels; onDraw uses half of it as the circle radius.
        dotSize = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_size_dot_scale_text_view);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);

        updateTitle();

        // Runs after the paint is created so the dot and the selected text start with the same
        // active color.
        applyActiveColor(getResources().getColor(R.color.ucrop_color_widget_active));
        // Recycled last; the array must not be read after this.
        attributes.recycle();
    }

    private void updateTitle() {
        if (!TextUtils.isEmpty(ratioTitle)) {
            setText(ratioTitle);
        } else {
            // The fallback title truncates each side to int, so 16 and 9 show "16:9" but 1.5 and 1
            // show "1:1"; Locale.US keeps Western digits.
            setText(String.format(Locale.US, "%d:%d", (int) ratioX, (int) ratioY));
        }
    }

    private void swapAspectRatio() {
        // A zero ratio has no orientation, so it is left unchanged.
        if (ratio != 0.0F) {
            float tempRatioX = ratioX;
            ratioX = ratioY;
            ratioY = tempRatioX;
            // e.g. 16:9 (about 1.778) becomes 9:16 (0.5625).
            ratio = ratioX / ratioY;
        }
    }

    /**
     * Passing true swaps the stored sides and retitles the view before returning, so two true
     * calls in a row restore the first ratio.
     */
    public float getRatio(boolean swapRatio) {
        if (swapRatio) {
            swapAspectRatio();
            updateTitle();
        }
        return ratio;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            canvas.getClipBounds(clipBounds);
            float cX = (clipBounds.right - clipBounds.left) / 2.0f;
            // dotSize / 2 is integer division, so a 5 px dot gets a 2 px radius; the centre sits
            // dotSize above the clip bottom.
            canvas.drawCircle(cX, clipBounds.bottom - dotSize, dotSize / 2,
                    circlePaint);
        }
    }

    public void setActiveColor(@ColorInt int activeColor) {
        applyActiveColor(activeColor);
        // Redraws so the dot picks up the new paint color at once.
        invalidate();
    }

    /**
     * Unlike the XML path, this does not touch gravity or colors; it only replaces the ratio and
     * the title.
     */
    public void setAspectRatio(@NonNull AspectRatio aspectRatio) {
        ratioTitle = aspectRatio.getAspectRatioTitle();
        ratioX = aspectRatio.getAspectRatioX();
        ratioY = aspectRatio.getAspectRatioY();
        if (ratioX == 0.0F || ratioY == 0.0F) {
            ratio = 0.0F;
        } else {
            ratio = ratioX / ratioY;
        }

        updateTitle();
    }
}
