/*
 * Helpers that resize, stack, rotate and scale Android rectangles and points, each changing its
 * first argument in place and returning nothing.
 */
package app.util.misc;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

public class RectUtils {

    /**
     * Grows rectLeft to also cover rectRight stacked beneath it; rectRight itself is left
     * unchanged.
     */
    public static void mergeRect(final Rect rectLeft, final Rect rectRight, int spaceH, int minH) {
        if (rectLeft == null || rectRight == null) {
            return;
        }
        final int left = rectLeft.left;
        final int top = rectLeft.top;
        final int right = rectLeft.right;
        final int bottom = rectLeft.bottom;

        int newLeft = left;
        int newRight = right;
        if (rectLeft.width() <= rectRight.width()) {
            newRight = newLeft + rectRight.width();
        }
        // Example: rectLeft (0,0,100,50), rectRight 120 by 30, spaceH 10, minH 40 gives
        // (0,0,120,100), since minH outweighs the height 30.
        int newBottom = bottom + (spaceH + Math.max(rectRight.height(), minH));
        rectLeft.set(left, top, newRight, newBottom);
    }

    /**
     * Same stacking as mergeRect, but with no minimum height for rectRight.
     */
    public static void mergeRectF(final RectF rectLeft, final RectF rectRight, int spaceH) {
        if (rectLeft == null || rectRight == null) {
            return;
        }
        final float left = rectLeft.left;
        final float top = rectLeft.top;
        final float right = rectLeft.right;
        final float bottom = rectLeft.bottom;

        float newLeft = left;
        float newRight = right;
        if (rectLeft.width() <= rectRight.width()) {
            newRight = newLeft + rectRight.width();
        }
        float newBottom = bottom + (spaceH + rectRight.height());
        rectLeft.set(left, top, newRight, newBottom);
    }

    public static void rotatePoint(Point point, float px, float py, float rotateAngle) {
        float sin = (float) Math.sin(Math.toRadians(rotateAngle));
        float cos = (float) Math.cos(Math.toRadians(rotateAngle));
        final int x = point.x;
        final int y = point.y;
        // Rotates about (px,py); with y pointing down, a positive angle turns clockwise on screen:
        // (10,0) about (0,0) by 90 becomes (0,10). The int casts truncate toward zero, so 9.99
        // becomes 9.
        int newX = (int) ((x - px) * cos + px - (y - py) * sin);
        int newY = (int) (py + (y - py) * cos + (x - px) * sin);
        point.set(newX, newY);
    }

    /**
     * 将矩形中心围绕某一点旋转，并据此平移矩形（矩形本身大小不变）
     */
    public static void rotateRect(RectF rect, float px, float py, float rotateAngle) {
        final float cx = rect.centerX();
        final float cy = rect.centerY();

        double radians = Math.toRadians(rotateAngle);
        float sin = (float) Math.sin(radians);
        float cos = (float) Math.cos(radians);
        final float dx = cx - px;
        final float dy = cy - py;
        float newCx = px + dx * cos - dy * sin;
        float newCy = py + dy * cos + dx * sin;
        // Offsetting by the center's move keeps width and height unchanged.
        rect.offset(newCx - cx, newCy - cy);
    }

    /**
     * 以中心缩放矩形
     */
    public static void scaleRect(RectF rect, float scale) {
        final float width = rect.width();
        final float height = rect.height();
        // Half the size change goes to each side: width 100 at scale 1.5 moves each edge out 25,
        // giving 150 around the same center.
        final float moveX = (width * scale - width) / 2;
        final float moveY = (height * scale - height) / 2;
        rect.left = rect.left - moveX;
        rect.top = rect.top - moveY;
        rect.right = rect.right + moveX;
        rect.bottom = rect.bottom + moveY;
    }

}
