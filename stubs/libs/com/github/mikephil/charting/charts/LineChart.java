// Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served): LineChart, a View
// that draws its LineData on a Canvas: grid, axis lines and labels, each data set's line, circles and
// value labels. animateX reveals the lines from left to right; pinch zooms, drag pans and a double
// tap zooms in, each when enabled; a tap highlights the nearest point with a vertical line (and a
// horizontal one where its set asks for it), a tap on it again clears that. No legend is drawn.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LineChart extends View {
    private static final float MAX_ZOOM = 20f;
    /** Room above the highest and below the lowest value, as a share of the value range. */
    private static final float SPACE = 0.1f;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private LineData data;
    private Description description = new Description();
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean dragEnabled = true;
    private float phaseX = 1f;
    private LineDataSet highlightSet;
    private Entry highlightEntry;

    /** Zoom factor and pan offset (px) of the plot area. */
    private float zoom = 1f;
    private float transX;
    private float transY;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    // plot area and the data range it shows at zoom 1, set by onDraw
    private float left, top, right, bottom;
    private float xMin, xMax, yMin, yMax;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragEnabled) {
                    return false;
                }
                transX -= distanceX;
                transY -= distanceY;
                clampPan();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                highlightNearest(e.getX());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleTapToZoomEnabled) {
                    return false;
                }
                zoomBy(1.4f, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setDescription(Description desc) {
        // The caption is stored but never drawn here; the library draws an enabled description,
        // which it has by default, in a corner of the chart.
        description = desc;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setData(LineData data) {
        this.data = data;
        highlightSet = null;
        highlightEntry = null;
        invalidate();
    }

    /** Draws the lines growing from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scaleEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Here one factor scales both axes together; the library, with pinch zoom off by default, can
     * scale X and Y apart depending on the gesture.
     */
    private void zoomBy(float factor, float focusX, float focusY) {
        if (!scaleEnabled) {
            return;
        }
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        float applied = newZoom / zoom;
        // keep the point under the focus where it is
        transX = (transX + left - focusX) * applied + focusX - left;
        transY = (transY + top - focusY) * applied + focusY - top;
        zoom = newZoom;
        clampPan();
        invalidate();
    }

    private void highlightNearest(float pixelX) {
        if (data == null) {
            return;
        }
        LineDataSet nearestSet = null;
        Entry nearest = null;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                if (nearest == null || Math.abs(toPixelX(e.getX()) - pixelX) < Math.abs(toPixelX(nearest.getX()) - pixelX)) {
                    nearestSet = set;
                    nearest = e;
                }
            }
        }
        boolean same = nearest != null && nearest == highlightEntry;
        highlightSet = same ? null : nearestSet;
        highlightEntry = same ? null : nearest;
        invalidate();
    }

    private void clampPan() {
        transX = Math.max((right - left) * (1 - zoom), Math.min(0f, transX));
        transY = Math.max((bottom - top) * (1 - zoom), Math.min(0f, transY));
    }

    private float px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private float toPixelX(float x) {
        return left + transX + (x - xMin) / (xMax - xMin) * (right - left) * zoom;
    }

    private float toPixelY(float y) {
        return top + transY + (1 - (y - yMin) / (yMax - yMin)) * (bottom - top) * zoom;
    }

    private float toValueX(float pixel) {
        return xMin + (pixel - left - transX) / ((right - left) * zoom) * (xMax - xMin);
    }

    private float toValueY(float pixel) {
        return yMin + (1 - (pixel - top - transY) / ((bottom - top) * zoom)) * (yMax - yMin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<Entry> all = new ArrayList<>();
        if (data != null) {
            for (LineDataSet set : data.getDataSets()) {
                all.addAll(set.getValues());
            }
        }
        if (all.isEmpty()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(px(12f));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        computeRanges(all);
        computePlotArea();
        clampPan();

        drawGrid(canvas);
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set);
        }
        drawHighlight(canvas);
        drawAxes(canvas);
    }

    private void computeRanges(List<Entry> all) {
        float dataXMin = Float.MAX_VALUE, dataXMax = -Float.MAX_VALUE, dataYMin = Float.MAX_VALUE, dataYMax = -Float.MAX_VALUE;
        for (Entry e : all) {
            dataXMin = Math.min(dataXMin, e.getX());
            dataXMax = Math.max(dataXMax, e.getX());
            dataYMin = Math.min(dataYMin, e.getY());
            dataYMax = Math.max(dataYMax, e.getY());
        }
        xMin = Float.isNaN(xAxis.getAxisMinimum()) ? dataXMin : xAxis.getAxisMinimum();
        xMax = Math.max(dataXMax, xMin);
        if (xMax == xMin) {
            xMax += 1f;
            if (Float.isNaN(xAxis.getAxisMinimum())) {
                xMin -= 1f;
            }
        }
        YAxis yAxis = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        boolean customMin = !Float.isNaN(yAxis.getAxisMinimum());
        float min = customMin ? yAxis.getAxisMinimum() : dataYMin;
        float max = Math.max(dataYMax, min);
        if (max == min) {
            max += 1f;
            if (!customMin) {
                min -= 1f;
            }
        }
        float range = max - min;
        yMin = customMin ? min : min - range * SPACE;
        yMax = max + range * SPACE;
    }

    private void computePlotArea() {
        float offset = px(10f);
        left = offset;
        right = getWidth() - offset;
        top = offset;
        bottom = getHeight() - offset;
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            left += labelWidth(axisLeft) + px(5f);
        }
        if (axisRight.isEnabled() && axisRight.isDrawLabelsEnabled()) {
            right -= labelWidth(axisRight) + px(5f);
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setTextSize(px(xAxis.getTextSize()));
            float labelHeight = paint.getFontSpacing() + px(4f);
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom -= labelHeight;
            } else {
                top += labelHeight;
            }
        }
    }

    private float labelWidth(YAxis axis) {
        paint.setTextSize(px(axis.getTextSize()));
        float width = 0f;
        float[] values = labelValues(axis, yMin, yMax);
        for (float v : values) {
            width = Math.max(width, paint.measureText(format(axis, v, values)));
        }
        return width;
    }

    /** Label positions between min and max: forced count evenly spread, else round steps no finer than the granularity. */
    private static float[] labelValues(AxisBase axis, float min, float max) {
        int count = Math.max(2, axis.getLabelCount());
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = min + i * (max - min) / (count - 1);
            }
            return values;
        }
        double raw = (max - min) / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normal = raw / magnitude;
        double step = (normal <= 1 ? 1 : normal <= 2 ? 2 : normal <= 5 ? 5 : 10) * magnitude;
        step = Math.max(step, axis.getGranularity());
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }

    private static String format(AxisBase axis, float value, float[] all) {
        ValueFormatter formatter = axis.getValueFormatter();
        if (formatter != null) {
            return formatter.getFormattedValue(value);
        }
        float step = all.length > 1 ? Math.abs(all[1] - all[0]) : 1f;
        int decimals = step >= 1f || step == 0f ? 0 : (int) Math.ceil(-Math.log10(step));
        return String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }

    private void drawGrid(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(px(1f));
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float v : labelValues(xAxis, toValueX(left), toValueX(right))) {
                float x = toPixelX(v);
                canvas.drawLine(x, top, x, bottom, paint);
            }
        }
        YAxis yAxis = axisLeft.isEnabled() ? axisLeft : axisRight;
        if (yAxis.isEnabled() && yAxis.isDrawGridLinesEnabled()) {
            for (float v : labelValues(yAxis, toValueY(bottom), toValueY(top))) {
                float y = toPixelY(v);
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        canvas.restore();
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getValues();
        if (entries.isEmpty()) {
            return;
        }
        int shown = Math.max(1, (int) Math.ceil(entries.size() * phaseX));
        canvas.save();
        canvas.clipRect(left, top, right, bottom);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(px(set.getLineWidth()));
        Path path = new Path();
        for (int i = 0; i < shown; i++) {
            Entry e = entries.get(i);
            if (i == 0) {
                path.moveTo(toPixelX(e.getX()), toPixelY(e.getY()));
            } else {
                path.lineTo(toPixelX(e.getX()), toPixelY(e.getY()));
            }
        }
        canvas.drawPath(path, paint);

        if (set.isDrawCirclesEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < shown; i++) {
                Entry e = entries.get(i);
                paint.setColor(set.getCircleColor());
                // The circle and hole radii are fixed here at 4 and 2 dp; the library's defaults
                // are 8 and 4 dp, and each data set can change them.
                canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), px(4f), paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), px(2f), paint);
            }
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(px(set.getValueTextSize()));
        paint.setTextAlign(Paint.Align.CENTER);
        // Every entry's value is labeled here at any zoom; the library skips value labels while
        // there are more entries than its maximum visible count (100 by default) allows at the
        // current zoom.
        for (int i = 0; i < shown; i++) {
            Entry e = entries.get(i);
            String text = set.getValueFormatter() != null ? set.getValueFormatter().getFormattedValue(e.getY())
                    : String.format(Locale.getDefault(), "%.1f", e.getY());
            canvas.drawText(text, toPixelX(e.getX()), toPixelY(e.getY()) - px(6f), paint);
        }
        canvas.restore();
    }

    private void drawHighlight(Canvas canvas) {
        if (highlightEntry == null) {
            return;
        }
        float x = toPixelX(highlightEntry.getX());
        float y = toPixelY(highlightEntry.getY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.rgb(255, 187, 115));
        paint.setStrokeWidth(px(0.5f));
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        canvas.drawLine(x, top, x, bottom, paint);
        if (highlightSet.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(left, y, right, y, paint);
        }
        canvas.restore();
    }

    private void drawAxes(Canvas canvas) {
        if (xAxis.isEnabled()) {
            boolean bottomSide = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float lineY = bottomSide ? bottom : top;
            if (xAxis.isDrawAxisLineEnabled()) {
                axisLinePaint(xAxis);
                canvas.drawLine(left, lineY, right, lineY, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                labelPaint(xAxis, Paint.Align.CENTER);
                float[] values = labelValues(xAxis, toValueX(left), toValueX(right));
                float textY = bottomSide ? lineY + px(4f) - paint.ascent() : lineY - px(4f) - paint.descent();
                for (float v : values) {
                    canvas.drawText(format(xAxis, v, values), toPixelX(v), textY, paint);
                }
            }
        }
        drawYAxis(canvas, axisLeft, left, Paint.Align.RIGHT, -px(5f));
        drawYAxis(canvas, axisRight, right, Paint.Align.LEFT, px(5f));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float lineX, Paint.Align align, float textOffset) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawAxisLineEnabled()) {
            axisLinePaint(axis);
            canvas.drawLine(lineX, top, lineX, bottom, paint);
        }
        if (axis.isDrawLabelsEnabled()) {
            labelPaint(axis, align);
            float[] values = labelValues(axis, toValueY(bottom), toValueY(top));
            for (float v : values) {
                canvas.drawText(format(axis, v, values), lineX + textOffset, toPixelY(v) - (paint.ascent() + paint.descent()) / 2f, paint);
            }
        }
    }

    private void axisLinePaint(AxisBase axis) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getAxisLineColor());
        paint.setStrokeWidth(px(axis.getAxisLineWidth()));
    }

    private void labelPaint(AxisBase axis, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(px(axis.getTextSize()));
        paint.setTextAlign(align);
    }
}
