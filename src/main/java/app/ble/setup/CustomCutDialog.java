/*
 * A dialog hosted by PrintActivityCustom that collects a width, a height, a corner radius and a
 * cut position, checks them against ranges, and hands them to a ConfirmListener. onCreate finds
 * the views, then fills the position spinner, computes the ranges, creates the radius adapter and
 * attaches listeners. The min/max fields are shared state: updateRangeTexts rewrites them from
 * customMode, the limits from setSizeLimits and cutPosition, and both text watchers and
 * onConfirmClick read them. The position row's visibility is decided only in onCreate, so
 * setCustomMode affects it only when called before the dialog is first created.
 */
package app.ble.setup;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cut.second.R;
import com.solravo.phonefilm2.ui.PrintActivityCustom;

import app.text.RegexUtils;
import app.cut.adapter.SpinnerItemAdapter;
import app.bluetooth.DecimalInputFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

public class CustomCutDialog extends Dialog {

    private TextView cancelButton;
    private TextView confirmButton;
    private TextView widthRangeView;
    private TextView lengthRangeView;
    private EditText widthEdit;
    private EditText heightEdit;
    private Spinner opRadiusSpinner;
    /**
     * Radius options are kept as strings; onConfirmClick parses the selected one back to a float.
     */
    private ArrayAdapter<String> opRadiusAdapter;
    private Spinner positionSpinner;
    private View positionTip;
    private View positionLayout;

    /**
     * May stay null, in which case confirming only closes the dialog.
     */
    private ConfirmListener callback;

    /*宽度数值范围输入提示内容*/
    private String widthRangeText;
    /*长度数值范围输入提示内容*/
    private String lengthRangeText;

    /*宽度最小值*/
    private float minWidth = 100.0F;
    /*宽度最大值*/
    private float maxWidth = 1000.0F;
    /*长度最小值*/
    private float minLength = 100.0F;
    /*长度最大值*/
    private float maxLength = 1000.0F;

    /**
     * 0：cutTop
     * 1: cutBottom
     * 2：cutLeft
     * 3：cutRight
     */
    private int cutPosition = 0;

    /*是否是自定义模式*/
    private boolean customMode = false;

    /**
     * 最大宽度
     */
    private float maxWidthInput;

    /**
     * 最大长度
     */
    private float maxLengthInput;

    /**
     * 右切边
     */
    private float rightCut;

    /*宿主页面*/
    private PrintActivityCustom activity;

    /**
     * The context is stored a second time, typed as the host activity.
     */
    public CustomCutDialog(@NonNull PrintActivityCustom context) {
        super(context);
        activity = context;
    }


    /**
     * The null check skips the work until onCreate has found the views, so calling this before
     * first show does nothing. Clearing the texts fires both watchers, which return early on empty
     * input, and the radius list shrinks back to the single "0.0" option.
     */
    public void reset() {
        if (null != widthEdit){
            widthEdit.setText("");
            heightEdit.setText("");
            opRadiusAdapter.clear();
            opRadiusAdapter.add("0.0");
            opRadiusAdapter.notifyDataSetChanged();
            opRadiusSpinner.setSelection(0);
        }
    }

