package com.solravo.phonefilm2.imageeditlibrary.editimage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solravo.phonefilm2.imageeditlibrary.editimage.EditImageActivity;

import app.main.core.editor.image.sticker.TextStickerItem;
import app.sticker.view.BitmapSticker;
import app.sticker.view.StickerItem;
import app.util.misc.RectUtils;

import java.util.LinkedHashMap;

/**
 * Sticker layer over the edited picture. Bitmap stickers and text stickers are kept in the bank
 * in the order they were added, drawn in that order, and drawn onto the picture on save by the
 * activity. A touch on a sticker selects it (only the selected one shows its frame) and drags it;
 * the handle at the frame's top-left deletes it, the one at the bottom-right scales and rotates
 * it. A touch beside every sticker drops the selection and goes on to the views beneath.
 */
public class StickerView extends View {
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_MOVE = 1;
    private static final int STATUS_SCALE = 2;

    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private int nextId = 0;

    public StickerItem selectedItem;

    private int status = STATUS_IDLE;
    private float lastX, lastY;
    private final Point touchPoint = new Point();

    /**
     * Colour and typeface for the next text sticker; also applied to the selected one.
     */
    private int textColor = Color.WHITE;
    private Typeface textTypeface;

    private EditImageActivity editActivity;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Selection is reported only when the view is hosted directly by EditImageActivity.
        if (context instanceof EditImageActivity) {
            editActivity = (EditImageActivity) context;
        }
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    /**
     * Adds the bitmap as a new sticker centred in the view, at most half the view wide, and
     * selects it. A null bitmap (an asset or file that could not be decoded) adds nothing.
     */
    public void addBitmapImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        BitmapSticker item = new BitmapSticker(getContext());
        item.initBitmap(bitmap, this);
        bank.put(++nextId, item);
        select(item);
        invalidate();
    }

    /**
     * Sets the text of the selected text sticker, or adds a new text sticker when none is
     * selected. A text sticker whose text is emptied is removed.
     */
    public void setStickerText(String text) {
        TextStickerItem item = selectedText();
        if (item == null) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            item = new TextStickerItem(getContext());
            item.text = text;
            item.paint.setColor(textColor);
            item.paint.setTypeface(textTypeface);
            item.initText(this);
            bank.put(++nextId, item);
            select(item);
        } else if (TextUtils.isEmpty(text)) {
            remove(item);
        } else {
            item.text = text;
            item.updateText();
        }
        invalidate();
    }

    public void setStickerTextColor(int color) {
        textColor = color;
        TextStickerItem item = selectedText();
        if (item != null) {
            item.paint.setColor(color);
            item.updateText();
            invalidate();
        }
    }

    public void setStickerTypeface(Typeface typeface) {
        textTypeface = typeface;
        TextStickerItem item = selectedText();
        if (item != null) {
            item.paint.setTypeface(typeface);
            item.updateText();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            item.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The handles are looked at before the bodies, since they stick out of the frame.
                if (selectedItem != null) {
                    if (selectedItem.flipRect.contains(x, y)) {
                        remove(selectedItem);
                        notifySelected(null);
                        invalidate();
                        return true;
                    }
                    if (selectedItem.scaleRect.contains(x, y)) {
                        status = STATUS_SCALE;
                        lastX = x;
                        lastY = y;
                        return true;
                    }
                }
                StickerItem hit = findItem(x, y);
                if (hit == null) {
                    if (selectedItem != null) {
                        select(null);
                        notifySelected(null);
                        invalidate();
                    }
                    return false;
                }
                select(hit);
                notifySelected(hit);
                status = STATUS_MOVE;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (selectedItem != null && status == STATUS_MOVE) {
                    selectedItem.translate(x - lastX, y - lastY);
                    invalidate();
                } else if (selectedItem != null && status == STATUS_SCALE) {
                    selectedItem.scale(lastX, lastY, x - lastX, y - lastY);
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                status = STATUS_IDLE;
                return true;
            default:
                return true;
        }
    }

    /**
     * The topmost sticker whose frame holds the point. The point is turned back by the sticker's
     * rotation, because paddedRect is the frame before rotation.
     */
    private StickerItem findItem(float x, float y) {
        StickerItem found = null;
        for (StickerItem item : bank.values()) {
            touchPoint.set((int) x, (int) y);
            RectUtils.rotatePoint(touchPoint, item.paddedRect.centerX(), item.paddedRect.centerY(), -item.rotation);
            if (item.paddedRect.contains(touchPoint.x, touchPoint.y)) {
                found = item;
            }
        }
        return found;
    }

    private TextStickerItem selectedText() {
        if (selectedItem != null && selectedItem.state == 1) {
            return (TextStickerItem) selectedItem;
        }
        return null;
    }

    private void select(StickerItem item) {
        for (StickerItem other : bank.values()) {
            other.showBorder = false;
        }
        if (item != null) {
            item.showBorder = true;
        }
        selectedItem = item;
    }

    private void remove(StickerItem item) {
        bank.values().remove(item);
        if (selectedItem == item) {
            selectedItem = null;
        }
    }

    private void notifySelected(StickerItem item) {
        if (editActivity != null) {
            editActivity.onStickerSelected(item);
        }
    }
}
