/*
 * Lays out an edited image on a page bitmap and prints it through the printer driver's manager,
 * then charges each successful print against a server-side balance. initData reads the image path
 * and device and template ids from the intent, loads the image and registers this screen as the
 * print listener. It then either restores the last printer by serial number or starts a search,
 * whose begin and end strings arrive through EventBus. The print button runs checkPrintBalance,
 * then startPrint, then one of two layout routines that draw the image on a white page, save it to
 * outputFilePath and start the driver when its status allows; the driver reads that path back
 * through onPageBegin. After a successful finish, recordPrintUsage reports the print together with
 * earlier unreported ones stored in preferences under deviceId + "print_off_num", and those
 * pending entries are subtracted from the cached balance wherever it is checked or shown.
 */
package com.solravo.phonefilm2.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.epson.isv.eprinterdriver.Common.EpsPrinter;
import com.epson.isv.eprinterdriver.Common.EpsStatus;
import com.epson.isv.eprinterdriver.Ctrl.EPSetting;
import com.epson.isv.eprinterdriver.Ctrl.EPrintManager;
import com.epson.isv.eprinterdriver.Ctrl.IPrintListener;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.UserDetailBean;
import com.zh.common.base.CustomBean;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.common.view.TitleBarView;

import app.http.BaseObserver;
import app.util.DateUtils;
import app.util.ImmersiveHelper;
import app.util.ThrottleUtils;
import app.util.PrefsUtils;
import app.printer.PageSpec;
import app.api.ServerApi;
import app.bluetooth.LoadingHelper;
import app.printer.PrinterSearch;
import app.main.core.editor.image.util.ImageSaver;
import app.ext.common.text.TextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen opened through the router path below. It implements the driver's print listener, so the
 * driver calls it per page and when a job begins, pauses, resumes or ends.
 */