    /**
     * 刷新数值大小输入提示
     */
    private void updateRangeTexts() {
        // Each call restarts from the default 100–1000 ranges with empty hint texts, so leaving
        // custom mode or passing small limits falls back to those defaults.
        widthRangeText = "";
        lengthRangeText = "";
        minWidth = 100.0F;
        maxWidth = 1000.0F;
        minLength = 100.0F;
        maxLength = 1000.0F;
        // Limits of 10 or less count as unset and keep the defaults.
        if (customMode && maxWidthInput > 10F && maxLengthInput > 10F) {
            // Top/bottom positions take the width range from the length limit and the length range
            // from the width limit. Example: maxWidthInput 200, maxLengthInput 300, rightCut 5
            // gives width 3~287 (300-10-3) and length 3~197 (200-3).
            if (cutPosition == 0 || 1 == cutPosition) {      //---上下切边
                minWidth = 3.0F;
                maxWidth = maxLengthInput - (rightCut * 2) - 3.0F;
                minLength = 3.0F;
                maxLength = maxWidthInput - 3.0F;
            } else if (2 == cutPosition || 3 == cutPosition) {//---左右切边
                minWidth = 3.0F;
                maxWidth = maxWidthInput - (rightCut * 2) - 3.0F;
                minLength = 3.0F;
                maxLength = maxLengthInput - 3.0F;
            }

            // Rounds to one decimal place, half up, so the hint text and the bounds match; 286.75
            // becomes 286.8.
            minWidth = new BigDecimal(minWidth).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            maxWidth = new BigDecimal(maxWidth).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            minLength = new BigDecimal(minLength).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            maxLength = new BigDecimal(maxLength).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();

            widthRangeText = "(" + minWidth + "~" + maxWidth + ")";
            lengthRangeText = "(" + minLength + "~" + maxLength + ")";

            // When the limits leave no room (min not below max), the hint turns red with the error
            // label and confirm is disabled.
            if (minWidth < maxWidth) {
                widthRangeView.setText(getContext().getString(R.string.dlg_edit_range_size) + widthRangeText);
                widthRangeView.setTextColor(getContext().getResources().getColor(com.cut.cutjni.R.color.black));
                confirmButton.setEnabled(true);
            } else {
                widthRangeView.setText(getContext().getString(R.string.log_data_err) + widthRangeText);
                widthRangeView.setTextColor(getContext().getResources().getColor(R.color.red));
                confirmButton.setEnabled(false);
            }
            if (minLength < maxLength) {
                lengthRangeView.setText(getContext().getString(R.string.dlg_edit_range_size) + lengthRangeText);
                lengthRangeView.setTextColor(getContext().getResources().getColor(com.cut.cutjni.R.color.black));
                confirmButton.setEnabled(true);
            } else {
                lengthRangeView.setText(getContext().getString(R.string.log_data_err) + lengthRangeText);
                lengthRangeView.setTextColor(getContext().getResources().getColor(R.color.red));
                confirmButton.setEnabled(false);
            }
        } else {
            widthRangeView.setText(getContext().getString(R.string.dlg_edit_range_size) + widthRangeText);
            lengthRangeView.setText(getContext().getString(R.string.dlg_edit_range_size) + lengthRangeText);
            widthRangeView.setTextColor(getContext().getResources().getColor(com.cut.cutjni.R.color.black));
            lengthRangeView.setTextColor(getContext().getResources().getColor(com.cut.cutjni.R.color.black));
            confirmButton.setEnabled(true);
        }
    }


