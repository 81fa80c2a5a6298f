/*
 * Shows an edited image and sends it over HTTP to a print server at an IP and port the user
 * enters, saves or finds by scanning. initData loads the preview from filePath, fills the IP and
 * port saved in preferences and refreshes the user's print balance. onViewClicked routes each
 * button. A print runs startPrint, then doPrint, which validates the input and starts a thread,
 * then uploadFile. When print points are enabled, a successful upload goes on to reportPrintUsage
 * and fetchUserInfo(true); finishEditActivities closes the editing screens at the end. State is
 * shared through preferences keys "print_ip", "print_port" and "print_balance_num", the per-device
 * offline string deviceId + "print_off_num", MyApp.printEnabled and MainActivity.activityStack.
 */
package com.solravo.phonefilm2.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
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
import app.util.LogUtils2;
import app.util.PrefsUtils;
import ui.dialog.MessageDialog;
import com.tools.core.util.IpValidator;
import app.bluetooth.LoadingHelper;
import app.print.scan.IpScanner;
import app.api.ServerApi;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PC端打印
 */
@Route(path = "/app/imagedit/pcprint")
public class PcPrentActivity extends BaseActivity {

    @BindView(R.id.btn_extend)
    public ImageButton btn_extend;//展开按钮
    @BindView(R.id.tv_extFun2)
    public View tv_extFun2;//扩展的打印页
    @BindView(R.id.btn_update)
    public ImageButton btn_update;
    @BindView(R.id.btn_print)
    public Button btn_print;//打印
    @BindView(R.id.imageview)
    public ImageView imageview;
    @BindView(R.id.tv_print_num)
    public TextView tv_print_num;
    @BindView(R.id.print_ip)
    public EditText textIp;
    @BindView(R.id.print_prot)
    public EditText textProt;
    @BindView(R.id.et_copyNum)
    public EditText et_copyNum;
    /**
     * Comes from the intent extra. When it is empty, initData finishes the activity; uploadFile
     * sends this file.
     */
    @Autowired(name = "filePath")
    public String filePath;//图片路径

    @Autowired(name = "deviceId")
    public String deviceId;//设备编号
    /**
     * Sent as productId on upload, and forms the middle part of each usage key built in
     * reportPrintUsage.
     */
    @Autowired(name = "iTempId")
    public int iTempId;//模板id
    /**
     * Decoded from filePath in initData and recycled in onDestroy.
     */
    public Bitmap previewBitmap;//预览图
    /**
     * Set in initView; hideKeyboard and isInputActive depend on it, so neither may run before
     * initView.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Created on the first auto-detect click and kept, so later clicks reuse the same scanner and
     * listener.
     */
    private IpScanner checkHelper;
    private int copyNum = 1;  //打印份数
    @BindView(R.id.title)
    public TextView title;

