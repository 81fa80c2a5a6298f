/*
 * Abstract base for an item drawn through a matrix inside a padded frame. Subclasses implement
 * translate, rotate, scale and draw, and must keep the matrix, rotation and shared rects in step
 * with each other; the constructor does nothing with the context.
 */
package app.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Base item drawn with a matrix inside a padded frame
 */
public abstract class StickerItem {

  public int state = 0;
  public boolean showBorder = false;

  public float rotation = 0;

  public RectF scaleRect, flipRect;

  public RectF paddedRect;

  public Matrix matrix;

  public Bitmap bitmap;

  public abstract void translate(float dx, float dy);

  public abstract void rotate(float angrad);

  public abstract void scale(float ox, float oy, float dx, float dy);

  public abstract void draw(Canvas canvas);

  public StickerItem(Context context) {
  }

}
