/*
 * Screen that finds or restores a printer, prepares it, and prints the image at filePath through
 * the Canon print SDK with 1 to 10 copies. bindPrinter is the hub: it stores printerDevice,
 * attaches it to printJob, saves its serial and IP to prefs and enables the prepare button.
 * startPrint checks, configures and submits printJob, and the SDK callbacks update deviceStatus,
 * jobStatus, printSent and printDone and post a PrintResult. onPrintEvent passes ended jobs to
 * onPrintJobUpdate, which re-enables printing and builds a new job. While printEnabled is on, each
 * print needs a positive balance, and deductions that fail to reach the server stay in a
 * per-deviceId prefs list that goes out with the next report.
 */
package com.solravo.phonefilm2.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.UserDetailBean;
import com.zh.common.base.CustomBean;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;

import app.util.DateUtils;
import app.util.ImmersiveHelper;
import app.util.PrefsUtils;
import com.tools.core.util.IpValidator;
import app.print.job.PrintManager;
import app.print.job.PrintResult;
import app.print.job.PrintTask;
import app.bluetooth.LoadingHelper;
import app.bluetooth.PrintStatusText;
import app.http.BaseObserver;
import app.api.ServerApi;
import ui.dialog.MessageDialog;

import jp.co.canon.android.print.ij.sdk.PrintJobCallback;
import jp.co.canon.android.print.ij.sdk.PrinterStatus;
import jp.co.canon.android.print.ij.sdk.DeviceStatusListener;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.canon.android.print.ij.sdk.CanonPrintDevice;
import jp.co.canon.android.print.ij.sdk.CanonPrintDeviceBase;
import jp.co.canon.android.print.ij.sdk.CanonPrintJob;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 佳能打印
 */
@Route(path = "/app/imageedit/canonprint")
public class CanonPrintActivity extends BaseActivity {

    //以下变量字段，通过ARouter框架动态注入
    @Autowired(name = "filePath")
    public String filePath;
    /**
     * Chooses the PaperSize value in configureJob: 2 gives 3, 1 gives 28, and any other value
     * gives 9.
     */
    @Autowired(name = "canonType")
    public int canonType;
    /**
     * Decoded only for the preview in initData; the file that is printed is filePath, so the two
     * can differ.
     */
    @Autowired(name = "origFilePath")
    public String originalFilePath;
    //设备编号
    @Autowired(name = "deviceId")
    public String deviceId;
    //模板 商品编号
    @Autowired(name = "iTempId")
    public int tempId;
    //编辑方式
    @Autowired(name = "editType")
    public int editType;

