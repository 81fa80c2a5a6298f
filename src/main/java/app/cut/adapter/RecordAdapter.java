/*
 * Binds cutting records into rows showing three category levels, the product and the creation
 * time. The "language" preference chooses between the Chinese and the English field sets. Each
 * null field becomes empty text, and every present value is trimmed.
 */
package app.cut.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cut.second.R;
import com.solravo.phonefilm2.net.bean.RecordBean;

import app.util.PrefsUtils;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<RecordBean.DataBean.BussDataBean, BaseViewHolder> {

    public RecordAdapter(int layoutResId, @Nullable List<RecordBean.DataBean.BussDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RecordBean.DataBean.BussDataBean item) {
        // Only "zh_CN" picks the Chinese getters; any other stored value uses the ...Eng getters.
        if (PrefsUtils.getString("language").equals("zh_CN")) {
            // setText returns the holder, which allows the chained calls. Mapping null to ""
            // clears the view, so a recycled row never keeps stale text.
            helper.setText(R.id.tv_brand, (item.getClassOne() != null ? item.getClassOne().trim() : ""))
                    .setText(R.id.tv_model, (item.getClassTwo() != null ? item.getClassTwo().trim() : ""))
                    .setText(R.id.tv_incise, (item.getClassThree() != null ? item.getClassThree().trim() : ""))
                    .setText(R.id.tv_number, (item.getProduct() != null ? item.getProduct().trim() : ""))
                    .setText(R.id.tv_time, (item.getGmtCreated() != null ? item.getGmtCreated().replace(" ", "\n").trim() : ""));
        } else {
            // The time field is shared by both languages. Its spaces become line breaks, so "A B"
            // is shown as "A" over "B" in tv_time.
            helper.setText(R.id.tv_brand, (item.getClassOneEng() != null ? item.getClassOneEng().trim() : ""))
                    .setText(R.id.tv_model, (item.getClassTwoEng() != null ? item.getClassTwoEng().trim() : ""))
                    .setText(R.id.tv_incise, (item.getClassThreeEng() != null ? item.getClassThreeEng().trim() : ""))
                    .setText(R.id.tv_number, (item.getProductEng() != null ? item.getProductEng().trim() : ""))
                    .setText(R.id.tv_time, (item.getGmtCreated() != null ? item.getGmtCreated().replace(" ", "\n").trim() : ""));
        }
    }
}
