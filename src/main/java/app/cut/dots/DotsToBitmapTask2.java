/*
 * Parses a cut-data string in the same token format as a cut file and turns its strokes into
 * Android Paths for a preview bitmap. parseCutData builds a key list with PassCodec, converts U
 * and D tokens into strokes shifted to start at zero, and stores them in dotRows. buildPaths then
 * scales the points, recomputes the extent, and mirrors and offsets each stroke into one Path in
 * paths. Both steps run in doInBackground, after which onPostExecute hands the task to the
 * DeviceDetailActivity passed as context. renderBitmap draws the built paths onto a white bitmap
 * sized from width and height plus margins, highlighting one stroke unless save is set.
 */
package app.cut.dots;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.cut.second.R;
import com.solravo.phonefilm2.ui.DeviceDetailActivity;

import app.bluetooth.LoadingHelper;
import app.util.misc.PassCodec;

import java.util.ArrayList;

/** 点集合画到位图上的异步任务
 */
public class DotsToBitmapTask2 extends AsyncTask<String, Integer, String> {
    /**
     * Supplies the main color for strokePaint and is cast to DeviceDetailActivity in
     * onPostExecute, so it must be that activity.
     */
    private Context context;
    private float minX = 0.0f;
    private float maxX = 0.0f;
    private float minY = 0.0f;
    private float maxY = 0.0f;
    /**
     * The text parsed in doInBackground. scale multiplies coordinates when save is true and
     * divides them otherwise, and save also selects single-color drawing in drawBitmap.
     */
    private String cutData;
    private float scale;
    private boolean save;
    /**
     * Assigned only once parseCutData gets past its point loop; while it is null, buildPaths draws
     * nothing.
     */
    private ArrayList<ArrayList<String>> dotRows; //存放多个行，每行多个点

    /**
     * parseCutData sets these spans in divided units, then buildPaths overwrites them with the
     * scaled spans used for mirroring and bitmap size.
     */
    public float width;
    public float height;
    public Paint strokePaint;
    public Paint redPaint;
    public Paint blackPaint;

    /**
     * One Path per stroke, appended by buildPaths and read by renderBitmap.
     */
    public ArrayList<Path> paths = new ArrayList<>();

    /**
     * Subtracts the offsets from an "x,y" string, passes through strings without exactly two
     * parts, and turns those with an empty half into an empty string.
     */
    private String offsetPoint(String apoint, float aOffsetX, float aOffsetY) {
        String retPoint = apoint;
        String points[] = apoint.split(",");
        if (2 == points.length) {
            String xStr = points[0];
            String yStr = points[1];
            if (yStr.isEmpty() || xStr.isEmpty()) {
                retPoint = "";
            } else {
                float x = Float.parseFloat(xStr) - aOffsetX;
                float y = Float.parseFloat(yStr) - aOffsetY;
                retPoint = x + "," + y;
            }
        }
        return retPoint;
    }

    /**
     * All three paints stroke with round joins and caps: the main app color at width 2 for saved
     * output, red at width 4 for the highlighted stroke, and black at width 2 for the rest.
     */
    public DotsToBitmapTask2(Context context, String cutData, float scale, boolean save) {
        LogUtils.v("DotsToBitmapTask:1");
        this.context = context;
        this.cutData = cutData;
        this.scale = scale;
        this.save = save;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(context.getResources().getColor(R.color.color_main));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(2);

        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setAntiAlias(true);
        redPaint.setDither(true);
        redPaint.setColor(Color.RED);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setStrokeJoin(Paint.Join.ROUND);
        redPaint.setStrokeCap(Paint.Cap.ROUND);
        redPaint.setStrokeWidth(4);

        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blackPaint.setAntiAlias(true);
        blackPaint.setDither(true);
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStyle(Paint.Style.STROKE);
        blackPaint.setStrokeJoin(Paint.Join.ROUND);
        blackPaint.setStrokeCap(Paint.Cap.ROUND);
        blackPaint.setStrokeWidth(2);
    }

