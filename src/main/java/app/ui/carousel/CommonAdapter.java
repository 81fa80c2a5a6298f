package app.ui.carousel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adapter of CommonViewHolder rows. The click listeners get the holder of the row they are bound
 * to before a click reaches them.
 */
public abstract class CommonAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    public abstract static class OnItemClickListener implements View.OnClickListener {
        public CommonViewHolder holder;
    }

    public abstract static class OnItemLongClickListener implements View.OnLongClickListener {
        public CommonViewHolder holder;
    }
}
