/*
 * Static helpers read files into memory and write the bytes to the connection of the
 * BluetoothManager singleton. Large payloads are split into 2048-byte chunks, with a 100 ms pause
 * after each full chunk, and those pauses block the calling thread. The service part is separate
 * from the helpers: start records a context and launches the service, foreground from API 26.
 * onCreate creates a high-importance channel and calls startForeground, and onHandleIntent only
 * logs.
 */
package com.solravo.phonefilm2.util;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.phonefilm2.R;
import com.zh.common.base.BaseApplication;

import com.blankj.utilcode.util.ArrayUtils;
import app.bluetooth.BluetoothManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

public class SendBluetoothService extends IntentService {
    public static final String TAG = "SendBluetoothService";

    private static final String ACTION_SEND_DATE = "com.solravo.phonefilm.statistic.action.SEND_DATE";
    public static final String CHANNEL_ID = "nyd001";
    /**
     * Set on every start call.
     */
    private static Context appContext;
    public SendBluetoothService() {
        super("SendBluetoothService");
    }

    private static boolean initialized;



    /**
     * Close failures are printed, not rethrown, so this is usable in finally blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * 以UTF-8读取指定文件的内容
     *
     * @param name - 文件名称
     * @return 文件内容的String
     */
    public static String readFileAsString(String name) {
        String text = "";
        try {
            File f = new File(name);
            FileInputStream in = new FileInputStream(f);

            // The buffer is sized from available() and filled by a single read; on any exception
            // the initial empty text is returned.
            int size = in.available();

            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();

            text = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 读取指定文件的全部内容
     *
     * @param file 要读取的文件对象
     * @return 文件内容的字节数组
     */
    public static byte[] readFileBytes(File file) {
        RandomAccessFile raf = null;
        byte[] buff = null;

        try {
            raf = new RandomAccessFile(file, "r");
            // The int cast of the file length sizes the array, and readFully fills all of it. The
            // result is null if opening fails, or the partly filled array if the read fails after
            // allocation.
            buff = new byte[(int) raf.length()];
            raf.readFully(buff);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on both success and failure, so the file handle is released either way.
            closeQuietly(raf);
        }

        return buff;
    }
    /**
     * 读取指定文件的全部内容
     *
     * @param name - 文件路径
     * @return 文件内容
     */
    public static String readFileText(String name) {
        String text = "";
        try {
            // Same steps and failure result as readFileAsString.
            File f = new File(name);
            FileInputStream in = new FileInputStream(f);

            int size = in.available();

            byte[] buffer = new byte[size];
            in.read(buffer);
            in.close();

            text = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    public static void sendFileInChunks(String name) {

        // A null from readFileBytes makes mBuffer.length throw; the catch below absorbs it and
        // nothing is sent.
        byte[] buffer = readFileBytes(new File(name));

        try {
            byte[] mBuffer = buffer;
            LogUtils.d(" mBuffer size=" + mBuffer.length);
            // A 5000-byte file goes out as 2048 and 2048 inside the loop, then 904 after it.
            // Exactly 2048 bytes skips the loop and goes in one write.
            while (mBuffer.length > 2048) {
                byte[] buffer1 = ArrayUtils.subArray(mBuffer, 0, 2048);
                LogUtils.d("mBuffer limit size=" + buffer1.length);
                mBuffer = ArrayUtils.subArray(mBuffer, 2048, mBuffer.length);
                BluetoothManager.getInstance().connection.write(buffer1);
                try {
                    // The pause follows each full chunk but not the final piece; 5000 bytes waits
                    // 200 ms in total.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.d("mBuffer size remain=" + mBuffer.length);
            // The final piece uses write, not send.
            BluetoothManager.getInstance().connection.write(mBuffer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendBuffer(byte[] buffer) {
        // No chunking and no catch, so exceptions from the connection reach the caller.
        BluetoothManager.getInstance().connection.write(buffer);

    }
    /**
     * Same chunking and pauses as sendFileInChunks, for a buffer already in memory; a null buffer
     * is caught and nothing is sent. The last chunk posts Outcome(true) once it has gone out.
     */
    public static void sendBytesInChunks(byte[] buffer) {



        try {
            byte[] mBuffer = buffer;
            LogUtils.d(" mBuffer size=" + mBuffer.length);
            while (mBuffer.length > 2048) {
                byte[] buffer1 = ArrayUtils.subArray(mBuffer, 0, 2048);
                LogUtils.d("mBuffer limit size=" + buffer1.length);
                mBuffer = ArrayUtils.subArray(mBuffer, 2048, mBuffer.length);
                BluetoothManager.getInstance().connection.write(buffer1);
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.d("mBuffer size remain=" + mBuffer.length);
            // Unlike sendFileInChunks, the final piece goes through send with true instead of
            // write.
            BluetoothManager.getInstance().connection.send(mBuffer, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendFile(String file) {
        // The whole file goes in one send call with no chunking; a null from readFileBytes is
        // passed straight through.
        BluetoothManager.getInstance().connection.send(readFileBytes(new File(file)),true);
    }


    public static void start(Context context) {
        appContext = context;
        Intent intent = new Intent(context, SendBluetoothService.class);
        intent.setAction(ACTION_SEND_DATE);
        // On API 26 and later, a service started this way must call startForeground soon after,
        // which onCreate does.
        if (Build.VERSION.SDK_INT>=26) {


            context.startForegroundService(intent);
        }else {

        context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtils.e(TAG, "onCreate");
        NotificationManager mNotificationManager = (NotificationManager) BaseApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= 26) {//8.0新特性
            // Creating a channel whose id already exists does not make a second one, so repeated
            // onCreate calls are harmless.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(mChannel);
            Notification.Builder builder = new Notification.Builder(this.getApplicationContext(), CHANNEL_ID);

            Notification notification = builder.build();

            // Required after startForegroundService; notification id 1 identifies this ongoing
            // notification.
            startForeground(1, notification);
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.e(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        LogUtils.i(TAG, "onHandleIntent thread:" + Thread.currentThread());

    }
}