@Route(path = "/app/imageedit/epson")
public class EpsonPrintActivity extends BaseActivity implements IPrintListener {
    /**
     * The image that gets printed: the decoded file, rotated by -90 degrees when editType is 1.
     * Both layout routines read its size, and onDestroy recycles it.
     */
    private Bitmap sourceBitmap;
    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.printer_button)
    public Button printer_button;
    @BindView(R.id.print_button)
    public Button print_button;
    @BindView(R.id.img_state)
    public ImageView img_state;
    @BindView(R.id.imageview)
    public ImageView imageview;
    @BindView(R.id.but_search)
    public Button but_search;
    @BindView(R.id.et_copyNum)
    public EditText et_copyNum;
    @BindView(R.id.tv_set)
    public ImageButton tv_set;
    /**
     * Values of epsonType: TYPE_ALT sends printing through printFullPage and any other value
     * through printWithOffset; only TYPE_STANDARD shows the settings button.
     */
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_ALT = 1;
    public static final int TYPE_EXTRA = 2;
    private String filePath;
    private String deviceId;
    private int tempId;
    /**
     * Only the value 1 changes behaviour here: it rotates the decoded image before it is shown and
     * printed.
     */
    private int editType;
    private int orientation;
    private int epsonType;
    public EpsPrinter selectedPrinter;
    public EPrintManager printManager;
    /**
     * Path of the composed page JPEG, renamed with a new timestamp in startPrint. The layout
     * routines write to it and onPageBegin hands it to the driver, so it must be set before a job
     * begins.
     */
    private String outputFilePath;
    public ArrayList<String> directionNames = new ArrayList<String>();
    /**
     * The current pause dialog from buildPauseDialog; the next pause and both resume callbacks
     * dismiss it.
     */
    public Dialog activeDialog = null;
    /**
     * Static default layout strings keyed by printer model name and shared by all instances.
     * printWithOffset uses an entry only when preferences hold no string for that model.
     */
    public static HashMap<String, String> printerOffsets = new HashMap<String, String>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_epson_print;
    }

    @Override
    public void initView(Bundle bundle) {
        // Being on the shared stack lets showExitDialog close this screen together with the rest
        // of the stack; onDestroy removes it again.
        MainActivity.activityStack.add(this);
        // Registered here so search events posted later reach onEventBus; onDestroy unregisters.
        EventBus.getDefault().register(this); // 注册EventBus
    }

    /**
     * After confirmation, finishes every activity in MainActivity.activityStack, this one
     * included, so leaving closes the whole stacked chain and not just this screen.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.exit_without_save).setCancelable(false).setPositiveButton(R.string.affirm, (dialog, id) -> {
            dialog.cancel();
            for (int i = 0; i < MainActivity.activityStack.size(); i++) {
                MainActivity.activityStack.get(i).finish();
            }
        }).setNegativeButton(R.string.cancel, (dialog, id) -> dialog.cancel());

        AlertDialog alert = builder.create();
        alert.show();
        ImmersiveHelper.applyImmersive(alert);
    }

    /**
     * Does nothing once a printer is chosen. Otherwise it reads the serial number that
     * selectPrinter saved and selects the first listed printer with that serial. With no saved
     * serial or no match, the selection stays empty.
     */
    private void restoreSavedPrinter() {
        /* 没有选择打印机，尝试恢复上次选择的打印机 */
        if (selectedPrinter == null) {
            String last = PrefsUtils.getString("EpsonPintSerialNumber");
            if (!TextUtils.isEmpty(last)) {
                for (int i = 0; i < PrinterSearch.getInstance().printers.size(); i++) {
                    EpsPrinter printer = PrinterSearch.getInstance().printers.get(i);
                    if (printer.getSerialNo().equals(last)) {
                        selectPrinter(printer);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Checks in order that an image exists, that the driver is not busy and that the copy field is
     * not empty; each failure returns before the button is disabled.
     */
    private void startPrint() {
        if (sourceBitmap == null) {
            ToastUtils.showLong(getString(R.string.u_msg_image_error));
            return;
        }
        if (EPrintManager.instance().isPrintBusy()) {
            AlertDialog alertDialog = new AlertDialog.Builder(EpsonPrintActivity.this).setTitle(R.string.tips).setMessage(R.string.u_epson_printstatus_busy).setPositiveButton(R.string.affirm, (dialog, which) -> {

            }).create();
            alertDialog.show();
            return;
        }
        // Trimmed, so " 3 " is accepted as 3.
        String copyRuns = et_copyNum.getText().toString().trim();
        if (TextUtils.isEmpty(copyRuns)) {
            ToastUtils.showLong(getString(R.string.u_msg_please_num));
            return;
        }
        // Disabled before the count is validated; the out-of-range branch below re-enables it, and
        // on the print path the layout routines or onPrintFinished do.
        print_button.setEnabled(false);
        int zs;
        try {
            zs = Integer.parseInt(copyRuns);
        } catch (NumberFormatException e) {
            // A count too long for an int is out of range like "11".
            zs = 0;
        }
        // Only 1 to 10 copies are accepted: "3" prints three, while "0" or "11" shows the range
        // message.
        if (zs >= 1 && zs <= 10) {
            // Each job gets its own file name, built from the current time to the second plus a
            // fixed suffix.
            outputFilePath = MyApp.rootPath + "editImage/" + DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss") + "_2" + ".jpeg";
            // TYPE_ALT uses the fixed full-page layout; every other type uses the per-model offset
            // layout.
            if (TYPE_ALT == epsonType) {
                printFullPage(zs);
            } else {
                printWithOffset(zs);
            }
        } else {
            ToastUtils.showLong(getString(R.string.u_msg_print_num));
            print_button.setEnabled(true);
        }
    }

    /**
     * A print needs credit only when MyApp.printEnabled is set. Then the cached balance minus the
     * count of locally pending prints must stay above zero. With balance 3 and pending "k1;k2", 3
     * - 2 = 1 and printing proceeds. With balance 2 and the same list the result is 0, and the
     * recharge screen is offered instead.
     */
    private void checkPrintBalance() {
        if (MyApp.printEnabled) {
            String localCutOffStr = PrefsUtils.getString(deviceId + "print_off_num");
            // 本地记录的未上报扣费次数
            int cutOffNum = 0;
            if (null != localCutOffStr && !localCutOffStr.isEmpty()) {
                // Each pending entry is one failed report from recordPrintUsage, joined with ';'.
                // A single entry without ';' still splits into one piece and counts as one.
                String[] deviceCutOffArray = localCutOffStr.split(";");
                if (null != deviceCutOffArray && deviceCutOffArray.length > 0) {
                    cutOffNum = deviceCutOffArray.length;
                }
            }
            if (PrefsUtils.getInt("print_balance_num") - cutOffNum > 0) {
                startPrint();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.home_print_over).setCancelable(false).setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        Intent intent = new Intent(EpsonPrintActivity.this, PrintRechargeActivity.class);
                        startActivity(intent);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                ImmersiveHelper.applyImmersive(alertDialog);
            }
        } else {
            startPrint();
        }
    }

    /**
     * Finishes every stacked activity whose class name contains "EditImageActivity", then this
     * one; matching is by substring of the fully qualified name.
     */
    private void finishEditImage() {
        for (Activity activity : MainActivity.activityStack) {
            if (activity.getClass().getName().contains("EditImageActivity")) {
                activity.finish();
            }
        }
        finish();
    }

    @Override
    public void initData() {
        // put() overwrites existing keys, so refilling the static defaults on every start does not
        // grow the map.
        initPrinterOffsets();
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        title.setCenterText(getString(R.string.u_array_epson_print));
        // The right title icon leads to the exit confirmation instead of a plain finish.
        title.setRightImageClickListener(this::onBackClick);

        filePath = getIntent().getStringExtra("filePath");
        deviceId = getIntent().getStringExtra("deviceId");
        tempId = getIntent().getIntExtra("iTempId", 0);
        editType = getIntent().getIntExtra("editType", -1);
        // Defaults to TYPE_STANDARD when the extra is absent, which selects the offset layout and
        // shows the settings button.
        epsonType = getIntent().getIntExtra("epsonType", TYPE_STANDARD);
        LogUtils.d("epson_filePath：" + filePath + "、设备ID：" + deviceId + "、iTempId：" + tempId + "、editType：" + editType + "、epsonSizeType：" + epsonType);

        initOrientationNames();
        // Drawn first from cached preferences; fetchUserDetail redraws it when the server answers.
        updateBalanceTitle();
        fetchUserDetail(false);

        printManager = EPrintManager.instance();
        // Registering as listener is what makes the driver call onPageBegin, onPrintFinished and
        // the other callbacks below.
        printManager.addPrintListener(this);

        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                // A missing file or a failed decode leaves sourceBitmap null, which startPrint
                // later reports as an image error; only an empty path shows the toast right away.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap != null) {
                    LogUtils.d("Epson——————————>ByteCount：" + bitmap.getByteCount() + "、Width：" + bitmap.getWidth() + "、Height：" + bitmap.getHeight());
                    if (editType == 1) {
                        Matrix matrix = new Matrix();
                        // Rotating with the filter flag swaps width and height, so a 1200 x 1800
                        // image becomes 1800 x 1200 before layout.
                        matrix.setRotate(-90);
                        sourceBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    } else {
                        sourceBitmap = bitmap;
                    }
                    imageview.setImageBitmap(sourceBitmap);
                }
            }
        } else {
            ToastUtils.showLong(getString(R.string.u_msg_image_error));
        }

        setPrintControlsEnabled(false);

        // Reuses printers that an earlier search left in the PrinterSearch singleton. Only an
        // empty list starts a new search, and its end event then tries the restore.
        if (PrinterSearch.getInstance().printers.size() > 0) {
            restoreSavedPrinter();
        } else {
            searchPrinters();
        }

        if (epsonType == TYPE_STANDARD) {
            tv_set.setVisibility(View.VISIBLE);
        } else {
            tv_set.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the stored orientation and rebuilds the three display names in left, centre, right
     * order, so index 0 to 2 follows that order.
     */
    private void initOrientationNames() {
        orientation = PrefsUtils.getInt("EpsonOrientation");
        directionNames = new ArrayList<String>();
        directionNames.add(getString(R.string.u_epson_left));
        directionNames.add(getString(R.string.u_epson_centre));
        directionNames.add(getString(R.string.u_epson_right));
    }

    /* 默认偏移：对齐方式,偏移左,偏移上,宽度调整 */
    public static void initPrinterOffsets() {
        // Each value follows the order in the comment above; printWithOffset multiplies the two
        // offsets and the width adjustment by the image width divided by 120 to get pixels.
        printerOffsets.put("L3150 Series", "1,-0.5,-2.5,0");
        printerOffsets.put("L805 Series", "0,-8.5,-3.0,-10.15");
        printerOffsets.put("XP-6100 Series", "0,-2.0,-3.0,0");
        printerOffsets.put("ET-8500 Series", "0,-4.0,-2.0,0");
    }

    private void onBackClick(View v) {
        showExitDialog();
    }

    /* 搜索EPSON事件 */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventBus(final String event) {
        // Any String posted on the default bus arrives here on a background thread, so handling
        // moves to the UI thread, where the overlay, toasts and buttons are touched.
        EpsonPrintActivity.this.runOnUiThread(() -> handleSearchEvent(event));
    }

    /**
     * Only the two search markers are handled and other strings are ignored. The end marker hides
     * the overlay, shows the number of printers found and retries restoring the saved printer.
     */
    private void handleSearchEvent(final String event) {
        if (event.equals("EPSON_SEARCH_BEGIN")) {
            LoadingHelper.getInstance().show(this, getString(R.string.u_msg_wait));
        } else if (event.equals("EPSON_SEARCH_END")) {
            int count = PrinterSearch.getInstance().printers.size();
            LoadingHelper.getInstance().dismiss();
            ToastUtils.showLong(getString(R.string.u_print_info) + count);

            // 尝试恢复最后一次使用的打印机
            restoreSavedPrinter();
        }
    }

    /**
     * item indexes the picker, which lists printers in the same order as PrinterSearch's list.
     */
    private void onPrinterSelected(DialogInterface dialog, int item) {
        selectPrinter(PrinterSearch.getInstance().printers.get(item));
    }

    /**
     * Copies account figures from the server into preferences and MyApp, then redraws the title.
     * On an API error the title is redrawn from cached values; a reply without data or business
     * data changes nothing.
     */
    private void fetchUserDetail(boolean bPintSuc) {
        ServerApi.getUserDetail(new BaseObserver<UserDetailBean>(this) {
            @Override
            public void onApiError(ApiException e) {
                updateBalanceTitle();
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(UserDetailBean userInfoBean) {
                if (userInfoBean != null && userInfoBean.getData() != null && userInfoBean.getData().getBussData() != null) {
                    UserDetailBean.DataBean.BussDataBean bussDataBean = userInfoBean.getData().getBussData();
                    MyApp.agentClassName = userInfoBean.getData().getBussData().getAgentClassName();
                    PrefsUtils.putString("agentId", bussDataBean.getAgentId());
                    PrefsUtils.putString("serialId", bussDataBean.getSerialId());
                    PrefsUtils.putInt("print_balance_num", bussDataBean.getPrintBalanceCount());
                    PrefsUtils.putInt("print_total_num", bussDataBean.getPrintTotalCount());//总次数
                    // Derived value: a use count of 10 with a may-use count of 4 stores 6.
                    PrefsUtils.putInt("cut_all_num", bussDataBean.getUseCount() - bussDataBean.getMayUseCount());//已使用次数
                    PrefsUtils.putInt("cut_total_num", bussDataBean.getMayUseCount());//剩余次数
                    PrefsUtils.putString("cut_type", bussDataBean.getCutType());
                    PrefsUtils.putLong("cut_start_time", bussDataBean.getCutStartTimeNum());
                    PrefsUtils.putLong("cut_end_time", bussDataBean.getCutEndTimeNum());
                    PrefsUtils.putInt("cut_off_num", bussDataBean.getCutOffNum());
                    PrefsUtils.putInt("cutTotalNum", bussDataBean.getCutTotalNum());
                    //初始化系统时间
                    PrefsUtils.putLong("sysDt", userInfoBean.getData().getSysDt());
                    // This flag decides whether checkPrintBalance and updateBalanceTitle enforce
                    // and show the balance at all.
                    MyApp.printEnabled = bussDataBean.getPrintEnabled();
                    updateBalanceTitle();
                }
            }
        });
    }

    /**
     * Lists model names in search-list order. Picking one selects the printer at the same index;
     * with an empty list the dialog shows only its title.
     */
    private void showPrinterPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.u_select_print));
        ArrayList<String> printerStrS = new ArrayList<>();
        for (int i = 0; i < PrinterSearch.getInstance().printers.size(); i++)
            printerStrS.add(PrinterSearch.getInstance().printers.get(i).getModelName());

        String[] arr = printerStrS.toArray(new String[printerStrS.size()]);

        builder.setItems(arr, (dialog, item) -> onPrinterSelected(dialog, item));
        AlertDialog alertDialog = builder.show();
        ImmersiveHelper.applyImmersive(alertDialog);
    }


    /**
     * Draws the image onto a white page 127/120 times its width and 203/127 of that in height. The
     * image is scaled to a target rectangle that the model's offsets move and resize. The result
     * is saved, and the job is started when the driver status allows.
     */
    private void printWithOffset(int zs) {
        String curDeviceName = selectedPrinter.getModelName();
        String offsetStr = PrefsUtils.getString(curDeviceName);
        // Precedence: a string saved in preferences under the model name, then the static default
        // for that model, then all zeros.
        if (TextUtils.isEmpty(offsetStr)) {
            offsetStr = printerOffsets.get(curDeviceName);
            if (TextUtils.isEmpty(offsetStr)) {
                offsetStr = "0,0,0,0";
            }
        }
        PageSpec pageSpec = new PageSpec(offsetStr);
        int orientation = pageSpec.paperType;//方向
        float offsetLeftPixel = pageSpec.offsetX;//偏移左
        float offsetTopPixel = pageSpec.offsetY;//偏移上
        float offsetWidthPixel = pageSpec.scale;//偏移缩放-多宽
        // For an image 1200 wide the page is 1200 * 127 / 120 = 1270 wide and 1270 * 203 / 127 =
        // 2030 high.
        float printWidthPixel = (float) sourceBitmap.getWidth() * 127.0f / 120.0f;//相纸宽度
        float printHeightPixel = printWidthPixel * 203.0f / 127.0f;//相纸高度
        Bitmap.Config sourceConfig = Bitmap.Config.ARGB_8888;
        Bitmap resizeBmp = Bitmap.createBitmap((int) printWidthPixel, (int) printHeightPixel, sourceConfig);
        //设置背景为白色
        resizeBmp.eraseColor(Color.WHITE);
        Rect inRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        int correlation = 120;
        // Target width is 105% of the image plus the width adjustment in units of width/120. With
        // a 1200-wide image an adjustment of 0 gives 1260, and -10.15 gives 1260 - 101.5 = 1158.5.
        // The height keeps the image's aspect ratio.
        float pixelWidth = sourceBitmap.getWidth() * 1.05f + offsetWidthPixel * sourceBitmap.getWidth() / correlation;//宽
        float pixelHeight = sourceBitmap.getHeight() * pixelWidth / sourceBitmap.getWidth();//高
        // Centred horizontally, then shifted by the left offset in the same units. A page of 1270,
        // a target of 1260 and an offset of -0.5 give 5 - 5 = 0.
        int l = (int) ((printWidthPixel - pixelWidth) / 2f + offsetLeftPixel * sourceBitmap.getWidth() / correlation);//左
        int t;
        // Alignment 2 puts the image at the bottom and ignores the top offset. Alignment 1 centres
        // it vertically and adds the top offset. Any other value places it at the top offset
        // alone.
        if (2 == orientation) {
            t = (int) (printHeightPixel - pixelHeight);
        } else if (1 == orientation) {
            t = (int) ((printHeightPixel - pixelHeight) / 2.0 + offsetTopPixel * sourceBitmap.getWidth() / correlation);
        } else {
            t = (int) (offsetTopPixel * sourceBitmap.getWidth() / correlation);
        }
        int r = (int) (l + pixelWidth);//右
        int b = (int) (t + pixelHeight);
        // Canvas drawing clips anything outside the page, so negative offsets or an oversized
        // target crop the image edges.
        Rect outRect = new Rect(l, t, r, b);
        Canvas canvas = new Canvas(resizeBmp);
        canvas.save();
        canvas.drawBitmap(sourceBitmap, inRect, outRect, null);
        canvas.restore();
        // Printing starts only when the page file is saved; otherwise the button is re-enabled and
        // nothing else happens.
        if (ImageSaver.saveBitmap(resizeBmp, outputFilePath)) {
            // The copies, file and type are handed over before the manager's startPrint is called.
            PrinterSearch.getInstance().configurePrintWithSize(zs, outputFilePath, epsonType);
            if (printManager.isPrintBusy()) {
                ToastUtils.showLong(R.string.log_printing_in);
                print_button.setEnabled(true);
            } else {
                EpsStatus status = printManager.getStatus();
                // The button stays disabled only when status 0 starts the job, and onPrintFinished
                // re-enables it. A missing or other status leaves it usable for another try.
                print_button.setEnabled(status == null || status.getPrinterStatus() != 0);
                if (status != null) {
                    // Only status 0 starts the job; 1 to 4 show a message, and other values do
                    // nothing.
                    switch (status.getPrinterStatus()) {
                        case 0:
                            printManager.startPrint();
                            break;
                        case 1:
                            ToastUtils.showLong(R.string.log_printing_in);
                            break;
                        case 2:
                            ToastUtils.showLong(R.string.log_printing_running);
                            break;
                        case 3:
                            ToastUtils.showLong(R.string.log_printing_cancel);
                            break;
                        case 4:
                            ToastUtils.showLong(R.string.log_printing_err);
                            break;
                    }
                }
            }
        } else {
            print_button.setEnabled(true);
        }
    }

    /**
     * Stretches the image over a 2480 x 3508 white page. For three named models the target
     * rectangle is shifted and resized; for any other model it is the whole page. The aspect ratio
     * is not kept, because the source rectangle is mapped onto whatever target is chosen.
     */
    private void printFullPage(int zs) {
        String curDeviceName = selectedPrinter.getModelName();
        int a4Width = 2480;
        int a4Height = 3508;
        int l = 0;
        int t = 0;
        int r = a4Width;
        int b = a4Height;
        Bitmap.Config sourceConfig = Bitmap.Config.ARGB_8888;
        Bitmap resizeBmp = Bitmap.createBitmap(a4Width, a4Height, sourceConfig);
        //设置背景为白色
        resizeBmp.eraseColor(Color.WHITE);
        // Pixels per unit on a page 210 units wide, 2480 / 210 ≈ 11.81, so the margins below are
        // written in those units.
        float wRatio = (float) a4Width / 210;
        if ("ET-8500 Series".equals(curDeviceName)) {
            // l = (int)(11.81 * 3.5) = 41, t = (int)(11.81 * 2) = 23 and r = (int)(2480 - 11.81 *
            // 11.5) = 2344.
            l = (int) (wRatio * 3.5);//l
            t = (int) (wRatio * 4 - wRatio * 2.0f);//t
            r = (int) (a4Width - wRatio * 11.5);//r
            b = (int) (a4Height - wRatio * 4 + wRatio * 3.0f);//b
        } else if ("L805 Series".equals(curDeviceName)) {
            // The terms sum to -2.5 units, so l = (int)(-29.5) = -29 and t = -41. The image starts
            // above and left of the page, and those edges are clipped.
            l = (int) (-2.0f * wRatio + wRatio * 9.5 - wRatio * 10.0f);//l
            t = (int) (-3.5 * wRatio);//t
            r = (int) (a4Width + wRatio * 3.0f - wRatio * 10.0f);//r
            b = (int) (a4Height + wRatio * 6.5 + wRatio * 3.0f);//b
        } else if ("L3150 Series".equals(curDeviceName)) {
            l = (int) (wRatio * 2.5);//l
            t = (int) (wRatio * 5);//t
            r = (int) (a4Width - wRatio * 2);//r
            b = (int) (a4Height + wRatio * 8 + wRatio * 8);//b
        }
        Rect outRect = new Rect(l, t, r, b);
        Canvas canvas = new Canvas(resizeBmp);
        canvas.save();
        Rect inRect = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        canvas.drawBitmap(sourceBitmap, inRect, outRect, null);
        canvas.restore();
        if (ImageSaver.saveBitmap(resizeBmp, outputFilePath)) {
            // The job is registered as TYPE_EXTRA whatever the screen's epsonType is.
            PrinterSearch.getInstance().configurePrintWithSize(zs, outputFilePath, TYPE_EXTRA);
            if (printManager.isPrintBusy()) {
                ToastUtils.showLong(R.string.log_printing_in);
                print_button.setEnabled(true);
            } else {
                EpsStatus status = printManager.getStatus();
                // Same status handling as printWithOffset: only status 0 starts the job and keeps
                // the button disabled.
                print_button.setEnabled(status == null || status.getPrinterStatus() != 0);
                if (status != null) {
                    switch (status.getPrinterStatus()) {
                        case 0:
                            printManager.startPrint();
                            break;
                        case 1:
                            ToastUtils.showLong(R.string.log_printing_in);
                            break;
                        case 2:
                            ToastUtils.showLong(R.string.log_printing_running);
                            break;
                        case 3:
                            ToastUtils.showLong(R.string.log_printing_cancel);
                            break;
                        case 4:
                            ToastUtils.showLong(R.string.log_printing_err);
                            break;
                    }
                }
            }
        } else {
            print_button.setEnabled(true);
        }
    }

    /**
     * Reports this print plus all earlier unreported ones in one request. Each key is sent as a
     * JSON object with keyId, productId and dt. The list goes out as the text of
     * ArrayList.toString(), the items in brackets separated by ", ".
     */
    private void recordPrintUsage() {
        LogUtils.e("MainActivity",
                "扣掉次数------");
        try {
            ArrayList<String> keyList = new ArrayList<>();
            String newKeyDt = DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
            // With device "d1" and template 5, the key is "d1_5_" followed by the 14-digit time.
            String newKeyId = deviceId + "_" + tempId + "_" + newKeyDt;
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("keyId", newKeyId);
            jsonParam.put("productId", "" + tempId);
            jsonParam.put("dt", newKeyDt);
            keyList.add(jsonParam.toString());
            String localCutOffStr = PrefsUtils.getString(deviceId + "print_off_num");
            if (null != localCutOffStr && !localCutOffStr.isEmpty()) {
                String[] deviceCutOffArray = localCutOffStr.split(";");
                if (null != deviceCutOffArray && deviceCutOffArray.length > 0) {
                    for (String keyItemStr : deviceCutOffArray) {
                        String[] keyArray = keyItemStr.split("_");
                        // Old keys are rebuilt from their own text and resent only when they split
                        // into exactly three '_' parts.
                        if (null != keyArray && 3 == keyArray.length) {
                            JSONObject oldParam = new JSONObject();
                            oldParam.put("keyId", keyItemStr);
                            oldParam.put("productId", keyArray[1]);
                            oldParam.put("dt", keyArray[2]);
                            keyList.add(oldParam.toString());
                        }
                    }
                }
            }
            ServerApi.reducePrintCount(keyList.toString(), new BaseObserver<CustomBean>(EpsonPrintActivity.this) {
                @Override
                public void onApiError(ApiException e) {
                    // On failure only the new key is appended, because the older keys are still
                    // stored. The next report resends them all.
                    String oldCutOffStr = PrefsUtils.getString(deviceId + "print_off_num");
                    if (null != oldCutOffStr && !oldCutOffStr.isEmpty()) {
                        oldCutOffStr = oldCutOffStr + ";" + newKeyId;
                    } else {
                        oldCutOffStr = newKeyId;
                    }
                    PrefsUtils.putString(deviceId + "print_off_num", oldCutOffStr);
                }

                @Override
                public void onSuccess(CustomBean customBean) {
                    // Every pending key was part of this request, so all are cleared before the
                    // balance is fetched again.
                    PrefsUtils.putString(deviceId + "print_off_num", "");
                    fetchUserDetail(true);
                }
            });
        } catch (JSONException e) {
            // If building the JSON fails, nothing is sent or stored, so this print is not counted.
            e.printStackTrace();
        }
    }

    private void searchPrinters() {
        // Runs the search on a new thread instead of the UI thread; results are read later from
        // PrinterSearch's printer list.
        new Thread(() -> PrinterSearch.getInstance().startSearch()).start();
    }

    /**
     * Makes the printer current in the driver settings and resets the job to zero copies and no
     * file. Then it updates the button, sets the copy field to 1 and saves the serial and location
     * for restoreSavedPrinter. A null printer resets the button to its prompt.
     */
    private void selectPrinter(EpsPrinter printer) {
        selectedPrinter = printer;
        EPSetting.instance().setSelEpsPrinter(selectedPrinter);
        PrinterSearch.getInstance().configurePrintWithSize(0, "", epsonType);
        if (selectedPrinter != null) {
            printer_button.setText(selectedPrinter.getModelName());
            img_state.setImageResource(R.drawable.u_prepare_finish);
            printer_button.setTextColor(Color.GREEN);
            setPrintControlsEnabled(true);
            et_copyNum.setText("1");

            // 保存本次选择的打印机
            PrefsUtils.putString("EpsonPintSerialNumber", selectedPrinter.getSerialNo());
            PrefsUtils.putString("EpsonPintIp", selectedPrinter.getLocation());
        } else {
            printer_button.setText(getString(R.string.u_select_print));
            img_state.setImageBitmap(null);
            printer_button.setTextColor(Color.BLACK);
            setPrintControlsEnabled(false);
        }
    }

    /**
     * Shows the cached balance minus pending prints, clamped at zero: balance 2 with three pending
     * keys shows 0. Without printEnabled the title keeps the text set in initData.
     */
    private void updateBalanceTitle() {
        if (MyApp.printEnabled) {
            String localCutOffStr = PrefsUtils.getString(deviceId + "print_off_num");
            int cutOffNum = 0;
            if (null != localCutOffStr && !localCutOffStr.isEmpty()) {
                String[] deviceCutOffArray = localCutOffStr.split(";");
                if (null != deviceCutOffArray && deviceCutOffArray.length > 0) {
                    cutOffNum = deviceCutOffArray.length;
                }
            }
            int currentCutTotal = PrefsUtils.getInt("print_balance_num");
            currentCutTotal = currentCutTotal - cutOffNum;
            if (currentCutTotal < 0) {
                currentCutTotal = 0;
            }
            String wordStr = getString(R.string.print_balance_num) + (currentCutTotal);
            title.setCenterText(wordStr);
        }
    }

    /**
     * Greys out both buttons of the current pause dialog before it closes, so a late tap cannot
     * cancel or continue the job. activeDialog must be non-null and an AlertDialog.
     */
    public void disableDialogButtons() {
        ((AlertDialog) activeDialog).getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
        Button buttonPositive = ((AlertDialog) activeDialog).getButton(AlertDialog.BUTTON_POSITIVE);
        if (buttonPositive != null)
            buttonPositive.setEnabled(false);
    }

    private void setPrintControlsEnabled(boolean enabled) {
    }

    /**
     * Closes any earlier pause dialog, then builds a new one whose message is the status text. The
     * negative button cancels the job.
     */
    public Dialog buildPauseDialog(EpsStatus status) {
        if (activeDialog != null) {
            disableDialogButtons();
            activeDialog.dismiss();
        }

        String errorMsg = status.toString();
        boolean isJobContinue = status.isJobContinue();

        AlertDialog.Builder modeSelectDialog = new AlertDialog.Builder(this);
        modeSelectDialog.setMessage(errorMsg);
        modeSelectDialog.setCancelable(false);

        modeSelectDialog.setNegativeButton(
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        printManager.cancelPrint();
                    }
                }
        );
        // Continue is offered only when the status says the job can go on. setCancelable(false)
        // keeps the back key from closing the dialog without a choice.
        if (isJobContinue) {
            modeSelectDialog.setPositiveButton(
                    getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            printManager.continuePrint();
                        }
                    }
            );
        }

        return modeSelectDialog.create();
    }

    /**
     * Printing and opening settings both need a selected printer; picking a printer and searching
     * do not.
     */
    @OnClick({R.id.printer_button, R.id.print_button, R.id.but_search, R.id.tv_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.printer_button:
                showPrinterPicker();
                break;
            case R.id.print_button:
                if (selectedPrinter != null) {
                    checkPrintBalance();
                } else {
                    ToastUtils.showLong(getString(R.string.u_msg_please_sel_print));
                }
                break;
            case R.id.but_search:
                searchPrinters();
                break;
            case R.id.tv_set:
                if (selectedPrinter != null) {
                    // A 1000 ms interval check guards against opening the settings screen twice
                    // from repeated taps.
                    if (ThrottleUtils.checkInterval(1000L)) {
                        Intent intent = new Intent(this, EpsonSettingActivity.class);
                        intent.putExtra("filePath", filePath);
                        // The model name is the same string printWithOffset uses as the
                        // preferences key for offsets.
                        intent.putExtra("printName", selectedPrinter.getModelName());
                        intent.putExtra("title", selectedPrinter.getModelName() + " " + getString(R.string.u_ui_epson_setting));
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showLong(getString(R.string.u_msg_please_sel_print));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Called by the driver for each page. It requests a garbage collection, then returns the
     * composed page file that startPrint named.
     */
    @Override
    public String onPageBegin(int pageNum) {
        System.gc();
        return outputFilePath;
    }

    /**
     * Returns true while pageNum does not exceed the driver's total page count: with one page,
     * page 1 gives true and page 2 gives false.
     */
    @Override
    public boolean onPageFinished(int pageNum) {
        LogUtils.v("IPrintListener", "onPageFinished : " + pageNum);
        return (pageNum <= EPSetting.instance().getTotalPages());
    }

    /**
     * Closes the pause dialog when the job continues without user input; it relies on onPrintPause
     * having set activeDialog.
     */
    @Override
    public void onPrintAutoContinue() {
        LogUtils.d("IPrintListener", "onPrintResume");
        disableDialogButtons();
        activeDialog.dismiss();
    }

    /**
     * The overlay stays up until onPrintFinished or onDestroy dismisses it.
     */
    @Override
    public void onPrintBegin() {
        LoadingHelper.getInstance().show(this, getString(R.string.u_msg_wait));
    }

    /**
     * Only result 131073 records usage, picks the success message and then opens
     * DeviceDetailActivity. 131075 and 131076 have their own messages, and every other result
     * shows the printer error text. In all cases the button is re-enabled and the overlay hidden.
     */
    @Override
    public void onPrintFinished(int result) {
        LogUtils.v("IPrintListener", "onPrintFinished : " + result);
        System.gc();
        int strId = 0;
        switch (result) {
            case 131073:
                recordPrintUsage();
                strId = R.string.u_epson_msg_pntret_success;
                break;
            case 131075:
                strId = R.string.u_epson_msg_pntret_usercancel;
                break;
            case 131076:
                strId = R.string.u_epson_msg_pntret_stopbutton;
                break;
            default:
                strId = R.string.u_epson_msg_pntret_printererror;
                break;
        }
        print_button.setEnabled(true);
        LoadingHelper.getInstance().dismiss();
        ToastUtils.showLong(strId);
        if (result == 131073) {
            TextHelper.openActivity(DeviceDetailActivity.class, false);
        }
    }

    /**
     * Replaces any earlier pause dialog with one built from the current status and shows it.
     */
    @Override
    public void onPrintPause(int error, int pauseFactor, EpsStatus status) {
        LogUtils.v("IPrintListener", "onPrintPause : " + error + " pauseFactor : " + pauseFactor + " isJobContinue : " + status.isJobContinue());
        activeDialog = buildPauseDialog(status);
        activeDialog.show();
    }

    /**
     * Closes the pause dialog after the job resumes, greying its buttons first.
     */
    @Override
    public void onPrintResume() {
        LogUtils.d("IPrintListener", "onPrintResume");
        disableDialogButtons();
        activeDialog.dismiss();
    }

    /**
     * Shows the value passed by the driver in a toast.
     */
    @Override
    public void onCleaningTime(int ms) {
        ToastUtils.showLong("onCleaningTimeInformation = " + ms + " seconds");
    }

    /**
     * Undoes the registrations from initView and initData, cancels any search and running job, and
     * frees the bitmap. The field is cleared because a recycled bitmap must not be drawn again.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this); // 反注册EventBus
        MainActivity.activityStack.remove(this);
        printManager.cancelFindPrinter();
        printManager.cancelPrint();
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        LoadingHelper.getInstance().dismiss();
        super.onDestroy();
    }
}
