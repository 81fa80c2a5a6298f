/*
 * Holds a page placement read from the text "paperType,offsetX,offsetY,scale". Input that does not
 * split into exactly four parts leaves all fields at 0, and a part that is not a number throws
 * NumberFormatException.
 */
package app.printer;

import java.util.Locale;

public class PageSpec {
    public int paperType;
    public float offsetX;
    public float offsetY;
    public float scale;

    public PageSpec(String s) {
        String[] dims =s.split(",");
        if(4==dims.length) {
            paperType = Integer.parseInt(dims[0]);
            offsetX = Float.parseFloat(dims[1]);
            offsetY = Float.parseFloat(dims[2]);
            scale = Float.parseFloat(dims[3]);
        }
    }

    @Override
    public String toString() {
        // Locale.ROOT keeps '.' as the decimal separator. For example, "2,1.5,0,1" becomes
        // "2,1.50,0.00,1.00".
        return paperType + "," + String.format(Locale.ROOT, "%.2f", offsetX) + "," + String.format(Locale.ROOT, "%.2f", offsetY)
                + "," + String.format(Locale.ROOT, "%.2f", scale);
    }
}
