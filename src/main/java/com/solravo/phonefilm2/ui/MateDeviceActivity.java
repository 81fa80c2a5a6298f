/*
 * Scans for Bluetooth devices, lists them and pairs with the one tapped. startSearch starts
 * discovery and a 40 ms countdown shown on the progress bar. Found devices and connection results
 * arrive as sticky BluetoothResult events, which refill the list behind the adapter or mark the
 * chosen row. A successful connection finishes the screen, and when the countdown ends the bar
 * shows its restart text, which makes a tap on it search again.
 */
package com.solravo.phonefilm2.ui;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.view.CircleProgressBar;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.cut.adapter.BluetoothDeviceAdapter;
import app.bluetooth.BluetoothResult;
import app.bluetooth.BluetoothManager;
import ui.dialog.MessageDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 连接设备界面
 */
@Route(path = "/app/mate_device")
public class MateDeviceActivity extends BaseActivity {
    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.progressBar)
    public CircleProgressBar progressBar;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    private List<BluetoothDevice> devices = new ArrayList<>();
    private BluetoothDeviceAdapter adapter;
    /**
     * Countdown length in ticks: take(maxProgress + 1) emits t = 0 to 359, which is 360 ticks 40
     * ms apart, so a search lasts about 14.4 s.
     */
    private int maxProgress = 359;
    /**
     * The row tapped last; -1 means none, and a success event marks this row as finished.
     */
    private int selectedIndex = -1;

    private void onProgressClick(View v) {
        // Taps are ignored while searching; only the restart text, set when the countdown ends or
        // Bluetooth is off, starts a new search.
        if (progressBar.getTextString().equals(getString(R.string.reset_search))) {
            startSearch();
        }
    }

    private void onDeviceItemClick(BaseQuickAdapter baseQuickAdapter, View view, int idx) {
        selectedIndex = idx;
        //显示正在配接
        adapter.setConnectingPosition(idx);
        adapter.setConnectFinished(false);
        adapter.notifyDataSetChanged();
        //开始配对连接
        BluetoothManager.getInstance().connection.connect(devices.get(idx));
    }

    private void onSearchTick(Long t) throws Exception {
        // Counts down from 359: at t = 100 the bar shows 259.
        final long remaining = maxProgress - t;
        if (progressBar == null) return;
        // The last tick, t = 359, replaces the count with the restart text.
        if (maxProgress == t) {
            //显示按钮
            progressBar.setProgressText(0, getString(R.string.reset_search));
        } else {
            progressBar.setProgressText((int) remaining, getString(R.string.searching));
        }
    }

    private Disposable searchDisposable;

    private void startSearch() {
        // With no Bluetooth adapter the checks are skipped and the search proceeds; with an
        // enabled adapter, any running discovery is cancelled first.
        if (BluetoothManager.getInstance().bluetoothAdapter != null) {
            // With Bluetooth off, only the enable dialog is shown and the bar gets its restart
            // text, so the user can search again after turning Bluetooth on.
            if (!BluetoothManager.getInstance().bluetoothAdapter.isEnabled()) {
                //弹窗提示，开启蓝牙
                new MessageDialog.MessageBuilder(this)
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.open_device_bluetooth))
                        .setConfirmButton(getString(R.string.open), (dialog, which) -> {
                            dialog.dismiss();
                            //开启蓝牙
                            BluetoothManager.getInstance().bluetoothAdapter.enable();
                        })
                        .setCancelButton(getString(R.string.close_open), (dialog, which) -> dialog.dismiss())
                        .create()
                        .show();
                progressBar.setProgressText(0, getString(R.string.reset_search));
                return;
            } else {
                //取消搜索
                BluetoothManager.getInstance().bluetoothAdapter.cancelDiscovery();
            }
        }
        searchDisposable = Observable.interval(0, 40, TimeUnit.MILLISECONDS).take(maxProgress + 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Long t) -> onSearchTick(t));
        // 查询可用的蓝牙设备
        devices.clear();
        // Resets the row state along with the emptied list, since positions from the old list no
        // longer apply.
        adapter.setConnectingPosition(-1);
        adapter.setConnectFinished(false);
        adapter.notifyDataSetChanged();
        BluetoothManager.getInstance().startDiscovery();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBluetoothListData(BluetoothResult msg) {
        // A device list replaces the current one; otherwise the event is a connection result for
        // selectedIndex.
        if (msg.hasDevices()) {
            devices.clear();
            devices.addAll(msg.getDevices());
        } else {
            // Registration in initView comes before the adapter is created, so a sticky event can
            // be delivered while the adapter is still null.
            if (adapter == null) return;
            if (msg.isSuccess()) {
                //选中已配接完成的
                adapter.setConnectingPosition(selectedIndex);
                adapter.setConnectFinished(true);

                //配对成功，直接退出
                finish();
            } else {
                adapter.setConnectingPosition(-1);
                adapter.setConnectFinished(false);
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (BluetoothManager.getInstance().bluetoothAdapter != null) {
            //取消搜索
            BluetoothManager.getInstance().bluetoothAdapter.cancelDiscovery();
        }

        // Stops the countdown so no tick reaches the bar after the screen is gone.
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
            searchDisposable = null;
        }

        super.onDestroy();
    }

    @Override
    public void initData() {
        startSearch();
        progressBar.setOnClickListener(view -> onProgressClick(view));
        adapter.setOnItemClickListener((baseQuickAdapter, view, idx) -> onDeviceItemClick(baseQuickAdapter, view, idx));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the devices field, which the event handler and startSearch refill in
        // place before each notify.
        adapter = new BluetoothDeviceAdapter(R.layout.item_mate_device, devices);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mate_device;
    }
}
