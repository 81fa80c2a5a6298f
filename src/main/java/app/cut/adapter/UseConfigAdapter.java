/*
 * Lists saved cutting parameter sets with their name, speed and pressure. Each row also has a use
 * button whose label, background and text color show whether the set is active, meaning its state
 * is "y". Taps on the edit, use and delete views are registered with the base adapter. They reach
 * the host through BaseQuickAdapter's child-click listener together with the row position.
 */
package app.cut.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cut.second.R;
import com.solravo.phonefilm2.net.bean.UseConfigBean;

import java.util.List;

public class UseConfigAdapter extends BaseQuickAdapter<UseConfigBean.DataBean.BussDataBean, BaseViewHolder> {

    public UseConfigAdapter(int layoutResId, @Nullable List<UseConfigBean.DataBean.BussDataBean> data) {
        super(layoutResId, data);
    }

    /**
     * Each branch sets the text, background and color together, so a recycled row carries none of
     * its previous item's style.
     */
    private void setUsedState(TextView tvUsed, boolean isUsed) {
        if (isUsed) {
            tvUsed.setText(mContext.getString(R.string.param_item_useing));
            tvUsed.setBackgroundResource(R.drawable.param_useing);
            tvUsed.setTextColor(mContext.getResources().getColor(R.color.color_main));
        } else {
            tvUsed.setText(mContext.getString(R.string.param_item_used));
            tvUsed.setBackgroundResource(R.drawable.param_used);
            tvUsed.setTextColor(Color.WHITE);
        }
    }

    /**
     * Pads a single-character number with a leading zero: 7 gives "07" and 12 stays "12". A
     * negative value such as -3 already has a length of 2, so it stays "-3".
     */
    private String formatTwoDigits(int value) {
        String strValue="";
        if (String.valueOf(value).length()<2){
            strValue="0"+value;
        }else {
            strValue=value+"";
        }
         return strValue;
    }

    @Override
    public void convert(BaseViewHolder helper, UseConfigBean.DataBean.BussDataBean item) {
        helper.setText(R.id.tvMySetting, item.getName());
        // The value is appended straight after the label string; any separator must come from the
        // string resource itself.
        helper.setText(R.id.tvSpeed, mContext.getString(R.string.param_item_cutting_speed) + item.getSpeed());
        helper.setText(R.id.tvDown, mContext.getString(R.string.param_item_knife_under_pressure) + item.getPressure());

        TextView tvUsed = (TextView) helper.getView(R.id.tvUse);
        // equals is called on getState(), so state must not be null. Only the lowercase "y" counts
        // as active; "Y" or "n" shows the inactive style.
        setUsedState(tvUsed, item.getState().equals("y"));

        // These ids are delivered to the host through BaseQuickAdapter's OnItemChildClickListener,
        // which the host has to set to receive the taps.
        helper.addOnClickListener(R.id.tvEdit);
        helper.addOnClickListener(R.id.tvUse);
        helper.addOnClickListener(R.id.tvDelete);

    }
}
