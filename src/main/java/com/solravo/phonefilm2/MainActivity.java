/*
 * Runs the home screen, which shows a two-column grid of product categories, the number of cuts
 * left, the Bluetooth pairing state and the device label. Categories come from the server. A
 * failed request falls back to a local Room-style cache, and a successful one rewrites that cache
 * on a worker thread. The user-detail request stores account counters in PrefsUtils and then
 * uploads the locally logged cut usage. Pairing status changes can trigger a serial lookup that
 * writes a bind command over Bluetooth. Optional printer discovery wraps each found Canon device
 * in a PrintTask and registers it through a main-thread Handler.
 */
package com.solravo.phonefilm2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravo.phonefilm2.net.bean.DeviceUpdateBean;
import com.solravo.phonefilm2.net.bean.SysClassOneBean;
import com.solravo.phonefilm2.net.bean.SysSerialGetBean;
import com.solravo.phonefilm2.net.bean.UserDetailBean;
import com.solravo.phonefilm2.net.db.SysClassOneDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.base.CustomBean;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;

import app.util.AppUtils;
import app.util.UrlUtils;
import app.util.NetworkUtils2;
import app.util.PrefsUtils;
import app.util.misc.FileUtils;
import app.cut.adapter.SysClassOneAdapter;
import app.print.job.PrintTask;
import app.db.dao.SysClassOneDao;
import app.api.ServerApi;
import app.bluetooth.DeviceCommands;
import app.bluetooth.BluetoothManager;
import app.bluetooth.PermissionChecker;
import app.bluetooth.BleLogHelper;
import app.http.BaseObserver;
import ui.dialog.MessageDialog;
import app.util.JsonUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.luck.picture.lib.permissions.RxPermissions;
import jp.co.canon.android.print.ij.sdk.PrintDeviceCallback;

import io.reactivex.annotations.NonNull;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.canon.android.print.ij.sdk.CanonPrintDeviceBase;

/**
 * Opened by ARouter through the "/app/main" path. MyApp keeps a static reference to it while it is
 * alive, so other code can call its public methods such as updateMateStatus.
 */
