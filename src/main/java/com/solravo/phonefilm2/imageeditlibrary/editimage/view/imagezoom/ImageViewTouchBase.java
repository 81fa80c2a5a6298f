package com.solravo.phonefilm2.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn through two matrices: the base matrix places the picture in the view as the
 * display type says, and the zoom matrix holds the user's zoom and pan on top of it. The image
 * view matrix is base then zoom, mapping picture pixels onto the view.
 */
public class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        /**
         * The whole picture is scaled to fit the view, centred, keeping its aspect ratio.
         */
        FIT_TO_SCREEN
    }

    protected static final float MAX_ZOOM = 4f;

    protected final Matrix baseMatrix = new Matrix();
    protected final Matrix zoomMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final RectF bitmapRect = new RectF();

    /**
     * Null until set: the picture is then shown at its own size, centred.
     */
    private DisplayType displayType;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        zoomMatrix.reset();
        updateBaseMatrix();
    }

    public void setDisplayType(DisplayType type) {
        displayType = type;
        zoomMatrix.reset();
        updateBaseMatrix();
    }

    /**
     * A copy of the current picture-to-view matrix.
     */
    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(zoomMatrix);
        return new Matrix(displayMatrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * The zoom factor the user has added on top of the base placement.
     */
    protected float getZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Shifts the zoom matrix so the zoomed picture leaves no gap on a side where it is larger
     * than the view, and stays centred on an axis where it is smaller.
     */
    protected void center() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        bitmapRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageViewMatrix().mapRect(bitmapRect);
        zoomMatrix.postTranslate(centerDelta(bitmapRect.left, bitmapRect.right, getWidth()),
                centerDelta(bitmapRect.top, bitmapRect.bottom, getHeight()));
    }

    private static float centerDelta(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    protected void applyMatrix() {
        setImageMatrix(getImageViewMatrix());
    }

    private void updateBaseMatrix() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        if (d != null && getWidth() > 0 && getHeight() > 0) {
            float w = d.getIntrinsicWidth();
            float h = d.getIntrinsicHeight();
            float scale = displayType == DisplayType.FIT_TO_SCREEN ? Math.min(getWidth() / w, getHeight() / h) : 1f;
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        }
        applyMatrix();
    }
}
