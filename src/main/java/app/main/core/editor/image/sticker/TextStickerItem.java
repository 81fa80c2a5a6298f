package app.main.core.editor.image.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import app.sticker.view.BitmapSticker;

/**
 * A text sticker (state 1): the text is drawn with paint into the sticker's bitmap, which is then
 * moved, scaled and turned like a picture sticker and drawn onto the picture on save.
 */
public class TextStickerItem extends BitmapSticker {
    private static final float TEXT_SIZE = 96f;

    public String text;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextStickerItem(Context context) {
        super(context);
        state = 1;
        paint.setTextSize(TEXT_SIZE);
    }

    /**
     * Places the text in the middle of the view, at most half its width.
     */
    public void initText(View view) {
        initBitmap(renderText(), view);
    }

    /**
     * Draws the text again after its text, colour or typeface changed, keeping the sticker's
     * centre, scale and turn.
     */
    public void updateText() {
        Bitmap old = bitmap;
        float scale = borderRect.width() / old.getWidth();
        float cx = borderRect.centerX();
        float cy = borderRect.centerY();
        bitmap = renderText();
        bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        float halfWidth = bitmap.getWidth() * scale / 2;
        float halfHeight = bitmap.getHeight() * scale / 2;
        borderRect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight);
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate(borderRect.left, borderRect.top);
        matrix.postRotate(rotation, cx, cy);
        // Turning by 0 lays the frame and its handles out again around the new border.
        rotate(0);
        old.recycle();
    }

    /**
     * One line per "\n", left-aligned, on a transparent bitmap just large enough.
     */
    private Bitmap renderText() {
        String[] lines = text.split("\n", -1);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Bitmap textBitmap = Bitmap.createBitmap((int) Math.ceil(width), (int) Math.ceil(lineHeight * lines.length),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 0, i * lineHeight - metrics.ascent, paint);
        }
        return textBitmap;
    }
}
