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
 * Packs two entries per row. Row r holds indices 2r and 2r+1, so clicks report entry indices, not
 * rows.
 */
public class SysClassTwoPairAdapter extends BaseQuickAdapter<SysClassTwoDB, BaseViewHolder> {

    private OnItemClickListener clickListener;
    private int rowCount;

    public SysClassTwoPairAdapter(int layoutResId, @Nullable List<SysClassTwoDB> data) {
        super(layoutResId, data);
    }

    private void onLeftClick(final BaseViewHolder helper, View view) {
        if (null!=clickListener) clickListener.onItemClick(helper.getAdapterPosition() *2);
    }

    private void onRightClick(final BaseViewHolder helper, View view) {
        if (null!=clickListener) clickListener.onItemClick(helper.getAdapterPosition() * 2+1);
    }

    @Override
    public void convert(BaseViewHolder helper, SysClassTwoDB item) {
        TextView tvLeft = (TextView) helper.k(R.id.tvLeftItem);
        TextView tvRight = (TextView) helper.k(R.id.tvRightItem);
        // With an odd count, the last row has only a left cell. With 5 entries, row 2 shows only
        // index 4 and the right cell is hidden.
        if (K.size() % 2 != 0 && rowCount - 1 == helper.getAdapterPosition()) {
            helper.R(R.id.llRightItem, false);
            if (PrefsUtils.getString("language").equals("zh_CN")) {
                tvLeft.setText(K.get(helper.getAdapterPosition()*2).getChinaName());
            } else {
                tvLeft.setText(K.get(helper.getAdapterPosition()*2).getEnglishName());
            }
            ImageLoader.load(H, K.get(helper.getAdapterPosition()*2).getIcon(), (ImageView) helper.k(R.id.ivLeftItem));
        } else {
            helper.R(R.id.llRightItem, true);
            if (PrefsUtils.getString("language").equals("zh_CN")) {
                tvLeft.setText(K.get(helper.getAdapterPosition() * 2).getChinaName());
                tvRight.setText(K.get(helper.getAdapterPosition() * 2 + 1).getChinaName());
            } else {
                tvLeft.setText(K.get(helper.getAdapterPosition() * 2).getEnglishName());
                tvRight.setText(K.get(helper.getAdapterPosition() * 2 + 1).getEnglishName());
            }

            ImageLoader.load(H, K.get(helper.getAdapterPosition() * 2).getIcon(), (ImageView) helper.k(R.id.ivLeftItem));
            ImageLoader.load(H, K.get(helper.getAdapterPosition() * 2 + 1).getIcon(), (ImageView) helper.k(R.id.ivRightItem));
        }

        // Listeners are set again on every bind because rows are recycled.
        helper.k(R.id.llLeftItem).setOnClickListener(view -> onLeftClick(helper, view));
        helper.k(R.id.llRightItem).setOnClickListener(view -> onRightClick(helper, view));
    }

    public void setOnSlotClickListener(OnItemClickListener listener) {
        this.clickListener=listener;
    }

    // each row shows up to two items
    @Override
    public int getItemCount() {
        // Rounds up: 5 entries give 3 rows, 4 give 2, 0 give 0. convert depends on rowCount, so
        // this must run before any row is bound.
        rowCount=( K.size() % 2 == 0 ? K.size()/2: K.size()/ 2+1);
        return rowCount;
    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }
}
