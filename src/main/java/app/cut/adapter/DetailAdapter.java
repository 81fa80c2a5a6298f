/*
 * Binds detail records to rows that hold a localized name and an icon. For each item it takes a
 * file name from the icon address, cuts it at "?", and looks for a file of that name in the
 * prCustom folder under MyApp.rootPath. If the file exists, it is shown and the ib_custom marker
 * appears; otherwise the remote icon is loaded and the marker is hidden.
 */
package app.cut.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cut.second.R;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.net.db.DetailDB;

import app.util.misc.FileUtils;
import app.util.ImageLoader;
import app.util.PrefsUtils;
import app.util.UrlUtils;

import java.util.List;

public class DetailAdapter extends BaseQuickAdapter<DetailDB, BaseViewHolder> {

    public DetailAdapter(int layoutResId, @Nullable List<DetailDB> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DetailDB item) {

        // A null item binds nothing, so a recycled row keeps whatever it showed before.
        if (item != null) {
            TextView tvLeft = (TextView) helper.getView(R.id.tvLeftItem);
            ImageView ivLeft = (ImageView) helper.getView(R.id.ivLeftItem);
            ImageView ibCustom = (ImageView) helper.getView(R.id.ib_custom);
            // Only "zh_CN" selects the Chinese name; any other value shows the English one.
            if (PrefsUtils.getString("language").equals("zh_CN")) {
                tvLeft.setText(item.getChinaName());
            } else {
                tvLeft.setText(item.getEnglishName());
            }

            // "?" is passed as the delimiter, so a query string on the icon address does not
            // become part of the local file name.
            String url = FileUtils.getFileName(item.getDetailIcon());
            String dInfo = UrlUtils.substringBefore(url, "?");

            // a locally stored custom picture takes precedence over the remote icon
            String destPath = MyApp.rootPath + "prCustom/" + dInfo;
            if (FileUtils.isFileExist(destPath)) {
                ibCustom.setVisibility(View.VISIBLE);
                // default_picture is passed for both image slots of this loader call.
                ImageLoader.loadWithPlaceholder(mContext, destPath, ivLeft, R.mipmap.default_picture, R.mipmap.default_picture);
            } else {
                // Both branches set the marker's visibility because rows are recycled; otherwise
                // an earlier item's marker could stay on screen.
                ibCustom.setVisibility(View.GONE);
                ImageLoader.load(mContext, item.getDetailIcon(), ivLeft);
            }
        }
    }
}