@Route(path = "/app/main")
public class MainActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    private String tag = getClass().getSimpleName();

    private SysClassOneAdapter classAdapter;

    /**
     * Backing list shared by reference with classAdapter, so every change here must be followed by
     * notifyDataSetChanged. It is replaced by loadClassList and reloadClasses, appended to by
     * loadDeviceUpdate, and read from a worker thread by removeStaleClasses.
     */
    private List<SysClassOneDB> classList = new ArrayList<>();

    /**
     * Not sent to the server. It only tells finishRefreshLayout whether the finished request was a
     * pull-to-refresh (1) or a load-more (greater than 1).
     */
    private int pageNum = 1;
    @BindView(R.id.tvDeviceStatus)
    public TextView tvDeviceStatus;

    @BindView(R.id.tvDeviceCode)
    public TextView tvDeviceCode;
    @BindView(R.id.refreshLayoutLeft)
    public SmartRefreshLayout refreshLayoutLeft;

    @BindView(R.id.recyclerViewLeft)
    public RecyclerView recyclerViewLeft;


    /**
     * Message codes understood by PrintHandler: READY carries a PrintTask to register, CLOSE stops
     * the Canon device search.
     */
    private static final int MSG_DEVICE_READY = 1;
    private static final int MSG_DEVICE_CLOSE = 2;
    /**
     * Built with the no-argument constructor during field initialisation, so it is bound to the
     * looper of the thread that constructs the activity.
     */
    private Handler handler = new PrintHandler();
    public static ArrayList<Activity> activityStack = new ArrayList<Activity>();
    private SysClassOneDao classOneDao;

    /**
     * Registers this instance in MyApp, requests permissions, and sets up the grid and status
     * labels. It reads the category DAO last; the database helpers check it for null.
     */
    @Override
    @SuppressLint("CheckResult")
    public void initView(Bundle savedInstanceState) {
        MyApp.mainActivity=this;

        new RxPermissions(this)
                .requestEach(
                        Manifest.permission.INTERNET,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CHANGE_NETWORK_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE,
                        Manifest.permission.REQUEST_INSTALL_PACKAGES,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.CAMERA
                )
                .subscribe(permission -> {
                    boolean granted = permission.granted;
                });
        // Opens the pairing flow automatically only when nothing is connected and no device name
        // has ever been saved, so returning users are not prompted on every start.
        if(!MyApp.isConnected&&TextUtils.isEmpty(PrefsUtils.getString("device_name"))){
            PermissionChecker.getInstance().check(getContext(), false, this::onBleMateResult);
        }
        // Shows zero until loadUserDetail computes the real remaining count.
        tvResidueNumber.setText(getString(R.string.home_number_remaining_cuts) + ": " + String.format(getString(R.string.home_number), 0));
        recyclerViewLeft.setLayoutManager(new GridLayoutManager(getContext(), 2));

        // A failure to start Bluetooth logging is printed and ignored so the rest of the view
        // setup still runs.
        try {
            BleLogHelper.init(MyApp.rootPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter receives classList itself, not a copy. Later clear/addAll calls on classList
        // are what the grid displays.
        classAdapter = new SysClassOneAdapter(R.layout.item_home_left_list, classList, false);
        recyclerViewLeft.setAdapter(classAdapter);
        tvDeviceStatus.setText(String.format(getString(R.string.home_mate_status), getString(R.string.not_mate)));

        // Sets the icon and text for the current connection state and also schedules the delayed
        // binding check in updateMateStatus.
        updateMateStatus(MyApp.isConnected);
        classOneDao = MyApp.database.getClassOneDao();
    }
    /**
     * Callback for the pairing check started at launch; a positive result opens the device pairing
     * screen.
     */
    private void onBleMateResult(boolean result) {
        if (result) {
            navigateTo("/app/mate_device");
        }
    }
    /**
     * Same behaviour as onBleMateResult, used when the user confirms the "connect Bluetooth"
     * dialog.
     */
    private void onMateDialogResult(boolean result) {
        if (result) {
            navigateTo("/app/mate_device");
        }
    }
    @Override
    public void initData() {
        // The 200 ms delay lets the first frame render before printer discovery (only when the
        // IS_Print preference is true) and the creation of the two working folders under
        // MyApp.rootPath.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PrefsUtils.getBoolean("IS_Print")){
                    connectPrinters();
                }
                FileUtils.createDir(MyApp.rootPath+"UnboundedSharing/", true);
                FileUtils.createDir(MyApp.rootPath+"editImage/", true);
            }
        }, 200);

        loadClassList();

        refreshLayoutLeft.setOnRefreshListener(this::onRefreshData);
        refreshLayoutLeft.setOnLoadMoreListener(this::onLoadMore);
        classAdapter.setOnItemClickListener(this::onClassItemClick);
        // The label shows the bound device id when one is stored, otherwise the account email.
        if (!TextUtils.isEmpty(PrefsUtils.getString("device_id"))){
            tvDeviceCode.setText(getString(R.string.u_device_name) + ": " + PrefsUtils.getString("device_id"));
        }else {
            tvDeviceCode.setText(getString(R.string.email_account) + ": " + PrefsUtils.getString("email"));
        }

    }

    /**
     * Pull-to-refresh resets paging and reloads both the user counters (which also uploads pending
     * cut logs) and the category list.
     */
    private void onRefreshData(RefreshLayout layout) {
        pageNum = 1;
        loadUserDetail();
        loadClassList();
    }

    /**
     * The request made by loadClassList does not depend on pageNum, so load-more fetches the same
     * list again and replaces classList with it.
     */
    private void onLoadMore(RefreshLayout layout) {
        pageNum += 1;
        loadClassList();
    }

    /**
     * Category id 10 opens the custom print screen, but only while Bluetooth is connected;
     * otherwise it offers to start pairing. Any other category opens the phone list with its id,
     * agentId and the title currently shown in the tapped row.
     */
    private void onClassItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (classList == null || classList.size() <= 0) {
            return;
        }
        // Guards against a click on a position that no longer exists after the list was replaced.
        if (classList.size() > position) {
            Integer cls = classList.get(position).getId();
            if (10 == cls) {
                if (!MyApp.isConnected) {
                    MessageDialog.MessageBuilder mb = new MessageDialog.MessageBuilder(getContext());
                    mb.setTitle(getString(R.string.tips)).setMessage(getString(R.string.u_dlg_msg_connect_ble)).setConfirmButton(getString(R.string.yes), this::onConnectDialogConfirm).setCancelButton(getString(R.string.no), (dialog, which) -> {
                        dialog.dismiss();
                    });
                    mb.create().show();
                    return;
                }
                Bundle bundle = new Bundle();
                // The id is passed as a String under "productId", unlike the int "id" used for
                // other categories.
                bundle.putString("productId", cls + "");
                navigateTo("/app/customprint", bundle);
                return;
            }
            // The title is read from the row's rendered TextView rather than from the record, so
            // the next screen shows exactly the text the user tapped.
            TextView tvContent = view.findViewById(R.id.tvContent);
            Bundle bundle = new Bundle();
            bundle.putInt("id", classList.get(position).getId());
            bundle.putString("agentId", classList.get(position).getAgentId());
            bundle.putString("title", tvContent.getText().toString());
            navigateTo("/app/phone_list", bundle);
        }
    }

    /**
     * Runs the same permission and pairing check as startup; the dialog is dismissed right after
     * the check is started.
     */
    private void onConnectDialogConfirm(DialogInterface dialogInterface, int which) {
        PermissionChecker.getInstance().check(getContext(), false, this::onMateDialogResult);
        dialogInterface.dismiss();
    }

    @OnClick({R.id.tv_h_ble, R.id.tv_h_sett})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_h_ble:
                navigateTo("/app/mate_device");
                break;
            case R.id.tv_h_sett:

                navigateTo("/app/setting");

                break;
        }
    }

    /**
     * Runs each time the screen returns to the front, so counters, the device label and the
     * pairing icon reflect changes made on other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshDeviceCode();
        loadUserDetail();
        updateMateStatus(MyApp.isConnected);
    }

    /**
     * Drops all discovered PrintTask objects; called before a new search and when printers are
     * disconnected.
     */
    private void clearPrintDevices() {
        printDeviceList.clear();
    }
    /**
     * Sends locally accumulated cut usage to the server. cut_sub_num holds the pending count and
     * cut_sub_log holds entries of the form "dt-id", each split around its "-" into a {dt, id} map
     * before the list is serialised to JSON.
     */
    private void uploadCutSubLog() {
        int heightSum = PrefsUtils.getInt("cut_sub_num");
        Set<String> set = PrefsUtils.getStringSet("cut_sub_log");
        List<Map<String, String>> subLog = new ArrayList<>();
        // A missing set means no entries were logged; the upload then carries an empty list.
        if (set != null){
            List<String> methodNames = new ArrayList<>(set);
            for (int i = 0; i < methodNames.size(); i++) {
                String str = methodNames.get(i);
                String dt = UrlUtils.substringBefore(str, "-");
                String id = UrlUtils.substringAfter(str, "-");
                Map<String, String> map = new HashMap<>();
                map.put("dt",dt);
                map.put("id",id);
                subLog.add(map);
            }
        }

        String subLogStr =JsonUtils.toJson(subLog);
        // Nothing is sent while the pending count is zero or negative, and the stored log is kept
        // as it is.
        if (heightSum > 0){
           ServerApi.backReduceUseCount(heightSum, subLogStr, new BaseObserver<CustomBean>(this) {
                @Override
                public void onSuccess(CustomBean customBean) {
                    // Only a positive business result clears the pending count and log. Errors and
                    // negative replies leave both in place, so they are sent again after the next
                    // successful loadUserDetail.
                    if (customBean==null)return;
                    if (customBean.getData()==null)return;
                    if (customBean.getData().isBussData()){
                        PrefsUtils.putInt("cut_sub_num",0  );
                        PrefsUtils.putStringSet("cut_sub_log",  null );
                    }
                }

                @Override
                public void onApiError(ApiException e) {

                }
            });
        }
    }

    /**
     * Requests the category list for the stored maximum width and the app version code. On error
     * it falls back to the cached database rows; on success it replaces the grid, refreshes the
     * cache and stores the server time.
     */
    private void loadClassList() {
        int maxWidth = PrefsUtils.getInt("MaxWidth");
        // A stored width of -1 is sent as 0.
        if (-1 == maxWidth) {
            maxWidth = 0;
        }
        String versionCode = AppUtils.getVersionCode(getContext()) + "";
        ServerApi.getSysClassOneList(maxWidth + "", versionCode, new BaseObserver<SysClassOneBean>(this) {
            @Override
            public void onApiError(ApiException e) {
                finishRefreshLayout(refreshLayoutLeft, pageNum == 1);
                // Asks the user to log in again only when the device has a network connection and
                // either status field is 401, so offline failures show no message.
                if (NetworkUtils2.isConnected(MainActivity.this.getContext()) && (e.getCode() == 401 || e.getResultCode() == 401)) {
                    ToastUtils.showLong(getString(R.string.please_login_again));
                }
                reloadClasses();
            }

            @Override
            public void onSuccess(SysClassOneBean sysClassOneBean) {
                finishRefreshLayout(refreshLayoutLeft, pageNum == 1);
                // If any level of the response is null, the current grid and cache are left
                // unchanged.
                if (null != sysClassOneBean && null != sysClassOneBean.getData() && null != sysClassOneBean.getData().getBussData()) {
                    classList.clear();
                    classList.addAll(sysClassOneBean.getData().getBussData());
                    classAdapter.notifyDataSetChanged();
                    // An empty server list still clears the grid but leaves the database cache
                    // untouched.
                    if (sysClassOneBean.getData().getBussData().size() > 0) {
                        saveClassesToDb(sysClassOneBean.getData().getBussData());
                    }
                    PrefsUtils.putLong("sysDt", sysClassOneBean.getData().getSysDt());
                }
            }
        });
    }


    /**
     * Each insert and the following prune run on a new background thread. The prune reads
     * classList, which onSuccess has already replaced with the server list.
     */
    private void saveClassesToDb(List<SysClassOneDB> pdResultInfoList) {
        // 将从服务端获取到的分类列表存入数据库中
        if (classOneDao != null)
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (SysClassOneDB pdResultInfo : pdResultInfoList) {
                        classOneDao.insertClassOne(pdResultInfo);
                    }
                    removeStaleClasses();
                }
            }).start();
    }

    /**
     * Deletes every cached category whose id is missing from classList. It uses a nested linear
     * search, so the cost grows with database rows times list size.
     */
    private void removeStaleClasses() {
        // 比较database和classList
        // 如果database中的数据在classList中不存在，则要进行删除
        if (classOneDao != null) {
            List<SysClassOneDB> classesInDatabase = classOneDao.getAllClassOnes();
            for (int i = 0; i < classesInDatabase.size(); i++) {
                // 遍历classes并判断ID是否一致
                boolean has = false;
                for (int j = 0; j < classList.size(); j++) {
                    // Ids are boxed Integers, so they are compared with equals to match by value
                    // rather than by reference.
                    if (classList.get(j).getId().equals(classesInDatabase.get(i).getId())) {
                        has = true;
                        break;
                    }
                }

                if (!has) {
                    // 只要找不到，那么就要删除数据库中的数据
                    long rowId = classOneDao.deleteClassOne(classesInDatabase.get(i));
                    if (rowId > 0) {
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Reads the whole cache on a background thread. An empty cache leaves the current grid
     * untouched instead of blanking it.
     */
    private void reloadClasses() {
        // 重新加载本地数据库
        // 加载完成后通知classAdapter数据源发生变化，以重新渲染
        if (classOneDao != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<SysClassOneDB> oneDBS = classOneDao.getAllClassOnes();
                    if (oneDBS.size() > 0) {
                        // The adapter's list and its notification must change on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                classList.clear();
                                classList.addAll(oneDBS);
                                classAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * Marks every direct child of a LinearLayout as selected or unselected; a null or
     * non-LinearLayout view is ignored.
     */
    private void setSelectedState(View view, boolean selected) {
        if (view != null && view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            int cnt = linearLayout.getChildCount();
            for (int i = 0; i < cnt; i++) {
                View child = linearLayout.getChildAt(i);
                child.setSelected(selected);
            }
        }
    }
    /**
     * Remaining cuts shown in tvResidueNumber: cut_total_num minus the pending local cut_sub_num,
     * with a negative pending count treated as zero.
     */
    private int residueCount = 0;

    @BindView(R.id.tvResidueNumber)
    public TextView tvResidueNumber;

    /**
     * Fetches the account and stores its counters. On failure it marks the network as down and
     * computes the remaining count from the cached preferences. After any successful response it
     * uploads the pending cut log.
     */
    private void loadUserDetail() {
        ServerApi.getUserDetail(new BaseObserver<UserDetailBean>(this) {

            @Override
            public void onApiError(ApiException e) {
                PrefsUtils.putBoolean("NET_IS_OK",false);
                String cutType = PrefsUtils.getString("cut_type");
                // Cut type "0" hides the counter entirely instead of showing a number.
                if (!TextUtils.isEmpty(cutType)&&"0".equals(cutType) ){
                        if (tvResidueNumber!=null){
                            tvResidueNumber.setVisibility(View.GONE);
                        }
                }else {
                    int cut_all_num = PrefsUtils.getInt("cut_total_num");
                    int cut_sub_num = PrefsUtils.getInt("cut_sub_num");
                    if (cut_sub_num<0)
                        cut_sub_num=0;
                    // Example: cut_total_num 50 and cut_sub_num 3 show 47; a stored cut_sub_num of
                    // -2 is clamped to 0 and shows 50.
                    residueCount = cut_all_num - cut_sub_num;
                    if (tvResidueNumber!=null)
                    tvResidueNumber.setText(getString(R.string.home_number_remaining_cuts) + ": " + String.format(getString(R.string.home_number), residueCount));
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(UserDetailBean userDetailBean) {
                PrefsUtils.putBoolean("NET_IS_OK",true);
                if (null != userDetailBean && null != userDetailBean.getData() && null != userDetailBean.getData().getBussData()) {
                    UserDetailBean.DataBean.BussDataBean bussData = userDetailBean.getData().getBussData();
                    MyApp.agentClassName = userDetailBean.getData().getBussData().getAgentClassName();
                    PrefsUtils.putString("agentId", bussData.getAgentId());
                    PrefsUtils.putString("serialId", bussData.getSerialId());
                    PrefsUtils.putInt("print_balance_num", bussData.getPrintBalanceCount());
                    PrefsUtils.putInt("print_total_num", bussData.getPrintTotalCount());
                    // cut_all_num stores the used amount as useCount minus mayUseCount; for
                    // example, 100 and 40 store 60. cut_total_num stores mayUseCount itself.
                    PrefsUtils.putInt("cut_all_num", bussData.getUseCount() - bussData.getMayUseCount());
                    PrefsUtils.putInt("cut_total_num", bussData.getMayUseCount());
                    PrefsUtils.putString("cut_type", bussData.getCutType());
                    PrefsUtils.putLong("cut_start_time", bussData.getCutStartTimeNum());
                    PrefsUtils.putLong("cut_end_time", bussData.getCutEndTimeNum());
                        PrefsUtils.putInt("cut_off_num", bussData.getCutOffNum());
                    PrefsUtils.putInt("cutTotalNum", bussData.getCutTotalNum());
                    PrefsUtils.putLong("sysDt", userDetailBean.getData().getSysDt());
                    MyApp.printEnabled = bussData.getPrintEnabled();
                    if (tvResidueNumber!=null){
                        if (!TextUtils.isEmpty(bussData.getCutType())&&"0".equals(bussData.getCutType())){
                                tvResidueNumber.setVisibility(View.GONE);
                        }else {
                            residueCount = bussData.getMayUseCount();
                            int cut_all_num = PrefsUtils.getInt("cut_total_num");
                            int cut_sub_num = PrefsUtils.getInt("cut_sub_num");
                            if (cut_sub_num<0)
                                cut_sub_num=0;
                            // The count subtracts cuts still waiting in the local log from the
                            // fresh server allowance, so usage not yet uploaded is not shown as
                            // available.
                            residueCount = cut_all_num - cut_sub_num;
                            tvResidueNumber.setText(getString(R.string.home_number_remaining_cuts) + ": " + String.format(getString(R.string.home_number), residueCount));
                        }
                    }
                }
                // Called after the fresh totals are stored, even when the response body was empty.
                uploadCutSubLog();

            }
        });
    }

    /**
     * Chooses the label and colour from the stored device id and email. An id longer than one
     * character is shown; it is drawn in the normal title colour when it equals the email, red
     * when it differs, and yellow when no id is stored.
     */
    private void refreshDeviceCode() {
        String deviceId = PrefsUtils.getString("device_id");
        String email = PrefsUtils.getString("email");
        String code = email;
        if (null != deviceId && deviceId.length() > 1) {
            code = deviceId;
        }
        tvDeviceCode.setText(getString(R.string.u_device_name) + ": " + code);

        if (null != deviceId && deviceId.length() > 1) {
            if (deviceId.equals(email)) {
                tvDeviceCode.setTextColor(getResources().getColor(R.color.color_title_text));
            } else {
                tvDeviceCode.setTextColor(Color.RED);
            }
        } else {
            tvDeviceCode.setTextColor(Color.YELLOW);
        }
    }

    /**
     * Result list of the last device-update request; set to null when its first entry does not
     * match the current agent or is not in state "y".
     */
    private List<DeviceUpdateBean.DataBean.BussDataBean> bussList;

    /**
     * Asks for a single record (page 1, size 1, type 0) for the current agent. When that record is
     * active for this agent, it appends a synthetic category built from the agent name and detail
     * icon, using the same values for both language fields.
     */
    private void loadDeviceUpdate() {
        Map<String, Object> params = new HashMap<>();
        params.put("agentId", PrefsUtils.getString("agentId"));
        params.put("pageIndex", 1);
        params.put("pageSize", 1);
        params.put("gmtModifiedDESC ", true);
        params.put("type", 0);
        ServerApi.updateDevice(params, new BaseObserver<DeviceUpdateBean>(this) {
            @Override
            public void onApiError(ApiException e) {
                Log.d("okhttp", e.getMessage());
            }

            @Override
            public void onSuccess(DeviceUpdateBean productItemBean) {
                if (null != productItemBean && null != productItemBean.getData().getBussData()) {
                    bussList = productItemBean.getData().getBussData();
                    if (null != bussList && bussList.size() > 0) {
                        //仅仅第一条有效
                        if (bussList.get(0).getAgentId().equals(PrefsUtils.getString("agentId")) && bussList.get(0).getState().equals("y")) {
                            List<SysClassOneDB> classList1 = new ArrayList<>();

                            SysClassOneDB agentItem = new SysClassOneDB();
                            agentItem.setAgentId(bussList.get(0).getAgentId());
                            agentItem.setChinaName(bussList.get(0).getAgentName());
                            agentItem.setEnglishName(bussList.get(0).getAgentName());
                            agentItem.setIcon(bussList.get(0).getDetailIcon());
                            agentItem.setEnglishIcon(bussList.get(0).getDetailIcon());
                            classList1.add(agentItem);

                            // Appended rather than replaced, so the extra category stays until the
                            // next full list replacement.
                            classList.addAll(classList1);
                            classAdapter.notifyDataSetChanged();
                        } else {
                            bussList = null;
                        }
                    }
                }
            }
        });


    }
    /**
     * Updates the pairing text, colour and Bluetooth icon through runOnUiThread. One second later
     * it refreshes the device label and, while connected, decides whether a device serial binding
     * is needed.
     */
    public void updateMateStatus(boolean isBind) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp =null;
                Resources res=getResources();
                tvDeviceStatus.setText(String.format(getString(R.string.home_mate_status), isBind ? getString(R.string.already_mate) : getString(R.string.not_mate)));
                if (isBind) {
                    bmp=BitmapFactory.decodeResource(res,R.drawable.u_ble_on);
                    tv_h_ble.setImageBitmap(bmp);
                } else {
                   bmp=BitmapFactory.decodeResource(res,R.drawable.u_ble_off);
                    tv_h_ble.setImageBitmap(bmp);
                }
                tvDeviceStatus.setTextColor(isBind ? Color.GREEN : Color.RED);
            }
        });
        LogUtils.v("------------------------------------------0");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(PrefsUtils.getString("device_id"))){
                            if (tvDeviceCode!=null)
                                tvDeviceCode.setText(getString(R.string.u_device_name) + ": " + PrefsUtils.getString("device_id"));
                        }else {
                            if (tvDeviceCode!=null)
                                tvDeviceCode.setText(getString(R.string.email_account) + ": " + PrefsUtils.getString("email"));

                        }
                    }
                });
                LogUtils.v(MyApp.deviceBindFlag+"------------------------------------------01---"+MyApp.deviceBindState);
                if (MyApp.isConnected){
                    // A bind state of 0 starts bindDeviceSerial. A state of -1 with the bind flag
                    // set does nothing. Every other connected case only resets UserBindPgpidCode
                    // to 0.
                    if (MyApp.deviceBindState==0 ){
                        PrefsUtils.putInt("UserBindPgpidCode",0);
                        bindDeviceSerial();
                    }
                    else if((-1 != MyApp.deviceBindState)||!MyApp.deviceBindFlag) {
                        PrefsUtils.putInt("UserBindPgpidCode",0);
                    }
                }

            }
        },1000);
    }


    /**
     * Reports the stored PID with device information. A 200 result with a true business flag sets
     * UserBindPgpidCode to 0; a false flag sets it to 1 and shows a warning dialog. Other result
     * codes change nothing.
     */
    private void checkPgpidBinding() {
        LogUtils.v("------userBindPgpid");
        String data = PrefsUtils.getString("PID");
        String param = ServerApi.buildDeviceInfoJson();
        ServerApi.reportAppInfo(data, param, new BaseObserver<CustomBean>(this) {
            @Override
            public void onApiError(ApiException e) {
                LogUtils.v("------", e.getMessage());
            }

            @Override
            public void onSuccess(@NonNull CustomBean customBean) {
                int code = customBean.getData().getResultCode();
                LogUtils.v("------" + customBean.toString());
                if (200 == code) {
                    if (customBean.getData().isBussData()) {
                        PrefsUtils.putInt("UserBindPgpidCode", 0);
                        LogUtils.v("------1");
                    } else {
                        LogUtils.v("------2");
                        PrefsUtils.putInt("UserBindPgpidCode", 1);
                        new MessageDialog.MessageBuilder(MainActivity.this.getContext()).setTitle(getString(R.string.tips)).setMessage(getString(R.string.u_dlg_msg_noorid)).setCancelButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss()).create().show();
                    }
                }
            }
        });
    }

    /**
     * 通过CanonPrintDeviceBase获取被识别的打印机列表
     */
    public void connectPrinters() {
        // Clears the previous list first so a repeated search does not keep tasks from earlier
        // runs.
        clearPrintDevices();
        CanonPrintDeviceBase.startSearch(getBaseContext(), new PrintDeviceCallback() {

            @Override
            public void onDeviceFound(CanonPrintDeviceBase canonPrintDeviceBase) {

                // Device callbacks are moved onto the handler's thread so the list and the
                // PrintTask setup are only touched there.
                handler.post(new Runnable() {
                    public void run() {
                        PrintTask task = new PrintTask(canonPrintDeviceBase);
                        task.finishText = MainActivity.this.getString(R.string.u_prepare_finish);
                        task.waitText = MainActivity.this.getString(R.string.u_prepare_wait);
                        printDeviceList.add(task);
                        // The task is added to the list before the READY message, so PrintHandler
                        // registers the listener on a task that is already tracked.
                        Message msg =handler.obtainMessage(MSG_DEVICE_READY,task);

                        handler.sendMessage(msg);
                    }
                });
            }

            @Override
            public void onConnectResult(boolean bSuccess) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });

            }
        });
    }

    /**
     * Tasks for discovered Canon printers, filled by connectPrinters and emptied by
     * clearPrintDevices.
     */
    public final List<PrintTask> printDeviceList = new ArrayList<PrintTask>();

    /**
     * Static, so it keeps no reference to the activity. It only acts on the two message codes and
     * ignores any others.
     */
    public static class PrintHandler extends Handler {
        private PrintHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DEVICE_READY:
                    final PrintTask task = (PrintTask) msg.obj;
                    task.registerStatusListener();
                    break;
                case MSG_DEVICE_CLOSE:
                    CanonPrintDeviceBase.stopSearch();
                    break;
            }
        }
    }

    /**
     * Clears the tracked tasks and stops the Canon device search; also used during onDestroy.
     */
    public void disconnectPrinters() {
        clearPrintDevices();
        CanonPrintDeviceBase.stopSearch();
    }


    @Override
    public void onDestroy() {
        // The static MyApp reference is cleared before teardown so other code cannot call into a
        // destroyed activity.
        MyApp.mainActivity=null;
        disconnectPrinters();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing the home screen; the
        // key is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sends the stored serialId to the server; both outcomes are only logged.
     */
    public void checkSerialInfo() {
        LogUtils.v("------------------------------------------2"+PrefsUtils.getString("serialId"));
        ServerApi.writeSerial(PrefsUtils.getString("serialId"), new BaseObserver<CustomBean>(this) {
            @Override
            public void onApiError(ApiException e) {
                LogUtils.v("------------------------------------------3"+PrefsUtils.getString("serialId"));
            }

            @Override
            public void onSuccess(@NonNull CustomBean customBean) {
                LogUtils.v("------------------------------------------4"+PrefsUtils.getString("serialId"));
            }
        });
    }

    /**
     * 将邮箱账号写入设备进行绑定
     *
     */
    public void bindDeviceSerial() {
        LogUtils.v("------------------------------------------1");
        ServerApi.getSerial(PrefsUtils.getString("serialId"),new BaseObserver<SysSerialGetBean>(this) {
            @Override
            public void onSuccess(@NonNull SysSerialGetBean customBean) {
                if(null!=customBean&&customBean.getData()!=null&&null!=customBean.getData().getBussData()){
                SysSerialGetBean .DataBean.BussDataBean data=customBean.getData().getBussData();
                LogUtils.v(data.getStatus()+"------------------------------------------1"+data.getWriteStatus());

                if ((data.getStatus()==0&&data.getWriteStatus()==0)||(data.getStatus()==1&&data.getWriteStatus()==0)){
                        String account=PrefsUtils.getString("email");
                        String command = "STR=10,"+account+"#"+ DeviceCommands.checksum(account, PrefsUtils.getString("PID").replaceAll(";", ""));
                        // Storing the email as device_id makes refreshDeviceCode show the label in
                        // the normal colour, because the id then equals the email.
                        PrefsUtils.putString("device_id", account);
                        LogUtils.v("------------------------------------------1"+ command);
                    BluetoothManager.getInstance().connection.write((command + ";").getBytes(Charset.forName("UTF-8")));
                    // Cleared as soon as the command is written, before the delayed follow-up
                    // command is sent.
                    MyApp.needBind = false;
                        new Handler().postDelayed(new Runnable(){
                            public void run() {
                                LogUtils.v("------------------------------------------1--31");
                                BluetoothManager.getInstance().connection.write(";BD:31,0;".getBytes(Charset.forName("UTF-8")));
                            }
                        }, 1000);
                }
                else{
                    ToastUtils.showLong(R.string.log_dev_id_unavailable);
                }
                }
            }

            @Override
            public void onApiError(ApiException e) {

            }
        });
    }
    /**
     * Bluetooth icon whose bitmap updateMateStatus swaps; tapping it opens the device pairing
     * screen through onViewClicked.
     */
    @BindView(R.id.tv_h_ble)
    public ImageView tv_h_ble;

}
