/*
 * Binds third-level categories to a centered name and icon. The name follows the "language"
 * preference, while the icon does not change.
 */
package app.cut.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cut.second.R;
import com.solravo.phonefilm2.net.db.SysClassThreeDB;

import app.util.ImageLoader;
import app.util.PrefsUtils;

import java.util.List;

public class SysClassThreeAdapter extends BaseQuickAdapter<SysClassThreeDB, BaseViewHolder> {

    public SysClassThreeAdapter(int layoutResId, @Nullable List<SysClassThreeDB> data) {
        super(layoutResId, data);
    }

    private void bindItem(TextView textView, ImageView imageView, SysClassThreeDB dataBeanBuss) {
        // Any value other than "zh_CN" shows the English name.
        if (PrefsUtils.getString("language").equals("zh_CN")) {
            textView.setText(dataBeanBuss.getChinaName());
        } else {
            textView.setText(dataBeanBuss.getEnglishName());
        }

        // Only getIcon is used, so the picture stays the same whatever the language setting.
        ImageLoader.load(mContext, dataBeanBuss.getIcon(), imageView);
    }

    @Override
    public void convert(BaseViewHolder helper, SysClassThreeDB item) {
        // convert only looks up the tvCenter and ivCenter views and hands the item to bindItem.
        bindItem((TextView) helper.getView(R.id.tvCenter), (ImageView) helper.getView(R.id.ivCenter), item);
    }
}
