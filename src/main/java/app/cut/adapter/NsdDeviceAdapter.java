/*
 * Lists network services found through NSD, showing each service name and its host address. A tap
 * on the ll_root view forwards the service to onServiceClick, whose empty body a subclass
 * overrides.
 */
package app.cut.adapter;

import android.annotation.SuppressLint;
import android.net.nsd.NsdServiceInfo;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cut.second.R;

import java.util.List;

public class NsdDeviceAdapter extends BaseQuickAdapter<NsdServiceInfo, BaseViewHolder> {

    public NsdDeviceAdapter(List<NsdServiceInfo> data) {
        super(R.layout.item_hprt, data);
    }

    @Override
    public void convert(BaseViewHolder helper, NsdServiceInfo item) {
        helper.setText(R.id.device_name, item.getServiceName());
        // getHost() is dereferenced with no null check, so items must be services that have
        // already been resolved.
        helper.setText(R.id.device_mac, item.getHost().getHostAddress());
        // A new listener is set on every bind, so a click stays tied to the service the recycled
        // row currently shows.
        helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onServiceClick(item);
            }
        });
    }

    /**
     * The body is empty, so taps have no effect unless a subclass overrides this method.
     */
    @SuppressLint("MissingPermission")
    public void onServiceClick(NsdServiceInfo item) {

    }
}
