/*
 * A Drawable that paints one Bitmap through its own Paint and reports the bitmap's pixel size as
 * its size. Alpha, color filter and anti-aliasing are all applied to that Paint, so they affect
 * every later draw. getBitmap exposes the same bitmap through BitmapProvider.
 */
package app.image.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class BitmapPaintDrawable extends Drawable implements BitmapProvider {

    /**
     * Created in the constructor with dithering and bitmap filtering on; each setter below changes
     * this one Paint.
     */
    public Paint paint;
    public Bitmap bitmap;

    /**
     * Dithering and filtering are enabled before any setter runs.
     */
    public BitmapPaintDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setAntiAlias(boolean value) {
        paint.setAntiAlias(value);
        // The anti-alias flag only shows after a redraw, so the drawable requests one itself.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The bitmap is drawn at its own pixel size with its top-left corner at the canvas origin;
        // getBounds is not consulted here.
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        // Intrinsic and minimum sizes both come straight from the bitmap, so a 200x100 bitmap
        // reports width 200 and height 100.
        return bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }


    @Override
    public int getMinimumHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getMinimumWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is returned whatever the bitmap's pixels are.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    /**
     * If BitmapFactory cannot decode the stream, decodeStream returns null and that null becomes
     * the held bitmap.
     */
    public BitmapPaintDrawable(Resources res, InputStream is) {
        this(BitmapFactory.decodeStream(is));
    }
}
