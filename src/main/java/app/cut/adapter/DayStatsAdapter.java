/*
 * Lists daily statistics, one row per date with its count, using the fixed item_day_month layout.
 * The constructor passes no list, so data reaches the base adapter later.
 */
package app.cut.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cut.second.R;
import com.solravo.phonefilm2.net.bean.DayStatsBean;

public class DayStatsAdapter extends BaseQuickAdapter<DayStatsBean.DataBean.BussDataBean, BaseViewHolder> {

    public DayStatsAdapter() {
        super(R.layout.item_day_month);
    }

    @Override
    public void convert(BaseViewHolder helper, DayStatsBean.DataBean.BussDataBean item) {
        helper.setText(R.id.tv_incise,item.getDate());
        // Joining the count with an empty string gives text, so the CharSequence overload of
        // setText is called.
        helper.setText(R.id.tv_number,""+item.getCount());
    }
}