    /**
     * Rescales dotRows, recomputes the extent from the scaled points and turns each stroke into a
     * Path. With scale 2, the point "5.0,3.0" becomes "10.0,6.0" when save is true and "2.5,1.5"
     * otherwise. Malformed points are skipped, but each stroke, even an empty one, still adds one
     * Path.
     */
    private String buildPaths() {
        LogUtils.v("DotsToBitmapTask:2");
        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        if (dotRows == null)
            return "";

        // Resetting discards the unscaled bounds from parseCutData, so width and height below
        // describe the scaled strokes.
        minX = 0.0f;
        maxX = 0.0f;
        minY = 0.0f;
        maxY = 0.0f;
        boolean boundsSet = false;

        for (int i = 0; i < dotRows.size(); i++) {
            ArrayList<String> pointList = dotRows.get(i);
            ArrayList<String> newPointList = new ArrayList<>();
            for (int j = 0; j < pointList.size(); j++) {
                String pointStr = pointList.get(j);
                String points[] = pointStr.split(",");
                if (2 != points.length) {
                    continue;
                }
                String xStr = points[0];
                String yStr = points[1];
                if (yStr.isEmpty() || xStr.isEmpty()) {
                    continue;
                }
                float x = 0;
                float y = 0;
                if (save) {
                    x = Float.parseFloat(xStr) * scale;
                    y = Float.parseFloat(yStr) * scale;
                } else {
                    x = Float.parseFloat(xStr) / scale;
                    y = Float.parseFloat(yStr) / scale;
                }

                pointStr = x + "," + y;
                newPointList.add(pointStr);

                // minX..maxY are recomputed from the scaled points; the first point sets them.
                if (!boundsSet || minX > x) {
                    minX = x;
                }
                if (!boundsSet || maxX < x) {
                    maxX = x;
                }
                if (!boundsSet || minY > y) {
                    minY = y;
                }
                if (!boundsSet || maxY < y) {
                    maxY = y;
                }
                boundsSet = true;
            }
            rows.add(newPointList);
        }

        width = maxX - minX;
        height = (maxY - minY) ;

        //开始绘制
        float offsetX = minX + 4.0f / 2;
        float offsetY = minY + 4.0f / 2;

        for (int i = 0; i < rows.size(); i++) {
            ArrayList<String> pointList = rows.get(i);
            Path path = new Path();
            for (int j = 0; j < pointList.size(); j++) {
                String pointStr = pointList.get(j);
                pointStr = offsetPoint(pointStr, offsetX, offsetY);
                String points[] = pointStr.split(",");

                if (2 != points.length) {
                    continue;
                }
                String xStr = points[0];
                String yStr = points[1];
                if (yStr.isEmpty() || xStr.isEmpty()) {
                    continue;
                }
                float x = 0.0f;
                float y = 0.0f;

                    // mirror horizontally and add margins
                    x = Float.parseFloat(xStr) * -1.0f - 8.0f + width + 26.0f;
                    y = Float.parseFloat(yStr) + 18.0f;

                // For width 100 and height 50, the leftmost point (shifted to -2) lands at x = 2 -
                // 8 + 100 + 26 = 120 and the rightmost (shifted to 98) at 20, while y runs from 16
                // to 66 inside renderBitmap's 156 by 86 bitmap. Index 0 starts the Path with
                // moveTo and later points extend it with lineTo.
                if (j == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paths.add(path);
        }
        return "";
    }

    /**
     * Creates an ARGB_8888 bitmap with sizes truncated to whole pixels and fills it white. With
     * save, every path is stroked in strokePaint; otherwise the path at highLightIdx is red and
     * the rest black, so an index outside the list, such as -1, highlights nothing.
     */
    private Bitmap drawBitmap(ArrayList<Path> pathList, int highLightIdx, float w, float h, boolean save) {
        Bitmap alteredBitmap = Bitmap.createBitmap((int) w, (int)h, Bitmap.Config.ARGB_8888);

        Canvas mBitmapCanvas = new Canvas(alteredBitmap);
        mBitmapCanvas.drawColor(Color.WHITE);

        for (int j = 0; j < pathList.size(); j++) {
            Path path = pathList.get(j);
            if(save) {
                mBitmapCanvas.drawPath(path, strokePaint);
            }else{
                mBitmapCanvas.drawPath(path,(j==highLightIdx)?redPaint:blackPaint);
            }
        }

        mBitmapCanvas.save();
        mBitmapCanvas.restore();

        return alteredBitmap;
    }

    /**
     * Follows the cut-file parsing steps, but on the string itself: the key list comes from
     * PassCodec.buildKeyList and each coordinate goes through PassCodec.encodeByKey before its U
     * and D markers are stripped. Returns null for empty input or a missing WSJP= header. A
     * missing key list, or an exception printed from the point loop such as a non-integer
     * coordinate, leaves dotRows null.
     */
    private String parseCutData(String showData) {
        try {
            String data = showData;
            data = data.trim();
            data = data.replaceAll("IN ", "").replaceAll(" @", "").trim();
            if (TextUtils.isEmpty(data))
                return null;

            String[] lines = data.split(" ");

            if (lines.length == 0) {
                return null;
            }

            String header = lines[0];

            if (TextUtils.isEmpty(header))
                return null;

            if (!header.contains("WSJP="))
                return null;

            header = header.trim();
            header = header.replaceAll("WSJP=", "");
            ArrayList<String> passList = PassCodec.buildKeyList(header);

            if (passList == null || passList.size() <= 0)
                return "";

            ArrayList<ArrayList<String>> lineList = new ArrayList<>();
            ArrayList<String> pointList = new ArrayList<>();

            int errorCount = 0;
            boolean extentSet = false;
            for (int i = 1; i < lines.length; i++) {
                String line = lines[i];

                String items[] = line.split(",");

                if (items == null || 2 != items.length)
                    continue;

                String lineType = line.substring(0, 1);

                if (lineType.equals("U") || lineType.equals("D")) {
                    String xStr = items[0];
                    String yStr = items[1];
                    xStr = PassCodec.encodeByKey(passList, xStr);
                    yStr = PassCodec.encodeByKey(passList, yStr);
                    xStr = xStr.replaceAll("U", "");
                    xStr = xStr.replaceAll("D", "");
                    yStr = yStr.replaceAll("U", "");
                    yStr = yStr.replaceAll("D", "");

                    float xx = Integer.parseInt(xStr);
                    float yy = Integer.parseInt(yStr);
                    // Parsed values are divided by 40, so a raw 400 becomes 10.0.
                    xx = xx / 40.0f;
                    yy = yy / 40.0f;

                    if (0.0f == xx && 0.0f == yy) {
                        errorCount = errorCount + 1;
                        continue;
                    }

                    // the point following a run of (0,0) points is skipped as well
                    if (errorCount > 0) {
                        errorCount = 0;
                        continue;
                    }

                    // The first kept point sets the minimums; later points only lower them.
                    if (!extentSet) {
                        minX = xx;
                    } else if (minX > xx) {
                        minX = xx;
                    }

                    if (maxX < xx) {
                        maxX = xx;
                    }

                    if (!extentSet) {
                        minY = yy;
                    } else if (minY > yy) {
                        minY = yy;
                    }
                    extentSet = true;

                    if (maxY < yy) {
                        maxY = yy;
                    }

                    String pointStr = xx + "," + yy;

                    LogUtils.v("===========:" + pointStr);
                    // U closes a non-empty stroke and starts a new one with this point; D extends
                    // the current stroke. The open stroke is added after the loop even if it is
                    // empty.
                    if (lineType.equals("U")) {
                        if (pointList.size() > 0) {
                            if (!pointStr.equals("U0,0")) {
                                lineList.add(pointList);
                            }
                            pointList = new ArrayList<>();
                            pointList.add(pointStr);
                        } else {
                            pointList.add(pointStr);
                        }
                    } else if (lineType.contains("D")) {
                        pointList.add(pointStr);
                    }
                }
            }

            lineList.add(pointList);

            width = (maxX - minX); //绘制切纸区域
            height = (maxY - minY); //绘制切纸区域


            // shift every point by (minX, minY)
            dotRows = new ArrayList<>();
            // The shift uses the unscaled minimums, so every stored point starts from (0,0) before
            // buildPaths rescales it.
            float offsetX = minX;
            float offsetY = minY;
            for (int i = 0; i < lineList.size(); i++) {
                ArrayList<String> linePoints = lineList.get(i);
                ArrayList<String> offsetPoints = new ArrayList<>();
                for (int j = 0; j < linePoints.size(); j++) {
                    String str = linePoints.get(j);
                    str = offsetPoint(str, offsetX, offsetY);
                    offsetPoints.add(str);
                }
                dotRows.add(offsetPoints);
            }
            return "";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public String doInBackground(String... strings) {
        // Parsing must precede buildPaths, which reads dotRows; buildPaths always returns an empty
        // string.
        parseCutData(cutData);
        return buildPaths();
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(String aString) {
        super.onPostExecute(aString);
        // The cast passes this task to DeviceDetailActivity.onBitmapLoaded, where width, height,
        // paths and renderBitmap are available.
        LoadingHelper.getInstance().dismiss();
        if (isCancelled()) {
            return;
        }
        ((DeviceDetailActivity)context).onBitmapLoaded(this);
    }

    /**
     * Draws the built paths into a new bitmap on each call. With save, the shared strokePaint is
     * widened to 4 and stays so for later calls. NaN spans become 0, and the added 56 and 36 give
     * the margins used by buildPaths, so width 100 and height 50 give a 156 by 86 bitmap.
     */
    public Bitmap renderBitmap(int highLightIdx){
        if(save)
            strokePaint.setStrokeWidth(4);

        if(Float.isNaN(width)){
            width = 0;
        }

        if(Float.isNaN(height)){
            height = 0;
        }
        return drawBitmap(paths, highLightIdx,width+56,height+36,save);
    }


    @Override
    public void onPreExecute() {
        // Only calls the superclass; no dialog is shown by this task, although onPostExecute still
        // dismisses the shared one.
        super.onPreExecute();
    }
}
