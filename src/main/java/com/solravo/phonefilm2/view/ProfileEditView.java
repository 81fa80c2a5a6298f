/*
 * Shows a set of polylines, each a list of "x,y" strings, inside a movable and resizable dashed
 * frame, and lets the user nudge or scale the points of selected paths that lie inside that frame.
 * setPathData must run after layout: it fixes the scale and the frame from the view size, scales
 * the source points into converterPaths and calls rebuildPaths. Each editing method (applyAdjust,
 * scaleSelected, setSelectIndexList) changes converterPaths or the selection and then calls
 * rebuildPaths. rebuildPaths recomputes the Paths, the red marker points and the content extent
 * that onDraw and checkOverflow read. Arrow handle presses are only reported as JobState events on
 * the default EventBus, while frame drags and resizes are applied here and reported as well.
 */
package com.solravo.phonefilm2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.ProfileCustomScaleBean;
import com.solravo.phonefilm2.ui.ProfileCustomActivity;

import app.text.ScreenUtils;
import app.util.BitmapRecycler;
import app.bluetooth.JobState;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ProfileEditView extends View {
    /**
     * Each source rectangle covers its whole handle bitmap, so drawBitmap stretches the full image
     * into the destination handle rect.
     */
    private Rect zoomSrcRect;
    private Rect dragSrcRect;
    private Rect upSrcRect;
    private Rect downSrcRect;
    private Rect leftSrcRect;
    private Rect rightSrcRect;

    /**
     * Codes returned by checkOverflow: STATE_DRAG when the content is too wide, STATE_ZOOM when it
     * is too tall, and 0 otherwise.
     */
    public final static int STATE_NONE = 0;
    public final static int STATE_UP = 1;
    public final static int STATE_DOWN = 2;
    public final static int STATE_LEFT = 3;
    public final static int STATE_RIGHT = 4;
    public final static int STATE_DRAG = 5;
    public final static int STATE_ROTATE = 7;
    public final static int STATE_ZOOM = 6;

    private Bitmap dragBitmap;
    private Bitmap zoomBitmap;
    private Bitmap upBitmap;
    private Bitmap downBitmap;
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    /**
     * Second bitmap set, drawn for the arrow handles when adjustMode is not 1.
     */
    private Bitmap upActiveBitmap;
    private Bitmap downActiveBitmap;
    private Bitmap leftActiveBitmap;
    private Bitmap rightActiveBitmap;
    /**
     * Set only when the view is created with that activity as its context; while it is null, touch
     * presses are consumed but no arrow event is posted.
     */
    private ProfileCustomActivity profileActivity;

    private Paint borderPaint;
    private Paint selectedPaint;
    private Paint normalPaint;
    private Paint pointPaint;

    /**
     * The dashed frame in view pixels; points of selected paths can be edited only while their
     * display position lies inside it.
     */
    private RectF cropRect;
    /**
     * Hit and draw areas of the handles, rebuilt by updateHandleRects whenever cropRect changes.
     */
    private RectF topHandleRect;
    private RectF bottomHandleRect;
    private RectF leftHandleRect;
    private RectF rightHandleRect;
    private RectF zoomRect;
    private RectF dragRect;

    /**
     * Half the side of each handle square: a handle spans 2 * handleSize around its anchor, 40dp
     * across.
     */
    public static final int handleSize = ScreenUtils.dpToPx(20.0F);
    /**
     * Values held in touchMode; applyAdjust also takes the four arrow values as its operator.
     */
    static public int noSelection = -1;
    static public int MODE_NONE = 0;
    static public int MODE_UP = 1;
    static public int MODE_DOWN = 2;
    static public int MODE_LEFT = 3;
    static public int MODE_RIGHT = 4;
    static public int MODE_DRAG = 5;
    static public int MODE_ZOOM = 6;
    private int touchMode;

    /**
     * Last touch position, so each MOVE applies only the delta since the previous event.
     */
    private float lastX;
    private float lastY;

    /**
     * Points as given to setPathData, before scaling.
     */
    private ArrayList<ArrayList<String>> sourcePaths;
    /**
     * Working copy of the points: source points times scale, written back as "x,y" strings by
     * every edit; x is mirrored only when mapped to the screen.
     */
    private ArrayList<ArrayList<String>> converterPaths = new ArrayList<ArrayList<String>>();
    /**
     * Path indexes as decimal strings, matched against i + "", so "3" selects the fourth path.
     */
    private ArrayList<String> selectedIndexes = new ArrayList<String>();

    /**
     * 1 selects the first arrow bitmap set and makes an arrow press post JobState 0; any other
     * value selects the second set and posts JobState 1 with 0.1.
     */
    public int adjustMode = 0;
    /**
     * Parallel lists filled by rebuildPaths: drawnPaths[i] is drawn with selectedPaint when
     * pathSelectedFlags[i] is "1", and selectedPoints holds the display "x,y" of each point of a
     * selected path that lies in the frame.
     */
    public ArrayList<Path> drawnPaths = new ArrayList<Path>();
    public ArrayList<String> pathSelectedFlags = new ArrayList<String>();
    public ArrayList<String> selectedPoints = new ArrayList<String>();

    /**
     * Image size passed to setPathData; together with scale it gives the centering offset and the
     * overflow limits.
     */
    private float imageWidth;
    private float imageHeight;
    private float scale;
    /**
     * Size of the bounding box of all drawn points in view pixels, set by rebuildPaths.
     */
    private float contentWidth;
    private float contentHeight;

    private boolean showRuler = false;

    public ProfileEditView(Context context) {
        super(context);
        initPaintsAndBitmaps(context);
    }

    public ProfileEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaintsAndBitmaps(context);
    }

    public ProfileEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaintsAndBitmaps(context);
    }

    /**
     * Multiplies both parts of an "x,y" string by scale, so "10,4" with 2 gives "20.0,8.0". A
     * string that does not split into exactly two parts comes back unchanged. An empty part yields
     * "", which later loops skip because it splits into one part.
     */
    private String scalePoint(String point, float scale) {
        String result = point;
        String[] points = point.split(",");
        if (2 == points.length) {
            String s0 = points[0];
            String s1 = points[1];
            if (s1.isEmpty() || s0.isEmpty()) {
                return "";
            }
            result = Float.parseFloat(s0) * scale + "," + Float.parseFloat(s1) * scale;
        }
        return result;
    }

    /**
     * Called from every constructor. It reads the host activity, builds the four paints and
     * decodes the handle bitmaps; the source rects read the bitmap sizes, so decoding must come
     * first.
     */
    private void initPaintsAndBitmaps(Context context) {
        touchMode = MODE_NONE;
        if (context instanceof ProfileCustomActivity) {
            this.profileActivity = (ProfileCustomActivity) context;
        }

        //边框
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(getResources().getColor(R.color.gray));
        borderPaint.setStrokeWidth(1);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        // Frame outline drawn as 10px dashes with 5px gaps.
        borderPaint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

        //被选中path画笔
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setDither(true);
        selectedPaint.setColor(getResources().getColor(R.color.color_main));
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeJoin(Paint.Join.ROUND);
        selectedPaint.setStrokeCap(Paint.Cap.ROUND);
        selectedPaint.setStrokeWidth(2);

        //普通path画笔
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setAntiAlias(true);
        normalPaint.setDither(true);
        normalPaint.setColor(Color.BLACK);
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeJoin(Paint.Join.ROUND);
        normalPaint.setStrokeCap(Paint.Cap.ROUND);
        normalPaint.setStrokeWidth(2);

        //选中点画笔
        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setAntiAlias(true);
        pointPaint.setDither(true);
        pointPaint.setColor(Color.RED);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeJoin(Paint.Join.ROUND);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        pointPaint.setStrokeWidth(2);


        // Decoded once per view; recycleBitmaps frees them.
        dragBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_drag);
        zoomBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_zoom);
        upBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_up);
        downBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_down);
        leftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_left);
        rightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_right);
        upActiveBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_up2);
        downActiveBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_down2);
        leftActiveBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_left2);
        rightActiveBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.u_profile_custom_right2);

        // The second arrow set is drawn with these same source rects.
        zoomSrcRect = new Rect(0, 0, zoomBitmap.getWidth(), zoomBitmap.getHeight());
        dragSrcRect = new Rect(0, 0, dragBitmap.getWidth(), dragBitmap.getHeight());
        upSrcRect = new Rect(0, 0, upBitmap.getWidth(), upBitmap.getHeight());
        downSrcRect = new Rect(0, 0, downBitmap.getWidth(), downBitmap.getHeight());
        leftSrcRect = new Rect(0, 0, leftBitmap.getWidth(), leftBitmap.getHeight());
        rightSrcRect = new Rect(0, 0, rightBitmap.getWidth(), rightBitmap.getHeight());
    }

    /**
     * Recreates each handle square centred on its anchor: drag on the frame centre, zoom on the
     * bottom-right corner and the four arrows on the edge midpoints. Must follow any change to
     * cropRect, since touch hit tests read these rects.
     */
    private void updateHandleRects() {
        dragRect = new RectF(cropRect.centerX() - handleSize, cropRect.centerY() - handleSize,
                cropRect.centerX() + handleSize, cropRect.centerY() + handleSize);
        zoomRect = new RectF(cropRect.right - handleSize, cropRect.bottom - handleSize,
                cropRect.right + handleSize, cropRect.bottom + handleSize);
        topHandleRect = new RectF(cropRect.centerX() - handleSize, cropRect.top - handleSize,
                cropRect.centerX() + handleSize, cropRect.top + handleSize);
        bottomHandleRect = new RectF(cropRect.centerX() - handleSize, cropRect.bottom - handleSize,
                cropRect.centerX() + handleSize, cropRect.bottom + handleSize);
        leftHandleRect = new RectF(cropRect.left - handleSize, cropRect.centerY() - handleSize,
                cropRect.left + handleSize, cropRect.centerY() + handleSize);
        rightHandleRect = new RectF(cropRect.right - handleSize, cropRect.centerY() - handleSize,
                cropRect.right + handleSize, cropRect.centerY() + handleSize);
    }

    /**
     * Needs the view to be laid out, because getWidth and getHeight drive the scale and the frame.
     * With a 1080x1920 view and a 300x400 image, widthScale is 1080/450 = 2.4 and heightScale is
     * 1920/600 = 3.2, so scale is 2. The frame is inset by (1080-600)/4 = 120 and (1920-800)/4 =
     * 280, giving (120, 280, 960, 1640).
     */
    public void setPathData(ArrayList<ArrayList<String>> data, float width, float height) {
        sourcePaths = data;
        this.imageWidth = width;
        this.imageHeight = height;

        float widthScale = (float) getWidth() / (width * 1.5f);
        float heightScale = (float) getHeight() / (height * 1.5f);
        float scale = Math.min(widthScale, heightScale);

        // Truncated to a whole number when at least 1: 2.4 becomes 2. A factor below 1 is kept as is.
        this.scale = scale < 1 ? scale : (int) scale;

        float rectWidth = getWidth() * 1.0f;
        float rectHeight = getHeight() * 1.0f;

        float sliderDistanceX = (rectWidth - width * this.scale) / 4;
        float sliderDistanceY = (rectHeight - height * this.scale) / 4;
        cropRect = new RectF(sliderDistanceX, sliderDistanceY,rectWidth - sliderDistanceX,
                rectHeight - sliderDistanceY);

        updateHandleRects();

        // Each source point is scaled into converterPaths, which rebuildPaths then maps to the
        // screen.
        for (int i = 0; i < sourcePaths.size(); ++i) {
            ArrayList<String> pointArray = sourcePaths.get(i);
            ArrayList<String> points = new ArrayList<String>();
            for (int j = 0; j < pointArray.size(); ++j) {
                String pointFormat = pointArray.get(j);
                String scalePoint = scalePoint(pointFormat, this.scale);
                points.add(scalePoint);
            }
            converterPaths.add(points);
        }
        rebuildPaths();
    }

    /**
     * Moves each point of a selected path that shows inside the frame by scaleUnit * scale pixels;
     * other points, even of the same path, stay put. LEFT and RIGHT work on mirrored x: with
     * stored x 100, scaleUnit 0.5 and scale 2, LEFT gives stored 101, which is drawn 1 pixel
     * further left. UP and DOWN change stored y directly.
     */
    public synchronized void applyAdjust(int operator, float scaleUnit) {
        float rectWidth = getWidth() * 1.0f;
        float rectHeight = getHeight() * 1.0f;
        // Half the free space around the scaled image, which centres it. rebuildPaths and
        // scaleSelected use the same mapping, so all three must stay in step.
        float sliderDistanceX = (rectWidth - imageWidth * this.scale) / 2;
        float sliderDistanceY = (rectHeight - imageHeight * this.scale) / 2;

        for (int i = 0; i < converterPaths.size(); ++i) {
            Boolean isShowing = true;
            ArrayList<String> pointArray = converterPaths.get(i);

            // Only paths whose index is in selectedIndexes are moved.
            if (selectedIndexes.contains(i + "")) {
                isShowing = true;
            } else {
                isShowing = false;
            }
            for (int j = 0; j < pointArray.size(); ++j) {
                String pointFormat = pointArray.get(j);
                String[] points = pointFormat.split(",");
                if (2 == points.length) {
                    String s0 = points[0];
                    String s1 = points[1];
                    if (s1.isEmpty() || s0.isEmpty()) {
                        continue;
                    }

                    // Display position, with x mirrored against the view's right side. With view
                    // width 1080, image width 300 and scale 2, the offset is 240, so stored x 100
                    // shows at 740.
                    float mDisplayX = Float.parseFloat(s0) * -1 - sliderDistanceX + rectWidth;
                    float mDisplayY = Float.parseFloat(s1) + sliderDistanceY;

                    if (isShowing && cropRect.contains(mDisplayX, mDisplayY)) {
                        if (MODE_LEFT == operator) {
                            float x = mDisplayX - (scaleUnit * this.scale);

                            // Maps back to stored space, where the value is the negated stored x,
                            // so stored x grows by the step.
                            float newX = x - rectWidth + sliderDistanceX;
                            mDisplayX = newX;
                            String newXConverter0 = Float.toString(mDisplayX * -1.0f);
                            String newYConverter1 = s1;

                            pointFormat = newXConverter0 + "," + newYConverter1;
                            pointArray.set(j, pointFormat);
                        } else if (MODE_RIGHT == operator) {
                            float x = mDisplayX + (scaleUnit * this.scale);
                            float newX = x - rectWidth + sliderDistanceX;
                            mDisplayX = newX;
                            String newXConverter0 = Float.toString(mDisplayX * -1.0f);
                            String newYConverter1 = s1;

                            pointFormat = newXConverter0 + "," + newYConverter1;
                            pointArray.set(j, pointFormat);
                        } else if (MODE_UP == operator) {
                            float y = mDisplayY - (scaleUnit * this.scale);
                            // Maps back to stored y: the stored value drops by the step, which
                            // raises the point on screen.
                            float newY = y - sliderDistanceY;
                            mDisplayY = newY;
                            String newXConverter0 = s0;
                            String newYConverter1 = Float.toString(mDisplayY);

                            pointFormat = newXConverter0 + "," + newYConverter1;
                            pointArray.set(j, pointFormat);
                        } else if (MODE_DOWN == operator) {
                            float y = mDisplayY + (scaleUnit * this.scale);
                            float newY = y - sliderDistanceY;
                            mDisplayY = newY;
                            String newXConverter0 = s0;
                            String newYConverter1 = Float.toString(mDisplayY);

                            pointFormat = newXConverter0 + "," + newYConverter1;
                            pointArray.set(j, pointFormat);
                        }
                    }
                }
            } // end of each point
        } // end of each path
        rebuildPaths();
    }
    /**
     * Reads the extent left by the last rebuildPaths. Content more than 20% wider than the scaled
     * image gives STATE_DRAG; otherwise content more than 20% taller gives STATE_ZOOM; otherwise
     * 0. With image width 300 and scale 2 the width limit is 720 pixels. Width is tested first, so
     * it wins when both overflow.
     */
    public int checkOverflow() {
        int result = 0;
        if (contentWidth > imageWidth * scale * 1.2f) {
            result = ProfileEditView.STATE_DRAG;
        } else if (contentHeight > imageHeight * scale * 1.2f) {
            result = ProfileEditView.STATE_ZOOM;
        }
        return result;
    }

    /**
     * Frees all ten handle bitmaps. onDraw still draws them, so call this only once the view will
     * not draw again.
     */
    public void recycleBitmaps() {
        BitmapRecycler.recycle(dragBitmap);
        BitmapRecycler.recycle(zoomBitmap);
        BitmapRecycler.recycle(upBitmap);
        BitmapRecycler.recycle(downBitmap);
        BitmapRecycler.recycle(leftBitmap);
        BitmapRecycler.recycle(rightBitmap);
        BitmapRecycler.recycle(upActiveBitmap);
        BitmapRecycler.recycle(downActiveBitmap);
        BitmapRecycler.recycle(leftActiveBitmap);
        BitmapRecycler.recycle(rightActiveBitmap);
    }

    /**
     * Rebuilds everything onDraw reads, from converterPaths and selectedIndexes, then reports
     * through EventBus. It posts JobState 5 when the content is too wide, or else 6 when it is too
     * tall (the same limits as checkOverflow), and JobState 3 at the end of every call.
     */
    public synchronized void rebuildPaths() {
        float rectWidth = getWidth() * 1.0f;
        float rectHeight = getHeight() * 1.0f;

        float sliderDistanceX = (rectWidth - imageWidth * this.scale) / 2;
        float sliderDistanceY = (rectHeight - imageHeight * this.scale) / 2;

        float mMinX = 0;
        float mMinY = 0;
        float mMaxX = 0;
        float mMaxY = 0;

        // All three lists are rebuilt from scratch, so their indexes match converterPaths after
        // each call.
        drawnPaths.clear();
        pathSelectedFlags.clear();

        selectedPoints.clear();
        for (int i = 0; i < converterPaths.size(); ++i) {
            ArrayList<String> pointArray = converterPaths.get(i);
            Boolean isShowing = true;

            if (selectedIndexes.contains(i + "")) {
                isShowing = true;
            } else {
                isShowing = false;
            }

            Path mPath = new Path();

            for (int j = 0; j < pointArray.size(); ++j) {
                String pointFormat = pointArray.get(j);
                String[] points = pointFormat.split(",");
                if (2 == points.length) {

                    String s0 = points[0];
                    String s1 = points[1];
                    if (s1.isEmpty() || s0.isEmpty()) {
                        continue;
                    }
                    // stored x is mirrored; map both coordinates into view space
                    float mDisplayX = Float.parseFloat(s0) * -1 - sliderDistanceX + rectWidth;
                    float mDisplayY = Float.parseFloat(s1) + sliderDistanceY;

                    // The first point of each path starts a new contour; the rest join it with
                    // straight lines.
                    if (j == 0) {
                        mPath.moveTo(mDisplayX, mDisplayY);
                    } else {
                        mPath.lineTo(mDisplayX, mDisplayY);
                    }

                    // Only points of selected paths that show inside the frame get a red marker.
                    if (isShowing && cropRect.contains(mDisplayX, mDisplayY)) {
                        selectedPoints.add(mDisplayX + "," + mDisplayY);
                    }


                    // The bounding box spans all paths, selected or not, and is seeded from the
                    // first point of the first path.
                    if (j == 0 && i == 0) {
                        mMinX = mDisplayX;
                        mMaxX = mDisplayX;
                        mMinY = mDisplayY;
                        mMaxY = mDisplayY;
                    } else {
                        if (mMinX > mDisplayX) {
                            mMinX = mDisplayX;
                        }
                        if (mMaxX < mDisplayX) {
                            mMaxX = mDisplayX;
                        }

                        if (mMinY > mDisplayY) {
                            mMinY = mDisplayY;
                        }
                        if (mMaxY < mDisplayY) {
                            mMaxY = mDisplayY;
                        }
                    }
                }
            } // end of each point

            drawnPaths.add(mPath);
            pathSelectedFlags.add(isShowing ? "1" : "0");
        }
        // Extent in view pixels, compared with the scaled image size by the checks below and by
        // checkOverflow.
        contentWidth = mMaxX - mMinX;
        contentHeight = mMaxY - mMinY;

        // Check overflow
        LogUtils.v("&&&&====&&&&&" + contentWidth + "-----" + contentHeight);
        LogUtils.v("&&&&=========" + imageWidth * this.scale + "-----" + imageHeight * this.scale);
        if (contentWidth > imageWidth * scale * 1.2f) {
            // 5 and 6 equal STATE_DRAG and STATE_ZOOM.
            EventBus.getDefault().post(new JobState(5, touchMode, 0f));
        } else if (contentHeight > imageHeight * scale * 1.2f) {
            EventBus.getDefault().post(new JobState(6, touchMode, 0f));
        }
        EventBus.getDefault().post(new JobState(3, touchMode, 0f));
    }

    public boolean getShowRuler() {
        return showRuler;
    }

    /**
     * Returns the live list, so changes made by the caller reach the next rebuildPaths,
     * applyAdjust and scaleSelected.
     */
    public ArrayList<ArrayList<String>> getmConverterPaths() {
        return converterPaths;
    }

    public float getmScale() {
        return scale;
    }

    /**
     * Scales each selected path by the factor slide about the centre of its own bounding box, in
     * stored coordinates. A path changes only if every valid point shows inside the frame; one
     * point outside skips the whole path. Points at x 100 and 200 have centre 150, so slide 1.1
     * moves them to 95 and 205. The screen mapping only mirrors and offsets, so the path grows on
     * screen about its own centre.
     */
    public synchronized void scaleSelected(float slide) {
        float rectWidth = getWidth() * 1.0f;
        float rectHeight = getHeight() * 1.0f;

        float sliderDistanceX = (rectWidth - imageWidth * scale) / 2;
        float sliderDistanceY = (rectHeight - imageHeight * scale) / 2;
        ArrayList<ProfileCustomScaleBean> profileCustomScaleBeans = new ArrayList<>();


        for (int i = 0; i < converterPaths.size(); ++i) {
            ArrayList<String> pointArray = converterPaths.get(i);

            Boolean isShowing = false;

            if (selectedIndexes.contains(i + "")) {
                isShowing = true;
            }

            if (isShowing) {
                float minX = 0;
                float minY = 0;
                float maxX = 0;
                float maxY = 0;

                Boolean inBox = true;

                for (int j = 0; j < pointArray.size(); ++j) {
                    String pointFormat = pointArray.get(j);
                    String[] points = pointFormat.split(",");
                    if (2 == points.length) {

                        String s0 = points[0];
                        String s1 = points[1];
                        if (s1.isEmpty() || s0.isEmpty()) {
                            continue;
                        }
                        float mDisplayX = Float.parseFloat(s0) * -1 - sliderDistanceX + rectWidth;
                        float mDisplayY = Float.parseFloat(s1) + sliderDistanceY;


                        // Stopping at the first point outside the frame marks the whole path as
                        // not scalable.
                        if (!cropRect.contains(mDisplayX, mDisplayY)) {
                            inBox = false;
                            break;
                        }

                        // The box is kept in stored coordinates, so the scaling pass can work on
                        // stored values directly.
                        float lineX = Float.parseFloat(s0);
                        float lineY = Float.parseFloat(s1);


                        if (j == 0) {
                            minX = lineX;
                            maxX = lineX;
                            minY = lineY;
                            maxY = lineY;
                        } else {
                            if (minX > lineX) {
                                minX = lineX;
                            }
                            if (maxX < lineX) {
                                maxX = lineX;
                            }

                            if (minY > lineY) {
                                minY = lineY;
                            }
                            if (maxY < lineY) {
                                maxY = lineY;
                            }
                        }

                    }
                } // end of each point

                if (inBox) {
                    LogUtils.v("minX:" + minX + "minY" + minY + "maxX:" + maxX + "maxY" + maxY);
                    ProfileCustomScaleBean mProfileCustomScaleBean = new ProfileCustomScaleBean(i, minX, minY, maxX, maxY);
                    profileCustomScaleBeans.add(mProfileCustomScaleBean);
                }
            }
        } // end of each path


        // Second pass: all boxes are gathered first, so each path is scaled about its original
        // centre.
        for (int i = 0; i < profileCustomScaleBeans.size(); i++) {
            ProfileCustomScaleBean mProfileCustomScaleBean = (ProfileCustomScaleBean) profileCustomScaleBeans.get(i);


            int index = mProfileCustomScaleBean.getIndex();
            ArrayList<String> pointArray = converterPaths.get(index);

            float data_x = (mProfileCustomScaleBean.getMaxX() + mProfileCustomScaleBean.getMinX()) / 2;
            float data_y = (mProfileCustomScaleBean.getMaxY() + mProfileCustomScaleBean.getMinY()) / 2;

            for (int j = 0; j < pointArray.size(); ++j) {
                String pointFormat = pointArray.get(j);
                String[] points = pointFormat.split(",");
                if (2 == points.length) {

                    String s0 = points[0];
                    String s1 = points[1];
                    if (s1.isEmpty() || s0.isEmpty()) {
                        continue;
                    }

                    float lineX = Float.parseFloat(s0);
                    float lineY = Float.parseFloat(s1);
                    // Moves the point away from the centre when slide is above 1 and toward it
                    // when slide is below 1.
                    lineX = (lineX - data_x) * slide + data_x;
                    lineY = (lineY - data_y) * slide + data_y;

                    pointArray.set(j, lineX + "," + lineY);


                }
            } // end of each point

        }
        rebuildPaths();
    }

    /**
     * Shifts the frame by the drag delta, checking each axis on its own. A move that would push an
     * edge past the view is dropped for that axis only: with left at 10, a dX of -15 becomes 0
     * while dY still applies. The handle rects follow.
     */
    public void translateFrame(float dX, float dY) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        // Check to see if the drag will move the crop rectangle out the bounds of the view
        if (cropRect != null) {
            if (cropRect.left + dX < 0 || cropRect.right + dX > viewWidth) {
                dX = 0;
            }
            if (cropRect.top + dY < 0 || cropRect.bottom + dY > viewHeight) {
                dY = 0;
            }

            cropRect.offset(dX, dY);
        }
        updateHandleRects();
    }

     /**
      * Resizes by moving only the right and bottom edges, so the top-left corner stays fixed. A
      * delta that would make a side shorter than 200 pixels or longer than the view size minus 30
      * is dropped for that axis: with width 210, dX -20 would give 190, so dX becomes 0.
      */
     public void resizeFrame(float dX, float dY) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        // Check to see if the resize will make the crop rectangle too small or too big
        if (cropRect.right - cropRect.left + dX < 200
                || cropRect.right - cropRect.left + dX > viewWidth - 30) {
            dX = 0;
        }
        if (cropRect.bottom - cropRect.top + dY < 200
                || cropRect.bottom - cropRect.top + dY > viewHeight - 30) {
            dY = 0;
        }

        cropRect.right += dX;
        cropRect.bottom += dY;
        updateHandleRects();
     }


    /**
     * Draws paths, markers, the dashed frame and then the handles, so the handles sit on top.
     * Nothing is drawn while converterPaths is empty. The four arrow handles appear only while at
     * least one path is selected, and adjustMode 1 uses the first bitmap set.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == converterPaths || converterPaths.size() <= 0) {
            return;
        }

        // draw path
        for (int i = 0; i < drawnPaths.size(); ++i) {
            Path mPath = drawnPaths.get(i);
            String selectedFlag = pathSelectedFlags.get(i);

            Paint currentPaint = normalPaint;
            if (selectedFlag.equals("1")) {
                currentPaint = selectedPaint;
            }
            canvas.drawPath(mPath, currentPaint);
        }

        // draw point
        for (int i = 0; i < selectedPoints.size(); ++i) {
            // Markers are dots of radius 2 at the display coordinates stored by rebuildPaths.
            String pointFormat = selectedPoints.get(i);
            String[] points = pointFormat.split(",");
            if (2 == points.length) {

                String s0 = points[0];
                String s1 = points[1];
                float mDisplayX = Float.parseFloat(s0);
                float mDisplayY = Float.parseFloat(s1);
                canvas.drawCircle(mDisplayX, mDisplayY, 2, pointPaint);
            }
        }


        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // draw border
        canvas.drawRect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom, borderPaint);

        // draw scale handle
        canvas.drawBitmap(zoomBitmap, zoomSrcRect, zoomRect, normalPaint);

        // draw drag handle
        canvas.drawBitmap(dragBitmap, dragSrcRect, dragRect, normalPaint);


        // draw other handle
        if (selectedIndexes != null && selectedIndexes.size() > 0) {
            if (1 == adjustMode) {
                canvas.drawBitmap(upBitmap, upSrcRect, topHandleRect, normalPaint);
                canvas.drawBitmap(downBitmap, downSrcRect, bottomHandleRect, normalPaint);
                canvas.drawBitmap(leftBitmap, leftSrcRect, leftHandleRect, normalPaint);
                canvas.drawBitmap(rightBitmap, rightSrcRect, rightHandleRect, normalPaint);
            } else {
                canvas.drawBitmap(upActiveBitmap, upSrcRect, topHandleRect, normalPaint);
                canvas.drawBitmap(downActiveBitmap, downSrcRect, bottomHandleRect, normalPaint);
                canvas.drawBitmap(leftActiveBitmap, leftSrcRect, leftHandleRect, normalPaint);
                canvas.drawBitmap(rightActiveBitmap, rightSrcRect, rightHandleRect, normalPaint);
            }
        }

        canvas.save();
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The hit test checks the arrow handles first, then the zoom handle, then the frame body. An
     * arrow press is only reported, as JobState 0 when adjustMode is 1 or as JobState 1 with 0.1
     * otherwise, and returns false, so the rest of that gesture is not delivered to this view.
     * Drag and zoom presses return true so that MOVE events arrive.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        boolean result = super.onTouchEvent(event);
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                if (leftHandleRect != null && leftHandleRect.contains(x, y)) {
                    touchMode = MODE_LEFT;
                } else if (rightHandleRect != null && rightHandleRect.contains(x, y)) {
                    touchMode = MODE_RIGHT;
                } else if (topHandleRect != null && topHandleRect.contains(x, y)) {
                    touchMode = MODE_UP;
                } else if (bottomHandleRect!= null && bottomHandleRect.contains(x, y)) {
                    touchMode = MODE_DOWN;
                } else if (zoomRect != null && zoomRect.contains(x, y)) {
                    touchMode = MODE_ZOOM;
                } else if (cropRect != null && cropRect.contains(x, y)) {
                    touchMode = MODE_DRAG;
                } else {
                    touchMode = MODE_NONE;
                }
                lastX = x;
                lastY = y;

                // Without the host activity every press still sets touchMode and is consumed, but
                // no arrow event is posted.
                if (null == profileActivity) {
                    return true;
                }
                if (MODE_LEFT == touchMode
                        || MODE_RIGHT == touchMode
                        || MODE_UP == touchMode
                        || MODE_DOWN == touchMode ) {
                    if (1 == adjustMode) {
                        EventBus.getDefault().post(new JobState(0, touchMode, 0f));
                    } else {
                        EventBus.getDefault().post(new JobState(1, touchMode, 0.1f));
                    }
                    return false;
                }
                return true;
            // Extra fingers are ignored, and the result of View's own handling is returned.
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag and zoom both report JobState 2 after each move; lastX and lastY advance so
                // that deltas do not add up.
                if (MODE_DRAG == touchMode) {
                    this.translateFrame(x - lastX, y - lastY);
                    EventBus.getDefault().post(new JobState(2, touchMode, 0f));
                    lastX = x;
                    lastY = y;
                } else if (MODE_ZOOM == touchMode) {
                    this.resizeFrame(x - lastX, y - lastY);
                    EventBus.getDefault().post(new JobState(2, touchMode, 0f));
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending the gesture clears the mode, so a later MOVE has no effect.
                touchMode = MODE_NONE;
                return false;
        }
        return result;
    }

    /**
     * Switches which arrow bitmaps are drawn and which JobState an arrow press posts.
     */
    public void setAdjMode(int mode) {
        adjustMode = mode;
        invalidate();
    }

    /**
     * Replaces the selection with the caller's list and rebuilds, so the markers and the highlight
     * follow at once.
     */
    public void setSelectIndexList(ArrayList<String> selectedList) {
        this.selectedIndexes = selectedList;
        rebuildPaths();
    }

    /**
     * Stores the flag that getShowRuler returns and requests a redraw.
     */
    public void setShowRuler(boolean showRuler) {
        this.showRuler = showRuler;
        invalidate();
    }
}
