/*
 * Hosts a photo editor that places a user photo and stickers over a print template, sizes the
 * template for the chosen paper, then composes the result into print-ready files and opens the
 * matching printer screen. initView reads the intent extras and preferences, fills the
 * printer-type lists and wires the spinner, size checkboxes and transform checkboxes. initData
 * starts CoreService with its receiver, loads previews through AnalysisTask, and refreshes the
 * print balance. Printing runs from doPrint (balance check) to startPrintTask, then PrintTask
 * draws overlays and deliverBitmap writes the composite to outputPath before a printer activity is
 * started. Offline print records are shared with the balance code through a semicolon-separated
 * preference keyed by deviceId plus "print_off_num".
 */
package com.solravo.phonefilm2.imageeditlibrary.editimage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.WebServer.receiver.MybroadcastReceiver;
import com.solravo.phonefilm2.WebServer.service.CoreService;
import com.solravo.phonefilm2.imageeditlibrary.editimage.view.CustomViewPager;
import com.solravo.phonefilm2.imageeditlibrary.editimage.view.StickerView;
import com.solravo.phonefilm2.imageeditlibrary.editimage.view.UserSelView;
import com.solravo.phonefilm2.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;
import com.solravo.phonefilm2.imageeditlibrary.editimage.view.imagezoom.ImageViewTouchBase;
import com.solravo.phonefilm2.net.bean.UserDetailBean;
import com.solravo.phonefilm2.ui.CanonPrintActivity;
import com.solravo.phonefilm2.ui.EpsonPrintActivity;
import com.solravo.phonefilm2.ui.JPrintActivity;
import com.solravo.phonefilm2.ui.PcPrentActivity;
import com.solravo.phonefilm2.ui.PrintRechargeActivity;
import com.solravo.phonefilm2.ui.UvPrintActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.zh.common.base.CustomBean;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;

import app.http.BaseObserver;
import ui.dialog.MessageDialog;
import app.util.BitmapRecycler;
import app.util.DateUtils;
import app.util.ImmersiveHelper;
import app.util.PrefsUtils;
import app.api.ServerApi;
import app.editimage.AddTextFragment;
import app.editimage.MainMenuFragment;
import app.editimage.StickerFragment;
import image.colorpicker.ImageSettingsPopup;
import app.sticker.view.StickerItem;
import app.main.core.editor.image.sticker.TextStickerItem;
import app.cut.dots.AnalysisTask;
import app.cut.dots.SaveEditedImageTask;
import app.main.core.editor.image.util.ImageSaver;
import app.server.handler.UploadEvent;
import app.bluetooth.EventData;
import app.bluetooth.LoadingHelper;

import com.blankj.utilcode.util.FileUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import io.reactivex.annotations.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import cn.bertsir.zbar.utils.QRUtils;

/**
 * 图片编辑界面
 */
public class EditImageActivity extends BaseActivity {
    //跳转到图片编辑界面必须要传入的path
    public static final String EXTRA_FILE_PATH = "file_path";
    //跳转到图片编辑界面必须要传入的outputPath,保存图片的路径
    public static final String EXTRA_OUTPUT_PATH = "extra_output";
    //底层button
    public static final int MODE_MAIN = 0;
    //移动  缩放 旋转
    public static final int MODE_ZOOM = 1;
    //贴图
    public static final int MODE_STICKER = 5;
    /**
     * Destination of the composed print image; every printer screen receives it as the "filePath"
     * extra.
     */
    public String outputPath;
    /**
     * editType value that switches the editor to the 200x300 template, the Canon canonType 2 and
     * the Epson epsonType 1.
     */
    public static final int TYPE_200X300 = 1;
    /**
     * printSelType value, and its default when the "Print_Sel_Type" preference is absent; in this
     * mode only printer code "2" is offered and printing goes through saveAndPrintBitmap.
     */
    public static final int PRINT_TYPE_X = 2;
    /**
     * Fragment returned for pager page MODE_MAIN.
     */
    private MainMenuFragment defaultFragment;
    /**
     * A StickerFragment, shown at pager page MODE_ZOOM and reset by onBackPressed while editMode
     * is MODE_ZOOM.
     */
    public StickerFragment zoomFragment;
    /**
     * An AddTextFragment, shown at pager page MODE_STICKER; it receives the text, colour and
     * typeface of a selected text sticker.
     */
    public AddTextFragment stickerFragment;
    private LinearLayout editBgLayout;

    private TextView titleText;
    private TextView printNumText;
    /**
     * Container whose LayoutParams are resized to the paper aspect ratio by applyEditLayout and
     * adjustLayoutWidth.
     */
    private View imageLayout;
    //主图
    public ImageViewTouch mainImageView;
    private Spinner printSpinner;
    private ImageView backButton;
    private CheckBox zoomCheck;
    private ImageView bgImage;
    private CheckBox rotateCheck;
    private View checkSizeView;
    private View codeView;
    //编辑模式
    public int editMode = MODE_MAIN;
    private CheckBox check180;
    private CheckBox check190;
    private ImageButton rotateButton;
    private ImageButton setButton;

    // 用于显示图片的Image
    private Bitmap mainBitmap;
    /**
     * Preview for the default 180mm layout, shown by applyEditLayout's fallback branch; recycled
     * in onDestroy.
     */
    private Bitmap defaultBitmap;

    /**
     * Background preview under the editing area; tintColor is applied to its drawable and
     * setWatermarkVisible toggles it.
     */
    public ImageView contentBk;
    /**
     * Preview taken from loadTask's medium bitmap, shown in the 190 layout for non-UV printers.
     */
    private Bitmap bitmapUnchecked;
    /**
     * Preview for printer code "3" (UV) in the 190 layout.
     */
    private Bitmap bitmap3Type;
    /**
     * Preview used by the 200x300 layout.
     */
    private Bitmap bitmap200x300;
    /**
     * Previews for the two PRINT_TYPE_X sizes: 185 for most types and 175 for code "2".
     */
    private Bitmap bitmap100x185;
    private Bitmap bitmap100x175;
    // 当前打印类型索引
    public int printTypeIndex;

    /**
     * Taken from the intent; 1 selects the 200x300 layout, and 0 adds the UV ("3") and PC ("4")
     * printer choices.
     */
    private int editType;

    public String imagePath;


    /**
     * Current render task; a new one cancels the previous one, and onDestroy cancels it.
     */
    private PrintTask printTask;
    /**
     * Printing mode read from the "Print_Sel_Type" preference in initView.
     */
    private int printSelType;

    /**
     * Loader started in initData with imagePath; its preview getters feed loadPreviewBitmaps.
     */
    private AnalysisTask loadTask;

    /**
     * Spacers around imageLayout: headView shows for most sizes, while topView and bottomView show
     * only for the 175 layout.
     */
    private View headView, topView, bottomView;
    public CustomViewPager bottomGallery;
    private FrameLayout editLayout;
    private AlertDialog qrDialog;


    //撤销、重做栈
    public int undoDepth = 0;
    /**
     * Set by markStackClean and cleared by each pushUndoState.
     */
    public boolean stackClean = false;
    //底部pager的adapter
    private PrintPagerAdapter pagerAdapter;
    private UserSelView userPanel;
    // stickers
    public StickerView stickerPanel;

    /**
     * Printer codes ("1" Canon, "2" Epson, "3" UV, "4" PC, matching deliverBitmap); index-aligned
     * with printTypeNames, which feeds the spinner.
     */
    public ArrayList<String> printTypeValues = new ArrayList<>();
    public ArrayList<String> printTypeNames = new ArrayList<>();

    /**
     * Product id sent in offline print records and passed to every printer screen.
     */
    public int iTempId;

    /**
     * Tint for contentBk; zero means applyEditLayout does not reapply it, and the
     * "image_set_color" event sets it.
     */
    @ColorInt
    public int tintColor;


    /**
     * Identifies the device in record keys and prefixes the preference key of offline records.
     */
    public String deviceId;

    /**
     * Size of imageLayout captured once by applyEditLayout (-1 until then), so every later aspect
     * fit starts from the original area rather than an already-shrunk one.
     */
    private int cachedWidth = -1;
    private int cachedHeight = -1;

    /**
     * Receiver registered for CoreService.ACTION in startPrintServices; nulled after unregistering
     * so it is never unregistered twice.
     */
    public MybroadcastReceiver printReceiver;

    /**
     * Address encoded by showQrDialog; set only when onRemoteRun reports isRun true.
     */
    public String qrUrl;
    public boolean isRun = false;

