/*
 * Exposes a Bitmap; BitmapPaintDrawable returns its held bitmap here.
 */
package app.image.bitmap;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap getBitmap();
}
