/*
 * Shows the app's current version and the device's stored version. It looks up the newest PG entry
 * for this agent and device type, and puts the device-update and app-update screens behind a
 * password dialog. initData starts the lookup and fills the current-version labels, and the
 * network reply fills the new-version, status and content labels. Like the statistics screen, it
 * registers in MainActivity.activityStack so the home button can close it along with the others.
 */
package com.solravo.phonefilm2.ui;

import com.zh.common.base.BaseApplication;
import app.api.ApiPath;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.DeviceUpdateBean;
import com.solravo.phonefilm2.net.bean.UpdateAppBody;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.common.view.TitleBarView;

import app.http.BaseObserver;
import app.util.AppUtils;
import app.util.PrefsUtils;
import app.api.ServerApi;
import app.config2.widget.PrintDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/app/setting/update")
public class UpdateActivity extends BaseActivity {

    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.tv_update)
    public TextView tv_update;
    @BindView(R.id.tv_newVer)
    public TextView tv_newVer;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.tv_cur_ver)
    public TextView tv_cur_ver;
    @BindView(R.id.tv_dev_update)
    public TextView tv_dev_update;
    @BindView(R.id.tv_dev_newVer)
    public TextView tv_dev_newVer;
    @BindView(R.id.tv_dev_content)
    public TextView tv_dev_content;
    @BindView(R.id.tv_dev_cur_ver)
    public TextView tv_dev_cur_ver;
    @BindView(R.id.tv_appUpdate)
    public View tv_appUpdate;
    @BindView(R.id.tv_deviceUpdate)
    public View tv_deviceUpdate;

    private BaseActivity parentActivity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    public void initData() {
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // Finishes every activity in the shared stack, this one included.
        title.setRightImageClickListener(v -> {
            for (Activity activity : MainActivity.activityStack) {
                activity.finish();
            }
        });

        buildUpdateAppBody();
        fetchDevicePgInfo();
        tv_cur_ver.setText(getString(R.string.u_update_appver) + "：" + AppUtils.getVersionName(getContext()));
        // The device version comes from the HVER preference, not from a live query.
        String HVER = PrefsUtils.getString("HVER");
        tv_dev_cur_ver.setText(getString(R.string.u_update_dver) + "：" + HVER);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        MainActivity.activityStack.add(this);
    }

    @Override
    public void onDestroy() {
        MainActivity.activityStack.remove(this);
        super.onDestroy();
    }

    /**
     * Requests the first page of up to 20 agent device updates with type 1 and state y. It shows
     * the first entry's file name as the new device version, or a no-update message when the page
     * is empty; errors are only logged.
     */
    private void fetchDeviceUpdateInfo() {
        String agentId = PrefsUtils.getString("agentId");
        Map<String, Object> map = new HashMap<>();
        map.put("agentId", agentId);//代理商ID
        map.put("pageIndex", 1);//页码
        map.put("pageSize", 20);//每页条数
        map.put("gmtModifiedDESC ", true);
        map.put("type", 1);
        map.put("state", "y");
        ServerApi.updateDevice(map, new BaseObserver<DeviceUpdateBean>(this) {
            @Override
            public void onApiError(ApiException apiException) {
                LogUtils.d("okhttp", apiException.getMessage());
            }

            @Override
            public void onSuccess(DeviceUpdateBean bean) {
                if (null != bean && bean.getData().getBussData() != null && bean.getData().getBussData().size() > 0) {
                    DeviceUpdateBean.DataBean.BussDataBean dataBean = bean.getData().getBussData().get(0);

                    tv_dev_newVer.setText(getString(R.string.u_update_dnew) + dataBean.getFileName());
                    tv_dev_update.setText(getString(R.string.u_update_ok));
                } else {
                    tv_dev_update.setText(getString(R.string.u_update_nook));
                }
            }
        });
    }

    private void buildUpdateAppBody() {
        UpdateAppBody body = new UpdateAppBody();
        body.setPageSize(10);
        body.setPageIndex(1);
        body.setAgentId(PrefsUtils.getString("agentId"));
        body.setType("5");
        body.setVersion(AppUtils.getVersionCode(getContext()) + "");
    }

    /**
     * Builds a JSON query from stored preferences and posts it, with the stored sessionId header,
     * to processName plus the PG page path. The reply is parsed by hand rather than through
     * ServerApi.
     */
    private void fetchDevicePgInfo() {
        try {
            String agentId = PrefsUtils.getString("agentId");
            String pgType = PrefsUtils.getString("PGHEAD");
            String HVER = PrefsUtils.getString("HVER");
            JSONObject object = new JSONObject();
            object.put("agentId", agentId);
            object.put("pageIndex", 1);
            object.put("pageSize", 20);
            object.put("gmtModifiedDESC ", true);
            // One particular stored HVER value is sent as type V9; any other value is sent
            // unchanged as the type.
            if (HVER.equals("20190810")) {
                object.put("type", "V9");
            } else {
                object.put("type", HVER);
            }
            object.put("pgType", pgType);//PG型号
            object.put("state", "y");

            PostRequest request = OkGo.post(BaseApplication.processName + ApiPath.DEVICE_PG_PAGE)
                    .tag(this)
                    .headers("sessionId", PrefsUtils.getString("sessionId"));
            // Tagging with this activity lets OkGo find or cancel the request by that tag.
            request.upJson(object).execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    // A network error changes nothing on screen.
                    super.onError(response);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    String json = response.body();
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String status = jsonObject.optString("status");
                        // Only a status of exactly "success" with a non-empty data.bussData array
                        // updates the labels, using element 0, as in
                        // {"status":"success","data":{"bussData":[{"name":..,"content":..}]}}.
                        if (!TextUtils.isEmpty(status) && status.equals("success")) {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (null != dataObject) {
                                JSONArray jsonArray = dataObject.optJSONArray("bussData");
                                if (null != jsonArray && jsonArray.length() > 0) {
                                    JSONObject object = jsonArray.optJSONObject(0);
                                    if (null != object) {
                                        String content = object.optString("content");
                                        String name = object.optString("name");
                                        tv_dev_newVer.setText(getString(R.string.u_update_dnew) + (null == name ? " " : name));
                                        tv_dev_update.setText(getString(R.string.u_update_ok));
                                        tv_dev_content.setText(content == null ? "" : content);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed reply is logged and leaves the labels unchanged.
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            // If building the query fails, no request is sent.
            e.printStackTrace();
        }
    }

    private void confirmPassword(EditText et_password, int type, PrintDialog dialog, View v) {
        // The entry must equal a fixed code. A wrong or empty entry shows a toast and keeps the
        // dialog open for another try.
        if (TextUtils.isEmpty(et_password.getText()) || !et_password.getText().toString().equals("1212")) {
            ToastUtils.showLong(getString(R.string.password_err));
            return;
        }
        // type picks the target: 1 opens device update with the agent id, 2 opens app update, and
        // any other value opens the system privacy settings as a sub-setting.
        if (1 == type) {
            Bundle bundle = new Bundle();
            bundle.putString("agentId", PrefsUtils.getString("agentId"));
            navigateTo("/app/update_device", bundle);
        } else if (2 == type) {
            navigateTo("/app/updateApp");
        } else {
            Intent intent = new Intent(Settings.ACTION_PRIVACY_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra(":settings:show_fragment_as_subsetting", true);
            startActivity(intent);
        }
        // The dialog is dismissed only after a correct entry has started navigation.
        dialog.dismiss();
    }

    /**
     * Inflates a fresh layout for each dialog. The title uses the same type codes as
     * confirmPassword.
     */
    private void showConfirmDialog(int type) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_updata_tip, null);
        EditText et_password = (EditText) view.findViewById(R.id.et_password);
        Button bt_back = (Button) view.findViewById(R.id.bt_back);
        Button bt_next = (Button) view.findViewById(R.id.bt_next);
        PrintDialog dialog = new PrintDialog(this, this);
        dialog.setView(view);

        if (2 == type) {
            dialog.setTitle(getString(R.string.device_msg_src10));
        } else if (1 == type) {
            dialog.setTitle(getString(R.string.ui_update_device));
        } else {
            dialog.setTitle(getString(R.string.restore_factory));
        }
        dialog.show();

        //dialog宽度为屏幕的85%
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // For example, a screen 1080 pixels wide gives a dialog 918 pixels wide.
        lp.width = (int) (widthPixels * 0.85);
        dialogWindow.setAttributes(lp);
        bt_back.setOnClickListener(v -> dialog.dismiss());
        // Both listeners capture the same EditText and dialog, so each press of Next rechecks the
        // current text.
        bt_next.setOnClickListener(v -> confirmPassword(et_password, type, dialog, v));
    }

    @OnClick({R.id.tv_deviceUpdate, R.id.tv_appUpdate})
    public void onViewClicked(View view) {
        // App update maps to type 2 and device update to type 1, matching the branches in
        // showConfirmDialog and confirmPassword.
        switch (view.getId()) {
            case R.id.tv_appUpdate:
                showConfirmDialog(2);
                break;
            case R.id.tv_deviceUpdate:
                showConfirmDialog(1);
                break;
        }
    }
}
