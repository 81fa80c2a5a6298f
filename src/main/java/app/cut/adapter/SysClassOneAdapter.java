/*
 * Shows top-level categories as a name plus an image. Both the name and the image address switch
 * with the "language" preference. isRound chooses between loading with rounded corners of 12 dp
 * and plain loading; both use default_picture as the placeholder.
 */
package app.cut.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cut.second.R;
import com.solravo.phonefilm2.net.db.SysClassOneDB;

import app.text.ScreenUtils;
import app.util.ImageLoader;
import app.util.PrefsUtils;

import java.util.List;

public class SysClassOneAdapter extends BaseQuickAdapter<SysClassOneDB, BaseViewHolder> {
    /**
     * Set only in the constructor, so each instance keeps one image style for its whole life.
     */
    private boolean isRound;

    public SysClassOneAdapter(int layoutResId, @Nullable List<SysClassOneDB> data, boolean isRound) {
        super(layoutResId, data);
        this.isRound = isRound;
    }

    private void bindItem(TextView textView, SysClassOneDB data, ImageView imageView) {
        String url;
        // English mode uses getEnglishIcon, so each language can show a different picture for the
        // same category.
        if (PrefsUtils.getString("language").equals("zh_CN")) {
            textView.setText(data.getChinaName());
            url = data.getIcon();
        } else {
            textView.setText(data.getEnglishName());
            url = data.getEnglishIcon();
        }

        if (isRound) {
            // The corner radius is 12 dp, converted to pixels by ScreenUtils.dpToPx before
            // loading.
            ImageLoader.loadRounded(mContext, url, ScreenUtils.dpToPx(12.0F), imageView, R.mipmap.default_picture, R.mipmap.default_picture);
        } else {
            ImageLoader.loadWithPlaceholder(mContext, url, imageView, R.mipmap.default_picture, R.mipmap.default_picture);
        }
    }

    @Override
    public void convert(BaseViewHolder helper, SysClassOneDB item) {
        bindItem((TextView) helper.getView(R.id.tvContent), item, (ImageView) helper.getView(R.id.ivImg));
    }
}
