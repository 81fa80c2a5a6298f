/*
 * Scans for nearby printers over Bluetooth and sends a chosen one Wi-Fi credentials. initData
 * prepares the list, initialises both Bluetooth libraries and starts a scan whose results fill the
 * shared devices list shown by the adapter. Tapping a device stores it in selectedDevice and opens
 * a Wi-Fi dialog, whose confirm runs configureNetwork with that device. The configure callback
 * reports each stage with toasts and keeps a loading overlay up until a final outcome. On the
 * IP-saving branch it stores the printer address in preferences, flags JPrintActivity for a
 * refresh and closes that screen.
 */
package com.solravo.phonefilm2.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.hannto.avocado.lib.AvocadoBluetoothScanCallback;
import com.hannto.avocado.lib.AvocadoConfigureCallback;
import com.hannto.avocado.lib.AvocadoManager;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.zh.common.base.BaseApplication;
import com.zh.common.base.mvp.BaseActivity;

import app.util.PrefsUtils;
import app.cut.adapter.BleDeviceAdapter;
import app.ble.setup.WifiConfigDialog2;
import app.cut.core.bluetooth.BleDividerDecoration;
import app.bluetooth.BluetoothManager;
import app.bluetooth.LoadingHelper;
import app.support.activity.util.ActivityStackUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/imagedit/jPrintConfigSearch")
public class JPrintConfigSearchActivity extends BaseActivity {

    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.ib_search)
    public ImageButton ibSearch;
    @BindView(R.id.tv_search_msg)
    public TextView tvSearchMsg;
    @BindView(R.id.rc_ble)
    public RecyclerView rcBle;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    private BleDeviceAdapter adapter;
    /**
     * This is the same list instance given to the adapter. startScan clears it and onScanning
     * appends to it, and each change is followed by notifyDataSetChanged so the list view matches.
     */
    private final List<BleDevice> devices = new ArrayList<>();

    /**
     * This field is overwritten on every device tap. The dialog's confirm listener reads it only
     * when confirm is pressed, so the device configured is the one tapped last.
     */
    private BleDevice selectedDevice;

    private WifiConfigDialog2 wifiDialog;
    private AvocadoBluetoothScanCallback scanCallback;
    private AvocadoConfigureCallback configureCallback;
    /**
     * Holds the last stage message toasted by the authentication, send and wireless-join
     * callbacks. Each of them toasts only when its text differs from this value, so a stage
     * reported several times in a row shows one toast. Nothing here resets it between configure
     * runs.
     */
    private String statusText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        BluetoothManager.getInstance().connection.stop();
        BleManager.getInstance().init(MyApp.application);
        super.onCreate(savedInstanceState);

        MainActivity.activityStack.add(this);
    }

    @Override
    public void onDestroy() {
        MainActivity.activityStack.remove(this);

        // Stopping the scan sits inside try, so an exception from the scanning library is only
        // printed and super.onDestroy still runs.
        try {
            scanCallback = null;
            configureCallback = null;
            AvocadoManager.getInstance().stopScanBluetooth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @OnClick({R.id.back_btn, R.id.bt_next, R.id.ib_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                startScan();
                break;
            case R.id.bt_next:
                // If a JPrintNetResetActivity is already alive, this screen just finishes so the
                // existing one is shown, instead of opening a second copy.
                if (ActivityStackUtils.isActivityAlive(JPrintNetResetActivity.class)) {
                    finish();
                } else {
                    navigateTo("/app/imagedit/jPrintNetReset");
                }
                break;
            case R.id.ib_search:
                startScan();
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        initRecyclerView();
        initBluetooth();
        startScan();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_j_print_config_search;
    }

    /**
     * This is called only from the IP-saving branch of onDeviceConnectWlan, after
     * needRefreshPrinter has been set.
     */
    private void finishPrintActivity(){
        if (ActivityStackUtils.isActivityAlive(JPrintActivity.class)){
            ActivityStackUtils.finishActivity(JPrintActivity.class,false);
        }
    }

    private void initBluetooth() {
        AvocadoManager.getInstance().initBluetooth(BaseApplication.getInstance());

        // Bluetooth is switched on only when it is off. BleManager is then set to one reconnect
        // attempt 5000 ms apart, a 30000 ms connect timeout and a 5000 ms operation timeout.
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
        }

        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000L)
                .setConnectOverTime(30000L)
                .setOperateTimeout(5000);
    }

    private void initRecyclerView() {
        rcBle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        BleDividerDecoration dividerDecoration = new BleDividerDecoration(this, LinearLayoutManager.VERTICAL);
        dividerDecoration.setSpace(0, 3);
        rcBle.addItemDecoration(dividerDecoration);
        rcBle.setItemViewCacheSize(20);
        rcBle.setDrawingCacheEnabled(true);
        rcBle.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The anonymous adapter keeps its parent's click handling and then remembers the device
        // and opens the Wi-Fi dialog.
        adapter = new BleDeviceAdapter(devices) {
            @Override
            public void onDeviceClick(BleDevice device) {
                super.onDeviceClick(device);
                selectedDevice = device;
                showWifiDialog();
            }
        };
        rcBle.setAdapter(adapter);
    }

    private void displayWifiDialog() {
        wifiDialog.show();
    }

    /**
     * Shows the loading overlay, then starts configuration with a new callback that is also kept
     * in configureCallback. Failures in authentication, connection, sending and joining call
     * stopConfigure and dismiss the overlay. onStartFailed only dismisses it.
     */
    private void configureNetwork(BleDevice bleDevice, String ssid, String passphrase) {
        LoadingHelper.getInstance().show(this, this.getString(R.string.u_msg_wait));
        this.configureCallback = null;
        AvocadoManager.getInstance().configureNetwork(bleDevice, ssid, passphrase, this.configureCallback = new AvocadoConfigureCallback() {
            @Override
            public void onAuthenticated(boolean isSuccess) {
                if (!isSuccess) {
                    ToastUtils.showLong(getString(R.string.log_j_print_ble_connect_auth_fail));
                    LoadingHelper.getInstance().dismiss();
                    AvocadoManager.getInstance().stopConfigure();
                } else {
                    String s = getString(R.string.log_j_print_ble_connect_auth_suc);
                    // Example: if sending succeeds twice, the second call finds statusText already
                    // equal to the send message and shows no toast.
                    if (!s.equals(statusText)) {
                        statusText = s;
                        ToastUtils.showLong(statusText);
                    }
                }
            }

            @Override
            public void onConnected(boolean isSuccess, BleDevice bleDevice, BleException exception) {
                if (!isSuccess) {
                    LogUtils.e("exception:" + exception.getDescription());
                    ToastUtils.showLong(getString(R.string.log_j_print_ble_connect_fail));
                    LoadingHelper.getInstance().dismiss();
                    AvocadoManager.getInstance().stopConfigure();
                } else {
                    ToastUtils.showLong(getString(R.string.log_j_print_ble_connect_suc));
                }
            }

            @Override
            public void onSendInfo(boolean isSuccess) {
                if (!isSuccess) {
                    ToastUtils.showLong(getString(R.string.log_j_print_ble_send_fail));
                    LoadingHelper.getInstance().dismiss();
                    AvocadoManager.getInstance().stopConfigure();
                } else {
                    String s = getString(R.string.log_j_print_ble_send_suc);
                    if (!s.equals(statusText)) {
                        statusText = s;
                        ToastUtils.showLong(statusText);
                    }
                }
            }

            @Override
            public void onDeviceConnectWlan(boolean isSuccess, byte[] response5) {
                LogUtils.e("配网结果 isSuccess = " + isSuccess + " " + response5[0]);
                if (response5[0] == 1) {
                    String s = getString(R.string.log_j_print_ble_connect_net);
                    if (!s.equals(statusText)) {
                        statusText = s;
                        ToastUtils.showLong(statusText);
                    }
                } else if (response5[0] == 2) {
                    ToastUtils.showShort(getString(R.string.log_j_print_ble_connect_net_suc));
                    String ip = "";
                    // 后4个字节为打印机IP
                    if (response5.length == 5) {
                        for (int i = 1; i < response5.length; i++) {
                            int ipData = response5[i] & 0xFF;
                            LogUtils.e("num = " + ipData);
                            ip += ipData;
                            if (i != response5.length - 1){
                                ip += ".";
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(ip)) {
                        LogUtils.e("获取到ip = " + ip);
                    } else {
                        LogUtils.e("未能成功获取到ip");
                    }
                    AvocadoManager.getInstance().stopConfigure();
                    LoadingHelper.getInstance().dismiss();
                    // The IP is stored exactly as built above, and the name and MAC entries are
                    // overwritten in the same step.
                    PrefsUtils.putString("JPRINT_NAME", "");
                    PrefsUtils.putString("JPRINT_IP", ip);
                    PrefsUtils.putString("JPRINT_MAC", "");
                    // The static flag is set before JPrintActivity is closed.
                    JPrintActivity.needRefreshPrinter = true;
                    finishPrintActivity();
                } else if (response5[0] == 4) {
                    ToastUtils.showShort(getString(R.string.log_j_print_ble_connect_net_fail));
                    AvocadoManager.getInstance().stopConfigure();
                    LoadingHelper.getInstance().dismiss();
                } else {
                    ToastUtils.showShort(getString(R.string.log_j_print_ble_connect_net_fail));
                    AvocadoManager.getInstance().stopConfigure();
                    LoadingHelper.getInstance().dismiss();
                }
            }

            @Override
            public void onStartConnect() {
                ToastUtils.showLong(getString(R.string.log_j_print_ble_connect_start));
            }

            @Override
            public void onStartFailed(String description) {
                LoadingHelper.getInstance().dismiss();
                ToastUtils.showLong(getString(R.string.log_j_print_ble_connect_start_fail) + ":" + description);
            }
        });
    }

    private void showWifiDialog() {
        // The dialog is built once and reused. Because its listener reads selectedDevice at
        // confirm time, the reused dialog still configures the device tapped last.
        if (wifiDialog == null) {
            wifiDialog = new WifiConfigDialog2(this);
            wifiDialog.setListener(new WifiConfigDialog2.ConfirmListener() {
                @Override
                public void onConfirm(String ssid, String psw) {
                    configureNetwork(selectedDevice, ssid, psw);
                }
            });
        }
        // Activity.runOnUiThread runs the call at once when already on the UI thread and otherwise
        // posts it there.
        runOnUiThread(() -> displayWifiDialog());
    }

    private void startScan() {
        // Each scan starts from an empty list and the searching message, so results from an
        // earlier scan never mix in. The new callback replaces any previous one in the field.
        devices.clear();
        adapter.notifyDataSetChanged();
        tvSearchMsg.setText(this.getString(R.string.u_print_cfg_net_search_statue1));
        ivSearch.setImageResource(R.drawable.ic_loading);
        ivSearch.setVisibility(View.VISIBLE);
        scanCallback = null;
        this.scanCallback = new AvocadoBluetoothScanCallback() {
            @Override
            public void onScanStarted(boolean success) {

                ToastUtils.showLong(getString(R.string.u_print_cfg_net_search_start));
                // Refresh is disabled while scanning and enabled again in onScanFinished, so this
                // button cannot start an overlapping scan.
                ibSearch.setEnabled(false);
                ibSearch.setImageResource(R.drawable.ic_refresh_gray);
                ivSearch.clearAnimation();
                tvTitle.setVisibility(View.INVISIBLE);
                Animation animationSearch = AnimationUtils.loadAnimation(JPrintConfigSearchActivity.this, R.anim.anim_upload_progress);
                ivSearch.startAnimation(animationSearch);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                Log.e("TAG", "扫描到设备 " + bleDevice.getMac() + " scanRecord = " + HexUtil.formatHexString(bleDevice.getScanRecord(), true));
                // Devices are appended as reported, with no duplicate check. The first result
                // hides the spinner and shows the list title.
                devices.add(bleDevice);
                adapter.notifyDataSetChanged();
                tvTitle.setVisibility(View.VISIBLE);
                ivSearch.clearAnimation();
                ivSearch.setVisibility(View.GONE);
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                LogUtils.e(getString(R.string.u_print_cfg_net_search_end));
                // ibSearch is null once unbind has cleared the views, so a scan that finishes
                // after that changes no UI. Otherwise the message depends on whether devices is
                // empty.
                if (ibSearch != null) {
                    ibSearch.setEnabled(true);
                    ibSearch.setImageResource(R.drawable.ic_refresh);
                    ivSearch.clearAnimation();
                    if (devices.size() == 0) {
                        ivSearch.setImageResource(R.drawable.op);
                        tvSearchMsg.setText(getString(R.string.u_print_cfg_net_search_statue2));
                    } else {
                        tvSearchMsg.setText(getString(R.string.u_print_cfg_net_search_statue3));
                    }
                }
            }
        };
        AvocadoManager.getInstance().startScanBluetooth(this.scanCallback);
    }

}
