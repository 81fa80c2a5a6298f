/*
 * Lets the user pick a firmware package from a paged server list and push it to a
 * Bluetooth-connected device. initView joins MainActivity.activityStack, registers for EventBus
 * and builds the adapter over beanList. initData then wires refresh, paging and selection, and
 * loadDeviceList refills beanList. Tapping update downloads the chosen file into MyApp.downloadDir
 * and sends a device code read from that file. PgStateEvent states posted on EventBus then drive
 * the button text, the loading dialog and the file transfer itself. onDestroy undoes the
 * registrations and stops the Bluetooth connection.
 */
package com.solravo.phonefilm2.ui;

import com.zh.common.base.BaseApplication;
import app.api.ApiPath;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.DeviceUpdateBean;
import com.solravo.phonefilm2.util.SendBluetoothService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.common.view.TitleBarView;

import app.http.BaseObserver;
import app.util.LogUtils2;
import app.util.PrefsUtils;
import ui.dialog.LoadingDialog;
import app.cut.adapter.DeviceUpdateAdapter;
import app.api.ServerApi;
import app.bluetooth.PgStateEvent;
import app.bluetooth.Outcome;
import app.bluetooth.BluetoothManager;
import app.bluetooth.PermissionChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备固件升级界面
 */

@Route(path = "/app/update_device")
public class UpdateDeviceActivity extends BaseActivity {
    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvNoData)
    public TextView tvNoData;

    /**
     * Filled from the "agentId" intent extra when ARouter injects this activity; loadDeviceList
     * sends the value stored in preferences instead.
     */
    @Autowired
    public String agentId;

    private DeviceUpdateAdapter adapter;
    @BindView(R.id.tvUpdate)
    public TextView tvUpdate;
    /**
     * Set each time update is tapped, to the download directory plus the file name taken from the
     * selected item's path.
     */
    private String filePath = "";//固件下载后保存的路径

    private boolean downloaded = false;//固件是否下载完毕
    private String fileUrl = "";   //固件下载地址
    private String fileSuffix = "";//下载文件的后缀
    private String savedPath = "";//固件的路径
    /**
     * Starts empty, so resolveDeviceCode takes the code from the downloaded file unless this has
     * been given a value.
     */
    private String deviceCode = "";//设备码

    private LoadingDialog loadingDialog;
    /**
     * Set by tapping a list item; the update button does nothing while it is null.
     */
    private DeviceUpdateBean.DataBean.BussDataBean selectedBean;//当前选中的列表项

    private List<DeviceUpdateBean.DataBean.BussDataBean> beanList = new ArrayList<>();
    /**
     * When this is 1, the next successful response replaces beanList; higher values append to it.
     */
    private int pageIndex = 1;//列表分页页码

    @Override
    public void initData() {
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // Finishes every activity held in MainActivity.activityStack, including this one, which
        // joined it in initView.
        title.setRightImageClickListener(v ->

        {
            for (Activity act : MainActivity.activityStack) {
                act.finish();
            }

        });

        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response handler clear beanList before adding rows.
                pageIndex = 1;
                loadDeviceList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Moves to the next page; its rows are appended after those already in beanList.
                pageIndex++;
                loadDeviceList();
            }
        });
        // Uses the adapter built in initView, so initView must have run before this point.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectedBean = (DeviceUpdateBean.DataBean.BussDataBean) adapter.getItem(position);//当前选中的列表项
                UpdateDeviceActivity.this.adapter.setSelectPosition(position);
                UpdateDeviceActivity.this.adapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * 分页向服务器请求可升级的固件列表
     */
    private void loadDeviceList() {
        // Clears the row highlight and restores the button text on every reload.
        adapter.setSelectPosition(-1);

        tvUpdate.setText(getString(R.string.update));

        try {
            // The agent id sent here comes from preferences, not from the injected field.
            String agentId = PrefsUtils.getString("agentId");//代理商id
            String PGHEAD = PrefsUtils.getString("PGHEAD");//设备类型
            String HVER = PrefsUtils.getString("HVER");//硬件版本号

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("agentId", agentId);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 20);
            jsonObject.put("gmtModifiedDESC ", true);

            // The stored hardware version "20190810" is sent as type "V9"; any other value is sent
            // unchanged.
            if (HVER.equals("20190810")) {
                jsonObject.put("type", "V9");
            } else {
                jsonObject.put("type", HVER);
            }

            jsonObject.put("pgType", PGHEAD);
            jsonObject.put("state", "y");
            OkGo.<String>post(BaseApplication.processName + ApiPath.DEVICE_PG_PAGE)
                    .tag(this)
                    .headers("sessionId", PrefsUtils.getString("sessionId"))
                    .upJson(jsonObject)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Receives a flag telling whether this was a first-page load; the
                            // error path ends the refresh state the same way as the success path.
                            finishRefreshLayout(refreshLayout, pageIndex == 1);
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            finishRefreshLayout(refreshLayout, pageIndex == 1);
                            dismissLoading();
                            String responseInfo = response.body();
                            // An empty body leaves the list and views unchanged.
                            if (TextUtils.isEmpty(responseInfo)) {
                                return;
                            }
                            JSONObject object = null;
                            try {
                                object = new JSONObject(responseInfo);
                                String status = object.optString("status");
                                // Only a "success" status is parsed; any other status is ignored
                                // without notice.
                                if (!TextUtils.isEmpty(status) && status.equals("success")) {//返回的json数据中状态为‘success’
                                    JSONObject data = object.optJSONObject("data");
                                    if (data != null) {
                                        JSONArray arr = data.optJSONArray("bussData");
                                        // An empty or missing array leaves beanList as it was,
                                        // even on page 1, so earlier rows stay shown.
                                        if (arr != null && arr.length() > 0) {
                                            // For example, page 1 with 20 rows gives 20 items, and
                                            // page 2 with 20 more appends them for 40.
                                            if (pageIndex == 1) {
                                                beanList.clear();
                                            }
                                            JSONObject jsonObject1;
                                            for (int i = 0; i < arr.length(); i++) {
                                                jsonObject1 = arr.getJSONObject(i);
                                                DeviceUpdateBean.DataBean.BussDataBean deviceBean = parseDeviceBean(jsonObject1);
                                                beanList.add(deviceBean);
                                            }
                                            adapter.notifyDataSetChanged();
                                        }
                                        // Visibility follows the whole accumulated list, so an
                                        // empty later page still shows the earlier rows.
                                        if (beanList.size() <= 0) {
                                            tvNoData.setVisibility(View.VISIBLE);
                                            refreshLayout.setVisibility(View.GONE);
                                        } else {
                                            tvNoData.setVisibility(View.GONE);
                                            refreshLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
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

    /**
     * Returns null for null input. Missing string fields become "" and a missing id becomes 0;
     * agentId is read as an int and then turned into text, so a missing one gives "0".
     */
    public DeviceUpdateBean.DataBean.BussDataBean parseDeviceBean(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        DeviceUpdateBean.DataBean.BussDataBean deviceBean;
        deviceBean = new DeviceUpdateBean.DataBean.BussDataBean();
        deviceBean.setAgentId("" + jsonObject.optInt("agentId"));
        deviceBean.setAgentName(jsonObject.optString("agentName"));
        deviceBean.setDetailIcon(jsonObject.optString("detailIcon"));
        deviceBean.setFile(jsonObject.optString("file"));
        deviceBean.setFileName(jsonObject.optString("fileName"));
        deviceBean.setGmtCreated(jsonObject.optString("gmtCreated"));
        deviceBean.setGmtModified(jsonObject.optString("gmtModified"));
        deviceBean.setId(jsonObject.optInt("id"));
        deviceBean.setName(jsonObject.optString("name"));
        deviceBean.setState(jsonObject.optString("state"));
        return deviceBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Joining the stack lets the title's home button finish this activity; onDestroy removes
        // it again.
        MainActivity.activityStack.add(this);
        // Because onUpdateStatusEvent is sticky, registering here delivers any PgStateEvent
        // already posted straight away.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares beanList, so reloads only change the list and call
        // notifyDataSetChanged.
        adapter = new DeviceUpdateAdapter(beanList);
        recyclerView.setAdapter(adapter);

    }


    @OnClick({R.id.tvUpdate,
            R.id.tvSearch,
            R.id.tvExit})
    public void onClick(View view) {
        if (view.getId() == R.id.tvUpdate) {
            // When no device is connected, a permission check runs instead, and onMateResult
            // handles its answer.
            if (MyApp.isConnected) {
                if (selectedBean == null) {
                    return;
                }
                // fileUrl keeps the full address for the download, while the item's file is cut at
                // the first "?". For example, "a/b/fw.bin?k=1" leaves fileUrl unchanged, the file
                // becomes "a/b/fw.bin", the suffix ".bin" and filePath downloadDir plus "fw.bin".
                fileUrl = selectedBean.getFile();
                selectedBean.setFile(selectedBean.getFile().split("\\?")[0]);

                // A path with no dot yields no suffix, so the tap stops silently with no feedback.
                if (!selectedBean.getFile().contains(".")) {
                    return;
                }

                //截取后缀
                fileSuffix = selectedBean.getFile().substring(selectedBean.getFile().lastIndexOf("."));

                filePath = MyApp.downloadDir + selectedBean.getFile().substring(selectedBean.getFile().lastIndexOf("/") + 1);
                File file = new File(filePath);
                // Removes any earlier copy with the same name before the new download is written.
                if (file.exists()) {
                    file.delete();
                }
                savedPath = filePath;
                tvUpdate.setText(getString(R.string.ready_upgrade));
                showLoading(getString(R.string.load_flie));//显示正在加载
                // Posted as sticky, so onUpdateStatusEvent receives state 1 at once on the main
                // thread, and any later registration also receives it.
                EventBus.getDefault().postSticky(new PgStateEvent(1));//当前为准备状态
                downloadFirmware(fileUrl, fileSuffix);//下载文件
            } else {
                PermissionChecker.getInstance().check(getContext(), false, isOpen -> onMateResult(isOpen));
            }
        } else if (view.getId() == R.id.tvSearch) {    //刷新


            // Reloads from the first page; either response callback dismisses this dialog.
            showLoading(getString(R.string.load_flie));//显示正在加载
            pageIndex = 1;
            loadDeviceList();
        } else if (view.getId() == R.id.tvExit) {    //取消
            finish();
        }
    }


    /**
     * Opens "/app/mate_device" only when isOpen is true; otherwise nothing happens.
     */
    private void onMateResult(boolean isOpen) {
        if (isOpen) {
            navigateTo("/app/mate_device");
        }
    }


    /**
     * 下载固件
     * 并且保存到本地
     *
     * @param url    下载地址
     * @param pgType 文件后缀
     */
    private void downloadFirmware(String url, String pgType) {
        // On success the loading dialog stays up; it is closed later by a state 2, 3 or 4 event.
        // Both failure paths reset downloaded and the button text.
        ServerApi.downloadFile(url, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onApiError(ApiException e) {
                dismissLoading();
                ToastUtils.showLong(getString(R.string.file_down_fail));
                downloaded = false;
                tvUpdate.setText(getString(R.string.update));
            }

            @Override
            public void onSuccess(ResponseBody customBean) {
                if (writeResponseToFile(customBean)) {
                    downloaded = true;
                    // Resolves the device code only after the file is fully written, because the
                    // code is read from that file.
                    String realDeviceCode = resolveDeviceCode(deviceCode);
                    if (!TextUtils.isEmpty(realDeviceCode)) {
                        // The code is sent as bytes in the platform default charset; if it is
                        // empty, nothing is sent and the dialog stays open.
                        BluetoothManager.getInstance().connection.send(realDeviceCode.getBytes(), false);
                    }
                } else {
                    dismissLoading();
                    ToastUtils.showLong(getString(R.string.file_down_fail));
                    downloaded = false;
                    tvUpdate.setText(getString(R.string.update));
                }
            }
        });
    }

    /**
     * 设备码为空时，从固件文件中读取
     *
     * @param deviceCode 设备码
     */
    private String resolveDeviceCode(String deviceCode) {
        // For example, file content "ABC;;;;XYZ" gives "ABC;". Content without ";;;;" returns the
        // empty input unchanged, and a non-empty deviceCode is returned as it is.
        if (TextUtils.isEmpty(deviceCode)) {
            String code = SendBluetoothService.readFileAsString(savedPath);
            if (code.contains(";;;;")) {
                String[] info = code.split(";;;;");
                deviceCode = info[0] + ";";
            }
        }
        return deviceCode;
    }

    /**
     * Returns true only after the whole body has been copied to filePath; any IOException,
     * including one from creating the stream, gives false.
     */
    private boolean writeResponseToFile(ResponseBody data) {
        try {
            File outDir = new File(MyApp.downloadDir);
            if (!outDir.exists()) {
                outDir.mkdirs();
            }

            File outFile = new File(filePath);

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];

                // Only logged; OkHttp reports -1 when the length is unknown.
                long fileSize = data.contentLength();


                LogUtils2.debugTagged("MainActivity", "接到文件大小 = " + fileSize);
                inputStream = data.byteStream();
                outputStream = new FileOutputStream(outFile);

                // Copies the body in 4096-byte chunks until read returns -1, flushing once at the
                // end.
                while (true) {

                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        outputStream.flush();
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                }

                // The finally block still runs after this; a failing close throws an IOException
                // that replaces this result, and the outer catch turns it into false.
                return true;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }


    @Override
    public void onDestroy() {
        MainActivity.activityStack.remove(this);
        EventBus.getDefault().unregister(this);
        // Stops the Bluetooth link, so leaving this screen ends any transfer in progress.
        BluetoothManager.getInstance().connection.stop();//断开连接
        // Clears sticky Outcome events so they are not delivered to a later subscriber.
        EventBus.getDefault().removeStickyEvent(Outcome.class);
        super.onDestroy();
    }

    /**
     * 显示固件升级状态
     *
     * @param event 升级状态信息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateStatusEvent(PgStateEvent event) {
        // State 1 marks ready, 2 starts sending the file, 3 marks done, and 4 resets the button;
        // other values change nothing.
        if (event.getState() == 1) {
            tvUpdate.setText(getString(R.string.ready_upgrade));
        } else if (event.getState() == 2) {
            LogUtils2.debugTagged("MainActivity", "收到数据，开始升级----= " + event.getState());
            //升级中。。。。
            dismissLoading();
            tvUpdate.setText(getString(R.string.ready_upgradeing));
            showLoading(getString(R.string.ready_upgradeing));
            // Sends the file at savedPath, which is the path from the most recent update tap.
            SendBluetoothService.sendFile(savedPath);
        } else if (event.getState() == 3) {
            tvUpdate.setText(getString(R.string.ready_upgraded));
            dismissLoading();
        } else if (event.getState() == 4) {
            dismissLoading();
            tvUpdate.setText(getString(R.string.update));
        }
    }

    /**
     * Creates one dialog on first use and reuses it afterwards, replacing only its message.
     */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    /**
     * Does nothing if no dialog was ever created or if it is already hidden.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
