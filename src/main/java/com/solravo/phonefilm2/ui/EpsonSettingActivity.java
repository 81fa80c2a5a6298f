/*
 * Lets the user view and change four print layout values for one printer, and previews their
 * effect on an image. The values are kept in preferences as a string under the printer's name.
 * initData loads that string, falling back first to the built-in defaults map and then to
 * "0,0,0,0", builds a PageSpec from it, draws the preview and fills the form. The step buttons
 * change only the text fields; OK checks all three numbers, copies them with the spinner position
 * into the PageSpec, saves and redraws. Default writes preset values, saves and refills the form.
 * The activity is on MainActivity.activityStack from initView until onDestroy.
 */
package com.solravo.phonefilm2.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.R;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.util.BitmapRecycler;
import app.util.ImmersiveHelper;
import app.util.PrefsUtils;
import app.printer.PageSpec;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

@Route(path = "/app/imageedit/epson/setting")
public class EpsonSettingActivity extends BaseActivity {


    @BindView(R.id.title)
    public TitleBarView titlear;

    @BindView(R.id.sp_direction)
    public Spinner sp_direction;

    @BindView(R.id.tv_lr_d)
    public TextView tv_lr_d;

    @BindView(R.id.et_loff)
    public TextView et_loff;

    @BindView(R.id.tv_lr_a)
    public TextView tv_lr_a;

    @BindView(R.id.tv_ud_d)
    public TextView tv_ud_d;

    @BindView(R.id.et_ud)
    public TextView et_ud;

    @BindView(R.id.tv_ud_a)
    public TextView tv_ud_a;

    @BindView(R.id.tv_zoom_d)
    public TextView tv_zoom_d;

    @BindView(R.id.et_zoom)
    public TextView et_zoom;

    @BindView(R.id.tv_zoom_a)
    public TextView tv_zoom_a;

    @BindView(R.id.but_def)
    public Button but_def;

    @BindView(R.id.but_ok)
    public Button but_ok;

    @BindView(R.id.imageview)
    public ImageView imageview;

    /**
     * Spinner entries in this order; the selected position (0, 1 or 2) is what gets stored as
     * paperType.
     */
    public ArrayList<String> directionNames = new ArrayList<>();

    /**
     * Working copy of the four values: built in initData, changed only by confirmAndSave and
     * resetToDefault, and written to preferences by saveSettings.
     */
    private PageSpec settings;

    private String filePath, printName;
    private int orientation;

    /**
     * Decoded once in initData and drawn into a new bitmap by each drawPreview; recycled in
     * onDestroy.
     */
    private Bitmap sourceBitmap;  //原始图片

    /**
     * Static, so shared by all instances. Each entry holds the same four numbers that
     * resetToDefault assigns for that printer name, in the order paperType, offsetX, offsetY,
     * scale, so changing a preset means changing both places.
     */
    public static HashMap<String, String> printerDefaults = new HashMap<>();


