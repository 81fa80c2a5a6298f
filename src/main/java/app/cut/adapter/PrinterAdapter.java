/*
 * Lists CP4Printer devices by name and serial number, reusing the item_hprt row layout. A tap on
 * ll_root forwards the printer to onDeviceClick, whose empty body a subclass overrides to act on
 * the choice.
 */
package app.cut.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cut.second.R;
import com.hprt.cp4lib.CP4Printer;

import java.util.List;

public class PrinterAdapter extends BaseQuickAdapter<CP4Printer, BaseViewHolder> {

    public PrinterAdapter(List<CP4Printer> data) {
        super(R.layout.item_hprt, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CP4Printer item) {
        helper.setText(R.id.device_name, item.getName());
        // In this adapter the shared layout's device_mac view holds the printer's serial number.
        helper.setText(R.id.device_mac, item.getSn());
        // The listener is set on every bind, so a recycled row reports the printer it shows now.
        helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeviceClick(item);
            }
        });
    }

    /**
     * The body is empty, so nothing happens on a tap unless a subclass overrides this method.
     */
    @SuppressLint("MissingPermission")
    public void onDeviceClick(CP4Printer item) {

    }
}
