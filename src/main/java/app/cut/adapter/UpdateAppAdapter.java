/*
 * Binds app update records into the same row layout used for device updates. Each row shows the
 * version after the name label, the creation time after the time label and the file name, and only
 * the row at the stored selection position is tinted.
 */
package app.cut.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cut.second.R;
import com.solravo.phonefilm2.net.bean.UpdateAppBean;

import app.util.DateUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UpdateAppAdapter  extends
    BaseQuickAdapter<UpdateAppBean.DataBean.BussDataBean,BaseViewHolder>  {
    /**
     * Adapter position of the highlighted row. A value of -1 leaves every row white.
     */
    private int selectedPosition = -1;
 public UpdateAppAdapter(@Nullable List<UpdateAppBean.DataBean.BussDataBean>data){
  super(R.layout.item_update_device,data);
 }
    @Override
    public void convert(BaseViewHolder holder, UpdateAppBean.DataBean.BussDataBean item) {
        // The divider flag is true for every row but the last; with 2 items, position 0 gets true
        // and position 1 gets false.
        holder.setGone(R.id.line, mData.size() - 1 > holder.getAdapterPosition());
        TextView tvName=(TextView) holder.getView(R.id.tvName);
        TextView tvTime=(TextView) holder.getView(R.id.tvTime);
        TextView tvContent=(TextView) holder.getView(R.id.tvContent);
        tvName.setText(mContext.getResources().getString(R.string.v_name)+item.getVersion());
        // gmtCreated, not a modification time, is parsed and reformatted through DateUtils.
        tvTime.setText(mContext.getResources().getString(R.string.v_time)+ DateUtils.formatDate(DateUtils.parseDate(
            item.getGmtCreated())));
        tvContent.setText(item.getFileName());
        // Each bind sets a colour, so a recycled holder never shows a stale highlight.
        if (selectedPosition != -1) {
            holder.setBackgroundColor(R.id.rlParent,
                selectedPosition == holder.getAdapterPosition() ? Color.parseColor("#4D999999") : Color.WHITE);
        } else {
            holder.setBackgroundColor(R.id.rlParent, Color.WHITE);
        }
    }
    /**
     * Only stores the value, so rows repaint once they are rebound.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectedPosition = selectPosition;
    }
}
