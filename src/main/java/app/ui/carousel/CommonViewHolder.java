/*
 * RecyclerView holder that caches child views by id and offers chained setters, each returning the
 * holder itself. Lookups go through findView, which searches the item view once per id and reuses
 * the cached result afterwards. The item click and long-click setters store this holder on the
 * listener before registering it. Only setOnClickListener, setText and setVisible tolerate an id
 * that finds no view; the other setters call methods on the result directly.
 */
package app.ui.carousel;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    /**
     * Maps view id to the view found under itemView; a stored null reads back as absent, so a
     * missing id is searched again on each call.
     */
    private final SparseArray<View> views;
    /**
     * Used only to resolve color resources in setTextColorRes.
     */
    private Context context;

    public CommonViewHolder(final View itemView, Context context) {
        super(itemView);
        this.views = new SparseArray<View>();
        this.context = context;

    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the result is used.
     */
    public <TView extends View> TView findView(int viewId) {
        View view = (View) this.views.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (TView) view;
    }

    public CommonViewHolder setBackgroundColor(int viewId, int color) {
        findView(viewId).setBackgroundColor(color);
        return this;
    }

    public CommonViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        findView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public CommonViewHolder setImageRes(int viewId, int imageResId) {
        ((ImageView) findView(viewId)).setImageResource(imageResId);
        return this;
    }

    public CommonViewHolder setImageUri(int viewId, Uri uri) {
        ((ImageView) findView(viewId)).setImageURI(uri);
        return this;
    }

    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        if (view != null)
            view.setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnItemClickListener(int viewId, CommonAdapter.OnItemClickListener listener) {
        View view = findView(viewId);
        // The holder is stored on the listener, so one listener shared by several holders keeps
        // only the last holder it was set on.
        listener.holder = this;
        view.setOnClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = findView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnItemLongClickListener(int viewId, CommonAdapter.OnItemLongClickListener listener) {
        View view = findView(viewId);
        listener.holder = this;
        view.setOnLongClickListener(listener);
        return this;
    }

    public CommonViewHolder setOnTouchListener(int viewId, View.OnTouchListener onTouch) {
        View view = findView(viewId);
        view.setOnTouchListener(onTouch);
        return this;
    }

    public CommonViewHolder setTag(int viewId, Object tag) {
        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    public CommonViewHolder setText(int viewId, CharSequence value) {
        TextView view = findView(viewId);
        if (view != null)
            view.setText(value);
        return this;
    }

    public CommonViewHolder setTextColor(int viewId, int textColor) {
        TextView view = (TextView) findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public CommonViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView view = (TextView) findView(viewId);
        // Takes a color resource id, unlike setTextColor, which takes a color value.
        view.setTextColor(context.getResources().getColor(textColorRes));
        return this;
    }

    /**
     * Applies to each given id in turn; an empty id list changes nothing.
     */
    public CommonViewHolder setTypeface(Typeface typeface, int... viewIds) {
        for (int viewId : viewIds) {
            TextView view = this.findView(viewId);
            view.setTypeface(typeface);
            // ORing in the flag keeps any paint flags already set.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }

    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        if (view != null)
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

}
