/*
 * Shows each business item as a single image by loading the item's icon address into the row's
 * ivImg view. No text is bound.
 */
package app.cut.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cut.second.R;
import com.solravo.phonefilm2.net.bean.CompanyBean;

import app.util.ImageLoader;

import java.util.List;

public class CompanyInfoAdapter extends BaseQuickAdapter<CompanyBean.DataBean.BussDataBean, BaseViewHolder> {

    public CompanyInfoAdapter(int layoutResId, @Nullable List<CompanyBean.DataBean.BussDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CompanyBean.DataBean.BussDataBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.ivImg);
        // mContext is the context that BaseQuickAdapter takes from the parent view when it creates
        // rows.
        ImageLoader.load(mContext,item.getIcon(), imageView);
    }
}
