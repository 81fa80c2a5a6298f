/*
 * Draws a bitmap sticker through a transform matrix, with a rounded frame and delete and rotate
 * icons around it. borderRect holds the unrotated on-screen bounds of the bitmap, and paddedRect
 * is that rect grown on each side. The handle rects sit centred on the padded corners, while the
 * accumulated rotation is applied to the frame only when drawing. initBitmap must run before any
 * other call, because it creates the matrix and every rect. translate, rotate and scale then
 * update the matrix and all the rects together, so the hit areas keep following the picture.
 */
package app.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.cut.second.R;

import app.util.misc.RectUtils;

/**
 * Customized sticker
 *
 */
public class BitmapSticker extends StickerItem {

  /**
   * Half the side of each handle square: a handle spans 30 px either side of its padded corner, so
   * it is 60 by 60.
   */
  private static final int HANDLE_SIZE = 30;
  /**
   * 30 * 5 / 6 = 25 px of space between the bitmap bounds and the drawn frame.
   */
  private static final int HANDLE_PADDING = StickerConfig.DEFAULT_SIZE * 5 / 6;

  /**
   * The smallest allowed ratio of current width to initial width; a scale drag below it is
   * ignored.
   */
  private static final float MIN_SCALE = 0.15f;

  public RectF borderRect, deleteRect, rotateRect;

  public Rect bitmapRect;

  private Paint redPaint = new Paint();
  private final Paint hintPaint = new Paint();

  /**
   * Width of borderRect as set in initBitmap, used as the base for MIN_SCALE.
   */
  private float originalWidth;
  private final Paint borderPaint = new Paint();

  private Paint greenPaint = new Paint();

  /**
   * Decoded once, on the first construction, and then shared by every instance.
   */
  private static Bitmap deleteIcon;

  private static Bitmap rotateIcon;

  private Rect iconSrcRect;

