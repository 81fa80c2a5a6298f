/*
 * Screen for redeeming print codes. A code is typed in or filled by a QR scan, then looked up with
 * findPrintCodeDetail. The returned detail is kept in redeemBean and shown in a dialog; only when
 * its state is "n" can the user confirm, which sends the code to scanPrintCount and then shows a
 * second dialog. Both server calls reread etCode, so the field decides what is sent. Separately,
 * initData posts one page of up to 100 records into a list under a header row, and the activity
 * stays in MainActivity.activityStack while alive.
 */
package com.solravo.phonefilm2.ui;

import com.zh.common.base.BaseApplication;
import app.api.ApiPath;
import android.annotation.SuppressLint;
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
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.DayStatsBean;
import com.solravo.phonefilm2.net.bean.RedeemCodeBean;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.base.CustomBean;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.common.view.TitleBarView;

import app.http.BaseObserver;
import app.util.PrefsUtils;
import ui.dialog.MessageDialog;
import app.cut.adapter.DayStatsAdapter;
import app.api.ServerApi;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/recharge/print")
public class PrintRechargeActivity extends BaseActivity {

    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.etCode)
    public EditText etCode;
    @BindView(R.id.cut_total_tip)
    public TextView cut_total_tip;
    @BindView(R.id.cut_total)
    public TextView cut_total;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvScan)
    public ImageView tvScan;

    private DayStatsAdapter adapter;
    /**
     * Detail from the last successful lookup. Both dialogs and the confirm handler read it, so
     * they only make sense after submitRedeemCode has filled it.
     */
    private RedeemCodeBean.DataBean.BussDataBean redeemBean;

    private Map<String, Object> requestParams = new HashMap<>();
    /**
     * Single list instance that loadRecords clears and refills on each successful response before
     * giving it to the adapter.
     */
    private List<DayStatsBean.DataBean.BussDataBean> records = new ArrayList<DayStatsBean.DataBean.BussDataBean>();

    /**
     * Maps one record from the list response: useNum becomes the count and code goes into the date
     * field, so each row shows the code where the adapter shows a date. Null input gives null.
     */
    private DayStatsBean.DataBean.BussDataBean parseStatsBean(JSONObject dto) {
        if (dto != null) {
            DayStatsBean.DataBean.BussDataBean bean = new DayStatsBean.DataBean.BussDataBean();
            bean.setCount(dto.optInt("useNum"));
            bean.setDate(dto.optString("code"));
            return bean;
        }
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Added here and removed in onDestroy, so the shared stack holds this activity only while
        // it is alive.
        MainActivity.activityStack.add(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_print_recharge;
    }

    @Override
    public void initData() {
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // Finishes every activity currently in the shared stack, this one included, closing them
        // all at once.
        title.setRightImageClickListener(view -> {
            for(Activity activity : MainActivity.activityStack) {
                activity.finish();
            }
        });
        // The response is handled in a callback that uses adapter, which is assigned below; this
        // relies on the callback running after initData has finished.
        loadRecords();
        // Refresh and load-more are both off, so the list only ever shows the one page fetched
        // here.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        adapter = new DayStatsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
        // The RecyclerView's parent is passed only for layout params, with attach set to false;
        // the adapter then places the view above the rows as column titles.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.item_day_month,
                (ViewGroup) recyclerView.getParent(), false);
        TextView tv_incise = header.findViewById(R.id.tv_incise);
        TextView tv_number = header.findViewById(R.id.tv_number);
        tv_incise.setText(getString(R.string.u_record_no));
        tv_number.setText(getString(R.string.u_record_num));
        adapter.addHeaderView(header);

        // The scan button keeps its layout visibility unless the QRCODE preference is true.
        if(PrefsUtils.getBoolean("QRCODE")) {
            tvScan.setVisibility(View.VISIBLE);
        }

        cut_total_tip.setText(getString(R.string.av_device_print)+getString(R.string.time));
        // The shown number is print_total_num minus print_balance_num. For example, a total of 50
        // and a stored balance of 20 displays 30.
        int current = PrefsUtils.getInt("print_balance_num");
        int total = PrefsUtils.getInt("print_total_num");
        int balance = total - current;
        cut_total.setText(String.valueOf(balance));
    }

    private void startQrScan() {
        // Scanner look and behaviour for the QR library. The description text is set but not
        // shown, because setShowDes is false.
        QrConfig config = new QrConfig.Builder()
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

        // The result comes back through onScanSuccess, which only fills the text field; the user
        // still taps the change button to submit.
        QrManager.getInstance().init(config).startScan(this, this::onScanSuccess);
    }

    @OnClick({R.id.tvScan, R.id.tvChange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvScan:
                startQrScan();
                break;
            case R.id.tvChange:
                // Empty or whitespace-only input shows a prompt and makes no server call.
                // submitRedeemCode rereads and trims the field itself.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showLong(getString(R.string.home_prepaid_activation_code));
                    return;
                }
                submitRedeemCode();
                break;
        }
    }

    private void onScanSuccess(String result) {
        Log.e(className, "onScanSuccess: " + result);
        // Scanned text replaces whatever was typed and is not trimmed here; trimming happens on
        // submit.
        etCode.setText(result);
    }

    private void submitRedeemCode() {
        String code = etCode.getText().toString().trim();
        ServerApi.findPrintCodeDetail(code, new BaseObserver<RedeemCodeBean>(this) {
            @Override
            public void onApiError(ApiException e) {
                ToastUtils.showLong(e.getMessage());
            }

            @Override
            public void onSuccess(RedeemCodeBean customBean) {
                // If any level of the response is missing, nothing happens: redeemBean keeps its
                // previous value and no dialog opens.
                if (customBean != null && customBean.getData() != null && customBean.getData().getBussData() != null) {
                    redeemBean = customBean.getData().getBussData();
                    showActivationDialog();
                }
            }
        });
    }

    @SuppressLint("StringFormatInvalid")
    private void showActivationDialog() {
        String text = "";
        // Arabic gets the prompt without the use count. Other locales put getUseNum() into the
        // string's placeholder, so a useNum of 5 fills the slot with "5".
        if (Locale.getDefault().getLanguage().equals("ar")) {
            text = getString(R.string.home_prepaid_inactive) + " : "
                    + (redeemBean.getState().equalsIgnoreCase("n")? getString(R.string.home_prepaidactivationed2) : getString(R.string.home_prepaidactivationed));
        } else {
            text = String.format(getString(R.string.home_prepaid_inactive), "" + redeemBean.getUseNum())
                    + (redeemBean.getState().equalsIgnoreCase("n")? getString(R.string.home_prepaidactivationed2) : getString(R.string.home_prepaidactivationed));
        }

        new MessageDialog.MessageBuilder(getContext())
                .setTitle(getString(R.string.home_prepaid_phone_number))
                .setMessage(text)
                .setConfirmButton(redeemBean.getState().equalsIgnoreCase("n")? getString(R.string.home_prepaidactivation) : getString(R.string.home_prepaid_close), this::onActivateConfirm)
                .setCancelButton(redeemBean.getState().equalsIgnoreCase("n")? getString(R.string.home_prepaid_cacenl) : null, (dialog, which) -> dialog.dismiss())
                .create()
                .show();

    }

    /**
     * Runs for either confirm label, but only state "n" goes on to activation; otherwise the
     * dialog just closes.
     */
    private void onActivateConfirm(DialogInterface dialog, int id) {
        dialog.dismiss();
        if (redeemBean.getState().equalsIgnoreCase("n")) {
            submitActivation();
        }

    }

    private void submitActivation() {
        // Reads the field again instead of reusing the looked-up code, so text edited between
        // lookup and confirm is what gets sent.
        String code = etCode.getText().toString().trim();
        ServerApi.scanPrintCount(code, new BaseObserver<CustomBean>(this, true) {
            @Override
            public void onApiError(ApiException e) {
                ToastUtils.showLong(e.getMessage());
            }

            @Override
            public void onSuccess(CustomBean customBean) {
                // Success needs bussData to be true. Clearing the field then means a repeat tap on
                // change is stopped by the empty check.
                if (customBean != null && customBean.getData() != null && customBean.getData().isBussData()) {
                    etCode.setText("");
                    showInactiveDialog();
                }
            }
        });
    }

    @SuppressLint("StringFormatInvalid")
    private void showInactiveDialog() {
        String text = "";
        if (Locale.getDefault().getLanguage().equals("ar")) {
            text = getString(R.string.home_prepaid_inactived);
        } else {
            // Same locale split as showActivationDialog. The count comes from the detail fetched
            // before activation, not from the activation response.
            text = String.format(getString(R.string.home_prepaid_inactived), "" + redeemBean.getUseNum());
        }

        new MessageDialog.MessageBuilder(getContext())
                .setTitle(getString(R.string.home_prepaid_phone_number))
                .setMessage(text)
                .setConfirmButton(getString(R.string.home_prepaid_close), (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    private void loadRecords() {
        try {
            JSONObject params = new JSONObject();
            // Only the first page of at most 100 records is requested; later records are never
            // shown.
            params.put("pageIndex", 1);
            params.put("pageSize", 100);
            // The URL is the application's processName joined with the path. The stored sessionId
            // goes in a header, and tag(this) ties the request to this activity.
            OkGo.<String>post(BaseApplication.processName + ApiPath.PRINT_CODE_PAGE)
                    .tag(this)
                    .headers("sessionId", PrefsUtils.getString("sessionId"))
                    .upJson(params)
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Response<String> response) {
                            // Failures change nothing, so the list keeps whatever it showed
                            // before.
                            super.onError(response);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            if (TextUtils.isEmpty(body)) {
                                return;
                            }

                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                String status = jsonObject.optString("status");
                                // Only a status of "success" touches the list; other statuses and
                                // unparsable bodies leave the earlier rows in place.
                                if (!TextUtils.isEmpty(status) && status.equals("success")) {
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    JSONArray jsonArray = data.optJSONArray("bussData");
                                    // Clearing before refilling makes a reload replace rows
                                    // instead of appending. A missing or empty array leaves an
                                    // empty list.
                                    records.clear();
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonData = jsonArray.getJSONObject(i);
                                            DayStatsBean.DataBean.BussDataBean bean = parseStatsBean(jsonData);
                                            records.add(bean);
                                        }
                                    }

                                    // The adapter receives the same list object that later loads
                                    // clear and refill.
                                    adapter.setNewData(records);
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Removed before super so the home action never finishes an activity that is already being
        // destroyed.
        MainActivity.activityStack.remove(this);
        super.onDestroy();
    }
}
