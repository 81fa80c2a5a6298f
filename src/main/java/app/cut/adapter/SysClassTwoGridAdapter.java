package app.cut.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cut.second.R;
import com.solravo.phonefilm2.net.db.SysClassTwoDB;

import app.util.ImageLoader;
import app.util.PrefsUtils;

import java.util.List;

/**
 * Packs three entries per row, so adapter positions are rows, not entries. Row r holds indices 3r,
 * 3r+1 and 3r+2. For example, row 2 holds 6, 7 and 8.
 */
public class SysClassTwoGridAdapter extends BaseQuickAdapter<SysClassTwoDB, BaseViewHolder> {

    private OnItemClickListener clickListener;
    private int rowCount;

    public SysClassTwoGridAdapter(int layoutResId, @Nullable List<SysClassTwoDB> data) {
        super(layoutResId, data);
    }

    /**
     * The row position is read at click time, and clicks report the entry index, not the row
     * index.
     */
    private void onLeftClick(final BaseViewHolder helper, View view) {
        if (null!=clickListener) clickListener.onItemClick(helper.getAdapterPosition() *3);
    }

    private void onCenterClick(final BaseViewHolder helper, View view) {
        if (null!=clickListener) clickListener.onItemClick(helper.getAdapterPosition() * 3+1);
    }

    private void onRightClick(final BaseViewHolder helper, View view) {
        if (null!=clickListener) clickListener.onItemClick(helper.getAdapterPosition() * 3+2);
    }

    private void bindCell(TextView textView, ImageView imageView, int pos) {
        SysClassTwoDB data = K.get(pos);
        if (PrefsUtils.getString("language").equals("zh_CN")) {
            textView.setText(data.getChinaName());
        } else {
            textView.setText(data.getEnglishName());
        }

        ImageLoader.load(H, data.getIcon(), imageView);
    }


    @Override
    public void convert(BaseViewHolder helper, SysClassTwoDB item) {

        TextView tvLeft = (TextView) helper.k(R.id.tvLeftItem);
        TextView tvCenter = (TextView) helper.k(R.id.tvCenterItem);
        TextView tvRight = (TextView) helper.k(R.id.tvRightItem);

        ImageView ivLeft = (ImageView) helper.k(R.id.ivLeftItem);
        ImageView ivCenter = (ImageView) helper.k(R.id.ivCenterItem);
        ImageView ivRight = (ImageView) helper.k(R.id.ivRightItem);

        // On the last row, a remainder of 2 hides the right cell and a remainder of 1 hides both
        // center and right. With 7 entries, row 2 shows only index 6.
        if (K.size() % 3 == 2 && rowCount - 1 == helper.getAdapterPosition()) {
            helper.R(R.id.llCenterItem, true);
            helper.R(R.id.llRightItem, false);

            bindCell(tvLeft, ivLeft, helper.getAdapterPosition() * 3);
            bindCell(tvCenter, ivCenter, helper.getAdapterPosition() * 3+1);
        } else if (K.size() % 3 == 1 && rowCount - 1 == helper.getAdapterPosition()) {
            helper.R(R.id.llCenterItem, false);
            helper.R(R.id.llRightItem, false);
           bindCell(tvLeft, ivLeft, helper.getAdapterPosition() * 3);
        } else {
            helper.R(R.id.llCenterItem, true);
            helper.R(R.id.llRightItem, true);

            bindCell(tvLeft, ivLeft, helper.getAdapterPosition() * 3);
            bindCell(tvCenter, ivCenter, helper.getAdapterPosition() * 3+1);
            bindCell(tvRight, ivRight, helper.getAdapterPosition() * 3+2);

        }

        // Listeners are set again on every bind because views are recycled between rows.
        helper.k(R.id.llLeftItem).setOnClickListener(view -> onLeftClick(helper, view));
        helper.k(R.id.llCenterItem).setOnClickListener(view -> onCenterClick(helper, view));
        helper.k(R.id.llRightItem).setOnClickListener(view -> onRightClick(helper, view));
    }

    public void setOnSlotClickListener(OnItemClickListener listener) {
        this.clickListener=listener;
    }

    // each row shows up to three items
    @Override
    public int getItemCount() {
        // Rounds up: 7 entries give 3 rows, 9 give 3, 0 give 0. convert depends on rowCount, so
        // this must run before any row is bound.
        rowCount=(K.size() % 3 == 0 ? K.size()/3:(K.size()/ 3+1));
        return rowCount;
    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }
}
