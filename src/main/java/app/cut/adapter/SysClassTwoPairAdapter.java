/*
 * Lays second-level categories out two to a row. getItemCount returns the number of items divided
 * by two, rounded up, and caches it in rowCount; convert uses rowCount to find the last row. Each
 * row r shows items 2r and 2r+1 directly from mData, in the language chosen by the "language"
 * preference. On an odd-sized list the last row hides its right cell. Cell taps turn back into
 * flat indexes and go to the listener set through setOnSlotClickListener.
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

public class SysClassTwoPairAdapter extends BaseQuickAdapter<SysClassTwoDB, BaseViewHolder> {

    /**
     * Stays null until setOnSlotClickListener is called; taps do nothing while it is null.
     */
    private OnItemClickListener clickListener;
    /**
     * Set as a side effect of getItemCount, so convert sees the count from the latest layout pass.
     */
    private int rowCount;

    public SysClassTwoPairAdapter(int layoutResId, @Nullable List<SysClassTwoDB> data) {
        super(layoutResId, data);
    }

    /**
     * The left cell of row r maps to item 2r; for example, row 3 reports 6.
     */
    private void onLeftClick(final BaseViewHolder helper, View view) {
        if (null!=clickListener) clickListener.onItemClick(helper.getAdapterPosition() *2);
    }

    /**
     * The right cell of row r maps to item 2r+1; row 3 reports 7.
     */
    private void onRightClick(final BaseViewHolder helper, View view) {
        if (null!=clickListener) clickListener.onItemClick(helper.getAdapterPosition() * 2+1);
    }

    @Override
    public void convert(BaseViewHolder helper, SysClassTwoDB item) {
        TextView tvLeft = (TextView) helper.getView(R.id.tvLeftItem);
        TextView tvRight = (TextView) helper.getView(R.id.tvRightItem);
        // With 5 items, 5 % 2 != 0 and rowCount is 3, so row 2 binds only item 4 and hides the
        // right cell.
        if (mData.size() % 2 != 0 && rowCount - 1 == helper.getAdapterPosition()) {
            // setVisible(false) leaves the cell INVISIBLE, so it keeps its width and the lone left
            // cell stays in its column.
            helper.setVisible(R.id.llRightItem, false);
            if (PrefsUtils.getString("language").equals("zh_CN")) {
                tvLeft.setText(mData.get(helper.getAdapterPosition()*2).getChinaName());
            } else {
                tvLeft.setText(mData.get(helper.getAdapterPosition()*2).getEnglishName());
            }
            // The icon is read from mData by flat index, because the item passed to convert is the
            // one at the row position.
            ImageLoader.load(mContext, mData.get(helper.getAdapterPosition()*2).getIcon(), (ImageView) helper.getView(R.id.ivLeftItem));
        } else {
            // The right cell is made visible again in case this recycled holder was the short last
            // row before.
            helper.setVisible(R.id.llRightItem, true);
            if (PrefsUtils.getString("language").equals("zh_CN")) {
                tvLeft.setText(mData.get(helper.getAdapterPosition() * 2).getChinaName());
                tvRight.setText(mData.get(helper.getAdapterPosition() * 2 + 1).getChinaName());
            } else {
                tvLeft.setText(mData.get(helper.getAdapterPosition() * 2).getEnglishName());
                tvRight.setText(mData.get(helper.getAdapterPosition() * 2 + 1).getEnglishName());
            }

            ImageLoader.load(mContext, mData.get(helper.getAdapterPosition() * 2).getIcon(), (ImageView) helper.getView(R.id.ivLeftItem));
            ImageLoader.load(mContext, mData.get(helper.getAdapterPosition() * 2 + 1).getIcon(), (ImageView) helper.getView(R.id.ivRightItem));
        }

        // The handlers read the adapter position at click time, so they report the current flat
        // index even after items shift.
        helper.getView(R.id.llLeftItem).setOnClickListener(view -> onLeftClick(helper, view));
        helper.getView(R.id.llRightItem).setOnClickListener(view -> onRightClick(helper, view));
    }

    /**
     * Replaces any earlier listener; null stops tap reporting.
     */
    public void setOnSlotClickListener(OnItemClickListener listener) {
        this.clickListener=listener;
    }

    // each row shows up to two items
    @Override
    public int getItemCount() {
        // This is a ceiling division: 4 items give 2 rows and 5 give 3. An empty list gives 0
        // rows.
        rowCount=( mData.size() % 2 == 0 ? mData.size()/2: mData.size()/ 2+1);
        return rowCount;
    }

    /**
     * Receives the flat index into mData, computed from the row and side of the tapped cell.
     */
    public interface OnItemClickListener {
        void onItemClick(int i);
    }
}
