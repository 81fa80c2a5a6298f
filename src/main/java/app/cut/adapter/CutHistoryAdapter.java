/*
 * Renders cut-history entries as brand, model and cut count. The "language" preference decides
 * whether the Chinese or the English names are shown.
 */
package app.cut.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cut.second.R;
import com.solravo.phonefilm2.net.bean.CutHistoryBean;

import app.util.PrefsUtils;

import java.util.List;

public class CutHistoryAdapter extends BaseQuickAdapter<CutHistoryBean, BaseViewHolder> {

    private String tag=getClass().getSimpleName();

    public CutHistoryAdapter(int layoutResId, @Nullable List<CutHistoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CutHistoryBean item) {
        // Only the exact value "zh_CN" selects the Chinese names. Any other stored value falls
        // back to the English fields.
        if (PrefsUtils.getString("language").equals("zh_CN")) {
            helper.setText(R.id.tv_brand,item.getClassTwoName());
            helper.setText(R.id.tv_model,item.getClassThreeName());
        }else {
            helper.setText(R.id.tv_brand,item.getClassTwoEnName());
            helper.setText(R.id.tv_model,item.getClassThreeEnName());
        }
        // Joining the count with an empty string turns it into a CharSequence, so the text
        // overload of setText is used. For example, 12 becomes "12".
        helper.setText(R.id.tv_cut_num,""+item.getCutNum());
    }
}
