/*
 * Screen that previews an edited image and prints a file to a WLAN photo printer through the
 * AvocadoManager SDK. initView starts the SDK and reads the file paths. initData then picks a
 * printer from the shared MyApp.printerList, from a host saved in preferences, or through a setup
 * dialog. selectPrinter connects on a background thread, and a successful connection stores
 * selectedService and saves the printer to preferences for the next visit. Printing may first
 * check and report a per-device balance with the server, then sends the job and polls printer
 * status each second. The discovery timeout and the status polling share one timerDisposable, so
 * starting either one cancels the other.
 */
package com.solravo.phonefilm2.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.nsd.NsdServiceInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hannto.avocado.lib.AvocadoManager;
import com.hannto.avocado.lib.ConnectWlanDeviceCallback;
import com.hannto.avocado.lib.RequestListener;
import com.hannto.avocado.lib.SendFileListener;
import com.hannto.avocado.lib.WlanDiscoverCallback;
import com.hannto.laser.HanntoError;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.JPrintDeviceStatusBean;
import com.solravo.phonefilm2.net.bean.UserDetailBean;
import com.zh.common.base.CustomBean;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;

import app.http.BaseObserver;
import app.util.DateUtils;
import app.util.PrefsUtils;
import ui.dialog.MessageDialog;
import app.util.misc.FileUtils;
import app.util.JsonUtils;
import app.ble.setup.PrintHelpDialog;
import app.ble.setup.DeviceSearchDialog;
import app.bluetooth.LoadingHelper;
import app.api.ServerApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached by path; the deviceId and iTempId fields below are filled from the launching intent by
 * the matching injector.
 */
@Route(path = "/app/imagedit/jprint")
public class JPrintActivity extends BaseActivity {

    @BindView(R.id.imageview)
    public ImageView imageview;
    @BindView(R.id.printer_button)
    public Button printerButton;
    @BindView(R.id.img_state)
    public ImageView imgState;
    @BindView(R.id.tv_print_msg)
    public TextView tvPrintMsg;

    /**
     * Part of the preferences key "<deviceId>print_off_num", which holds print records not yet
     * accepted by the server, and the first segment of each record key.
     */
    @Autowired(name = "deviceId")
    public String deviceId;
    /**
     * Sent to the server as productId and used as the middle segment of record keys; it stays at
     * its current value when the intent has no "iTempId" extra.
     */
    @Autowired(name = "iTempId")
    public int templateId;
    @BindView(R.id.title)
    public TextView tvTitle;
    @BindView(R.id.tv_print_num)
    public TextView tv_print_num;
    /**
     * mDNS service type given to printers that are added by hand from a saved IP, so they look
     * like discovered ones.
     */
    private static final String SERVICE_TYPE = "_hniot._tcp";
    private static final String DEFAULT_PRINTER_NAME = "Photo Printer";

    /**
     * Set only in the connect callback after a successful connection; sendPrintJob refuses to
     * print while it is null, and onPrintClicked reports a print only when it is set.
     */
    private NsdServiceInfo selectedService;

    private WlanDiscoverCallback discoveryCallback;

    /**
     * Static, so another screen can set it; onResume clears it and restarts discovery with the IP
     * re-read from preferences.
     */
    public static boolean needRefreshPrinter = false;

    /**
     * Loaded from preferences in initData and rewritten after each successful connect; hostIp is
     * also the substring that discovery matches against resolved host names.
     */
    private String hostIp, printerName, printerMac;

    /**
     * Decoded from origFilePath for the preview only and recycled in onDestroy.
     */
    private Bitmap bitmap;

    /**
     * The file sent to the printer; origFilePath below is only decoded for the on-screen preview.
     */
    private String filePath;
    private String origFilePath;

    private PrintHelpDialog configDialog;
    private DeviceSearchDialog printerPickerDialog;

    /**
     * Set by status polling as the printer reports each printing_Y/M/C/OC phase; reset before each
     * job so a finished job is detected only after all four phases are seen again.
     */
    private boolean yPrinted = false;
    private boolean mPrinted = false;
    private boolean cPrinted = false;
    private boolean ocPrinted = false;