    /**
     * 自动扫描打印机IP。
     * 扫描成功后，加载IP和端口信息，并提示用户扫描成功。
     * 扫描失败后，提示用户扫描失败。
     */
    private void autoDetectIp() {

        // The listener is attached only when the scanner is created, so it is registered once for
        // the whole life of the activity.
        if (null == checkHelper) {
            checkHelper = new IpScanner(this);
            checkHelper.setCheckListener(new IpScanner.CheckListener() {
                @Override
                public void onFound() {
                    // Both callbacks touch the loading dialog and views, so their work is posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingHelper.getInstance().dismiss();
                            // Reads "print_ip" and "print_port" from preferences back into the two
                            // fields.
                            loadSavedIpPort();//扫描成功自动更新IP和端口
                            ToastUtils.showLong(getString(R.string.msg_check_suress));
                        }
                    });
                }

                @Override
                public void onTimeout() {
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

        // 获取本地 IP 地址
        String localIp = checkHelper.fetchLocalIp();
        // An empty local IP means the scan cannot start. The dialog shown instead has two buttons,
        // and both only dismiss it.
        if (!TextUtils.isEmpty(localIp)) {
            // Dismisses any loading dialog that is still showing before a new one is shown.
            LoadingHelper.getInstance().dismiss();
            LoadingHelper.getInstance().show(this, getString(R.string.u_msg_wait));
            checkHelper.startPrintScan(true);//开始扫描打印ip
        } else {
            MessageDialog.MessageBuilder builder = new MessageDialog.MessageBuilder(this);
            builder.setTitle(getString(R.string.tips)).setMessage(getString(R.string.device_no_mate)).setConfirmButton(getString(R.string.mate), (dialog, which) -> {
                dialog.dismiss();
            }).setCancelButton(getString(R.string.no_mate), (dialog, which) -> {
                dialog.dismiss();
            }).create().show();
        }
    }

    /**
     * 显示退出确认对话框
     */
    private void showExitDialog() {
        MessageDialog dialog = new MessageDialog.MessageBuilder(getContext()).setTitle(getString(R.string.tips)).setMessage(getString(R.string.exit_without_save)).setConfirmButton(getString(R.string.affirm), (dialog2, which) -> {
            dialog2.dismiss();
            // This activity is on the stack since initView, so confirming closes it together with
            // every other tracked activity.
            for (Activity activity : MainActivity.activityStack) {
                activity.finish();
            }
        }).setCancelButton(getString(R.string.cancel), (dialog2, which) -> {
            dialog2.dismiss();
        }).create();
        dialog.show();
    }

    /**
     * 处理打印操作
     * 判断是否有足够的打印点数
     * 如果有，则执行打印操作；
     * 如果没有，则提示充值
     */
    private void startPrint() {
        if (MyApp.printEnabled) {
            // The stored value is a ";"-separated list of usage keys that could not be reported.
            // Its length is the number of prints not yet taken off the server balance.
            String strPrintOffNum = PrefsUtils.getString(deviceId + "print_off_num");
            int printOffNum = 0;
            if (null != strPrintOffNum && !strPrintOffNum.isEmpty()) {
                String[] spLit = strPrintOffNum.split(";");
                if (null != spLit && spLit.length > 0) {
                    printOffNum = spLit.length;
                }
            }
            int printBalanceNum = PrefsUtils.getInt("print_balance_num");
            // For example, a balance of 5 with two stored keys "a;b" gives 3, so the print goes
            // ahead. A balance of 2 with the same keys gives 0, and the recharge dialog opens
            // instead.
            int printNum = printBalanceNum - printOffNum;
            if (printNum > 0) {
                doPrint();
            } else {
                MessageDialog dialog = new MessageDialog.MessageBuilder(getContext()).setTitle(getString(R.string.tips)).setMessage(getString(R.string.home_print_over)).setConfirmButton(getString(R.string.affirm), (dialog2, which) -> {
                    onPrintRechargeConfirm(dialog2, which);
                }).setCancelButton(getString(R.string.cancel), (dialog2, which) -> {
                    dialog2.dismiss();
                }).create();
                dialog.show();
            }
        } else {
            // With print points disabled, no balance is checked.
            doPrint();
        }
    }



    /**
     * 切换扩展面板的显示和隐藏状态，并相应地更换按钮图标
     */
    private void toggleExtendPanel() {
        // Only GONE counts as hidden. VISIBLE and INVISIBLE both take the else branch and hide the
        // panel. The icon bitmap is decoded again on every toggle.
        if (View.GONE == tv_extFun2.getVisibility()) {
            tv_extFun2.setVisibility(View.VISIBLE);
            Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.u_lower);
            btn_extend.setImageBitmap(mBitmap);
        } else {
            tv_extFun2.setVisibility(View.GONE);
            Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.u_upper);
            btn_extend.setImageBitmap(mBitmap);
        }
    }

    /**
     * 结束所有与图片编辑相关的活动，并结束当前活动。
     */
    private void finishEditActivities() {
        // Called from network callbacks, so the loop and finish are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (Activity atv : MainActivity.activityStack) {
                    String className = atv.getClass().getName();
                    // Matches by class name text, so any tracked activity whose name contains
                    // "EditImageActivity" is finished.
                    if (className.contains("EditImageActivity")) {
                        atv.finish();
                    }
                }
                finish();
            }
        });
    }

    /**
     * 处理打印充值确认事件。
     * 关闭对话框并跳转到打印充值页面。
     */
    private void onPrintRechargeConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(PcPrentActivity.this, PrintRechargeActivity.class));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_pc_prent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registering here lets showExitDialog and finishEditActivities reach this screen;
        // onDestroy removes it.
        MainActivity.activityStack.add(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    public void initData() {
        //展示打印点数
        if (MyApp.printEnabled) {
            tv_print_num.setVisibility(View.VISIBLE);
            // The title text below is still set, but it stays hidden while the print count is
            // shown.
            title.setVisibility(View.GONE);//打印点数显示后不显示标题title信息
        }
        title.setText(getString(R.string.u_array_pc_print));

        //传递过来的编辑过的图片
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // A path that points to no file leaves the preview empty but keeps the screen open;
            // only an empty path closes it.
            if (file.exists()) {
                previewBitmap = BitmapFactory.decodeFile(filePath);
                imageview.setImageBitmap(previewBitmap);
            }
        } else {
            ToastUtils.showLong(getString(R.string.u_msg_image_error));
            // finish does not stop this method, so the loading and refresh calls below still run.
            finish();
        }
        //加载存储的打印IP和端口
        loadSavedIpPort();
        //获取 用户数据
        fetchUserInfo(false);
        //更新打印点数显示
        updatePrintNum();

        hideKeyboard();//隐藏键盘
    }

    @Override
    public void onDestroy() {
        MainActivity.activityStack.remove(this);
        if (null != previewBitmap) {
            // Frees the bitmap's pixels once the screen is destroyed; the field is nulled so the
            // bitmap is not recycled again.
            previewBitmap.recycle();
            previewBitmap = null;
        }

        super.onDestroy();
    }

    @OnClick({R.id.back_btn, R.id.tv_home, R.id.btn_extend, R.id.tvAutoIP, R.id.tvSaveUserIP, R.id.btn_update, R.id.btn_print})
    public void onViewClicked(View view) {
        // A single handler serves all seven ids listed in the annotation.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_home:
                showExitDialog();
                break;
            case R.id.btn_extend:
                toggleExtendPanel();
                break;
            case R.id.tvAutoIP:
                autoDetectIp();
                break;
            case R.id.btn_print:
                startPrint();
                break;
            case R.id.tvSaveUserIP:
                saveIpAndPort();
                break;
            case R.id.btn_update:
                verifyAndDeleteImage();
                break;

            default:
                break;
        }
    }


    /**
     * 隐藏输入法键盘
     */
    public void hideKeyboard() {
        // The window token comes from the focused view, so the keyboard is only hidden when some
        // view has focus.
        if (null != getCurrentFocus()) {
            if (isInputActive()) {
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        textIp.setSelected(false);
        textIp.clearFocus();
        textProt.setSelected(false);
        textProt.clearFocus();
        et_copyNum.setSelected(false);
        et_copyNum.clearFocus();
    }

    /**
     * 加载已保存的IP地址和端口
     */
    public void loadSavedIpPort() {
        String printIp = PrefsUtils.getString("print_ip");
        // Missing or empty stored values leave the field's current text as it is, so typed input
        // is not blanked.
        if (null != printIp && printIp.length() > 0) {
            textIp.setText(printIp);
        }
        String printPort = PrefsUtils.getString("print_port");
        if (null != printPort && printPort.length() > 0) {
            textProt.setText(printPort);
        }
    }

    /**
     * 判断输入法是否处于活动状态
     *
     * @return true 输入法处于活动状态，false 输入法不活动
     */
    public boolean isInputActive() {
        return inputMethodManager.isActive();
    }

    /**
     * 执行打印操作
     */
    private void doPrint() {
        // Reset first, so copyNum stays 0 when any check below fails.
        copyNum = 0;
        String strNum = et_copyNum.getText().toString().trim();
        if (TextUtils.isEmpty(strNum)) {
            ToastUtils.showLong(getString(R.string.u_msg_please_num));
            return;
        }
        int inputCopyNum;
        try {
            inputCopyNum = Integer.parseInt(strNum);
        } catch (NumberFormatException e) {
            ToastUtils.showLong(getString(R.string.u_msg_print_num));
            return;
        }
        // For example, "3" passes, "12" and "0" fail the range check, and "abc" already failed at
        // parseInt.
        if (inputCopyNum < 1 || inputCopyNum > 10) {
            ToastUtils.showLong(getString(R.string.u_msg_print_num));
            return;
        }
        copyNum = inputCopyNum;//份数1-10

        String ip = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();
        boolean isIP = IpValidator.isValidIp(ip);
        if (!isIP) {
            ToastUtils.showLong(getString(R.string.msg_prit_ip_error));
            return;
        }
        if (TextUtils.isEmpty(port)) {
            ToastUtils.showLong(getString(R.string.msg_prit_port_error));
            return;
        }
        // Saved only after both checks pass, so loadSavedIpPort restores them on the next launch.
        PrefsUtils.putString("print_ip", ip);
        PrefsUtils.putString("print_port", port);
        //点击打印后上传图片
        LoadingHelper.getInstance().show(this, getString(R.string.u_msg_wait));

        // The catch covers exceptions thrown while building and enqueuing the request. Failures of
        // the request itself arrive through the callbacks in uploadFile.
        new Thread(() -> {
            try {
                File file = new File(filePath);
                uploadFile(file);
            } catch (final Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    LoadingHelper.getInstance().dismiss();
                    ToastUtils.showLong(getString(R.string.u_msg_image_error));
                });
            }
        }).start();
    }

    /**
     * 获取用户详细信息
     *
     * @param isToHome 是否在获取完成后跳转到首页
     */
    private void fetchUserInfo(boolean isToHome) {
        // Both outcomes end by refreshing the print count from preferences. Only the isToHome
        // path, used after a reported print, closes the editing screens.
        ServerApi.getUserDetail(new BaseObserver<UserDetailBean>(PcPrentActivity.this) {
            @Override
            public void onApiError(ApiException apiException) {
                updatePrintNum();
                if (isToHome) {
                    finishEditActivities();
                }
                LoadingHelper.getInstance().dismiss();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(UserDetailBean body) {
                // When any level of the response is null, onSuccess changes nothing.
                if (null != body && null != body.getData() && null != body.getData().getBussData()) {
                    UserDetailBean.DataBean.BussDataBean bussData = body.getData().getBussData();
                    MyApp.agentClassName = body.getData().getBussData().getAgentClassName();
                    PrefsUtils.putString("agentId", bussData.getAgentId());
                    PrefsUtils.putString("serialId", bussData.getSerialId());
                    // This balance is what startPrint and updatePrintNum subtract the offline keys
                    // from.
                    PrefsUtils.putInt("print_balance_num", bussData.getPrintBalanceCount());  //可用打印点
                    PrefsUtils.putInt("print_total_num", bussData.getPrintTotalCount()); //总打印点
                    // Stored as use count minus may-use count; for example, 10 and 4 give 6.
                    PrefsUtils.putInt("cut_all_num", bussData.getUseCount() - bussData.getMayUseCount());
                    PrefsUtils.putInt("cut_total_num", bussData.getMayUseCount()); //可用裁切点
                    PrefsUtils.putString("cut_type", bussData.getCutType());
                    PrefsUtils.putLong("cut_start_time", bussData.getCutStartTimeNum()); //限时开始时间
                    PrefsUtils.putLong("cut_end_time", bussData.getCutEndTimeNum()); //限时结束时间
                    PrefsUtils.putInt("cut_off_num", bussData.getCutOffNum());  //离线可裁切点
                    PrefsUtils.putInt("cutTotalNum", bussData.getCutTotalNum());
                    PrefsUtils.putLong("sysDt", body.getData().getSysDt());

                    // Refreshes the flag that controls whether the count is shown and whether
                    // uploads report usage.
                    MyApp.printEnabled = bussData.getPrintEnabled();

                    LoadingHelper.getInstance().dismiss();
                    //更新打印点
                    updatePrintNum();
                    if (isToHome) {
                        finishEditActivities();
                    }
                }
            }
        });
    }


    /**
     * 上报打印扣次，连同离线保存的记录一起提交；
     * 上报失败时把本次的key（设备id_模板id_时间）追加到离线记录中
     */
    private void reportPrintUsage() {
        LogUtils.e("MainActivity", "扣掉次数------");

        try {
            ArrayList<String> orderInfo = new ArrayList<>();
            // The current time is formatted as 14 digits. It becomes the dt part of the key and
            // also goes into the JSON on its own.
            String dt = DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
            // The key has the form deviceId_iTempId_dt, for example "D1_7_" followed by the
            // 14-digit stamp. On failure it is stored offline in this form.
            String key = deviceId + "_" + iTempId + "_" + dt;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("keyId", key);
            jsonObject.put("productId", "" + iTempId);
            jsonObject.put("dt", dt);
            // The current print goes first, followed by every stored offline record, so one
            // request reports them all.
            orderInfo.add(jsonObject.toString());

            //离线存储的打印记录
            String strPrintOffNum = PrefsUtils.getString(deviceId + "print_off_num");
            if (null != strPrintOffNum) {
                if (!strPrintOffNum.isEmpty()) {
                    String[] spLit = strPrintOffNum.split(";");
                    if (null != spLit && spLit.length > 0) {
                        for (int i = 0; i < spLit.length; i++) {
                            String keyId = spLit[i];
                            String[] split = keyId.split("_");
                            // Only keys that split into exactly three "_" parts are resent. Part 1
                            // becomes productId and part 2 becomes dt.
                            if (null != split && 3 == split.length) {
                                JSONObject jsonObject2 = new JSONObject();
                                jsonObject2.put("keyId", keyId);
                                jsonObject2.put("productId", split[1]);
                                jsonObject2.put("dt", split[2]);
                                orderInfo.add(jsonObject2.toString());
                            }
                        }
                    }
                }
            }

            // ArrayList.toString joins the JSON object strings inside brackets with ", ". This
            // yields JSON array text such as [{...}, {...}].
            ServerApi.reducePrintCount(orderInfo.toString(), new BaseObserver<CustomBean>(this) {
                @Override
                public void onApiError(ApiException apiException) {
                    // Appends this print's key to the stored list, for example "a" becomes "a;" +
                    // key. An empty list becomes just the key, so the next balance check subtracts
                    // one more.
                    String strPrintOffNum = PrefsUtils.getString(deviceId + "print_off_num");
                    String strOffNum = key;
                    if (null != strPrintOffNum && !strPrintOffNum.isEmpty()) {
                        strOffNum = strPrintOffNum + ";" + key;
                    }
                    PrefsUtils.putString(deviceId + "print_off_num", strOffNum);
                    LoadingHelper.getInstance().dismiss();
                    finishEditActivities();


                }

                @Override
                public void onSuccess(CustomBean body) {
                    // Every stored record was sent in this batch, so the whole list is cleared.
                    PrefsUtils.putString(deviceId + "print_off_num", "");
                    //重新获取打印点
                    fetchUserInfo(true);

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存IP地址和端口
     */
    private void saveIpAndPort() {
        String ip = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();

        // 验证 IP 地址有效性
        boolean isValidIp = IpValidator.isValidIp(ip);
        // Each value is checked and saved on its own, so a valid IP is stored even when the port
        // is empty, and the reverse.
        if (!isValidIp) {
            ToastUtils.showLong(getString(R.string.msg_prit_ip_error));
        } else {
            PrefsUtils.putString("print_ip", ip);
        }

        // 验证 端口有效性
        boolean isValidPort = false;
        // The port is only checked for being non-empty; its digits and range are not checked.
        if (TextUtils.isEmpty(port)) {
            ToastUtils.showLong(getString(R.string.msg_prit_port_error));
        } else {
            isValidPort = true;
            PrefsUtils.putString("print_port", port);
        }

        // 如果 IP 地址有效且 端口不为空，提示用户保存成功
        if (isValidIp && isValidPort) {
            ToastUtils.showLong(getString(R.string.msg_prit_port));
        }
    }

    /**
     * 更新打印点数显示
     */
    private void updatePrintNum() {
        String strPrintOffNum = PrefsUtils.getString(deviceId + "print_off_num");
        int printOffNum = 0;
        if (null != strPrintOffNum && !strPrintOffNum.isEmpty()) {
            String[] spLit = strPrintOffNum.split(";");
            if (null != spLit && spLit.length > 0) {
                printOffNum = spLit.length;
            }
        }
        int printBalanceNum = PrefsUtils.getInt("print_balance_num");
        int printNum = printBalanceNum - printOffNum;
        // Clamped for display; for example, a balance of 1 with three offline keys shows 0.
        if (printNum < 0) {
            printNum = 0;
        }
        String printNumContent = getString(R.string.print_balance_num) + printNum;
        // The count is hidden whenever print points are disabled.
        int visibility = MyApp.printEnabled ? View.VISIBLE : View.GONE;

        tv_print_num.setVisibility(visibility);
        tv_print_num.setText(printNumContent);
    }


    /**
     * 校验IP和端口，通过后请求删除远程图片
     */
    private void verifyAndDeleteImage() {
        String ip = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();
        boolean isValid = IpValidator.isValidIp(ip);
        if (!isValid) {
            ToastUtils.showLong(getString(R.string.msg_prit_ip_error));
        } else {
            if (TextUtils.isEmpty(port)) {
                ToastUtils.showLong(getString(R.string.msg_prit_port_error));
            } else {
                // The loading dialog is shown here, and deleteRemoteImage's callbacks dismiss it.
                LoadingHelper.getInstance().show(PcPrentActivity.this, getString(R.string.u_msg_wait));
                deleteRemoteImage();

            }
        }
    }

    /**
     * 删除远程图片
     */
    private void deleteRemoteImage() {
        String ip = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();
        boolean isValid = IpValidator.isValidIp(ip);
        if (!isValid) {
            ToastUtils.showLong(getString(R.string.msg_prit_ip_error));
            return;
        }
        if (TextUtils.isEmpty(port)) {
            ToastUtils.showLong(getString(R.string.msg_prit_port_error));
            return;
        }

        // Waits up to 120 seconds for the connection to open.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).build();

        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("serialNo", "SY202008150X494O") //设备编号
                .addFormDataPart("productId", "6615")   //模板id
                .build();

        // Plain HTTP to the host and port typed into the two fields.
        String url = "http://" + ip + ":" + port + "/print/cloud/appDelImage";

        LogUtils2.warn("=====3:" + url);
        Request build = new Request.Builder().url(url).post(body).build();
        client.newCall(build).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp runs these callbacks off the main thread, so toasts and the dialog are
                // posted to the UI thread.
                runOnUiThread(() -> onDeleteFailed(e));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Any response that arrives, whatever its status, is shown as a successful
                // connection, and the IP and port are saved.
                runOnUiThread(() -> onDeleteSuccess());
                PrefsUtils.getString("print_ip");
                PrefsUtils.putString("print_ip", ip);
                PrefsUtils.putString("print_port", port);
            }

            private void onDeleteFailed(final IOException e) {
                LogUtils2.warn("=====deleteUserUploadImage:" + e.getMessage());
                ToastUtils.showLong(getString(R.string.connect_failed));
                LoadingHelper.getInstance().dismiss();
            }

            private void onDeleteSuccess() {
                LoadingHelper.getInstance().dismiss();
                ToastUtils.showLong(getString(R.string.connect_success));
            }
        });
    }

    /**
     * 上传图文件
     *
     * @param file 要上传的文件对象
     */
    private void uploadFile(final File file) {
        String ip = textIp.getText().toString().trim();
        String port = textProt.getText().toString().trim();
        boolean isValid = IpValidator.isValidIp(ip);
        if (!isValid) {
            return;
        }
        if (null == port || port.isEmpty()) {
            return;
        }

        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).build();

        // The file goes as an octet-stream part named "file" under its own name. serialNo and
        // productId carry deviceId and iTempId.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("serialNo", deviceId) //设备编号
                .addFormDataPart("productId", "" + iTempId)   //模板id
                .addFormDataPart("file", file.getName(), fileBody).build();

        String url = "http://" + ip + ":" + port + "/print/pcPrint/uploadFile";

        LogUtils2.warn("---+++++3:" + url);
        Request build = new Request.Builder().url(url).post(body).build();
        // Callbacks run on an OkHttp thread, so every UI update below is posted with
        // runOnUiThread.
        client.newCall(build).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils2.warn("---+++++6:");
                        ToastUtils.showLong(getString(R.string.u_msg_image_error));
                        LoadingHelper.getInstance().dismiss();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is expected to be JSON with a boolean "success" field.
                final String body = response.body().string();
                // The uploaded file is deleted only once the server reports a successful upload.

                LogUtils2.warn("---+++++5:" + body);
                LogUtils2.warn("===body" + body);
                try {
                    JSONObject bodyJson = new JSONObject(body);
                    bodyJson.optString("msg");
                    // A missing or non-boolean "success" reads as false, which counts as a failed
                    // upload.
                    boolean success = bodyJson.optBoolean("success");
                    if (success) {
                        file.delete();
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With print points enabled, reportPrintUsage takes over, and its
                            // callbacks dismiss the dialog and close the editing screens.
                            // Otherwise both happen here.
                            if (success) {
                                if (MyApp.printEnabled) {
                                    reportPrintUsage();
                                } else {
                                    finishEditActivities();
                                    LoadingHelper.getInstance().dismiss();
                                }

                                // Shown on every successful upload, whether or not usage is
                                // reported.
                                ToastUtils.showLong(getString(R.string.back_to_home));
                            } else {
                                ToastUtils.showLong(getString(R.string.msg_upload_file));
                                LoadingHelper.getInstance().dismiss();
                            }
                        }
                    });

                } catch (JSONException e) {
                    // A body that is not JSON gets the same message as a failed upload, and the
                    // file is kept.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showLong(getString(R.string.msg_upload_file));
                            LoadingHelper.getInstance().dismiss();
                        }
                    });
                }
            }

        });
    }

}
