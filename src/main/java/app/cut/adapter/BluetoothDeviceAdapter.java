/*
 * Lists classic Bluetooth devices by name and marks the one row whose connection is in progress or
 * finished. A caller picks that row with setConnectingPosition and reports the outcome with
 * setConnectFinished. The caller must then refresh the adapter, because convert reads both fields
 * only when a row is bound again.
 */
package app.cut.adapter;

import android.bluetooth.BluetoothDevice;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cut.second.R;

import java.util.List;

public class BluetoothDeviceAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

    /**
     * Holds the adapter position of the device being connected. The default of -1 matches no row,
     * so at first every row hides both the spinner and the status text.
     */
    private int connectingPosition=-1;
    private boolean connectFinished=false;

    public BluetoothDeviceAdapter(int layoutResId, @Nullable List<BluetoothDevice> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, BluetoothDevice item) {
        helper.setText(R.id.tvDeviceName, item.getName());
        // setGone with true makes a view visible. With connectingPosition 2 and connectFinished
        // false, only row 2 shows pbLoading. Once connectFinished becomes true, row 2 swaps the
        // spinner for tvDeviceStatus, and every other row keeps both hidden.
        if (connectingPosition == helper.getAdapterPosition()&&!connectFinished) {
            helper.setGone(R.id.pbLoading, true);
            helper.setGone(R.id.tvDeviceStatus, false);
        } else if(connectingPosition != helper.getAdapterPosition()){
            helper.setGone(R.id.pbLoading, false);
            helper.setGone(R.id.tvDeviceStatus, false);
        }else if (connectingPosition == helper.getAdapterPosition() && connectFinished) {
            helper.setGone(R.id.pbLoading, false);
            helper.setGone(R.id.tvDeviceStatus, true);
        }
    }

    public void setConnectingPosition(int position) {
        this.connectingPosition = position;
    }

    public void setConnectFinished(boolean connectFinished) {
        this.connectFinished = connectFinished;
    }
}
