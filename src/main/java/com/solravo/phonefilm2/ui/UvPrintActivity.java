/*
 * Sends one edited image to a networked UV printer over HTTP and keeps track of a per-account
 * print balance. The ARouter injector fills the file path, template id and device id. initData
 * then shows the preview, restores the saved printer address, probes /rest/connect and refreshes
 * the account. A print click checks the balance, the copy count and the address, then uploads the
 * file once per copy, each upload started by the previous success. The finished job is reported
 * together with offline prints kept in preferences, and the editing screens are closed.
 */
package com.solravo.phonefilm2.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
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

import app.http.BaseObserver;
import app.util.DateUtils;
import app.util.PrefsUtils;
import ui.dialog.MessageDialog;
import com.tools.core.util.IpValidator;
import app.bluetooth.LoadingHelper;
import app.print.scan.IpScanner;
import app.api.ServerApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/imageedit/uvprint")
public class UvPrintActivity extends BaseActivity {

    /**
     * Path of the image to print; initData finishes the screen when it is empty, and every upload
     * of a job sends this same file.
     */
    @Autowired(name = "filePath")
    public String filePath;
    /**
     * Template id from the "iTempId" extra; it becomes the productId and the middle part of each
     * offline keyId.
     */
    @Autowired(name = "iTempId")
    public int tempId;
    /**
     * Prefixes the preferences key of the offline print list, so each device keeps its own list; a
     * null value makes Java's string concatenation produce the prefix "null".
     */
    @Autowired(name = "deviceId")
    public String deviceId;

