// Stand-in for FastBle (com.clj.fastble:FastBleLib 2.3.x, not served): BleManager. Scans, connects
// and runs GATT read/write/notify/MTU through Android's BluetoothAdapter, BluetoothLeScanner,
// BluetoothDevice and BluetoothGatt (Robolectric's Bluetooth shadows stand for the radio there).
// Results are handed to the callbacks on the main thread.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;
import android.util.Log;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BleManager {
    private static final String TAG = "FastBle";
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int SPLIT_SIZE = 20;
    private static final BleManager INSTANCE = new BleManager();

    private Context context;
    private BluetoothAdapter adapter;
    private boolean log;
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();

    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BluetoothLeScanner scanner;
    private ScanCallback leScanCallback;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private final Runnable scanTimeout = this::cancelScan;

    private final Map<String, Connection> connections = new HashMap<>();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
        android.bluetooth.BluetoothManager bluetoothManager = (android.bluetooth.BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    public boolean isBlueEnable() {
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        if (adapter != null) {
            adapter.enable();
        }
    }

    public BleManager enableLog(boolean enable) {
        log = enable;
        return this;
    }

    /** On a failed connect, tries again count times, interval ms apart. */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /** Time in ms a read, write, notify or MTU request may take before it fails. */
    public BleManager setOperateTimeout(int count) {
        operateTimeout = count;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    public void scan(final BleScanCallback callback) {
        if (!isBlueEnable() || scanState == BleScanState.STATE_SCANNING) {
            log("scan not started: bluetooth off or a scan running");
            callback.onScanStarted(false);
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            callback.onScanStarted(false);
            return;
        }
        List<ScanFilter> filters = new ArrayList<>();
        if (scanRule.getServiceUuids() != null) {
            for (UUID uuid : scanRule.getServiceUuids()) {
                filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        synchronized (scanResults) {
            scanResults.clear();
        }
        scanCallback = callback;
        scanState = BleScanState.STATE_SCANNING;
        leScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                onFound(this, result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) {
                    onFound(this, result);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                log("scan failed " + errorCode);
                cancelScan();
            }
        };
        callback.onScanStarted(true);
        scanner.startScan(filters.isEmpty() ? null : filters, new ScanSettings.Builder().build(), leScanCallback);
        if (scanRule.getScanTimeOut() > 0) {
            main().postDelayed(scanTimeout, scanRule.getScanTimeOut());
        }
    }

    private void onFound(ScanCallback from, ScanResult result) {
        if (from != leScanCallback) {
            return;
        }
        final BleDevice device = new BleDevice(result.getDevice(), result.getRssi(),
                result.getScanRecord() == null ? null : result.getScanRecord().getBytes(), result.getTimestampNanos());
        synchronized (scanResults) {
            for (BleDevice known : scanResults) {
                if (known.getMac().equals(device.getMac())) {
                    return;
                }
            }
            scanResults.add(device);
        }
        log("found " + device.getMac());
        final BleScanCallback callback = scanCallback;
        main().post(() -> callback.onScanning(device));
    }

    /** Stops a running scan; its callback then gets onScanFinished with every device found. */
    public void cancelScan() {
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        main().removeCallbacks(scanTimeout);
        scanner.stopScan(leScanCallback);
        leScanCallback = null;
        scanState = BleScanState.STATE_IDLE;
        final BleScanCallback callback = scanCallback;
        final List<BleDevice> found;
        synchronized (scanResults) {
            found = new ArrayList<>(scanResults);
        }
        main().post(() -> callback.onScanFinished(found));
    }

    public BluetoothGatt connect(BleDevice bleDevice, BleGattCallback callback) {
        if (!isBlueEnable()) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
            return null;
        }
        Connection connection = new Connection(bleDevice, callback);
        synchronized (connections) {
            connections.put(bleDevice.getMac(), connection);
        }
        callback.onStartConnect();
        connection.open();
        return connection.gatt;
    }

    /** Connects to the device with this address; nobody hears of the outcome but the log. */
    public BluetoothGatt connect(final String mac) {
        if (!isBlueEnable()) {
            log("connect " + mac + ": Bluetooth not enable!");
            return null;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            log("connect " + mac + ": not a Bluetooth address");
            return null;
        }
        return connect(new BleDevice(adapter.getRemoteDevice(mac), 0, null, 0), new BleGattCallback() {
            @Override
            public void onStartConnect() {
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                log("connect " + mac + " failed: " + exception.getDescription());
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
            }
        });
    }

    public boolean isConnected(BleDevice bleDevice) {
        Connection connection = connection(bleDevice);
        return connection != null && connection.connected;
    }

    /** Ends the link to the device; a connected device's callback gets onDisConnected(true, ...). */
    public void disconnect(BleDevice bleDevice) {
        Connection connection = connection(bleDevice);
        if (connection == null) {
            return;
        }
        if (connection.connected) {
            connection.active = true;
            connection.gatt.disconnect();
        } else {
            connection.close();
        }
    }

    /** Drops every connection without further callbacks. */
    public void destroy() {
        List<Connection> all;
        synchronized (connections) {
            all = new ArrayList<>(connections.values());
        }
        for (Connection connection : all) {
            connection.closed = true;
            if (connection.gatt != null) {
                connection.gatt.disconnect();
            }
            connection.close();
        }
    }

    public void read(BleDevice bleDevice, String uuidService, String uuidRead, final BleReadCallback callback) {
        final Connection connection = connection(bleDevice);
        final BluetoothGattCharacteristic characteristic = characteristic(connection, uuidService, uuidRead);
        String key = "r" + uuidRead;
        if (characteristic == null) {
            callback.onReadFailure(other("this characteristic not support read!"));
            return;
        }
        if (!connection.start(key, callback, () -> callback.onReadFailure(timeout()))) {
            callback.onReadFailure(other("a read of this characteristic is already running"));
            return;
        }
        if (!connection.gatt.readCharacteristic(characteristic)) {
            connection.finish(key);
            callback.onReadFailure(other("gatt readCharacteristic fail"));
        }
    }

    /** Writes data in one request, or, when split, in 20-byte packets one after another. */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split, final BleWriteCallback callback) {
        final Connection connection = connection(bleDevice);
        final BluetoothGattCharacteristic characteristic = characteristic(connection, uuidService, uuidWrite);
        if (characteristic == null || data == null || data.length == 0) {
            callback.onWriteFailure(other("this characteristic not support write!"));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        if (split && data.length > SPLIT_SIZE) {
            for (int from = 0; from < data.length; from += SPLIT_SIZE) {
                packets.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + SPLIT_SIZE)));
            }
        } else {
            packets.add(data);
        }
        connection.writeNext(characteristic, new WriteJob(callback, packets));
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, final BleNotifyCallback callback) {
        final Connection connection = connection(bleDevice);
        final BluetoothGattCharacteristic characteristic = characteristic(connection, uuidService, uuidNotify);
        if (characteristic == null || !connection.gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onNotifyFailure(other("this characteristic not support notify!"));
            return;
        }
        connection.notifyCallbacks.put(characteristic.getUuid(), callback);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCCD);
        // A characteristic without the notification descriptor is reported as a success here. The
        // library reports onNotifyFailure for a missing descriptor instead.
        if (descriptor == null) {
            main().post(callback::onNotifySuccess);
            return;
        }
        String key = "n" + uuidNotify;
        if (!connection.start(key, callback, () -> callback.onNotifyFailure(timeout()))) {
            callback.onNotifyFailure(other("a notify request is already running"));
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!connection.gatt.writeDescriptor(descriptor)) {
            connection.finish(key);
            callback.onNotifyFailure(other("gatt writeDescriptor fail"));
        }
    }

    public void setMtu(BleDevice bleDevice, int mtu, final BleMtuChangedCallback callback) {
        final Connection connection = connection(bleDevice);
        if (connection == null || !connection.connected || !connection.start("mtu", callback, () -> callback.onSetMTUFailure(timeout()))) {
            callback.onSetMTUFailure(other("This device not connect!"));
            return;
        }
        if (!connection.gatt.requestMtu(mtu)) {
            connection.finish("mtu");
            callback.onSetMTUFailure(other("gatt requestMtu fail"));
        }
    }

    private Connection connection(BleDevice bleDevice) {
        synchronized (connections) {
            return bleDevice == null ? null : connections.get(bleDevice.getMac());
        }
    }

    private BluetoothGattCharacteristic characteristic(Connection connection, String uuidService, String uuidCharacteristic) {
        if (connection == null || !connection.connected) {
            return null;
        }
        BluetoothGattService service = connection.gatt.getService(UUID.fromString(uuidService));
        return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static BleException other(String description) {
        return new BleException(BleException.ERROR_CODE_OTHER, description);
    }

    private static BleException timeout() {
        return new BleException(BleException.ERROR_CODE_TIMER, "Timeout Exception Occurred!");
    }

    private static BleException gatt(int status) {
        return new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status);
    }

    private void log(String msg) {
        if (log) {
            Log.i(TAG, msg);
        }
    }

    private static class WriteJob {
        final BleWriteCallback callback;
        final List<byte[]> packets;
        int sent;

        WriteJob(BleWriteCallback callback, List<byte[]> packets) {
            this.callback = callback;
            this.packets = packets;
        }
    }

    /** One device's GATT link and the requests waiting for its answers. */
    private class Connection extends BluetoothGattCallback {
        final BleDevice device;
        final BleGattCallback callback;
        BluetoothGatt gatt;
        volatile boolean connected;
        volatile boolean active;
        volatile boolean closed;
        boolean failing;
        int retries;
        final Map<UUID, BleNotifyCallback> notifyCallbacks = new HashMap<>();
        /** Running requests by key ("r"/"w"/"n" + characteristic uuid, "mtu"): callback and its timeout. */
        final Map<String, Object[]> running = new HashMap<>();
        final Runnable connectTimeout = () -> failConnect(timeout());

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        void open() {
            log("connect " + device.getMac());
            main().postDelayed(connectTimeout, connectOverTime);
            gatt = device.getDevice().connectGatt(context, false, this);
        }

        void close() {
            closed = true;
            main().removeCallbacks(connectTimeout);
            synchronized (running) {
                for (Object[] entry : running.values()) {
                    main().removeCallbacks((Runnable) entry[1]);
                }
                running.clear();
            }
            synchronized (connections) {
                if (connections.get(device.getMac()) == this) {
                    connections.remove(device.getMac());
                }
            }
            if (gatt != null) {
                gatt.close();
            }
        }

        void failConnect(BleException exception) {
            if (closed || connected || failing) {
                return;
            }
            main().removeCallbacks(connectTimeout);
            if (gatt != null) {
                // disconnect may report the state change at once; failing keeps that from coming back here
                failing = true;
                gatt.disconnect();
                gatt.close();
                failing = false;
            }
            if (retries < reConnectCount) {
                retries++;
                log("reconnect " + device.getMac() + " #" + retries);
                main().postDelayed(() -> {
                    if (!closed) {
                        open();
                    }
                }, reConnectInterval);
                return;
            }
            close();
            main().post(() -> callback.onConnectFail(device, exception));
        }

        /** Registers a request; false when one with the same key is still waiting. */
        boolean start(String key, Object requestCallback, Runnable onTimeout) {
            Runnable timeoutTask = () -> {
                if (finish(key) != null) {
                    onTimeout.run();
                }
            };
            synchronized (running) {
                if (running.containsKey(key)) {
                    return false;
                }
                running.put(key, new Object[]{requestCallback, timeoutTask});
            }
            main().postDelayed(timeoutTask, operateTimeout);
            return true;
        }

        /** Takes a request's callback off the waiting list, or null when none waits. */
        Object finish(String key) {
            Object[] entry;
            synchronized (running) {
                entry = running.remove(key);
            }
            if (entry == null) {
                return null;
            }
            main().removeCallbacks((Runnable) entry[1]);
            return entry[0];
        }

        void writeNext(BluetoothGattCharacteristic characteristic, WriteJob job) {
            String key = "w" + characteristic.getUuid();
            if (!start(key, job, () -> job.callback.onWriteFailure(timeout()))) {
                job.callback.onWriteFailure(other("a write to this characteristic is already running"));
                return;
            }
            characteristic.setValue(job.packets.get(job.sent));
            if (!gatt.writeCharacteristic(characteristic)) {
                finish(key);
                job.callback.onWriteFailure(other("gatt writeCharacteristic fail"));
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (closed) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                if (!g.discoverServices()) {
                    failConnect(other("discoverServices fail"));
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                if (connected) {
                    connected = false;
                    boolean isActive = active;
                    close();
                    log("disconnected " + device.getMac());
                    main().post(() -> callback.onDisConnected(isActive, device, g, status));
                } else {
                    failConnect(gatt(status));
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (closed || connected) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                failConnect(gatt(status));
                return;
            }
            main().removeCallbacks(connectTimeout);
            connected = true;
            log("connected " + device.getMac());
            main().post(() -> callback.onConnectSuccess(device, g, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            final BleReadCallback read = (BleReadCallback) finish("r" + characteristic.getUuid());
            if (read == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                main().post(() -> read.onReadSuccess(value));
            } else {
                main().post(() -> read.onReadFailure(gatt(status)));
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            onCharacteristicRead(g, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            final WriteJob job = (WriteJob) finish("w" + characteristic.getUuid());
            if (job == null) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                main().post(() -> job.callback.onWriteFailure(gatt(status)));
                return;
            }
            final byte[] written = job.packets.get(job.sent);
            final int current = ++job.sent;
            main().post(() -> job.callback.onWriteSuccess(current, job.packets.size(), written));
            if (job.sent < job.packets.size()) {
                writeNext(characteristic, job);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            final BleNotifyCallback notify = (BleNotifyCallback) finish("n" + descriptor.getCharacteristic().getUuid());
            if (notify == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                main().post(notify::onNotifySuccess);
            } else {
                main().post(() -> notify.onNotifyFailure(gatt(status)));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            final BleNotifyCallback notify = notifyCallbacks.get(characteristic.getUuid());
            if (notify != null) {
                final byte[] data = value.clone();
                main().post(() -> notify.onCharacteristicChanged(data));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            final BleMtuChangedCallback changed = (BleMtuChangedCallback) finish("mtu");
            if (changed == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                main().post(() -> changed.onMtuChanged(mtu));
            } else {
                main().post(() -> changed.onSetMTUFailure(gatt(status)));
            }
        }
    }
}
