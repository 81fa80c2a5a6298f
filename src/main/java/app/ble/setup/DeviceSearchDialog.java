/*
 * Lists network services found by AvocadoManager's WLAN discovery and hands the one the user taps
 * to a DeviceFoundListener, then closes. show() and the refresh button both call startSearch,
 * which empties the shared list, builds a fresh callback and restarts an RxJava interval timer
 * that drives start and stop. The callback sets the searching flag, which the timer and dismiss
 * read to decide whether stopWlanDiscover is needed. Because the list lives in MyApp, its contents
 * outlast the dialog until the next search clears them.
 */
package app.ble.setup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cut.second.R;
import com.hannto.avocado.lib.AvocadoManager;
import com.hannto.avocado.lib.WlanDiscoverCallback;
import com.solravo.phonefilm2.MyApp;

import app.cut.adapter.NsdDeviceAdapter;
import app.util.ImmersiveHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Searches the network through AvocadoManager. Resolved services go into the app-wide
 * MyApp.printerList, one entry per host address. Discovery starts 1 s after startSearch and stops
 * at 16 s, or earlier when the dialog is dismissed.
 */
public class DeviceSearchDialog extends Dialog {
    private Context hostContext;
    private RecyclerView recyclerView;
    private Button closeButton;
    private Button refreshButton;
    /**
     * Receives the tapped service; if it is never set, a tap only closes the dialog.
     */
    private DeviceFoundListener listener;
    /**
     * Rebuilt by each startSearch and handed to startWlanDiscover on the timer's first tick.
     */
    private WlanDiscoverCallback discoverCallback;

    public DeviceSearchDialog(Context context) {
        super(context);
        hostContext = context;
    }

    /**
     * Handle for the pending start/stop timer; null when none is pending.
     */
    private Disposable timerSubscription;
    /**
     * True from onDiscoveryStarted until a stop is requested or reported; the timer's second tick
     * and dismiss call stopWlanDiscover only while it is true.
     */
    private boolean searching = false;
    private NsdDeviceAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hprt_search);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        ImmersiveHelper.applyImmersive(this);
        // Touching outside does not close the dialog, so closing goes through dismiss, which stops
        // the timer and discovery.
        setCanceledOnTouchOutside(false);

        closeButton = findViewById(R.id.bt_close);
        refreshButton = findViewById(R.id.bt_refresh);
        recyclerView = findViewById(R.id.rv_item);

        closeButton.setOnClickListener(this::onCloseClicked);
        refreshButton.setOnClickListener(this::onRefreshClicked);

        initList();
    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // The adapter wraps the app-wide list itself, so any change to MyApp.printerList followed
        // by a notify updates the rows.
        adapter = new NsdDeviceAdapter(MyApp.printerList) {
            @Override
            public void onServiceClick(NsdServiceInfo serviceInfo) {
                // The listener gets the service before dismiss stops discovery.
                if (listener != null) {
                    listener.onServiceSelected(serviceInfo);
                }
                dismiss();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onRefreshClicked(View v) {
        startSearch();
    }

    private void startSearch() {
        LogUtils.e("startSearch");
        // Clears the results of earlier searches, including those kept from a previous showing.
        MyApp.printerList.clear();
        adapter.notifyDataSetChanged();
        discoverCallback = new WlanDiscoverCallback() {
            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                LogUtils.e("Discovery failed: Error code:" + errorCode);
                ToastUtils.showLong(hostContext.getString(R.string.log_j_print_dev_search_start_fail));
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                LogUtils.e("Discovery failed: Error code:" + errorCode);
                ToastUtils.showLong(hostContext.getString(R.string.log_j_print_dev_search_stop_fail));
            }

            @Override
            public void onDiscoveryStarted() {
                LogUtils.d("Service discovery started");
                ToastUtils.showLong(hostContext.getString(R.string.log_j_print_dev_search));
                // Set only once discovery is reported running; before that, stopping is skipped.
                searching = true;
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                LogUtils.i("Discovery stopped: " + serviceType);
                searching = false;
                ToastUtils.showLong(hostContext.getString(R.string.log_j_print_dev_search_stop));
            }

            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                LogUtils.e("Resolve failed: " + errorCode);
            }

            @Override
            public void onServiceFound(NsdServiceInfo service) {
                ToastUtils.showLong(hostContext.getString(R.string.log_j_print_dev_search_found));
                LogUtils.e("Service discovery success " + service);
            }

            @Override
            public void onServiceLost(NsdServiceInfo service) {
                LogUtils.e("service lost: " + service);
                // Removal goes through List.contains and remove, so it matches by equals on the
                // service object.
                if (MyApp.printerList.contains(service)) {
                    MyApp.printerList.remove(service);
                    adapter.notifyDataSetChanged();
                }
                ToastUtils.showLong(hostContext.getString(R.string.log_j_print_dev_search_lost));
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                LogUtils.e("Resolve Succeeded. " + serviceInfo);
                // Attributes are only logged, each value decoded as a String with the platform
                // charset, or printed as null.
                Map<String, byte[]> attributes = serviceInfo.getAttributes();
                for (Map.Entry<String, byte[]> entry : attributes.entrySet()) {
                    String key = entry.getKey();
                    byte[] value = entry.getValue();
                    LogUtils.d("key = " + key + " value = " + (value == null ? "null" : new String(value)));
                }

                // Only add services whose host address is not listed yet
                boolean contains = false;
                for (int i = 0; i < MyApp.printerList.size(); i++) {
                    if (MyApp.printerList.get(i).getHost().getHostAddress().equals(serviceInfo.getHost().getHostAddress())) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    MyApp.printerList.add(serviceInfo);
                    if (recyclerView != null && adapter != null) {
                        // The notify is posted to the RecyclerView so it runs on the UI thread,
                        // and it is skipped when the view or adapter is not set.
                        recyclerView.post(() -> adapter.notifyDataSetChanged());
                    }
                }
            }
        };

        // Disposes any timer from an earlier search, so a refresh does not leave an old timer
        // calling startWlanDiscover or stopWlanDiscover again.
        cancelTimer();
        // The first tick starts discovery, the second one (15 s later) stops it
        timerSubscription = Observable.interval(1, 15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    // Ticks arrive on the main thread: tick 0 at 1 s and tick 1 at 16 s.
                    @Override
                    public void accept(Long aLong) {
                        if (aLong == 0) {
                            AvocadoManager.getInstance().startWlanDiscover(discoverCallback);
                        }

                        // Tick 1 stops discovery only if it started, printing and ignoring any
                        // exception. The timer is then disposed so interval emits nothing further.
                        if (aLong == 1) {
                            if (searching) {
                                searching = false;
                                try {
                                    AvocadoManager.getInstance().stopWlanDiscover();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            cancelTimer();
                        }
                    }
                });
    }

    @Override
    public void show() {
        super.show();
        // On the first showing super.show() creates the views and adapter, so startSearch can use
        // the adapter right after it.
        startSearch();
    }

    private void cancelTimer() {
        // A handle that is already disposed is left as it is.
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Disposing the timer drops a pending tick 0 as well, so closing within the first second
        // means discovery never starts.
        cancelTimer();

        // Stops discovery only if it was reported started; failures while stopping are printed and
        // ignored.
        if (searching) {
            searching = false;
            try {
                AvocadoManager.getInstance().stopWlanDiscover();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(DeviceFoundListener listener) {
        this.listener = listener;
    }

    public interface DeviceFoundListener {
        void onServiceSelected(NsdServiceInfo serviceInfo);
    }
}