    @BindView(R.id.imageview)
    public ImageView imageview;
    @BindView(R.id.et_copyNum)
    public EditText et_copyNum;
    @BindView(R.id.tv_print_num)
    public TextView tv_print_num;
    @BindView(R.id.printer_button)
    public Button printer_button;
    @BindView(R.id.prepare_button)
    public ImageButton prepare_button;
    @BindView(R.id.print_button)
    public Button print_button;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.img_state)
    public ImageView img_state;
    @BindView(R.id.cancel_button)
    public Button cancel_button;
    /**
     * The four octet fields of the printer IP: fillIpFields writes them, parseIpAddress and
     * clampIpSegment read them.
     */
    @BindView(R.id.editText0)
    public EditText editText0;
    @BindView(R.id.editText1)
    public EditText editText1;
    @BindView(R.id.editText2)
    public EditText editText2;
    @BindView(R.id.editText3)
    public EditText editText3;
    @BindView(R.id.btn_extend)
    public ImageButton btn_extend;
    /**
     * Panel holding the IP fields, shown and hidden by btn_extend.
     */
    @BindView(R.id.ip_input)
    public LinearLayout ip_input;
    @BindView(R.id.unicast_button)
    public Button unicast_button;
    @BindView(R.id.but_search)
    public Button but_search;

    /**
     * The bound printer, or null; it is assigned only in bindPrinter, and most actions check it
     * first.
     */
    private CanonPrintDeviceBase printerDevice;
    /**
     * At field initialisation printerDevice is still null, so this first job skips the setDevice(...)
     * call. bindPrinter makes that call once a device is chosen.
     */
    private CanonPrintJob printJob = createPrintJob();
    /**
     * URI of filePath, set in initData only when that file exists; startPrint will not print while
     * it is null or EMPTY.
     */
    private Uri fileUri;
    private final int initialCode = 1;
    private final int finalCode = 3;
    private Bitmap bitmap;
    /**
     * Set when the device reports Printing for the current job; it limits the deduction report to
     * one per job and is required for printDone.
     */
    private boolean printSent = false;
    /**
     * Becomes true when the device returns to Idle after printSent; onPrintJobUpdate needs it,
     * with printSent and a Succeeded job, before closing the edit screens.
     */
    private boolean printDone = false;
    /**
     * Last device and job statuses from the SDK callbacks, reset to Idle by cancelPrint;
     * onPrintEvent reads jobStatus to decide whether a job has ended.
     */
    public CanonPrintDevice.DeviceStatus deviceStatus = CanonPrintDevice.DeviceStatus.Idle;
    public CanonPrintJob.PrintJobStatus jobStatus = CanonPrintJob.PrintJobStatus.Idle;
    public static final int STATUS_NONE = 0;//无
    public static final int STATUS_PREPARED = 1;//准备打印完成
    public static final int STATUS_FAILED = 2;//准备打印失败
    /**
     * Read from prefs in initData; "zh_CN" selects PrintStatusText wording for toasts, and any
     * other value shows the enum names.
     */
    public String language;

    @OnClick({R.id.back_btn, R.id.btn_extend, R.id.but_search, R.id.cancel_button, R.id.prepare_button, R.id.print_button, R.id.printer_button, R.id.unicast_button, R.id.tv_home})
    public void onViewClicked(View view) {

        // Each bound view id maps to one action; an id with no case has no effect.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_extend:
                // Toggles the IP panel: u_lower is shown while it is open and u_upper while it is
                // closed.
                if (ip_input.getVisibility() == View.GONE) {
                    ip_input.setVisibility(View.VISIBLE);
                    btn_extend.setImageResource(R.drawable.u_lower);
                } else {
                    ip_input.setVisibility(View.GONE);
                    btn_extend.setImageResource(R.drawable.u_upper);
                }
                break;
            case R.id.but_search:
                searchPrinters();
                break;
            case R.id.cancel_button:
                cancelPrint();
                break;
            case R.id.prepare_button:
                prepareDevice();
                break;
            case R.id.print_button:
                checkBalanceAndPrint();
                break;
            case R.id.printer_button:
                showPrinterChooser();
                break;
            case R.id.unicast_button:
                // Passing true makes connectPrinter show a toast and stop when the typed IP is
                // invalid.
                connectPrinter(true);
                break;
        }
    }

    public CanonPrintActivity() {
    }

    //取消打印
    private void cancelPrint() {
        // Does nothing while no printer is bound; otherwise it cancels the job and clears the
        // flags, so the next job's callbacks start from Idle, not sent and not done.
        if (this.printerDevice != null) {
            if (this.printJob != null) {
                this.printJob.cancel();
            }
            this.cancel_button.setEnabled(false);
            this.printSent = false;
            this.printDone = false;
            this.deviceStatus = CanonPrintDevice.DeviceStatus.Idle;
            this.jobStatus = CanonPrintJob.PrintJobStatus.Idle;
        }
    }

    //配置printJob
    private void configureJob(int numCopies) {

        // Leaves the job unchanged when no printer is bound or the printer reports no capability.
        if (printerDevice == null) {
            return;
        } else if (printerDevice.getCapability() == null) {
            return;
        }

        // The model-name checks below use contains, which is case-sensitive, so only an upper-case
        // "PRO" gives MediaType 5 and every other model gives 2.
        String deviceType = printerDevice.getModelName();
        //介质类型
        if (deviceType.contains("PRO")) {
            this.printJob.setConfiguration(CanonPrintJob.Configuration.MediaType, 5);
        } else {
            this.printJob.setConfiguration(CanonPrintJob.Configuration.MediaType, 2);
        }
        //打印纸尺寸
        if (2 == canonType) {
            printJob.setConfiguration(CanonPrintJob.Configuration.PaperSize, 3);
        } else if (1 == canonType) {
            printJob.setConfiguration(CanonPrintJob.Configuration.PaperSize, 28);
        } else {
            printJob.setConfiguration(CanonPrintJob.Configuration.PaperSize, 9);
        }
        //颜色模式
        printJob.setConfiguration(CanonPrintJob.Configuration.ColorMode, 1);
        //无边距模式
        printJob.setConfiguration(CanonPrintJob.Configuration.Borderless, 2);

        // Duplex is set only for models whose name contains G500 or G600; for other models this
        // method does not set it.
        if (deviceType.contains("G500") || deviceType.contains("G600")) {
            printJob.setConfiguration(CanonPrintJob.Configuration.Duplex, 1);
        }
        //份数
        printJob.setConfiguration(CanonPrintJob.Configuration.Copies, numCopies);
    }

    //开始打印
    private void startPrint() {
        // Checks run in this order: bound printer, file URI, checkPrintJob, a non-empty copy
        // count, then the range 1 to 10. Each failure shows its own toast and stops the print.
        if (printerDevice == null) {
            ToastUtils.showLong(getString(R.string.u_msg_please_sel_print));
            return;
        } else if (this.fileUri != null && this.fileUri != Uri.EMPTY) {

            // Replaces the click handler bound through onViewClicked, so from the first print on,
            // the cancel button only cancels printJob and disables itself, without resetting the
            // status flags.
            this.cancel_button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CanonPrintActivity.this.printJob.cancel();
                    v.setEnabled(false);
                }
            });
            // Runs before the copies field is read, so a failed checkPrintJob(...) check stops the print even
            // when the count is valid.
            if (!this.printerDevice.checkPrintJob(this.printJob)) {
                ToastUtils.showLong(getString(R.string.u_msg_config_err));
                return;
            }

            String numCopiesStr = et_copyNum.getText().toString().trim();
            if (TextUtils.isEmpty(numCopiesStr)) {
                ToastUtils.showLong(getString(R.string.u_msg_please_num));
                return;
            }

            int numCopies;
            try {
                numCopies = Integer.parseInt(numCopiesStr);
            } catch (NumberFormatException e) {
                // A count too long for an int is out of range like "11".
                numCopies = 0;
            }
            // Example: "3" passes, while "0", "11" or a non-number (parsed as 0) falls outside 1
            // to 10 and shows the count toast.
            if (numCopies >= 1 && numCopies <= 10) {
                // configureJob runs before setPrintData(...) and print(...), so the job carries the copy count
                // when it is submitted.
                this.configureJob(numCopies);
                this.printJob.setPrintData(this.fileUri, 3, 1, this);
                // Both flags are cleared before submission, so this job's status callbacks start
                // from not sent and not done.
                this.printSent = false;
                this.printDone = false;
                // Printing stays disabled until onPrintJobUpdate handles an ended job, and cancel
                // is enabled only while a job may be running.
                this.print_button.setEnabled(false);
                this.cancel_button.setEnabled(true);
                LoadingHelper.getInstance().show(this, getString(R.string.u_msg_wait));
                LogUtils.v("-----------1");

                this.printerDevice.print(this.printJob, new PrintJobCallback() {
                    public void onJobStatusChanged(final CanonPrintJob printJob) {

                        String msg;

                        // language picks Chinese text with PrintStatusText or the English enum
                        // name; both forms show printed and total pages, for example "[Printed: 1
                        // / 2 pages]".
                        if (CanonPrintActivity.this.language.equals("zh_CN")) {

                            msg = "[打印: " + printJob.getPrintedPages() + " / " + printJob.getTotalPages() + " 页]";
                            msg = PrintStatusText.jobStatusText(printJob.getStatus()) + " " + msg;
                        } else {
                            msg = "[Printed: " + printJob.getPrintedPages() + " / " + printJob.getTotalPages() + " pages]";
                            msg = printJob.getStatus().toString() + " " + msg;
                        }
                        ToastUtils.showLong(msg);
                        // Stored before the post, because onPrintEvent decides whether the job has
                        // ended from this field and not from the event.
                        CanonPrintActivity.this.jobStatus = printJob.getStatus();

                        boolean succeed = printJob.isSucceeded();
                        // Type 1 is the value onPrintEvent filters on. The event is posted whether
                        // or not isSucceeded() is true, and the filter drops those of a running job.
                        EventBus.getDefault().post(new PrintResult(succeed, 1, msg));

                        LogUtils.v("-----------1job:" + msg);

                    }

                    public void onDeviceStatusChanged(CanonPrintJob printJob, final PrinterStatus printerInfo) {
                        // Device updates are moved to the UI thread before they touch fields,
                        // toasts and the loading dialog.
                        CanonPrintActivity.this.runOnUiThread(() -> onDeviceStatus(printerInfo));
                    }

                    private void onDeviceStatus(final PrinterStatus printerInfo) {
                        CanonPrintActivity.this.deviceStatus = printerInfo.getDeviceStatus();
                        if (CanonPrintActivity.this.language.equals("zh_CN")) {
                            ToastUtils.showLong(PrintStatusText.deviceStatusText(CanonPrintActivity.this.deviceStatus));
                        } else {
                            ToastUtils.showLong(CanonPrintActivity.this.deviceStatus.toString());
                        }

                        // Printing marks the job as sent. While printEnabled is on, the first
                        // Printing update of the job also reports a deduction.
                        if (CanonPrintDevice.DeviceStatus.Printing == CanonPrintActivity.this.deviceStatus) {
                            if (MyApp.printEnabled && !CanonPrintActivity.this.printSent)
                                CanonPrintActivity.this.reportPrintOff();
                            CanonPrintActivity.this.printSent = true;
                        } else if (CanonPrintDevice.DeviceStatus.Idle == CanonPrintActivity.this.deviceStatus) {
                            // Idle after Printing means the device finished the job: printDone is
                            // set and the wait dialog closes. Idle before any Printing keeps
                            // printDone false.
                            if (CanonPrintActivity.this.printSent) {
                                CanonPrintActivity.this.printDone = true;
                                LoadingHelper.getInstance().dismiss();
                            } else {
                                CanonPrintActivity.this.printDone = false;
                            }
                        } else if (CanonPrintDevice.DeviceStatus.Busy != CanonPrintActivity.this.deviceStatus) {
                            // Any status other than Printing, Idle or Busy clears printDone for a
                            // sent job and closes the dialog; Busy changes nothing.
                            if (CanonPrintActivity.this.printSent) {
                                CanonPrintActivity.this.printDone = false;
                            }
                            LoadingHelper.getInstance().dismiss();
                        }

                        // Built only for the log line below.
                        String msg = printerInfo.getDeviceStatus()+" ("+printerInfo.getDetail()+")";

                        LogUtils.v("-----------1print:"+msg);

                    }
                });
            } else {
                ToastUtils.showLong(getString(R.string.u_msg_print_num));
                return;
            }
        } else {
            ToastUtils.showLong(getString(R.string.u_msg_nselect_file));
        }
    }

    //准备打印机
    private void prepareDevice() {
        // prepare() is called on a worker thread, and its result picks which UI update is posted back.
        if (printerDevice != null) {
            LoadingHelper.getInstance().show(this, getString(R.string.u_msg_wait));
            new Thread(new Runnable() {
                public void run() {
                    CanonPrintActivity.this.monitorPrinters();
                    // prepare() runs on this worker thread, not the UI thread. Each result handler
                    // returns early if the screen is gone and otherwise closes the wait dialog
                    // opened above.
                    if (CanonPrintActivity.this.printerDevice.prepare()) {
                        CanonPrintActivity.this.runOnUiThread(() -> onPrepareSuccess());
                    } else {
                        CanonPrintActivity.this.runOnUiThread(() -> onPrepareFailed());
                    }
                }

                private void onPrepareSuccess() {
                    if (isDestroyed()) return;
                    // The colour and icon here use the same isPrepared() check as bindPrinter, so both
                    // places show the same state.
                    if (CanonPrintActivity.this.printerDevice.isPrepared()) {
                        CanonPrintActivity.this.printer_button.setTextColor(Color.GREEN);
                        CanonPrintActivity.this.img_state.setImageResource(R.drawable.u_prepare_finish);
                    } else {
                        CanonPrintActivity.this.printer_button.setTextColor(Color.BLACK);
                        CanonPrintActivity.this.img_state.setImageResource(R.drawable.u_prepare_wait);
                    }
                    LoadingHelper.getInstance().dismiss();
                    ToastUtils.showLong(CanonPrintActivity.this.getString(R.string.u_msg_prepare_suc));
                }

                private void onPrepareFailed() {
                    if (isDestroyed()) return;
                    CanonPrintActivity.this.img_state.setImageResource(R.drawable.u_prepare_failed);
                    CanonPrintActivity.this.printer_button.setTextColor(Color.BLACK);
                    LoadingHelper.getInstance().dismiss();
                    ToastUtils.showLong(CanonPrintActivity.this.getString(R.string.u_msg_prepare_failed));
                }
            }).start();
        } else {
            ToastUtils.showLong(getString(R.string.u_msg_please_sel_print));
        }
    }

    //创建打印job
    private CanonPrintJob createPrintJob() {
        // Called from the field initialiser, from bindPrinter when the device is null, and from
        // onPrintJobUpdate after each ended job.
        CanonPrintJob job = new CanonPrintJob();
        // When a device is bound, the new job gets setDevice(...) right away. After a print finishes this
        // gives a fresh job tied to the same device.
        if (this.printerDevice != null) {
            job.setDevice(this.getBaseContext(), this.printerDevice);
        }
        return job;
    }

    //重新链接上次使用的打印机
    private void restoreLastPrinter() {
        // Only runs while unbound. The first task whose device getSerialNumber() equals the saved serial is
        // bound; that serial is written in bindPrinter.
        if (this.printerDevice == null) {
            // The key must match the one bindPrinter writes.
            String serial = PrefsUtils.getString("CanonPintSerialNumber");
            if (!TextUtils.isEmpty(serial) && PrintManager.getInstance().jobs != null) {
                List<PrintTask> jobs = PrintManager.getInstance().jobs;
                for (PrintTask task : jobs) {
                    // If no task matches, printerDevice stays null and initData falls back to
                    // connecting by the saved IP.
                    if (task.device.getSerialNumber().equals(serial)) {
                        this.bindPrinter(task.device);
                        break;
                    }
                }
            }
        }
    }

    //检测打印次数是否用尽，选择打印
    private void checkBalanceAndPrint() {
        if (MyApp.printEnabled) {
            // Pending deductions are stored per deviceId as keyIds joined by ';', and each one
            // counts against the balance.
            String printOff = PrefsUtils.getString(deviceId + "print_off_num");
            int offLength = 0;
            if (!(printOff == null || printOff.isEmpty())) {
                String[] off = printOff.split(";");
                if (off != null && off.length > 0) {
                    offLength = off.length;
                }
            }
            // Example: a balance of 3 with "a;b" pending gives 3 - 2 = 1 > 0, so printing goes
            // ahead; a balance of 2 gives 0 and opens the recharge dialog instead.
            if (PrefsUtils.getInt("print_balance_num") - offLength > 0) {
                startPrint();
            } else {
                new MessageDialog.MessageBuilder(CanonPrintActivity.this.getContext()).setTitle(getString(R.string.tips)).setMessage(getString(R.string.home_print_over)).setConfirmButton(getString(R.string.affirm), (di, which) -> openRechargeActivity(di, which)).setCancelButton(getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                }).create().show();
            }
        } else {
            startPrint();
        }
    }

    //打开打印充值页面
    private void openRechargeActivity(DialogInterface dialog, int which) {
        // The dialog is dismissed before the recharge screen opens; this screen stays on the stack
        // underneath.
        dialog.dismiss();
        Intent intent = new Intent(CanonPrintActivity.this, PrintRechargeActivity.class);
        startActivity(intent);
    }

    //⬇️IP地址相关代码⬇️
    private InetAddress parseIpAddress() {
        // Returns null when any octet is empty, outside 0 to 255 or rejected by IpValidator, or
        // when InetAddress cannot build the address.
        String sIp0 = editText0.getText().toString();
        String sIp1 = editText1.getText().toString();
        String sIp2 = editText2.getText().toString();
        String sIp3 = editText3.getText().toString();
        if (TextUtils.isEmpty(sIp0) || TextUtils.isEmpty(sIp1) || TextUtils.isEmpty(sIp2) || TextUtils.isEmpty(sIp3))
            return null;
        int ip0 = Integer.parseInt(sIp0);
        int ip1 = Integer.parseInt(sIp1);
        int ip2 = Integer.parseInt(sIp2);
        int ip3 = Integer.parseInt(sIp3);
        if (ip0 < 0 || ip0 > 255 || ip1 < 0 || ip1 > 255 || ip2 < 0 || ip2 > 255 || ip3 < 0 || ip3 > 255)
            return null;

        // The octets are read again through clampIpSegment, which also turns inputs such as "010"
        // into 10 in the joined string.
        String ipAddr = clampIpSegment(editText0) + "." + clampIpSegment(editText1) + "." + clampIpSegment(editText2) + "." + clampIpSegment(editText3);
        if (!IpValidator.isValidIp(ipAddr)) {
            return null;
        }
        try {
            // A dotted numeric string is parsed by InetAddress directly, without a name lookup.
            return InetAddress.getByName(ipAddr);
        } catch (UnknownHostException eHost) {
            return null;
        }
    }

    /**
     * Parses one octet field. A non-number gives 0, and values below 0 or above 255 are clamped
     * and written back into the field, so 300 becomes 255.
     */
    private int clampIpSegment(EditText editTextIp) {
        int retIp = 0;
        try {
            retIp = Integer.parseInt(editTextIp.getText().toString());
        } catch (NumberFormatException nfe) {
        }
        if (retIp < 0) {
            retIp = 0;
            editTextIp.setText("0");
        }
        if (retIp > 255) {
            retIp = 255;
            editTextIp.setText("255");
        }
        return retIp;
    }

    /**
     * Splits on '.' by hand: a string with three dots gives four parts and fills the four fields,
     * while any other number of parts leaves the fields as they were.
     */
    private void fillIpFields(String ip) {
        char[] chars = ip.toCharArray();
        ArrayList<String> data = new ArrayList<String>();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c == '.') {
                data.add(builder.toString());
                builder.delete(0, builder.length());
            } else {
                builder.append(c + "");
            }
        }
        // The last part has no trailing dot, so it is added after the loop.
        data.add(builder.toString());
        //IP地址位数不对则直接抛弃
        if (4 == data.size()) {
            editText0.setText(data.get(0));
            editText1.setText(data.get(1));
            editText2.setText(data.get(2));
            editText3.setText(data.get(3));
        }
    }
    //⬆️IP地址相关代码⬆️

    //⬇️打印机控制相关代码⬇️
    private void onPrinterFound(final CanonPrintDeviceBase printer) {
        // A result that arrives after the screen closed finds its views unbound.
        if (isDestroyed()) return;
        // bindPrinter is called even with null, which clears the binding and rebuilds the job
        // before the failure toast.
        this.bindPrinter(printer);
        LoadingHelper.getInstance().dismiss();
        if (printer == null) {
            ToastUtils.showLong(getString(R.string.u_msg_find_failed));
        }
    }

    private void findPrinter(final InetAddress address) {
        // The AsyncTask worker thread gets its own Looper before findDevice(...) is called, once, as a
        // pooled thread keeps it for later searches. Looper.loop() blocks until that looper quits,
        // so the UI update below only runs after that.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        CanonPrintDeviceBase printer = CanonPrintDeviceBase.findDevice(this.getApplicationContext(), address);
        Looper.loop();
        // printer is captured for the lambda, so the UI thread receives this search's result.
        this.runOnUiThread(() -> onPrinterFound(printer));
    }

    private void showPrinterChooser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getString(R.string.u_select_print));
        List<String> data = new ArrayList();
        // Item positions follow the order of PrintManager's jobs list, and the click handler looks
        // the task up by that index again, so the list must keep its order while the dialog is
        // open.
        Iterator printerDevice = PrintManager.getInstance().jobs.iterator();
        while (printerDevice.hasNext()) {
            PrintTask task = (PrintTask) printerDevice.next();
            data.add(task.toString());
        }
        builder.setItems((String[]) data.toArray(new String[data.size()]), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PrintTask task = PrintManager.getInstance().jobs.get(which);
                bindPrinter(task.device);
            }
        });
        ImmersiveHelper.applyImmersive(builder.show());
    }

    private void bindPrinter(CanonPrintDeviceBase device) {
        // printerDevice is always replaced, even with null.
        this.printerDevice = device;

        if (this.printerDevice != null) {
            String ip = this.printerDevice.getIpAddress().getHostAddress() + "";
            String title = this.printerDevice.toString();
            printer_button.setText(title);

            if (this.printerDevice.isPrepared()) {
                this.img_state.setImageResource(R.drawable.u_prepare_finish);
                printer_button.setTextColor(Color.GREEN);

            } else {
                this.img_state.setImageResource(R.drawable.u_prepare_wait);
                this.printer_button.setTextColor(Color.BLACK);
            }

            // Attaches the device to the current job, which may have been created while no printer
            // was bound.
            this.printJob.setDevice(this.getBaseContext(), this.printerDevice);
            //设置准备按钮enable为true
            setPrepareEnabled(true);
            //连上打印机，则份数默认为1
            fillIpFields(ip);
            // The copy field and the job's configuration are reset to one copy a second later on
            // the UI thread, and this is skipped if the screen has closed.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (isDestroyed()) return;
                    et_copyNum.setText("1");
                    configureJob(1);
                }
            }, 1000);
            // The serial and IP saved here are read back by restoreLastPrinter and initData the
            // next time the screen opens.
            PrefsUtils.putString("CanonPintSerialNumber", printerDevice.getSerialNumber());
            PrefsUtils.putString("CanonPintIp", ip);
            this.monitorPrinters();
        } else {
            printer_button.setText(getString(R.string.u_select_print));
            this.img_state.setImageBitmap(null);
            this.printer_button.setTextColor(Color.BLACK);
            // Without a device the job is rebuilt without setDevice(...). The prepare button is disabled,
            // so prepareDevice cannot run.
            printJob = createPrintJob();
            //设置准备按钮enable为false
            setPrepareEnabled(false);
        }
    }

    private synchronized void connectPrinter(boolean showNotification) {
        InetAddress address = parseIpAddress();
        // With showNotification false, a null address still goes on to findPrinter; this is the
        // quiet reconnect path that initData uses.
        if (address == null && showNotification) {
            ToastUtils.showLong(getString(R.string.u_msg_err_ip));
            return;
        }
        LoadingHelper.getInstance().show(this, getString(R.string.u_msg_wait));
        // The search runs on AsyncTask's shared executor, and onPrinterFound closes the wait
        // dialog opened above.
        AsyncTask.execute(() -> findPrinter(address));
    }

    private void setPrepareEnabled(boolean enable) {
        this.prepare_button.setEnabled(enable);
    }
    //⬆️打印机控制相关代码⬆️

    //⬇️搜索打印机相关代码⬇️
    private void searchPrinters() {
        LoadingHelper.getInstance().show(this, getString(R.string.u_msg_wait));
        //每次搜索的时候从新查找
        PrintManager.getInstance().disconnect();
        PrintManager.getInstance().print();
    }

    /**
     * Add listener
     */
    private void monitorPrinters() {
        // Toasts and returns when no printer is bound; otherwise it attaches a device listener and
        // then asks every PrintTask in PrintManager's list to register its own status listener.
        if (this.printerDevice == null) {
            ToastUtils.showLong(this.getString(R.string.u_msg_please_sel_print));
            return;
        } else if (this.printerDevice != null) {
            this.printerDevice.setDeviceStatusListener(new DeviceStatusListener() {
                @Override
                public void onStatusChanged(final PrinterStatus deviceStatus) {
                    CanonPrintActivity.this.runOnUiThread(() -> {
                    });
                }
            });
        }

        for (PrintTask task : PrintManager.getInstance().jobs) {
            task.registerStatusListener();

        }
    }

    /**
     * Acts only when ended is true. The completion toast and closing of the edit screens need
     * printSent, printDone and a Succeeded jobStatus together, while re-enabling print, rebuilding
     * printJob, showing the status and closing the dialog happen for every ended job.
     */
    public void onPrintJobUpdate(String msg, boolean ended) {

        LogUtils.v("-----------2" + msg);
        LogUtils.v("-----------3print" + this.deviceStatus.toString());
        LogUtils.v("-----------4job" + this.jobStatus.toString());

        if (ended) {
            if (this.printSent && this.printDone && CanonPrintJob.PrintJobStatus.Succeeded == this.jobStatus) {
                ToastUtils.showLong(getString(R.string.u_msg_print_complete));
                finishEditActivities();
            }
            //打印完成或错误,恢复按钮可用状态及重建printJob
            this.print_button.setEnabled(true);
            // The new job is tied to the same printerDevice by createPrintJob, and startPrint
            // configures it again before the next submission.
            printJob = createPrintJob();

            if (this.language.equals("zh_CN")) {
                ToastUtils.showLong(PrintStatusText.jobStatusText(this.jobStatus));
            } else {
                ToastUtils.showLong(this.jobStatus.toString());
            }
            LoadingHelper.getInstance().dismiss();
        }
    }

    /**
     * 完成打印后, 退出编辑页面和当前页面
     */
    private void finishEditActivities() {
        // Closes every stacked activity whose class name contains "EditImageActivity", then closes
        // this one.
        for (Activity activity : MainActivity.activityStack) {
            if (activity.getClass().getName().contains("EditImageActivity")) {
                activity.finish();
            }
        }
        finish();
    }

    /**
     * activityStack add
     *
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // Added here and removed in onDestroy.
        MainActivity.activityStack.add(this);
    }

    @Override
    public void initData() {
        // Paired with unregister in onDestroy; onPrintEvent receives nothing before this call.
        EventBus.getDefault().register(this);
        this.title.setText(getString(R.string.u_array_canon_print));

        if (MyApp.printEnabled) {
            tv_print_num.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }

        if (PrintManager.getInstance().jobs == null) {
            ToastUtils.showLong(getString(R.string.u_msg_device_err));
        }
        this.language = PrefsUtils.getString("language");
        // fileUri stays null when filePath is empty or the file is missing, and startPrint then
        // shows the no-file toast.
        if (!TextUtils.isEmpty(filePath)) {
            File cpImagePathFile = new File(filePath);
            if (cpImagePathFile.exists()) {
                fileUri = Uri.fromFile(cpImagePathFile);
            }
        } else {
            ToastUtils.showLong(getString(R.string.u_msg_image_error));
        }
        if (!TextUtils.isEmpty(originalFilePath)) {
            File cpImageOriginalFile = new File(originalFilePath);
            if (cpImageOriginalFile.exists()) {
                Bitmap bitmapOri = BitmapFactory.decodeFile(originalFilePath);
                if (bitmapOri != null) {
                    LogUtils.d("Canon——————————>ByteCount：" + bitmapOri.getByteCount() + "、Width：" + bitmapOri.getWidth() + "、Height：" + bitmapOri.getHeight());
                    // editType 1 rotates only the preview 90 degrees counter-clockwise; the
                    // printed file at filePath is not rotated here.
                    if (editType == 1) {
                        Matrix matrix = new Matrix();
                        matrix.setRotate(-90);
                        bitmap = Bitmap.createBitmap(bitmapOri, 0, 0, bitmapOri.getWidth(), bitmapOri.getHeight(), matrix, true);
                    } else {
                        bitmap = bitmapOri;
                    }
                    imageview.setImageBitmap(bitmap);
                }
            }
        } else {
            ToastUtils.showLong(getString(R.string.u_msg_image_error));
        }

        //初始化准备按钮enable为false
        this.setPrepareEnabled(false);
        //更新打印剩余张数
        updateBalanceText();
        // The cached balance is shown first and then refreshed from the server; fetchUserDetail
        // redraws it on error and on a response that carries data.
        fetchUserDetail(false);

        //重新链接上次使用的打印机
        this.restoreLastPrinter();
        // After trying to restore by serial from PrintManager's current tasks, a saved IP fills
        // the fields. If still unbound, a reconnect to that IP runs a second later without the
        // invalid-IP toast.
        String ip = PrefsUtils.getString("CanonPintIp");
        if (!TextUtils.isEmpty(ip)) {
            this.fillIpFields(ip);
            if (printerDevice == null) {
                (new Handler()).postDelayed(new Runnable() {
                    private void connectLastPrinter() {
                        CanonPrintActivity.this.connectPrinter(false);
                    }

                    @Override
                    public void run() {
                        if (isDestroyed()) return;
                        CanonPrintActivity.this.runOnUiThread(() -> connectLastPrinter());
                    }
                }, 1000L);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters before teardown so no PrintResult reaches this screen's views; the preview
        // bitmap is then recycled and any running job cancelled.
        EventBus.getDefault().unregister(this);
        MainActivity.activityStack.remove(this);
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (this.printJob != null) {
            this.printJob.cancel();
        }

        LoadingHelper.getInstance().dismiss();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_canon_print;
    }

    /**
     * 上报打印扣减次数
     */
    private void reportPrintOff() {
        LogUtils.e("MainActivity", "扣掉次数------");
        try {
            ArrayList<String> signIdList = new ArrayList<>();
            // The keyId joins deviceId, tempId and a yyyyMMddHHmmss time with '_', so a stored
            // entry splits into three parts: part 1 is the product id and part 2 the time, as the
            // loop below reads them.
            String date = DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
            String keyId = deviceId + "_" + tempId + "_" + date;
            JSONObject object = new JSONObject();
            object.put("keyId", keyId);
            object.put("productId", tempId + "");
            object.put("dt", date);
            // The new deduction goes first, followed by each stored pending one.
            signIdList.add(object.toString());

            String printOff = PrefsUtils.getString(deviceId + "print_off_num");
            if (!(printOff == null || printOff.isEmpty())) {
                String[] off = printOff.split(";");
                if (off != null && off.length > 0) {
                    for (int i = 0; i < off.length; i++) {
                        String offDate = off[i];
                        String[] split = offDate.split("_");
                        // Stored entries that do not split into exactly three parts are not added
                        // to the request.
                        if (split != null && split.length == 3) {
                            JSONObject offObject = new JSONObject();
                            offObject.put("keyId", offDate);
                            offObject.put("productId", split[1]);
                            offObject.put("dt", split[2]);
                            signIdList.add(offObject.toString());
                        }
                    }
                }
            }
            // The list's toString gives a bracketed, comma-separated run of JSON objects, sent as
            // one string.
            ServerApi.reducePrintCount(signIdList.toString(), new BaseObserver<CustomBean>(CanonPrintActivity.this) {
                @Override
                public void onApiError(ApiException e) {
                    // On error only the new keyId is appended, because the pending ones are
                    // already stored; for example "k1" becomes "k1;k2".
                    String printOff = PrefsUtils.getString(deviceId + "print_off_num");
                    String off;
                    if (printOff == null || printOff.isEmpty()) {
                        off = keyId;
                    } else {
                        off = printOff + ";" + keyId;
                    }
                    PrefsUtils.putString(deviceId + "print_off_num", off);
                }

                @Override
                public void onSuccess(CustomBean customBean) {
                    // Success clears the pending list and then refreshes the balance from the
                    // server.
                    PrefsUtils.putString(deviceId + "print_off_num", "");
                    fetchUserDetail(true);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取用户信息
     */
    private void fetchUserDetail(boolean upDate) {
        ServerApi.getUserDetail(new BaseObserver<UserDetailBean>(CanonPrintActivity.this) {
            @Override
            public void onApiError(ApiException e) {
                updateBalanceText();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(UserDetailBean userDetail) {
                // Prefs change only when data and bussData are both present; otherwise nothing is
                // stored and the text is not redrawn.
                if (userDetail != null && userDetail.getData() != null && userDetail.getData().getBussData() != null) {
                    UserDetailBean.DataBean.BussDataBean bussData = userDetail.getData().getBussData();
                    MyApp.agentClassName = userDetail.getData().getBussData().getAgentClassName();

                    PrefsUtils.putString("agentId", bussData.getAgentId());
                    PrefsUtils.putString("serialId", bussData.getSerialId());
                    PrefsUtils.putInt("print_balance_num", bussData.getPrintBalanceCount());
                    PrefsUtils.putInt("print_total_num", bussData.getPrintTotalCount());
                    // Stores useCount minus mayUseCount, so 10 and 4 store 6.
                    PrefsUtils.putInt("cut_all_num", bussData.getUseCount() - bussData.getMayUseCount());
                    PrefsUtils.putInt("cut_total_num", bussData.getMayUseCount());
                    PrefsUtils.putString("cut_type", bussData.getCutType());
                    PrefsUtils.putLong("cut_start_time", bussData.getCutStartTimeNum());
                    PrefsUtils.putLong("cut_end_time", bussData.getCutEndTimeNum());
                    PrefsUtils.putInt("cut_off_num", bussData.getCutOffNum());
                    PrefsUtils.putInt("cutTotalNum", bussData.getCutTotalNum());
                    PrefsUtils.putLong("sysDt", userDetail.getData().getSysDt());
                    //打印功能是否可用
                    MyApp.printEnabled = bussData.getPrintEnabled();
                    updateBalanceText();
                }
            }
        });
    }

    private void updateBalanceText() {
        String printOff = PrefsUtils.getString(deviceId + "print_off_num");
        int offLength = 0;
        if (!(printOff == null || printOff.isEmpty())) {
            String[] off = printOff.split(";");
            if (off != null && off.length > 0) {
                offLength = off.length;
            }
        }
        // Example: a balance of 5 with three pending entries shows 2, and a negative result is
        // shown as 0.
        int printNum = PrefsUtils.getInt("print_balance_num") - offLength;
        printNum = printNum < 0 ? 0 : printNum;
        String num = getString(R.string.print_balance_num) + printNum;

        // The text is hidden whenever printEnabled is off, even after initData made it visible.
        tv_print_num.setVisibility(MyApp.printEnabled ? View.VISIBLE : View.GONE);
        tv_print_num.setText(num);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrintEvent(PrintResult printResult) {
        // Type-1 results of a job that succeeded, failed or was cancelled reach onPrintJobUpdate,
        // which enables printing again; the edit screens close only on Succeeded. ThreadMode.MAIN
        // keeps the view updates on the UI thread.
        boolean ended = printResult.isSuccess() || CanonPrintJob.PrintJobStatus.Canceled == jobStatus
                || jobStatus.name().startsWith("Failed");
        // getData() carries the toast text built in onJobStatusChanged.
        if (ended && printResult.getType() == 1){
            onPrintJobUpdate(printResult.getData(), ended);
        }
    }

}
