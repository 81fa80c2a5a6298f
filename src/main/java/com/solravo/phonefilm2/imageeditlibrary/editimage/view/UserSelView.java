/*
 * Shows one bitmap through a Matrix and lets the user move, scale and rotate it by touch.
 * layoutBitmap centers the image and builds the Matrix plus a set of rectangles that follow it:
 * imageRect, a frameRect grown 25px on each side, and 60x60 corner handles. A one-finger drag
 * inside imageRect calls translate, which shifts the Matrix and every rectangle by the same delta.
 * With two pointers down, transformByGesture either scales or rotates about the image center,
 * depending on transformMode. Touch start hides the owning EditImageActivity's watermark, and
 * touch end shows it again.
 */
package com.solravo.phonefilm2.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.imageeditlibrary.editimage.EditImageActivity;

import app.util.misc.RectUtils;

public class UserSelView extends View {

    private Paint maskPaint = new Paint();
    private Paint linePaint = new Paint();

    /**
     * Width of imageRect right after layout, used as the reference when limiting how far a scale
     * gesture may shrink the image.
     */
    private float initialWidth;
    /**
     * imageRect grown by 25px on every side by expandFrame, and rebuilt from imageRect after each
     * scale step.
     */
    public RectF frameRect;

    /**
     * 60x60 square centered on the frame's top-left corner. translate moves it, but rotation does
     * not.
     */
    public RectF topLeftHandle;
    public Bitmap bitmap;

    public RectF bottomRightHandle;
    /**
     * Copies of the corner handles that are also rotated about the image center by
     * RectUtils.rotateRect, using the accumulated rotation.
     */
    public RectF rotatedBottomRightHandle;
    public RectF rotatedTopLeftHandle;

    /**
     * Screen-space box of the unrotated image, also used for hit-testing touches, so the hit area
     * does not rotate with the picture.
     */
    public RectF imageRect;
    public Rect srcRect;

    /**
     * Maps bitmap pixels to screen pixels for onDraw. Each transform is post-concatenated, so
     * operations apply in the order they happen.
     */
    public Matrix matrix;

    private Point touchPoint =
            new Point(0, 0);

    private Rect touchRect;

    /**
     * Sum of every angle passed to Matrix.postRotate, in the degrees that method takes.
     */
    public float rotation = 0F;

    // 1 = scale, 2 = rotate
    public int transformMode = 1;

    /**
     * Lower bound on the ratio of new width to initialWidth. A scale step that would go below it
     * is ignored.
     */
    private static final double EPSILON = 9.999999998199587e-24;

    private static int STATE_IDLE=0;

    private static int STATE_DRAG=1;

    private static int STATE_MULTI_TOUCH=3;

    /**
     * STATE_IDLE, STATE_DRAG or STATE_MULTI_TOUCH. ACTION_MOVE uses it to choose between
     * translating and gesture transforms.
     */
    private int touchMode;

    /**
     * Pointer position at the previous event, so each ACTION_MOVE applies only the change since
     * the last one.
     */
    private float lastX, lastY;

    private Context context;

    /**
     * Non-null only when the hosting Context is an EditImageActivity, so watermark calls are
     * skipped otherwise.
     */
    private EditImageActivity editActivity;

    public UserSelView(Context context) {

        super(context);

        this.init(context);
    }

    public UserSelView(Context context, AttributeSet attrs) {

        super(context, attrs);

        this.init(context);
    }