    private void showExitDialog() { //点击返回按钮后监听

        // The dialog cannot be dismissed by back or by an outside touch, so one of the two buttons
        // must be chosen.
        final AlertDialog.Builder builder = new AlertDialog.Builder(EpsonSettingActivity.this);
        builder.setMessage(R.string.exit_without_save)
                .setCancelable(false)
                .setPositiveButton(R.string.affirm, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {//点击了--确定--按钮
                        dialog.cancel();
                        // finish() only schedules destruction, so onDestroy's removal from the
                        // stack runs later and does not shift indexes during this loop; this
                        // activity is finished too, since it added itself in initView.
                        for (int i = 0; i < MainActivity.activityStack.size(); i++) {
                            MainActivity.activityStack.get(i).finish();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {//点击了--取消--按钮
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog showalert = builder.create();
        showalert.show();
        ImmersiveHelper.applyImmersive(showalert);
    }

    private void resetToDefault() { //重置恢复默认
        if (settings != null) {
            // Names are matched exactly and case-sensitively; any other name gets all zeros, even
            // one that has saved custom values.
            if (printName.equals("L3150 Series")) {
                settings.paperType = 1;
                settings.offsetX = -0.5f;
                settings.offsetY = -2.5f;
                settings.scale = 0;
            } else if (printName.equals("XP-6100 Series")) {
                settings.paperType = 0;
                settings.offsetX = -2;
                settings.offsetY = -3;
                settings.scale = 0;
            } else if (printName.equals("ET-8500 Series")) {
                settings.paperType = 0;
                settings.offsetX = -4;
                settings.offsetY = -2;
                settings.scale = 0;
            } else if (printName.equals("L805 Series")) {
                settings.paperType = 0;
                settings.offsetX = -8.5f;
                settings.offsetY = -3;
                settings.scale = -10.15f;
            } else {
                settings.paperType = 0;
                settings.offsetX = 0;
                settings.offsetY = 0;
                settings.scale = 0;
            }
        }
        // The presets are saved at once, without pressing OK, and refreshFields shows them with
        // two decimals.
        saveSettings();
        refreshFields();
    }

    private void initDirections() { //左、中、右
        orientation = PrefsUtils.getInt("EpsonOrientation");
        directionNames = new ArrayList<>();
        directionNames.add(getString(R.string.u_epson_left));
        directionNames.add(getString(R.string.u_epson_centre));
        directionNames.add(getString(R.string.u_epson_right));
    }


    public static void initPrinterDefaults() {  //各打印机默认参数


        printerDefaults.put("L3150 Series", "1,-0.5,-2.5,0");
        printerDefaults.put("L805 Series", "0,-8.5,-3.0,-10.15");
        printerDefaults.put("XP-6100 Series", "0,-2.0,-3.0,0");
        printerDefaults.put("ET-8500 Series", "0,-4.0,-2.0,0");
    }


    @Override
    public void onDestroy() {
        // Mirrors the add in initView, so the stack holds only activities that have not been
        // destroyed.
        MainActivity.activityStack.remove(this);
        // imageview shows a separate composed bitmap, not this one.
        BitmapRecycler.recycle(sourceBitmap); // 回收位图
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_epson_setting;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        MainActivity.activityStack.add(this);
    }

    @Override
    public void initData() {
        initPrinterDefaults();

        filePath = getIntent().getStringExtra("filePath");
        printName = getIntent().getStringExtra("printName");
        String title = getIntent().getStringExtra("title");
        titlear.setRightImageResource(R.drawable.back_home);
        titlear.setRightImageVisibility(View.VISIBLE);
        titlear.setCenterText(title);
        // The title bar's right image opens the confirm dialog, whose OK finishes every stacked
        // activity.
        titlear.setRightImageClickListener(view -> onRightImageClick(view));
        initDirections();

        orientation = 0;
        String printerName = printName;  //打印机名称

        // Values saved earlier by saveSettings win over the built-in defaults; a printer name
        // found in neither gets all zeros.
        String defaultData = PrefsUtils.getString(printerName);  //sp中获取该打印机的参数

        if (TextUtils.isEmpty(defaultData)) {
            defaultData = printerDefaults.get(printerName);  //各打印机默认参数，从printerDefaults里获取
            if (TextUtils.isEmpty(defaultData)) {
                defaultData = "0,0,0,0";
            }
        }
        // 把字符串拆分成四个部分
        settings = new PageSpec(defaultData);

        // An empty path shows an error toast. A path to a file that does not exist shows nothing
        // and leaves sourceBitmap null, so the preview stays empty.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                sourceBitmap = BitmapFactory.decodeFile(filePath);
                drawPreview();
            }
        } else {
            ToastUtils.showLong(getString(R.string.u_msg_image_error));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, directionNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_direction.setAdapter(adapter);
        // Runs after the adapter is set, so setSelection has entries to choose from.
        refreshFields();  //填入默认参数
    }

    private void onRightImageClick(View view) {
        showExitDialog();
    }


    //左右偏移
    private void adjustLeftOffset(float delta) {
        // Text that is not a number shows the range message. The range is checked before the
        // step is added, so a step can end slightly past ±100. confirmAndSave checks the range
        // again.
        float value = parseOffset(et_loff);
        if (value > -100 && value < 100) {
            value += delta;
            // Locale.ROOT always writes a dot as the decimal separator, which Float.parseFloat
            // reads back; for example, "1.23" stepped by 0.01 becomes "1.24".
            String strValue = String.format(Locale.ROOT, "%.2f", value);
            et_loff.setText(strValue);
        } else {
            ToastUtils.showLong(getString(R.string.u_msg_epson_lr_range));
        }
    }

    //上下偏移
    private void adjustUpOffset(float delta) {
        // Same stepping and range rule as the left offset, applied to et_ud; it reuses the same
        // range message.
        float value = parseOffset(et_ud);
        if (value > -100 && value < 100) {
            value += delta;
            String strValue = String.format(Locale.ROOT, "%.2f", value);
            et_ud.setText(strValue);
        } else {
            ToastUtils.showLong(getString(R.string.u_msg_epson_lr_range));
        }
    }


    //缩放
    private void adjustZoom(float delta) {
        // Zoom uses the same (-100, 100) check and step; for example, "-10.15" minus 0.01 becomes
        // "-10.16".
        float value = parseOffset(et_zoom);
        if (value > -100 && value < 100) {
            value += delta;
            String strValue = String.format(Locale.ROOT, "%.2f", value);
            et_zoom.setText(strValue);
        } else {
            ToastUtils.showLong(getString(R.string.u_msg_epson_lr_range));
        }
    }


    /**
     * The field's number, or NaN, which fails every range check, when its text is not a number.
     */
    private static float parseOffset(TextView field) {
        try {
            return Float.parseFloat(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    private void saveSettings() { //保存配置
        // The printer name is the preferences key. initData passes the stored string back to the
        // PageSpec constructor, so toString must produce what that constructor reads.
        PrefsUtils.putString(printName, settings.toString());
    }

    private void confirmAndSave() { //校验并保存配置

        // With three entries this is normally 0 to 2, and it becomes paperType unchanged.
        int i = sp_direction.getSelectedItemPosition();

        float loff = parseOffset(et_loff); //卷纸左右偏移量
        float ud = parseOffset(et_ud);    //卷纸上下偏移量
        float zoom = parseOffset(et_zoom);  //打印放大倍率
        // All three values must lie strictly inside (-100, 100). Otherwise nothing is changed or
        // saved; text that is not a number is out of range.
        if (-100 < loff && loff < 100 && -100 < ud && ud < 100 && -100 < zoom && zoom < 100) {
            settings.paperType = i;
            settings.offsetX = loff;
            settings.offsetY = ud;
            settings.scale = zoom;

            saveSettings();
            ToastUtils.showLong(getString(R.string.msg_prit_port));

            // A rejected entry keeps the old preview.
            drawPreview();
        } else {
            ToastUtils.showLong(getString(R.string.u_msg_epson_lr_range));
        }
    }

    private void drawPreview() { //生成预览图，并显示

        // Cleared first, so a missing source leaves an empty view rather than an old preview.
        BitmapRecycler.clearImage(imageview); // 清除之前的图片
        if (sourceBitmap == null) {
            return;
        }

        int i = settings.paperType;		// 纵向对齐 0:顶部， 1:居中 ， 2: 底部
        float loff = settings.offsetX;
        float ud = settings.offsetY;
        float zoom = settings.scale;

        // Canvas size in pixels: the width is the source width × 127/120 and the height is that ×
        // 203/127, so a source 1200 px wide gives a 1270 × 2030 canvas.
        float w1 = sourceBitmap.getWidth() * 127F / 120;
        float h1 = 203F * w1 / 127;

        Bitmap newBitmap = Bitmap.createBitmap((int) w1, (int) h1, Bitmap.Config.ARGB_8888);
        // Areas of the canvas that the image does not cover stay black.
        newBitmap.eraseColor(Color.BLACK);

        Rect source = new Rect(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        float scale = 1.05f;

        // One unit of offset or zoom equals source width / 120 pixels. At width 1200 and zoom 0
        // the image is 1.05 × 1200 = 1260 px wide, and each zoom unit adds 10 px.
        float w2 = sourceBitmap.getWidth() * scale + zoom * sourceBitmap.getWidth() / 120;
        // The height follows the drawn width so the aspect ratio is kept: a 1200 × 1800 source
        // drawn 1260 px wide is 1890 px tall.
        float h2 = sourceBitmap.getHeight() * w2 / sourceBitmap.getWidth();

        // Centred horizontally, then shifted by offsetX units. With the numbers above, (1270 −
        // 1260) / 2 = 5, and an offsetX of −2 moves left to 5 − 20 = −15, which the canvas clips.
        int left = (int) ((w1 - w2) / 2 + loff * sourceBitmap.getWidth() / 120);
        int right = (int) (left + w2);

        int top;

        // paperType 2 puts the image against the bottom edge and ignores offsetY: 2030 − 1890 =
        // 140.
        if (2 == i) {
            top = (int) (h1 - h2);
        } else if (1 == i) {
            top = (int) ((h1 - h2) / 2.0 + ud * sourceBitmap.getWidth() / 120);
        } else {
            top = (int) (ud * sourceBitmap.getWidth() / 120 + 0);
        }
        // The int casts truncate toward zero, so edges can land a pixel short of the exact float
        // values.
        int bottom = (int) (top + h2);

        Rect target = new Rect(left, top, right, bottom);
        Canvas canvas = new Canvas(newBitmap);
        canvas.save();
        canvas.drawBitmap(sourceBitmap, source, target, null);
        canvas.restore();
        imageview.setImageBitmap(newBitmap);
    }

    private void refreshFields() {
        if (settings != null) {
            sp_direction.setSelection(settings.paperType);  //设置方向，从sp中获取默认值
            // Values show with two decimals; the PageSpec keeps its full value until OK stores
            // whatever the fields then hold.
            et_loff.setText(String.format(Locale.ROOT, "%.2f", settings.offsetX)); //设置左移距离
            et_ud.setText(String.format(Locale.ROOT, "%.2f", settings.offsetY));
            et_zoom.setText(String.format(Locale.ROOT, "%.2f", settings.scale));
        }
    }

    @OnClick({R.id.tv_lr_d, R.id.tv_lr_a, R.id.tv_ud_d, R.id.tv_ud_a, R.id.tv_zoom_d, R.id.tv_zoom_a,
            R.id.but_def, R.id.but_ok})
    public void onViewClicked(View view) {
        // Each step button moves its field by 0.01: the d buttons subtract and the a buttons add.
        // Ids not listed are ignored.
        switch (view.getId()) {
            case R.id.tv_lr_d:
                this.adjustLeftOffset(-0.01F);
                break;
            case R.id.tv_lr_a:
                this.adjustLeftOffset(0.01F);
                break;
            case R.id.tv_ud_d:
                this.adjustUpOffset(-0.01F);
                break;
            case R.id.tv_ud_a:
                this.adjustUpOffset(0.01F);
                break;
            case R.id.tv_zoom_d:
                this.adjustZoom(-0.01F);
                break;
            case R.id.tv_zoom_a:
                this.adjustZoom(0.01F);
                break;
            case R.id.but_def:
                this.resetToDefault();
                break;
            case R.id.but_ok:
                this.confirmAndSave();
                break;
        }
    }
}
