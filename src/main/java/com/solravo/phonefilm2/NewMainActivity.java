/*
 * Drives the app's home screen. It loads banner images, shows either a remaining-use counter or a
 * time-based recharge tip, shows Bluetooth pairing state, and sends taps to other screens through
 * navigateTo. On every resume, fetchUserDetail pulls account data from the server, caches it in
 * PrefsUtils and redraws the counter; after a successful fetch, uploadCutSubLog sends the usage
 * recorded locally and clears it once the server accepts it. updateMateStatus redraws the pairing
 * indicator and, one second later, may call bindDeviceToSerial, which checks the serial on the
 * server and writes a checksummed command to the Bluetooth connection. When the IS_Print
 * preference is set, a Canon printer search runs from initData until onDestroy, and each printer
 * found is wrapped in a PrintTask on uiHandler.
 */
package com.solravo.phonefilm2;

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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.util.misc.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.solravo.phonefilm2.net.bean.SysClassOneBean;
import com.solravo.phonefilm2.net.bean.SysSerialGetBean;
import com.solravo.phonefilm2.net.bean.UserDetailBean;
import com.solravo.phonefilm2.net.db.SysClassOneDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zh.common.base.BaseApplication;
import com.zh.common.base.CustomBean;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;

import app.api.ServerApi;
import app.bluetooth.BluetoothManager;
import app.bluetooth.BleLogHelper;
import app.bluetooth.DeviceCommands;
import app.bluetooth.PermissionChecker;
import app.db.dao.SysClassOneDao;
import app.http.BaseObserver;
import app.print.job.PrintTask;
import app.util.DeviceUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.NetworkUtils2;
import app.util.PrefsUtils;
import app.util.UrlUtils;
import ui.dialog.MessageDialog;

import io.reactivex.annotations.NonNull;

import jp.co.canon.android.print.ij.sdk.PrintDeviceCallback;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.canon.android.print.ij.sdk.CanonPrintDeviceBase;

@Route(path = "/app/newMain")
public class NewMainActivity extends BaseActivity {
    private String tag = getClass().getSimpleName();
    private SysClassOneDao classDao;
    private List<SysClassOneDB> classList = new ArrayList<>();
    private int pageNum = 1;
    public static ArrayList<Activity> activityStack = new ArrayList<>();
    @BindView(R.id.iv_1)
    public ImageView iv1;
    @BindView(R.id.iv_2)
    public ImageView iv2;
    @BindView(R.id.iv_3)
    public ImageView iv3;
    @BindView(R.id.iv_s)
    public ImageView ivS;
    @BindView(R.id.tv_1)
    public TextView tv1;
    @BindView(R.id.tv_2)
    public TextView tv2;
    @BindView(R.id.tv_3)
    public TextView tv3;
    @BindView(R.id.tv_recharge_tip)
    public TextView tvRechargeTip;
    @BindView(R.id.ib_setting)
    public ImageButton ibSetting;
    @BindView(R.id.ib_cut_num)
    public ImageButton ibCutNum;
    @BindView(R.id.tvResidueNumber)
    public TextView tvResidueNumber;

    @BindView(R.id.tvDeviceCode)
    public TextView tvDeviceCode;

    @BindView(R.id.tvDeviceStatus)
    public TextView tvDeviceStatus;

    @BindView(R.id.tv_h_ble)
    public ImageView tv_h_ble;

    @BindView(R.id.refreshLayoutLeft)
    public SmartRefreshLayout refreshLayoutLeft;

    /**
     * Remaining-use count shown in tvResidueNumber. fetchUserDetail recomputes it as cached total
     * minus pending local subtractions.
     */
    private int residueNumber = 0;


