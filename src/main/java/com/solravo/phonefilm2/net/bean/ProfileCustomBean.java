/*
 * Holds a bitmap with an index and a selection flag, and replaces the bitmap through
 * BitmapRecycler.
 */
package com.solravo.phonefilm2.net.bean;

import android.graphics.Bitmap;

import app.util.BitmapRecycler;

public class ProfileCustomBean {
    private boolean bSel;
    private Bitmap bitmap;
    private int index;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getIndex() {
        return index;
    }

    public boolean getbSel() {
        return bSel;
    }

    public void setBitmap(Bitmap bp) {
        // Passes the previously held reference, which is null before the first set, to
        // BitmapRecycler.recycle; if bp is the same object already held, that object is passed too
        // and then stored again.
        BitmapRecycler.recycle(bitmap);
        bitmap = bp;
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setbSel(boolean b) {
        bSel = b;
    }
}
