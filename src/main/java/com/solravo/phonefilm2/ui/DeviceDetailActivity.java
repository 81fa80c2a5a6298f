/*
 * Shows one cut-film product, keeps its cut file on local storage and drives a Bluetooth cut job
 * for it. The product detail comes from the intent or from ServerApi. bindDetailInfo fills the
 * labels and either finds the file under MyApp.rootPath or downloads it; the send and edit
 * controls are enabled once fileReady is set. A send request checks login, time or count quotas
 * and the click throttle, then asks the device for its status. The sticky ParamStatusEvent handler
 * then sends the raw file, the coordinate-converted data, a rotated or mirrored render, or the UV
 * resultCode, and the Outcome and ErrorInfo events report the use, post a history event and close
 * the screen.
 */
package com.solravo.phonefilm2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.imageeditlibrary.editimage.EditImageActivity;
import com.solravo.phonefilm2.net.bean.ProductDetailBean;
import com.solravo.phonefilm2.net.db.DetailDB;
import com.solravo.phonefilm2.util.SendBluetoothService;
import com.solravo.phonefilm2.view.CustomLongButton;
import com.zh.common.base.CustomBean;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.common.view.TitleBarView;

import app.http.BaseObserver;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.ImmersiveHelper;
import app.util.PrefsUtils;
import app.util.UrlUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.RegexUtils;
import app.cut.dots.DotsToBitmapTask2;
import app.cut.dots.PatternDecodeTask;
import app.cut.dots.PrintDataTask;
import app.util.misc.PassCodec;
import app.api.ServerApi;
import app.db.dao.DetailDao;
import app.bluetooth.BluetoothManager;
import app.bluetooth.ErrorInfo;
import app.bluetooth.Outcome;
import app.bluetooth.ParamStatusEvent;
import app.bluetooth.PermissionChecker;
import app.config2.widget.PrintDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 蓝牙详情
 */
