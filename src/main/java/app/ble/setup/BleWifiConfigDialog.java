/*
 * Scans over BLE for printers that advertise the CP4 service UUID, lists them, connects to the one
 * tapped and sends it Wi‑Fi settings through GATT characteristics. show() clears the list and
 * starts a scan. A tap connects through mConnectCallback, whose success stores hprtBleDevice and
 * calls subscribeNotify, which requests an MTU and then enables notifications. Once notifications
 * are on, WifiConfigDialog opens, and its confirm handler runs startConfigure, which chains a read
 * and three writes so that each step waits for the one before it. Printer replies arrive as
 * notifications parsed in onCharacteristicChanged, and dismiss() stops scanning, disconnects and
 * destroys BleManager.
 */
package app.ble.setup;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.cut.second.R;
import com.hprt.cp4lib.CP4Helper;
import com.solravo.phonefilm2.net.bean.SecurityTypeBean;

import app.bluetooth.LoadingHelper;
import app.cut.adapter.BleDeviceAdapter;
import app.util.ImmersiveHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import me.jessyan.autosize.AutoSizeConfig;

public class BleWifiConfigDialog extends Dialog {

    /**
     * The hosting Activity supplies strings and runOnUiThread, and serves as the context for
     * LoadingHelper and WifiConfigDialog.
     */
    private final Activity activity;
    /**
     * Created lazily by showConfigDialog and reused on later connections; its confirm callback
     * reads the hprtBleDevice field at click time, so it always targets the device connected most
     * recently.
     */
    private WifiConfigDialog wifiConfigDialog;
    /**
     * Set only in onConnectSuccess and null until the first connection, which is why onCloseClick
     * and dismiss check it before disconnecting.
     */
    private BleDevice hprtBleDevice;
    /**
     * The backing list shared with hprtBleAdapter. onScanning adds to it, show and onRefreshClick
     * clear it, and each change is followed by notifyDataSetChanged.
     */
    private final List<BleDevice> hprtBleDevices = new ArrayList<>();
    private RecyclerView rvItem;
    private Button btClose;
    private BleDeviceAdapter hprtBleAdapter;
    private Button btRefresh;
    /**
     * Built in initBle and handed to connect() on every tap, so initBle must run before any row
     * can be clicked.
     */
    private BleGattCallback mConnectCallback;
    /**
     * Scan timeout in milliseconds (60 s), passed to the scan rule in initBle.
     */
    private long timeout = 60000;


