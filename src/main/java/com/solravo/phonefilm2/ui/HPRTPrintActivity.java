/*
 * Sends an edited image file to a networked printer through the CP4Helper singleton and, when
 * print counting is on, charges each successful print against a balance kept in preferences and on
 * the server. A printer chosen by search, by the selector list or from the saved address is stored
 * and connected on a background thread. Once connected, listeners are set whose print-status
 * callbacks set shared boolean flags. A worker thread started by startPrint polls the device once
 * a second until those flags show the job has ended. On success the print is reported; reports
 * that fail are queued in preferences under the device id and sent again with the next report.
 */
package com.solravo.phonefilm2.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.hprt.cp4lib.CP4Helper;
import com.hprt.cp4lib.CP4Printer;
import com.hprt.cp4lib.data.ErrStatus;
import com.hprt.cp4lib.data.ResultData;
import com.hprt.cp4lib.exception.CustomerCodeException;
import com.hprt.cp4lib.listener.AuthorizationListener;
import com.hprt.cp4lib.listener.ConnectListener;
import com.hprt.cp4lib.listener.PrintListener;
import com.hprt.cp4lib.listener.ResultListener;
import com.hprt.cp4lib.utils.MyUtil;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.UserDetailBean;
import com.zh.common.base.CustomBean;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;

import app.http.BaseObserver;
import app.util.DateUtils;
import app.util.PrefsUtils;
import app.util.misc.FileUtils;
import app.ble.setup.BleWifiConfigDialog;
import app.ble.setup.PrinterSearchDialog;
import app.bluetooth.BluetoothManager;
import app.bluetooth.LoadingHelper;
import app.api.ServerApi;
import ui.dialog.MessageDialog;
import com.clj.fastble.BleManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/imagedit/hprtprint")
public class HPRTPrintActivity extends BaseActivity {
    @BindView(R.id.title)
    public TextView tvTitle;
    /**
     * Prefixes the preferences key of the pending-report queue and is the first part of every
     * report keyId, so report parsing expects it to contain no underscore.
     */
    @Autowired(name = "deviceId")
    public String deviceId;
    /**
     * Product id sent with each print report and stored as the middle part of its keyId.
     */
    @Autowired(name = "iTempId")
    public int iTempId;
    @BindView(R.id.img_state)
    public ImageView imgState;
    @BindView(R.id.but_search)
    public Button butSearch;

    @BindView(R.id.printer_button)
    public Button printerButton;
    @BindView(R.id.imageview)
    public ImageView imageview;
    /**
     * The file sent to the printer as raw bytes; origFilePath below is only decoded for the
     * on-screen preview.
     */
    private String filePath;
    private String origFilePath;
    private Bitmap bitmap;
    private BleWifiConfigDialog wifiConfigDialog;
    private PrinterSearchDialog printerDialog;

    /**
     * The currently chosen printer; connectPrinter, setPrinterListeners and startPrint all refuse
     * to run while it is null.
     */
    private CP4Printer printer;

    @BindView(R.id.tv_print_num)
    public TextView tv_print_num;

    /**
     * Worker running runPrintJob; onDestroy stops it through keepPolling and an interrupt.
     */
    private Thread printThread;

    /**
     * Stops the BluetoothManager connection and opens a BleManager connection to MyApp.bleAddress
     * before showing the dialog; the dialog is built once and reused.
     */
    private void showConfigDialog() {
        if (null == wifiConfigDialog) {
            wifiConfigDialog = new BleWifiConfigDialog(this);
        }
        BluetoothManager.getInstance().connection.stop();
        BleManager.getInstance().connect(MyApp.bleAddress);
        wifiConfigDialog.show();
    }

    /**
     * Holds the pending connect stream so that a new connect or onDestroy can cancel it.
     */
    private Disposable connectDisposable;