    @BindView(R.id.print_ip)
    public EditText textIp;
    @BindView(R.id.print_prot)
    public EditText textProt;
    @BindView(R.id.et_copyNum)
    public EditText et_copyNum;
    @BindView(R.id.imageview)
    public ImageView imageview;
    @BindView(R.id.btn_hdprint)
    public Button btn_hdprint;
    @BindView(R.id.btn_uvprint)
    public Button btn_uvprint;
    @BindView(R.id.btn_update)
    public ImageButton btn_update;
    @BindView(R.id.btn_extend)
    public ImageButton btn_extend;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_print_num)
    public TextView tv_print_num;
    @BindView(R.id.tv_extFun)
    public View tv_extFun;
    @BindView(R.id.tv_extFun2)
    public View tv_extFun2;

    private String sData;
    /**
     * Decoded preview shown in imageview; onDestroy recycles it.
     */
    public Bitmap previewBitmap;

    /**
     * Fetched in initView; clearInputFocus and isKeyboardActive dereference it, so they rely on
     * initView having run.
     */
    private  InputMethodManager inputMethodManager;

    //自动查询设备状态
    private IpScanner deviceStatusUtil;

    /**
     * Only the first call builds the scanner and wires its two callbacks; later calls reuse it.
     * Both callbacks go through runOnUiThread because they dismiss the loading dialog, show toasts
     * and, on success, rewrite the address fields.
     */
    private void initFindDeviceStatusTool() {
        if (deviceStatusUtil == null) {
            deviceStatusUtil = new IpScanner(this);
            deviceStatusUtil.setCheckListener(new IpScanner.CheckListener() {
                @Override
                public void onFound() {
                    //搜到设备
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingHelper.getInstance().dismiss();
                            // Reloads the ip and port fields from the "uvprint_ip" and
                            // "uvprint_port" preferences, so the form shows whatever address is
                            // saved at that point.
                            restoreSavedAddress();
                            ToastUtils.showLong(getString(R.string.msg_check_suress));
                        }
                    });
                }

                @Override
                public void onTimeout() {
                    //没搜到设备
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingHelper.getInstance().dismiss();
                            ToastUtils.showLong(getString(R.string.msg_check_failed));
                        }
                    });
                }
            });
        }
    }

    //自动查询打印机ip
    private void autoSearchDevice() {
        // Must come before fetchLocalIp, which is called on the scanner instance created here.
        initFindDeviceStatusTool();
        String myLocalIp = deviceStatusUtil.fetchLocalIp();
        // An empty local ip leads to the dialog below instead of a scan; both of its buttons only
        // dismiss it.
        if (!TextUtils.isEmpty(myLocalIp)) {
            // Any loading dialog still showing is dismissed before a new one is shown; the
            // scanner's found or timeout callback dismisses this one.
            LoadingHelper.getInstance().dismiss();
            LoadingHelper.getInstance().show(this, getString(R.string.u_msg_wait));
            deviceStatusUtil.startUvScan(true);

        } else {
            new MessageDialog.MessageBuilder(this)
                    .setTitle(getString(R.string.tips))
                    .setMessage(getString(R.string.device_no_mate))
                    .setConfirmButton(getString(R.string.mate), (dialog, which) -> dialog.dismiss())
                    .setCancelButton(getString(R.string.no_mate), (dialog, which) -> dialog.dismiss())
                    .create().show();
        }

    }

    /**
     * Asks before leaving; on confirm every activity registered in MainActivity.activityStack is
     * finished, this one included, since initView adds it.
     */
    private void confirmExitHome() {
        new MessageDialog.MessageBuilder(getContext())
                .setTitle(getString(R.string.tips))
                .setMessage(getString(R.string.exit_without_save))
                .setConfirmButton(getString(R.string.affirm), (dialog, which) -> {
                    dialog.dismiss();
                    for (Activity a : MainActivity.activityStack) {
                        a.finish();
                    }
                })
                .setCancelButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    /**
     * Sends the wash command as GET /rest/printTool/1 to the entered printer address and toasts
     * the printer's "content" text; network failures and unparsable bodies are only logged.
     */
    private void sendWashCommand() {
        String ip = textIp.getText().toString().trim();//获取edittext中的ip
        String port = textProt.getText().toString().trim();//获取edittext中的端口
        // The ip must pass IpValidator and the port need only be non-empty; the port is not
        // checked as a number here.
        if (!IpValidator.isValidIp(ip) || TextUtils.isEmpty(port)) {
            ToastUtils.showLong(getString(R.string.msg_print_tip));
            return;
        }
        // Each request builds its own client with a 120-second connect timeout (2 * 60 seconds).
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(2 * 60, TimeUnit.SECONDS).build();
        String url = "http://" + ip + ":" + port + "/rest/printTool/1";

        Request request = new Request.Builder()
                .url(url)//地址
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.v("=====uploadFile:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Runs on OkHttp's callback thread, so the body is read and parsed here and only
                // the toast is posted to the UI thread.
                String body = response.body().string();
                LogUtils.v("===body" + body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String content = jsonObject.optString("content");
                    String type = jsonObject.optString("type");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLong(content);

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Gates a print on the remaining balance when MyApp.printEnabled is set and prints straight
     * away otherwise. i is 0 for UV and 1 for HD and is passed through to the upload's type field.
     */
    private void printWithBalanceCheck(int i) {
        if (MyApp.printEnabled) {
            // The stored value is a ";"-joined list of offline keyIds; its entry count is the
            // number of prints not yet reported to the server.
            String sfile = PrefsUtils.getString(deviceId + "print_off_num");
            int nPrintNumOffline = 0;
            if (sfile != null && !sfile.isEmpty()) {
                String[] list = sfile.split(";");
                if (list != null && list.length > 0) {
                    nPrintNumOffline = list.length;
                }
            }
            int printCount = PrefsUtils.getInt("print_balance_num");
            // Example: a stored balance of 5 with 2 offline entries leaves 3, so printing goes on;
            // a balance of 2 with the same 2 entries leaves 0 and opens the recharge dialog
            // instead.
            printCount = printCount - nPrintNumOffline;
            if (printCount > 0) {
                startPrintJob(i);
            } else {
                //提示余额不足
                new MessageDialog.MessageBuilder(getContext())
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.home_print_over))
                        .setConfirmButton(getString(R.string.affirm), (dialog, which) -> openRechargePage(dialog, which))
                        .setCancelButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                        .create().show();
            }
        } else {
            startPrintJob(i);
        }
    }

    /**
     * One handler for all clickable views; the two print buttons differ only in the mode value
     * passed on, 0 for UV and 1 for HD.
     */
    @OnClick({R.id.back_btn, R.id.btn_uvprint, R.id.btn_hdprint, R.id.btn_update,R.id.btn_extend, R.id.tvSaveUserIP, R.id.tvAutoIP, R.id.tvTest, R.id.tvWash, R.id.tv_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home:
                confirmExitHome();

                break;
            case R.id.tvWash:
                // Wash and test both ask for confirmation first; the command is sent only from the
                // dialog's confirm button.
                new MessageDialog.MessageBuilder(getContext())
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.btn_print_wash))
                        .setConfirmButton(getString(R.string.confirm), (dialog, which) -> onWashConfirmed(dialog, which))
                        .setCancelButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                        .create().show();
                break;
            case R.id.tvAutoIP:
                //请求网络获取打印机ip
                autoSearchDevice();
                break;
            case R.id.tvTest:
                new MessageDialog.MessageBuilder(getContext())
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.btn_print_test))
                        .setConfirmButton(getString(R.string.confirm), (dialog, which) -> onTestConfirmed(dialog, which))
                        .setCancelButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss())
                        .create().show();
                break;
            case R.id.tvSaveUserIP:
                saveConnectionSettings();
                break;
            case R.id.btn_update:
                validateAndConnect();
                break;
            case R.id.btn_extend:
                toggleExtendPanel();
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_uvprint:
                printWithBalanceCheck(0);
                break;
            case R.id.btn_hdprint:
                printWithBalanceCheck(1);
                break;
            default:
                break;

        }
    }

    @Override
    public void initData() {
        // With print counting on, the balance label takes the title's place.
        if (MyApp.printEnabled){
            tv_print_num.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
        }
        title.setText(getString(R.string.u_array_uv_print));
        // An empty path toasts and finishes, but finish does not return from this method, so the
        // steps below still run; a non-empty path with no file behind it just leaves the preview
        // empty.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                previewBitmap = BitmapFactory.decodeFile(filePath);
                imageview.setImageBitmap(previewBitmap);
            }
        } else {
            ToastUtils.showLong(getString(R.string.u_msg_image_error));
            finish();
        }
        // Must come before connectToPrinter, which reads the address from the fields and returns
        // without a request when it is invalid or missing.
        restoreSavedAddress();
        connectToPrinter();
        // false keeps this screen open after the account refresh.
        loadUserDetail(false);
        updatePrintBalanceLabel();
        clearInputFocus();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers this screen in MainActivity.activityStack so confirmExitHome and
        // closeEditorScreens can reach it; onDestroy removes it again.
        MainActivity.activityStack.add(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_uv_print;
    }


    /**
     * Confirm-button handlers for the test, wash and low-balance dialogs; each one also dismisses
     * its dialog.
     */
    private void onTestConfirmed(DialogInterface dialog, int which) {
        sendTestCommand();
        dialog.dismiss();
    }

    private void onWashConfirmed(DialogInterface dialog, int which) {
        sendWashCommand();
        dialog.dismiss();
    }

    /**
     * Opens the recharge screen from the low-balance dialog; this screen is not finished and stays
     * underneath.
     */
    private void openRechargePage(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(UvPrintActivity.this, PrintRechargeActivity.class);
        startActivity(intent);
    }

    /**
     * Copies still to upload in the current job; startPrintJob sets it and each successful upload
     * lowers it by one.
     */
    private int printCount = 1;//打印份数计数
    //设置打印份数
    private void startPrintJob(int i) {
        // Reset first, so a return on bad input below leaves no count from an earlier job.
        printCount = 0;
        String sCopyNum = et_copyNum.getText().toString().trim();
        if (TextUtils.isEmpty(sCopyNum)) {
            ToastUtils.showLong(getString(R.string.u_msg_please_num));
            return;
        }
        int n;
        try {
            n = Integer.parseInt(sCopyNum);
        } catch (NumberFormatException e) {
            // A count too long for an int is out of range like "11".
            n = 0;
        }
        // Copies must be 1 to 10: "0", "11" or a non-number like "abc", which becomes 0 above, are
        // rejected with a toast.
        if (n < 1 || n > 10) {
            ToastUtils.showLong(getString(R.string.u_msg_print_num));
            return;
        }

        printCount = n;
        String ip = textIp.getText().toString().trim();//获取edittext中的ip
        String port = textProt.getText().toString().trim();//获取edittext中的端口
        // The copy count is checked before the address, so when both are wrong only the copy-count
        // toast appears.
        if (!IpValidator.isValidIp(ip)) {
            ToastUtils.showLong(getString(R.string.msg_prit_ip_error));
            return;
        } else if (TextUtils.isEmpty(port)) {
            ToastUtils.showLong(getString(R.string.msg_prit_port_error));
            return;
        }
        // The address is saved only after it passes validation, so restoreSavedAddress brings it
        // back on the next launch.
        PrefsUtils.putString("uvprint_port", port);
        PrefsUtils.putString("uvprint_ip", ip);
        // This loading dialog stays up across all copies; uploadPrintFile or the reporting
        // callbacks dismiss it.
        LoadingHelper.getInstance().show(this, getString(R.string.u_msg_wait));
        //开始上传图片进行打印
        uploadPrintFile(filePath, i);
    }


    private void toggleExtendPanel() {
        // The visibility of tv_extFun alone decides the direction; both extension views are
        // switched together and the arrow icon is swapped to match.
        if (View.GONE == tv_extFun.getVisibility()) {
            tv_extFun.setVisibility(View.VISIBLE);
            tv_extFun2.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeResource(UvPrintActivity.this.getResources(), R.drawable.u_lower);
            btn_extend.setImageBitmap(bitmap);
        } else {
            tv_extFun.setVisibility(View.GONE);
            tv_extFun2.setVisibility(View.GONE);
            Bitmap bitmap = BitmapFactory.decodeResource(UvPrintActivity.this.getResources(), R.drawable.u_upper);
            btn_extend.setImageBitmap(bitmap);
        }
    }

    /**
     * Set from the connect reply: true only when type is "success" and content is "vip"; a failed
     * connection sets it to false.
     */
    private boolean vipEnabled = false;


    /**
     * Probes GET /rest/connect with the entered address and returns without a request if the ip or
     * port is invalid.
     */
    private void connectToPrinter() {
        String ip = textIp.getText().toString().trim();//获取edittext中的ip
        String port = textProt.getText().toString().trim();//获取edittext中的端口
        if (!IpValidator.isValidIp(ip) || TextUtils.isEmpty(port)) {
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(2 * 60, TimeUnit.SECONDS).build();
        String url = "http://" + ip + ":" + port + "/rest/connect";

        Request request = new Request.Builder()
                .url(url)//地址
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //连接失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingHelper.getInstance().dismiss();
                    }
                });
                // This assignment runs on OkHttp's callback thread, not on the UI thread.
                vipEnabled = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the callback thread; parsing and the view updates run in the
                // posted Runnable.
                String body = response.body().string();
                LogUtils.v("====5" + body);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingHelper.getInstance().dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String content = jsonObject.optString("content");
                            String type = jsonObject.optString("type");
                            // Only a "success" reply sets the vip flag and reveals the HD print
                            // button; the connect-success toast appears whenever the body parses
                            // as JSON, whatever its type.
                            if (type.equals("success")) {
                                if (content.equals("vip")) {
                                    vipEnabled = true;
                                } else {
                                    vipEnabled = false;
                                }
                                btn_hdprint.setVisibility(View.VISIBLE);
                            }
                            ToastUtils.showLong(getString(R.string.connect_success));
                        } catch (JSONException e) {
                            LoadingHelper.getInstance().dismiss();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    // 上传打印图片
    private void uploadPrintFile(String files, int i) {
        // Uploads one copy as a multipart POST to /rest/createOrderByFile and, on a "success"
        // reply, calls itself again until printCount reaches 0. Example: 3 copies mean three
        // uploads; after the third success printCount is 0 and the job is reported or the screens
        // close.
        String ip = textIp.getText().toString().trim();//获取edittext中的ip
        String port = textProt.getText().toString().trim();//获取edittext中的端口
        // Checked on every upload of the chain; returning here dismisses the loading dialog that
        // startPrintJob showed.
        if (!IpValidator.isValidIp(ip) || TextUtils.isEmpty(port)) {
            LoadingHelper.getInstance().dismiss();
            return;
        }

        File file3 = new File(files);
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(2 * 60, TimeUnit.SECONDS).build();
        String sType = "1";
        // Mode 1 (HD) sends type "2"; any other mode sends "1".
        if (1 == i) {
            //高清打印
            sType = "2";
        }
        // The raw file goes under the form field "fileUpload" with its own file name, next to the
        // "type" field.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file3);

        MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("type", sType)
                .addFormDataPart("fileUpload", file3.getName(), fileBody)
                .build();

        String url = "http://" + ip + ":" + port + "/rest/createOrderByFile";


        Request request = new Request.Builder()
                .url(url)//地址
                .post(requestBody)//添加请求体
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //上传失败
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure stops the job at this copy; no further upload is
                        // started.
                        ToastUtils.showLong(getString(R.string.u_msg_image_error));

                        LoadingHelper.getInstance().dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String body = response.body().string();
                LogUtils.v("===body" + body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String content = jsonObject.optString("content");
                    String type = jsonObject.optString("type");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any reply but "success" ends the job with the loading dialog
                            // dismissed and printCount left at the copies still pending.
                            if (type.equals("success")) {
                                //成功
                                printCount--;
                                if (printCount <= 0) {
                                    // With print counting on, the finished job is reported; that
                                    // call's callbacks dismiss the loading dialog and close the
                                    // screens.
                                    if (MyApp.printEnabled) {
                                        uploadPrintOffRecords();
                                    } else {
                                        //弹窗成功关闭界面
                                        closeEditorScreens();
                                        LoadingHelper.getInstance().dismiss();
                                    }
                                    // Shown when the last copy is accepted, before any reporting
                                    // has finished.
                                    ToastUtils.showLong(getString(R.string.back_to_home));
                                } else {
                                    //继续上传图片
                                    uploadPrintFile(files, i);
                                }
                            } else {
                                LoadingHelper.getInstance().dismiss();
                            }
                        }
                    });


                } catch (JSONException e) {
                    // An unparsable reply toasts the image error and dismisses loading, which
                    // stops the job.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLong(getString(R.string.u_msg_image_error));

                            LoadingHelper.getInstance().dismiss();
                        }
                    });
                }
            }
        });

    }

    /**
     * Refreshes account data from the server into preferences and MyApp; with isFinish true the
     * editing screens close after the refresh, whether it succeeds or fails.
     */
    private void loadUserDetail(boolean isFinish) {
        ServerApi.getUserDetail(new BaseObserver<UserDetailBean>(this) {
            @Override
            public void onApiError(ApiException ae) {
                // On error the label is recomputed from the balance already stored.
                updatePrintBalanceLabel();
                if (isFinish) {
                    closeEditorScreens();
                }
                LoadingHelper.getInstance().dismiss();
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(UserDetailBean baseDto) {
                // When the data or business data is missing, nothing is stored, the loading dialog
                // is not dismissed here and the screen is not closed, even with isFinish.
                if (baseDto != null && baseDto.getData() != null && baseDto.getData().getBussData() != null) {
                    UserDetailBean.DataBean.BussDataBean bussDataBean = baseDto.getData().getBussData();
                    MyApp.agentClassName = baseDto.getData().getBussData().getAgentClassName();
                    PrefsUtils.putString("agentId", bussDataBean.getAgentId());
                    PrefsUtils.putString("serialId", bussDataBean.getSerialId());
                    PrefsUtils.putInt("print_balance_num", bussDataBean.getPrintBalanceCount());
                    PrefsUtils.putInt("print_total_num", bussDataBean.getPrintTotalCount());

                    // Example: useCount 10 and mayUseCount 4 store cut_all_num as 6.
                    PrefsUtils.putInt("cut_all_num", bussDataBean.getUseCount() - bussDataBean.getMayUseCount());
                    PrefsUtils.putInt("cut_total_num", bussDataBean.getMayUseCount());
                    PrefsUtils.putString("cut_type", bussDataBean.getCutType());
                    PrefsUtils.putLong("cut_end_time", bussDataBean.getCutEndTimeNum());
                    PrefsUtils.putInt("cut_off_num", bussDataBean.getCutOffNum());
                    PrefsUtils.putLong("sysDt", baseDto.getData().getSysDt());


                    // Set before the label update so updatePrintBalanceLabel uses the new flag for
                    // its visibility.
                    MyApp.printEnabled = bussDataBean.getPrintEnabled();

                    LoadingHelper.getInstance().dismiss();
                    //更新打印剩余数量(离线打印需要扣除)
                    updatePrintBalanceLabel();
                    if (isFinish) {
                        closeEditorScreens();
                    }

                }
            }
        });
    }

    /**
     * Finishes each registered activity whose class name contains "EditImageActivity", then this
     * one; posting to the UI thread lets network callbacks call it directly.
     */
    private void closeEditorScreens() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (Activity a : MainActivity.activityStack) {
                    if (a.getClass().getName().contains("EditImageActivity")) {
                        a.finish();
                    }
                }
                UvPrintActivity.this.finish();
            }
        });
    }

    /**
     * Reports the job just printed plus every stored offline print in one reducePrintCount
     * request; if the request fails, the current keyId is added to the offline list so a later
     * report includes it.
     */
    private void uploadPrintOffRecords() {
        LogUtils.e("MainActivity", "\u6263\u6389\u6b21\u6570------");
        try {
            // Each entry is a JSON object string. The list's toString joins them as "[{...},
            // {...}]" for reducePrintCount.
            List<String> orderList = new ArrayList<>();
            String dateStr = DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
            // keyId joins deviceId, tempId and the 14-digit yyyyMMddHHmmss time with "_"; the
            // offline loop below parses the same shape back.
            String keyId = deviceId + "_" + tempId + "_" + dateStr;
            JSONObject itemDta = new JSONObject();
            itemDta.put("keyId", keyId);
            itemDta.put("productId", tempId + "");
            itemDta.put("dt", dateStr);
            orderList.add(itemDta.toString());

            //离线打印
            //组装
            String sfile = PrefsUtils.getString(deviceId + "print_off_num");
            if (sfile != null && !sfile.isEmpty()) {
                String[] list = sfile.split(";");
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        String idKey = list[i];
                        // Only entries that split on "_" into exactly three parts are sent, giving
                        // productId and dt; an entry of any other shape, as from a deviceId that
                        // itself contains "_", is left out of the request, and a successful report
                        // still clears it.
                        String[] idkeys = idKey.split("_");
                        if (idkeys != null && 3 == idkeys.length) {
                            JSONObject itemData = new JSONObject();
                            itemData.put("keyId", idKey);
                            itemData.put("productId", idkeys[1]);
                            itemData.put("dt", idkeys[2]);
                            orderList.add(itemData.toString());
                        }
                    }
                }
            }
            //通知上传
            ServerApi.reducePrintCount(orderList.toString(), new BaseObserver<CustomBean>(this) {
                @Override
                public void onApiError(ApiException ae) {
                    // Appends the current keyId after ";" or starts the list with it; example:
                    // "a;b" becomes "a;b;" followed by the keyId.
                    String sfile = PrefsUtils.getString(deviceId + "print_off_num");
                    if (sfile != null && !sfile.isEmpty()) {
                        sfile = sfile + ";" + keyId;
                    } else {
                        sfile = keyId;
                    }
                    //保存离线打印数据
                    PrefsUtils.putString(deviceId + "print_off_num", sfile);

                    LoadingHelper.getInstance().dismiss();

                    // Closes the screens although the report failed; the printer had already
                    // accepted every copy.
                    closeEditorScreens();
                }

                @Override
                public void onSuccess(CustomBean message) {
                    //清空
                    PrefsUtils.putString(deviceId + "print_off_num", "");
                    loadUserDetail(true);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves ip and port independently: a valid ip is stored even when the port is empty, and the
     * confirmation toast needs both to pass.
     */
    private void saveConnectionSettings() {
        String ip = textIp.getText().toString().trim();//获取edittext中的ip
        String port = textProt.getText().toString().trim();//获取edittext中的端口
        boolean isIPCorrect = IpValidator.isValidIp(ip);
        if (!isIPCorrect) {
            ToastUtils.showLong(getString(R.string.msg_prit_ip_error));
        } else {
            PrefsUtils.putString("uvprint_ip", ip);
        }
        boolean isPortCorrect = false;
        if (TextUtils.isEmpty(port)) {
            ToastUtils.showLong(getString(R.string.msg_prit_port_error));
        } else {
            isPortCorrect = true;
            PrefsUtils.putString("uvprint_port", port);
        }
        if (isIPCorrect && isPortCorrect) {
            ToastUtils.showLong(getString(R.string.msg_prit_port));
        }
    }


    /**
     * Same flow as sendWashCommand, using GET /rest/printTool/2 for the test command.
     */
    private void sendTestCommand() {
        String ip = textIp.getText().toString().trim();//获取edittext中的ip
        String port = textProt.getText().toString().trim();//获取edittext中的端口
        if (!IpValidator.isValidIp(ip) || TextUtils.isEmpty(port)) {
            ToastUtils.showLong(getString(R.string.msg_print_tip));
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(2 * 60, TimeUnit.SECONDS).build();
        String url = "http://" + ip + ":" + port + "/rest/printTool/2";


        Request request = new Request.Builder()
                .url(url)//地址
                .get()
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.v("=====uploadFile:" + e.getMessage());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String body = response.body().string();
                LogUtils.v("===body" + body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String content = jsonObject.optString("content");
                    String type = jsonObject.optString("type");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLong(content);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Manual connect: after separate ip and port checks with their own toasts, it shows the
     * loading dialog that connectToPrinter's callbacks dismiss.
     */
    private void validateAndConnect() {
        String ip = textIp.getText().toString().trim();//获取edittext中的ip
        String port = textProt.getText().toString().trim();//获取edittext中的端口
        if (!IpValidator.isValidIp(ip)) {
            ToastUtils.showLong(getString(R.string.msg_prit_ip_error));
            return;
        }
        if (TextUtils.isEmpty(port)) {
            ToastUtils.showLong(getString(R.string.msg_prit_port_error));
            return;
        }
        LoadingHelper.getInstance().show(this, getString(R.string.u_msg_wait));
        connectToPrinter();

    }

    //更新界面显示可打印剩余张
    private void updatePrintBalanceLabel() {
        //离线打印
        //组装
        String sfile = PrefsUtils.getString(deviceId + "print_off_num");
        // The displayed balance is print_balance_num minus the offline entries, floored at 0: a
        // balance of 3 with 5 offline entries shows 0 rather than -2. The label is only visible
        // while MyApp.printEnabled is set.
        int nPrintNumOffline = 0;
        if (sfile != null && !sfile.isEmpty()) {
            String[] list = sfile.split(";");
            if (list != null && list.length > 0) {
                nPrintNumOffline = list.length;
            }
        }

        //可打印数量
        int print_balance_NewNum = PrefsUtils.getInt("print_balance_num");
        print_balance_NewNum = print_balance_NewNum - nPrintNumOffline;
        if (print_balance_NewNum <= 0){
            print_balance_NewNum = 0;
        }

        String balanceName = getString(R.string.print_balance_num) + print_balance_NewNum;

        tv_print_num.setVisibility(MyApp.printEnabled ? View.VISIBLE : View.GONE);
        tv_print_num.setText(balanceName);
    }

    /**
     * Hides the keyboard only when a view has focus and the input method is active, then clears
     * selection and focus on all three fields.
     */
    public void clearInputFocus() {
        if (getCurrentFocus() != null && isKeyboardActive()) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        textIp.setSelected(false);
        textIp.clearFocus();
        textProt.setSelected(false);
        textProt.clearFocus();
        et_copyNum.setSelected(false);
        et_copyNum.clearFocus();
    }

    /**
     * Empty or missing preferences leave the fields' current text in place.
     */
    public void restoreSavedAddress(){
        String ip = PrefsUtils.getString("uvprint_ip");
        if (ip != null && ip.length() > 0) {
            textIp.setText(ip);
        }
        String port = PrefsUtils.getString("uvprint_port");
        if (port != null && port.length() > 0) {
            textProt.setText(port);
        }
    }


    public boolean isKeyboardActive(){
        // Needs inputMethodManager from initView.
        return inputMethodManager.isActive();
    }

    /**
     * Reads the file into a buffer sized by available() and returns it Base64-encoded with
     * Base64.DEFAULT, which inserts line breaks. Returns null for an empty path or when any
     * exception occurs; the stream is closed in both cases.
     */
    public static String encodeFileBase64(String imgFilePath){
        if(TextUtils.isEmpty(imgFilePath)){
            return null;
        }
        String strPic = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(imgFilePath);
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            strPic = Base64.encodeToString(bytes, Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return strPic;
    }

    @Override
    public void onDestroy() {
        // Unregisters from activityStack before super.onDestroy so later stack loops skip this
        // screen, and recycles the preview bitmap along with the screen.
        MainActivity.activityStack.remove(this);
        if (previewBitmap !=null){
            previewBitmap.recycle();
            previewBitmap = null;
        }
        super.onDestroy();
    }
}
