/*
 * Turns touches into zoom and pan on the zoom matrix that ImageViewTouchBase keeps on top of its
 * base placement. onTouchEvent gives each event to the scale detector first, and to the gesture
 * detector only while no pinch runs, so one gesture never both zooms and pans. Each zoom or pan
 * step changes zoomMatrix, then center() removes gaps, then applyMatrix() shows base-then-zoom.
 * center must come before applyMatrix, since it reads the updated matrix and shifts it again.
 * Flings never move the picture; they only reach the listener, if one is set.
 */
package com.solravo.phonefilm2.imageeditlibrary.editimage.view.imagezoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Zoomable image view: two fingers zoom about their focus (from the base placement up to
 * MAX_ZOOM times), one finger pans a zoomed picture, and flings are handed to the fling listener.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    public interface OnImageFlingListener {
        void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
    }

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnImageFlingListener flingListener;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float zoom = getZoom();
                // The new zoom is clamped to the range 1 to MAX_ZOOM. For example, zoom 3.5 with
                // factor 1.5 gives 5.25, which is clamped to 4, so the step scales by 4 / 3.5,
                // about 1.14.
                float target = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                // Scaling by the ratio about the focus keeps the picture point between the fingers
                // where it is.
                zoomMatrix.postScale(target / zoom, target / zoom, detector.getFocusX(), detector.getFocusY());
                center();
                applyMatrix();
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
                // Panning is refused during a multi-finger touch or a pinch, and when the picture
                // is not zoomed in.
                if (e2.getPointerCount() > 1 || scaleDetector.isInProgress() || getZoom() <= 1f) {
                    return false;
                }
                // Scroll distances are the old position minus the new one, so they are negated to
                // move the picture with the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                center();
                applyMatrix();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (flingListener != null) {
                    flingListener.onFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
    }

    public void setFlingListener(OnImageFlingListener listener) {
        flingListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true for every event keeps the rest of each gesture coming to this view.
        return true;
    }
}