    /**
     * 初始化圆角选项和输入过滤
     */
    private void setupAdapters() {
        // Until both sizes are entered, "0.0" is the only radius option.
        List<String> opStrs = new ArrayList<>();
        opStrs.add("0.0");
        opRadiusAdapter = new SpinnerItemAdapter(getContext(), opStrs, R.layout.spinner_item_black);
        opRadiusSpinner.setAdapter(opRadiusAdapter);
        widthEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});
        heightEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});
    }

    /**
     * 编辑框、选择框监听
     */
    private void bindListeners() {
        widthEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit of the width, but uses both fields, because the radius
                // options depend on the smaller side.
                String wStr = editable.toString().trim();
                String hStr = heightEdit.getText().toString().trim();

                if (TextUtils.isEmpty(wStr) || TextUtils.isEmpty(hStr)) {
                    return;
                }

                // Skips partial input such as "12.", which would otherwise rebuild the list from
                // an unfinished value.
                if (wStr.endsWith(".") || hStr.endsWith(".")) {
                    return;
                }

                float w = Float.parseFloat(wStr);
                float h = Float.parseFloat(hStr);

                float minSize = Math.min(w, h);

                // Above the absolute 1000 cap, only a toast is shown and the radius list is left
                // as it was.
                if (w > 1000.0f || h > 1000.0f) {
                    ToastUtils.showLong(getContext().getString(R.string.log_exceeds_max_width));
                    return;
                }

                // Only the width is checked against its range here; a width past maxWidth
                // collapses the radius options to "0.0".
                if (w > maxWidth) {
                    opRadiusAdapter.clear();
                    opRadiusAdapter.add("0.0");
                    ToastUtils.showLong(getContext().getString(R.string.log_exceeds_custom_max_width) + widthRangeText);
                    opRadiusAdapter.notifyDataSetChanged();
                    opRadiusSpinner.setSelection(0);
                } else {
                    // Options go from 0 in steps of 1 up to half the smaller side, plus the exact
                    // half when it is fractional. For w=9 and h=20, the half is 4.5, giving 0.0,
                    // 1.0, 2.0, 3.0, 4.0, 4.5. Sides under 4 allow only "0.0".
                    if (minSize >= 4) {
                        opRadiusAdapter.clear();
                        float maxValue = minSize / 2;
                        for (float i = 0.0F; i <= maxValue; i += 1.0f) {
                            opRadiusAdapter.add(i + "");
                        }
                        if (maxValue > ((int) maxValue)) {
                            opRadiusAdapter.add(maxValue + "");
                        }
                        opRadiusAdapter.notifyDataSetChanged();
                        // Selecting index 0 again keeps the old selection from pointing past the
                        // rebuilt list.
                        opRadiusSpinner.setSelection(0);
                    } else {
                        opRadiusAdapter.clear();
                        opRadiusAdapter.add("0.0");
                        opRadiusAdapter.notifyDataSetChanged();
                        opRadiusSpinner.setSelection(0);
                    }
                }
            }
        });

        heightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Mirrors the width watcher, but checks the height against maxLength instead.
                String hStr = editable.toString().trim();
                String wStr = widthEdit.getText().toString().trim();

                if (TextUtils.isEmpty(hStr) || TextUtils.isEmpty(wStr)) {
                    return;
                }

                if (hStr.endsWith(".") || wStr.endsWith(".")) {
                    return;
                }

                float w = Float.parseFloat(wStr);
                float h = Float.parseFloat(hStr);

                float minSize = Math.min(w, h);

                if (w > 1000.0f || h > 1000.0f) {
                    ToastUtils.showLong(getContext().getString(R.string.log_exceeds_max_width));
                    return;
                }

                // The list is cleared once up front, so every branch below ends with a fresh list,
                // then notify and select the first item.
                opRadiusAdapter.clear();
                if (h > maxLength) {
                    opRadiusAdapter.add("0.0");
                    ToastUtils.showLong(getContext().getString(R.string.log_exceeds_custom_max_length) + lengthRangeText);
                } else {
                    if (minSize >= 4) {
                        opRadiusAdapter.clear();
                        float halfSize = minSize / 2;
                        for (float i = 0.0F; i <= halfSize; i += 1.0f) {
                            opRadiusAdapter.add(i + "");
                        }
                        if (halfSize > ((int) halfSize)) {
                            opRadiusAdapter.add(halfSize + "");
                        }
                    } else {
                        opRadiusAdapter.clear();
                        opRadiusAdapter.add("0.0");
                    }
                }

                opRadiusAdapter.notifyDataSetChanged();
                opRadiusSpinner.setSelection(0);
            }
        });


        opRadiusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The item view can be null, so styling is skipped in that case; focus and
                // keyboard are still dropped.
                if (view != null) {
                    TextView textView = (TextView) view;
                    textView.setBackgroundColor(Color.TRANSPARENT);
                    textView.setTextColor(getContext().getResources().getColor(com.cut.cutjni.R.color.black));
                    textView.setGravity(Gravity.START);
                }
                widthEdit.clearFocus();
                heightEdit.clearFocus();
                KeyboardUtils.hideSoftInput(widthEdit);
                KeyboardUtils.hideSoftInput(heightEdit);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                KeyboardUtils.hideSoftInput(widthEdit);
                KeyboardUtils.hideSoftInput(heightEdit);
            }
        });

        positionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (view != null) {
                    TextView textView = (TextView) view;
                    textView.setBackgroundColor(Color.TRANSPARENT);
                    textView.setTextColor(getContext().getResources().getColor(com.cut.cutjni.R.color.black));
                    textView.setGravity(Gravity.START);
                }

                widthEdit.clearFocus();
                heightEdit.clearFocus();
                KeyboardUtils.hideSoftInput(widthEdit);
                KeyboardUtils.hideSoftInput(heightEdit);

                // A new position changes which limit bounds each side, so the ranges are
                // recomputed and the entered values are cleared.
                cutPosition = position;
                updateRangeTexts();
                reset();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                KeyboardUtils.hideSoftInput(widthEdit);
                KeyboardUtils.hideSoftInput(heightEdit);
            }
        });
    }


    private void onCancelClick(View view) {
        // The keyboard is hidden before dismiss, which also restarts AutoSize.
        KeyboardUtils.hideSoftInput(widthEdit);
        dismiss();
    }

    private void onConfirmClick(View view) {
        String wStr = widthEdit.getText().toString().trim();
        String hStr = heightEdit.getText().toString().trim();
        int positionIndex = positionSpinner.getSelectedItemPosition();
        int opRadiusIndex = opRadiusSpinner.getSelectedItemPosition();
        // The selected label is parsed directly, so every adapter item must be a numeric string;
        // an empty label counts as radius 0.
        String opRadiusStr = opRadiusAdapter.getItem(opRadiusIndex);

        float opRadius = TextUtils.isEmpty(opRadiusStr) ? 0.0F : Float.parseFloat(opRadiusStr);

        // Each field must match either the decimal or the integer pattern. An empty field can
        // match neither, because every alternative needs at least one character; it gets the
        // data-error toast.
        boolean wDecimal = RegexUtils.matches("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$", wStr);
        boolean wInteger = RegexUtils.matches("^(-?[1-9]\\d*)|0$", wStr);

        boolean hDecimal = RegexUtils.matches("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$", hStr);
        boolean hInteger = RegexUtils.matches("^(-?[1-9]\\d*)|0$", hStr);

        if ((!wDecimal && !wInteger) || (!hDecimal && !hInteger)) {
            ToastUtils.showLong(getContext().getString(R.string.log_data_err));
            return;
        }

        float width = Float.parseFloat(wStr);
        float height = Float.parseFloat(hStr);

        // Custom mode with both limits under 10 blocks confirmation. The "4" in the shared message
        // text is rewritten to "10".
        if (customMode && maxWidthInput < 10F && maxLengthInput < 10F) {
            // 自定义模式下尺寸小于10*10
            ToastUtils.showShort(getContext().getString(R.string.log_custom_msg_then4).replaceAll("4", "10"));
            return;
        }

        /*宽度值超出范围*/
        if (!(width >= minWidth && width <= maxWidth)) {
            ToastUtils.showLong(getContext().getString(R.string.log_exceeds_custom_max_width) + widthRangeText);
            return;
        }

        /*长度值超出范围*/
        if (!(height >= minLength && height <= maxLength)) {
            ToastUtils.showLong(getContext().getString(R.string.log_exceeds_custom_max_length) + lengthRangeText);
            return;
        }

        //---隐藏键盘
        KeyboardUtils.hideSoftInput(heightEdit);
        // The dialog closes before the callback runs. The position passed is read from the
        // spinner's current selection, not from cutPosition.
        dismiss();
        if (null != callback) {
            callback.onConfirm(width, height, opRadius, positionIndex);
        }
    }

    /*关闭弹窗后重启 AutoSize 适配*/
    @Override
    public void dismiss() {
        // Every dismissal, including cancel, restarts AutoSize screen adaptation.
        super.dismiss();
        AutoSizeConfig.getInstance().restart();
    }

    /**
     * Item order sets the index that reaches cutPosition and ConfirmListener.onConfirm: indexes 0
     * and 1 share one range rule in updateRangeTexts, and 2 and 3 share the other.
     */
    public void setupPositionAdapter() {
        List<String> itemStrs = new ArrayList<>();
        //---上切边
        itemStrs.add(getContext().getString(R.string.u_custom_cut_left));
        //---下切边
        itemStrs.add(getContext().getString(R.string.u_custom_cut_right));
        //---左切边
        itemStrs.add(getContext().getString(R.string.u_custom_cut_top));
        //---右切边
        itemStrs.add(getContext().getString(R.string.u_custom_cut_bottom));
        SpinnerItemAdapter itemAdapter = new SpinnerItemAdapter(getContext(), itemStrs, R.layout.spinner_item_black);
        positionSpinner.setAdapter(itemAdapter);
        positionSpinner.setSelection(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_custom_cut);
        // A default ColorDrawable has color 0, which makes the window background transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        // Tapping outside does not close the dialog, so it closes only through cancel, confirm or
        // back.
        setCanceledOnTouchOutside(false);

        cancelButton = findViewById(R.id.tvCancel);
        confirmButton = findViewById(R.id.tvConfirm);
        widthRangeView = findViewById(R.id.tv_width_range);
        lengthRangeView = findViewById(R.id.tv_length_range);
        widthEdit = findViewById(R.id.ev_width);
        heightEdit = findViewById(R.id.ev_heigth);
        opRadiusSpinner = findViewById(R.id.sp_OpRadius);
        positionSpinner = findViewById(R.id.sp_position);
        positionTip = findViewById(R.id.tv_position_tip);
        positionLayout = findViewById(R.id.ry_position);

        cancelButton.setOnClickListener(this::onCancelClick);

        if (customMode) {
            positionTip.setVisibility(View.VISIBLE);
            positionLayout.setVisibility(View.VISIBLE);
        } else {
            positionTip.setVisibility(View.GONE);
            positionLayout.setVisibility(View.GONE);
        }

        // updateRangeTexts needs confirmButton and the range views found above. setupAdapters must
        // run before the position listener can fire, because that listener calls reset, which uses
        // opRadiusAdapter.
        setupPositionAdapter();
        updateRangeTexts();
        setupAdapters();
        bindListeners();

        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    public void show() {
        // Only delegates to Dialog.show; the first show triggers onCreate.
        super.show();
    }

    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }

    /**
     * Does not recompute the ranges; they are refreshed in onCreate, on a position change, or by
     * setSizeLimits.
     */
    public void setCustomMode(boolean customMode) {
        this.customMode = customMode;
    }

    /**
     * The limits are stored right away, but the ranges are recomputed only once the views exist;
     * before that, onCreate computes them.
     */
    public void setSizeLimits(float maxPatternWidthMM, float maxPatternLenghtMM, float rightCut) {
        this.maxWidthInput = maxPatternWidthMM;
        this.maxLengthInput = maxPatternLenghtMM;
        this.rightCut = rightCut;
        if (null != widthRangeView){
            updateRangeTexts();
        }
    }

    /**
     * position is the position spinner's index, 0 to 3; opRadius is one of the offered radius
     * options, or 0 when the selected label is empty.
     */
    public interface ConfirmListener {
        void onConfirm(float width, float height, float opRadius, int position);
    }

}
