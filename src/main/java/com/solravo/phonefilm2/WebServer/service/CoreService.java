/*
 * Android service that hosts an HTTP server on port 8080 of the device's IP address, with upload,
 * download and delete handlers. onCreate builds the server once, each start command starts it, and
 * onDestroy shuts it down. The server's listener turns each state change into a broadcast through
 * send.
 */
package com.solravo.phonefilm2.WebServer.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.blankj.utilcode.util.NetworkUtils;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import app.server.handler.DeleteFileHandler;
import app.server.handler.DownloadFileHandler;
import app.server.handler.UploadFileHandler;

/**
 * 局域网传图服务：在本机 IP 上运行 AndServer，其他设备把图片上传到 UnboundedSharing/。
 * 启动、停止和失败都以广播 "lyy" 告知编辑页（MybroadcastReceiver）。
 */
public class CoreService extends Service {
    /**
     * The action and extra keys are shared with MybroadcastReceiver, which reads them back.
     */
    public static final String ACTION = "lyy";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_RUNNING = "isRunning";
    public static final int PORT = 8080;

    /**
     * Built in onCreate, so it is non-null in every later callback.
     */
    private Server mServer;
    private String mUrl;

    @Override
    public void onCreate() {
        super.onCreate();
        // 本机在局域网中的地址，二维码里的地址也用它
        String ip = NetworkUtils.getIPAddress(true);
        // If the lookup fails, address stays null and is still handed to the builder; the failure
        // is only printed.
        InetAddress address = null;
        try {
            address = InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        mUrl = "http://" + ip + ":" + PORT;
        // The download handler matches any path under /download/. A request times out after 10
        // seconds.
        mServer = AndServer.serverBuilder()
                .inetAddress(address)
                .port(PORT)
                .timeout(10, TimeUnit.SECONDS)
                .registerHandler("/upload", new UploadFileHandler())
                .registerHandler("/download/*", new DownloadFileHandler())
                .registerHandler("/delete", new DeleteFileHandler())
                .listener(new Server.ServerListener() {
                    @Override
                    public void onStarted() {
                        // Only the started broadcast carries the URL; stopped and error broadcasts
                        // send null and false.
                        send("Server started", mUrl, true);
                    }

                    @Override
                    public void onStopped() {
                        send("Server stopped", null, false);
                    }

                    @Override
                    public void onError(Exception e) {
                        send("Server error: " + e.getMessage(), null, false);
                    }
                })
                .build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs for every startService call. START_STICKY asks the system to recreate the service
        // after it is killed; the intent is not used here.
        mServer.startup();
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the stop is reported through the listener.
        mServer.shutdown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    /**
     * The broadcast goes to every receiver registered for ACTION.
     */
    private void send(String message, String url, boolean isRunning) {
        Intent intent = new Intent(ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_RUNNING, isRunning);
        sendBroadcast(intent);
    }
}
