package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.cut.second.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * The classic Bluetooth (RFCOMM, serial port profile) link to the cutter. It reports to the
 * handler given in the constructor: 104 with "device_name" once connected, 105 with "toast" when
 * connecting fails or an open link ends, 102 with each reply (one "...;" segment) as msg.obj.
 * Writes go out in order on one writer thread.
 */
public class BluetoothConnection {

    private static final String TAG = "BluetoothConnection";
    /**
     * 串口服务 UUID
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int CHUNK = 1024;
    /**
     * The "toast" of 105 when an open link ends (connect failures carry R.string.connect_failed).
     */
    private static final String LINK_ENDED = "disconnected";

    private final Context context;
    private final Handler handler;
    /**
     * Raised by every connect and stop; threads of an older session end without reporting.
     */
    private int session;
    private BluetoothSocket socket;
    private ExecutorService writer;
    /**
     * Raised by stopWriting; writes queued before it are dropped, a running one stops.
     */
    private volatile int writeBatch;

    public BluetoothConnection(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Drops the current link, then connects to the device on a new thread.
     */
    public synchronized void connect(final BluetoothDevice device) {
        stop();
        final int id = session;
        new Thread(() -> open(device, id), "bt-connect").start();
    }

    private void open(BluetoothDevice device, int id) {
        BluetoothSocket link = null;
        try {
            // 搜索会拖慢连接
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                adapter.cancelDiscovery();
            }
            link = device.createRfcommSocketToServiceRecord(SPP_UUID);
            link.connect();
        } catch (IOException e) {
            LogUtils.e(TAG, "connect failed: " + e.getMessage());
            closeQuietly(link);
            synchronized (this) {
                if (id == session) {
                    report(105, "toast", context.getString(R.string.connect_failed));
                }
            }
            return;
        }
        synchronized (this) {
            if (id != session) {
                closeQuietly(link);
                return;
            }
            socket = link;
            writer = Executors.newSingleThreadExecutor(r -> new Thread(r, "bt-write"));
            final BluetoothSocket connected = link;
            new Thread(() -> read(connected, id), "bt-read").start();
            report(104, "device_name", device.getName());
        }
    }

    /**
     * Hands on each reply segment up to and including its ';'. When the stream ends, a link that
     * is still current is reported as ended.
     */
    private void read(BluetoothSocket link, int id) {
        byte[] buffer = new byte[CHUNK];
        StringBuilder pending = new StringBuilder();
        try {
            InputStream in = link.getInputStream();
            int n;
            while ((n = in.read(buffer)) != -1) {
                pending.append(new String(buffer, 0, n, Charset.forName("UTF-8")));
                int end;
                while ((end = pending.indexOf(";")) != -1) {
                    String reply = pending.substring(0, end + 1).trim();
                    pending.delete(0, end + 1);
                    if (reply.length() > 1) {
                        handler.obtainMessage(102, reply).sendToTarget();
                    }
                }
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "read ended: " + e.getMessage());
        }
        synchronized (this) {
            if (id == session) {
                stop();
            }
        }
    }

    public void write(byte[] data) {
        send(data, false);
    }

    /**
     * Queues data for the cutter; with notifySent a sticky Outcome(true) is posted once all of it
     * has gone out. Without a link nothing is sent.
     */
    public synchronized void send(final byte[] data, final boolean notifySent) {
        if (socket == null) {
            LogUtils.e(TAG, "not connected, nothing sent");
            return;
        }
        final BluetoothSocket link = socket;
        final int batch = writeBatch;
        writer.execute(() -> {
            try {
                OutputStream out = link.getOutputStream();
                for (int off = 0; off < data.length && batch == writeBatch; off += CHUNK) {
                    out.write(data, off, Math.min(CHUNK, data.length - off));
                }
                out.flush();
                if (notifySent && batch == writeBatch) {
                    EventBus.getDefault().postSticky(new Outcome(true));
                }
            } catch (IOException e) {
                LogUtils.e(TAG, "write failed: " + e.getMessage());
            }
        });
    }

    /**
     * Drops what is still queued or being written (the cutter answered PGREADY;).
     */
    public void stopWriting() {
        writeBatch++;
    }

    /**
     * Closes the link; an open one is reported to the handler as 105.
     */
    public synchronized void stop() {
        session++;
        writeBatch++;
        if (writer != null) {
            writer.shutdownNow();
            writer = null;
        }
        if (socket != null) {
            closeQuietly(socket);
            socket = null;
            report(105, "toast", LINK_ENDED);
        }
    }

    private void report(int what, String key, String value) {
        Message msg = handler.obtainMessage(what);
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    private static void closeQuietly(BluetoothSocket link) {
        if (link == null) {
            return;
        }
        try {
            link.close();
        } catch (IOException e) {
            LogUtils.e(TAG, "close failed: " + e.getMessage());
        }
    }
}