  public BitmapSticker(Context context) {
    super(context);
    borderPaint.setColor(Color.BLACK);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setAntiAlias(true);
    borderPaint.setStrokeWidth(4.0f);
    redPaint = new Paint();
    redPaint.setColor(Color.RED);
    redPaint.setAlpha(120);
    greenPaint = new Paint();
    greenPaint.setColor(Color.GREEN);
    greenPaint.setAlpha(120);

    if (deleteIcon == null)
      deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_delete);
    if (rotateIcon == null)
      rotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rotate);
  }

  /**
   * Calculate the bounds we would show our handles
   */
  private void padFrame() {
    // Grows paddedRect by 25 px on each side. Callers first reset it from borderRect, or the
    // padding would add up.
    paddedRect.left -= HANDLE_PADDING;
    paddedRect.right += HANDLE_PADDING;
    paddedRect.top -= HANDLE_PADDING;
    paddedRect.bottom += HANDLE_PADDING;
  }

  @Override
  public void draw(Canvas canvas) {
    // The matrix already carries position, scale and rotation, so the bitmap needs no canvas
    // transform.
    canvas.drawBitmap(bitmap, matrix, null);

    if (showBorder) {
      // The frame and icons are stored unrotated, so the canvas is rotated about the frame centre
      // for them. save and restore keep that rotation from reaching later drawing.
      canvas.save();
      canvas.rotate(rotation, paddedRect.centerX(), paddedRect.centerY());
      canvas.drawRoundRect(paddedRect, 10, 10, borderPaint);
      canvas.drawBitmap(deleteIcon, iconSrcRect, deleteRect, null);
      canvas.drawBitmap(rotateIcon, iconSrcRect, rotateRect, null);
      canvas.restore();
    }
  }

  @Override
  public void translate(float dx, float dy) {
    // Every rect moves by the same amount as the matrix, so the frame and hit areas stay on the
    // bitmap.
    matrix.postTranslate(dx, dy);
    borderRect.offset(dx, dy);
    paddedRect.offset(dx, dy);
    deleteRect.offset(dx, dy);
    rotateRect.offset(dx, dy);
    scaleRect.offset(dx, dy);
    flipRect.offset(dx, dy);
  }

  /**
   * Rotate, we have to rotate every handle we have
   *
   * @param angrad angle in degrees
   */
  @Override
  public void rotate(float angrad) {
    // Handles are first put back at the unrotated corners. offsetTo moves only the top-left, so
    // each 60 px square stays centred on its corner.
    paddedRect.set(borderRect);
    padFrame();

    rotateRect.offsetTo(paddedRect.right - HANDLE_SIZE, paddedRect.bottom - HANDLE_SIZE);
    deleteRect.offsetTo(paddedRect.left - HANDLE_SIZE, paddedRect.top - HANDLE_SIZE);
    scaleRect.offsetTo(paddedRect.right - HANDLE_SIZE, paddedRect.bottom - HANDLE_SIZE);
    flipRect.offsetTo(paddedRect.left - HANDLE_SIZE, paddedRect.top - HANDLE_SIZE);

    // rotation is the running total in degrees, and draw uses it to turn the frame.
    rotation += angrad;

    matrix.postRotate(angrad, borderRect.centerX(), borderRect.centerY());

    // scaleRect and flipRect get the total rotation rather than angrad, because they were just
    // reset to unrotated positions.
    RectUtils.rotateRect(scaleRect, borderRect.centerX(), borderRect.centerY(), rotation);
    RectUtils.rotateRect(flipRect, borderRect.centerX(), borderRect.centerY(), rotation);
  }

  /**
   * Scale
   *
   * @param ox previous x
   * @param oy previous y
   * @param dx offset x
   * @param dy offset y
   */
  @Override
  public void scale(float ox, float oy, float dx, float dy) {

    float centerX = borderRect.centerX();
    float centerY = borderRect.centerY();

    // A drag is read as a move of the scale handle's centre relative to the sticker centre.
    float x = scaleRect.centerX();
    float y = scaleRect.centerY();

    float dx1 = x - centerX;
    float dy1 = y - centerY;
    float dx2 = x + dx - centerX;
    float dy2 = y + dy - centerY;

    float diagonal1 = (float) Math.sqrt(dx1 * dx1 + dy1 * dy1);
    float diagonal2 = (float) Math.sqrt(dx2 * dx2 + dy2 * dy2);

    // The factor is the ratio of the new distance to the old one; a handle 100 px from the centre
    // dragged to 120 px gives 1.2.
    float scaleFactor = diagonal2 / diagonal1;

    // scale so small
    if (borderRect.width() * scaleFactor / originalWidth < MIN_SCALE)
      return;

    // Reached only if the new width is at least 15% of originalWidth. With originalWidth 200 and
    // width 40, a factor of 0.7 gives 0.14, so the whole drag, rotation included, is dropped.
    matrix.postScale(scaleFactor, scaleFactor, borderRect.centerX(), borderRect.centerY());
    RectUtils.scaleRect(borderRect, scaleFactor);

    // The frame and handles are rebuilt from the scaled borderRect at the unrotated corners, as in
    // rotate.
    paddedRect.set(borderRect);
    padFrame();
    rotateRect.offsetTo(paddedRect.right - HANDLE_SIZE, paddedRect.bottom - HANDLE_SIZE);
    deleteRect.offsetTo(paddedRect.left - HANDLE_SIZE, paddedRect.top - HANDLE_SIZE);
    scaleRect.offsetTo(paddedRect.right - HANDLE_SIZE, paddedRect.bottom - HANDLE_SIZE);
    flipRect.offsetTo(paddedRect.left - HANDLE_SIZE, paddedRect.top - HANDLE_SIZE);

    // do rotate
    double dot = (dx1 * dx2 + dy1 * dy2) / (diagonal1 * diagonal2);
    // dot is the cosine of the angle between the old and new handle vectors. Rounding can push it
    // just past ±1, where acos would give NaN, so the rotation step is skipped then.
    if (dot > 1.0 || dot < -1.0) {
      // outside the range of acos
      return;
    }
    // The sign of the cross product sets the direction: old (100, 0) and new (0, 100) give dot 0,
    // which is 90 degrees, and cross 10000 > 0, so the angle is +90.
    float angle = (float) ((dx1 * dy2 - dx2 * dy1 > 0 ? 1 : -1) * Math.toDegrees(Math.acos(dot)));
    rotation += angle;
    matrix.postRotate(angle, borderRect.centerX(), borderRect.centerY());
    RectUtils.rotateRect(scaleRect, borderRect.centerX(), borderRect.centerY(), rotation);
    RectUtils.rotateRect(flipRect, borderRect.centerX(), borderRect.centerY(), rotation);
  }

  /**
   * Init the position, size of our bitmap
   *
   */
  public void initBitmap(Bitmap bit, View canvas) {
    rotation = 0;
    bitmap = bit;

    bitmapRect = new Rect(0, 0, bit.getWidth(), bit.getHeight());
    // Width is capped at half the view width and height keeps the aspect ratio; an 800 by 400
    // bitmap in a 1080 px wide view becomes 540 by 270.
    int w = Math.min(bit.getWidth(), canvas.getWidth() >> 1);
    int h = w * bit.getHeight() / bit.getWidth();

    // This centres the rect in the view: with a width of 1080, dx = 540 - 270 = 270.
    float dx = (canvas.getWidth() >> 1) - (w >> 1);
    float dy = (canvas.getHeight() >> 1) - (h >> 1);
    borderRect = new RectF(dx, dy, dx + w, dy + h);
    matrix = new Matrix();
    matrix.postTranslate(borderRect.left, borderRect.top);
    // The scale pivots on the already translated top-left, so that corner stays at (dx, dy) while
    // the bitmap shrinks to w by h.
    matrix.postScale((float) w / bit.getWidth(), (float) h / bit.getHeight(), borderRect.left, borderRect.top);
    originalWidth = borderRect.width();

    showBorder = true;
    paddedRect = new RectF(borderRect);
    padFrame();

    iconSrcRect = new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight());
    // The delete handle is centred on the top-left padded corner and the rotate handle on the
    // bottom-right one.
    deleteRect = new RectF(paddedRect.left - HANDLE_SIZE, paddedRect.top - HANDLE_SIZE,
      paddedRect.left + HANDLE_SIZE, paddedRect.top + HANDLE_SIZE);
    rotateRect = new RectF(paddedRect.right - HANDLE_SIZE, paddedRect.bottom - HANDLE_SIZE,
      paddedRect.right + HANDLE_SIZE, paddedRect.bottom + HANDLE_SIZE);
    // The scale and flip hit areas start as copies of the rotate and delete handles.
    scaleRect = new RectF(rotateRect);
    flipRect = new RectF(deleteRect);
  }

}