    /**
     * Reports usage recorded while offline. It reads the pending count and the set of log entries,
     * turns each entry into a map with "dt" and "id" keys, serializes the list to JSON and sends
     * both values to the server.
     */
    private void uploadCutSubLog() {
        int cutNum = PrefsUtils.getInt("cut_sub_num");
        Set<String> userRecordSet = PrefsUtils.getStringSet("cut_sub_log");
        List<Map<String, String>> list = new ArrayList<>();
        // The stored set can be null, and it is reset to null after a successful upload. In that
        // case an empty list is serialized.
        if (userRecordSet != null) {
            List<String> logs = new ArrayList<>(userRecordSet);
            for (int i = 0; i < logs.size(); i++) {
                String old = logs.get(i);
                // Each entry is split around a dash: the part before it becomes "dt" and the part
                // after it becomes "id". For example, "X-Y" gives dt X and id Y.
                String dt = UrlUtils.substringBefore(old, "-");
                String id = UrlUtils.substringAfter(old, "-");
                Map<String, String> map = new HashMap<>();
                map.put("dt", dt);
                map.put("id", id);
                list.add(map);
            }
        }
        String f = JsonUtils.toJson(list);
        // Nothing is sent while the pending count is zero or negative. On an API error the count
        // and log stay as they are, so the same data goes out again after the next successful
        // fetchUserDetail.
        if (cutNum > 0) {
            ServerApi.backReduceUseCount(cutNum, f, new BaseObserver<CustomBean>(this) {
                @Override
                public void onApiError(ApiException e) {

                }

                @Override
                public void onSuccess(CustomBean customBean) {
                    // The local counter and log are cleared only when the server reports success
                    // in the response's business flag. A null response or a false flag leaves them
                    // for the next upload.
                    if (customBean != null && customBean.getData() != null && customBean.getData().isBussData()) {
                        PrefsUtils.putInt("cut_sub_num", 0);
                        PrefsUtils.putStringSet("cut_sub_log", null);
                    }
                }
            });
        }
    }

    /**
     * Message codes handled by MessageHandler. MSG_ADD_DEVICE carries a PrintTask in msg.obj, and
     * MSG_STOP_SCAN carries no payload.
     */
    private final static int MSG_ADD_DEVICE = 1;
    private final static int MSG_STOP_SCAN = 2;
    /**
     * PrintTask wrappers for the printers found during the current search. The list is emptied
     * each time a search starts or stops.
     */
    public final List<PrintTask> printDevices = new ArrayList<>();

    /**
     * Static handler, so it holds no reference to the activity. It runs printer work on the looper
     * of the thread that creates it, which is the thread constructing the activity.
     */
    public static class MessageHandler extends Handler {

