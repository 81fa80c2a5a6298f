/*
 * Lets the user pick a Bluetooth LE device from a live scan and send it Wi-Fi credentials. show()
 * and the refresh button both clear the shared devices list and start a scan through
 * AvocadoManager, and each device found is appended to the list the adapter draws. Tapping a
 * device stores it in selectedDevice and opens a reused WifiConfigDialog2, whose confirm calls
 * configureNetwork3 with the entered SSID and password. Configuration callbacks report progress
 * with toasts and the loading indicator, and end the session on failure. The dialog closes itself
 * on network success or a start failure, and dismiss cancels the scan, disconnects and destroys
 * BleManager.
 */
package app.ble.setup;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.cut.second.R;
import com.hannto.avocado.lib.AvocadoBluetoothScanCallback;
import com.hannto.avocado.lib.AvocadoConfigureCallback;
import com.hannto.avocado.lib.AvocadoManager;
import com.zh.common.base.BaseApplication;

import app.bluetooth.LoadingHelper;
import app.cut.adapter.BleDeviceAdapter;
import app.util.ImmersiveHelper;
import com.clj.fastble.BleManager;
import com.clj.fastble.utils.HexUtil;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceDialog extends AppCompatDialog {
    private final AppCompatActivity activity;
    private RecyclerView recyclerView;
    private Button closeButton;
    private Button refreshButton;
    private ImageButton helpButton;
    /**
     * Created on the first device tap and reused for every later tap.
     */
    private WifiConfigDialog2 wifiDialog;

    /**
     * The adapter and the scan callback share this one instance; it is emptied on each show or
     * refresh and gains one entry per scan report.
     */
    private final List<BleDevice> devices = new ArrayList<>();
    private BleDeviceAdapter adapter;
    private long scanTimeout = 1000 * 60;
    /**
     * Null until a device is tapped; read when the Wi-Fi form is confirmed, and by close and
     * dismiss to disconnect.
     */
    private BleDevice selectedDevice;

    public BluetoothDeviceDialog(AppCompatActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hprt_buletooths);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        ImmersiveHelper.applyImmersive(this);

        recyclerView = findViewById(R.id.rv_item);
        closeButton = findViewById(R.id.bt_close);
        refreshButton = findViewById(R.id.bt_refresh);
        helpButton = findViewById(R.id.ib_help);

        closeButton.setOnClickListener(this::onCloseClicked);
        helpButton.setOnClickListener(this::onHelpClicked);

        initList();
        // Initialises AvocadoManager and BleManager; show() starts scanning only after this
        // onCreate has run.
        initBluetooth3();

        refreshButton.setOnClickListener(this::onRefreshClicked);
    }

    private void initList() {
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new BleDeviceAdapter(devices) {

            @Override
            public void onDeviceClick(BleDevice bleDevice) {
                super.onDeviceClick(bleDevice);
                // Stored before the form opens because the Wi-Fi listener reads this field at
                // confirm time.
                selectedDevice = bleDevice;
                openWifiDialog();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void initBluetooth3() {
        AvocadoManager.getInstance().initBluetooth(BaseApplication.getInstance());
        // Asks BleManager to turn Bluetooth on only when it reports it as off.
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
        }

        // Connection policy: one reconnect attempt after 5000 ms, a connect timeout of 20000 ms
        // and a per-operation timeout of 5000 ms.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);
    }

    private void onCloseClicked(View v) {
        // Disconnects only once a device has been tapped; dismiss then runs its own cleanup as
        // well.
        if (selectedDevice != null) {
            BleManager.getInstance().disconnect(selectedDevice);
        }
        dismiss();
    }

    private void onHelpClicked(View v) {
        // Bundles a localized title and a help page address, then navigates to the /app/Web route
        // with them.
        final Bundle bundle = new Bundle();
        bundle.putString("titleStr", activity.getString(R.string.ui_sett_help));
        bundle.putString("h5_xieyi", "http://docs.example/dl/help/jprt.html");
        ARouter.getInstance().build("/app/Web").with(bundle).navigation();
    }

    @Override
    public void dismiss() {
        // Cleanup after closing: a running scan is cancelled, the selected device is disconnected
        // if still connected, BleManager is destroyed, and the loading indicator is hidden in case
        // configuration was under way.
        super.dismiss();
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }

        if (selectedDevice != null && BleManager.getInstance().isConnected(selectedDevice)) {
            BleManager.getInstance().disconnect(selectedDevice);
        }

        BleManager.getInstance().destroy();
        LoadingHelper.getInstance().dismiss();
    }

    @Override
    public void show() {
        // On the first showing super.show() runs onCreate, which creates the adapter, so it must
        // come before the list is reset here.
        super.show();
        devices.clear();
        adapter.notifyDataSetChanged();
        startScan();
    }

    private void onRefreshClicked(View v) {
        // Same reset as show(): the list is emptied and redrawn so devices from the previous scan
        // do not linger.
        devices.clear();
        adapter.notifyDataSetChanged();
        startScan();
    }

    private void startScan() {
        // The shown list comes only from onScanning; onScanFinished receives the full result list
        // but only logs.
        AvocadoManager.getInstance().startScanBluetooth(new AvocadoBluetoothScanCallback() {
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                LogUtils.v("扫描设备结束");
            }

            @Override
            public void onScanStarted(boolean success) {
                LogUtils.v("开始扫描设备");
            }

            @Override
            public void onScanning(BleDevice result) {
                Log.e("TAG", "扫描到设备 " + result.getMac() + " scanRecord = " + HexUtil.formatHexString(result.getScanRecord(), true));
                // Each report is appended with no check for a device already listed, and the whole
                // list is redrawn.
                devices.add(result);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void openWifiDialog() {
        if (wifiDialog == null) {
            wifiDialog = new WifiConfigDialog2(activity);
            // The lambda reads selectedDevice at confirm time, not when the form is built, so the
            // reused form configures whichever device was tapped last.
            wifiDialog.setListener((ssid, password) -> configureNetwork3(selectedDevice, ssid, password));
        }
        // runOnUiThread shows the form at once when already on the UI thread, or posts it there
        // otherwise.
        activity.runOnUiThread(this::showWifiDialog);
    }

    private void showWifiDialog() {
        wifiDialog.show();
    }

    private void configureNetwork3(BleDevice device, String ssid, String password) {
        // The indicator stays up until failed authentication, any connect result, a send failure,
        // a start failure or dismiss hides it.
        LoadingHelper.getInstance().show(activity, activity.getString(R.string.wait));

        AvocadoManager.getInstance().configureNetwork(device, ssid, password, new AvocadoConfigureCallback() {
            @Override
            public void onAuthenticated(boolean isSuccess) {
                if (!isSuccess) {
                    ToastUtils.showLong(getContext().getString(R.string.log_j_print_ble_connect_auth_fail));
                    LoadingHelper.getInstance().dismiss();
                    // Failed authentication ends the configuration session; success only shows a
                    // toast and leaves the session going.
                    AvocadoManager.getInstance().stopConfigure();
                    return;
                }
                ToastUtils.showLong(getContext().getString(R.string.log_j_print_ble_connect_auth_suc));
            }

            @Override
            public void onConnected(boolean isSuccess, final BleDevice bleDevice, BleException exception) {
                if (!isSuccess) {
                    ToastUtils.showLong(getContext().getString(R.string.log_j_print_ble_connect_fail));
                    // A failed connect ends the session; in both outcomes the loading indicator is
                    // hidden afterwards.
                    AvocadoManager.getInstance().stopConfigure();
                } else {
                    ToastUtils.showLong(getContext().getString(R.string.log_j_print_ble_connect_suc));
                }
                LoadingHelper.getInstance().dismiss();
            }

            @Override
            public void onDeviceConnectWlan(boolean isSuccess, byte[] configResult) {
                // configResult[0] is read before any length check, so the callback expects at
                // least one byte.
                LogUtils.e("配网结果 isSuccess = " + isSuccess + " " + configResult[0]);
                // The first byte is the status; on success bytes 1..4 carry the IPv4 address
                if (configResult[0] == 0x01) {
                    // Status 0x01 only shows a toast and leaves configuration running.
                    ToastUtils.showShort(getContext().getString(R.string.log_j_print_ble_connect_net));
                } else if (configResult[0] == 0x02) {
                    ToastUtils.showShort(getContext().getString(R.string.log_j_print_ble_connect_net_suc));
                    // The address stays empty unless exactly five bytes arrive.
                    String ip = "";

                    if (configResult.length == 5) {
                        for (int i = 1; i < configResult.length; i++) {
                            int num = (configResult[i] & 0xFF);
                            LogUtils.e("num = " + num);
                            if (i != configResult.length - 1) {
                                ip += num + ".";
                            } else {
                                ip += num;
                            }
                        }
                    }

                    // The address is only logged, not passed on.
                    if (!TextUtils.isEmpty(ip)) {
                        LogUtils.e("获取到ip = " + ip);
                    } else {
                        LogUtils.e("未能成功获取到ip");
                    }
                    // Success ends the session and closes this dialog, whose dismiss also
                    // disconnects the device and destroys BleManager.
                    AvocadoManager.getInstance().stopConfigure();
                    dismiss();
                } else if (configResult[0] == 0x04) {
                    ToastUtils.showShort(getContext().getString(R.string.log_j_print_ble_connect_net_fail));
                    AvocadoManager.getInstance().stopConfigure();
                } else {
                    ToastUtils.showShort(getContext().getString(R.string.log_j_print_ble_connect_net_fail));
                    AvocadoManager.getInstance().stopConfigure();
                }
            }

            @Override
            public void onSendInfo(boolean isSuccess) {
                if (!isSuccess) {
                    ToastUtils.showLong(getContext().getString(R.string.log_j_print_ble_connect_auth_fail));
                    LoadingHelper.getInstance().dismiss();
                    AvocadoManager.getInstance().stopConfigure();
                    return;
                }
                ToastUtils.showLong(getContext().getString(R.string.log_j_print_ble_connect_auth_suc));
            }

            @Override
            public void onStartConnect() {
                ToastUtils.showLong(getContext().getString(R.string.log_j_print_ble_connect_start));
            }

            @Override
            public void onStartFailed(String reason) {
                LoadingHelper.getInstance().dismiss();
                ToastUtils.showLong(getContext().getString(R.string.log_j_print_ble_connect_start_fail) + ":" + reason);
                dismiss();
            }
        });
    }
}
