// Stand-in for Hannto's Avocado SDK (com.hannto.avocado.lib, vendor aar, not served): AvocadoManager,
// the JPrint photo printer behind the library. There is one printer; it is "on the LAN" at the
// address of the system property printer.standin.jprint.host (default 127.0.0.4; any value that is
// not a 127.0.0.x address means no printer). Nothing goes over the network: the mDNS search finds
// that printer (service "_hniot._tcp", port 5556, attribute "mac"), a job writes the file it was
// given, once per copy, into the folder of the system property printer.standin.dir (default
// java.io.tmpdir) as jprint-<time>-<n>.<ext>, and the printer then answers getDeviceStatus polls
// with init, printing_Y, printing_M, printing_C, printing_OC (per copy) and idle. The BLE scan
// finds the same printer (MAC PRINTER_MAC) if Bluetooth is on, and configureNetwork joins it to
// the Wi-Fi and answers its address. All callbacks arrive on the main thread.
package com.hannto.avocado.lib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.clj.fastble.data.BleDevice;
import com.hannto.laser.HanntoError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AvocadoManager {
    public static final String HOST_PROPERTY = "printer.standin.jprint.host";
    public static final String DIR_PROPERTY = "printer.standin.dir";
    public static final String PRINTER_MAC = "02:48:4E:00:00:04";
    private static final String PRINTER_NAME = "JPrint Photo Printer";
    private static final String SERVICE_TYPE = "_hniot._tcp";
    private static final int PORT = 5556;
    private static final int ERR_NOT_CONNECTED = -1;
    private static final int ERR_FILE = -2;
    private static final int ERR_NO_JOB = -3;
    private static final AtomicInteger OUT_SEQ = new AtomicInteger();
    private static final AvocadoManager INSTANCE = new AvocadoManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private WlanDiscoverCallback discoverCallback;
    private AvocadoBluetoothScanCallback scanCallback;
    private int configSession;
    private InetAddress connected;
    private int lastJobId;
    private int jobId;
    private final LinkedList<String> phases = new LinkedList<>();
    private int statusId;

    public static AvocadoManager getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appId) {
        this.context = context.getApplicationContext();
    }

    public void initWlanDiscover(Context context) {
        this.context = context.getApplicationContext();
    }

    public void initBluetooth(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The printer's address when the setting names a 127.0.0.x address, else null. */
    static String host() {
        String host = System.getProperty(HOST_PROPERTY, "127.0.0.4");
        return host.matches("127\\.0\\.0\\.\\d{1,3}") ? host : null;
    }

    private static InetAddress hostAddress() {
        String host = host();
        if (host == null) {
            return null;
        }
        String[] parts = host.split("\\.");
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i]);
        }
        try {
            // Given the host string as its name, so no lookup is ever made for it.
            return InetAddress.getByAddress(host, bytes);
        } catch (UnknownHostException e) {
            return null;
        }
    }

    // ---- Wi-Fi (mDNS) search and connection ----

    public void startWlanDiscover(final WlanDiscoverCallback callback) {
        discoverCallback = callback;
        main.post(() -> {
            if (discoverCallback != callback) {
                return;
            }
            callback.onDiscoveryStarted();
            InetAddress address = hostAddress();
            if (address == null) {
                return;
            }
            NsdServiceInfo found = new NsdServiceInfo();
            found.setServiceName(PRINTER_NAME);
            found.setServiceType(SERVICE_TYPE);
            callback.onServiceFound(found);

            NsdServiceInfo resolved = new NsdServiceInfo();
            resolved.setServiceName(PRINTER_NAME);
            resolved.setServiceType(SERVICE_TYPE);
            resolved.setHost(address);
            resolved.setPort(PORT);
            resolved.setAttribute("mac", PRINTER_MAC);
            callback.onServiceResolved(resolved);
        });
    }

    public void stopWlanDiscover() {
        final WlanDiscoverCallback callback = discoverCallback;
        discoverCallback = null;
        if (callback != null) {
            main.post(() -> callback.onDiscoveryStopped(SERVICE_TYPE));
        }
    }

    public void connectWlanDevice(final NsdServiceInfo service, final ConnectWlanDeviceCallback callback) {
        String host = host();
        final boolean reached = host != null && service != null && service.getHost() != null
                && host.equals(service.getHost().getHostAddress()) && service.getPort() == PORT;
        main.post(() -> {
            connected = reached ? service.getHost() : null;
            callback.onConnect(reached);
            if (reached) {
                callback.onChannelActive(true);
            }
        });
    }

    private boolean isConnected() {
        String host = host();
        return connected != null && host != null && host.equals(connected.getHostAddress());
    }

    // ---- Jobs and status ----

    /** Sends the file; the printer prints it copies times (one output file per copy). */
    public void createJob(final String filePath, final int copies, final SendFileListener listener) {
        main.post(() -> {
            if (!isConnected()) {
                listener.onCreated(false, null, new HanntoError(ERR_NOT_CONNECTED, "printer not connected"));
                return;
            }
            byte[] data;
            try {
                data = Files.readAllBytes(new File(filePath).toPath());
            } catch (IOException | RuntimeException e) {
                listener.onCreated(false, null, new HanntoError(ERR_FILE, "cannot read " + filePath));
                return;
            }
            int id = ++lastJobId;
            listener.onCreated(true, answer("job_id", id), null);
            try {
                for (int i = 0; i < copies; i++) {
                    printOut(data, filePath);
                    listener.onProgressChange(true, 100 * (i + 1) / copies, null);
                }
            } catch (IOException e) {
                HanntoError error = new HanntoError(ERR_FILE, "transfer failed");
                listener.onProgressChange(false, 0, error);
                listener.onFinished(false, error);
                return;
            }
            listener.onFinished(true, null);
            jobId = id;
            phases.clear();
            phases.add("init");
            for (int i = 0; i < copies; i++) {
                phases.add("printing_Y");
                phases.add("printing_M");
                phases.add("printing_C");
                phases.add("printing_OC");
            }
        });
    }

    public void cancelJob(final int id, final RequestListener listener) {
        main.post(() -> {
            if (!isConnected() || id != jobId || phases.isEmpty()) {
                listener.onResponse(false, null, new HanntoError(ERR_NO_JOB, "no such job running"));
                return;
            }
            phases.clear();
            listener.onResponse(true, answer("job_id", id), null);
        });
    }

    /** Each poll moves the printer one phase on: {"id":n,"result":{"category","sub_category","error","battery","time_left"}}. */
    public void getDeviceStatus(final RequestListener listener) {
        main.post(() -> {
            if (!isConnected()) {
                listener.onResponse(false, null, new HanntoError(ERR_NOT_CONNECTED, "printer not connected"));
                return;
            }
            String phase = phases.isEmpty() ? "idle" : phases.poll();
            try {
                JSONObject result = new JSONObject();
                result.put("category", "idle".equals(phase) ? "idle" : "printing");
                result.put("sub_category", phase);
                result.put("error", 0);
                result.put("battery", 100);
                result.put("time_left", phases.size());
                JSONObject response = new JSONObject();
                response.put("id", ++statusId);
                response.put("result", result);
                listener.onResponse(true, response, null);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static JSONObject answer(String key, int value) {
        try {
            return new JSONObject().put("result", new JSONObject().put(key, value));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void printOut(byte[] data, String sourcePath) throws IOException {
        File dir = new File(System.getProperty(DIR_PROPERTY, System.getProperty("java.io.tmpdir")));
        dir.mkdirs();
        int dot = sourcePath.lastIndexOf('.');
        String ext = dot > sourcePath.lastIndexOf('/') ? sourcePath.substring(dot) : ".bin";
        File out = new File(dir, "jprint-" + System.currentTimeMillis() + "-" + OUT_SEQ.incrementAndGet() + ext);
        Files.write(out.toPath(), data);
    }

    // ---- Bluetooth scan and Wi-Fi set-up ----

    public void startScanBluetooth(final AvocadoBluetoothScanCallback callback) {
        scanCallback = callback;
        main.post(() -> {
            if (scanCallback != callback) {
                return;
            }
            BluetoothManager bluetooth = context == null ? null
                    : (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = bluetooth == null ? null : bluetooth.getAdapter();
            boolean on = adapter != null && adapter.isEnabled();
            callback.onScanStarted(on);
            List<BleDevice> found = new ArrayList<>();
            if (on && host() != null) {
                // Advertising data: flags only.
                byte[] scanRecord = {0x02, 0x01, 0x06};
                BleDevice device = new BleDevice(adapter.getRemoteDevice(PRINTER_MAC), -50, scanRecord,
                        SystemClock.elapsedRealtimeNanos());
                found.add(device);
                callback.onScanning(device);
            }
            scanCallback = null;
            callback.onScanFinished(found);
        });
    }

    public void stopScanBluetooth() {
        scanCallback = null;
    }

    /**
     * Connects to the printer over BLE, hands it the SSID and passphrase, and reports it joining
     * the Wi-Fi: response [1], then [2, a, b, c, d] with its address (or [4] when it has none).
     * stopConfigure drops the steps not yet reported.
     */
    public void configureNetwork(final BleDevice bleDevice, final String ssid, final String passphrase,
                                 final AvocadoConfigureCallback callback) {
        final int session = ++configSession;
        List<Runnable> steps = new ArrayList<>();
        steps.add(callback::onStartConnect);
        if (bleDevice == null || !PRINTER_MAC.equalsIgnoreCase(bleDevice.getMac())) {
            steps.add(() -> callback.onStartFailed("device not found"));
        } else {
            steps.add(() -> callback.onConnected(true, bleDevice, null));
            steps.add(() -> callback.onAuthenticated(true));
            final boolean sent = !TextUtils.isEmpty(ssid);
            steps.add(() -> callback.onSendInfo(sent));
            if (sent) {
                steps.add(() -> callback.onDeviceConnectWlan(true, new byte[]{1}));
                steps.add(() -> {
                    InetAddress address = hostAddress();
                    if (address == null) {
                        callback.onDeviceConnectWlan(false, new byte[]{4});
                    } else {
                        byte[] ip = address.getAddress();
                        callback.onDeviceConnectWlan(true, new byte[]{2, ip[0], ip[1], ip[2], ip[3]});
                    }
                });
            }
        }
        for (final Runnable step : steps) {
            main.post(() -> {
                if (session == configSession) {
                    step.run();
                }
            });
        }
    }

    public void stopConfigure() {
        configSession++;
    }
}