    public UserSelView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        this.init(context);
    }

    /**
     * Coordinates are truncated to ints before the test against imageRect.
     */
    private boolean isTouchInside(float eventX, float eventY) {

        this.touchPoint.set((int) eventX, (int) eventY);

        return this.imageRect.contains(this.touchPoint.x, this.touchPoint.y);
    }

    /**
     * Euclidean distance between pointers 0 and 1. The event must carry at least two pointers.
     */
    private float getPointerDistance(MotionEvent e) {

        float x = e.getX(0) - e.getX(1);

        float y = e.getY(0) - e.getY(1);

        return (float) Math.sqrt(x * x + y * y);
    }

    private void init(Context context) {

        this.context = context;
        touchMode = STATE_IDLE;
        this.maskPaint.setColor(0xFFFF0000);

        this.maskPaint.setAlpha(100);

        if(context instanceof EditImageActivity){
            editActivity = (EditImageActivity)context;
        }

    }

    /**
     * Uses getX/getY without an index, which read the first pointer.
     */
    private PointF getEventPoint(MotionEvent e) {
        float r = e.getX();
        float l = e.getY();
        return new PointF(r, l);
    }

    /**
     * Grows the frame outward by 25px per side, so each dimension gains 50px.
     */
    private void expandFrame() {

        this.frameRect.left -= 25.0F;

        this.frameRect.right += 25.0F;

        this.frameRect.top -= 25.0F;

        this.frameRect.bottom += 25.0F;
    }

    /**
     * Layout reads getWidth/getHeight, so the view should already be measured when this is called.
     */
    public void setBitmap(final Bitmap updateBit) {

        this.bitmap = updateBit;

        this.layoutBitmap();

        this.invalidate();
    }

    /**
     * Drops only the bitmap and resets the Matrix to identity. The rectangles keep their last
     * values, and the toast appears only if a bitmap was present.
     */
    public void clearBitmap() {
        if (bitmap != null) {
            bitmap = null;
            matrix = new Matrix();
            invalidate();
            ToastUtils.showLong(getContext().getString(R.string.u_edit_clear));
        }
    }

    /**
     * Rebuilds all geometry from scratch, which discards any earlier move, scale or rotation.
     */
    public void layoutBitmap() {
        if (this.bitmap != null) {
            this.srcRect = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
            // The display width is never below half the view width and never shrinks a wider
            // bitmap. Example: view 1080x1920 with bitmap 400x300 gives displayW = max(400, 540) =
            // 540.
            int displayW = Math.max(this.bitmap.getWidth(), this.getWidth() >> 1);
            // Keeps the aspect ratio with integer division. In the example, 540*300/400 = 405, and
            // imageRect becomes (270, 758, 810, 1163).
            int displayH = (displayW * this.bitmap.getHeight()) / this.bitmap.getWidth();
            int left = (this.getWidth() >> 1) - (displayW >> 1);
            int top = (this.getHeight() >> 1) - (displayH >> 1);
            this.imageRect = new RectF(left, top, left + displayW, top + displayH);
            this.matrix = new Matrix();
            // Translate first, then scale about the same top-left point, so the bitmap origin
            // stays at imageRect's corner. In the example, both factors are 540/400 = 1.35.
            this.matrix.postTranslate(this.imageRect.left, this.imageRect.top);
            this.matrix.postScale(displayW / (float) this.bitmap.getWidth(), displayH / (float) this.bitmap.getHeight(), this.imageRect.left, this.imageRect.top);
            this.initialWidth = this.imageRect.width();
            this.frameRect = new RectF(this.imageRect);
            this.expandFrame();
            this.touchRect = new Rect(0, 0, 50, 50);
            // Handles extend 30px on each side of the frame corner, so each handle is a 60x60
            // square.
            this.topLeftHandle = new RectF(this.frameRect.left - 30.0F, this.frameRect.top - 30.0F, this.frameRect.left + 30.0F, this.frameRect.top + 30.0F);
            this.bottomRightHandle = new RectF(this.frameRect.right - 30.0F, this.frameRect.bottom - 30.0F, this.frameRect.right + 30.0F, this.frameRect.bottom + 30.0F);
            this.rotatedBottomRightHandle = new RectF(this.bottomRightHandle);
            this.rotatedTopLeftHandle = new RectF(this.topLeftHandle);
        }
    }

    /**
     * acos(0) is pi/2, so each call turns the image 90 degrees clockwise about the center of
     * imageRect.
     */
    public void rotate90() {

        float angleInDegrees = (float) Math.toDegrees(Math.acos(0.0D));

        this.rotation += angleInDegrees;

        this.matrix.postRotate(angleInDegrees, this.imageRect.centerX(), this.imageRect.centerY());

        // rotateRect receives the accumulated rotation, not the 90-degree step.
        RectUtils.rotateRect(this.rotatedBottomRightHandle, this.imageRect.centerX(), this.imageRect.centerY(), this.rotation);

        RectUtils.rotateRect(this.rotatedTopLeftHandle, this.imageRect.centerX(), this.imageRect.centerY(), this.rotation);

        this.invalidate();
    }

    /**
     * Does nothing until layoutBitmap has run. The value is added to rotation and passed to
     * Matrix.postRotate as degrees.
     */
    public void rotateBy(float angrad) {

        if (this.matrix != null && this.imageRect != null && this.rotatedBottomRightHandle != null && this.rotatedTopLeftHandle != null) {
            this.rotation += angrad;

            this.matrix.postRotate(angrad, this.imageRect.centerX(), this.imageRect.centerY());

            RectUtils.rotateRect(this.rotatedBottomRightHandle, this.imageRect.centerX(), this.imageRect.centerY(), this.rotation);

            RectUtils.rotateRect(this.rotatedTopLeftHandle, this.imageRect.centerX(), this.imageRect.centerY(), this.rotation);

            this.invalidate();
        }
    }

    /**
     * Assumes layout has run and does not redraw. onTouchEvent calls invalidate after it.
     */
    public void translate(final float dx, final float dy) {

        this.matrix.postTranslate(dx, dy);

        this.imageRect.offset(dx, dy);

        this.frameRect.offset(dx, dy);

        this.topLeftHandle.offset(dx, dy);

        this.bottomRightHandle.offset(dx, dy);

        this.rotatedBottomRightHandle.offset(dx, dy);

        this.rotatedTopLeftHandle.offset(dx, dy);
    }

    /**
     * Same shift as translate, but skipped when any geometry is still null, and it triggers a
     * redraw.
     */
    public void translateIfReady(final float dx, final float dy) {
        if ((this.matrix != null) && (this.imageRect != null) && (this.topLeftHandle != null) && (this.bottomRightHandle != null) && (this.frameRect != null) && (this.rotatedBottomRightHandle != null) && (this.rotatedTopLeftHandle != null)) {
            this.matrix.postTranslate(dx, dy);

            this.imageRect.offset(dx, dy);

            this.frameRect.offset(dx, dy);

            this.topLeftHandle.offset(dx, dy);

            this.bottomRightHandle.offset(dx, dy);

            this.rotatedBottomRightHandle.offset(dx, dy);

            this.rotatedTopLeftHandle.offset(dx, dy);

            this.invalidate();
        }
    }

    /**
     * Compares the vector from the image center to the old point with the vector to the new point
     * (old plus delta). Only the distance or the angle between them is used.
     */
    public void transformByGesture(final float oldx1, final float oldy1, final float dx1, final float dy1) {

        float cx = this.imageRect.centerX();

        float cy = this.imageRect.centerY();

        // (aa, bb) points from the center to the old position, and (cc, dd) to the new one.
        float aa = oldx1 - cx;

        float bb = oldy1 - cy;

        float cc = dx1 + oldx1 - cx;

        float dd = dy1 + oldy1 - cy;

        float ab = (float) Math.sqrt(aa * aa + bb * bb);

        float cd = (float) Math.sqrt(cc * cc + dd * dd);

        // Scale by the ratio of distances from the center. Example: a pointer moving from 100px to
        // 150px away from the center gives ratio 1.5.
        if (1 == this.transformMode) {
            float ratio = cd / ab;

            // The scale is refused before any state changes, so the Matrix and rectangles stay
            // consistent.
            if (this.imageRect.width() * ratio / this.initialWidth < EPSILON) {

                return;
            }

            this.matrix.postScale(ratio, ratio, this.imageRect.centerX(), this.imageRect.centerY());

             RectUtils.scaleRect(this.imageRect,ratio);

            this.frameRect.set(this.imageRect);

            this.expandFrame();

            // offsetTo keeps each handle at 60x60 and centers it again on the resized frame's
            // corner. The rotated copies are re-anchored to unrotated positions here.
            this.bottomRightHandle.offsetTo(this.frameRect.right - 30.0F, this.frameRect.bottom - 30.0F);

            this.topLeftHandle.offsetTo(this.frameRect.left - 30.0F, this.frameRect.top - 30.0F);

            this.rotatedBottomRightHandle.offsetTo(this.frameRect.right - 30.0F, this.frameRect.bottom - 30.0F);

            this.rotatedTopLeftHandle.offsetTo(this.frameRect.left - 30.0F, this.frameRect.top - 30.0F);
        } else if (2 == this.transformMode) {
            // The dot product divided by both lengths gives the cosine of the angle between the
            // old and new vectors.
            float ab_cd = aa * cc + bb * dd;

            double cosine = ab_cd / (ab * cd);

            // Rounding can push the cosine slightly past plus or minus 1, where acos has no real
            // result, so such steps are skipped.
            if (!(cosine > 1.0D) && !(cosine < -1.0D)) {
                float crossproduct = aa * dd - cc * bb;

                // With y pointing down, a positive cross product is a clockwise turn, which
                // matches positive postRotate angles. Example: (100,0) to (0,100) gives cosine 0,
                // cross 10000, so +90 degrees.
                float sign = crossproduct > 0.0F ? 1.0F : -1.0F;

                float angleD = sign * (float) Math.toDegrees(Math.acos(cosine));

                this.rotation += angleD;

                this.matrix.postRotate(angleD, this.imageRect.centerX(), this.imageRect.centerY());

                RectUtils.rotateRect(this.rotatedBottomRightHandle, this.imageRect.centerX(), this.imageRect.centerY(), this.rotation);

                RectUtils.rotateRect(this.rotatedTopLeftHandle, this.imageRect.centerX(), this.imageRect.centerY(), this.rotation);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Nothing is drawn until a bitmap is set. The Matrix alone places, scales and rotates it.
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, this.matrix, null);

        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Starts from the base View result, so later branches may override it to claim or release
        // the gesture.
        boolean handled = super.onTouchEvent(event);
        int pCount = event.getPointerCount();
        final int action = event.getAction();
        final float eventX = event.getX();
        final float eventY = event.getY();

        if (this.bitmap == null) {
            return handled;
        }
        // Masking drops the pointer index bits, so ACTION_POINTER_DOWN matches for any finger.
        switch (action & 0xFF) {
            case MotionEvent.ACTION_DOWN:
                // Only a press inside the unrotated imageRect starts a drag.
                if (isTouchInside(eventX, eventY)) {
                    touchMode = STATE_DRAG;

                    lastX = eventX;
                    lastY = eventY;

                    handled = true;
                }
                // When the press misses and no gesture is active, only a redraw happens. Otherwise
                // an active gesture hides the watermark.
                if (!handled && this.bitmap != null && (touchMode == STATE_IDLE)) {

                    this.invalidate();
                }else{
                    if(editActivity != null && STATE_IDLE != touchMode){
                        editActivity.setWatermarkVisible(false);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Tests and records the first pointer, not the one that just went down.
                if (isTouchInside(eventX, eventY)) {
                    touchMode = STATE_MULTI_TOUCH;
                    PointF eventPoint = getEventPoint(event);
                    lastX = eventPoint.x;
                    lastY = eventPoint.y;

                    handled = true;
                }
                if (!handled && this.bitmap != null && (touchMode == STATE_IDLE)) {

                    this.invalidate();
                }
                break;

            case MotionEvent.ACTION_MOVE: {

                // Applies only the delta since the last event, then stores the new position.
                if (touchMode == STATE_DRAG) {
                    translate((eventX - lastX), (eventY - lastY));
                    this.invalidate();
                    lastX = eventX;
                    lastY = eventY;
                } else if ((STATE_MULTI_TOUCH == touchMode) && (2 == pCount)) {
                    PointF eventPoint = getEventPoint(event);
                    transformByGesture(lastX, lastY, eventPoint.x - lastX, eventPoint.y - lastY);
                    this.invalidate();
                    lastX = eventPoint.x;
                    lastY = eventPoint.y;
                }

                // Consumes every move once a bitmap is set, even outside a gesture.
                return true;
            }

            // Ends the gesture and returns false, then restores the watermark.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                touchMode = STATE_IDLE;
                handled = false;
                if(editActivity != null){
                    editActivity.setWatermarkVisible(true);
                }
                break;
            }
            // Other actions, such as a second finger lifting, restore the watermark but keep
            // touchMode.
            default:
                if(editActivity != null){
                    editActivity.setWatermarkVisible(true);
                }
                break;
        }
        return handled;
    }

}
