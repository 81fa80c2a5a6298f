/*
 * Receiver bound to one EditImageActivity that forwards CoreService's message, URL and running
 * flag from each received intent to onRemoteRun.
 */
package com.solravo.phonefilm2.WebServer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solravo.phonefilm2.WebServer.service.CoreService;
import com.solravo.phonefilm2.imageeditlibrary.editimage.EditImageActivity;

/**
 * 接收 CoreService 的 "lyy" 广播，把服务状态和地址交给编辑页。
 */
public class MybroadcastReceiver extends BroadcastReceiver {
    /**
     * The activity stays referenced for as long as this receiver is registered.
     */
    private final EditImageActivity activity;

    public MybroadcastReceiver(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing string extras arrive as null and a missing flag as false. Stop and error
        // broadcasts carry a null URL.
        activity.onRemoteRun(intent.getStringExtra(CoreService.EXTRA_MESSAGE),
                intent.getStringExtra(CoreService.EXTRA_URL),
                intent.getBooleanExtra(CoreService.EXTRA_RUNNING, false));
    }
}
