/*
 * Runs in the background to turn a coded text file of pen moves into a new command string.
 * loadAndParse reads the file, parseResult builds a digit key from the WSJP= token, decodes each
 * coordinate pair and records bounds, and buildPrintCommand groups the points into strokes,
 * measures them, rejects oversize shapes with a short code, centres and mirrors them, and hands
 * them to encodeCommand. The strokes list and the public min, max, jump and range fields are
 * shared state written by parseResult and computeBounds and read later in buildPrintCommand, so
 * those steps must run in that order, and strokes is never cleared in this class. onPreExecute
 * shows a loading dialog, doInBackground does the work, and onPostExecute hides it, starts
 * DotsToBitmapTask2 with the result and passes the result to the hosting activity.
 */
package app.cut.dots;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.cut.second.R;
import com.solravo.phonefilm2.ui.DeviceDetailActivity;

import app.util.misc.FileUtils;
import app.text.TextFileReader;
import app.bluetooth.LoadingHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class PrintDataTask extends AsyncTask<String, Integer, String> {


    private int canvasHeight = 7196; //画布尺寸
    /**
     * canvasWidth bounds X and canvasHeight bounds Y in the centring and mirroring steps; every
     * halving of them uses integer division.
     */
    private int canvasWidth = 2416;
    /**
     * Fixed space-separated U/D tokens copied ahead of the shape's own points in every command
     * string that passes the size checks.
     */
    private String pathTemplate = "U2169,104 D2169,117 D2177,115 D2182,108 D2182,100 D2177,93 D2170,90 D2171,82 D2179,60 D2191,39 D2209,24 D2228,11 D2250,3 D2273,0 D2295,3 D2317,11 D2338,24 D2354,39 D2366,60 D2374,82 D2377,104 D2374,128 D2366,150 D2354,168 D2338,186 D2317,198 D2295,206 D2273,208 D2250,206 D2228,198 D2209,186 D2191,169 D2179,150 D2171,128 D2169,104 D2172,68 U41,104 D42,90 D43,82 D51,60 D63,39 D80,24 D99,11 D121,3 D145,0 D167,3 D189,11 D210,24 D225,39 D238,60 D246,82 D249,104 D246,128 D238,150 D225,168 D210,186 D189,198 D167,206 D145,208 D121,206 D99,198 D80,186 D63,168 D51,150 D43,128 D41,104 D44,68 U0,7094 D1,7080 D3,7070 D11,7048 D24,7029 D39,7012 D60,6999 D82,6991 D104,6990 D128,6991 D150,6999 D170,7012 D186,7029 D199,7048 D206,7070 D208,7094 D206,7116 D199,7138 D186,7158 D170,7174 D150,7187 D128,7194 D104,7198 D82,7194 D60,7187 D39,7174 D24,7158 D11,7138 D3,7116 D0,7094 D4,7056 U2209,7094 D2210,7080 D2212,7070 D2220,7048 D2232,7029 D2248,7012 D2269,6999 D2289,6991 D2313,6990 D2336,6991 D2358,6999 D2377,7012 D2395,7029 D2407,7048 D2415,7070 D2417,7094 D2415,7116 D2407,7138 D2395,7158 D2377,7174 D2358,7187 D2336,7194 D2313,7198 D2289,7194 D2269,7187 D2248,7174 D2232,7158 D2220,7138 D2212,7116 D2209,7094 D2213,7056";
    private Context appContext;
    /**
     * Extra vertical shift given by the caller; buildPrintCommand subtracts it from the centring
     * amount, so a larger value moves the shape toward smaller Y.
     */
    private int yOffset = 0;

    public PrintDataTask(Context context, int yOffset) {
        appContext = context;
        this.yOffset = yOffset;
    }

    //生成密码顺序
    private ArrayList<String> buildCipherList(String cipher) {
        // Turns a ten-character key into a lookup list whose index gives each coded digit's value.
        // Characters are taken in order, every repeat after the first is blanked, blanks are
        // filled with the lowest digits absent from the key, and the list is then reordered with
        // odd positions first and even ones after. A null key or any other length returns null.
        ArrayList<String> arrayList = new ArrayList<>();
        if (cipher == null) {
            return null;
        }
        // Example: "1123456789" becomes 1,0,2,3,4,5,6,7,8,9 after filling, because the repeated 1
        // takes the unused 0, and 0,3,5,7,9,1,2,4,6,8 after the reorder.
        if (cipher.length() == 10) {
            char[] chars = cipher.toCharArray();
            for (int j = 0; j < chars.length; j++) {
                String a = "" + chars[j];
                arrayList.add(a);
            }

            // Digits already in the key are struck out with -1, so only the unused ones remain as
            // fillers.
            Integer[] numbers = new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
            for (int j = 0; j < numbers.length; j++) {
                if (arrayList.indexOf("" + numbers[j]) >= 0) {
                    numbers[j] = -1;
                }
            }

            // Every later copy of a character is marked with the placeholder "s", so each value
            // survives once and its first occurrence keeps its place.
            for (int i = 0; i < arrayList.size(); i++) {
                String temp = "" + arrayList.get(i);
                if (!temp.equals("s")) {
                    for (int j = i + 1; j < arrayList.size(); j++) {
                        String temp2 = "" + arrayList.get(j);
                        if (temp.equals(temp2)) {
                            if (!temp2.equals("s")) {
                                arrayList.set(j, "s");
                            }
                        }
                    }
                }
            }

            // Fillers are taken in ascending order, one per placeholder; when every key character
            // is a digit, the placeholders and the unused digits are equal in number, so each
            // placeholder gets one.
            for (int i = 0; i < arrayList.size(); i++) {
                String temp = "" + arrayList.get(i);
                if (temp.equals("s")) {
                    for (int j = 0; j < numbers.length; j++) {
                        if (numbers[j] >= 0) {
                            arrayList.set(i, "" + numbers[j]);
                            numbers[j] = -1;
                            break;
                        }
                    }
                }
            }

            // Odd positions go into the first list and even positions into the second, which is
            // then appended; with ten entries each half holds five.
            ArrayList<String> arrayListTemp1 = new ArrayList<>();
            ArrayList<String> arrayListTemp2 = new ArrayList<>();
            for (int j = 1; j < arrayList.size(); j = j + 2) {
                arrayListTemp1.add(arrayList.get(j));
                arrayListTemp2.add(arrayList.get(j - 1));
            }
            arrayListTemp1.addAll(arrayListTemp2);
            return arrayListTemp1;
        }
        return null;
    }

    //生成打印指令，偏移量 转码
    private String buildPrintCommand(ArrayList<String> pathStrings) {
        // Groups the decoded "U/D x,y" strings into strokes: each U opens a new stroke and each D
        // extends the current one, so points before the first U join the first stroke. It then
        // measures the strokes, picks the spans to use, rejects oversize shapes, shifts and
        // mirrors the points and returns the encoded command.
        ArrayList<StrokePoint> currentPathArray = new ArrayList<>();
        for (int j = 0; j < pathStrings.size(); j++) {
            String pathStr = pathStrings.get(j);
            // Tokens of one character or with another leading letter are skipped, as are ones
            // parsePoint cannot split into two parts.
            if (pathStr.length() > 1) {
                String hit = pathStr.substring(0, 1);
                if (hit.equals("U") || hit.equals("D")) {
                    StrokePoint path = parsePoint(pathStr);
                    if (null != path) {
                        if (hit.equals("U")) {
                            if (currentPathArray.size() > 0) {
                                if (currentPathArray.size() > 0) {
                                    strokes.add(currentPathArray);
                                }
                                currentPathArray = new ArrayList<>();
                                currentPathArray.add(path);
                            } else {
                                currentPathArray.add(path);
                            }
                        } else if (hit.contains("D")) {
                            currentPathArray.add(path);
                        }
                    }
                }
            }
        }

        // The last open stroke is added after the loop; with no usable input this is an empty
        // stroke.
        strokes.add(currentPathArray);

        // min max XY
        computeBounds();

        //美化
        LogUtils.v("999:" + "-----:" + maxDeltaX + "-----:" + secondDeltaX + "-----:" + maxDeltaXPos + "-----:" + secondDeltaXPos);

        LogUtils.v("888:" + "-----:" + maxDeltaY + "-----:" + secondDeltaY + "-----:" + maxDeltaYPos + "-----:" + secondDeltaYPos);

        LogUtils.v("777:" + "-----:" + minX + "-----:" + maxX + "-----:" + minY + "-----:" + maxY);




        //根据y轴变化，优先选择y小的方向

        int topYPos = maxDeltaYPos;
        // maxDeltaYPos and secondDeltaYPos hold the X positions of the two largest vertical jumps,
        // so topYPos and bottomYPos are X values, swapped below so that topYPos is the smaller.
        int bottomYPos = secondDeltaYPos;

        if (topYPos > bottomYPos) {
            bottomYPos = maxDeltaYPos;
            topYPos = secondDeltaYPos;
        }

        // leftXPos and rightXPos are Y values: the lower end starts from minY and the upper end
        // from whichever of the two largest horizontal jumps sits at the greater Y.
        int leftXPos = minY;
        int rightXPos = maxDeltaXPos;

        if (rightXPos <= secondDeltaXPos) {
            rightXPos = secondDeltaXPos;
        }

        // If the jump positions cover less than 90% of the range from parseResult, the plain
        // bounds from computeBounds are used instead. Example: rangeX 2000 with jump positions 100
        // and 1500 gives 1400, under 1800, so minX and maxX are taken.
        if (Math.abs(topYPos - bottomYPos) < rangeX * 0.9) {
            topYPos = minX;
            bottomYPos = maxX;
        }

        if (Math.abs(rightXPos - leftXPos) < rangeY * 0.9) {
            leftXPos = minY;
            rightXPos = maxY;
        }


        //中处理
        if (6551.5996f <= rightXPos - leftXPos) {
            // Spans are compared after the fallbacks above, and the Y span is checked first, so a
            // shape too large on both axes gets "0000"; these short codes are returned in place of
            // a command string.
            return "0000"; //y 超出指定区间
        }

        if (3180.0f <= bottomYPos - topYPos) {
            return "0001"; //x 超出指定区间
        }

        //偏移原始数据
        shiftStrokes(topYPos, leftXPos);

        //居中画布
        int xOffset = ((canvasHeight - (rightXPos - leftXPos)) / 2 - yOffset) * -1;

        // The first shift moves the chosen lower X and Y to zero; this one centres the shape,
        // adding (canvasWidth - X span) / 2 to X and (canvasHeight - Y span) / 2 - yOffset to Y,
        // because shiftStrokes subtracts its arguments. Example: an X span of 2000 adds 208, and a
        // Y span of 6000 with yOffset 100 adds 498.
        shiftStrokes(((canvasWidth - (bottomYPos - topYPos)) / 2) * -1, xOffset);


        //插入字符串
        ArrayList<String> strokeArr = new ArrayList<>();

        // Template tokens go first, then each stroke's first point is written with U and the rest
        // with D, giving one flat token list.
        String[] pathArray = pathTemplate.split(" ");
        for (int j = 0; j < pathArray.length; j++) {
            strokeArr.add(pathArray[j]);
        }

        for (int j = 0; j < strokes.size(); j++) {
            ArrayList<StrokePoint> currentArray = strokes.get(j);
            for (int i = 0; i < currentArray.size(); i++) {
                StrokePoint path = currentArray.get(i);
                if (i == 0) {
                    strokeArr.add("U" + path.toString());
                } else {
                    strokeArr.add("D" + path.toString());
                }
            }
        }


        //点绕y轴对称
        ArrayList<String> strokePoints = normalizeStrokes(strokeArr);


        //根据屏幕宽度，计算居中的偏移量
        int width = canvasWidth > (bottomYPos - topYPos) ? canvasWidth : (bottomYPos - topYPos);
        // width is at least canvasWidth; subtracting the negative offset adds (3960 - width) / 2
        // to every X, template tokens included, for example 772 when width is 2416, and leaves Y
        // alone. The 3180 limit above keeps width below 3960, so this amount is positive.
        int centerXOffset = ((3960 - width) / 2) * -1;
        ArrayList<String> result = new ArrayList<>();

        for (int j = 0; j < strokePoints.size(); j++) {
            String path = offsetPoint(strokePoints.get(j), centerXOffset, 0);
            result.add(path);
        }

        return encodeCommand(result);
    }


    /**
     * Moves every point in place by subtracting the given amounts, so a negative argument moves
     * points toward larger coordinates.
     */
    private void shiftStrokes(int xOffset, int yOffset) {
        for (int j = 0; j < strokes.size(); j++) {
            ArrayList<StrokePoint> currentArray = strokes.get(j);
            for (int i = 0; i < currentArray.size(); i++) {
                StrokePoint currentPoint = currentArray.get(i);
                currentPoint.shiftX(xOffset);
                currentPoint.shiftY(yOffset);
            }
        }
    }

    //点整体偏移
    private String offsetPoint(String point, int deltaX, int deltaY) {
        // Parses a "U/D x,y" token, subtracts deltaX and deltaY and rebuilds it with the same
        // letter. A token with an empty part becomes "", and one without a leading U or D or
        // without exactly two parts comes back unchanged.
        String hit = point.substring(0, 1);
        if (hit.equals("U") || hit.equals("D")) {
            String pointStr = point.replaceAll("U", "").replaceAll("D", "");
            String[] currentPoints = pointStr.split(",");
            if (2 == currentPoints.length) {
                String x = currentPoints[0];
                String y = currentPoints[1];
                if (y.isEmpty() || x.isEmpty()) {
                    return "";
                }

                int deltaXTemp = 0;
                // The minus is stripped and the value negated, which for a single leading minus
                // gives the same number Integer.parseInt would.
                if (x.contains("-")) {
                    deltaXTemp = Integer.parseInt(x.replaceAll("-", "")) * -1;
                } else {
                    deltaXTemp = Integer.parseInt(x);
                }

                deltaXTemp -= deltaX;
                int deltaYTemp = 0;
                if (y.contains("-")) {
                    deltaYTemp = Integer.parseInt(y.replaceAll("-", "")) * -1;
                } else {
                    deltaYTemp = Integer.parseInt(y);
                }
                deltaYTemp -= deltaY;

                return hit + deltaXTemp + "," + deltaYTemp;
            }
        }
        return point;
    }

    /**
     * Maps one digit through a fixed ten-entry table in which no two digits share a result;
     * anything else, including multi-character strings, yields null.
     */
    private String substituteDigit(String original) {
        HashMap<String, String> map = new HashMap<>();
        map.put("0", "2");
        map.put("1", "0");
        map.put("2", "9");
        map.put("3", "7");
        map.put("4", "8");
        map.put("5", "6");
        map.put("6", "4");
        map.put("7", "3");
        map.put("8", "5");
        map.put("9", "1");

        String result = map.get(original);
        return result;
    }

    //解码
    private String decodeCoord(ArrayList<String> array, String point) {
        // Reverses the key: each character is replaced by its index in the list from
        // buildCipherList, minus signs are kept, and characters not in the list are logged and
        // dropped. A leading U or D is kept as a prefix. Example: with the list
        // 0,3,5,7,9,1,2,4,6,8, "D31" becomes "D15".
        StringBuilder stringBuilder = new StringBuilder();
        if (point != null && !point.isEmpty()) {
            String hit = point.substring(0, 1);
            if (hit.equals("D") || hit.equals("U")) {
                // replaceAll removes every copy of that letter in the token, not only the first.
                point = point.replaceAll(hit, "");
                stringBuilder.append(hit);
            }

            char[] chars = point.toCharArray();
            for (int j = 0; j < chars.length; j++) {
                char c = chars[j];
                if ("-".equals("" + c)) {
                    stringBuilder.append("" + c);
                } else {
                    int index = array.indexOf("" + c);
                    if (index >= 0) {
                        stringBuilder.append("" + index);
                    } else {
                        LogUtils.v(c + "&&&&&&");
                    }
                }
            }
        }
        return stringBuilder.toString();
    }

    //偏移量 转码
    private String encodeCommand(ArrayList<String> pointStrs) {

        // The fixed lead-in and closing moves use table-mapped digits, so they come out in the
        // same coded form as the points.
        String d9 = substituteDigit("0");
        char[] x = "40".toCharArray();
        StringBuilder stringBuilder0 = new StringBuilder();
        for (int j = 0; j < x.length; j++) {
            String charStr = substituteDigit("" + x[j]);
            stringBuilder0.append(charStr);
        }
        String xStr = stringBuilder0.toString();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("IN WSJP=6240092912 ");
        stringBuilder.append("U" + d9 + "," + d9);
        stringBuilder.append(" ");
        stringBuilder.append("D" + d9 + "," + d9);
        stringBuilder.append(" ");
        stringBuilder.append("D" + d9 + "," + xStr);
        stringBuilder.append(" ");
        stringBuilder.append("U" + d9 + "," + d9);
        stringBuilder.append(" ");


        // Each point's digits go through substituteDigit while minus signs stay; tokens without
        // exactly two parts or with an empty part are left out.
        for (int j = 0; j < pointStrs.size(); j++) {
            String point = pointStrs.get(j);
            String hit = point.substring(0, 1);
            point = point.replaceAll("U", "").replaceAll("D", "");
            String[] currentPoints = point.split(",");
            if (2 == currentPoints.length) {
                String x0 = currentPoints[0];
                String y = currentPoints[1];
                if (y.isEmpty() || x0.isEmpty()) {
                    continue;
                }

                StringBuilder stringBuilderX = new StringBuilder();
                StringBuilder stringBuilderY = new StringBuilder();
                char[] charsX = x0.toCharArray();
                for (int i = 0; i < charsX.length; i++) {
                    char c = charsX[i];
                    if ("-".equals("" + c)) {
                        stringBuilderX.append("" + c);
                    } else {
                        String charStr = substituteDigit("" + c);
                        stringBuilderX.append(charStr);
                    }
                }
                char[] charsY = y.toCharArray();
                for (int i = 0; i < charsY.length; i++) {
                    char c = charsY[i];
                    if ("-".equals("" + c)) {
                        stringBuilderY.append("" + c);
                    } else {
                        String charStr = substituteDigit("" + c);
                        stringBuilderY.append(charStr);
                    }
                }
                // The first point is written twice, so n valid points yield n + 1 point tokens
                // when the first one is valid.
                if (j == 0) {
                    stringBuilder.append(hit + stringBuilderX + "," + stringBuilderY);
                    stringBuilder.append(" ");
                }
                stringBuilder.append(hit + stringBuilderX + "," + stringBuilderY);
                stringBuilder.append(" ");
            }
        }

        // Output ends with a closing move and the "@ " marker; tokens are space-separated and the
        // string ends with a space.
        stringBuilder.append("U" + d9 + "," + d9);
        stringBuilder.append(" ");
        stringBuilder.append("@ ");

        return stringBuilder.toString();
    }

    /**
     * Expects text of the form "IN WSJP=<key> token token ... @": the first token carries the key
     * and the rest are coded "x,y" pairs with U or D on x. Returns null for a missing or malformed
     * header, "" for a bad key or any exception, and otherwise buildPrintCommand's result.
     */
    private String parseResult(String s) {
        try {
            String sTemp = s.trim();
            // replaceAll drops every "IN " and " @" anywhere in the text before the tokens are
            // split on single spaces.
            sTemp = sTemp.replaceAll("IN ", "").replaceAll(" @", "").trim();
            if (TextUtils.isEmpty(sTemp)) {
                return null;
            }
            String[] array = sTemp.split(" ");
            if (array.length == 0) {
                return null;
            }
            String cipher = array[0];
            if (TextUtils.isEmpty(cipher)) {
                return null;
            }

            if (!cipher.contains("WSJP=")) {
                return null;
            }
            ArrayList<String> jiemibiao = buildCipherList(cipher.trim().replaceAll("WSJP=", ""));
            // A key that is not ten characters yields "" rather than null.
            if (jiemibiao == null || jiemibiao.size() <= 0) {
                return "";
            }

            ArrayList<String> arrayList = new ArrayList<>();
            int zeroCount = 0;
            for (int j = 1; j < array.length; j++) {
                String pointStr = array[j];
                String[] currentPoints = pointStr.split(",");
                if (null != currentPoints) {
                    if (2 == currentPoints.length) {
                        String x0 = currentPoints[0];
                        String y = currentPoints[1];

                        x0 = decodeCoord(jiemibiao, x0);
                        y = decodeCoord(jiemibiao, y);


                        String deltaXTempStr = x0.replaceAll("U", "").replaceAll("D", "");
                        int deltaXTemp = 0;
                        if (deltaXTempStr.contains("-")) {
                            deltaXTemp = Integer.parseInt(deltaXTempStr.replaceAll("-", "")) * -1;
                        } else {
                            deltaXTemp = Integer.parseInt(deltaXTempStr);
                        }

                        String deltaYTempStr = y.replaceAll("U", "").replaceAll("D", "");
                        int deltaYTemp = 0;
                        if (deltaYTempStr.contains("-")) {
                            deltaYTemp = Integer.parseInt(deltaYTempStr.replaceAll("-", "")) * -1;
                        } else {
                            deltaYTemp = Integer.parseInt(deltaYTempStr);
                        }

                        // A 0,0 pair is never kept, and the first non-zero pair after any run of
                        // them is skipped too. Example: A, 0,0, 0,0, B, C keeps A and C.
                        if (deltaXTemp == 0 && deltaYTemp == 0) {
                            zeroCount++;
                        } else {
                            if (zeroCount > 0) {
                                zeroCount = 0;
                                continue;
                            }
                            // The first kept point sets the minimums; later points only lower them.
                            if (arrayList.isEmpty()) {
                                minX = deltaXTemp;
                            } else if (minX > deltaXTemp) {
                                minX = deltaXTemp;
                            }
                            // maxX and maxY start from their current field values, 0 on a new
                            // task, so the recorded maximum never falls below that start.
                            if (maxX < deltaXTemp) {
                                maxX = deltaXTemp;
                            }
                            if (arrayList.isEmpty()) {
                                minY = deltaYTemp;
                            } else if (minY > deltaYTemp) {
                                minY = deltaYTemp;
                            }
                            if (maxY < deltaYTemp) {
                                maxY = deltaYTemp;
                            }
                            arrayList.add(x0 + "," + y);
                        }
                    }
                }
            }

            LogUtils.v(minX + "---------" + maxX);
            LogUtils.v(minY + "---------" + maxY);

            // rangeX and rangeY must be set before buildPrintCommand, since computeBounds uses
            // them for its middle-band test and buildPrintCommand for its 90% check.
            rangeX = maxX - minX;
            rangeY = maxY - minY;
            return buildPrintCommand(arrayList);
        } catch (Exception e) {
            // Any failure, such as a coded value that decodes to nothing and makes parseInt throw,
            // ends in the "" returned below.
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Span of the decoded points on each axis, set in parseResult and read by computeBounds and
     * buildPrintCommand.
     */
    private int rangeX;
    private int rangeY;


    private ArrayList<String> normalizeStrokes(ArrayList<String> strokePoints) {
        // Mirrors each token's X about canvasWidth / 2 by shifting to the centre, negating X and
        // shifting back, while Y ends where it started. Net effect: x becomes canvasWidth - x, so
        // 100 becomes 2316, and template tokens are mirrored the same way.
        int xOffset = canvasWidth / 2;
        int yOffset = canvasHeight / 2;

        ArrayList<String> result = new ArrayList<>();

        for (int j = 0; j < strokePoints.size(); j++) {
            String path = offsetPoint(strokePoints.get(j), xOffset, yOffset);
            result.add(path);
        }

        LogUtils.v("-----------------" + 4 + ":" + "");

        ArrayList<String> result2 = new ArrayList<>();
        for (int j = 0; j < result.size(); j++) {
            String strTemp = result.get(j);
            String strNew = negateX(strTemp);
            result2.add(strNew);
            LogUtils.v(strTemp + "&&&&&&&&" + strNew);
        }

        LogUtils.v("-----------------" + 6 + ":" + "");
        // Negative offsets make offsetPoint add the halves back.
        xOffset = (canvasWidth / 2) * -1;
        yOffset = (canvasHeight / 2) * -1;

        ArrayList<String> result3 = new ArrayList<>();
        for (int j = 0; j < result2.size(); j++) {
            String path = offsetPoint(result2.get(j), xOffset, yOffset);
            result3.add(path);
        }

        return result3;
    }

    private StrokePoint parsePoint(String point) {
        // Builds a StrokePoint from "Ux,y" or "Dx,y", removing the letter from the X part; other
        // shapes return null, and a non-numeric part throws NumberFormatException to the caller.
        String[] currentPoints = point.split(",");
        if (null != currentPoints) {
            if (2 == currentPoints.length) {
                String hit = point.substring(0, 1);
                if (hit.equals("U") || hit.equals("D")) {
                    String x = currentPoints[0];
                    String y = currentPoints[1];

                    int xTemp = Integer.parseInt(x.replaceAll(hit, ""));
                    int yTemp = Integer.parseInt(y);

                    LogUtils.v("===========:" + xTemp + "," + yTemp);

                    return new StrokePoint(xTemp, yTemp);
                }
            }
        }
        return null;
    }

    private String negateX(String point) {

        LogUtils.v("-----------------" + 44 + ":" + "");

        // Flips the sign of X in a "U/D x,y" token as text and leaves Y's text as is; a token with
        // an empty part becomes "", and other shapes are returned unchanged.
        String hit = point.substring(0, 1);
        if (hit.equals("U") || hit.equals("D")) {
            String pointStr = point.replaceAll("U", "").replaceAll("D", "");
            String[] currentPoints = pointStr.split(",");
            if (2 == currentPoints.length) {
                String x = currentPoints[0];
                String y = currentPoints[1];
                if (y.isEmpty() || x.isEmpty()) {
                    return "";
                }

                int deltaXTemp = 0;
                if (x.contains("-")) {
                    x = x.replaceAll("-", "");
                    deltaXTemp = Integer.parseInt(x);
                } else {
                    deltaXTemp = Integer.parseInt(x) * -1;
                }

                LogUtils.v(deltaXTemp + "&&&&&&" + x + "&&&&&" + y);

                return hit + deltaXTemp + "," + y;
            }
        }
        return point;
    }

    /**
     * Parses the file only when it exists and has text; otherwise returns what was read, which is
     * null when the file is missing.
     */
    private String loadAndParse(String filePath) {
        String fileText = null;
        if (FileUtils.isFileExist(filePath)) {
            fileText = TextFileReader.readText(filePath);
            if (!TextUtils.isEmpty(fileText)) {
                return parseResult(fileText);
            }
        }
        return fileText;
    }

    /**
     * Mutable point in a stroke; shiftStrokes changes it in place, so every holder of the strokes
     * list sees the moved values.
     */
    public class StrokePoint {

        private int pointX;
        private int pointY;

        public StrokePoint(int pointX, int pointY) {
            this.pointX = pointX;
            this.pointY = pointY;
        }

        public int getPointX() {
            return pointX;
        }

        public int getPointY() {
            return pointY;
        }

        /**
         * Subtracts rather than adds, matching how shiftStrokes and buildPrintCommand compute
         * their offsets.
         */
        public void shiftX(int deltaX) {
            this.pointX = pointX - deltaX;
        }

        public void shiftY(int deltaY) {
            this.pointY = pointY - deltaY;
        }

        @Override
        public String toString() {
            return pointX + "," + pointY;
        }
    }

    /**
     * Public results of computeBounds: the two largest jumps on each axis between consecutive
     * points, and the coordinate on the other axis where each jump starts.
     */
    public int maxDeltaX = 0;
    public int secondDeltaX = 0;
    public int maxDeltaXPos = 0;
    public int secondDeltaXPos = 0;
    public int maxDeltaY = 0;
    public int secondDeltaY = 0;
    public int maxDeltaYPos = 0;
    public int secondDeltaYPos = 0;
    /**
     * Bounds written first by parseResult and then recomputed from the strokes by computeBounds.
     */
    public int minX = 0;
    public int maxX = 0;
    public int minY = 0;
    public int maxY = 0;

    /**
     * Scans consecutive point pairs in every stroke; jumps that start inside the middle band,
     * between 25% and 75% of the range counted from zero, are ignored, and a new largest jump
     * pushes the old one into second place. It also recomputes minX, maxX, minY and maxY over all
     * points.
     */
    private void computeBounds() {
        maxDeltaX = 0;
        secondDeltaX = 0;
        maxDeltaXPos = 0;
        secondDeltaXPos = 0;

        maxDeltaY = 0;
        secondDeltaY = 0;
        maxDeltaYPos = 0;
        secondDeltaYPos = 0;

        for (int j = 0; j < strokes.size(); j++) {
            ArrayList<StrokePoint> strokePathQuad = strokes.get(j);
            // Pairs start at index 1, so a stroke with one point adds no jumps and reaches the
            // bounds only through the last-point step below.
            for (int i = 1; i < strokePathQuad.size(); i++) {
                StrokePoint currentPoint = strokePathQuad.get(i - 1);
                StrokePoint nextPoint = strokePathQuad.get(i);
                LogUtils.v("777:" + currentPoint.getPointX() + ":" + currentPoint.getPointY());
                // Y axis
                int deltaY = Math.abs(nextPoint.getPointY() - currentPoint.getPointY());
                if (deltaY > maxDeltaY) {

                    // Example: with rangeX 2000 the band is 500 to 1500 exclusive, so a jump
                    // starting at X 800 is skipped but one starting at X 1500 is counted.
                    if (!(currentPoint.getPointX() > rangeX * 0.25 && currentPoint.getPointX() < rangeX * 0.75)) {
                        secondDeltaY = maxDeltaY;
                        secondDeltaYPos = maxDeltaYPos;

                        maxDeltaY = deltaY;
                        maxDeltaYPos = currentPoint.getPointX();
                    }
                } else if (deltaY > secondDeltaY) {

                    //排除中间区域的点
                    if (!(currentPoint.getPointX() > rangeX * 0.25 && currentPoint.getPointX() < rangeX * 0.75)) {
                        secondDeltaY = deltaY;
                        secondDeltaYPos = currentPoint.getPointX();
                    }
                }

                // X axis
                int deltaX = Math.abs(nextPoint.getPointX() - currentPoint.getPointX());
                if (deltaX > maxDeltaX) {
                    if (!(currentPoint.getPointY() > rangeY * 0.25 && currentPoint.getPointY() < rangeY * 0.75)) {
                        secondDeltaX = maxDeltaX;
                        secondDeltaXPos = maxDeltaXPos;
                        maxDeltaX = deltaX;
                        maxDeltaXPos = currentPoint.getPointY();
                    }
                } else if (deltaX > secondDeltaX) {
                    //排除中间区域的点
                    if (!(currentPoint.getPointY() > rangeY * 0.25 && currentPoint.getPointY() < rangeY * 0.75)) {
                        secondDeltaX = deltaX;
                        secondDeltaXPos = currentPoint.getPointY();
                    }
                }

                // Bounds are seeded from the first point of the first stroke, replacing the values
                // left by parseResult, and only widened afterwards.
                if ((j == 0 && i <= 1)) {
                    minX = currentPoint.getPointX();
                    maxX = currentPoint.getPointX();
                    minY = currentPoint.getPointY();
                    maxY = currentPoint.getPointY();
                } else {
                    if (minX > currentPoint.getPointX()) {
                        minX = currentPoint.getPointX();
                    }

                    if (maxX < currentPoint.getPointX()) {
                        maxX = currentPoint.getPointX();
                    }

                    if (minY > currentPoint.getPointY()) {
                        minY = currentPoint.getPointY();
                    }

                    if (maxY < currentPoint.getPointY()) {
                        maxY = currentPoint.getPointY();
                    }
                }
            }
            // The loop looks only at the start of each pair, so each stroke's last point is added
            // to the bounds here; an empty stroke makes this get throw, which parseResult catches.
            StrokePoint currentPoint = strokePathQuad.get(strokePathQuad.size() - 1);
            if (minX > currentPoint.getPointX()) {
                minX = currentPoint.getPointX();
            }

            if (maxX < currentPoint.getPointX()) {
                maxX = currentPoint.getPointX();
            }

            if (minY > currentPoint.getPointY()) {
                minY = currentPoint.getPointY();
            }

            if (maxY < currentPoint.getPointY()) {
                maxY = currentPoint.getPointY();
            }
        }
    }

    /**
     * Lists of StrokePoint appended by buildPrintCommand and never cleared in this class, so a
     * second call on the same instance keeps the earlier strokes.
     */
    private ArrayList<ArrayList<StrokePoint>> strokes = new ArrayList<>();

    @Override
    public String doInBackground(String... maps) {
        // Only the first argument is used, as the path of the file to read.
        String fileText = loadAndParse(maps[0]);
        return fileText;
    }

    /**
     * Returns the live list, not a copy, so callers see later shifts.
     */
    public ArrayList<ArrayList<StrokePoint>> getStrokes() {
        return strokes;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // Dismissal comes before the cancel check so the dialog is hidden even on the early
        // return.
        LoadingHelper.getInstance().dismiss();
        if (isCancelled()) {
            return;
        }

        // The result, which may be null, "", "0000" or "0001" as well as a command, goes to
        // DotsToBitmapTask2 and then to the activity; appContext must be a DeviceDetailActivity or
        // the cast in the next statement throws ClassCastException.
        new DotsToBitmapTask2(appContext, result, 2.0F, true).execute("");

        ((DeviceDetailActivity) appContext).onResultCodeReceived(result);
    }

    @Override
    public void onPreExecute() {
        // Runs on the UI thread before doInBackground, showing the wait message from resources.
        LoadingHelper.getInstance().show(appContext, appContext.getString(R.string.u_msg_wait));
    }
}
