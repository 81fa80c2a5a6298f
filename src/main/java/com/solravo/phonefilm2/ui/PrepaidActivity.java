/*
 * Screen for redeeming prepaid codes and viewing the current cut quota. On setup it reads the
 * stored cut type and counters from preferences to fill the quota and validity labels, and posts a
 * page request whose bussData entries become rows under a fixed list header. Pressing the change
 * button either writes the typed or scanned text to the Bluetooth connection, when it looks like a
 * device command, or looks it up on the server. A found code is kept in redeemBean and shown in a
 * dialog; on confirmation it is submitted, and a second dialog reports the activation. The
 * activity adds itself to MainActivity.activityStack on creation and removes itself on destroy, so
 * the title bar's home button can finish every stacked screen.
 */
package com.solravo.phonefilm2.ui;

import com.zh.common.base.BaseApplication;
import app.api.ApiPath;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.QrManager;

import cn.bertsir.zbar.QrConfig;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.DayStatsBean;
import com.solravo.phonefilm2.net.bean.RedeemCodeBean;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.base.CustomBean;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.common.view.TitleBarView;

import app.http.BaseObserver;
import app.util.PrefsUtils;
import ui.dialog.MessageDialog;
import com.blankj.utilcode.util.TimeUtils;
import app.cut.adapter.DayStatsAdapter;
import app.bluetooth.BluetoothManager;
import app.api.ServerApi;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/prepaid")
public class PrepaidActivity extends BaseActivity {

    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.etCode)
    public EditText etCode;
    @BindView(R.id.cut_total)
    public TextView cut_total;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvScan)
    public ImageView tvScan;

    private Map<String, Object> params = new HashMap<>();
    private DayStatsAdapter adapter;
    /**
     * Backing list for the adapter; it is cleared and refilled on each successful page response,
     * so rows never pile up across loads.
     */
    private List<DayStatsBean.DataBean.BussDataBean> dayStats = new ArrayList<>();
    /**
     * Last code returned by checkRedeemCode. Both dialogs and onActivateConfirmed read it, so they
     * must only run after a successful lookup has set it.
     */
    private RedeemCodeBean.DataBean.BussDataBean redeemBean;


    @Override
    public void initView(Bundle savedInstanceState) {
        // Paired with the removal in onDestroy. While the activity is registered, the home button
        // in the title bar finishes it along with the other stacked activities.
        MainActivity.activityStack.add(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prepaid;
    }

    @Override
    public void initData() {

        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // Finishes every activity in the shared stack, this one included, instead of opening a
        // particular screen.
        title.setRightImageClickListener(v -> {
            for (Activity activity : MainActivity.activityStack) {
                activity.finish();
            }
        });

        // Starts the asynchronous page request; its callback fills the adapter that is set up
        // below.
        loadDayStats();

        // The list is loaded once with a fixed page size, so pull-to-refresh and load-more are
        // both turned off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        adapter = new DayStatsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        //创建列表头部
        View header = LayoutInflater.from(getContext()).
                inflate(R.layout.item_day_month, (ViewGroup) recyclerView.getParent(), false);
        TextView tv_incise = (TextView) header.findViewById(R.id.tv_incise);
        TextView tv_number = (TextView) header.findViewById(R.id.tv_number);

        // Header labels for the two columns filled by parseDayStatsItem: the code, then its use
        // count.
        tv_incise.setText(getString(R.string.u_record_no));
        tv_number.setText(getString(R.string.u_record_num));
        //添加头部
        adapter.addHeaderView(header);

        // The scan icon keeps its layout visibility unless the QRCODE flag is stored as true.
        boolean isQrcode = PrefsUtils.getBoolean("QRCODE");
        if (isQrcode) {
            tvScan.setVisibility(View.VISIBLE);
        }

        // A cut_type of "0" shows the stored validity range, formatted yyyy-MM-dd and joined with
        // a colon, and takes the quota from cutTotalNum. Any other value leaves tv_time untouched
        // and reads cut_all_num.
        String cutType = PrefsUtils.getString("cut_type");
        int useNum = 0;
        if ("0".equals(cutType)) {
            long startTime = PrefsUtils.getLong("cut_start_time");
            long endTime = PrefsUtils.getLong("cut_end_time");
            String text = getResources().getText(R.string.u_prpaid_indate) + TimeUtils.millis2String(startTime, "yyyy-MM-dd") + ":" + TimeUtils.millis2String(endTime, "yyyy-MM-dd");
            tv_time.setText(text);
            useNum = PrefsUtils.getInt("cutTotalNum");
        } else {
            useNum = PrefsUtils.getInt("cut_all_num");
        }
        // Negative counters display as zero; for example, a stored -3 shows "0".
        if (useNum < 0) {
            useNum = 0;
        }
        cut_total.setText(useNum + "");
    }

    /**
     * Looks up the typed code on the server, and sends nothing when the device is offline. A
     * server error is shown as a toast. A response without data or bussData does nothing, so no
     * dialog appears.
     */
    private void checkRedeemCode() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(getString(R.string.no_network));
            return;
        }
        String code = etCode.getText().toString().trim();

        ServerApi.findRedeemCodeDetail(code, new BaseObserver<RedeemCodeBean>(PrepaidActivity.this) {
            @Override
            public void onApiError(ApiException e) {
                ToastUtils.showLong(e.getMessage());
            }

            @Override
            public void onSuccess(RedeemCodeBean customBean) {
                if (customBean != null && customBean.getData() != null) {
                    if (customBean.getData().getBussData() != null) {
                        RedeemCodeBean.DataBean.BussDataBean bussDataBean = customBean.getData().getBussData();
                        redeemBean = bussDataBean;
                        showActivationDialog();
                    }
                }
            }
        });
    }

    /**
     * Builds the lookup dialog. The message is the per-count or monthly template with the use
     * count filled in, followed by the activation-state text. A state of "n", in any case, gives
     * an activate button and a cancel button. Any other state gives a close button and passes null
     * as the cancel label.
     */
    private void showActivationDialog() {
        StringBuffer stringBuffer = new StringBuffer();
        String lang = Locale.getDefault().getLanguage();

        String cutType = PrefsUtils.getString("cut_type");
        if ("1".equals(cutType)) {//按次数充值
            // The count is passed as a string, so a useNum of 50 fills the template's placeholder
            // with "50".
            stringBuffer.append(String.format(getString(R.string.home_prepaid_inactive), redeemBean.getUseNum() + ""));
            stringBuffer.append(redeemBean.getState().equalsIgnoreCase("n") ? getString(R.string.home_prepaidactivationed2) : getString(R.string.home_prepaidactivationed));
        } else {//按月充值
            stringBuffer.append(String.format(getString(R.string.home_prepaid_inactive_monthly), redeemBean.getUseNum() + ""));
            stringBuffer.append(redeemBean.getState().equalsIgnoreCase("n") ? getString(R.string.home_prepaidactivationed2) : getString(R.string.home_prepaidactivationed));
        }


        MessageDialog dialog = new MessageDialog.MessageBuilder(getContext())
                .setTitle(getString(R.string.home_prepaid_phone_number))
                .setMessage(stringBuffer.toString())
                .setConfirmButton(
                        redeemBean.getState().equalsIgnoreCase("n") ?  getString(R.string.home_prepaidactivation) : getString(R.string.home_prepaid_close),
                        (dialog1, which) -> onActivateConfirmed(dialog1, which))
                .setCancelButton(
                        redeemBean.getState().equalsIgnoreCase("n") ? getString(R.string.home_prepaid_cacenl) :null,
                        (dialog1, which) -> dialog1.dismiss())
                .create();
        dialog.show();
    }

    /**
     * Reports a finished activation. It chooses the per-count or monthly template by cut_type and
     * offers only a close button.
     */
    private void showInactiveDialog() {

        StringBuffer stringBuffer = new StringBuffer();
        String lang = Locale.getDefault().getLanguage();

        String cutType = PrefsUtils.getString("cut_type");
        if ("1".equals(cutType)) {//按次数充值
            stringBuffer.append(String.format(getString(R.string.home_prepaid_inactived), redeemBean.getUseNum() + ""));
        } else {//按月充值
            stringBuffer.append(String.format(getString(R.string.home_prepaid_inactived_monthly), redeemBean.getUseNum() + ""));
        }


        MessageDialog dialog = new MessageDialog.MessageBuilder(getContext())
                .setTitle(getString(R.string.home_prepaid_phone_number))
                .setMessage(stringBuffer.toString())
                .setConfirmButton(getString(R.string.home_prepaid_close), (dialog1, which) -> dialog1.dismiss())
                .create();
        dialog.show();
    }

    /**
     * The same confirm button acts as close for codes whose state is not "n", so the state is
     * checked again and only unactivated codes are submitted.
     */
    private void onActivateConfirmed(final DialogInterface dialog, int which) {
        dialog.dismiss();
        if (redeemBean.getState().equalsIgnoreCase("n")) {
            submitActivation();
        }
    }

    /**
     * Sends the text currently in the input field, not the code stored in redeemBean, so editing
     * the field between lookup and confirm changes what is submitted. The field is cleared and the
     * result dialog shown only when bussData is true.
     */
    private void submitActivation() {
        ServerApi.scanUseCount(etCode.getText().toString().trim(), new BaseObserver<CustomBean>(PrepaidActivity.this, true) {
            @Override
            public void onApiError(ApiException e) {
                ToastUtils.showLong(e.getMessage());
            }

            @Override
            public void onSuccess(CustomBean customBean) {
                if (customBean != null) {
                    if (customBean.getData() != null) {
                        if (customBean.getData().isBussData()) {
                            etCode.setText("");
                            showInactiveDialog();
                        }
                    }
                }
            }
        });
    }

    /**
     * Posts page 1 with a page size of 100 to the redeem-code page path, with the stored sessionId
     * header and this activity as the request tag. Only a non-empty body whose status is exactly
     * "success" replaces the list, and entries past the first 100 are never requested.
     */
    private void loadDayStats() {

        try {
            JSONObject object = new JSONObject();
            object.put("pageIndex", 1);
            object.put("pageSize", 100);

            PostRequest<String> postRequest = OkGo.<String>post(BaseApplication.processName + ApiPath.REDEEM_CODE_PAGE).
                    tag(this)
                    .headers("sessionId", PrefsUtils.getString("sessionId"))
                    .upJson(object);

            postRequest.execute(new com.lzy.okgo.callback.StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    if (TextUtils.isEmpty(body)) {
                        return;
                    }
                    try {
                        JSONObject jb = new JSONObject(body);
                        String status = jb.optString("status");
                        if (TextUtils.isEmpty(status)) {
                            return;
                        }
                        if (!status.equals("success")) {
                            return;
                        }
                        JSONObject data = jb.optJSONObject("data");
                        JSONArray bussData = data.optJSONArray("bussData");
                        // The list is cleared only after the status check, so a failed response
                        // leaves the earlier rows on screen. A success with no entries empties the
                        // list.
                        dayStats.clear();
                        if (bussData != null && bussData.length() > 0) {
                            for (int i = 0; i < bussData.length(); i++) {
                                JSONObject jsonObject = bussData.getJSONObject(i);
                                DayStatsBean.DataBean.BussDataBean bean = parseDayStatsItem(jsonObject);

                                dayStats.add(bean);
                            }
                        }

                        adapter.setNewData(dayStats);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            // Reached only if building the request JSON fails; in that case no request is sent.
            e.printStackTrace();
        }

    }

    /**
     * Maps one entry. useNum becomes the count and code goes into the date field, so each row
     * shows a code and its use number. A null entry yields null.
     */
    private DayStatsBean.DataBean.BussDataBean parseDayStatsItem(JSONObject jsonObject) {
        DayStatsBean.DataBean.BussDataBean bean = null;
        if (jsonObject != null) {
            bean = new DayStatsBean.DataBean.BussDataBean();
            bean.setCount(jsonObject.optInt("useNum"));
            bean.setDate(jsonObject.optString("code"));
        }
        return bean;
    }

    @Override
    public void onDestroy() {
        // Removed before the superclass teardown so the home button never finishes an activity
        // that is already destroyed.
        MainActivity.activityStack.remove(this);
        super.onDestroy();
    }

    /**
     * Both ids are wired to this method by the view binding. For tvChange, an empty field only
     * shows a prompt. Text that contains "BD:" or "STR=", starts with ";" or is shorter than 10
     * characters is written to Bluetooth with a trailing ";"; anything else is looked up as a
     * redeem code. For example, "ABC" is sent as "ABC;", while a 12-character code without those
     * markers goes to checkRedeemCode.
     */
    @OnClick({R.id.tvChange, R.id.tvScan})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tvChange:
                final String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLong(getString(R.string.home_prepaid_activation_code));
                    return;
                }
                // The empty check above guarantees at least one character for substring(0, 1).
                if (code.contains("BD:") || code.contains("STR=") || code.substring(0, 1).equals(";") || code.length() < 10) {
                    new Thread() {

                        @Override
                        public void run() {
                            super.run();
                            String codemessgae = code + ";";
                            // The write runs on a new thread rather than the click handler's
                            // thread.
                            BluetoothManager.getInstance().connection.write(codemessgae.getBytes());
                            ToastUtils.showLong(getString(R.string.set_text_20));
                        }
                    }.start();
                } else {
                    checkRedeemCode();
                }

                break;
            case R.id.tvScan:
                startScan();
                break;
        }
    }

    /**
     * Configures the scanner with a centred scan area, a torch button, the sound from
     * R.raw.qrcode, auto zoom and a black title bar, then starts it. The decoded text reaches the
     * input field through onScanResult.
     */
    private void startScan() {
        QrConfig qrConfig = new QrConfig.Builder()
                .setDesText("请将二维码放入扫描框内！")
                .setShowDes(false)
                .setShowLight(true)
                .setShowTitle(true)
                .setShowAlbum(false)
                .setNeedCrop(false)
                .setCornerColor(Color.parseColor("#FFFFFF"))
                .setLineColor(Color.parseColor("#E42E30"))
                .setLineSpeed(3000)
                .setScanType(3)
                .setScanViewType(1)
                .setCustombarcodeformat(13)
                .setPlaySound(true)
                .setDingPath(R.raw.qrcode)
                .setIsOnlyCenter(true)
                .setTitleText(getString(R.string.home_prepaid_scan))
                .setTitleBackgroudColor(ContextCompat.getColor(getContext(), R.color.black))
                .setTitleTextColor(-1)
                .setShowZoom(false)
                .setAutoZoom(true)
                .setScreenOrientation(1)
                .create();

        QrManager.getInstance().init(qrConfig).startScan(this, result -> onScanResult(result));
    }

    /**
     * Only fills the input field; the user still has to press the change button to redeem the code
     * or send it on.
     */
    private void onScanResult(String result) {
        Log.e(className, "onScanSuccess: " + result);
        etCode.setText(result);
    }

}