    //扣除离线次数
    private void uploadPrintOffRecords() {
        // Sends one new usage record plus all well-formed stored offline records to
        // reducePrintCount; on failure the new record is appended to the stored list, and on
        // success the list is cleared and user details are reloaded before finishing.
        LogUtils.e("MainActivity", "扣掉次数------");
        try {
            ArrayList<String> keyIdDtoList = new ArrayList<>();

            String dt = DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss");
            // Record key of deviceId, product id and a 14-digit timestamp joined by "_", e.g.
            // "dev_7_" followed by the digits; stored records are later split back on "_".
            final String keyId = deviceId + "_" + iTempId + "_" + dt;
            JSONObject updateJson = new JSONObject();
            updateJson.put("keyId", keyId);
            updateJson.put("productId", "" + iTempId);
            updateJson.put("dt", dt);
            keyIdDtoList.add(updateJson.toString());
            final String offNum = PrefsUtils.getString(deviceId + "print_off_num");
            //先把无问题的加进去
            if (offNum != null && !offNum.isEmpty()) {
                // Stored records are separated by ";", as appended in onApiError below.
                final String[] keyIds = offNum.split(";");
                if (keyIds != null && keyIds.length > 0) {
                    for (int i = 0; i < keyIds.length; i++) {
                        String key = keyIds[i];
                        String[] ids = key.split("_");
                        // Only keys that split into exactly three pieces are resent, so a deviceId
                        // that contains "_" yields a stored key that is skipped here.
                        if (ids != null && 3 == ids.length) {
                            JSONObject json = new JSONObject();
                            json.put("keyId", key);
                            json.put("productId", ids[1]);
                            json.put("dt", ids[2]);
                            keyIdDtoList.add(json.toString());
                        }
                    }
                }
            }
            //再跟新
            ServerApi.reducePrintCount(keyIdDtoList.toString(), new BaseObserver<CustomBean>(this) {

                @Override
                public void onApiError(ApiException apiException) {
                    // Re-reads the preference inside the callback so records added meanwhile are
                    // kept; only this call's keyId is appended because the older records are
                    // already stored.
                    final String offNum = PrefsUtils.getString(deviceId + "print_off_num");
                    String newkeyId = keyId;
                    if (offNum != null && !offNum.isEmpty()) {
                        newkeyId = offNum + ";" + keyId;
                    }
                    PrefsUtils.putString(deviceId + "print_off_num", newkeyId);
                    EditImageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    });
                }

                @Override
                public void onSuccess(CustomBean customBean) {
                    // Every sent record was accepted, so the offline list is emptied before user
                    // details refresh the balance.
                    PrefsUtils.putString(deviceId + "print_off_num", "");
                    loadUserInfoFor(true);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored until a user photo is loaded into userPanel; bound to the rotate button.
     */
    private void rotateUserImage90() {
        if (userPanel != null && userPanel.bitmap != null) {
            userPanel.rotate90();
        }
    }

    //停止工作线程
    private Disposable saveSubscription;


    private void disposeSaveSubscription() {
        if (saveSubscription != null && !saveSubscription.isDisposed()) {
            this.saveSubscription.dispose();
            this.saveSubscription = null;
        }
    }

    /**
     * 启动EditImageActivity
     *
     * @param imagePath   源图片路径
     */
    public static void start2(Activity context, int editType, String imagePath, String outputPath, int iTempId, String deviceId, String title) {
        // Packs the extras that initView reads back under the same keys; the caller's imagePath
        // becomes the edited source and outputPath the print file.
        Intent it = new Intent(context, EditImageActivity.class);
        it.putExtra(EXTRA_FILE_PATH, imagePath);
        it.putExtra(EXTRA_OUTPUT_PATH, outputPath);
        it.putExtra("editType", editType);
        it.putExtra("iTempId", iTempId);
        it.putExtra("deviceId", deviceId);
        it.putExtra("title", title);
        context.startActivity(it);
    }

    //移除打印机服务
    private void stopPrintServices() {
        // Counterpart of startPrintServices, called from onDestroy.
        Intent service = new Intent(this, CoreService.class);
        stopService(service);
        if (printReceiver != null) {
            unregisterReceiver(printReceiver);
            printReceiver = null;
        }
    }

    private void adjustLayoutWidth(int contentWidth) {
        // Used for the 200x300 layout: head and edit areas get weights 20 and 280, and the image
        // area is given a 3:2 landscape shape, e.g. contentWidth 900 gives 900x600.
        LinearLayout.LayoutParams layoutParams_eight = (LinearLayout.LayoutParams) this.headView.getLayoutParams();
        layoutParams_eight.weight = 20.0f;
        this.headView.setLayoutParams(layoutParams_eight);
        LinearLayout.LayoutParams layoutParams_ten = (LinearLayout.LayoutParams) this.editLayout.getLayoutParams();
        layoutParams_ten.weight = 280.0f;
        this.editLayout.setLayoutParams(layoutParams_ten);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) this.imageLayout.getLayoutParams();
        int i = (contentWidth * 200) / 300;
        param.width = contentWidth;
        param.height = i;
        LogUtils.v("qaz",  "layoutParams.width:" + param.width);
        LogUtils.v("qaz",  "layoutParams.height:" + param.height);
        this.imageLayout.setLayoutParams(param);
    }

    private void applyTint() {
        // Requires contentBk to hold a drawable, which applyEditLayout and loadPreviewBitmaps set
        // before this runs from there.
        this.contentBk.getDrawable().setTint(this.tintColor);
    }

    private void scheduleLayout(int i) {
        // Posted so it runs after imageLayout has been measured; otherwise applyEditLayout would
        // cache a width and height of zero on its first call.
        this.imageLayout.post(() -> applyEditLayout(i));
    }

    private void refreshPrintBalance() {
        // Remaining prints equal the server balance minus offline records not yet uploaded,
        // floored at zero; e.g. balance 5 with stored "a;b" shows 3.
        String print_off_num = PrefsUtils.getString(this.deviceId + "print_off_num");
        int print_off_size = 0;
        if (print_off_num != null && !print_off_num.isEmpty()) {
            String[] keyIds = print_off_num.split(";");
            if (keyIds != null && keyIds.length > 0) {
                print_off_size = keyIds.length;
            }
        }
        int print_num = PrefsUtils.getInt("print_balance_num") - print_off_size;
        if (print_num < 0) {
            print_num = 0;
        }
        String print_show_num = this.getString(R.string.print_balance_num) + " " + print_num;
        TextView textView = this.printNumText;
        if (textView != null) {
            textView.setText(print_show_num);
        }
    }

    private void hideTextKeyboard() {
        // Guard needed because the text fragment may not be attached to the pager yet.
        if (stickerFragment.isAdded()) {
            stickerFragment.hideKeyboard();
        }
    }

    private Bitmap decodeResourceScaled(Resources resources, int drawableId) {
        // openRawResource fills typedValue with the resource's density; decoding with inScaled
        // false keeps the image at its stored pixel size on any screen density, so template sizes
        // stay fixed.
        TypedValue typedValue = new TypedValue();
        resources.openRawResource(drawableId, typedValue);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = typedValue.density;
        options.inScaled = false;
        return BitmapFactory.decodeResource(resources, drawableId, options);
    }

    /**
     * Returns null when the file is missing or decoding runs out of memory, since ret is still
     * null after the OutOfMemoryError branch.
     */
    private Bitmap loadBitmapFromPath(String path) {
        Bitmap ret = null;
        try {
            ret = BitmapFactory.decodeStream(new FileInputStream(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (OutOfMemoryError oom) {
            System.gc();
        }
        return ret;
    }

    private void updatePrintOption() {
        // Keeps the size checkboxes and layout consistent with the selected printer; runs from the
        // spinner listener. Calling setChecked fires onCheck180Changed only when the state
        // changes, which may schedule the same layout a second time.
        String type = this.printTypeValues.get(this.printTypeIndex);
        // PRINT_TYPE_X offers one size: printer code "2" gets 100x175mm, any other code gets
        // 100x185mm, and the second checkbox is hidden.
        if (this.printSelType == PRINT_TYPE_X) {
            this.checkSizeView.setVisibility(View.VISIBLE);
            this.check190.setVisibility(View.INVISIBLE);
            this.check180.setChecked(true);
            if (type.equals("2")) {
                this.check180.setText("100x175mm");
                this.scheduleLayout(175);
            } else {
                this.check180.setText("100x185mm");
                this.scheduleLayout(185);
            }
        } else if (TYPE_200X300 == this.editType) {
            this.check180.setChecked(true);
            this.checkSizeView.setVisibility(View.VISIBLE);
        } else {
            // UV printing supports only the 190 size, so the size selector is hidden and 190 is
            // forced.
            if (type.equals("3")) {
                this.checkSizeView.setVisibility(View.GONE);
                this.check190.setChecked(true);
                this.check180.setChecked(false);
                this.scheduleLayout(190);
                return;
            }
            this.checkSizeView.setVisibility(View.VISIBLE);
            this.check190.setChecked(false);
            this.check180.setChecked(true);
            this.scheduleLayout(180);
        }
    }

    //初始化打印机类型列表
    private void initPrintTypes() {
        // printTypeValues and printTypeNames must grow in step because the spinner position
        // indexes both.
        if (this.printSelType == PRINT_TYPE_X) {
            this.printTypeValues.add("2");
            this.printTypeNames.add(this.getString(R.string.u_print_x));
            return;
        }
        this.printTypeValues.add("1");
        this.printTypeValues.add("2");
        this.printTypeNames.add(this.getString(R.string.u_array_canon_print));
        this.printTypeNames.add(this.getString(R.string.u_array_epson_print));
        LogUtils.d("editType：" + this.editType);
        if (this.editType == 0) {
            this.printTypeValues.add("3");
            this.printTypeValues.add("4");
            this.printTypeNames.add(this.getString(R.string.u_array_uv_print));
            this.printTypeNames.add(this.getString(R.string.u_array_pc_print));
        }
    }

    //手势拖动
    private void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A downward fling (positive Y velocity) on the main image closes the text keyboard.
        if (velocityY > 1.0f) {
            hideTextKeyboard();
        }
    }

    private void onCodeClick(View v) {
        this.showQrDialog();
    }

    private void onZoomCheckChanged(CompoundButton cb, boolean isChecked) {
        // Zoom and rotate checkboxes are exclusive; transformMode is 1 for zoom, 2 for rotate and
        // 0 when both are off. Unchecking the other box re-enters its listener, which lands on the
        // same mode.
        if (isChecked) {
            this.rotateCheck.setChecked(false);
            this.userPanel.transformMode = 1;
        } else if (this.rotateCheck.isChecked()) {
            this.userPanel.transformMode = 2;
        } else {
            this.userPanel.transformMode = 0;
        }
    }

    private void onRotateCheckChanged(CompoundButton cb, boolean isChecked) {
        if (isChecked) {
            this.zoomCheck.setChecked(false);
            this.userPanel.transformMode = 2;
        } else if (this.zoomCheck.isChecked()) {
            this.userPanel.transformMode = 1;
        } else {
            this.userPanel.transformMode = 0;
        }
    }

    private void onCheck180Changed(CompoundButton cb, boolean isChecked) {
        // 180 and 190 mirror each other; the mutual setChecked calls stop because a listener fires
        // only on an actual change.
        this.check190.setChecked(!isChecked);
        // In PRINT_TYPE_X the layout depends only on the printer code (175 for "2", else 185), and
        // in 200x300 mode always 300, whatever the checkbox says.
        if (PRINT_TYPE_X == this.printSelType) {
            String printType = this.printTypeValues.get(this.printTypeIndex);

            if (printType.equals("2")) {
                this.scheduleLayout(175);
                return;
            }
            this.scheduleLayout(185);
        } else if (TYPE_200X300 == this.editType) {
            this.scheduleLayout(300);
        } else {
            this.scheduleLayout(isChecked ? 180 : 190);
        }
    }

    private void onCheck190Changed(CompoundButton cb, boolean isChecked) {
        // The 180 listener also schedules a layout after this change; both agree on the size.
        this.check180.setChecked(!isChecked);
        this.scheduleLayout(isChecked ? 190 : 180);
    }

    private void onExitConfirmed(DialogInterface d, int w) {
        d.dismiss();
        this.finish();
    }

    private void onRechargeConfirmed(DialogInterface d, int w) {
        d.dismiss();
        Intent payIntent = new Intent(this, PrintRechargeActivity.class);
        this.startActivity(payIntent);
    }

    // 按纸张尺寸调整编辑区域
    private void applyEditLayout(final int i) {
        // The first call stores the unconstrained size; later calls fit each aspect ratio into
        // that same box.
        if (-1 == this.cachedWidth || -1 == this.cachedHeight) {
            this.cachedWidth = this.imageLayout.getWidth();
            this.cachedHeight = this.imageLayout.getHeight();
        }
        this.headView.setVisibility(View.VISIBLE);
        this.topView.setVisibility(View.GONE);
        this.bottomView.setVisibility(View.GONE);
        int width = this.editBgLayout.getWidth();
        LogUtils.v("width:" + this.cachedWidth);
        LogUtils.v("height:" + this.cachedHeight);
        Resources resources = this.getResources();
        // Each branch fits imageLayout to the paper ratio, swaps the template and preview images,
        // installs the template as main bitmap without an undo record, and after 100 ms re-lays
        // out the user photo against the resized view.
        if (300 == i) {
            this.adjustLayoutWidth(width);
            this.bgImage.setImageDrawable(this.getResources().getDrawable(R.drawable.edit_bg_200x300_min));
            this.contentBk.setImageBitmap(this.bitmap200x300);
            this.setEditBitmap(this.decodeResourceScaled(resources, R.drawable.edit_draw_bg_200x300), false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    userPanel.layoutBitmap();
                    userPanel.invalidate();
                }
            }, 100);
        } else if (175 == i) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) this.imageLayout.getLayoutParams();
            // 175 layout uses a 100:195 box; e.g. a 600x1500 area: 1500*100/195 = 769 > 600, so
            // width 600 and height 600*195/100 = 1170.
            if (((cachedHeight * 100) / 195) > cachedWidth) {
                param.width = cachedWidth;
                param.height = ((cachedWidth * 195) / 100);
            } else {
                param.width = ((cachedHeight * 100) / 195);
                param.height = cachedHeight;
            }
            LogUtils.v("qaz",  "layoutParams.width:" + param.width);
            LogUtils.v("qaz",  "layoutParams.height:" + param.height);
            this.imageLayout.setLayoutParams(param);

            this.headView.setVisibility(View.GONE);


            // Divides before multiplying, so each spacer is a whole multiple of height/195; for
            // 1170 that is 6*5 = 30 on top and 6*15 = 90 at the bottom, and heights under 195 give
            // zero.
            int top = ((param.height / 195) * 5);
            LinearLayout.LayoutParams paramTop = (LinearLayout.LayoutParams) this.topView.getLayoutParams();
            paramTop.width = param.width;
            paramTop.height = top;
            this.topView.setVisibility(View.VISIBLE);
            this.topView.setLayoutParams(paramTop);

            LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) this.bottomView.getLayoutParams();
            int bottom = ((param.height / 195) * 15);
            bottomParams.width = param.width;
            bottomParams.height = bottom;
            this.bottomView.setVisibility(View.VISIBLE);
            this.bottomView.setLayoutParams(bottomParams);

            this.bgImage.setImageDrawable(this.getResources().getDrawable(R.drawable.edit_bg_100x175));
            this.contentBk.setImageBitmap(this.bitmap100x175);

            this.setEditBitmap(this.decodeResourceScaled(resources, R.drawable.edit_bg_100x175), false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    userPanel.layoutBitmap();
                    userPanel.invalidate();
                }
            }, 100);
        } else if (185 == i) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) this.imageLayout.getLayoutParams();
            // Same fit as the 175 branch with ratio 100:185; e.g. 600x1500 gives 600x1110.
            if (((cachedHeight * 100) / i) > cachedWidth) {
                param.width = cachedWidth;
                param.height = ((cachedWidth * i) / 100);
            } else {
                param.width = ((cachedHeight * 100) / i);
                param.height = cachedHeight;
            }
            LogUtils.v("qaz",  "layoutParams.width:" + param.width);
            LogUtils.v("qaz",  "layoutParams.height:" + param.height);
            this.imageLayout.setLayoutParams(param);

            this.headView.setVisibility(View.GONE);

            this.bgImage.setImageDrawable(this.getResources().getDrawable(R.drawable.edit_bg_100x185));
            this.contentBk.setImageBitmap(this.bitmap100x185);

            this.setEditBitmap(this.decodeResourceScaled(resources, R.drawable.edit_bg_100x185), false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    userPanel.layoutBitmap();
                    userPanel.invalidate();
                }
            }, 100);
        } else if (190 == i) {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) this.imageLayout.getLayoutParams();
            // 12:19 box; e.g. 600x1500: 1500*12/19 = 947 > 600, so 600x950.
            if (((cachedHeight * 12) / 19) > cachedWidth) {
                param.width = cachedWidth;
                param.height = ((cachedWidth * 19) / 12);
            } else {
                param.width = ((cachedHeight * 12) / 19);
                param.height = cachedHeight;
            }

            LogUtils.v("layoutParams.width:" + param.width);
            LogUtils.v("layoutParams.height:" + param.height);
            this.imageLayout.setLayoutParams(param);

            // In the 190 layout the UV printer gets its own preview, other printers the medium
            // one.
            boolean isUVPrint = this.printTypeValues.get(this.printTypeIndex).equals("3");

            Bitmap logoMask = BitmapFactory.decodeResource(resources, R.mipmap.eidt_bgsj_min);
            bgImage.setImageBitmap(logoMask);

            if(isUVPrint) {
                contentBk.setImageBitmap(bitmap3Type);
            }
            else {
                contentBk.setImageBitmap(bitmapUnchecked);
            }

            setEditBitmap(BitmapFactory.decodeResource(resources, R.mipmap.edit_draw_bgsj), false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    userPanel.layoutBitmap();
                    userPanel.invalidate();
                }
            }, 100);



        } else {
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) this.imageLayout.getLayoutParams();
            // Default 180 layout with a 2:3 box; e.g. 800x900: 900*2/3 = 600 fits, giving 600x900.
            if (((cachedHeight * 2) / 3) > cachedWidth) {
                param.width = cachedWidth;
                param.height = ((cachedWidth * 3) / 2);
            } else {
                param.width = ((cachedHeight * 2) / 3);
                param.height = cachedHeight;
            }

            LogUtils.v("layoutParams.width:" + param.width);
            LogUtils.v("layoutParams.height:" + param.height);
            this.imageLayout.setLayoutParams(param);

                Bitmap logoMask = BitmapFactory.decodeResource(resources, R.mipmap.eidt_bg_min);
                bgImage.setImageBitmap(logoMask);

                contentBk.setImageBitmap(defaultBitmap);

                setEditBitmap(BitmapFactory.decodeResource(resources, R.mipmap.edit_draw_bg), false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        userPanel.layoutBitmap();
                        userPanel.invalidate();
                    }
                }, 100);

        }
        // The new preview drawable is untinted, so the stored colour is applied again.
        if (this.tintColor != 0) {
            this.applyTint();
        }
    }

    private void loadUserInfoFor(final boolean isFinish) {
        // Saves the account's print and cutter counters in preferences. Failure only redraws the
        // balance from cached values; success either finishes the activity (isFinish, after an
        // upload) or redraws. Empty data does neither.
        ServerApi.getUserDetail(new BaseObserver<UserDetailBean>(this) {
            @Override
            public void onApiError(ApiException ae) {
                EditImageActivity.this.refreshPrintBalance();
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(UserDetailBean bean) {

                if (bean != null && bean.getData() != null && bean.getData().getBussData() != null) {
                    UserDetailBean.DataBean.BussDataBean bussData = bean.getData().getBussData();
                    MyApp.agentClassName = bean.getData().getBussData().getAgentClassName();
                    //打印机
                    PrefsUtils.putString("agentId", bussData.getAgentId());
                    PrefsUtils.putString("serialId", bussData.getSerialId());
                    PrefsUtils.putInt("print_balance_num", bussData.getPrintBalanceCount());
                    PrefsUtils.putInt("print_total_num", bussData.getPrintTotalCount());
                    //切割机
                    PrefsUtils.putInt("cut_all_num", bussData.getUseCount() - bussData.getMayUseCount());
                    PrefsUtils.putInt("cut_total_num", bussData.getMayUseCount());
                    PrefsUtils.putString("cut_type", bussData.getCutType());
                    PrefsUtils.putLong("cut_start_time", bussData.getCutStartTimeNum());
                    PrefsUtils.putLong("cut_end_time", bussData.getCutEndTimeNum());
                    PrefsUtils.putInt("cut_off_num", bussData.getCutOffNum());
                    PrefsUtils.putLong("sysDt", bean.getData().getSysDt());
                    MyApp.printEnabled = bussData.getPrintEnabled();
                    if (isFinish) {
                        EditImageActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    } else {
                        refreshPrintBalance();
                    }
                }

            }
        });
    }

    //print flow
    private void saveAndPrintBitmap(Bitmap source) {

        // Timestamped copy of the composite before it is framed; passed as "origFilePath" to the
        // print screen.
        final String savePath = MyApp.rootPath + "editImage/" + DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss") + "_2.jpeg";
        LogUtils.v("---------------------1" + this.outputPath);

        // The 100x175 template is decoded only for its pixel size, which fixes the white canvas
        // the source is drawn onto.
        Bitmap maskBitmap = this.decodeResourceScaled(this.getResources(), R.drawable.edit_bg_100x175);
        Bitmap blankCanvas = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        blankCanvas.eraseColor(Color.WHITE);

        this.disposeSaveSubscription();
        // Runs on the io scheduler and delivers on the main thread. The source is drawn unscaled
        // at the top-left, saved to savePath, then scaled into a 1200x2100 white page with margins
        // of about 3.5 left, 9.4 right and 17.7 top and bottom, and saved to outputPath.
        this.saveSubscription = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                Canvas canvas = new Canvas(blankCanvas);
                RectF dstF = new RectF(0, 0, source.getWidth(), source.getHeight());
                canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), dstF, null);
                canvas.save();

                ImageSaver.saveBitmap(blankCanvas, savePath);

                Rect srcRect = new Rect(0, 0, blankCanvas.getWidth(), blankCanvas.getHeight());
                dstF = new RectF(3.5433002f, 17.7165f, 1190.5511f, 2082.2834f);
                Bitmap printBitmap = Bitmap.createBitmap(1200, 2100, Bitmap.Config.ARGB_8888);
                printBitmap.eraseColor(Color.WHITE);
                Canvas canvas2 = new Canvas(printBitmap);
                canvas2.save();
                canvas2.drawBitmap(blankCanvas, srcRect, dstF, null);
                canvas2.restore();
                emitter.onNext(ImageSaver.saveBitmap(printBitmap, outputPath));

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {

            @Override
            public void accept(Boolean bool) throws Exception {
                // The loading indicator is dismissed whatever the outcome; the print screen opens
                // only if the outputPath save reported success.
                LoadingHelper.getInstance().dismiss();
                if (bool) {
                    Intent it = new Intent(EditImageActivity.this, JPrintActivity.class);
                    it.putExtra("filePath", outputPath);
                    it.putExtra("origFilePath", savePath);
                    it.putExtra("iTempId", iTempId);
                    it.putExtra("deviceId", deviceId);
                    EditImageActivity.this.startActivity(it);
                }
            }
        });

    }

    private void startPrintTask() {
        // Cancels an earlier render so only one task delivers; the main bitmap is the template
        // installed by setEditBitmap.
        if (this.printTask != null) {
            this.printTask.cancel(true);
        }
        this.printTask = new PrintTask(this);
        this.printTask.execute(getMainBitmap());
    }


    public static byte[] readAllBytes(InputStream inputStream) throws Exception {
        // Copies in 1 KB chunks until read returns -1, then closes both streams and returns the
        // collected bytes.
        final int bufLen = 1024;
        byte[] buf = new byte[bufLen];
        int readLen;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while ((readLen = inputStream.read(buf, 0, bufLen)) != -1)
            outputStream.write(buf, 0, readLen);
        outputStream.close();
        inputStream.close();
        return outputStream.toByteArray();
    }

    public void markStackClean() {
        this.stackClean = true;
    }

    /**
     * Eight pages: positions 0, 1 and 5 return the shared fragments held by the activity, and
     * every other position gets a new MainMenuFragment.
     */
    public final class PrintPagerAdapter extends FragmentPagerAdapter {

        public PrintPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case MODE_MAIN:
                    return defaultFragment;
                case MODE_ZOOM:
                    return zoomFragment;
                case MODE_STICKER:
                    return stickerFragment;
                default:
                    return new MainMenuFragment();
            }
        }

        @Override
        public int getCount() {
            return 8;
        }

    }

    //打印任务
    public class PrintTask extends SaveEditedImageTask {
        public PrintTask(EditImageActivity context) {
            super(context);
        }

        /**
         * 覆盖叠加的图层，UserSelView 、stickers
         */
        @Override
        public void drawOverlay(final Canvas canvas, Matrix bmMatrix) {
            //把图片画到主画布
            if (userPanel.bitmap != null) {
                //主图叠加到主图canvas上
                Matrix matrix = new Matrix(userPanel.matrix);
                //原matrix调整一下分辨率
                matrix.postConcat(bmMatrix);
                //副图叠加
                canvas.drawBitmap(userPanel.bitmap, matrix, null);
            }
            //把贴图画到主画布
            LinkedHashMap<Integer, StickerItem> bank = stickerPanel.getBank();
            for (Integer integer : bank.keySet()) {
                StickerItem item = bank.get(integer);
                Matrix matrix = new Matrix(item.matrix);
                matrix.postConcat(bmMatrix);
                //贴图叠加
                canvas.drawBitmap(item.bitmap, matrix, null);
            }
        }

        private void openUvPrint() {
            Intent it = new Intent(EditImageActivity.this, UvPrintActivity.class);
            it.putExtra("filePath", outputPath);
            it.putExtra("iTempId", iTempId);
            it.putExtra("deviceId", deviceId);

            EditImageActivity.this.startActivity(it);
        }

        /**
         * Like openUvPrint but opens PcPrentActivity; the path is the unframed composite saved in
         * deliverBitmap.
         */
        private void openPcPrint() {
            Intent it = new Intent(EditImageActivity.this, PcPrentActivity.class);
            it.putExtra("filePath", outputPath);
            it.putExtra("iTempId", iTempId);
            it.putExtra("deviceId", deviceId);

            EditImageActivity.this.startActivity(it);
        }

        private void openEpsonPrint() {
            // editType is always passed; epsonType 1 is added only in the 200x300 mode.
            Intent it = new Intent(EditImageActivity.this, EpsonPrintActivity.class);
            it.putExtra("filePath", outputPath);
            it.putExtra("iTempId", iTempId);
            it.putExtra("deviceId", deviceId);
            it.putExtra("editType", editType);
            if(editType == 1){
                it.putExtra("epsonType", 1);
            }
            EditImageActivity.this.startActivity(it);
        }

        /**
         * canonType is 2 in the 200x300 mode, otherwise 1 when the 190 size is checked and 0 for
         * 180; origSaveImage is the unframed composite.
         */
        private void openCanonPrint(final String origSaveImage, final boolean isCheck) {
            Intent it = new Intent(EditImageActivity.this, CanonPrintActivity.class);
            it.putExtra("filePath", outputPath);
            it.putExtra("origFilePath", origSaveImage);
            it.putExtra("iTempId", iTempId);
            it.putExtra("deviceId", deviceId);
            it.putExtra("editType", editType);

            if(editType == 1 ){
                it.putExtra("canonType", 2);
            } else if (isCheck) {
                it.putExtra("canonType", 1);
            }
            else {
                it.putExtra("canonType", 0);
            }
            EditImageActivity.this.startActivity(it);

        }


        /**
         * 按打印机类型打开对应的打印界面
         *
         * @param origSaveImage 佳能原始图
         * @param isCheck 是否选中190
         */
        private void dispatchPrint(final boolean isUVPrint, final boolean isPCPrint, final boolean isEpsonPrint, final boolean isCanonPrint, final String origSaveImage, final boolean isCheck) {

            // Only the first true flag, in the order UV, PC, Epson, Canon, opens a screen. Each
            // start is posted to the UI thread because deliverBitmap calls this from a new thread.
            try {
                if (isUVPrint) {
                    EditImageActivity.this.runOnUiThread(() -> openUvPrint());

                } else if (isPCPrint) {
                    EditImageActivity.this.runOnUiThread(() -> openPcPrint());
                }
                //爱普生
                else if (isEpsonPrint) {
                    EditImageActivity.this.runOnUiThread(() -> openEpsonPrint());
                }
                //佳能
                else if (isCanonPrint) {
                    EditImageActivity.this.runOnUiThread(() -> openCanonPrint(origSaveImage, isCheck));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * @param result 照片bitmap
         */
        @Override
        public void deliverBitmap(Bitmap result) {
            // Outside PRINT_TYPE_X, the result is placed at the top-right of a white canvas sized
            // like the chosen template, drawn over the template, and then a printer-specific print
            // file is written to outputPath.
            String printType = printTypeValues.get(printTypeIndex);
            LogUtils.v("type：" + printType);

            // This mode composes and saves asynchronously in saveAndPrintBitmap and opens
            // JPrintActivity itself.
            if (PRINT_TYPE_X == printSelType) {
                saveAndPrintBitmap(result);
                return;
            }
            //佳能
            final boolean isCanonPrint = printType.equals("1");
            //爱普生
            final boolean isEpsonPrint = printType.equals("2");
            //打UV
            final boolean isUVPrint = printType.equals("3");
            //打PC
            final boolean isPCPrint = printType.equals("4");
            LogUtils.d("isCanonPrint：" + isCanonPrint + "、isEpsonPrint：" + isEpsonPrint + "、isUVPrint：" + isUVPrint
                    + "、isPCPrint：" + isPCPrint);

            final boolean isCheck = check190.isChecked();
            Resources resources = EditImageActivity.this.getResources();

            // Template choice: UV or a checked 190 size use eidt_bgsj, the 200x300 mode uses its
            // own template, everything else uses eidt_bg.
            Bitmap bgBitmap;
            //底版
            if (isUVPrint) {
                bgBitmap = BitmapFactory.decodeResource(resources, R.mipmap.eidt_bgsj);
            } else if (EditImageActivity.this.editType == 1) {
                //200x300
                bgBitmap = BitmapFactory.decodeResource(resources, R.drawable.edit_bg_200x300_min);
            }
            else if (isCheck) {
                bgBitmap = BitmapFactory.decodeResource(resources, R.mipmap.eidt_bgsj);
            }
            else {
                bgBitmap = BitmapFactory.decodeResource(resources, R.mipmap.eidt_bg);
            }

            Bitmap canvasBitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasBitmap.eraseColor(Color.WHITE);
            Canvas peopleCanvas = new Canvas(canvasBitmap);
            //照片靠右上放置
            RectF faceBitmap = new RectF(bgBitmap.getWidth() - result.getWidth(), 0, bgBitmap.getWidth(), 0 + result.getHeight());
            peopleCanvas.save();

            Rect rect = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());

            //画上底版图
            peopleCanvas.drawBitmap(bgBitmap, rect, rect, null);
            //画上人像合成照
            peopleCanvas.drawBitmap(result, new Rect(0, 0, result.getWidth(), result.getHeight()), faceBitmap, null);
            peopleCanvas.restore();

            final String origSaveImage = MyApp.rootPath + "editImage/" + DateUtils.formatDate(System.currentTimeMillis(), "yyyyMMddHHmmss") + "_2.jpeg";
            LogUtils.d("origSaveImage：" + origSaveImage);
            boolean isSave = false;

            // UV output is scaled into a 1417x2244 white page with margins of about 6.4 left and
            // 23 on the other sides.
            if (isUVPrint) {
                Rect srcRect = new Rect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight());
                RectF dstF = new RectF(6.4210205f, 23.0f, 1394.0f, 2221.0f);
                Bitmap printBitmap = Bitmap.createBitmap(1417, 2244, Bitmap.Config.ARGB_8888);
                printBitmap.eraseColor(Color.WHITE);
                Canvas canvas2 = new Canvas(printBitmap);
                canvas2.save();
                canvas2.drawBitmap(canvasBitmap, srcRect, dstF, null);
                canvas2.restore();
                isSave = ImageSaver.saveBitmap(printBitmap, outputPath);
            }
            //PC打印
            else if (isPCPrint) {
                isSave = ImageSaver.saveBitmap(canvasBitmap, outputPath);
            }
            //爱普生
            else if (isEpsonPrint) {
                isSave = ImageSaver.saveBitmap(canvasBitmap, outputPath);
                LogUtils.d("爱普生打印机：" + isSave + "——————>" + outputPath);
            }
            //佳能
            else if (isCanonPrint ) {
                if (isCheck) {

                    // 190 on Canon: a white 18:25 page whose height is 25/19 of the composite;
                    // e.g. 1200x1900 gives newH 2500, newW 1800 and x 300.
                    int newH = ((canvasBitmap.getHeight() * 25) / 19);
                    int newW = ((newH * 18) / 25);
                    int x = (newW - canvasBitmap.getWidth()) / 2;
                    int y = (newH - canvasBitmap.getHeight()) / 2;
                    Bitmap bmp = Bitmap.createBitmap(newW, newH, Bitmap.Config.ARGB_8888);
                    bmp.eraseColor(Color.WHITE);

                    Rect canvasRect = new Rect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight());
                    // The composite is shrunk to 95% and offset 2.5% of its width from x and 1.5%
                    // of its height from the top; for 1200x1900 the rectangle is (330, 28, 1470,
                    // 1833).
                    int left = (int) (x + canvasBitmap.getWidth() * 0.05 / 2.0);
                    int top = (int) (canvasBitmap.getHeight() * 0.03 / 2.0);
                    Rect resultRect = new Rect(left, top, (int) (left + canvasBitmap.getWidth() * 0.95), (int) (top + canvasBitmap.getHeight() * 0.95));
                    Canvas canvas2 = new Canvas(bmp);
                    canvas2.save();
                    canvas2.drawBitmap(canvasBitmap, canvasRect, resultRect, null);
                    canvas2.restore();

                    boolean isSave2 = ImageSaver.saveBitmap(bmp, outputPath);
                    LogUtils.d("佳能打印机（120 x 190mm）" + isSave2 + "——————>" + outputPath);
                }
                else {
                    // 180 on Canon: the page is 13/12 of the composite width at the template
                    // height, and the composite is shrunk to 97.35%; e.g. 1200x1800 gives a
                    // 1300-wide page, x 50 and the rectangle (67, 23, 1235, 1775).
                    int newW = ((canvasBitmap.getWidth() * 13) / 12);
                    int x = (newW - canvasBitmap.getWidth()) / 2;
                    Bitmap bmp = Bitmap.createBitmap(newW, bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    bmp.eraseColor(Color.WHITE);

                    Rect canvasRect = new Rect(0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight());
                    int left = (int) (x + canvasBitmap.getWidth() * 0.0265 * 0.5 + canvasBitmap.getWidth() * 0.001);
                    int top = (int) (canvasBitmap.getHeight() * 0.0265 * 0.5);
                    int right = (int) (left + canvasBitmap.getWidth() * 0.9735);
                    int bottom = (int) (top + canvasBitmap.getHeight() * 0.9735);
                    Rect resultRect = new Rect(left, top, right, bottom);
                    Canvas canvas2 = new Canvas(bmp);
                    canvas2.save();
                    canvas2.drawBitmap(canvasBitmap, canvasRect, resultRect, null);
                    canvas2.restore();

                    boolean isSave2 = ImageSaver.saveBitmap(bmp, outputPath);
                    LogUtils.d("佳能打印机（120 x 180mm）" + isSave2 + "——————>" + outputPath);
                }
                //原图保存一个
                isSave = ImageSaver.saveBitmap(canvasBitmap, origSaveImage);
                LogUtils.d("佳能打印机" + isSave + "——————>" + origSaveImage);

            }

            // When no save succeeded no printer screen opens. The dispatch runs on its own thread,
            // which posts back to the UI thread.
            if (isSave) {
                new Thread(() -> dispatchPrint(isUVPrint, isPCPrint, isEpsonPrint, isCanonPrint, origSaveImage, isCheck)).start();
            }


        }

    }

    // 依据分辨率ResultBmp的尺寸和原图OriginBmp的尺寸，选择压缩率
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Starts from the smaller of the rounded height and width ratios, then increases the
        // factor until the decoded pixels are at most twice the requested area. E.g. 8000x12000
        // against 1302x2128: both ratios round to 6, and 96,000,000/36 is about 2.67M, under the
        // 5,541,312 cap, so 6.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            final float totalPixels = width * height;
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    //是否显示底部水印
    public void setWatermarkVisible(boolean isVisible) {
        // Hiding uses GONE, so contentBk also gives up its layout space.
        if (isVisible) {
            this.contentBk.setVisibility(View.VISIBLE);
        } else {
            this.contentBk.setVisibility(View.GONE);
        }

    }

    public boolean isStackClean() {
        // Clean when explicitly marked, or when no undo state was ever pushed.
        return this.stackClean || 0 == this.undoDepth;
    }

    public void setEditBitmap(Bitmap bitmap, boolean record) {
        // A null bitmap is ignored, and passing the current instance again changes nothing and
        // records no undo step; layout changes pass record false so they are not undoable.
        if (bitmap == null) {
            return;
        }
        if (mainBitmap == null || mainBitmap != bitmap) {
            if (record) {
                pushUndoState();
            }
            mainBitmap = bitmap;
            mainImageView.setImageBitmap(mainBitmap);
            mainImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        }
    }

    public void resetUserPanel() {
        userPanel.clearBitmap();
    }

    public void onTabSelected(final int index) {
        // Only the zoom and sticker indexes switch pages; for the sticker page a selected text
        // sticker (state 1) has its text, colour and typeface loaded into the text fragment.
        if (MODE_ZOOM == index) {
            bottomGallery.setCurrentItem(MODE_ZOOM);
            zoomFragment.onPanelShown();
        } else if (MODE_STICKER == index) {
            bottomGallery.setCurrentItem(MODE_STICKER);
            stickerFragment.onPanelShown();


            StickerItem item = stickerPanel.selectedItem;
            if (item != null) {
                //文字贴图
                if (1 == item.state) {
                    TextStickerItem titem = (TextStickerItem) item;
                    bottomGallery.setCurrentItem(MODE_STICKER);

                    stickerFragment.loadText(titem.text, titem.paint.getColor(), titem.paint.getTypeface());
                }
            }
        }
    }

    public void onRemoteRun(String str, String url, boolean isRun) {
        // isRun is stored on every call; the QR dialog is shown only when running with a non-empty
        // url, and it is posted to the UI thread.
        this.isRun = isRun;
        if (isRun) {
            this.qrUrl = url;
            LogUtils.v(str + (isRun ? "true" : "false"));
            if (!TextUtils.isEmpty(this.qrUrl)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showQrDialog();
                    }
                });
            }
        }
    }

    public void openImagePicker() {
        // Only the camera permission is checked; if missing, camera and read-storage access are
        // requested with code 2 and the picker is not opened in this call. Result code 188 is
        // handled in onActivityResult.
        int cos = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (PackageManager.PERMISSION_GRANTED != cos) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
            return;
        }
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .selectionMode(1)
                .isCamera(true)
                .isZoomAnim(true)
                .imageFormat(".png")
                .compress(false)
                .synOrAsy(true)
                .compressSavePath(getPictureDir())
                .glideOverride(160, 160)
                .forResult(188);
    }

    public void showQrDialog() {
        if (TextUtils.isEmpty(this.qrUrl)) {
            return;
        }
        // Holds the saved language, not the URL; "zh_CN" switches the QR target to the Chinese
        // index page.
        String qrUrl = PrefsUtils.getString("language");
        String url = this.qrUrl;
        if (!TextUtils.isEmpty(qrUrl)) {
            if (qrUrl.equals("zh_CN")) {
                url = this.qrUrl + "/index_zh.html";
            }
        }
        Bitmap qrcode = QRUtils.getInstance().createQRCode(url, 800, 800);
        // 创建dialog对话框
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_qrcode, null);
        ImageView im_qrcode = inflate.findViewById(R.id.iv_qrcode);
        im_qrcode.setImageBitmap(qrcode);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // 设置界面
        alert.setView(inflate);
        alert.create();
        Window window = alert.create().getWindow();
        Objects.requireNonNull(window).setGravity(Gravity.CENTER);
        qrDialog = alert.show();
        qrDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // 取得手机宽度
        int phoneWidth = getResources().getDisplayMetrics().widthPixels;
        /**
         * 窗口的大小，需要放在show()方法之后
         */
        Window window1 = qrDialog.getWindow();
        // 取得window主题的布局参数
        WindowManager.LayoutParams attributes = window1.getAttributes();
        // 设置宽度
        attributes.width = (int) (phoneWidth * 0.8);
        window1.setAttributes(attributes);
    }

    //拍照保存目录
    public String getPictureDir() {
        // Camera captures and compressed picks are written here; the directory is created on first
        // use.
        String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PictureSelector/image/";
        File file = new File(directory_path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return directory_path;
    }

    public Bitmap getMainBitmap() {
        return mainBitmap;
    }

    public void pushUndoState() {
        // Marks a new undoable edit; any earlier clean mark no longer counts.
        this.undoDepth++;
        this.stackClean = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // Photo from openImagePicker. Files of 20480 bytes or less trigger a small-image
                // warning but are still loaded into userPanel; a failed decode passes null.
                case 188: {
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    if (result.get(0) != null) {
                        String path = result.get(0).getPath();
                        if (!TextUtils.isEmpty(path)) {
                            try {
                                long size = new File(path).length();
                                if (20480 >= size) {
                                    ToastUtils.showLong(getString(R.string.log_img_small));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            userPanel.setBitmap(loadBitmapFromPath(path));
                        }
                    }
                    break;
                }
                // A picked sticker image is added only when the picker produced a compressed copy,
                // which is then loaded from its compressed path.
                case 10000:
                    if (PictureSelector.obtainMultipleResult(data).get(0) != null) {
                        LocalMedia pictureBean = PictureSelector.obtainMultipleResult(data).get(0);

                        if (pictureBean.isCompressed()) {
                            String path = pictureBean.getCompressPath();
                            stickerPanel.addBitmapImage(loadBitmapFromPath(path));
                        }
                    }
                    break;

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back in the zoom or sticker mode resets that panel instead of leaving; otherwise leaving
        // needs confirmation because edits are not saved.
        if (MODE_ZOOM == editMode) {
            zoomFragment.reset();
        } else if (MODE_STICKER == editMode) {
            stickerFragment.reset();
        } else {
            Dialog exit = new MessageDialog.MessageBuilder(this.getContext())
                    .setTitle(getString(R.string.tips))
                    .setMessage(getString(R.string.exit_without_save))
                    .setConfirmButton(getString(R.string.affirm), (d, w) -> onExitConfirmed(d, w))
                    .setCancelButton(getString(R.string.cancel), (d, w) -> {
                        d.dismiss();
                    })
                    .create();
            exit.show();
            ImmersiveHelper.applyImmersive(exit);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the event subscription, activity stack entry, service, receiver, task and
        // dialog before recycling the cached bitmaps and calling super.
        EventBus.getDefault().unregister(this);
        MainActivity.activityStack.remove(this);
        stopPrintServices();
        if (null != printTask) {
            printTask.cancel(true);
        }
        if (null != qrDialog) {
            qrDialog.dismiss();
        }
        ImageSettingsPopup.getInstance().dismissAll();
        BitmapRecycler.recycle(mainBitmap);
        BitmapRecycler.recycle(defaultBitmap);
        BitmapRecycler.recycle(bitmapUnchecked);
        BitmapRecycler.recycle(bitmap3Type);
        BitmapRecycler.recycle(bitmap100x185);
        BitmapRecycler.recycle(bitmap100x175);
        BitmapRecycler.recycle(bitmap200x300);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBus(EventData eventData) {
        switch (eventData.getEvent()) {
            //水平移动
            case "image_set_h_move":
                // Event data is parsed as an int. Selected stickers (showBorder) are moved with
                // the value as translate's second argument, and the user photo moves only when no
                // sticker was selected.
                int h_move = Integer.parseInt(eventData.getData().toString());
                boolean isSetH = false;
                if (stickerPanel != null) {
                    StickerItem[] stickers = new StickerItem[0];
                    stickers = stickerPanel.getBank().values().toArray(stickers);
                    for (int i = 0; i < stickers.length; i++) {
                        if (stickers[i].showBorder) {
                            stickers[i].translate(0, h_move);
                            stickerPanel.invalidate();
                            isSetH = true;
                        }
                    }
                }
                if (null != userPanel && !isSetH) {
                    userPanel.translateIfReady(0, h_move);
                }
                break;
            //垂直移动
            case "image_set_v_move":
                // Same pattern as the horizontal case, with the value as translate's first
                // argument.
                int v_move = Integer.parseInt(eventData.getData().toString());
                boolean isSetV = false;
                if (stickerPanel != null) {
                    StickerItem[] stickers = new StickerItem[0];
                    stickers = stickerPanel.getBank().values().toArray(stickers);
                    for (int i = 0; i < stickers.length; i++) {
                        if (stickers[i].showBorder) {
                            stickers[i].translate(v_move, 0);
                            stickerPanel.invalidate();
                            isSetV = true;
                        }
                    }
                }
                if (null != userPanel && !isSetV) {
                    userPanel.translateIfReady(v_move, 0);
                }
                break;
            //图片旋转
            case "image_set_rotate":
                // Rotates all selected stickers by the given amount, or the user photo when none
                // is selected.
                int rotate = Integer.parseInt(eventData.getData().toString());
                boolean isSetR = false;
                if (stickerPanel != null) {
                    StickerItem[] stickers = new StickerItem[0];
                    stickers = stickerPanel.getBank().values().toArray(stickers);
                    for (int i = 0; i < stickers.length; i++) {
                        if (stickers[i].showBorder) {
                            stickers[i].rotate(rotate);
                            stickerPanel.invalidate();
                            isSetR = true;
                        }
                    }
                }
                if (null != userPanel && !isSetR) {
                    userPanel.rotateBy(rotate);
                }
                break;
            //幕布颜色
            case "image_set_color":
                // The data must be an Integer colour; it is stored so later layout changes can
                // reapply it.
                this.tintColor = (Integer) eventData.getData();
                this.applyTint();
                break;
        }
    }

    public Bitmap loadScaledBitmap(String filePath) {
        try {
            // Reads the whole file into memory, decodes the bounds only, and subsamples only when
            // either side exceeds 7000 pixels; any failure dismisses the loading indicator and
            // returns null.
            File file = new File(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            byte[] buffer = readAllBytes(inputStream);
            BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
            options.inSampleSize = (options.outWidth > 7000 || options.outHeight > 7000) ? calculateInSampleSize(options, 1302, 2128) : 1;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
            inputStream.close();
            return bitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingHelper.getInstance().dismiss();
                }
            });
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions,
                                           @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Code 1 comes from the write-storage request in startPrintServices; a refusal only
            // shows an explanatory dialog.
            if (requestCode == 1) {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Dialog dialog = new MessageDialog.MessageBuilder(EditImageActivity.this)
                                    .setTitle(getString(R.string.msg_tit_print_tip))
                                    .setMessage(getString(R.string.u_webserver_permission))
                                    .setCancelButton(getString(R.string.home_prepaid_cacenl), (dialog1, which) -> dialog1.dismiss())
                                    .create();
                            dialog.show();
                            ImmersiveHelper.applyImmersive(dialog);
                        }
                    });
                }
            }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadEvent(final UploadEvent event) {
        LogUtils.v("----------------------------1" + event.getData());
        // Only successful uploads of type 1 replace the user photo; loading and decoding happen on
        // the UI thread.
        if (event.isSuccess() && event.getType() == 1) {
            final String filePath = event.getData();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap _bmp = loadScaledBitmap(filePath);
                    userPanel.setBitmap(_bmp);
                    LoadingHelper.getInstance().dismiss();
                }
            });

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_edit;
    }

    /**
     * 检查剩余打印次数后开始打印
     */
    public void doPrint(int type) {
        // When printing is metered, offline records are counted against the balance as in
        // refreshPrintBalance; a result of zero or less shows a dialog that offers recharge
        // instead of printing.
        if (MyApp.printEnabled) {
            final String print_off_num = PrefsUtils.getString(deviceId + "print_off_num");
            int print_off_size = 0;
            if (print_off_num != null && !print_off_num.isEmpty()) {
                String[] keyIds = print_off_num.split(";");
                if (keyIds != null && keyIds.length > 0) {
                    print_off_size = keyIds.length;
                }
            }
            if ((PrefsUtils.getInt("print_balance_num") - print_off_size) > 0) {
                startPrintTask();
            } else {
                Dialog dialog = new MessageDialog.MessageBuilder(this.getContext())
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.home_print_over))
                        .setConfirmButton(getString(R.string.affirm), (d, w) -> onRechargeConfirmed(d, w))
                        .setCancelButton(getString(R.string.cancel), (d, w) -> {
                            d.dismiss();
                        })
                        .create();

                dialog.show();
                ImmersiveHelper.applyImmersive(dialog);
            }
        } else {
            startPrintTask();
        }
    }

    // 启动接收图片的服务并注册广播
    public void startPrintServices() {
        // Any earlier receiver is unregistered first so repeated calls never leave two
        // registrations. Write access is requested with code 1 on API 23 and above, and the
        // sharing directory is created if absent.
        startService(new Intent(this, CoreService.class));
        if (printReceiver != null) {
            unregisterReceiver(printReceiver);
            printReceiver = null;
        }
        printReceiver = new MybroadcastReceiver(this);
        registerReceiver(printReceiver, new IntentFilter(CoreService.ACTION));
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= 23 && writePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        String sharePath = MyApp.rootPath + "UnboundedSharing/";
        if (!FileUtils.isFileExists(sharePath)) {
            boolean created = FileUtils.createOrExistsDir(sharePath);
            LogUtils.v(className, "目录是否创建成功：" + created);
        }
    }

    @Override
    public void initData() {
        // Registration must precede events from the service and upload handlers started below.
        EventBus.getDefault().register(this);

        startPrintServices();

        // With metered printing the balance replaces the title in the header.
        if (MyApp.printEnabled) {
            this.printNumText.setVisibility(View.VISIBLE);
            this.titleText.setVisibility(View.GONE);
        }

        this.titleText.setText(getIntent().getStringExtra("title"));
        //移除文件夹
        new Handler().postDelayed(() -> {
            FileUtils.deleteFilesInDir(MyApp.rootPath + "UnboundedSharing/");
            FileUtils.deleteFilesInDir(MyApp.rootPath + "editImage/");
        }, 200);
        loadTask = new AnalysisTask(EditImageActivity.this);
        loadTask.execute(imagePath);

        refreshPrintBalance();

        // Loads fresh account counters; isFinish false means it only refreshes the balance shown.
        loadUserInfoFor(false);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The print mode and editType must be known before initPrintTypes builds the list the
        // spinner and saved-index lookup use.
        printSelType = PrefsUtils.getIntWithDefault("Print_Sel_Type", PRINT_TYPE_X);

        this.editType = getIntent().getIntExtra("editType", 0);
        LogUtils.d("editType：" + editType);

        this.imagePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        LogUtils.i("mImagePath:" + this.imagePath);
        this.outputPath = getIntent().getStringExtra(EXTRA_OUTPUT_PATH);
        this.iTempId = getIntent().getIntExtra("iTempId", 0);
        this.deviceId = getIntent().getStringExtra("deviceId");

        this.initPrintTypes();
        //把这页放入activity栈中
        MainActivity.activityStack.add(this);

        this.titleText = (TextView) this.findViewById(R.id.title);
        this.printNumText = (TextView) this.findViewById(R.id.tv_print_num);
        this.contentBk = (ImageView) this.findViewById(R.id.ivContentBk);
        this.editLayout = (FrameLayout) this.findViewById(R.id.fl_editlayout);
        this.editBgLayout = (LinearLayout) this.findViewById(R.id.ll_editbg);
        this.imageLayout = this.findViewById(R.id.iamge_layout_bk);
        this.headView = this.findViewById(R.id.iv_head);
        this.topView = this.findViewById(R.id.iv_top);
        this.bottomView = this.findViewById(R.id.iv_bottom);
        this.mainImageView = (ImageViewTouch) this.findViewById(R.id.main_image);
        this.bgImage = (ImageView) this.findViewById(R.id.image_bg);
        this.checkSizeView = this.findViewById(R.id.tv_checkSize);
        this.codeView = this.findViewById(R.id.tv_code);
        this.check180 = (CheckBox) this.findViewById(R.id.check_180);
        this.check190 = (CheckBox) this.findViewById(R.id.check_190);

        this.rotateButton = (ImageButton) this.findViewById(R.id.tv_rotate);
        this.rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateUserImage90();
            }
        });
        this.setButton = (ImageButton) this.findViewById(R.id.tv_set);
        this.setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSettingsPopup.getInstance().show(EditImageActivity.this);
            }
        });

        this.backButton = (ImageView) this.findViewById(R.id.back_btn);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //上次选择的打印机类型
        final String type = PrefsUtils.getString("PintType");
        // Restores the last printer code; an unknown or missing code falls back to the first
        // entry.
        int index = printTypeValues.indexOf(type);
        if (index < 0) {
            index = 0;
        }
        this.printTypeIndex = index;
        this.printSpinner = (Spinner) this.findViewById(R.id.select_print);
        ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.printTypeNames);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        printSpinner.setAdapter(aa);
        printSpinner.setSelection(index);
        // The Spinner also reports its initial selection once laid out, so updatePrintOption runs
        // at startup with the restored index.
        printSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> p, View v, int i, long l) {
                if (v != null) {
                    TextView testView = (TextView) v;
                    testView.setTextColor(getResources().getColor(R.color.color_title_text));
                    testView.setGravity(Gravity.CENTER_HORIZONTAL);
                    testView.setTextSize(14);
                }
                printTypeIndex = i;
                PrefsUtils.putString("PintType", printTypeValues.get(i));
                updatePrintOption();
            }

            @Override
            public void onNothingSelected(AdapterView<?> p) {
            }
        });

        this.userPanel = (UserSelView) this.findViewById(R.id.user_panel);
        this.stickerPanel = (StickerView) this.findViewById(R.id.sticker_panel);
        this.bottomGallery = (CustomViewPager) this.findViewById(R.id.bottom_gallery);

        // 初始化底部边栏按钮
        defaultFragment = new MainMenuFragment();
        zoomFragment = new StickerFragment();
        stickerFragment = new AddTextFragment();

        // The fragments must exist before the adapter can return them for their pages.
        pagerAdapter = new PrintPagerAdapter(getSupportFragmentManager());
        this.bottomGallery.setAdapter(pagerAdapter);

        this.mainImageView.setFlingListener((e1, e2, velocityX, velocityY) -> onFling(e1, e2, velocityX, velocityY));
        this.codeView.setOnClickListener(v -> onCodeClick(v));

        this.zoomCheck = (CheckBox) this.findViewById(R.id.check_zoom);
        this.rotateCheck = (CheckBox) this.findViewById(R.id.check_rotat);

        this.zoomCheck.setOnCheckedChangeListener((compoundButton, checked) -> onZoomCheckChanged(compoundButton, checked));
        this.rotateCheck.setOnCheckedChangeListener((compoundButton, checked) -> onRotateCheckChanged(compoundButton, checked));

        this.check180.setOnCheckedChangeListener((compoundButton, checked) -> onCheck180Changed(compoundButton, checked));
        this.check190.setOnCheckedChangeListener((compoundButton, checked) -> onCheck190Changed(compoundButton, checked));

        // In the 200x300 mode the first checkbox stands for that size and the second is hidden.
        if (TYPE_200X300 == this.editType) {
            this.check180.setText("200x300mm");
            this.check190.setVisibility(View.INVISIBLE);
        }
        //图片默认打开移动
        this.zoomCheck.setChecked(true);

    }

    public void loadPreviewBitmaps() {
        // Takes preview bitmaps from loadTask according to the print mode; a null preview leaves
        // contentBk unchanged. In the 200x300 mode it also resizes the layout and installs the
        // template.
        if (printSelType == PRINT_TYPE_X) {
            String type = printTypeValues.get(printTypeIndex);
            bitmap100x175 = loadTask.getThumbnail();
            bitmap100x185 = loadTask.getLargePreview();
            if (type.equals("2")) {
                if (null != bitmap100x175) {
                    contentBk.setImageBitmap(bitmap100x175);
                }
            } else {
                if (null != bitmap100x185) {
                    contentBk.setImageBitmap(bitmap100x185);
                }
            }
        } else if (TYPE_200X300 == editType) {
            bitmap200x300 = loadTask.getWideBitmap();
            if (null != bitmap200x300) {
                adjustLayoutWidth(editBgLayout.getWidth());
                contentBk.setImageBitmap(bitmap200x300);
                setEditBitmap(decodeResourceScaled(getResources(), R.drawable.edit_draw_bg_200x300), false);
            }
        } else {
            bitmapUnchecked = loadTask.getMediumBitmap();
            defaultBitmap = loadTask.getSmallBitmap();
            bitmap3Type = loadTask.getWideThumb();
            String type = printTypeValues.get(printTypeIndex);
            boolean isType3 = type.equals("3");
            boolean isChecked = check190.isChecked();

            // Outside the two special modes, UV uses the wide thumbnail, a checked 190 box the
            // medium bitmap, and otherwise the small one.
            if (isType3) {
                if (null != bitmap3Type) {
                    contentBk.setImageBitmap(bitmap3Type);
                }
            } else {
                if (isChecked) {
                    if (null != bitmapUnchecked) {
                        contentBk.setImageBitmap(bitmapUnchecked);
                    }
                } else {
                    if (null != defaultBitmap) {
                        contentBk.setImageBitmap(defaultBitmap);
                    }
                }
            }
        }
    }

    public void onStickerSelected(StickerItem item) {
        // A text sticker (state 1) opens the text page with its settings, an image sticker (state
        // 0) opens the zoom page, and a null selection returns to the main menu.
        if (item != null) {
            //1 文字贴图，0 图片贴图
            if (1 == item.state) {
                TextStickerItem titem = (TextStickerItem) item;
                bottomGallery.setCurrentItem(MODE_STICKER);

                stickerFragment.loadText(titem.text, titem.paint.getColor(), titem.paint.getTypeface());
                zoomFragment.onPanelShown();
            } else if (0 == item.state) {
                bottomGallery.setCurrentItem(MODE_ZOOM);
                zoomFragment.onPanelShown();
            }
        } else {
            editMode = MODE_MAIN;
            bottomGallery.setCurrentItem(MODE_MAIN);
        }
    }
}