        private MessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_DEVICE:
                    PrintTask task = (PrintTask) msg.obj;
                    // Registers the status listener in a separate message, after onDeviceFound's
                    // runnable has already added the task to printDevices.
                    task.registerStatusListener();
                    break;
                case MSG_STOP_SCAN:
                    CanonPrintDeviceBase.stopSearch();
                    break;
                default:
                    break;
            }

        }
    }

    private void clearPrintDevices() {
        printDevices.clear();
    }

    /**
     * Created during field initialization, so it is bound to the looper of the thread that
     * constructs the activity.
     */
    private Handler uiHandler = new MessageHandler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_new;
    }


    @Override
    @SuppressLint("CheckResult")
    public void initView(Bundle savedInstanceState) {
        // Static reference to this screen so other code can reach it. onDestroy sets it back to
        // null.
        MyApp.mainActivity = this;
        new RxPermissions(this)
                .requestEach(
                        "android.permission.INTERNET",
                        "android.permission.ACCESS_NETWORK_STATE",
                        "android.permission.ACCESS_WIFI_STATE",
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.CHANGE_NETWORK_STATE",
                        "android.permission.CHANGE_WIFI_STATE",
                        "android.permission.REQUEST_INSTALL_PACKAGES",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.BLUETOOTH",
                        "android.permission.BLUETOOTH_ADMIN",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.CAMERA").subscribe(aBoolean -> {
                    boolean granted = aBoolean.granted;
                });

        // First-run path: when no device is connected and no device name is saved, the Bluetooth
        // permission check runs. If it succeeds, onBleCheckResult opens the pairing screen.
        if (!MyApp.isConnected && TextUtils.isEmpty(PrefsUtils.getString("device_name"))) {
            PermissionChecker.getInstance().check(getContext(), false, this::onBleCheckResult);
        }

        // Auto load-more is turned off, so new data arrives only through the pull-to-refresh
        // listener set in initData.
        refreshLayoutLeft.setEnableAutoLoadMore(false);
        // A failure to set up the Bluetooth log is printed and ignored, so the screen still opens.
        try {
            BleLogHelper.init(MyApp.rootPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDeviceStatus.setText(String.format(getString(R.string.home_mate_status), getString(R.string.not_mate)));
        // Overwrites the "not paired" text set just above with the real state as soon as
        // MyApp.isConnected is known.
        updateMateStatus(MyApp.isConnected);
        classDao = MyApp.database.getClassOneDao();
    }

    @Override
    public void initData() {

        // The printer search and the directory creation are deferred by 200 ms. The printer search
        // starts only when the IS_Print preference is true.
        new Handler().postDelayed(() -> {
            if (PrefsUtils.getBoolean("IS_Print")) {
                startPrintDeviceScan();
            }
            FileUtils.createDir(MyApp.rootPath + "UnboundedSharing/", true);
            FileUtils.createDir(MyApp.rootPath + "editImage/", true);
        }, 200);
        loadBannerImages();
        // A pull refresh refetches user details and reloads the banners; see onPullRefresh.
        refreshLayoutLeft.setOnRefreshListener(refreshLayout -> {
            this.onPullRefresh(refreshLayout);
        });
        // Shows the saved device id under the device label when one exists; otherwise it shows the
        // account email under the email label.
        if (!TextUtils.isEmpty(PrefsUtils.getString("device_id"))) {
            tvDeviceCode.setText(getString(R.string.u_device_name) + ": " + PrefsUtils.getString("device_id"));
        } else {
            tvDeviceCode.setText(getString(R.string.email_account) + ": " + PrefsUtils.getString("email"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // User details are refetched on every resume, so the counters reflect use made on other
        // screens.
        fetchUserDetail();
        updateDeviceCode();
        updateMateStatus(MyApp.isConnected);
    }

    @Override
    public void onDestroy() {
        // Clears the static reference and stops the printer search before the base class tears
        // down the activity.
        MyApp.mainActivity = null;
        stopPrintDeviceScan();
        super.onDestroy();
    }

    /**
     * Routes a category tap. Id 10 is the custom print screen, which needs a live Bluetooth
     * connection. Every other id opens the phone list with that id, the agent id and a title
     * chosen by language.
     */
    private void onClassClicked(SysClassOneDB sysClassOneDB) {
        Integer id = sysClassOneDB.getId();
        // If not connected, a dialog is shown instead. Its confirm button goes through
        // onBleDialogYes and then on to the pairing screen.
        if (id == 10) {
            if (MyApp.isConnected) {
                Bundle bundle = new Bundle();
                bundle.putString("productId", id + "");
                navigateTo("/app/customprint", bundle);
            } else {
                new MessageDialog.MessageBuilder(getContext())
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.u_dlg_msg_connect_ble))
                        .setConfirmButton(getString(R.string.yes), (dialog, which) -> onBleDialogYes(dialog, which))
                        .setCancelButton(getString(R.string.no), (dialog, which) -> dialog.dismiss())
                        .create()
                        .show();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("id", sysClassOneDB.getId());
            bundle.putString("agentId", sysClassOneDB.getAgentId());
            // Uses the Chinese name only when the language preference is exactly "zh_CN"; any
            // other value selects the English name.
            if (PrefsUtils.getString("language").equals("zh_CN")) {
                bundle.putString("title", sysClassOneDB.getChinaName());
            } else {
                bundle.putString("title", sysClassOneDB.getEnglishName());
            }
            navigateTo("/app/phone_list", bundle);
        }
    }

    private void reloadLocalClasses() {
        if (null != classDao) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<SysClassOneDB> cache = classDao.getEnabledClassOnes();
                    if (cache.size() > 0) {
                        classList.clear();
                        classList.addAll(cache);
                    }
                }
            }).start();
        }
    }

    private void deleteStaleClasses() {
        if (null != classDao) {
            List<SysClassOneDB> cache = classDao.getEnabledClassOnes();
            for (int i = 0; i < cache.size(); i++) {
                SysClassOneDB localItem = cache.get(i);
                boolean existElement = false;
                for (int j = 0; j < classList.size(); j++) {
                    SysClassOneDB remoteItem = classList.get(j);
                    if (remoteItem.getId().equals(localItem.getId())) {
                        existElement = true;
                        break;
                    }
                }
                if (!existElement) {
                    if (classDao.deleteClassOne(localItem) > 0) {
                        i--;
                    }
                }
            }
        }
    }

    private void onPullRefresh(RefreshLayout refreshLayout) {
        pageNum = 1;
        fetchUserDetail();
        loadBannerImages();
    }

    private void persistClasses(List<SysClassOneDB> sysClassOneDBList) {
        if (null != classDao) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (SysClassOneDB aReptile : sysClassOneDBList) {
                        classDao.insertClassOne(aReptile);
                    }
                    deleteStaleClasses();
                }
            }).start();
        }
    }

    /**
     * Starts the Bluetooth permission check and dismisses the dialog at once. The check reports
     * back later through onBleConnectResult.
     */
    private void onBleDialogYes(DialogInterface dialog, int which) {
        PermissionChecker.getInstance().check(getContext(), false, this::onBleConnectResult);
        dialog.dismiss();
    }

    /**
     * Opens the pairing screen only when the check reports that Bluetooth is available. A false
     * result does nothing.
     */
    private void onBleCheckResult(boolean isOpen) {
        if (isOpen) {
            navigateTo("/app/mate_device");
        }
    }

    private void onBleConnectResult(boolean isOpen) {
        if (isOpen) {
            navigateTo("/app/mate_device");
        }
    }

    private void fetchClassList() {
        int w = PrefsUtils.getInt("MaxWidth");
        if (-1 == w) {
            w = 0;
        }
        String reso = "" + w;
        String dm = "" + DeviceUtils.getDeviceInfo(getContext());
        ServerApi.getSysClassOne(reso, dm, new BaseObserver<SysClassOneBean>(this) {
            @Override
            public void onApiError(ApiException e) {
                finishRefreshLayout(refreshLayoutLeft, pageNum == 1);
                if (NetworkUtils2.isConnected(NewMainActivity.this.getContext())) {
                    if ((e.getCode() == 401 || e.getResultCode() == 401)) {
                        ToastUtils.showLong(getString(R.string.please_login_again));
                    }
                }
                reloadLocalClasses();
            }

            @Override
            public void onSuccess(SysClassOneBean baseResponse) {
                finishRefreshLayout(refreshLayoutLeft, pageNum == 1);
                if (baseResponse != null && baseResponse.getData() != null && baseResponse.getData().getBussData() != null) {
                    List<SysClassOneDB> sysClassOneDBList = baseResponse.getData().getBussData();
                    if (sysClassOneDBList.size() > 0) {
                        classList.clear();
                        for (int i = 0; i < sysClassOneDBList.size(); i++) {
                            SysClassOneDB item = sysClassOneDBList.get(i);
                            String type = item.getType();
                            if ("one".equals(type)) {
                                item.setOther("n");
                            } else if ("setting".equals(type)) {
                                int n = i + 9999;
                                item.setId(n);
                                item.setOther("s");
                            }
                            classList.add(item);
                        }
                        persistClasses(sysClassOneDBList);
                    }
                    PrefsUtils.putLong("sysDt", baseResponse.getData().getSysDt());
                }
            }

        });
    }

    /**
     * Writes the device label on resume. It shows the device id when it is longer than one
     * character and the email otherwise, and colours the text by how the two relate.
     */
    private void updateDeviceCode() {
        String deviceId = PrefsUtils.getString("device_id");
        String email = PrefsUtils.getString("email");
        String text = deviceId;
        // An id of length 0 or 1 counts as missing. For example, "A" shows the email and turns the
        // text yellow.
        if ((deviceId == null || deviceId.length() <= 1)) {
            text = email;
        }
        tvDeviceCode.setText(getString(R.string.u_device_name) + ": " + text);
        // The title colour means the saved id equals the email, which bindDeviceToSerial sets up.
        // Red means they differ, and yellow means no usable id.
        if (deviceId != null && deviceId.length() > 1) {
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
     * Picks the banner set by language. Any exception while loading is printed and the remaining
     * images are skipped.
     */
    private void loadBannerImages() {
        try {
            int widthPixels = PrefsUtils.getInt("MaxWidth");
            if (PrefsUtils.getString("language").equals("zh_CN")) {
                String img1 = "http://images.example/banners/220525170124-46.jpg";
                this.loadImage(iv1, img1);
                String img2;
                // A MaxWidth above 280 selects the wide second banner; the same threshold chooses
                // the tablet category id in onViewClicked.
                if (widthPixels > 280) {
                    img2 = "http://images.example/banners/220525170226-48.png";
                    this.loadImage(iv2, img2);
                } else {
                    img2 = "http://images.example/banners/220525170316-50.png";
                    this.loadImage(iv2, img2);
                }
                String img3 = "http://images.example/banners/220525170329-52.png";
                this.loadImage(iv3, img3);
            } else {
                String img1 = "http://images.example/banners/220525170157-47.jpg";
                this.loadImage(iv1, img1);
                String img2;
                if (widthPixels > 280) {
                    img2 = "http://images.example/banners/220525170257-49.png";
                    this.loadImage(iv2, img2);
                } else {
                    img2 = "http://images.example/banners/220525170319-51.png";
                    this.loadImage(iv2, img2);
                }
                String img3 = "http://images.example/banners/220525170335-53.png";
                this.loadImage(iv3, img3);
            }
            String img4 = "http://images.example/banners/220530142628-31.png";
            this.loadImage(ivS, img4);

            String img5 = "http://images.example/banners/220530142159-29.png";
            this.loadImage(ibCutNum, img5);
            String img6 = "http://images.example/banners/220530142633-32.png";
            this.loadImage(ibSetting, img6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the previous results and then starts the printer search. Each device reported by the
     * search callback is handled through uiHandler.
     */
    public void startPrintDeviceScan() {
        clearPrintDevices();
        CanonPrintDeviceBase.startSearch(getBaseContext(), new PrintDeviceCallback() {
            @Override
            public void onConnectResult(boolean b) {

                NewMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onDeviceFound(final CanonPrintDeviceBase canonPrintDevice) {
                // The search callback may arrive off the handler's thread. Posting keeps the
                // PrintTask creation and the list update on uiHandler's thread.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PrintTask printTask = new PrintTask(canonPrintDevice);
                        printTask.finishText = getString(R.string.u_prepare_finish);
                        printTask.waitText = getString(R.string.u_prepare_wait);
                        printDevices.add(printTask);
                        // Registration is queued as a separate MSG_ADD_DEVICE message, so it runs
                        // after this runnable has finished adding the task.
                        Message msg = uiHandler.obtainMessage(MSG_ADD_DEVICE, printTask);
                        uiHandler.sendMessage(msg);
                    }
                });
            }
        });
    }

    /**
     * Also called from onDestroy, so leaving the screen ends the search and drops the found
     * printers.
     */
    public void stopPrintDeviceScan() {
        clearPrintDevices();
        CanonPrintDeviceBase.stopSearch();
    }

    /**
     * Loads with 12 dp rounded corners and uses default_picture both while loading and on failure.
     * The application context is used instead of the activity's.
     */
    private void loadImage(ImageView imageView, String imgPath) {
        ImageLoader.loadRounded(BaseApplication.getAppContext(), imgPath, SizeUtils.dp2px(12.0F), imageView, R.mipmap.default_picture, R.mipmap.default_picture);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of closing the home screen. The key
        // is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Can be called from any thread, because the view updates are posted with runOnUiThread. The
     * delayed part creates a Handler on the calling thread, so that thread needs a Looper.
     */
    public void updateMateStatus(boolean isMate) {
        // Sets the status text, the Bluetooth icon and the text colour: green and the on icon when
        // paired, red and the off icon when not.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Resources resources = getResources();
                tvDeviceStatus.setText(String.format(getString(R.string.home_mate_status), isMate ?
                        getString(R.string.already_mate) : getString(R.string.not_mate)));
                Bitmap BM;
                if (isMate) {
                    BM = BitmapFactory.decodeResource(resources, R.drawable.u_ble_on);
                    tv_h_ble.setImageBitmap(BM);
                } else {
                    BM = BitmapFactory.decodeResource(resources, R.drawable.u_ble_off);
                    tv_h_ble.setImageBitmap(BM);
                }
                tvDeviceStatus.setTextColor(isMate ? Color.GREEN : Color.RED);
            }
        });
        // After one second the device label is rewritten; here only an empty id counts as missing,
        // unlike updateDeviceCode. The binding state is then checked.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NewMainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(PrefsUtils.getString("device_id"))) {
                            if (null != tvDeviceCode) {
                                tvDeviceCode.setText(getString(R.string.u_device_name) + ": " + PrefsUtils.getString("device_id"));
                            }

                        } else {
                            if (null != tvDeviceCode) {
                                tvDeviceCode.setText(getString(R.string.email_account) + ": " + PrefsUtils.getString("email"));
                            }
                        }
                        // Only while connected: bindPgpidCode 0 resets the stored code and starts
                        // bindDeviceToSerial; -1 with bindPending set leaves everything unchanged;
                        // any other value only resets the stored code to 0.
                        if (MyApp.isConnected) {
                            if (MyApp.bindPgpidCode == 0) {
                                PrefsUtils.putInt("UserBindPgpidCode", 0);
                                bindDeviceToSerial();
                            } else if (-1 == MyApp.bindPgpidCode && MyApp.bindPending) {
                            } else {
                                PrefsUtils.putInt("UserBindPgpidCode", 0);
                            }
                        }
                    }
                });
            }
        }, 1000);
    }

    /**
     * 解绑
     */
    public void unbindSerial() {
        // Sends the cached serialId to the server. Neither success nor error changes local state.
        ServerApi.writeSerial(PrefsUtils.getString("serialId"), new BaseObserver<CustomBean>(this) {
            @Override
            public void onApiError(ApiException e) {

            }

            @Override
            public void onSuccess(@NonNull CustomBean customBean) {
            }
        });
    }

    /**
     * 绑定
     */
    public void bindDeviceToSerial() {
        // Looks up the cached serialId on the server before anything is written to the Bluetooth
        // device. API errors are ignored.
        ServerApi.getSerial(PrefsUtils.getString("serialId"), new BaseObserver<SysSerialGetBean>(this) {
            @Override
            public void onSuccess(@NonNull SysSerialGetBean customBean) {
                if (customBean != null && customBean.getData() != null && customBean.getData().getBussData() != null) {
                    SysSerialGetBean.DataBean.BussDataBean bussDataBean = customBean.getData().getBussData();
                    // The serial is usable only when its status is 0 or 1 and its write status is
                    // 0. Any other combination shows the unavailable toast.
                    if (!((bussDataBean.getStatus() == 0 || bussDataBean.getStatus() == 1) && bussDataBean.getWriteStatus() == 0)) {
                        ToastUtils.showLong(R.string.log_dev_id_unavailable);
                    } else {
                        String getReSN = PrefsUtils.getString("email");
                        // The command is "STR=10," followed by the email, then "#" and a checksum
                        // built from the email and the stored PID.
                        String getChk = "STR=10," + getReSN + "#"
                                + DeviceCommands.checksum(getReSN, PrefsUtils.getString("PID"));
                        // Storing the email as the device id makes updateDeviceCode colour the
                        // label as bound.
                        PrefsUtils.putString("device_id", PrefsUtils.getString("email"));
                        // A ";" terminator is appended and the text is sent as UTF-8 bytes over
                        // the current Bluetooth connection.
                        BluetoothManager.getInstance().connection.write((getChk + ";").getBytes(Charset.forName("UTF-8")));
                        MyApp.needBindDevice = false;
                    }
                }
            }

            @Override
            public void onApiError(ApiException e) {

            }


        });
    }


    /**
     * Maps the header icons and home tiles to routes. The three device tiles build a category
     * object on the fly and pass it through onClassClicked.
     */
    @OnClick({R.id.tv_h_ble, R.id.tv_h_sett, R.id.rl_0, R.id.rl_1, R.id.rl_2, R.id.ib_setting, R.id.ib_cut_num, R.id.cl_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_h_ble:
                navigateTo("/app/mate_device");
                break;
            case R.id.tv_h_sett:
                navigateTo("/app/setting");
                break;
            case R.id.rl_0:
                // Agent id "0" with a fixed category id. None of the tile ids is 10, so each tile
                // opens the phone list.
                SysClassOneDB sysClassOneDB1 = new SysClassOneDB();
                sysClassOneDB1.setAgentId("0");
                sysClassOneDB1.setId(57);
                sysClassOneDB1.setChinaName("手机");
                sysClassOneDB1.setEnglishName("Front Full");
                onClassClicked(sysClassOneDB1);
                break;
            case R.id.rl_1:
                SysClassOneDB sysClassOneDB2 = new SysClassOneDB();
                sysClassOneDB2.setAgentId("0");
                // Matches the banner threshold: a MaxWidth of 300 gives id 103, and 280 or less
                // gives id 80.
                if (PrefsUtils.getInt("MaxWidth") > 280) {
                    sysClassOneDB2.setId(103);
                } else {
                    sysClassOneDB2.setId(80);
                }
                sysClassOneDB2.setChinaName("平板");
                sysClassOneDB2.setEnglishName("Tablet");
                onClassClicked(sysClassOneDB2);
                break;
            case R.id.rl_2:
                SysClassOneDB sysClassOneDB3 = new SysClassOneDB();
                sysClassOneDB3.setAgentId("0");
                sysClassOneDB3.setId(60);
                sysClassOneDB3.setChinaName("手表");
                sysClassOneDB3.setEnglishName("WATCH");
                onClassClicked(sysClassOneDB3);
                break;
            case R.id.ib_setting:
                navigateTo("/app/setting");
                break;
            case R.id.ib_cut_num:
                navigateTo("/app/cutHistory");
                break;
            case R.id.cl_2:
                navigateTo("/app/otherMain");
                break;
            default:
                break;
        }
    }


    /**
     * Decides the recharge tip for time-based accounts. It compares the cached end time with the
     * later of the server time and the device clock.
     */
    private void updateRechargeTip() {
        long cutEndTime = PrefsUtils.getLong("cut_end_time");
        long sysTime = PrefsUtils.getLong("sysDt");
        long nowTime = System.currentTimeMillis();
        // Using the later clock stops a stale or behind server time from delaying the warning.
        if (nowTime > sysTime) {
            sysTime = nowTime;
        }
        // A non-positive end time means no period is cached, and the tip is left as it is.
        if (cutEndTime > 0) {
            long d = cutEndTime - sysTime;
            // Already expired: the expired text is shown. Otherwise the tip is shown only when
            // under 2,592,000,000 ms remain; for example, 10 days (864,000,000 ms) shows the tip
            // and 40 days does not.
            if (d <= 0) {
                tvRechargeTip.setVisibility(View.VISIBLE);
                tvRechargeTip.setText(R.string.u_main_recharge_tip2);
            } else if (d < 2.592E09F) {
                // less than 30 days left
                tvRechargeTip.setVisibility(View.VISIBLE);
                tvRechargeTip.setText(R.string.u_main_recharge_tip);
            }
        }
    }

    /**
     * Refreshes account data. On success it caches the server values and redraws; on error it
     * redraws from the cached values. It is called on resume and on pull refresh.
     */
    private void fetchUserDetail() {
        LogUtils.e("onUserDetail");
        ServerApi.getUserDetail(new BaseObserver<UserDetailBean>(this) {
            @Override
            public void onApiError(ApiException e) {
                // The refresh state is finished on both success and error, so a pull gesture never
                // stays active.
                finishRefreshLayout(refreshLayoutLeft, true);
                LogUtils.e("onUserDetail  error");
                // Records that the last request failed; other screens may read this flag.
                PrefsUtils.putBoolean("NET_IS_OK", false);
                String cutType = PrefsUtils.getString("cut_type");
                // Cut type "0" is time-based, so the counter is hidden and only the recharge tip
                // is evaluated. Any other type shows a count.
                if (!TextUtils.isEmpty(cutType) && "0".equals(cutType)) {
                    if (null != tvResidueNumber) {
                        tvResidueNumber.setVisibility(View.GONE);
                    }
                    updateRechargeTip();
                } else {
                    // Offline count: cached total minus pending local subtractions, with a
                    // negative pending value treated as 0. For example, total 20 and pending 3
                    // gives 17.
                    int totalNum = PrefsUtils.getInt("cut_total_num");
                    int cutSubNum = PrefsUtils.getInt("cut_sub_num");
                    if (cutSubNum < 0) {
                        cutSubNum = 0;
                    }
                    residueNumber = totalNum - cutSubNum;

                    if (null != tvResidueNumber) {
                        tvResidueNumber.setVisibility(View.VISIBLE);
                        tvResidueNumber.setText(getString(R.string.home_number_remaining_cuts) + ": " + String.format(getString(R.string.home_number), residueNumber));
                    }
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(UserDetailBean customBean) {
                LogUtils.e("onUserDetail  success");
                // The served values are cached before the UI is updated, so the error branch of a
                // later call can fall back on them.
                finishRefreshLayout(refreshLayoutLeft, true);
                PrefsUtils.putBoolean("NET_IS_OK", true);
                if (customBean != null && customBean.getData() != null && customBean.getData().getBussData() != null) {
                    UserDetailBean.DataBean.BussDataBean bussDataBean = customBean.getData().getBussData();
                    MyApp.agentClassName = customBean.getData().getBussData().getAgentClassName();
                    LogUtils.e("onUserDetail:" + customBean.getData().getBussData().getAgentClassName());
                    PrefsUtils.putString("agentId", bussDataBean.getAgentId());
                    PrefsUtils.putString("serialId", bussDataBean.getSerialId());
                    PrefsUtils.putInt("print_balance_num", bussDataBean.getPrintBalanceCount());
                    PrefsUtils.putInt("print_total_num", bussDataBean.getPrintTotalCount());

                    // Stores used-so-far as total use count minus the still-usable count. For
                    // example, 50 and 20 give 30.
                    PrefsUtils.putInt("cut_all_num", bussDataBean.getUseCount() - bussDataBean.getMayUseCount());
                    PrefsUtils.putInt("cut_total_num", bussDataBean.getMayUseCount());
                    PrefsUtils.putString("cut_type", bussDataBean.getCutType());
                    PrefsUtils.putLong("cut_start_time", bussDataBean.getCutStartTimeNum());
                    PrefsUtils.putLong("cut_end_time", bussDataBean.getCutEndTimeNum());
                    PrefsUtils.putInt("cut_off_num", bussDataBean.getCutOffNum());
                    PrefsUtils.putInt("cutTotalNum", bussDataBean.getCutTotalNum());
                    PrefsUtils.putLong("sysDt", customBean.getData().getSysDt());
                    MyApp.printEnabled = bussDataBean.getPrintEnabled();
                    // The UI update is skipped when the counter view is not bound, but the cached
                    // values are still written.
                    if (null != tvResidueNumber) {
                        if (!TextUtils.isEmpty(bussDataBean.getCutType()) && "0".equals(bussDataBean.getCutType())) {
                            tvResidueNumber.setVisibility(View.GONE);
                            updateRechargeTip();
                        } else {
                            tvResidueNumber.setVisibility(View.VISIBLE);
                            residueNumber = bussDataBean.getMayUseCount();
                            int totalNum = PrefsUtils.getInt("cut_total_num");
                            int cutSubNum = PrefsUtils.getInt("cut_sub_num");
                            if (cutSubNum < 0) {
                                cutSubNum = 0;
                            }
                            // Uses the total just cached from the server's usable count, minus any
                            // local use not yet uploaded. For example, 20 usable and 3 pending
                            // shows 17.
                            residueNumber = totalNum - cutSubNum;
                            tvResidueNumber.setText(getString(R.string.home_number_remaining_cuts) + ": " + String.format(getString(R.string.home_number), residueNumber));
                        }
                    }
                }
                // Runs after every successful response, even one without business data, so pending
                // local usage is sent only once the server is reachable.
                uploadCutSubLog();
            }
        });

    }
}