@Route(path = "/app/device_detail")
public class DeviceDetailActivity extends BaseActivity {
    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.ivContent)
    public ImageView ivContent;
    @BindView(R.id.cb_mirroring)
    public CheckBox cb_mirroring;
    @BindView(R.id.bt_angle)
    public Button bt_angle;
    @BindView(R.id.ib_custom)
    public ImageButton ib_custom;
    /**
     * Filled from the intent by the ARouter injector. Unlike detailData.getClassOneId(), this int
     * is what bindDetailInfo tests for edit support.
     */
    @Autowired(name = "classOneId")
    public int classOneId;
    /**
     * Read from the intent extra "id". It is used to fetch the detail and to report a use, and it
     * is passed to the editor screens.
     */
    @Autowired(name = "id")
    public int productId;
    @Autowired(name = "data")
    public DetailDB detailData;
    @Autowired(name = "agentId")
    public String agentId;
    @BindView(R.id.tvPrint)
    public TextView tvPrint;//编辑
    @BindView(R.id.tvSend)
    public TextView tvSend;//发送
    @BindView(R.id.bt_lock)
    public CustomLongButton bt_lock;
    @BindView(R.id.tvSize)
    public TextView tvSize;//尺寸
    @BindView(R.id.tv_message)
    public TextView tv_message;//提示
    @BindView(R.id.tvType)
    public TextView tvType;
    @BindView(R.id.layout_left)
    public LinearLayout layout_left;
    @BindView(R.id.layout_angle)
    public LinearLayout layout_angle;
    @BindView(R.id.cb_uv_film)
    public CheckBox cb_uv_film;
    /**
     * Local path of the cut file: rootPath + skycut/sjc/ + the URL's file name without its query.
     * It stays empty until bindDetailInfo or prepareAndDownloadFile sets it.
     */
    private String filePath = "";
    /**
     * Set only when the file already exists on disk or a download was saved. While it is false,
     * handlePrintRequest downloads again instead of sending.
     */
    private boolean fileReady = false;//文件是否可用
    /**
     * Full download URL, query included. Only prepareAndDownloadFile sets it, so it stays empty
     * when the file was already on disk.
     */
    private String fileUrl = "";//文件地址
    private String fileDir = "skycut/sjc";//文件目录
    private DetailDao detailStore;
    /**
     * Set to 0 for classOneId 81 or 57 and to 1 for 80, then handed to the image editor as its
     * isSolid argument. It stays 0 when no edit is offered.
     */
    private int editType;
    /**
     * Data produced for the UV-film print, sent as it is by sendPrintData when cb_uv_film is
     * checked. It becomes null after a size-error code.
     */
    private String resultCode;
    /**
     * Read from prefs at start. A value from 1 to 159 routes every send through sendCutData's
     * header and coordinate swap.
     */
    private int maxWidth;
    /**
     * Last UV preview from onBitmapLoaded, reused when the UV film is checked again.
     */
    private Bitmap cachedBitmap;
    private boolean isMirroring = false;//左右翻转
    private boolean isAngle = false;//角度
    /**
     * Rotation in tenths of a degree, which confirmAngleInput keeps within -450..450; for example,
     * 125 means 12.5°.
     */
    private int angle = 0;//角度
    /**
     * Preview scale set by applyAngleTransform. onMirrorChanged flips its sign on the X axis.
     */
    public float SCALE = 1;
    //上次点击的时间，单位毫秒
    private static long lastClickTime;
    //定义需要多少多少毫秒之内只允许点击一次
    private static final int CLICK_INTERVAL_MILLIS = 2000;

    @Override
    public void initData() {
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // The home image finishes every activity in MainActivity.activityStack, including this
        // one, which initView added.
        title.setRightImageClickListener(v -> {
            for (Activity activity : MainActivity.activityStack) {
                activity.finish();
            }
        });
        // Send, lock and edit stay disabled until the cut file is known to be on disk.
        setControlsEnabled(false);
        detailStore = MyApp.database.getDetailDao();
        // Detail data from the intent is shown at once; otherwise the detail is fetched and bound
        // when the response arrives.
        if (detailData != null) {
            bindDetailInfo();
        } else {
            fetchProductDetail();
        }
        boolean isMirroringEnabled = PrefsUtils.getBoolean("IS_Mirroring");
        if (isMirroringEnabled) {
            cb_mirroring.setVisibility(View.VISIBLE);
        } else {
            cb_mirroring.setVisibility(View.GONE);
        }
        cb_mirroring.setOnCheckedChangeListener(this::onMirrorChanged);
        // Applying the transform now sets bt_angle to 0.0° and gives the preview scale 1 with no
        // rotation.
        isAngle = PrefsUtils.getBoolean("IS_angle");
        if (isAngle) {
            applyAngleTransform();
            layout_angle.setVisibility(View.VISIBLE);
        } else {
            layout_angle.setVisibility(View.GONE);
        }

        bt_angle.setOnClickListener(view -> onAngleClicked(view));

        // These values are read only once, from detailData as passed in the intent. When the
        // detail is fetched later, both are null here and cb_uv_film stays hidden.
        Integer isBack = detailData != null ? detailData.getIsBack() : null;
        String classOneId = detailData != null ? detailData.getClassOneId() : null;
        boolean isUVFlim = PrefsUtils.getBoolean("IS_UVFlim");
        if (isUVFlim && isBack != null && isBack == 0 && "57".equals(classOneId)) {
            cb_uv_film.setVisibility(View.VISIBLE);
        } else {
            cb_uv_film.setVisibility(View.GONE);
        }
        cb_uv_film.setOnCheckedChangeListener(this::onUvFilmChanged);
        // The left column holds the mirror, angle and UV controls, so it is hidden when all three
        // features are off.
        if (isMirroringEnabled || isAngle || isUVFlim) {
            layout_left.setVisibility(View.VISIBLE);
        } else {
            layout_left.setVisibility(View.GONE);
        }

        // With START_ET_LOCK set, sending needs a one-second long press on bt_lock; otherwise a
        // tap on tvSend is enough.
        if (!PrefsUtils.getBoolean("START_ET_LOCK")) {
            bt_lock.setVisibility(View.GONE);
            tvSend.setVisibility(View.VISIBLE);
            tvSend.setOnClickListener(view -> onSendClicked(view));
        } else {
            bt_lock.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.GONE);
            bt_lock.setLongClickTime(1000);
            bt_lock.setOnLongClickListener(view -> onSendLongClicked(view));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Added so the title bar's home button can finish this screen together with the others.
        MainActivity.activityStack.add(this);
        // Registering also delivers the latest sticky ParamStatusEvent, Outcome and ErrorInfo at
        // once. This is why the status and outcome handlers check a flag before acting.
        EventBus.getDefault().register(this);
        maxWidth = PrefsUtils.getInt("MaxWidth");
    }

    private void fetchProductDetail() {
        ServerApi.getProductDetail(productId + "", new BaseObserver<ProductDetailBean>(this) {

            @Override
            public void onApiError(ApiException e) {
                // A 401 in either code shows the re-login message. Any other API error is ignored,
                // and the controls stay disabled.
                if (e.getCode() == 401 || e.getResultCode() == 401) {
                    ToastUtils.showLong(getString(R.string.please_login_again));
                }
            }

            @Override
            public void onSuccess(ProductDetailBean baseBean) {
                if (null != baseBean && null != baseBean.getData() && null != baseBean.getData().getBussData()) {
                    // detailData is replaced and bound only when the whole chain of data fields is
                    // non-null.
                    detailData = baseBean.getData().getBussData();
                    DeviceDetailActivity.this.bindDetailInfo();
                    // The server time saved here is the lower bound of the clock used by the
                    // expiry check in handlePrintRequest.
                    PrefsUtils.putLong("sysDt", baseBean.getData().getSysDt());
                }

            }
        });
    }

    /**
     * Fills the type, size and title labels from detailData and loads the preview icon, then
     * locates or downloads the cut file.
     */
    private void bindDetailInfo() {
        // A null isBack is treated as 0.
        int ob = detailData.getIsBack() != null ? detailData.getIsBack() : 0;
        if (1 == ob) {
            tvType.setText(getString(R.string.ui_detail_type) + getString(R.string.ui_model_back));
        } else {
            tvType.setText(getString(R.string.ui_detail_type) + getString(R.string.ui_model_first));
        }

        // Print_Sel_Type, which defaults to 2, chooses which classOneId values allow editing. Type
        // 1 accepts 80, 81 and 57, type 2 accepts 81 and 57, and any other value accepts none. For
        // example, type 2 with classOneId 80 leaves canPrint false.
        int Print_Sel_Type = PrefsUtils.getIntWithDefault("Print_Sel_Type", 2);
        boolean canPrint = false;
        if(Print_Sel_Type == 1){
            if(80 ==classOneId||81 ==classOneId ||57 ==classOneId ){
                canPrint = true;
            }
        }else if(Print_Sel_Type == 2){
            if(81 ==classOneId ||57 ==classOneId ){
                canPrint = true;
            }
        }
        LogUtils.d("classOneId："+classOneId);
        // tvPrint, the edit entry, appears only when isBack is 1 and canPrint holds.
        if (1 == ob && canPrint) {
            if (80 == classOneId||81 ==classOneId ||57 ==classOneId){
                tvPrint.setVisibility(View.VISIBLE);
                if (81 == classOneId ||57 ==classOneId) {
                    editType = 0;
                }else if (80 == classOneId) {
                    editType = 1;
                }
            } else if (!TextUtils.isEmpty(agentId) && Integer.parseInt(agentId) > 0) {
                tvPrint.setVisibility(View.VISIBLE);
            }
        }
        //尺寸
        String membraneSize = detailData.getMembraneSize();
        // An empty size hides tvSize but still sets the bare label on it.
        if (!TextUtils.isEmpty(membraneSize)) {
            tvSize.setText(this.getString(R.string.ui_detail_size) + membraneSize);
            tvSize.setVisibility(View.VISIBLE);
        } else {
            tvSize.setVisibility(View.GONE);
            tvSize.setText(this.getString(R.string.ui_detail_size));
        }
        // Any language other than zh_CN shows the English name.
        if (PrefsUtils.getString("language").equals("zh_CN")) {
            title.setCenterText(detailData.getChinaName());
        } else {
            title.setCenterText(detailData.getEnglishName());
        }
        loadDetailIcon();
        // The worker thread only checks detailStore and posts the file work back to the UI thread.
        // The work runs on the worker itself only when detailStore is null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("sdsd", detailData + "");
                if ((null != detailStore)) {
                    DeviceDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null == detailData) {
                                return;
                            }
                            // This builds the same local path that prepareAndDownloadFile uses, so
                            // an earlier download is found. For example, a file entry ending in
                            // dir/b.plt?v=2 gives rootPath + skycut/sjc/b.plt.
                            String fName = FileUtils.getFileName(detailData.getFile());
                            fName = UrlUtils.substringBefore(fName, "?");
                            String saveDir = MyApp.rootPath + fileDir + "/";
                            filePath = saveDir + fName;
                            FileUtils.createOrExistsDir(saveDir);
                            LogUtils.v("11111------" + fileDir);
                            LogUtils.v("11111------" + fName);
                            LogUtils.v("11111------" + filePath);

                            // An existing file is used as it is and becomes ready without a new
                            // download.
                            if (FileUtils.isFileExists(filePath)) {
                                LogUtils.v("11111------" + "fffff");
                                fileReady = true;
                                setControlsEnabled(true);
                            } else {
                                LogUtils.v("11111------" + "eeeee");
                                prepareAndDownloadFile();
                            }
                        }
                    });
                } else {
                    prepareAndDownloadFile();
                }
            }
        }).start();
    }

    private void prepareAndDownloadFile() {
        // The full URL, query included, stays in fileUrl for the download. detailData keeps only
        // the part before the first ?, and that value is later written to the database.
        fileUrl = detailData.getFile();
        String[] furls = fileUrl.split("\\?");
        detailData.setFile(furls[0]);
        // A path with no dot is skipped, which leaves fileReady false and the controls disabled.
        if (detailData.getFile().contains(".")) {
            String file_path2 = MyApp.rootPath;
            File file2 = new File(file_path2);
            if (!file2.exists()) {
                file2.mkdir();
            }
            String fName = FileUtils.getFileName(detailData.getFile());
            fName = UrlUtils.substringBefore(fName, "?");
            String saveDir = MyApp.rootPath + fileDir + "/";
            filePath = saveDir + fName;

            FileUtils.createOrExistsDir(saveDir);

            LogUtils.v("22222------" + fileDir);
            LogUtils.v("22222------" + fName);
            LogUtils.v("22222------" + filePath);

            // Any older copy is removed so the download writes a fresh file.
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            downloadCutFile(fileUrl, fileDir);
        }
    }

    /**
     * A user-customized image in rootPath/prCustom/, named after the icon's file name, takes
     * priority over the network icon. A black ib_custom background marks that the customized image
     * exists; gray marks that it does not.
     */
    private void loadDetailIcon() {
        String detailIcon = detailData.getDetailIcon();//详情icon
        String fName = FileUtils.getFileName(detailIcon);
        fName = UrlUtils.substringBefore(fName, "?");
        String file_path_1 = MyApp.rootPath + "prCustom/";
        String localPath = file_path_1 + fName;
        if (FileUtils.isFileExists(localPath)) {
            LogUtils.e("编辑后图片");
            // The customized image is decoded on the main thread 300 ms later, through a Handler
            // on the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bm = BitmapFactory.decodeFile(localPath);
                    ivContent.setImageBitmap(bm);
                }
            }, 300);
            ib_custom.setBackgroundResource(R.drawable.btn_20_bg_black);
        } else {
            LogUtils.e("网络图片");
            ImageLoader.load(getContext(), detailData.getDetailIcon(), ivContent);
            ib_custom.setBackgroundResource(R.drawable.btn_20_bg_gray);
        }
    }

    /**
     * 下载切割文件
     */
    private void downloadCutFile(String fileUrl, String file_saveDir) {
        ServerApi.downloadFile(fileUrl, new BaseObserver<ResponseBody>(this) {
            @Override
            public void onApiError(ApiException e) {
                ToastUtils.showLong(getString(R.string.file_down_fail));
                fileReady = false;
            }

            @Override
            public void onSuccess(ResponseBody body) {
                // The body is written to filePath, which prepareAndDownloadFile set before this
                // request.
                boolean flag = saveResponseBody(body);
                if (flag) {
                    setControlsEnabled(true);
                    fileReady = true;
                    LogUtils.v("33333------" + filePath);
                    // The local path is stored on detailData and written through detailStore on a
                    // separate thread, off the UI thread.
                    detailData.setFilePath(filePath);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            detailStore.updateDetail(detailData);
                        }
                    }).start();
                } else {
                    ToastUtils.showLong(getString(R.string.file_down_fail));
                    fileReady = false;
                }
            }
        });

    }

    @OnClick({R.id.tvPrint, R.id.ib_custom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_custom:
                // Customization needs the cut file on disk; without it, the no-file message is
                // shown.
                if (FileUtils.isFileExists(filePath)) {
                    String detailIcon = detailData.getDetailIcon();//详情icon
                    String fName = FileUtils.getFileName(detailIcon);
                    fName = UrlUtils.substringBefore(fName, "?");
                    String file_path_1 = MyApp.rootPath + "prCustom/";
                    String localPath = file_path_1 + fName;
                    // If a customized icon is already saved, the user chooses between edit and
                    // clear. Otherwise prCustom/ is created and the customization screen opens
                    // directly.
                    if (FileUtils.isFileExists(localPath)) {
                        showCustomOptionsDialog();
                    }else {
                        String path2 = MyApp.rootPath + "prCustom/";
                        FileUtils.createOrExistsDir(path2);
                        openProfileCustom();
                    }
                } else {
                    ToastUtils.showLong(getString(R.string.print_text_8));
                }
                break;
            case R.id.tvPrint:
                openImageEditor();
                //进入编辑
                break;
        }
    }
    /**
     * currentFileName points to the customized copy (prCustom/ + FileUtils.getFileName(filePath)) when it exists,
     * and to the original cut file otherwise.
     */
    private void openProfileCustom() {
        String detailIcon = detailData.getDetailIcon();//详情icon
        Bundle bundle = new Bundle();
        bundle.putInt("productId", productId);
        bundle.putString("currentFileName", cutFilePath());
        // imagePath is the icon URL as stored, query included.
        bundle.putString("imagePath", detailIcon);
        navigateTo("/app/profilecustom", bundle);
    }

    private void openImageEditor() {
        int isSolid = editType;
        int productId = this.productId;
        String email = PrefsUtils.getString("email");
        String file_path_1 = MyApp.rootPath;
        file_path_1 = file_path_1 + "editImage/";
        // The output name is the current time as yyyyMMddHHmmss, so two edits within the same
        // second get the same path.
        String cutPathFullName = MyApp.rootPath + "editImage/" + DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss") + ".jpeg";
        String productName = PrefsUtils.getString("language").equals("zh_CN") ? detailData.getChinaName() : detailData.getEnglishName();
        if (!FileUtils.isDir(file_path_1)) {
            FileUtils.createOrExistsDir(file_path_1);
        }
        // The editor gets filePath, the downloaded file, not the prCustom copy that cutFilePath
        // would return.
        EditImageActivity.start2(this, isSolid,filePath, cutPathFullName, productId, email, productName);
    }

    private boolean onSendLongClicked(View view) {
        // After a successful long press, the lock is dropped for this screen: tvSend is shown, so
        // later sends need only a tap.
        bt_lock.setVisibility(View.GONE);
        tvSend.setVisibility(View.VISIBLE);
        handlePrintRequest();
        // Returning false leaves the long click unconsumed.
        return false;
    }

    private void onSendClicked(View view) {
        handlePrintRequest();
    }

    private void handlePrintRequest() {
        // The checks run in this order: login, device binding, quota, file, throttle, connection.
        // Each failure shows a message or navigates, then stops.
        boolean isLogin = PrefsUtils.getBoolean("isLogin");
        if (!isLogin) {
            navigateTo("/app/login");
            return;
        }else if(!TextUtils.isEmpty(PrefsUtils.getString("device_id")) && !PrefsUtils.getString("device_id").equals(PrefsUtils.getString("email"))){
            ToastUtils.showLong(this.getString(R.string.u_dlg_msg_noorid));
            return;
        }
        String cut_type = PrefsUtils.getString("cut_type");
        boolean isTime = false;
        //时间限制
        if (TextUtils.isEmpty(cut_type) || "1".equals(cut_type)) {
            isTime = false;
        } else {
            isTime = true;
        }
        if (isTime) {
            //比较时间
            long endTime = PrefsUtils.getLong("cut_end_time");//到期时间
            long sysDt = PrefsUtils.getLong("sysDt");//服务器时间
            long currentTime = System.currentTimeMillis();//当前系统时间
            // The later of server time and device clock is used, so a device clock behind the
            // saved server time does not count. For example, sysDt 1000, now 900 and endTime 950
            // give 1000 > 950, and the send is refused.
            long timeStamp = sysDt;
            if (currentTime > timeStamp) {
                timeStamp = currentTime;
            }
            // An endTime of 0 or less means no expiry.
            if (timeStamp > endTime && endTime > 0) {
                runOnUiThread(() -> showTimeLimitMessage());//时间到了
                return;
            } else {
                boolean isNetworkAvailable = NetworkUtils.isConnected();
                if (isNetworkAvailable) {
                    //网络可用
                } else {
                    //没有网络
                    int isLimit = PrefsUtils.getInt("cut_off_num");
                    int currentCount = PrefsUtils.getInt("cut_sub_num");
                    if (isLimit > 0 && isLimit <= currentCount) {
                        //限制
                        runOnUiThread(() -> showCountLimitMessage());
                        return;
                    }
                }
            }

        } else {
            //次数
            int allotCount = PrefsUtils.getInt("cut_total_num");
            // A negative used count counts as 0. For example, total 10 with 9 used leaves 1 and
            // passes, while 10 used leaves 0 and is refused.
            int currentCount = PrefsUtils.getInt("cut_sub_num") < 0 ? 0 : PrefsUtils.getInt("cut_sub_num");
            int powerCount = allotCount - currentCount;//剩余次数
            if (powerCount < 1) {
                runOnUiThread(() -> showNoCountMessage());
                return;
            }
        }
        // A file that is not ready is downloaded instead of sent, and the user has to send again
        // after the download finishes.
        if (!fileReady) {
            downloadCutFile(fileUrl, fileDir);
        } else {
            if (TextUtils.isEmpty(filePath)) {
                ToastUtils.showLong(getString(R.string.file_down_fail));
            } else {
                //点击过快
                if (!isClickAllowed()) {
                    LogUtils.e("MainActivity", "点击过快-------------");
                    ToastUtils.showLong(getString(R.string.device_work));
                    return;
                }
                if (MyApp.isConnected) {
                    LogUtils.v("1111------");
                    // checkingStatus arms onChecDeviceStatusEvent so that it acts on the next
                    // status reply.
                    BluetoothManager.getInstance().checkingStatus = true;
                    String HVER= PrefsUtils.getString("HVER");
                    if(!TextUtils.isEmpty(HVER) && HVER.startsWith("VF")){
                        BluetoothManager.getInstance().connection.write(";BD:10;".getBytes());
                    }else{
                        BluetoothManager.getInstance().connection.write(";RCBM;".getBytes(Charset.forName("UTF-8")));
                        // 设备未及时应答时补发状态查询
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1200);
                                    // If MyApp.isNewVersion is true when the 1.2 s have passed,
                                    // the second query is not written.
                                    if (!MyApp.isNewVersion) {
                                        LogUtils.v("2222------");
                                        BluetoothManager.getInstance().connection.write(";BD:10;".getBytes(Charset.forName("UTF-8")));
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                super.run();
                            }
                        }.start();
                    }
                } else {
                    // When the device is not connected, the /app/mate_device route opens once
                    // PermissionChecker reports it open.
                    PermissionChecker.getInstance().check(getContext(), false, isOpen -> {
                        onDeviceOpenResult(isOpen);
                    });
                }
            }
        }
    }

    private void onMirrorChanged(CompoundButton compoundButton, boolean ischeck) {
        isMirroring = ischeck;
        // applyAngleTransform resets scaleX to the positive SCALE, so the mirror sign has to be
        // applied after it.
        applyAngleTransform();
        if (isMirroring) {
            ivContent.setScaleX(SCALE * (-1));
        } else {
            ivContent.setScaleX(SCALE);
        }
    }
    private void onAngleClicked(View view){
        showAngleDialog();
    }

    private void onUvFilmChanged(CompoundButton compoundButton, boolean isChecked){
        if (isChecked){
            // The UV film forces a fixed 120*190mm size, angle 0 and no mirroring. Unchecking
            // cb_mirroring here also clears isMirroring through onMirrorChanged.
            tvSize.setText(getString(R.string.ui_detail_size) + "120*190mm");
            tvSize.setVisibility(View.VISIBLE);
            angle = 0;
            applyAngleTransform();
            cb_mirroring.setChecked(false);
            cb_mirroring.setEnabled(false);
            bt_angle.setClickable(false);
            bt_angle.setBackgroundResource(R.color.gray);
            // The UV render is reused only when both resultCode and the bitmap are present;
            // otherwise startUvHeightTask rebuilds them.
            if (TextUtils.isEmpty(resultCode)||cachedBitmap==null) {
                startUvHeightTask();
            }else {
                ivContent.setImageBitmap(cachedBitmap);
            }
        }else {
            cb_mirroring.setEnabled(true);
            bt_angle.setClickable(true);
            bt_angle.setBackgroundResource(R.color.color_main);
            // Unchecking restores the product icon and the membrane size from the detail.
            loadDetailIcon();
            String membraneSize = detailData.getMembraneSize();
            if (!TextUtils.isEmpty(membraneSize)) {
                tvSize.setText(this.getString(R.string.ui_detail_size) + membraneSize);
                tvSize.setVisibility(View.VISIBLE);
            } else {
                tvSize.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 快速点击过滤
     */
    public static boolean isClickAllowed(){
        // For example, with the last allowed click at 0 ms, a click at 1500 ms is refused without
        // moving lastClickTime, and one at 2100 ms is allowed.
        long currentTime = System.currentTimeMillis();
        long lastClickTimeMillis = currentTime - lastClickTime;
        if (lastClickTimeMillis >= CLICK_INTERVAL_MILLIS) {
            lastClickTime = currentTime;
            return true;
        }else{
            return false;
        }
    }
    private boolean saveResponseBody(ResponseBody body) {
        boolean isSaved = false;
        InputStream is = null;
        OutputStream os = null;
        try {
            try {
                // Only MyApp.rootPath is created here; the skycut/sjc/ folder under it was made by
                // prepareAndDownloadFile.
                File file1 = new File(MyApp.rootPath);
                if (!file1.exists()) {
                    file1.mkdirs();
                }
                File file = new File(this.filePath);
                // The body is copied in 4096-byte blocks until read returns -1. Any IOException
                // while copying leaves isSaved false.
                byte[] fileReader = new byte[4096];
                body.contentLength();
                is = body.byteStream();
                os = new FileOutputStream(file);
                while (true) {
                    int read = is.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    os.write(fileReader, 0, read);
                }
                os.flush();
                isSaved = true;

            } catch (IOException e) {
                // 写入失败，返回 false
            } finally {
                // The streams are closed even after a failed copy, and a failure while closing
                // turns the result false.
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            }
        } catch (IOException e) {
            // 关闭流失败也视为保存失败
            isSaved = false;
        }
        return isSaved;
    }

    /**
     * The send, lock and edit buttons are toggled together, including whichever of them is hidden.
     */
    private void setControlsEnabled(boolean enabled) {
        bt_lock.setEnabled(enabled);
        tvSend.setEnabled(enabled);
        tvPrint.setEnabled(enabled);
    }

    private void showAngleDialog() {
        // angle holds tenths of a degree, so 125 shows as 12.5. Locale.ROOT keeps a dot as the
        // decimal separator, which the validation patterns expect.
        float angleResult = (float) (angle / 10.0);//角度

        String srcmain = String.format(Locale.ROOT, "%.1f", angleResult);
        View vts = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.dialog_cut_angle, null);
        EditText ev_angle = vts.findViewById(R.id.ev_angle);
        ev_angle.setText(srcmain);
        Button btn_cancel = vts.findViewById(R.id.btn_cancel);
        Button btn_sure = vts.findViewById(R.id.btn_sure);

        PrintDialog dialog2 = new PrintDialog(this, DeviceDetailActivity.this);
        dialog2.setView(vts);
        dialog2.setTitle(getString(R.string.u_set_angle));
        dialog2.show();
        ImmersiveHelper.applyImmersive(dialog2);
        btn_cancel.setOnClickListener(view1 -> {
            dialog2.dismiss();
        });
        btn_sure.setOnClickListener(view1 -> {
            confirmAngleInput(ev_angle, dialog2, view1);
        });
    }

    private void confirmAngleInput(EditText ev_angle, PrintDialog dialog2, View dialog) {
        String angleStr = ev_angle.getText().toString().trim();
        // The first pattern accepts decimal forms such as 12.5, -0.5 or .0, and the second accepts
        // whole numbers such as -30 or 0. The input has to match one of them.
        final String ANGLE_REGEX_01 = "^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$";//角度验证
        final String ANGLE_REGEX_02 = "^(-?[1-9]\\d*)|0$";//角度验证

        boolean matches2 = RegexUtils.isMatch(ANGLE_REGEX_01, angleStr);
        boolean matches22 = RegexUtils.isMatch(ANGLE_REGEX_02, angleStr);
        if (TextUtils.isEmpty(angleStr) || (!matches22 && !matches2)) {
            ToastUtils.showLong(getString(R.string.u_set_range_angle_msg));
        } else {
            // 负的和正的都行
            float angleAaa = Float.parseFloat(angleStr);
            // Scaling by 10 and casting drops digits beyond the first decimal, toward zero: 12.37
            // becomes 123 and -12.37 becomes -123.
            float angleAaa10  = angleAaa*10;
            // 如果是-45-45都行
            int angleAaa11 = (int) angleAaa10;
            // The limit is ±45.0°. Input out of that range keeps the dialog open.
            if (angleAaa11 < -450 || angleAaa11 > 450) {
                ToastUtils.showLong(getString(R.string.u_set_range_angle_msg));
            } else {
                angle = angleAaa11;
                dialog2.dismiss();
                applyAngleTransform();
            }
        }
    }

    private void applyAngleTransform() {
        // For example, angle 125 gives 12.5°, so sc = 2, SCALE = 0.9 and the image turns -12.5°.
        // The scale drops by 0.05 for each full 5°, down to 0.55 at 45°.
        float angleResult = (float) (angle / 10.0);//角度
        String srcmain = String.format(Locale.ROOT, "%.1f", angleResult);
        bt_angle.setText(getString(R.string.u_angle) + "(" + srcmain + "°)");
        if (angle == 0) {
            bt_angle.setBackgroundResource(R.color.color_main);
        } else {
            bt_angle.setBackgroundResource(R.color.colorAccent);
        }
        SCALE = 1;
        int sc = (int) (Math.abs(angleResult) / 5);
        SCALE = (float) (SCALE - sc * 0.05);
        ivContent.setScaleX(SCALE);
        ivContent.setScaleY(SCALE);
        ivContent.setRotation(angleResult * (-1));
    }

    public void onBitmapLoaded(DotsToBitmapTask2 task) {
        // The rendered bitmap is kept so onUvFilmChanged can show it again without rerunning the
        // task.
        cachedBitmap = task.renderBitmap(0);
        ivContent.setImageBitmap(cachedBitmap);
    }
    /**
     * The UI reset is posted to the main thread first, then a use is reported and saveHistory is
     * posted.
     */
    private void onPrintSucceeded(int productId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_message.setText(getString(R.string.print_text_5));
                ToastUtils.showLong(getString(R.string.back_to_home));
                setControlsEnabled(true);
            }
        });
        deductCutCount(productId);
        postSaveHistoryEvent();
    }

    /**
     * 扣掉次数
     */
    private void deductCutCount(int productId) {
        LogUtils.e("MainActivity", "扣掉次数------");
        // When the API call fails, the use is recorded locally instead; a success stores nothing.
        ServerApi.reduceUseCount(productId + "", new BaseObserver<CustomBean>(this) {

            @Override
            public void onApiError(ApiException e) {
                // cut_type "0" adds to cutTotalNum. Any other type adds to cut_sub_num, floored at
                // 0 first, and to cut_all_num.
                if ("0".equals(PrefsUtils.getString("cut_type"))) {
                    PrefsUtils.putInt("cutTotalNum", PrefsUtils.getInt("cutTotalNum") + 1);//总次数
                } else {
                    PrefsUtils.putInt("cut_sub_num", Math.max(0, PrefsUtils.getInt("cut_sub_num")) + 1);//用次数
                    PrefsUtils.putInt("cut_all_num", PrefsUtils.getInt("cut_all_num") + 1);//总次数
                }
                long dayStartTime = DateUtils.dayStartMillis(new Date());
                //key：今日、产品ID
                Set<String> strings = PrefsUtils.getStringSet("cut_sub_log");
                if (null == strings) {
                    strings = new HashSet<>();
                }
                // Entries have the form <day start millis>-<productId>. Because this is a set, a
                // second use of the same product on the same day adds nothing new.
                strings.add(dayStartTime + "-" + DeviceDetailActivity.this.productId);
                PrefsUtils.putStringSet("cut_sub_log", strings);
            }

            @Override
            public void onSuccess(CustomBean userBeanBaseBean) {
                userBeanBaseBean.getData().getResultCode();
            }
        });
    }


    /**
     * 发布保存历史记录事件
     */
    private void postSaveHistoryEvent() {
        // Subscribers receive the plain string saveHistory; onEvent in this class handles only
        // saveProfile.
        EventBus.getDefault().post("saveHistory");
    }

    private void showClearCustomDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.u_profile_custom_clear)
                .setCancelable(false)
                .setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Both customized copies under prCustom/ are cleared: the cut file named
                        // after filePath and the icon named after detailIcon.
                        String fName = FileUtils.getFileName(filePath);
                        String file_path_1 = MyApp.rootPath + "prCustom/";
                        String localPath = file_path_1 + fName;
                        if (FileUtils.isFileExists(localPath)) {
                            FileUtils.delete(localPath);
                        }
                        //删除icon文件
                        String iconName = FileUtils.getFileName(detailData.getDetailIcon());
                        String localPath2 = file_path_1 + iconName;
                        if (FileUtils.isFileExists(localPath2)) {
                            FileUtils.delete(localPath2);
                        }
                        ivContent.setImageBitmap(null);
                        ivContent.setRotation(0);
                        // With the copy gone, the reload falls back to the network icon, and a
                        // checked UV film is rendered again from the original file.
                        DeviceDetailActivity.this.loadDetailIcon();
                        if (cb_uv_film.isChecked()) {
                            startUvHeightTask();
                        }
                    }

                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        ImmersiveHelper.applyImmersive(alert);
    }


    /**
     * The file that is cut: the customized copy in prCustom/ when one was saved, else the download.
     */
    private String cutFilePath() {
        // For example, filePath rootPath/skycut/sjc/b.plt makes this look for
        // rootPath/prCustom/b.plt.
        String localPath = MyApp.rootPath + "prCustom/" + FileUtils.getFileName(filePath);
        return FileUtils.isFileExists(localPath) ? localPath : filePath;
    }

    /**
     * 发送数据
     */
    private void sendFileOverBluetooth() {
        if (TextUtils.isEmpty(filePath)) {
            runOnUiThread(() -> showNoFileMessageNow());
        } else {
            // isWorking is raised before the transfer starts, and the customized copy is sent when
            // one exists.
            BluetoothManager.getInstance().isWorking = true;
            SendBluetoothService.sendFile(cutFilePath());
        }
    }

    private void sendCutData(String cutData) {
        LogUtils.v("cutData:" + cutData);
        StringBuilder resultStr = new StringBuilder();
        // The FSIZE header from convertToCutCommand comes first; it is empty when the data has no
        // WSJP= token.
        String croData = convertToCutCommand(cutData);
        resultStr.append(croData);
        // The trailing " @" is dropped and the data split on single spaces; the terminator is
        // appended again at the end.
        String cutData2 = cutData.replace(" @", "");
        String[] cutDatas = cutData2.split(" ");
        for (int i = 0; i < cutDatas.length; i++) {
            String data = cutDatas[i];
            String type = data.substring(0, 1);
            // U and D tokens of the form Ux,y are rewritten with their two values swapped, so
            // U100,200 becomes U200,100. Other tokens pass through unchanged.
            if (type.equals("U") || type.equals("D")) {
                // 坐标指令交换 X、Y
                String[] datas2 = data.split(",");
                if (null != datas2 && 2 == datas2.length) {
                    resultStr.append(type);
                    String dataX = datas2[0];
                    String dataY = datas2[1];
                    dataX = dataX.replaceAll("U", "").replaceAll("D", "");
                    dataY = dataY.replaceAll("U", "").replaceAll("D", "");
                    resultStr.append(dataY + "," + dataX + " ");
                } else {
                    resultStr.append(data + " ");
                }
            } else {
                resultStr.append(data + " ");
            }
        }
        resultStr.append("@ ");
        LogUtils.v("cutData:" + resultStr.toString());
        BluetoothManager.getInstance().isWorking = true;
        // The text is sent in chunks, as bytes in the platform default charset.
        SendBluetoothService.sendBytesInChunks(resultStr.toString().getBytes());
    }

    private String convertToCutCommand(String dataTest) {
        try {
            // The IN prefix and " @" terminator are stripped. An empty remainder, or a first token
            // without WSJP=, yields an empty header.
            dataTest = dataTest.trim();
            dataTest = dataTest.replaceAll("IN ", "");
            dataTest = dataTest.replaceAll(" @", "");
            dataTest = dataTest.trim();
            if (TextUtils.isEmpty(dataTest)) {
                return "";
            }
            String[] dataList = dataTest.split(" ");
            if (dataList.length == 0) {
                return "";
            }
            String keyStr = dataList[0];
            if (TextUtils.isEmpty(keyStr)) {
                return "";
            }
            if (!keyStr.contains("WSJP=")) {
                return "";
            }
            keyStr = keyStr.trim();
            keyStr = keyStr.replaceAll("WSJP=", "");
            // The text after WSJP= builds the key list that PassCodec.encodeByKey applies to each
            // coordinate before it is parsed.
            ArrayList<String> keyList = PassCodec.buildKeyList(keyStr);
            if (null != keyList && keyList.size() > 0) {
                int xMax = 0;
                int xMin = 0;
                int yMax = 0;
                int yMin = 0;
                int cDGBallP =0;

                // The loop starts at 1 because token 0 holds the key; tokens without exactly one
                // comma are skipped.
                for (int i = 1; i < dataList.length; i++) {
                    String data = dataList[i];
                    String[] datas2 = data.split(",");
                    if (null != datas2 && 2 == datas2.length) {
                        String dataX = datas2[0];
                        String dataY = datas2[1];
                        String dataX2 = PassCodec.encodeByKey(keyList, dataX);
                        String dataY2 = PassCodec.encodeByKey(keyList, dataY);
                        dataX2 = dataX2.replaceAll("U", "").replaceAll("D", "");
                        dataY2 = dataY2.replaceAll("U", "").replaceAll("D", "");
                        int xValue ;
                        // A minus sign anywhere marks the value as negative once the signs are
                        // removed.
                        if(dataX2.contains("-")){
                                xValue = Integer.parseInt(dataX2.replaceAll("-", ""))*(-1);
                        }else{
                             xValue = Integer.parseInt(dataX2);
                        }
                        int yValue;
                        if(dataY2.contains("-")){
                            yValue = Integer.parseInt(dataY2.replaceAll("-", ""))*(-1);
                        }else{
                            yValue = Integer.parseInt(dataY2);
                        }

                        // 原点坐标及其后一个点不计入范围
                        if(xValue == 0&& yValue == 0){
                            cDGBallP = cDGBallP+1;
                            continue;
                        }else if(cDGBallP > 0){
                            cDGBallP = 0;
                            continue;
                        }

                        // 0 also means "unset" for the minimums, so a later value replaces a
                        // minimum of 0. Only xMax and yMax reach the header.
                        if (xMin == 0 || xMin > xValue) {
                            xMin = xValue;
                        }
                        if (xMax < xValue) {
                            xMax = xValue;
                        }
                        if (yMin == 0 || yMin > yValue) {
                            yMin = yValue;
                        }
                        if (yMax < yValue) {
                            yMax = yValue;
                        }
                    }
                }
                LogUtils.v("cutData:" + xMin + "---------" + xMax);
                LogUtils.v("cutData:" + yMin + "---------" + yMax);
                // For example, yMax 5000 and xMax 3000 produce FSIZE4800,3000,1;. A parse failure
                // anywhere returns an empty header.
                yMax -= 200;
                return "FSIZE"+yMax+","+xMax+",1;";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void runImagePrintTask() {
        LogUtils.v("-----------------1:");
        if (TextUtils.isEmpty(filePath)) {
            runOnUiThread(() -> showNoFileMessage());
        } else {
            float angleResult = (float) (angle / 10.0);//角度
            // The mirror flag and the angle in degrees go to PatternDecodeTask, which reads
            // cutFilePath, so a customized copy is used.
            new PatternDecodeTask(isMirroring, angleResult,this).execute(cutFilePath());
        }
    }

    private void showNoFileMessage() {
        tv_message.setText(getString(R.string.print_text_8));
    }

    private void showNoFileMessageNow() {
        tv_message.setText(getString(R.string.print_text_8));
    }

    private void showNoCountMessage() {
        ToastUtils.showLong(getString(R.string.print_text_7));
        tv_message.setText(getString(R.string.print_text_7));
    }

    private void showCountLimitMessage() {
        ToastUtils.showLong(getString(R.string.print_text_11));
        tv_message.setText(getString(R.string.print_text_11));
    }

    private void showTimeLimitMessage() {
        ToastUtils.showLong(getString(R.string.print_text_10));
        tv_message.setText(getString(R.string.print_text_10));
    }

    private void onDeviceOpenResult(boolean isOpen) {
        if (isOpen) {
            navigateTo("/app/mate_device");
        }
    }

    public void sendPrintData(String allData2) {
        LogUtils.v("-----------------8:" + allData2);
        if (TextUtils.isEmpty(allData2)) {
            runOnUiThread(() -> showEmptyDataMessage());
            return;
        }
        // Widths from 1 to 159 get the header and coordinate swap of sendCutData; 0, or 160 and
        // up, send the data untouched.
        if (maxWidth > 0 && maxWidth < 160) {
            sendCutData(allData2);
        } else {
            BluetoothManager.getInstance().isWorking = true;
            SendBluetoothService.sendBytesInChunks(allData2.getBytes());
        }
    }

    private void showEmptyDataMessage() {
        tv_message.setText(getString(R.string.print_text_8));
        setControlsEnabled(true);
    }

    /**
     * The codes "0000" and "0001" report a size error and are not kept in resultCode.
     */
    public void onResultCodeReceived(String resultCode) {
        // The code is stored before the messages, so a later UV send never uses a size-error code.
        this.resultCode = resultCode.equals("0000") || resultCode.equals("0001") ? null : resultCode;
        if (resultCode.equals("0000")) {
            runOnUiThread(() -> showWidthExceededMessage());
        } else if (resultCode.equals("0001")) {
            runOnUiThread(() -> showLengthExceededMessage());
        }
    }

    private void showWidthExceededMessage() {
        ToastUtils.showLong(getContext().getString(R.string.log_exceeds_max_width));
        setControlsEnabled(true);
    }

    private void showLengthExceededMessage() {
        ToastUtils.showLong(getContext().getString(R.string.log_exceeds_max_length));
        setControlsEnabled(true);
    }

    private void startUvHeightTask() {
        String imagePath = cutFilePath();
        if (TextUtils.isEmpty(imagePath)) {
            runOnUiThread(this::showNoFileMessageOnUi);
            return;
        }
        // A missing or non-numeric calibration value becomes 0.
        String uvHeightCalibration = detailData.getUvHeightCalibration();
        int uvHeightCalibration2 = 0;
        if (!TextUtils.isEmpty(uvHeightCalibration)) {
        try {
            uvHeightCalibration2 = Integer.parseInt(uvHeightCalibration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        }
        new PrintDataTask(this,uvHeightCalibration2).execute(imagePath);
    }

    private void showNoFileMessageOnUi() {
        tv_message.setText(getString(R.string.print_text_8));
    }

    private void showCustomOptionsDialog() {
        String[] modelList = new String[]{
                getString(R.string.u_profile_custom_title),
                getString(R.string.u_profile_custom_clear)
        };
        // The list can be closed only through the Cancel button or one of its items.
        AlertDialog alert = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setItems(modelList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        if (which == 0) {
                            //进入编辑
                            openProfileCustom();
                        } else if (1 == which) {
                            //清除
                            showClearCustomDialog();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).create();
        alert.show();
        ImmersiveHelper.applyImmersive(alert);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // saveProfile refreshes the preview, and a checked UV film rebuilds its data from the new
        // customized file.
        if ("saveProfile".equals(event)) {
            loadDetailIcon();
            if (cb_uv_film.isChecked()) {
                startUvHeightTask();
            }
        }
    }

    /**
     * 切割打印------设备状态接收--------------->
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChecDeviceStatusEvent(ParamStatusEvent event) {
        LogUtils.v("3333------" + "1111");
        // Only a reply to a query armed by handlePrintRequest is used. The flag is cleared at
        // once, so a repeated or sticky status is ignored.
        if (!BluetoothManager.getInstance().checkingStatus) {
            return;
        }
        BluetoothManager.getInstance().checkingStatus = false;
        LogUtils.v("3333------");
        // A busy device leaves the controls enabled and only shows a toast.
        if (event.isBusy()) {
            LogUtils.e("MainActivity", "detail 1 - " + event.isBusy());
            ToastUtils.showLong(getString(R.string.device_work));
        } else {
            // The controls stay disabled until a success or an error message enables them again.
            setControlsEnabled(false);
            tv_message.setText(getString(R.string.print_text_0));
            LogUtils.v("3333------"+ "2");
            // With the UV film, resultCode is sent if present; when it is empty, nothing is sent.
            if (cb_uv_film.isChecked()){
                if (!TextUtils.isEmpty(resultCode)) {
                    sendPrintData(resultCode);
                }
            } else {
                // Without mirror or rotation the file goes as it is: it is read whole and
                // converted by sendCutData for small widths, or sent by SendBluetoothService
                // otherwise. Any mirror or angle needs the PatternDecodeTask render.
                if (!isMirroring && angle == 0) {
                    if (maxWidth > 0 && maxWidth < 160) {
                        File fileData = new File(cutFilePath());
                        try {
                            FileInputStream fis = new FileInputStream(fileData);
                            int bytesAvailable = fis.available();
                            if (bytesAvailable > 0) {
                                byte[] byteReader = new byte[bytesAvailable];
                                fis.read(byteReader);
                                fis.close();
                                // The file bytes are decoded with the platform default charset.
                                String data = new String(byteReader);
                                sendCutData(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        sendFileOverBluetooth();
                    }
                } else {
                    runImagePrintTask();
                }
            }
        }
    }

    /**
     * 切割打印------数据发送成功--------------->
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSendDataSuccessEvent(Outcome outcome) {
        if (outcome.isSuccess()) {
            LogUtils.v("4444------");
            // The sticky success is replaced with a failure, so a later registration of this
            // screen does not report the same use again.
            EventBus.getDefault().postSticky(new Outcome(false));
            BluetoothManager.getInstance().checkingStatus = false;
            onPrintSucceeded(productId);
        }
    }

    /**
     * 切割打印------设备打印结果接收-------------->
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPrintStatusEvent(ErrorInfo event) {
        // Type 1 shows the done message and closes this screen 2 seconds later; other types are
        // ignored here.
        if (event.getType() == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_message.setText(getString(R.string.print_text_5));
                    ToastUtils.showLong(getString(R.string.print_text_5));
                }
            });
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cleared so that a status reply arriving after this screen is gone is not treated as
        // armed.
        BluetoothManager.getInstance().checkingStatus = false;
        super.onDestroy();
    }

}
