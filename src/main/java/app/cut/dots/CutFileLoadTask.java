/*
 * Loads a cut file from disk on a background thread and turns it into strokes of "x,y" point
 * strings, shifted so the smallest kept coordinates sit at zero. After the wrappers are stripped,
 * the first space-separated token must carry the WSJP= marker. The ten characters after the marker
 * go through buildKeyOrder to form a key list, and decodeCoords maps each encoded coordinate
 * character to its index in that list. Tokens starting with U open a new stroke and D tokens
 * extend it; decoded values are divided by 40 and tracked for extent. onPreExecute shows a wait
 * dialog, doInBackground parses the file, and onPostExecute dismisses the dialog and, unless
 * cancelled, asks the ProfileCustomActivity passed as context to read getRows, getMinX, getMinY,
 * width and height.
 */
package app.cut.dots;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.cut.second.R;
import com.solravo.phonefilm2.ui.ProfileCustomActivity;

import app.bluetooth.LoadingHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class CutFileLoadTask extends AsyncTask<String, Integer, String> {
    /**
     * Used for the wait dialog and then cast to ProfileCustomActivity in onPostExecute, so it must
     * be that activity.
     */
    private Context context;
    /**
     * Extent of the kept points in divided units, filled by parseCutFile. The minimums come from
     * the first kept point, while the maximums start at zero and only grow, so maxX and maxY never
     * fall below zero.
     */
    private float minX = 0.0f;
    private float maxX = 0.0f;
    private float minY = 0.0f;
    private float maxY = 0.0f;

    /**
     * One list per stroke, each holding "x,y" strings already shifted by (minX, minY);
     * parseCutFile appends to it and nothing here clears it.
     */
    private ArrayList<ArrayList<String>> rows = new ArrayList<>();

    /**
     * Returns null when the path does not exist; otherwise it returns what parseCutFile returns,
     * which onPostExecute does not read.
     */
    private String loadFile(String afile) {
        File f = new File(afile);
        if (!f.exists()) {
            return null;
        }
        return parseCutFile(afile);
    }

    /**
     * Subtracts the offsets from an "x,y" string, e.g. "12.5,3.0" with offsets 2.5 and 1.0 gives
     * "10.0,2.0". A string that does not split into exactly two parts is returned unchanged, one
     * with an empty half becomes an empty string, and a non-numeric half throws
     * NumberFormatException to the caller.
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

    public CutFileLoadTask(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds a coordinate token by replacing each character with its position in the key list; a
     * leading U or D is kept as a prefix and '-' is copied as is. With the list
     * [1,3,5,7,9,0,2,4,6,8], the token "D31" becomes "D10". Characters absent from the list are
     * logged and dropped, and a null or empty token yields an empty string.
     */
    private String decodeCoords(ArrayList<String> list, String apass) {
        StringBuilder str = new StringBuilder();
        if (apass != null && !apass.isEmpty()) {
            String start = apass.substring(0, 1);
            if (start.equals("D") || start.equals("U")) {
                apass = apass.replaceAll(start, "");
                str.append(start);
            }
            char[] chars = apass.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char ch = chars[i];//获取每一个字符
                if ("-".equals("" + ch)) {
                    str.append("" + ch);
                } else {
                    int idx = list.indexOf("" + ch);
                    if (idx >= 0) {
                        str.append("" + idx);
                    } else {
                        LogUtils.e(ch + "&&&&&&");
                    }
                }
            }
        }
        return str.toString();
    }

    /**
     * Reads the whole file as one string, splits it into space-separated tokens, decodes the
     * points into strokes and fills rows, width, height and the extent fields. Returns null for
     * empty content or a missing WSJP= header and an empty string otherwise. That includes an
     * exception, such as a decoded coordinate that is not an integer, which stops parsing before
     * rows is touched.
     */
    private String parseCutFile(String afile) {
        try {
            File file = new File(afile);

            FileInputStream is = new FileInputStream(file);

            // available() is taken as the file length so the content is read into one buffer; a
            // zero value skips parsing and ends in the empty-string return.
            int length = is.available();

            if (length > 0) {

                byte[] buffer = new byte[length];
                is.read(buffer);
                is.close();
                // new String(byte[]) decodes with the platform default charset.
                String data = new String(buffer).trim();
                // Removing the IN and @ wrappers leaves the header as the first token of the
                // split.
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

                // What follows the WSJP= marker is the key handed to buildKeyOrder; a key that is
                // not exactly ten characters gives null and the file yields no strokes.
                if (!header.contains("WSJP="))
                    return null;

                header = header.trim();
                header = header.replaceAll("WSJP=", "");
                ArrayList<String> passList = buildKeyOrder(header);

                if (passList == null || passList.size() <= 0)
                    return "";

                ArrayList<ArrayList<String>> lineList = new ArrayList<>();
                ArrayList<String> pointList = new ArrayList<>();

                // errorCount counts consecutive points that decode to (0,0); extentSet records
                // whether any point has been kept yet.
                int errorCount = 0;
                boolean extentSet = false;
                for (int i = 1; i < lines.length; i++) {
                    String line = lines[i];

                    // Tokens that do not split into exactly two comma-separated parts, or whose
                    // first character is neither U nor D, are ignored.
                    String items[] = line.split(",");

                    if (items == null || 2 != items.length)
                        continue;

                    String lineType = line.substring(0, 1);

                    if (lineType.equals("U") || lineType.equals("D")) {
                        String xStr = items[0];
                        String yStr = items[1];
                        xStr = decodeCoords(passList, xStr);
                        yStr = decodeCoords(passList, yStr);
                        xStr = xStr.replaceAll("U", "");
                        xStr = xStr.replaceAll("D", "");
                        yStr = yStr.replaceAll("U", "");
                        yStr = yStr.replaceAll("D", "");

                        // Decoded strings are parsed as integers and divided by 40, so "400" and
                        // "-80" become 10.0 and -2.0.
                        float xx = Integer.parseInt(xStr);
                        float yy = Integer.parseInt(yStr);
                        xx = xx / 40.0f;
                        yy = yy / 40.0f;

                        // A (0,0) point is dropped and counted; the first non-zero point after
                        // such a run is dropped as well and resets the count.
                        if (0.0f == xx && 0.0f == yy) {
                            errorCount = errorCount + 1;
                            continue;
                        }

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
                        // A U point closes the current stroke if it has points and starts a new
                        // stroke with itself; a D point is appended to the current stroke.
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

                // The open stroke is added after the loop, so a file with no kept points still
                // yields one empty stroke.
                lineList.add(pointList);

                // The spans come straight from the extent, e.g. x values from 2.0 to 12.5 give a
                // width of 10.5.
                width = (this.maxX - minX); //绘制切纸区域
                height = (this.maxY - minY); //绘制切纸区域


                // shift every point by (minX, minY)
                for (int i = 0; i < lineList.size(); i++) {
                    ArrayList<String> plist = lineList.get(i);
                    ArrayList<String> newPlist = new ArrayList<>();
                    for (int j = 0; j < plist.size(); j++) {
                        String str = plist.get(j);
                        str = offsetPoint(str, minX, minY);
                        newPlist.add(str);
                    }
                    rows.add(newPlist);
                }

                return "";

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public float width;
    public float height;

    /**
     * Builds the ten-entry key list from a ten-character key, or returns null for any other
     * length. Repeats after a character's first occurrence are replaced by digits 0-9 the key
     * lacks, lowest first, and the list is reordered to odd positions followed by even positions.
     * E.g. "1123456789": the second 1 becomes 0, giving 1,0,2,...,9, and the result is
     * [0,3,5,7,9,1,2,4,6,8].
     */
    public ArrayList<String> buildKeyOrder(String aPass) {
        ArrayList<String> passList = new ArrayList<>();
        if (aPass == null || aPass.length() != 10) {
            return null;
        }
        char[] chars = aPass.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];//获取每一个字符
            passList.add("" + ch);
        }
        Integer keyList[] = new Integer[10];
        keyList[0] = 0;
        keyList[1] = 1;
        keyList[2] = 2;
        keyList[3] = 3;
        keyList[4] = 4;
        keyList[5] = 5;
        keyList[6] = 6;
        keyList[7] = 7;
        keyList[8] = 8;
        keyList[9] = 9;

        // Any digit already present in the key is marked -1, so only unused digits remain
        // available for filling.
        for (int i = 0; i < 10; i++) {
            int idx = passList.indexOf("" + keyList[i]);
            if (idx >= 0) {
                keyList[i] = -1;
            }
        }

        //重复的变成s，方便后面统一替换
        for (int i = 0; i < passList.size(); i++) {
            String obj = "" + passList.get(i);
            if (obj.equals("s")) {
                continue;
            }
            // Only later positions are overwritten, so the first occurrence of each character
            // keeps its place.
            for (int j = i + 1; j < passList.size(); j++) {
                String obj2 = "" + passList.get(j);
                if (obj.equals(obj2) && !obj2.equals("s")) {
                    //相同的不是s的都变成s，后面统一替换
                    passList.set(j, "s");
                }
            }
        }

        //将0-9中没出现的挨个填入密码，s没其他的数字填充
        for (int i = 0; i < passList.size(); i++) {
            String obj = "" + passList.get(i);
            if (obj.equals("s")) {
                // Each placeholder takes the smallest unused digit. The digits always suffice,
                // because the characters left in place number at most ten minus the placeholders.
                for (int j = 0; j < 10; j++) {
                    int k = keyList[j];
                    if (k >= 0) {
                        passList.set(i, k + "");
                        keyList[j] = -1;
                        break;
                    }
                }
            }
        }

        ArrayList<String> h = new ArrayList<>();
        ArrayList<String> t = new ArrayList<>();
        // Walks the pairs (0,1), (2,3) and so on: the second of each pair goes to h and the first
        // to t, and t is appended after h.
        for (int i = 1; i < passList.size(); ) {
            h.add(passList.get(i));
            t.add(passList.get(i - 1));
            i += 2;
        }
        h.addAll(t);
        return h;
    }

    /**
     * Strokes from the load; empty until doInBackground has run.
     */
    public ArrayList<ArrayList<String>> getRows() {
        return rows;
    }

    /**
     * The pre-shift minimum, which is the amount subtracted from every x in rows.
     */
    public float getMinX() {
        return minX;
    }

    public float getMinY() {
        return minY;
    }

    /**
     * Runs off the main thread with strings[0] as the file path.
     */
    @Override
    public String doInBackground(String... strings) {
        return loadFile(strings[0]);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(String aString) {
        super.onPostExecute(aString);
        // The dialog is dismissed before the cancellation check. The cast then fails with
        // ClassCastException for any context other than ProfileCustomActivity.
        LoadingHelper.getInstance().dismiss();
        if (isCancelled())
            return;
        ((ProfileCustomActivity) context).loadProfileData();
    }

    @Override
    public void onPreExecute() {
        // Shows the shared wait dialog on the main thread before loading starts; onPostExecute
        // closes it.
        LoadingHelper.getInstance().show(context, context.getString(R.string.u_msg_wait));
    }
}
