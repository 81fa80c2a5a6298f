/*
 * Binds a list of FastBle BleDevice objects to rows that show each device's name and MAC address.
 * A tap on a row goes through onDeviceViewClick to onDeviceClick. onDeviceClick has an empty body,
 * so a caller reacts to taps by overriding it, for example in an anonymous subclass.
 */
package app.cut.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.clj.fastble.data.BleDevice;
import com.cut.second.R;

import java.util.List;

public class BleDeviceAdapter extends BaseQuickAdapter<BleDevice, BaseViewHolder> {

    public BleDeviceAdapter(@Nullable List<BleDevice> data) {
        super(R.layout.item_hprt_bluetooths, data);
    }

    /**
     * The clicked view is dropped and only the bound device is forwarded, so overrides of
     * onDeviceClick receive just the item.
     */
    private void onDeviceViewClick(final BleDevice bluetoothDevice, View view) {
        onDeviceClick(bluetoothDevice);
    }

    @Override
    public void convert(BaseViewHolder helper, BleDevice item) {
        TextView tvDeviceName = (TextView) helper.getView(R.id.device_name);
        TextView tvDeviceAddr = (TextView) helper.getView(R.id.device_mac);
        tvDeviceName.setText(item.getName());
        tvDeviceAddr.setText(item.getMac());
        // The listener is set again on every bind, so a recycled row reports the device it shows
        // now, not one it showed before.
        helper.itemView.setOnClickListener(view -> {
            onDeviceViewClick(item, view);
        });
    }

    /**
     * The body is empty, so taps have no effect unless a subclass overrides this method.
     */
    @SuppressLint("MissingPermission")
    public void onDeviceClick(BleDevice item) {

    }
}