    public BleWifiConfigDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }


    private void showWifiConfigDialog() {
        wifiConfigDialog.show();
    }

    /**
     * Wraps one GATT read as an Observable. On success it discards the bytes read and emits an
     * empty string after 100 ms; on failure it emits an IllegalStateException with the BLE error
     * description. It never calls onComplete, so it only triggers the next concatMap step in
     * startConfigure.
     */
    private Observable readCharacteristic(final BleDevice bleDevice, final String serviceUuid, final String characteristicUuid) {
        return Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                BleManager.getInstance().read(bleDevice, serviceUuid, characteristicUuid, new BleReadCallback() {
                    @Override
                    public void onReadSuccess(byte[] data) {
                        try {
                            //延时一会后再发送另外一条的内容
                            Thread.sleep(100);
                            emitter.onNext("");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onReadFailure(BleException exception) {
                        try {
                            //延时一会后再发送另外一条的内容
                            Thread.sleep(100);
                            emitter.onError(new IllegalStateException(exception.getDescription()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
            }
        });
    }

    /**
     * Asks BleManager for a new MTU. The size reported by onMtuChanged is emitted as the item, and
     * a failure becomes an IllegalStateException that reaches the error handler in
     * subscribeNotify.
     */
    private Observable requestMtu(final BleDevice bleDevice, final int newMtu) {
        return Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                BleManager.getInstance().setMtu(bleDevice, newMtu, new BleMtuChangedCallback() {
                    @Override
                    public void onMtuChanged(int mtu) {
                        emitter.onNext(mtu);
                    }

                    @Override
                    public void onSetMTUFailure(BleException exception) {
                        try {
                            emitter.onError(new IllegalStateException(exception.getDescription()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * 设置打印机热点的名称和加密方式
     */
    private void startConfigure(final BleDevice bleDevice, String ssid, String passwd, SecurityTypeBean selectSecurityType) {

        // The toast appears before any GATT traffic because the chain below runs asynchronously;
        // the security value is sent as one byte, e.g. getValue() 0x40 for wpa2psk_aes is written
        // as 0x40.
        ToastUtils.showLong(activity.getString(R.string.u_msg_wait));

        ///////////首先写入热点加密格式
        Observable oSetWifiSecurity = writeCharacteristic(bleDevice, CP4Helper.ServiceUUID, CP4Helper.WiFiSecurityUUID, new byte[]{(byte) ((selectSecurityType.getValue()) & 0xff)});
        //////////写入热点SSID和加密密码
        Observable oWifi = writeCharacteristic(bleDevice, CP4Helper.ServiceUUID, CP4Helper.WiFiSSIDUUID, ssid.getBytes(StandardCharsets.UTF_8));
        // With no security the password characteristic is still written, so a fixed
        // eight-character value replaces whatever the hidden password field held.
        if ("none".equals(selectSecurityType.getName())) {
            passwd = "12345678";        //设置默认密码
        }
        // Creating these Observables sends nothing; each write happens only when the chain
        // subscribes to it. The read of WiFiSecurityUUID runs first, then Observable1Mapper
        // returns the security write, ValueApplyingFunction is given the SSID write and
        // Observable3Mapper returns the password write, so each concatMap step starts after the
        // step before it emits.
        Observable oPasswd = writeCharacteristic(bleDevice, CP4Helper.ServiceUUID, CP4Helper.WiFiPasswordUUID, passwd.getBytes(StandardCharsets.UTF_8));
        //////////读取加密方式
        final Observable oRead = readCharacteristic(bleDevice, CP4Helper.ServiceUUID, CP4Helper.WiFiSecurityUUID);
        //////////连续写入数据
        oRead.observeOn(Schedulers.io()).concatMap(new Observable1Mapper(oSetWifiSecurity)).observeOn(Schedulers.io()).concatMap(new ValueApplyingFunction(oWifi))
                .observeOn(Schedulers.io()).concatMap(new Observable3Mapper(oPasswd)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Runs on the main thread once the password write emits. An error from the
                    // read or any write goes to onWriteError, which disconnects and closes the
                    // dialog.
                    onWifiWritten(o);
                }, throwable -> onWriteError(bleDevice, throwable));
    }

    /**
     * Wraps one characteristic write. On success it waits 100 ms, then emits the current packet
     * index and completes, which lets the next concatMap step start.
     */
    private Observable writeCharacteristic(final BleDevice bleDevice, final String serviceUuid, final String characteristicUuid, final byte[] datas) {
        Observable write = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                BleManager.getInstance().write(bleDevice, serviceUuid, characteristicUuid, datas, false, new BleWriteCallback() {
                    @Override
                    public void onWriteSuccess(int current, int total, byte[] justWrite) {
                        try {
                            //延时一会后再发送另外一条的内容

                            Thread.sleep(100);
                            emitter.onNext(current);
                            emitter.onComplete();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // A failure emits nothing here, so the only way this stream ends after a
                    // failed write is the 10-second timeout below.
                    @Override
                    public void onWriteFailure(BleException exception) {
                    }
                });
            }
        });

        // If no item arrives within 10 s, the fallback raises a TimeoutException, which reaches
        // onWriteError through startConfigure's subscriber.
        return write.timeout(10, TimeUnit.SECONDS, observer -> observer.onError(new TimeoutException("write timeout")));
    }

    /**
     * The dialog and its callback are built once, and the show call is posted through
     * runOnUiThread so it runs on the main thread whatever thread the notify callback uses.
     */
    private void showConfigDialog() {
        if (wifiConfigDialog == null) {
            wifiConfigDialog = new WifiConfigDialog(activity);
            wifiConfigDialog.setCallBack(new WifiConfigDialog.WifiConfigCallback() {
                @Override
                public void onWifiConfirmed(String ssid, String passwd, SecurityTypeBean selectSecurityType) {
                    startConfigure(hprtBleDevice, ssid, passwd, selectSecurityType);
                }
            });
        }

        activity.runOnUiThread(() -> showWifiConfigDialog());

    }

    /**
     * Cancels a running scan first so that the new scan starts from an idle scanner. Results
     * arrive in onScanning, already filtered by the service-UUID rule set in initBle.
     */
    private void startScan() {
        BleScanState bleScanState = BleManager.getInstance().getScanSate();
        if (bleScanState == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }

        ToastUtils.showLong(activity.getString(R.string.serchdevice));
        BleManager.getInstance().scan(new BleScanCallback() {

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                LogUtils.e("scanResultList = " + scanResultList.size());
            }

            @Override
            public void onScanStarted(boolean success) {
                LogUtils.e("success = " + success);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                // A device whose getMac() equals that of a listed device is skipped, so repeated
                // advertisements from one printer give a single row.
                for (int i = 0; i < hprtBleDevices.size(); i++) {
                    BleDevice device = hprtBleDevices.get(i);
                    if (bleDevice.getMac().equals(device.getMac())) {
                        return;
                    }
                }
                hprtBleDevices.add(bleDevice);
                hprtBleAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Requests an MTU of 100, then passes the notify Observable through ValueStoringFunction to
     * concatMap. Only a successful notify subscription opens the Wi‑Fi dialog, while any error in
     * the chain just dismisses the loading indicator.
     */
    private void subscribeNotify() {
        Observable oMtu = requestMtu(hprtBleDevice, 100);
        final Observable oNotify = Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                BleManager.getInstance().notify(hprtBleDevice, CP4Helper.ServiceUUID, CP4Helper.notifyUUID, new BleNotifyCallback() {

                    @Override
                    public void onNotifySuccess() {
                        LogUtils.e("onNotifySuccess");
                        LoadingHelper.getInstance().dismiss();

                        showConfigDialog();
                    }

                    @Override
                    public void onNotifyFailure(BleException exception) {
                        LogUtils.e("onNotifyFailure:", exception.getDescription());
                        // On failure only the loading indicator closes; the connection stays up
                        // and the device list stays open.
                        LoadingHelper.getInstance().dismiss();

                    }

                    @Override
                    public void onCharacteristicChanged(byte[] data) {

                        // The frame is read as byte 0 = HEAD, bytes 1–2 = length, byte 3 = command
                        // and byte 4 = result. The data must hold at least the length plus 3
                        // bytes, e.g. length bytes 0x02,0x00 give 2 + 3 = 5, so a 4-byte packet is
                        // ignored.
                        int len = parseLength(data, 1) + 3;
                        if (data.length < len) {
                            return;
                        }
                        if (data[0] != CP4Helper.HEAD) {
                            return;
                        }
                        // For both commands, 0x01 is the success result. For CMD_CONFIG_NETWORK,
                        // 0x02 and any unlisted code show the failure text, while 0x03 shows its
                        // own message.
                        if (data[3] == CP4Helper.CMD_BT_SET_AP) {
                            LoadingHelper.getInstance().dismiss();
                            if (data[4] == 0x01) {
                                ToastUtils.showShort(activity.getString(R.string.log_hprt_msg_ble_set_ap_suc));
                            } else {
                                ToastUtils.showShort(activity.getString(R.string.log_hprt_msg_ble_set_ap_fail));
                            }
                        } else if (data[3] == CP4Helper.CMD_CONFIG_NETWORK) {
                            LoadingHelper.getInstance().dismiss();
                            if (data[4] == 0x01) {
                                ToastUtils.showLong(activity.getString(R.string.log_hprt_msg_ble_cfg_wifi_suc));
                            } else if (data[4] == 0x2) {
                                ToastUtils.showLong(activity.getString(R.string.log_hprt_msg_ble_cfg_wifi_fail));
                            } else if (data[4] == 0x3) {
                                ToastUtils.showLong(activity.getString(R.string.log_hprt_msg_ble_cfg_wifi_buy));
                            } else {
                                ToastUtils.showLong(activity.getString(R.string.log_hprt_msg_ble_cfg_wifi_fail));
                            }
                            // A network-config reply ends the session. The printer is disconnected
                            // and this dialog closed, and the overridden dismiss also cancels any
                            // scan and destroys BleManager.
                            BleManager.getInstance().disconnect(hprtBleDevice);
                            BleWifiConfigDialog.this.dismiss();
                        }
                    }
                });
            }
        });
        oMtu.observeOn(Schedulers.io()).concatMap(new ValueStoringFunction(oNotify)).observeOn(Schedulers.io())
                .subscribe(o -> {
                }, throwable -> {
                    LogUtils.e("subscribeNotify error:", throwable);
                    // Errors are delivered on an io thread because of observeOn(Schedulers.io()),
                    // so the loading dismiss is posted to the UI thread.
                    activity.runOnUiThread(() -> LoadingHelper.getInstance().dismiss());
                });
    }

    /**
     * Computes the first byte plus the second byte times 255, e.g. 0x0A,0x01 gives 10 + 255 = 265.
     */
    private int parseLength(byte[] data, int index) {
        return (data[index]) + (data[index + 1]) * 255;
    }

    /**
     * Each tap disconnects the tapped device, then connects it again with mConnectCallback. The
     * loading indicator shown here is closed later by onConnectFail, the notify callbacks or the
     * chain's error handler.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvItem.setLayoutManager(layoutManager);
        hprtBleAdapter = new BleDeviceAdapter(hprtBleDevices) {
            @Override
            public void onDeviceClick(BleDevice bleDevice) {
                super.onDeviceClick(bleDevice);

                BleManager.getInstance().disconnect(bleDevice);

                LoadingHelper.getInstance().show(activity, activity.getString(R.string.u_msg_wait));
                BleManager.getInstance().connect(bleDevice, mConnectCallback);
            }
        };

        rvItem.setAdapter(hprtBleAdapter);
    }

    /**
     * Turns Bluetooth on if it is off and limits scans to devices advertising
     * CP4Helper.ServiceUUID for up to timeout ms. It also sets one reconnect after 5 s, a 20 s
     * connect limit and a 5 s operation limit.
     */
    private void initBle() {
        boolean needInitialize = !BleManager.getInstance().isBlueEnable();
        if (needInitialize) {
            BleManager.getInstance().enableBluetooth();
        }

        UUID[] serviceUUIDS = {UUID.fromString(CP4Helper.ServiceUUID)};
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().setServiceUuids(serviceUUIDS).setScanTimeOut(timeout).build();
        BleManager.getInstance().initScanRule(scanRuleConfig);

        BleManager.getInstance().enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);

        mConnectCallback = new BleGattCallback() {
            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                LogUtils.e("onConnectSuccess");
                // The device must be stored before subscribeNotify, because subscribeNotify and
                // the Wi‑Fi callback read the hprtBleDevice field rather than a parameter.
                hprtBleDevice = bleDevice;
                subscribeNotify();
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                LogUtils.e("onConnectFail");
                LoadingHelper.getInstance().dismiss();

            }

            @Override
            public void onStartConnect() {

            }

        };

    }

    private void onCloseClick(View view) {
        if (hprtBleDevice != null) {
            BleManager.getInstance().disconnect(hprtBleDevice);
        }
        dismiss();
    }

    private void onRefreshClick(View view) {
        //重新扫描
        hprtBleDevices.clear();
        // Refreshes the adapter right after the clear so that the rows match the empty shared list
        // before new scan results arrive.
        hprtBleAdapter.notifyDataSetChanged();
        startScan();
    }

    /**
     * Only shows a toast and keeps the connection open, so the printer's CMD_CONFIG_NETWORK reply
     * can still arrive through the notify callback and close the dialog.
     */
    private void onWifiWritten(Object o) throws Exception {
        ToastUtils.showLong(activity.getString(R.string.log_hprt_msg_ble_write_wifi_suc));
    }

    /**
     * Any error in the configuration chain, including a write timeout, disconnects the device and
     * closes the dialog.
     */
    private void onWriteError(final BleDevice bleDevice, Object throwable) throws Exception {
        BleManager.getInstance().disconnect(bleDevice);
        dismiss();
    }


    /**
     * Every close path ends here: the window closes first, then any scan is cancelled, a connected
     * printer is disconnected and BleManager is destroyed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        AutoSizeConfig.getInstance().restart();

        BleScanState state = BleManager.getInstance().getScanSate();
        if (state == BleScanState.STATE_SCANNING){
            BleManager.getInstance().cancelScan();
        }

        if(hprtBleDevice != null){
            boolean isConnected = BleManager.getInstance().isConnected(hprtBleDevice);
            if (isConnected){
                BleManager.getInstance().disconnect(hprtBleDevice);
            }
        }

        BleManager.getInstance().destroy();
    }

    /**
     * Blocks dismissal by touching outside the dialog, and builds the adapter before initBle so
     * that hprtBleAdapter exists once scan results arrive.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hprt_buletooths);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        ImmersiveHelper.applyImmersive(this);
        setCanceledOnTouchOutside(false);

        rvItem = findViewById(R.id.rv_item);
        btClose = findViewById(R.id.bt_close);
        btRefresh = findViewById(R.id.bt_refresh);

        btClose.setOnClickListener(view -> onCloseClick(view));

        initRecyclerView();
        initBle();
        btRefresh.setOnClickListener(view -> onRefreshClick(view));
    }

    @Override
    public void show() {
        // Dialog's own show runs onCreate on the first display, so hprtBleAdapter exists before
        // the list is cleared; every show begins with an empty list and a new scan.
        super.show();

        hprtBleDevices.clear();
        hprtBleAdapter.notifyDataSetChanged();
        startScan();
    }
}