    /**
     * Holds either the discovery timeout or the status poll, never both; every start goes through
     * disposeTimer first.
     */
    private Disposable timerDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_j_print;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers in the shared stack so that activity sweeps such as finishEditorActivities can
        // reach it; onDestroy removes it again.
        MainActivity.activityStack.add(this);
        // The SDK has to be initialised here, before initData connects to or discovers any
        // printer.
        AvocadoManager.getInstance().initSDK(this, "AVOCADO_APP_ID_PLACEHOLDER");
        AvocadoManager.getInstance().initWlanDiscover(this);
        // Both paths come as plain intent extras and are checked for existence in initData.
        this.filePath = getIntent().getStringExtra("filePath");
        this.origFilePath = getIntent().getStringExtra("origFilePath");

    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.u_print_x));
        if(MyApp.printEnabled){
            tv_print_num.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
        }

        // finish() does not return from this method, so the following steps still run on a closing
        // activity.
        if (TextUtils.isEmpty(filePath) || !FileUtils.isFileExist(filePath)) {
            ToastUtils.showLong(getString(R.string.u_msg_image_error));
            finish();
        }

        if (TextUtils.isEmpty(origFilePath) || !FileUtils.isFileExist(origFilePath)) {
            ToastUtils.showLong(getString(R.string.u_msg_image_error));
            finish();
        } else {
            // The preview shows the original image while the print job uses filePath.
            bitmap = BitmapFactory.decodeFile(origFilePath);
            imageview.setImageBitmap(bitmap);
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(getString(R.string.net_err));
        }

        // Saved values come from the last successful connectToDevice; printerName falls back to
        // "Photo Printer" and the MAC to an empty string.
        hostIp = PrefsUtils.getString("JPRINT_IP");
        printerName = PrefsUtils.getStringWithDefault("JPRINT_NAME", DEFAULT_PRINTER_NAME);
        printerMac = PrefsUtils.getStringWithDefault("JPRINT_MAC", "");

        // Printer choice: the first entry of a non-empty shared list wins; otherwise a saved IP
        // and MAC rebuild a device by hand; with neither, the setup dialog is shown.
        if (MyApp.printerList.size() > 0) {
            applySelectedDevice(MyApp.printerList.get(0));
        } else if (!TextUtils.isEmpty(hostIp) && !TextUtils.isEmpty(printerMac)) {
            // Runs off the main thread because InetAddress.getByName may perform a DNS lookup.
            AsyncTask.execute(() -> addManualDevice());
        } else {
            showConfigDialog();
        }

        // Shows the balance from cached preferences right away; it is refreshed again after a
        // successful print report.
        updateBalanceText();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory, and clearing the field stops any later use of a
        // recycled bitmap.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        MainActivity.activityStack.remove(this);

        // The callback is set only by startDiscovery, so discovery is stopped only if it may have
        // been started; the SDK call is wrapped because stopping can throw.
        if (discoveryCallback != null) {
            try {
                AvocadoManager.getInstance().stopWlanDiscover();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        discoveryCallback = null;

        // Dialogs are dismissed so they do not outlive the activity's window.
        if (configDialog != null) {
            configDialog.dismiss();
            configDialog = null;
        }

        if (printerPickerDialog != null) {
            printerPickerDialog.dismiss();
            printerPickerDialog = null;
        }

        // Cancels whichever timer is running, discovery timeout or status poll, so neither calls
        // back into a destroyed activity.
        disposeTimer();
        LoadingHelper.getInstance().dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before discovery starts so the next resume does not search again.
        if (needRefreshPrinter) {
            needRefreshPrinter = false;
            this.hostIp = PrefsUtils.getString("JPRINT_IP");
            startDiscovery();
        }
    }

    /**
     * A single handler for five buttons, dispatched by view id; printer_button opens the list of
     * known printers, while but_search opens the search dialog.
     */
    @OnClick({R.id.printer_button, R.id.cfg_wifi_button, R.id.print_button, R.id.but_search, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.but_search:
                showPrinterPicker();
                break;
            case R.id.printer_button:
                showPrinterChooser();
                break;
            case R.id.cfg_wifi_button:
                navigateTo("/app/imagedit/jPrintConfig");
                break;
            case R.id.print_button:
                onPrintClicked();
                break;
        }
    }

    /**
     * Signature matches a dialog click listener so it can be used from the balance-empty dialog.
     */
    private void openRechargeActivity(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

        Intent intent = new Intent(this, PrintRechargeActivity.class);
        startActivity(intent);
    }

    private void onPrintClicked() {
        if(MyApp.printEnabled){
            // Pending records are stored as one ';'-separated string, so the number of pieces is
            // the number of unsent prints. For example, "a;b;c" gives 3.
            String keyIds = PrefsUtils.getString(deviceId + "print_off_num");
            int nUnPrint = 0;
            if (null != keyIds && !keyIds.isEmpty()) {
                String[] keys = keyIds.split(";");
                if (null != keys && keys.length > 0)
                    nUnPrint = keys.length;
            }

            // Available prints are the server balance minus unsent records: a balance of 10 with 3
            // pending gives 7.
            int canPrintNum = PrefsUtils.getInt("print_balance_num") - nUnPrint;

            // Only a positive remainder allows printing; zero or less offers the recharge screen
            // instead.
            if (canPrintNum > 0){
                // The print is reported before the job is sent, once a printer is connected.
                if (this.selectedService != null)
                    reportPrintRecord();
                sendPrintJob(1);
            }else{
                new MessageDialog.MessageBuilder(getContext())
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.home_print_over))
                        .setConfirmButton(getString(R.string.affirm), (dialog, which) -> {
                            openRechargeActivity(dialog, which);
                        })
                        .setCancelButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss()).create().show();
            }
        }else{
            // With per-print accounting disabled, the job is sent without any balance check or
            // report.
            sendPrintJob(1);
        }
    }

    /**
     * The dialog is created once and reused, but the listener is set again on every show.
     */
    public void showPrinterPicker() {
        if (printerPickerDialog == null) {
            printerPickerDialog = new DeviceSearchDialog(this);
        }

        printerPickerDialog.setListener(new DeviceSearchDialog.DeviceFoundListener() {
            @Override
            public void onServiceSelected(NsdServiceInfo selectedDevice) {
                applySelectedDevice(selectedDevice);
            }

        });

        printerPickerDialog.show();

    }

    /**
     * A null device resets the button to the "select printer" prompt and clears the state icon
     * instead of connecting.
     */
    private void applySelectedDevice(NsdServiceInfo selectedDevice) {
        if (selectedDevice != null) {
            selectPrinter(selectedDevice);
        } else {
            printerButton.setText(getString(R.string.u_select_print));
            imgState.setImageBitmap(null);
            printerButton.setTextColor(Color.BLACK);
        }
    }

    /**
     * Rebuilds a printer entry from the saved IP, name and MAC so a known printer can be used
     * without discovery.
     */
    private void addManualDevice() {
        try {
            // A host that cannot be resolved throws UnknownHostException, which is only logged, so
            // no device is added and nothing is selected.
            InetAddress serviceAddress = InetAddress.getByName(hostIp);

            NsdServiceInfo manualDevice = new NsdServiceInfo();

            manualDevice.setAttribute("mac", printerMac);
            manualDevice.setServiceName(printerName);
            manualDevice.setServiceType(SERVICE_TYPE);
            manualDevice.setHost(serviceAddress);
            // The port is fixed because a hand-built entry has no resolved service to read it
            // from.
            manualDevice.setPort(5556);

            // Appended to the shared list so showPrinterChooser can offer it as well.
            MyApp.printerList.add(manualDevice);

            // Posting through a view moves the selection onto the UI thread, which selectPrinter
            // needs for its button update, after a 600 ms delay.
            printerButton.postDelayed(() -> selectPrinterDelayed(manualDevice), 600);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    private void startDiscovery() {

        // The shared list is emptied first, so only printers resolved during this search are
        // listed.
        MyApp.printerList.clear();

        // Callbacks fire off the main thread, which is why UI work inside them goes through
        // runOnUiThread.
        discoveryCallback = new WlanDiscoverCallback() {
            @Override
            public void onServiceFound(NsdServiceInfo service) {
                LogUtils.e("Service discovery success " + service);
            }

            private void selectFound(final NsdServiceInfo serviceInfo) {
                selectPrinter(serviceInfo);
            }

            @Override
            public void onServiceLost(NsdServiceInfo service) {
                LogUtils.e("service lost: " + service);
                // Removal relies on NsdServiceInfo equality with an entry already in the list.
                if (MyApp.printerList.contains(service)) {
                    MyApp.printerList.remove(service);
                }
            }

            @Override
            public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
                LogUtils.e("Resolve failed: " + errorCode);
            }

            @Override
            public void onServiceResolved(NsdServiceInfo serviceInfo) {
                LogUtils.e("Resolve Succeeded. " + serviceInfo);

                serviceInfo.getAttributes();
                boolean isExist = false;
                // Duplicates are detected by comparing host address strings, so one printer that
                // resolves twice is listed once.
                for (int i = 0; i < MyApp.printerList.size(); i++) {
                    if (MyApp.printerList.get(i).getHost().getHostAddress().equals(serviceInfo.getHost().getHostAddress())) {
                        isExist = true;
                        break;
                    }
                }

                if (!isExist) {
                    MyApp.printerList.add(serviceInfo);
                }

                // The waiting dialog is closed on the first resolved printer, whether or not it
                // matches the saved host.
                runOnUiThread(() -> LoadingHelper.getInstance().dismiss());

                // Only a host name containing the saved IP counts as the wanted printer; a match
                // ends the timeout timer and the search before selecting it.
                if (serviceInfo.getHost().getHostName().contains(hostIp)) {
                    disposeTimer();

                    try {
                        AvocadoManager.getInstance().stopWlanDiscover();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    runOnUiThread(() -> selectFound(serviceInfo));
                }
            }

            @Override
            public void onDiscoveryStarted() {
                LogUtils.d("Service discovery started");
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
                LogUtils.e("Discovery failed: Error code:" + errorCode);
                // A failed start would otherwise leave the waiting dialog open until the 16-second
                // timeout.
                runOnUiThread(() -> LoadingHelper.getInstance().dismiss());
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
                LogUtils.e("Discovery failed: Error code:" + errorCode);
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
                LogUtils.i("Discovery stopped: " + serviceType);
            }

        };

        // Clears any status poll or earlier discovery timer before this one takes over
        // timerDisposable.
        disposeTimer();

        // Ticks arrive at 1 s (count 0) and at 16 s (count 1), giving the search about 15 seconds.
        timerDisposable = Observable.interval(1, 15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDiscoveryTick);

    }

    // First tick starts the search, the second one gives up and shows the setup dialog
    private void onDiscoveryTick(Long count) throws Exception {
        // Discovery is started with the callback built in startDiscovery, so this tick must follow
        // that assignment.
        if (count == 0) {
            showWaitingDialog();
            AvocadoManager.getInstance().startWlanDiscover(discoveryCallback);
        }

        // Reaching this tick means no matching printer was resolved, since a match disposes the
        // timer first.
        if (count == 1) {
            try {
                AvocadoManager.getInstance().stopWlanDiscover();
                LoadingHelper.getInstance().dismiss();
                showConfigDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            disposeTimer();
        }
    }

    /**
     * Must be called on the UI thread because it sets the button text before handing the
     * connection to a background thread.
     */
    private void selectPrinter(NsdServiceInfo service) {

        // Without a network the device name is not shown and no connection is attempted.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(R.string.net_err);
            return;
        }

        printerButton.setText(service.getServiceName());
        AsyncTask.execute(() -> connectToDevice(service));
    }

    private void selectPrinterDelayed(final NsdServiceInfo serviceInfo) {
        selectPrinter(serviceInfo);
    }

    /**
     * Starts status polling and then creates the job; the SDK reports job creation, transfer
     * progress and transfer end through the listener.
     */
    private void sendPrintJob(int i) {

        // selectedService is non-null only after a successful connection, so this blocks printing
        // before any connect succeeds.
        if (this.selectedService == null) {
            ToastUtils.showLong(getString(R.string.u_msg_please_sel_print));
            return;
        }

        // The phase flags are cleared before polling starts so that an idle status left over from
        // an earlier job cannot count as finished.
        yPrinted = false;
        mPrinted = false;
        cPrinted = false;
        ocPrinted = false;
        startStatusPolling();

        // Only onProgressChange and onFinished move their UI updates onto the main thread.
        SendFileListener sendFileListener = new SendFileListener() {
            @Override
            public void onCreated(boolean isSuccess, JSONObject response, HanntoError error) {
                if (isSuccess) {
                    try {
                        // The job id is read from result.job_id in the creation response; a
                        // missing field is only logged and jobId keeps its earlier value.
                        jobId = response.getJSONObject("result").getInt("job_id");
                        LogUtils.i("jobid = " + jobId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The null check guards against callbacks arriving after the bound views have
                    // been released.
                    if (tvPrintMsg != null) {
                        tvPrintMsg.setTextColor(Color.RED);
                        tvPrintMsg.setText(getString(R.string.log_j_print_job_created_fail) + ":" + error.getMessage());
                    }

                }
            }

            @Override
            public void onProgressChange(final boolean isSuccess, final int progress, final HanntoError error) {
                LogUtils.e("文件传输中isSuccess = " + isSuccess + " progress = " + progress);
                // Shows the transfer progress value in green, or the SDK error message in red.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvPrintMsg != null) {
                            if (isSuccess) {
                                tvPrintMsg.setTextColor(Color.GREEN);
                                tvPrintMsg.setText(getString(R.string.log_j_print_job_transmit) + ":" + progress);
                            } else {
                                tvPrintMsg.setTextColor(Color.RED);
                                tvPrintMsg.setText(getString(R.string.log_j_print_job_transmit_fail) + ":" + error.getMessage());
                            }
                        }
                    }
                });
            }

            @Override
            public void onFinished(final boolean isSuccess, HanntoError error) {
                LogUtils.e("文件传输结束 isSuccess = " + isSuccess);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tvPrintMsg != null) {
                            if (isSuccess) {
                                tvPrintMsg.setTextColor(Color.GREEN);
                                tvPrintMsg.setText(getString(R.string.log_j_print_job_transmit_suc));
                            } else {
                                tvPrintMsg.setTextColor(Color.RED);
                                tvPrintMsg.setText(getString(R.string.log_j_print_job_transmit_fail));
                            }
                        }
                    }
                });
            }
        };
        // Sends filePath, not the preview file, with the count passed in by the caller.
        AvocadoManager.getInstance().createJob(this.filePath, i, sendFileListener);
    }

    /**
     * Written by job creation and read by cancelPrintJob; it stays 0 until a job has been created.
     */
    private int jobId = 0;

    /**
     * Shows the raw response JSON on success and a fixed failure message otherwise.
     */
    private void cancelPrintJob() {
        AvocadoManager.getInstance().cancelJob(jobId, new RequestListener() {
            @Override
            public void onResponse(boolean isSuccess, JSONObject response, HanntoError error) {
                if (isSuccess) {
                    ToastUtils.showLong(response.toString());
                } else {
                    ToastUtils.showLong("取消任务失败");
                }
            }
        });
    }

    /**
     * Replaces any discovery timer, because both share timerDisposable.
     */
    private void startStatusPolling() {
        disposeTimer();

        // The first poll fires at once and then every second, on the main thread, until the timer
        // is disposed or replaced.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                AvocadoManager.getInstance().getDeviceStatus(new RequestListener() {
                    @Override
                    public void onResponse(boolean isSuccess, JSONObject response, HanntoError error) {
                        // Status replies that arrive after the views are released are ignored.
                        if (tvPrintMsg == null) {
                            return;
                        }
                        if (isSuccess) {

                            // The reply is parsed into JPrintDeviceStatusBean; its result holds
                            // category, sub_category and an error code.
                            JPrintDeviceStatusBean jPrintDeviceStatusBean = JsonUtils.fromJson(response.toString(), new TypeToken<JPrintDeviceStatusBean>() {
                            }.getType());
                            LogUtils.e("qaz", jPrintDeviceStatusBean.getResult().getCategory());
                            LogUtils.e("qaz", jPrintDeviceStatusBean.getResult().getSub_category());
                            LogUtils.e("qaz", jPrintDeviceStatusBean.getResult().getError());


                            String cur = "";
                            // In the "error" category each listed error code maps to its own
                            // message in red; an unlisted code leaves cur empty, turns the text
                            // green and keeps the old message.
                            if ("error".equals(jPrintDeviceStatusBean.getResult().getCategory())) {
                                tvPrintMsg.setTextColor(Color.RED);
                                switch (jPrintDeviceStatusBean.getResult().getError()) {
                                    case -7001:
                                        cur = getString(R.string.log_j_print_dev_statu_7001);
                                        break;
                                    case -7002:
                                        cur = getString(R.string.log_j_print_dev_statu_7002);
                                        break;
                                    case -7101:
                                        cur = getString(R.string.log_j_print_dev_statu_7101);
                                        break;
                                    case -7102:
                                        cur = getString(R.string.log_j_print_dev_statu_7102);
                                        break;
                                    case -7103:
                                        cur = getString(R.string.log_j_print_dev_statu_7103);
                                        break;
                                    case -7104:
                                        cur = getString(R.string.log_j_print_dev_statu_7104);
                                        break;
                                    case -7105:
                                        cur = getString(R.string.log_j_print_dev_statu_7105);
                                        break;
                                    case -7106:
                                        cur = getString(R.string.log_j_print_dev_statu_7106);
                                        break;
                                    case -7107:
                                        cur = getString(R.string.log_j_print_dev_statu_7107);
                                        break;
                                    case -7108:
                                        cur = getString(R.string.log_j_print_dev_statu_7108);
                                        break;
                                    case -7201:
                                        cur = getString(R.string.log_j_print_dev_statu_7201);
                                        break;
                                    case -7202:
                                        cur = getString(R.string.log_j_print_dev_statu_7202);
                                        break;
                                    case -7203:
                                        cur = getString(R.string.log_j_print_dev_statu_7203);
                                        break;
                                    case -7204:
                                        cur = getString(R.string.log_j_print_dev_statu_7204);
                                        break;
                                    case -7205:
                                        cur = getString(R.string.log_j_print_dev_statu_7205);
                                        break;
                                    case -7206:
                                        cur = getString(R.string.log_j_print_dev_statu_7206);
                                        break;
                                    case -7301:
                                        cur = getString(R.string.log_j_print_dev_statu_7301);
                                        break;
                                    case -7302:
                                        cur = getString(R.string.log_j_print_dev_statu_7302);
                                        break;
                                    case -7303:
                                        cur = getString(R.string.log_j_print_dev_statu_7303);
                                        break;
                                    case -7304:
                                        cur = getString(R.string.log_j_print_dev_statu_7304);
                                        break;
                                    default:
                                        tvPrintMsg.setTextColor(Color.GREEN);
                                        break;
                                }
                            } else {
                                // Any category other than "error" counts as normal progress and is
                                // shown in green.
                                tvPrintMsg.setTextColor(Color.GREEN);
                                // "idle" ends the job only after all four colour phases have been
                                // seen; an idle reply before the job starts just keeps polling.
                                if ("idle".equals(jPrintDeviceStatusBean.getResult().getSub_category())) {
                                    if (yPrinted && mPrinted && cPrinted && ocPrinted) {
                                        ToastUtils.showLong(getString(R.string.log_hprt_msg_print_finish));
                                        finishEditorActivities();
                                    }
                                } else if ("init".equals(jPrintDeviceStatusBean.getResult().getSub_category())) {
                                    tvPrintMsg.setText(getString(R.string.log_hprt_msg_print_start));

                                } else if ("printing_Y".equals(jPrintDeviceStatusBean.getResult().getSub_category())) {
                                    // Each printing_* phase updates the message and sets its flag;
                                    // the flags are cleared again only by the next sendPrintJob.
                                    tvPrintMsg.setText(getString(R.string.log_hprt_msg_print_y));
                                    yPrinted = true;
                                } else if ("printing_M".equals(jPrintDeviceStatusBean.getResult().getSub_category())) {
                                    tvPrintMsg.setText(getString(R.string.log_hprt_msg_print_m));
                                    mPrinted = true;
                                } else if ("printing_C".equals(jPrintDeviceStatusBean.getResult().getSub_category())) {
                                    tvPrintMsg.setText(getString(R.string.log_hprt_msg_print_c));
                                    cPrinted = true;
                                } else if ("printing_OC".equals(jPrintDeviceStatusBean.getResult().getSub_category())) {
                                    tvPrintMsg.setText(getString(R.string.log_hprt_msg_print_p));
                                    ocPrinted = true;
                                }

                                // Progress messages are already set directly, so cur stays empty
                                // and the shared setText below is skipped.
                                cur = "";
                            }

                            // Only error messages pass through cur.
                            if (!TextUtils.isEmpty(cur)) {

                                tvPrintMsg.setText(cur);
                            }

                        } else {
                            // A failed status request is only logged; polling carries on at the
                            // next tick.
                            LogUtils.e(getString(R.string.log_j_print_dev_statu_fail));
                        }
                    }
                });
            }
        });
    }

    /**
     * Closes this screen and every activity in the shared stack whose class name contains
     * "EditImageActivity", so the user leaves the editing flow after a finished print.
     */
    private void finishEditorActivities() {
        finish();
        Activity act;
        // Entries are finished but not removed here; each activity is expected to remove itself in
        // its own onDestroy, as this one does.
        for (int i = 0; i < MainActivity.activityStack.size(); i++) {
            act = MainActivity.activityStack.get(i);
            if (act.getClass().getName().contains("EditImageActivity")) {
                act.finish();
            }
        }
    }

    /**
     * Runs on a background thread from selectPrinter; the SDK reports the connection result and
     * later channel changes through the callback.
     */
    private void connectToDevice(NsdServiceInfo service) {
        AvocadoManager.getInstance().connectWlanDevice(service, new ConnectWlanDeviceCallback() {
            @Override
            public void onConnect(final boolean isSuccess) {
                LogUtils.e("onConnect = " + isSuccess);
                if (isSuccess) {
                    // The service is recorded only on success, so a failed attempt keeps any
                    // earlier printer as the print target.
                    JPrintActivity.this.selectedService = service;

                    // Saves the name, host name and MAC that initData reads on the next visit to
                    // rebuild the printer with addManualDevice.
                    PrefsUtils.putString("JPRINT_NAME", service.getServiceName());
                    PrefsUtils.putString("JPRINT_IP", service.getHost().getHostName());
                    // A missing "mac" TXT attribute is saved as an empty string, and initData then
                    // skips manual reconnection.
                    byte[] macBytes = service.getAttributes().get("mac");
                    String mac = macBytes != null ? new String(macBytes) : "";
                    PrefsUtils.putString("JPRINT_MAC", mac);
                }

                // The view check stops UI updates after the activity's views are gone.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (printerButton != null) {
                            if (isSuccess) {
                                printerButton.setTextColor(Color.GREEN);
                                imgState.setImageResource(R.drawable.u_prepare_finish);
                                ToastUtils.showLong(getString(R.string.log_j_print_dev_connect_suc));
                            } else {
                                printerButton.setTextColor(Color.BLACK);
                                imgState.setImageResource(R.drawable.u_prepare_failed);
                                ToastUtils.showLong(getString(R.string.log_j_print_dev_connect_fail));
                            }

                        }
                    }
                });
            }

            @Override
            public void onChannelActive(final boolean isActive) {
                LogUtils.e("onChannelActive = " + isActive);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (printerButton != null) {
                            if (isActive) {
                                printerButton.setTextColor(Color.GREEN);
                                imgState.setImageResource(R.drawable.u_prepare_finish);
                                ToastUtils.showLong(getString(R.string.log_j_print_dev_connect_suc));
                            } else {
                                printerButton.setTextColor(Color.BLACK);
                                imgState.setImageResource(R.drawable.u_prepare_failed);
                                ToastUtils.showLong(getString(R.string.log_j_print_dev_disconnect));
                            }

                        }
                    }
                });
            }
        });
    }

    /**
     * The field is cleared only when a live subscription was disposed; an already disposed one is
     * left in place, which both start methods handle by overwriting it.
     */
    private void disposeTimer() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    private void showWaitingDialog() {
        LoadingHelper.getInstance().show(this, getString(R.string.u_msg_wait));
    }

    /**
     * Options are listed in printerList order, so the clicked index maps straight back to the same
     * list entry; an empty list shows a dialog with no items.
     */
    private void showPrinterChooser() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.u_select_print));

        List<String> supplier = new ArrayList<>();
        for (NsdServiceInfo printService : MyApp.printerList) {
            supplier.add(printService.getServiceName());
        }

        String[] options = supplier.toArray(new String[supplier.size()]);

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NsdServiceInfo selectedDevice = MyApp.printerList.get(which);
                applySelectedDevice(selectedDevice);
            }
        });

        builder.show();
    }

    /**
     * Created once with its callbacks and reused afterwards; it offers the WLAN setup screen or
     * the printer search dialog.
     */
    private void showConfigDialog() {

        if (configDialog == null) {
            configDialog = new PrintHelpDialog(this);
            configDialog.setCallback(new PrintHelpDialog.ActionListener() {
                @Override
                public void onWifiConfig() {
                    navigateTo("/app/imagedit/jPrintConfig");
                }

                @Override
                public void onSearchDevice() {
                    showPrinterPicker();
                }

            });
        }

        configDialog.show();

    }

    /**
     * Sends this print plus every pending offline record to the server in one request; on failure
     * only this print's key is added to the pending list, so earlier records stay queued.
     */
    private void reportPrintRecord() {

        LogUtils.e("MainActivity","扣掉次数------");

        try {
            List<String> goodsArray = new ArrayList<>();

            // The timestamp makes keys unique per second and is sent back as the dt field.
            String dt = DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
            // Key format is "<deviceId>_<templateId>_<yyyyMMddHHmmss>", for example
            // "D1_5_20240102030405"; the resend code below relies on these three parts.
            final String keyId = deviceId + "_" + templateId + "_" + dt;
            final JSONObject singleGoods = new JSONObject();
            singleGoods.put("keyId", keyId);
            singleGoods.put("productId", "" + templateId);
            singleGoods.put("dt", dt);
            goodsArray.add(singleGoods.toString());

            // Rebuilds records from stored keys; a key that does not split on '_' into exactly
            // three parts is not resent but stays in the stored string.
            String keyIds = PrefsUtils.getString(deviceId + "print_off_num");
            if (null != keyIds && !keyIds.isEmpty()) {
                String[] keys = keyIds.split(";");
                if (null != keys && keys.length > 0) {
                    for (int i = 0; i < keys.length; ++i) {
                        String key = keys[i];
                        String[] items = key.split("_");
                        if (null != items && items.length == 3) {
                            JSONObject goods = new JSONObject();
                            goods.put("keyId", key);
                            goods.put("productId", items[1]);
                            goods.put("dt", items[2]);

                            goodsArray.add(goods.toString());
                        }
                    }
                }
            }

            // The body is the string form of a List of JSON strings.
            ServerApi.reducePrintCount(goodsArray.toString(), new BaseObserver<CustomBean>(JPrintActivity.this) {
                @Override
                public void onSuccess(CustomBean customBean) {
                    // The server accepted every record, so the pending list is cleared before the
                    // balance is reloaded.
                    PrefsUtils.putString(deviceId + "print_off_num", "");
                    loadUserDetail(true);
                }

                @Override
                public void onApiError(ApiException e) {
                    // Appends this print's key with ';' so it counts against the balance and is
                    // resent with the next report.
                    String keyIds = PrefsUtils.getString(deviceId + "print_off_num");
                    if (null == keyIds || keyIds.isEmpty()) {
                        keyIds = keyId;
                    } else {
                        keyIds += ";" + keyId;
                    }

                    PrefsUtils.putString(deviceId + "print_off_num", keyIds);
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes account data from the server into MyApp and preferences; the argument is not read.
     */
    private void loadUserDetail(boolean transmit) {
        ServerApi.getUserDetail(new BaseObserver<UserDetailBean>(JPrintActivity.this) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(UserDetailBean userDetailBean) {
                if (userDetailBean != null && userDetailBean.getData() != null
                        && userDetailBean.getData().getBussData() != null) {

                    UserDetailBean.DataBean.BussDataBean userDetail = userDetailBean.getData().getBussData();

                    MyApp.agentClassName = userDetailBean.getData().getBussData().getAgentClassName();
                    PrefsUtils.putString("agentId", userDetail.getAgentId());
                    PrefsUtils.putString("serialId", userDetail.getSerialId());

                    PrefsUtils.putInt("print_balance_num", userDetail.getPrintBalanceCount());
                    PrefsUtils.putInt("print_total_num", userDetail.getPrintTotalCount());

                    // Stores the used cut count as useCount minus mayUseCount; for example 50 and
                    // 30 give 20.
                    PrefsUtils.putInt("cut_all_num", userDetail.getUseCount() - userDetail.getMayUseCount());
                    PrefsUtils.putInt("cut_total_num", userDetail.getMayUseCount());

                    // This can turn per-print accounting on or off for later clicks and for the
                    // balance label shown just below.
                    MyApp.printEnabled = userDetail.getPrintEnabled();

                    updateBalanceText();
                }

            }

            @Override
            public void onApiError(ApiException e) {
                updateBalanceText();
            }
        });
    }

    /**
     * Shows the cached server balance minus pending offline prints, hidden when accounting is off.
     */
    private void updateBalanceText(){
        String keyIds = PrefsUtils.getString(deviceId + "print_off_num");
        int count = 0;
        if(null != keyIds && !keyIds.isEmpty()){
            String[] keys = keyIds.split(";");
            if(null != keys && keys.length > 0)    count = keys.length;
        }

        int balance = PrefsUtils.getInt("print_balance_num") - count;
        // The shown value never drops below zero: a balance of 2 with 3 pending gives -1, which is
        // shown as 0.
        if(balance < 0) balance = 0;
        String balance_num = this.getString(R.string.print_balance_num) + balance;
        tv_print_num.setVisibility(MyApp.printEnabled ? View.VISIBLE : View.GONE);
        tv_print_num.setText(balance_num);
    }

}