    /**
     * Drops any existing printer link and pending connect, then connects on an io thread; only a
     * true result from connectPrinter completes the stream and installs the print listeners on the
     * main thread.
     */
    private void connectPrinter() {
        if (null == printer) {
            ToastUtils.showLong(getString(R.string.u_msg_please_sel_print));
            return;
        }
        // Closes the old link so that switching printers never leaves two connections open.
        if (CP4Helper.INSTANCE.isConnect()) {
            CP4Helper.INSTANCE.disconnect();
        }
        disposeConnection();
        //连接
        connectDisposable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                try {
                    // The connection callbacks only touch views through runOnUiThread; the result
                    // listener turns a printer-error code into one toast per reported ErrStatus.
                    if (CP4Helper.INSTANCE.connectPrinter(printer.getAddr(), new ConnectListener() {
                        @Override
                        public void onConnectFail(Exception e) {
                            runOnUiThread(() -> showConnectFailed());
                        }

                        @Override
                        public void onConnectSuccess() {
                            runOnUiThread(() -> showConnectSuccess());
                        }

                        @Override
                        public void onLost() {
                            runOnUiThread(() -> showLost());
                        }
                    }, new ResultListener() {
                        @Override
                        public void onResult(ResultData resultData) {
                            LogUtils.e(resultData.getCode());
                            // -61: printer error
                            if (resultData.getCode() == -61) {
                                LogUtils.e("CMD_PRINTER_ERROR");
                                ArrayList<ErrStatus> msgList = (ArrayList<ErrStatus>) resultData.getData();
                                for (int i = 0; i < msgList.size(); i++) {
                                    ToastUtils.showLong(msgList.get(i).getMsg());
                                }
                            }
                        }
                    })) {
                        // Completion is the only signal acted on: it leads to onConnectComplete,
                        // which installs the status listeners.
                        e.onComplete();
                    } else {
                        // A failed connect emits a value that the subscriber ignores, so the
                        // listeners are not installed.
                        e.onNext("");
                    }
                } catch (CustomerCodeException customerCodeException) {
                    // A CustomerCodeException neither completes nor errors the stream, so nothing
                    // follows it.
                    customerCodeException.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                }, throwable -> {
                }, () -> {
                    // Runs on the main thread because of observeOn.
                    onConnectComplete();
                });
    }

    private void showConnectSuccess() {
        printerButton.setTextColor(Color.GREEN);
        imgState.setImageResource(R.drawable.u_prepare_finish);
        ToastUtils.showLong(getString(R.string.u_j_print_connect_dev_suc));
    }

    private void showLost() {
        printerButton.setTextColor(Color.BLACK);
        imgState.setImageBitmap(null);
    }

    private void showConnectFailed() {
        printerButton.setTextColor(Color.BLACK);
        imgState.setImageResource(R.drawable.u_prepare_failed);
        ToastUtils.showLong(getString(R.string.u_j_print_connect_dev_failed));
    }

    /**
     * The field is cleared only when a live subscription was disposed.
     */
    private void disposeConnection() {
        if (null != connectDisposable && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
            connectDisposable = null;
        }
    }

    /**
     * Routes the five bound buttons; the printer name button opens the selector and does not
     * print.
     */
    @OnClick({R.id.back_btn, R.id.printer_button, R.id.but_search, R.id.cfg_wifi_button, R.id.print_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.print_button:
                checkBalanceAndPrint();
                break;
            case R.id.but_search:
                showPrinterSearch();
                break;
            case R.id.printer_button:
                showPrinterSelector();
                break;
            case R.id.cfg_wifi_button:
                showConfigDialog();
                break;
        }
    }

    /**
     * With counting on, pending offline reports count as already spent. For example, a stored
     * balance of 3 with pending "a;b" leaves 1, so printing starts; with a balance of 2 the result
     * is 0 and the recharge prompt is shown instead.
     */
    private void checkBalanceAndPrint() {
        if (MyApp.printEnabled) {
            int balanceNum = 0;
            String str = PrefsUtils.getString(deviceId+"print_off_num");
            if (str != null && !str.isEmpty()) {
                String[] split = str.split(";");
                if (split != null && split.length > 0) {
                    balanceNum = split.length;
                }
            }
            if (PrefsUtils.getInt("print_balance_num") - balanceNum > 0) {
                startPrint();
            } else {

                //余额不足 弹框提示充值
                new MessageDialog.MessageBuilder(getContext()).setTitle(getString(R.string.tips)).setMessage(getString(R.string.home_print_over))
                        .setConfirmButton(getString(R.string.affirm), (dialog, which) -> openRecharge(dialog, which)).setCancelButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss()).create().show();
            }
        } else {

            startPrint();
        }
    }

    /**
     * Called from the connect stream's completion handler once the link is up.
     */
    private void onConnectComplete() throws Exception {
        setPrinterListeners();
    }

    private void openRecharge(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(this, PrintRechargeActivity.class));
    }

    /**
     * Shows the balance line instead of the title when counting is on. It checks both image paths,
     * previews the original and reconnects to the last saved printer, or opens the search dialog
     * when none is saved.
     */
    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.u_array_h_print));
        if (MyApp.printEnabled) {
            tv_print_num.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
        }

        // The file to print is checked here and again in startPrint, which refuses to send a
        // missing file.
        if (TextUtils.isEmpty(filePath) || !FileUtils.isFileExist(filePath)) {
            ToastUtils.showLong(getString(R.string.u_msg_image_error));
            finish();
        }

        if (TextUtils.isEmpty(origFilePath) || !FileUtils.isFileExist(origFilePath)) {
            ToastUtils.showLong(getString(R.string.u_msg_image_error));
            finish();
        } else {
            bitmap = BitmapFactory.decodeFile(origFilePath);
            imageview.setImageBitmap(bitmap);
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(getString(R.string.net_err));
        }

        // Written by setPrinter, so the last chosen printer is restored on the next visit.
        String ip = PrefsUtils.getString("h_print_ip");
        String name = PrefsUtils.getString("h_print_name");
        if (!TextUtils.isEmpty(ip)) {
            printer = new CP4Printer(name, ip);
            // After a restore, the selector list holds only the saved printer.
            MyApp.printers.clear();
            MyApp.printers.add(printer);
            setPrinter(printer);
        } else {
            showPrinterSearch();
        }

        updatePrintBalanceText();
    }

    /**
     * The listeners live on the CP4Helper singleton and are cleared in onDestroy. The print
     * listener drives the flags that runPrintJob polls.
     */
    private void setPrinterListeners() {
        if (null == printer) {
            ToastUtils.showLong(getString(R.string.u_msg_please_sel_print));
            return;
        }
        LogUtils.e("PrintStatus");
        //鉴权监听
        CP4Helper.INSTANCE.setAuthorizationListener(new AuthorizationListener() {
            @Override
            public void onAuthorize(int code) {
            }
        });

        //指令返回监听
        CP4Helper.INSTANCE.setResultListener(new ResultListener() {
            @Override
            public void onResult(ResultData resultData) {
                LogUtils.e("ResultData:" + resultData.getCode());
                // -61: printer error
                if (resultData.getCode() == -61) {
                    LogUtils.e("CMD_PRINTER_ERROR");
                    ArrayList<ErrStatus> msgList = (ArrayList<ErrStatus>) resultData.getData();
                    for (int i = 0; i < msgList.size(); i++) {
                        ToastUtils.showShort(msgList.get(i).getMsg());
                    }
                }
            }

        });

        //打印监听
        CP4Helper.INSTANCE.setPrintListener(new PrintListener() {
            @Override
            public void onPrintStatus(int statusCode) {
                // Each known status maps to a toast text; unknown codes leave st empty, and no
                // toast is shown.
                String st = "";
                switch (statusCode) {
                    case 0://空闲
                        st = getString(R.string.log_hprt_msg_print_idle);
                        break;
                    case 1://待正常打印
                        st = getString(R.string.log_hprt_msg_print_ready);
                        break;
                    case 2://打印开始
                        st = getString(R.string.log_hprt_msg_print_start);
                        // A new job clears the flags left by any earlier one.
                        printBegun = true;
                        printInProgress = false;
                        printEnded = false;
                        printSucceeded = false;
                        break;
                    case 3://打印黄色中
                        st = getString(R.string.log_hprt_msg_print_y);
                        // The colour passes (3 to 6) mark the job as running; runPrintJob only
                        // treats a job as ended after one of these.
                        printInProgress = true;
                        printEnded = false;
                        break;
                    case 4://打印洋红色中
                        st = getString(R.string.log_hprt_msg_print_m);
                        printInProgress = true;
                        printEnded = false;
                        break;
                    case 5://打印蓝色中
                        st = getString(R.string.log_hprt_msg_print_c);
                        printInProgress = true;
                        printEnded = false;
                        break;
                    case 6:
                        st = getString(R.string.log_hprt_msg_print_p);
                        printInProgress = true;
                        printEnded = false;
                        break;
                    case 7://打印正常完成
                        st = getString(R.string.log_hprt_msg_print_finish);
                        // Codes 7, 8 and 15 all end the job, and only 7 sets printSucceeded, so
                        // only 7 leads to a charge.
                        printEnded = true;
                        printSucceeded = true;
                        break;
                    case 8://打印失败
                        st = getString(R.string.log_hprt_msg_print_failed);
                        printEnded = true;
                        printSucceeded = false;
                        break;
                    case 15://打印取消
                        st = getString(R.string.log_hprt_msg_print_cancel);
                        printEnded = true;
                        printSucceeded = false;
                        break;
                }
                if (!TextUtils.isEmpty(st)) {
                    ToastUtils.showShort(st);
                }
            }
        });
    }

    /**
     * Posted to the main thread from the print worker when a job ends.
     */
    private void resetPrintButton() {
        LoadingHelper.getInstance().dismiss();
        printerButton.setEnabled(true);
    }

    /**
     * printLoopRunning keeps the worker looping. The other four flags are written by the print
     * listener and read and reset by runPrintJob.
     */
    public boolean printLoopRunning = false;
    public boolean printBegun = false;
    public boolean printInProgress = false;
    public boolean printEnded = false;
    public boolean printSucceeded = false;

    /**
     * Cleared once in onDestroy; it is never set back to true, so this activity instance cannot
     * poll again afterwards.
     */
    private boolean keepPolling = true;

    /**
     * Runs on printThread, not the main thread. It sends the file bytes, then asks for device
     * status and sleeps one second per pass until a job that reached a colour pass also reports an
     * end code.
     */
    private void runPrintJob() {
        byte[] bytes = MyUtil.fileToByteArray(filePath);
        //发送打印图片指令
        if (CP4Helper.INSTANCE.print(bytes)) {
            // From here the loop only exits through keepPolling or an ended job.
            printLoopRunning = true;
            while (printLoopRunning) {
                // Checked before each pass, so the interrupt sent by onDestroy, which is caught
                // below, ends the loop on the next pass.
                if (!keepPolling) return;

                //向设备发送一个请求打印机状态的指令
                LogUtils.e("DevStatus");
                // The reply arrives through the print listener and updates the flags checked after
                // the sleep.
                CP4Helper.INSTANCE.getDevStatus();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtils.e("DevStatus1");

                LogUtils.e("printingBegin:" + printBegun);
                LogUtils.e("printing:" + printInProgress);
                LogUtils.e("printingEnd:" + printEnded);
                // A job that ends before any colour pass leaves printInProgress false, so the loop
                // keeps polling.
                if (printInProgress && printEnded) {
                    LogUtils.e("printFinish");
                    printLoopRunning = false;
                    printBegun = false;
                    printInProgress = false;
                    printEnded = false;
                    // Flags are cleared before posting, so the next job starts from a clean state.
                    runOnUiThread(() -> resetPrintButton());
                    if (printSucceeded) {
                        printSucceeded = false;
                        runOnUiThread(() -> deductAfterPrint());

                        // Runs on the worker thread right after the charge is posted to the main
                        // thread.
                        finishEditActivities();
                    }
                }
            }

        } else {
            // A rejected print only hides the loading dialog; printerButton stays disabled.
            runOnUiThread(() -> LoadingHelper.getInstance().dismiss());

        }
    }

    /**
     * Only counted accounts report prints; otherwise nothing is charged.
     */
    private void deductAfterPrint() {
        if (MyApp.printEnabled) {//计次
            //扣次数
            uploadPrintRecords();
        }

    }

    /**
     * Finishes this screen and every activity in MainActivity.activityStack whose class name
     * contains "EditImageActivity".
     */
    private void finishEditActivities() {
        finish();
        for (Activity activityRecord: MainActivity.activityStack) {
            if (activityRecord.getClass().getName().contains("EditImageActivity")) {
                activityRecord.finish();
            }
        }
    }

    /**
     * Public entry for printing. It checks the printer and the file, disables the printer button,
     * shows a loading dialog and hands the job to a new worker thread.
     */
    public void startPrint() {
        if (null == printer) {
            ToastUtils.showLong(getString(R.string.u_msg_please_sel_print));
            return;
        }
        if (TextUtils.isEmpty(filePath) || !FileUtils.isFileExist(filePath)) {
            ToastUtils.showLong(getString(R.string.u_msg_nselect_file));
            return;
        }

        // Re-enabled by resetPrintButton when the worker sees the job end.
        printerButton.setEnabled(false);
        LoadingHelper.getInstance().show(this, getString(R.string.u_msg_wait));
        LogUtils.v("-----------1");
        printThread = new Thread(() -> runPrintJob());
        printThread.start();
    }

    /**
     * A non-null device is shown, saved to preferences and connected at once. Null resets the
     * button text, the state icon and the colour.
     */
    private void setPrinter(CP4Printer device) {
        printer = device;
        if (null != device) {
            String name = device.getName();
            printerButton.setText(name);
            PrefsUtils.putString("h_print_ip", device.getAddr());
            PrefsUtils.putString("h_print_name", device.getName());
            //连接打印机设备
            connectPrinter();
        } else {
            printerButton.setText(getString(R.string.u_select_print));
            imgState.setImageBitmap(null);
            printerButton.setTextColor(Color.BLACK);
        }

    }

    /**
     * Refreshes the cached account values and the print-counting switch from the server, then
     * redraws the balance. On an API error it only redraws from the cached values.
     */
    private void fetchUserDetail(boolean bPintSuc) {
        ServerApi.getUserDetail(new BaseObserver<UserDetailBean>(this) {
            @Override
            public void onApiError(ApiException e) {
                updatePrintBalanceText();
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(UserDetailBean userDetailBean) {
                if (userDetailBean != null && userDetailBean.getData() != null
                        && userDetailBean.getData().getBussData() != null) {
                    UserDetailBean.DataBean.BussDataBean bussData = userDetailBean.getData().getBussData();
                    MyApp.agentClassName = userDetailBean.getData().getBussData().getAgentClassName();
                    PrefsUtils.putString("agentId", bussData.getAgentId());
                    PrefsUtils.putString("serialId", bussData.getSerialId());
                    PrefsUtils.putInt("print_balance_num", bussData.getPrintBalanceCount());
                    PrefsUtils.putInt("print_total_num", bussData.getPrintTotalCount());
                    // Stored as used minus allowed; for example, 10 uses with 4 allowed stores 6.
                    PrefsUtils.putInt("cut_all_num", bussData.getUseCount() - bussData.getMayUseCount());
                    PrefsUtils.putInt("cut_total_num", bussData.getMayUseCount());
                    MyApp.printEnabled = bussData.getPrintEnabled();
                    updatePrintBalanceText();
                }
            }
        });
    }

    /**
     * Lists MyApp.printers by name; the tapped index picks the printer at that position and
     * connects to it.
     */
    private void showPrinterSelector() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.u_select_print));
        List<String> names = new ArrayList<>();
        for (CP4Printer device : MyApp.printers) {
            names.add(device.getName());
        }
        builder.setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setPrinter(MyApp.printers.get(which));
            }
        });
        builder.show();
    }

    /**
     * Shows the stored balance minus the pending offline reports, with a floor of 0. For example,
     * a balance of 1 with three pending keys shows 0, not -2.
     */
    private void updatePrintBalanceText() {
        int balanceNum = 0;
        String str = PrefsUtils.getString(deviceId+"print_off_num");
        if (str != null && !str.isEmpty()) {
            String[] split = str.split(";");
            if (split != null && split.length > 0) {
                balanceNum = split.length;

            }
        }
        int num = PrefsUtils.getInt("print_balance_num") - balanceNum;
        if (num < 0) num = 0;
        String text = getString(R.string.print_balance_num) + num;
        tv_print_num.setVisibility(MyApp.printEnabled ? View.VISIBLE : View.GONE);
        tv_print_num.setText(text);
    }

    /**
     * The callback is set again on each show; a choice made in the dialog goes through setPrinter
     * and connects at once.
     */
    public void showPrinterSearch() {
        if (null == printerDialog) {
            printerDialog = new PrinterSearchDialog(this);
        }
        printerDialog.setCallBack(new PrinterSearchDialog.PrinterSelectCallback() {
            @Override
            public void onPrinterSelected(CP4Printer printer) {
                setPrinter(printer);
            }
        });
        printerDialog.show();
    }

    /**
     * Stores the two image paths from the intent; initData relies on them.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        filePath = getIntent().getStringExtra("filePath");
        origFilePath = getIntent().getStringExtra("origFilePath");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_h_print;
    }

    /**
     * Builds a list of JSON records with the new print first, followed by every pending offline
     * record, and sends them in one call. List.toString of JSON strings yields text of the form
     * "[{..}, {..}]".
     */
    private void uploadPrintRecords() {
        LogUtils.e("MainActivity", "扣掉次数------");
        try {
            List<String> records = new ArrayList<>();
            long now = System.currentTimeMillis();
            String nowStr = DateUtils.formatDate(now, "yyyyMMddHHmmss");
            // The keyId has the form deviceId_iTempId_yyyyMMddHHmmss. It is also the string queued
            // on failure, so it can be rebuilt into a record later.
            String keyId = deviceId + "_" + iTempId + "_" + nowStr;
            JSONObject object = new JSONObject();
            object.put("keyId", keyId);
            object.put("productId", iTempId + "");
            object.put("dt", nowStr);
            records.add(object.toString());

            String str = PrefsUtils.getString(deviceId+"print_off_num");
            if (str != null && !str.isEmpty()) {
                String[] split = str.split(";");
                if (split != null && split.length > 0) {
                    for (int i = 0; i < split.length; i++) {
                        String offlineRecord = split[i];
                        String[] temp = offlineRecord.split("_");
                        // A pending key such as "D1_7_X" splits to productId "7" and dt "X"; keys
                        // that do not split into exactly three parts are skipped.
                        if (temp != null && 3 == temp.length) {
                            JSONObject jo = new JSONObject();
                            jo.put("keyId", offlineRecord);
                            jo.put("productId", temp[1]);
                            jo.put("dt", temp[2]);
                            records.add(jo.toString());
                        }

                    }

                }

            }

            // The whole batch succeeds or fails together, so the queue is either cleared or
            // extended.
            ServerApi.reducePrintCount(records.toString(), new BaseObserver<CustomBean>(this) {
                @Override
                public void onApiError(ApiException e) {
                    // On failure only the new keyId is appended; the older pending keys are still
                    // in the queue and are sent again next time.
                    String str = PrefsUtils.getString(deviceId+"print_off_num");
                    if (str != null && !str.isEmpty()) {
                        str += ";" + keyId;
                    } else {
                        str = keyId;
                    }
                    PrefsUtils.putString(deviceId+"print_off_num", str);
                }

                @Override
                public void onSuccess(CustomBean t) {
                    // Empties the queue, because every pending record was in the accepted batch,
                    // then pulls the new balance from the server.
                    PrefsUtils.putString(deviceId+"print_off_num", "");

                    fetchUserDetail(true);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Releases the preview bitmap, stops the print worker, closes the dialogs and cancels any
     * pending connect. It then clears every CP4Helper listener and disconnects the printer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != bitmap) {
            bitmap.recycle();
            bitmap = null;
        }

        if (null != printThread) {
            // Set before the interrupt so that the loop, which catches the interrupt during its
            // sleep, returns at its next check.
            keepPolling = false;
            printThread.interrupt();
            printThread = null;
        }

        if (null != wifiConfigDialog) {
            wifiConfigDialog.dismiss();
            wifiConfigDialog = null;
        }

        if (null != printerDialog) {
            printerDialog.dismiss();
            printerDialog = null;
        }

        disposeConnection();
        // Clearing the listeners on the singleton stops it from calling back into this finished
        // activity.
        CP4Helper.INSTANCE.setResultListener(null);
        CP4Helper.INSTANCE.setConnectListener(null);
        CP4Helper.INSTANCE.setAuthorizationListener(null);
        CP4Helper.INSTANCE.setPrintListener(null);
        CP4Helper.INSTANCE.disconnect();

        LoadingHelper.getInstance().dismiss();
    }
}
