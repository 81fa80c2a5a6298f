/*
 * Keeps one shared manager that finds nearby Bluetooth devices, reconnects to a remembered one,
 * and acts on the text replies the connected device sends back. init registers the discovery
 * receiver, takes the default adapter and builds a BluetoothConnection around messageHandler, so
 * replies, connect results and failures all arrive as Messages on the main looper. The handler
 * splits semicolon-separated KEY=value replies into preferences and MyApp flags, runs a key
 * handshake with fallback methods, and answers the device through connection.write. handshakeStep,
 * deviceKey, pendingState, firstDevice and the public flags carry over between messages, so the
 * outcome depends on the order replies arrive. release undoes init and drops the singleton.
 */
package app.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cut.second.R;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.NewMainActivity;
import com.zh.common.base.BaseApplication;

import app.util.PrefsUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class BluetoothManager {

    private static final String TAG = "BluetoothManager";

    /**
     * 单例
     */
    private static BluetoothManager instance;
    /**
     * 搜到的蓝牙设备
     */
    private List<BluetoothDevice> devices = new ArrayList<>();


    /**
     * 设备是否在工作中
     */
    public boolean isWorking = false;


    /**
     * When true, an idle "RCMD=10,0;" reply does not clear isWorking, and the handshake-success
     * branch only runs while it is set; a "RCMD=10,1;" reply clears it.
     */
    public boolean checkingStatus = false;       //查询设备状态

    /**
     * 待处理状态
     */
    public int pendingState = 0;
    /**
     * 蓝牙适配器
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 是否是第一个设备
     */
    private boolean firstDevice = false;


    /**
     * 是否在修改参数
     */
    public boolean isEditingParam = false;

    /**
     * 握手步骤
     */
    private int handshakeStep;
    /**
     * 设备密钥
     */
    private String deviceKey;
    /**
     * 蓝牙连接
     */
    public BluetoothConnection connection;

    /**
     * 蓝牙设备广播接收器
     */
    private final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        // Runs for both registered actions; found devices are kept only if they have a name and it
        // contains either of two lowercase substrings, compared after lowercasing the name.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e(TAG, "action: " + action + " -- " + intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));

            LogUtils.v(TAG, "1===========================");
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                LogUtils.v(TAG, "2===========================" + device.getName());
                String devName = device.getName();
                if (!TextUtils.isEmpty(devName)) {
                    if (devName.toLowerCase().contains("purcell") || device.getName().toLowerCase().contains("cutter")) {
                        // indexOf relies on BluetoothDevice equality, so a device seen twice in
                        // one scan is added once; the full list is posted sticky after each
                        // addition so a late subscriber still gets the latest list.
                        if (devices.indexOf(device) == -1) {
                            devices.add(device);
                            EventBus.getDefault().postSticky(new BluetoothResult(devices));
                        }
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                LogUtils.v(TAG, "3===========================" + devices);
                // When a scan finds nothing, an empty sticky result is still posted so listeners
                // learn the search ended; when something was found, each find has already posted.
                if (devices.size() == 0) {
                    devices.clear();
                    EventBus.getDefault().postSticky(new BluetoothResult(devices));
                }
            }
        }
    };
    /**
     * 消息处理器
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        // Message what 102 carries a reply string in obj, 103 checks pendingState, 104 carries
        // "device_name" in its data bundle and 105 carries "toast"; what 0 is dropped before any
        // logging.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                return;
            }
            LogUtils.d(TAG, "msg.obj--" + msg.what + " data--" + msg.getData().toString());
            if (msg.obj != null)
                LogUtils.d(TAG, "msg.obj--" + msg.what + " data--" + msg.obj.toString());
            String code = "";

            switch (msg.what) {
                //读到数据
                case 102:
                    // For what 102 obj must be non-null, since toString is called on it directly.
                    code = msg.obj.toString();
                    LogUtils.v(TAG, "msg--" + msg.what + " yyyy--" + msg.toString());
                    LogUtils.v(TAG, "msg.obj--" + msg.what + " code--" + code);
                    if (code.trim().contains("PID=")) {
                        //统计分号个数
                        int count = 0;
                        String code1 = code.trim();
                        // Counts ';' occurrences by restarting the search one past each hit:
                        // "PID=12345;" gives 1, "A=1;PID=2;" gives 2.
                        int index = code1.indexOf(";", 0);
                        while (index != -1) {
                            index = code1.indexOf(";", index + 1);
                            count++;
                        }

                        if (count == 1) {
                            String code2 = code1.replace("PID=", "");
                            // code2 still ends with ';', so the accepted 5 to 20 characters
                            // include it: "PID=ABCD;" gives "ABCD;" of length 5 and is stored as
                            // "ABCD".
                            if (code2.length() > 4 && code2.length() <= 20) {
                                PrefsUtils.putString("PID", code1.replace("PID=", "").replace(";", ""));
                                MyApp.hasPid = true;
                            }
                        } else {
                            // With several segments, split drops the semicolons, so each PID
                            // segment is checked on its own.
                            String[] sp = code1.split(";");
                            for (int i = 0; i < sp.length; i++) {
                                if (sp[i].contains("PID=")) {
                                    String code3 = sp[i].replace("PID=", "");
                                    // Appending ';' makes the length test count the same
                                    // characters as the single-segment case above.
                                    code3 += ";";
                                    if (code3.length() > 4 && code3.length() <= 20) {
                                        PrefsUtils.putString("PID", sp[i].replace("PID=", "").replace(";", ""));
                                        MyApp.hasPid = true;
                                    }
                                    // Only the first segment containing PID= is looked at, whether
                                    // or not its length passes.
                                    break;
                                }
                            }
                        }
                    }
                    // A value longer than 6 characters becomes device_id and posts DeviceIdEvent;
                    // a shorter one sets deviceIdState to 0. "CBM=" splits into one element
                    // because split drops trailing empty strings, so it changes nothing.
                    if (code.trim().contains("CBM=")) {
                        String[] sp = code.trim().split(";");
                        for (int i = 0; i < sp.length; i++) {
                            if (sp[i].contains("CBM=")) {
                                String[] s1 = sp[i].split("=");
                                if (s1.length == 2) {
                                    if (!TextUtils.isEmpty(s1[1]) && s1[1].length() > 6) {
                                        PrefsUtils.putString("device_id", s1[1]);
                                        MyApp.deviceIdState = 1;
                                        EventBus.getDefault().post(new DeviceIdEvent());
                                    } else {
                                        MyApp.deviceIdState = 0;
                                    }
                                }
                            }
                        }
                    }

                    // Every matching segment with a non-empty value is written, so the last one in
                    // the reply wins.
                    if (code.trim().contains("SVER=")) {
                        String[] sp = code.trim().split(";");
                        for (int i = 0; i < sp.length; i++) {
                            if (sp[i].contains("SVER=")) {
                                String[] s1 = sp[i].split("=");

                                if (s1.length == 2) {
                                    if (!TextUtils.isEmpty(s1[1])) {
                                        PrefsUtils.putString("SVER", s1[1]);
                                        MyApp.hasSver = true;
                                    }
                                }
                            }
                        }
                    }
                    // Unlike the other keys, the break keeps the first HVER segment with exactly
                    // one '='.
                    if (code.trim().contains("HVER=")) {
                        String[] sp = code.trim().split(";");
                        for (int i = 0; i < sp.length; i++) {
                            if (sp[i].contains("HVER=")) {
                                String[] s1 = sp[i].split("=");
                                if (s1.length == 2) {
                                    PrefsUtils.putString("HVER", s1[1]);
                                    MyApp.hasHver = true;
                                    break;
                                }
                            }

                        }
                    }
                    // MODE, PGHEAD and ERR store every matching segment with exactly one '=', so
                    // the last one wins; ERR is saved under "faultCode".
                    if (code.trim().contains("MODE=")) {
                        String[] sp = code.trim().split(";");
                        for (int i = 0; i < sp.length; i++) {
                            if (sp[i].contains("MODE=")) {
                                String[] s1 = sp[i].split("=");
                                if (s1.length == 2) {
                                    PrefsUtils.putString("MODE", s1[1]);
                                    MyApp.hasMode = true;
                                }
                            }
                        }
                    }
                    if (code.trim().contains("PGHEAD=")) {
                        String[] sp = code.trim().split(";");
                        for (int i = 0; i < sp.length; i++) {
                            if (sp[i].contains("PGHEAD=")) {
                                String[] s1 = sp[i].split("=");
                                if (s1.length == 2) {
                                    PrefsUtils.putString("PGHEAD", s1[1]);
                                    MyApp.hasPgHead = true;
                                }
                            }
                        }
                    }
                    if (code.trim().contains("ERR=")) {
                        String[] sp = code.trim().split(";");
                        for (int i = 0; i < sp.length; i++) {
                            if (sp[i].contains("ERR=")) {
                                String[] s1 = sp[i].split("=");
                                if (s1.length == 2) {
                                    PrefsUtils.putString("faultCode", s1[1]);
                                    MyApp.hasFaultCode = true;
                                }
                            }
                        }
                    }
                    // A segment such as "RCMD=34,7" splits on commas into two parts and posts
                    // CommandEvent(0, "7"); any other comma count posts nothing. RCMD=101 segments
                    // in the same reply are posted as type 1 with the segment text.
                    if (code.trim().contains("RCMD=34")) {
                        String[] sp = code.trim().split(";");
                        for (int i = 0; i < sp.length; i++) {
                            if (sp[i].contains("RCMD=34")) {
                                String[] s1 = sp[i].split(",");
                                if (s1.length == 2) {
                                    EventBus.getDefault().postSticky(new CommandEvent(0, s1[1]));
                                }
                            } else
                            if (sp[i].contains("RCMD=101")) {
                                EventBus.getDefault().postSticky(new CommandEvent(1, sp[i]));
                            }
                        }
                    }

                    // This posts again with the whole trimmed reply, so a reply holding both
                    // RCMD=34 and RCMD=101 produces more than one type-1 post; with sticky posting
                    // the latest event of the class is what new subscribers receive.
                    if (code.trim().contains("RCMD=101")) {

                        String tmpl=code.trim();
                        EventBus.getDefault().postSticky(new CommandEvent(1, tmpl));
                    }
                    if (code.trim().contains("RCMD=13")) {
                        String tmpl=code.trim();
                        EventBus.getDefault().postSticky(new CommandEvent(1, tmpl));
                    }


                    // Matched on the untrimmed reply including the semicolon. Processing of this
                    // message stops only when some activity is current; with none it carries on
                    // below.
                    if (code.contains("RSTR=10,0;")) {
                        Activity activity = MyApp.currentActivity;
                        if (activity != null) {
                            if (activity instanceof MainActivity) {
                                ((MainActivity) activity).checkSerialInfo();
                            }
                            if (activity instanceof NewMainActivity) {
                                ((NewMainActivity) activity).unbindSerial();
                            }
                            return;
                        }
                    }

                    // Example: segment "RCMD=100,20,1234" leaves "1234", which is over 500 and is
                    // stored as 1234 / 40 = 30 by integer division; 480 is stored as is. A bare
                    // "RCMD=100,20" becomes "RCMD=10020", fails to parse and is skipped.
                    if (code.trim().contains("RCMD=100,20")) {

                        String[] sp = code.trim().split(";");
                        for (int i = 0; i < sp.length; i++) {
                            if (sp[i].contains("RCMD=100,20")) {
                                Integer pageLength;
                                try {
                                    pageLength = Integer.parseInt(sp[i].replaceAll("RCMD=100,20,", "").replaceAll(",", "").replaceAll(";", ""));
                                } catch (NumberFormatException e) {
                                    continue;
                                }
                                if (pageLength > 500) {
                                    pageLength = pageLength / 40;
                                }
                                PrefsUtils.putInt("MaxWidth", pageLength);
                            }
                        }
                    }

                    // Only an exact trimmed "RCMD=10,0;" or "RCMD10,0;" clears isWorking and posts
                    // ErrorInfo(1, ""), and only while checkingStatus is false; any exception here
                    // is printed and processing goes on.
                    if (isWorking) {

                        try {
                            LogUtils.i("MainActivity", "接收到的消息：" + code.trim());

                            LogUtils.e(TAG, "接收到的消息: " + code
                                    + "deviceIsWorking:" + ",isEditDeviceParam:" + isEditingParam + ",clickCheckDeviceStatus:" + checkingStatus + ",fristDevice:" + firstDevice);

                            if (code.trim().equals("RCMD=10,0;") || code.trim().equals("RCMD10,0;")) {     //待机状态
                                if (!checkingStatus) {
                                    isWorking = false;
                                    LogUtils.i("ble", "接收到的消息：-------");
                                    EventBus.getDefault().post(new ErrorInfo(1, ""));
                                } else {
                                    LogUtils.i("ble", "接收到的消息：000000");
                                }


                            } else {

                                LogUtils.i("ble", "接收到的消息：000000");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Checked in this order, so a reply containing two of these markers only
                    // reports the first; each ends handling of the message. PGREADY also stops the
                    // connection's writing.
                    if (code.indexOf("PGREADY;") != -1) {
                        connection.stopWriting();
                        EventBus.getDefault().postSticky(new PgStateEvent(2));
                        return;
                    }
                    else if (code.indexOf("PGOK;") != -1) {
                        EventBus.getDefault().postSticky(new PgStateEvent(3));
                        return;
                    }
                    else if (code.indexOf("PGERR;") != -1) {
                        EventBus.getDefault().postSticky(new PgStateEvent(4));
                        return;
                    }
                    // Any reply containing "CBM", even without '=', first sets isNewVersion; the
                    // checks below may clear it or return before the BD:9 reply is sent.
                    if (code.contains("CBM")) {
                        MyApp.isNewVersion = true;

                        LogUtils.e("isNewVersion:" + MyApp.isNewVersion);

                        LogUtils.e("code:" + code);

                        //统计分号个数
                        int count = 0;
                        int index = code.indexOf(";", 0);
                        while (index != -1) {
                            index = code.indexOf(";", index + 1);
                            count++;
                        }

                        //CBM值长度不足10位
                        boolean isShortCode = false;

                        // For a single segment the local code is overwritten with the bare value,
                        // so every later check in this message sees e.g. "12345678" instead of
                        // "CBM=12345678;".
                        if (count == 1) {
                            //除去接收到参数指令的多余字符
                            code = code.replace("CBM=", "");
                            code = code.replace(";", "");

                            LogUtils.e("code:" + code);

                            // Example: "CBM=12345678;" leaves 8 characters, under 10, so the code
                            // counts as short.
                            if (code.length() < 10) {
                                isShortCode = true;
                            }
                        } else {
                            String[] sp = code.trim().split(";");
                            for (int i = 0; i < sp.length; i++) {
                                if (sp[i].contains("CBM=")) {
                                    if (sp[i].replace("CBM=", "").length() < 10) {
                                        isShortCode = true;
                                    }
                                    break;
                                }
                            }
                        }

                        // A short code with a stored email of 10 to 26 characters asks the current
                        // activity to bind and returns, so no BD:9 is written; with any other
                        // email length it falls through and BD:9 is still sent.
                        if (isShortCode) {
                            if (PrefsUtils.getString("email").length() >= 10 && PrefsUtils.getString("email").length() <= 26) {
                                Activity activity = MyApp.currentActivity;
                                if (activity != null) {
                                    if (activity instanceof MainActivity) {
                                        ((MainActivity) activity).bindDeviceSerial();
                                    }

                                    if (activity instanceof NewMainActivity) {
                                        ((NewMainActivity) activity).bindDeviceToSerial();
                                    }
                                }
                                return;
                            }
                        } else {
                            LogUtils.e("code:" + code);
                            LogUtils.e("agentClassName:" + MyApp.agentClassName);
                            // A full-length code with a stored device_id shorter than 10
                            // characters clears isNewVersion, which suppresses the BD:9 write
                            // below.
                            if (PrefsUtils.getString("device_id").length() < 10) {
                                MyApp.isNewVersion = false;

                                LogUtils.e("isNewVersion:" + MyApp.isNewVersion);

                            }
                        }

                        if (MyApp.isNewVersion) {
                            // Each BD:9 carries a fresh ten-digit string, giving a command shaped
                            // like ";BD:9,4817263952;".
                            String codes = generateRandomDigits();
                            connection.write((";BD:9," + codes + ";").getBytes());
                        }
                    } else if (code.contains("RCMD=9,")) {

                        // Only reached when the reply does not contain "CBM".
                        connection.write(";BD:10;".getBytes());

                    }

                    // Because this branch returns, deviceIsWorking is false in every later check
                    // of the same message.
                    boolean deviceIsWorking = (code.indexOf("RCMD=10,1;") != -1);
                    if (deviceIsWorking) {
                        checkingStatus = false;
                        ToastUtils.showLong(context.getString(R.string.device_work));
                        return;
                    }

                    // Parameter editing takes precedence over all handshake handling below: the
                    // reply is answered with BD:100,16 and nothing else runs.
                    if (isEditingParam && (!deviceIsWorking)) {    //进入原点模式
                        LogUtils.e(TAG, "进入原点模式-----");
                        connection.write("BD:100,16;".getBytes());
                        break;
                    }

                    // Handles the key offer: "RCMD=11,123456;" is cut at "RCMD=11,", stripped of
                    // ';' and split to ["RCMD=11", "123456"]. firstDevice is set as soon as such a
                    // reply arrives, before parsing.
                    if ((!deviceIsWorking) && code.trim().contains("RCMD=11,")) {
                        firstDevice = true;
                        LogUtils.e(TAG, "device_param--111 - " + code);
                        String tmpl = code.trim();
                        tmpl = tmpl.substring(code.trim().indexOf("RCMD=11,"));
                        tmpl = tmpl.replace(";", "");
                        String[] sps = tmpl.split(",");
                        if (sps.length >= 2) {
                            if (!deviceIsWorking) {         //发送握手指令
                                LogUtils.e(TAG, "device_param--111 - " + deviceIsWorking);
                                LogUtils.e(TAG, "device_param--111 - " + sps[1]);
                                // Trailing segments are glued on after the semicolons are removed:
                                // "RCMD=11,5;X=1;" gives sps[1] "5X=1", which contains '=' and
                                // ends handling without a handshake.
                                if (sps[1].contains("=")) {
                                    return;
                                }
                                long keyValue;
                                try {
                                    keyValue = Long.parseLong(sps[1]);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                // Resetting the step and keeping the raw key lets the RCMD=12,1
                                // branch retry other methods with the same key.
                                handshakeStep = 0;
                                deviceKey = sps[1];
                                //按上次握手成功的方式计算密钥
                                int handshakeType = PrefsUtils.getInt("HandshakeType");
                                long handshakeKey;
                                // The method saved after the last successful fallback is tried
                                // first: 1 uses oldHandshakeEncrypt, 2 handshakeNoId, any other
                                // stored value handshakeWithId.
                                if (handshakeType == 1) {
                                    handshakeKey = DeviceCommands.oldHandshakeEncrypt(keyValue);
                                    LogUtils.e(TAG, "老握手-----3");
                                } else if (handshakeType == 2) {
                                    handshakeKey = DeviceCommands.handshakeNoId(keyValue);
                                    LogUtils.e(TAG, "老握手-----1");
                                } else {
                                    handshakeKey = DeviceCommands.handshakeWithId(keyValue);
                                    LogUtils.e(TAG, "新握手-----");
                                }
                                LogUtils.e(TAG, "新握手-----");
                                String handshakeCmd = "BD:12," + handshakeKey + ";";
                                connection.write(handshakeCmd.getBytes());
                            }
                        }
                        // Also reached when the reply has no second comma field, in which case no
                        // handshake command is sent.
                        pendingState = 0;
                        break;
                    }

                    // A success only counts while checkingStatus is set; without it the reply
                    // falls through to the checks further down.
                    if ((!deviceIsWorking) && code.trim().contains("RCMD=12,0;")
                            && checkingStatus) {
                        // A nonzero step means a fallback succeeded; saving it makes the next
                        // session start with that method, since step values 1, 2 and 3 map to the
                        // same methods as the stored types read above.
                        if (handshakeStep != 0) {
                            PrefsUtils.putInt("HandshakeType", handshakeStep);
                        }
                        handshakeStep = 0;
                        deviceKey = "";

                        LogUtils.e(TAG, "device_param--222 - " + deviceIsWorking);
                        EventBus.getDefault().postSticky(new ParamStatusEvent(false));
                        // pendingState 1 is what turns the next what-103 message into
                        // DeviceStatusEvent(true).
                        pendingState = 1;
                        break;
                    }

                    //握手失败时依次尝试其他握手方式
                    if ((!deviceIsWorking) && code.trim().contains("RCMD=12,1;")) {
                        long keyValue;
                        try {
                            // An empty or non-numeric deviceKey, as after a success resets it,
                            // ends handling without advancing the step.
                            keyValue = Long.parseLong(deviceKey);
                        } catch (NumberFormatException e) {
                            break;
                        }
                        handshakeStep++;
                        if (handshakeStep == 1) {
                            long handshakeKey = DeviceCommands.oldHandshakeEncrypt(keyValue);
                            LogUtils.e(TAG, "老握手-----3");
                            String handshakeCmd = "BD:12," + handshakeKey + ";";
                            connection.write(handshakeCmd.getBytes());
                        } else if (handshakeStep == 2) {
                            long handshakeKey = DeviceCommands.handshakeNoId(keyValue);
                            LogUtils.e(TAG, "老握手-----1");
                            String handshakeCmd = "BD:12," + handshakeKey + ";";
                            connection.write(handshakeCmd.getBytes());
                        }
                        else if (handshakeStep == 3) {
                            long handshakeKey = DeviceCommands.handshakeWithId(keyValue);
                            LogUtils.e(TAG, "新握手-----2");
                            String handshakeCmd = "BD:12," + handshakeKey + ";";
                            connection.write(handshakeCmd.getBytes());
                        }
                        break;
                    }

                    if (!(code.trim().contains("RCMD=13,")) && code.trim().contains("RCMD=11,")) {

                        LogUtils.e(TAG, "device_param--333 - " + deviceIsWorking + "  " + code.trim());

                        EventBus.getDefault().postSticky(new ParamStatusEvent(false));

                        pendingState = 0;
                        break;
                    }


                    // firstDevice is only set by an RCMD=11 reply and nothing here resets it, so
                    // this fallback applies only before this instance has seen the first key
                    // offer.
                    if (!firstDevice) {

                        LogUtils.e(TAG, "device_param--555 - " + deviceIsWorking + "  " + code.trim());

                        if (deviceIsWorking) {
                            ToastUtils.showLong(context.getString(R.string.device_work));
                            pendingState = 0;
                            checkingStatus = false;

                        } else if (checkingStatus) {
                            EventBus.getDefault().postSticky(new ParamStatusEvent(false));
                            pendingState = 1;
                        }
                    }

                    break;
                case 103:
                    LogUtils.e(TAG, "device_param--444 - " + pendingState);
                    // Consumes pendingState once: a second 103 without a new success posts
                    // nothing.
                    if (pendingState == 1) {
                        pendingState = 0;
                        EventBus.getDefault().postSticky(new DeviceStatusEvent(true));
                    }
                    break;
                //接收设备名字
                case 104:
                    // isNewVersion starts false for each connection and device_id is cleared, so
                    // the next CBM reply decides both afresh.
                    MyApp.isConnected = true;
                    MyApp.isNewVersion = false;

                    //设备名
                    String deviceName = msg.getData().getString("device_name");
                    PrefsUtils.putString("device_name", deviceName);
                    PrefsUtils.putString("device_id", "");

                    // Posts the queries on a Handler bound to the current thread's looper, here
                    // the main one.
                    sendInitialQueries();

                    LogUtils.d(TAG, "srver--" + ";RSVER;");
                    // The device is only recorded and announced if its name matches one in
                    // devices, which init fills with paired devices and discovery with found ones;
                    // without a match isConnected stays true but nobody is told.
                    for (int i = 0; i < devices.size(); i++) {
                        if (deviceName.equals(devices.get(i).getName())) {
                            MyApp.setConnectedDevice(devices.get(i));

                            ToastUtils.showLong(context.getString(R.string.connect_success), 1500);
                            EventBus.getDefault().postSticky(new BluetoothResult(MyApp.isConnected));
                            Activity activity = MyApp.currentActivity;
                            if (activity != null) {

                                if (activity instanceof MainActivity) {
                                    ((MainActivity) activity).updateMateStatus(MyApp.isConnected);
                                }
                                if (activity instanceof NewMainActivity) {
                                    ((NewMainActivity) activity).updateMateStatus(MyApp.isConnected);
                                }
                            }

                            break;
                        }
                    }

                    break;
                //失败
                case 105:
                    // The bundle must hold "toast", since equals is called on its value directly;
                    // the alternative-device hint shows only for the generic connect-failed text.
                    MyApp.isConnected = false;
                    PrefsUtils.putString("device_name", "");
                    if (msg.getData().getString("toast").equals(context.getString(R.string.connect_failed))) {
                        ToastUtils.showLong(context.getString(R.string.choose_other_device), 1500);

                    }
                    EventBus.getDefault().postSticky(new BluetoothResult(MyApp.isConnected));
                    Activity activity = MyApp.currentActivity;
                    if (activity != null) {
                        if (activity instanceof MainActivity) {
                            ((MainActivity) activity).updateMateStatus(MyApp.isConnected);
                        }
                        if (activity instanceof NewMainActivity) {
                            ((NewMainActivity) activity).updateMateStatus(MyApp.isConnected);
                        }
                    }

                    break;

            }
        }
    };

    /**
     * Lazily creates the single instance; the inner null check stops two threads that both saw
     * null from each creating one. After release a new instance is built, whose adapter and
     * connection stay null until init runs.
     */
    public static BluetoothManager getInstance() {
        if (instance == null) {
            synchronized (BluetoothManager.class) {
                if (instance == null) {
                    instance = new BluetoothManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the "BD:12,<key>;" command: type 0 uses handshakeWithId, 1 oldHandshakeEncrypt and
     * any other value handshakeNoId. A non-numeric deviceKey makes Long.parseLong throw
     * NumberFormatException, which is not caught here.
     */
    private String buildHandshakeCommand(int handshakeType, String deviceKey) {
        long handshakeKey;
        if (handshakeType == 0) {
            //new
            handshakeKey = DeviceCommands.handshakeWithId(Long.parseLong(deviceKey));
        } else if (1 == handshakeType) {
            handshakeKey = DeviceCommands.oldHandshakeEncrypt(Long.parseLong(deviceKey));
        } else {
            handshakeKey = DeviceCommands.handshakeNoId(Long.parseLong(deviceKey));
        }
        return "BD:12," + handshakeKey + ";";
    }


    /**
     * Generates a string of 10 random digits, each from 1 to 9
     */
    private String generateRandomDigits() {
        // The length is fixed, so the BD:9 command always carries exactly ten characters after its
        // comma.
        int length = 10;
        Random random = new Random();

        StringBuffer code = new StringBuffer();
        for (int i = 1; i <= length; i++) {
            code.append("" + (random.nextInt(9) + 1));
        }
        return String.valueOf(code);
    }

    /**
     * Clears the list first, so paired devices added by init and earlier finds disappear until
     * discovery reports them again; a scan in progress is cancelled before a new one starts.
     */
    public void startDiscovery() {
        // 开启蓝牙搜索
        devices.clear();
        LogUtils.d(TAG, "doDiscovery()");
        if (null != bluetoothAdapter && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }

        if (null != bluetoothAdapter) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!bluetoothAdapter.isDiscovering()) {
                    // On API 23 and above a missing location setting only prompts the user;
                    // discovery is started either way.
                    if (!LocationUtils.isLocationEnabled(BaseApplication.getAppContext())) {
                        ToastUtils.showLong(context.getString(R.string.log_open_loc));
                        LocationUtils.openLocationSettings(BaseApplication.getAppContext());
                    }
                    bluetoothAdapter.startDiscovery();
                }
            } else

            {
                if (!bluetoothAdapter.isDiscovering()) {
                    bluetoothAdapter.startDiscovery();
                }
            }
            LogUtils.d(TAG, "startDiscovery()");
        }


    }

    /**
     * Must run before any message handling, since the handler writes through connection and shows
     * toasts through context.
     */
    public void init(Context context) {

        this.context = context;     //上下文


        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The same receiver is registered for both actions, so release can remove it with one
        // unregister call.
        context.registerReceiver(deviceReceiver, filter);

        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(deviceReceiver, filter);

        //蓝牙适配器
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // The connection is created before the adapter null check, so it exists even on a device
        // without Bluetooth.
        connection = new BluetoothConnection(context, messageHandler);

        // Reconnects to the device MyApp still holds from an earlier session before the
        // paired-device scan below.
        if (MyApp.isConnected) {
            if (MyApp.getConnectedDevice() != null) {
                connection.connect(MyApp.getConnectedDevice());
            }
        }


        // If the adapter is null, then Bluetooth is not supported
        if (bluetoothAdapter == null) {
            return;
        } else {
            // Paired devices go into the list so the name match in the what-104 branch can find
            // them without a scan; the one whose name equals the saved device_name is connected.
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            // 如果有已配对的设备
            if (pairedDevices.size() > 0) {
                // 把所有已配对的设备都添加到列表中
                devices.addAll(pairedDevices);

                // loop through paired devices
                for (BluetoothDevice device : pairedDevices) {
                    if (device.getName() != null && device.getName().equals(PrefsUtils.getString("device_name"))) {

                        connection.connect(device);

                        break;
                    }
                }
            }

        }
    }

    /**
     * Besides undoing init, this cancels discovery and disables the Bluetooth adapter, which turns
     * Bluetooth off for the whole device.
     */
    public void release() {
        if (messageHandler != null) {
            // Dropping queued messages keeps pending replies from being handled after the
            // connection and receiver are gone.
            messageHandler.removeCallbacksAndMessages(null);
        }

        if (context != null && deviceReceiver != null)
            context.unregisterReceiver(deviceReceiver);
        // Make sure we're not doing discovery anymore
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
            bluetoothAdapter.disable();
        }
        if (connection != null) {
            connection.stop();
        }

        // The next getInstance call creates a new manager, which needs init again.
        instance = null;
    }

    /**
     * The queries are spaced out, from 100 ms to 1200 ms, so the device gets them one at a time;
     * each name matches a KEY= prefix the what-102 branch parses. new Handler() needs a looper on
     * the calling thread.
     */
    public void sendInitialQueries() {
        // 依次发送查询指令

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connection.write((";RCBM;").getBytes(Charset.forName("UTF-8")));
            }
        }, 100);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connection.write((";RPID;").getBytes(Charset.forName("UTF-8")));
            }
        }, 300);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connection.write((";RPGHEAD;").getBytes(Charset.forName("UTF-8")));
            }
        }, 500);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connection.write((";RSVER;").getBytes(Charset.forName("UTF-8")));
            }
        }, 700);
        // Written at once, so RHVER goes out before all the delayed queries.
        connection.write((";RHVER;").getBytes(Charset.forName("UTF-8")));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connection.write((";RMODE;").getBytes(Charset.forName("UTF-8")));
            }
        }, 900);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connection.write((";BD:10,2;").getBytes(Charset.forName("UTF-8")));
            }
        }, 1100);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                connection.write(("BD:100,20,0;").getBytes(Charset.forName("UTF-8")));
            }
        }, 1200);

    }

}
