/*
 * Lays second-level categories out three to a row. getItemCount reports one row per group of three
 * items, and each row r binds the mData entries at 3r, 3r+1 and 3r+2, hiding the unused cells on a
 * short last row. getItemCount also stores rowCount, which convert uses to find the last row, so
 * convert depends on the count being read before a bind. A tap on a cell is turned back into the
 * flat item index and passed to the listener set through setOnSlotClickListener.
 */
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

public class SysClassTwoGridAdapter extends BaseQuickAdapter<SysClassTwoDB, BaseViewHolder> {

    /**
     * Stays null until setOnSlotClickListener is called; while it is null, taps on cells are
     * ignored.
     */
    private OnItemClickListener clickListener;
    /**
     * Filled in by getItemCount. For example, 7 items give 3 rows.
     */
    private int rowCount;

    public SysClassTwoGridAdapter(int layoutResId, @Nullable List<SysClassTwoDB> data) {
        super(layoutResId, data);
    }

    /**
     * The left cell of row r is item 3r, so a tap on row 2 reports index 6.
     */
    private void onLeftClick(final BaseViewHolder helper, View view) {
        if (null!=clickListener) clickListener.onItemClick(helper.getAdapterPosition() *3);
    }

    /**
     * The center cell of row r is item 3r+1; row 2 reports 7.
     */
    private void onCenterClick(final BaseViewHolder helper, View view) {
        if (null!=clickListener) clickListener.onItemClick(helper.getAdapterPosition() * 3+1);
    }

    /**
     * The right cell of row r is item 3r+2; row 2 reports 8.
     */
    private void onRightClick(final BaseViewHolder helper, View view) {
        if (null!=clickListener) clickListener.onItemClick(helper.getAdapterPosition() * 3+2);
    }

    /**
     * Items are read from mData by flat index. The item that convert receives is the one at the
     * row's own position, not the cell's item, so it is not used here.
     */
    private void bindCell(TextView textView, ImageView imageView, int pos) {
        SysClassTwoDB data = mData.get(pos);
        if (PrefsUtils.getString("language").equals("zh_CN")) {
            textView.setText(data.getChinaName());
        } else {
            textView.setText(data.getEnglishName());
        }

        ImageLoader.load(mContext, data.getIcon(), imageView);
    }


    @Override
    public void convert(BaseViewHolder helper, SysClassTwoDB item) {

        TextView tvLeft = (TextView) helper.getView(R.id.tvLeftItem);
        TextView tvCenter = (TextView) helper.getView(R.id.tvCenterItem);
        TextView tvRight = (TextView) helper.getView(R.id.tvRightItem);

        ImageView ivLeft = (ImageView) helper.getView(R.id.ivLeftItem);
        ImageView ivCenter = (ImageView) helper.getView(R.id.ivCenterItem);
        ImageView ivRight = (ImageView) helper.getView(R.id.ivRightItem);

        // With 8 items, 8 % 3 == 2 and rowCount is 3, so row 2 binds items 6 and 7 and hides the
        // right cell. With 7 items, 7 % 3 == 1, and row 2 shows only item 6.
        if (mData.size() % 3 == 2 && rowCount - 1 == helper.getAdapterPosition()) {
            // setVisible(false) makes a view INVISIBLE, so a hidden cell keeps its space and the
            // last row stays aligned. The center cell is turned back on because a recycled row may
            // earlier have been a one-item row.
            helper.setVisible(R.id.llCenterItem, true);
            helper.setVisible(R.id.llRightItem, false);

            bindCell(tvLeft, ivLeft, helper.getAdapterPosition() * 3);
            bindCell(tvCenter, ivCenter, helper.getAdapterPosition() * 3+1);
        } else if (mData.size() % 3 == 1 && rowCount - 1 == helper.getAdapterPosition()) {
            // Only the left cell is bound; the center and right views keep their old content but
            // cannot be seen.
            helper.setVisible(R.id.llCenterItem, false);
            helper.setVisible(R.id.llRightItem, false);
           bindCell(tvLeft, ivLeft, helper.getAdapterPosition() * 3);
        } else {
            // Full rows restore both cells, since this holder may have been a short last row
            // before.
            helper.setVisible(R.id.llCenterItem, true);
            helper.setVisible(R.id.llRightItem, true);

            bindCell(tvLeft, ivLeft, helper.getAdapterPosition() * 3);
            bindCell(tvCenter, ivCenter, helper.getAdapterPosition() * 3+1);
            bindCell(tvRight, ivRight, helper.getAdapterPosition() * 3+2);

        }

        // Each handler reads getAdapterPosition at the moment of the click, so the reported index
        // follows the row's current position.
        helper.getView(R.id.llLeftItem).setOnClickListener(view -> onLeftClick(helper, view));
        helper.getView(R.id.llCenterItem).setOnClickListener(view -> onCenterClick(helper, view));
        helper.getView(R.id.llRightItem).setOnClickListener(view -> onRightClick(helper, view));
    }

    /**
     * Replaces any earlier listener; passing null turns tap reporting off.
     */
    public void setOnSlotClickListener(OnItemClickListener listener) {
        this.clickListener=listener;
    }

    // each row shows up to three items
    @Override
    public int getItemCount() {
        // This is a ceiling division: 9 items give 3 rows and 10 give 4. An empty list gives 0.
        rowCount=(mData.size() % 3 == 0 ? mData.size()/3:(mData.size()/ 3+1));
        return rowCount;
    }

    /**
     * Receives the flat index into the data list, not the row position.
     */
    public interface OnItemClickListener {
        void onItemClick(int i);
    }
}
