/*
 * Collects an SSID, a security type and a password, checks them and passes them to a
 * WifiConfigCallback before closing. onCreate fills a fixed list of security types with
 * wpa2psk_aes first, so index 0 is the default, and prefills the SSID. Tapping the security label
 * opens a bottom picker that is built once and reused. A pick updates selectedIndex and the label
 * and shows or hides the password field, and the confirm button validates the input before calling
 * the callback.
 */
package app.ble.setup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cut.second.R;
import com.solravo.phonefilm2.net.bean.SecurityTypeBean;

import app.util.ImmersiveHelper;

import java.util.ArrayList;
import java.util.List;

public class WifiConfigDialog extends Dialog {

    private Context context;
    private EditText ssidEdit;
    private EditText passwordEdit;
    private WifiConfigCallback callback;
    private TextView securityTypeView;
    /**
     * Order matters: selectedIndex and the picker positions index into this list, and each entry's
     * getValue() becomes the single security byte written to the printer.
     */
    private List<SecurityTypeBean> securityTypes = new ArrayList<>(); //加密方式
    /**
     * Index into securityTypes; 0 selects wpa2psk_aes until the user picks another entry.
     */
    private int selectedIndex = 0;
    private OptionsPickerView picker;

    public WifiConfigDialog(Context mContext) {
        super(mContext);
        context = mContext;
    }


    /**
     * An empty SSID is rejected. For any type other than none, the password needs at least 6
     * characters, e.g. 12345 fails and 123456 passes; none skips the password check entirely.
     */
    private void onConfirmClick(View view) {
        String ssid = ssidEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        SecurityTypeBean securityTypeBean = securityTypes.get(selectedIndex);

        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.showLong(context.getString(R.string.error));
            return;
        }
        if (securityTypeBean == null) return;
        if (!securityTypeBean.getName().equals("none")) {
            if (TextUtils.isEmpty(password) || password.length() < 6) {
                ToastUtils.showLong(context.getString(R.string.error));
                return;
            }
        }

        // Without a callback the dialog still closes and the input is dropped.
        if (callback != null) {
            callback.onWifiConfirmed(ssid, password, securityTypeBean);
        }

        dismiss();
    }

    private void onSecurityClick(View view) {
        showSecurityPicker();
    }

    /**
     * Only the first picker column is used, and options1 is the index into securityTypes. Choosing
     * none hides the password field, whose text validation then ignores.
     */
    private void onOptionSelected(int options1, int option2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        selectedIndex = options1;
        String name = securityTypes.get(options1).getName();
        if (name.equals("none")) {
            passwordEdit.setVisibility(View.GONE);
        } else {
            passwordEdit.setVisibility(View.VISIBLE);
        }
        securityTypeView.setText(name);
    }

    /**
     * The picker is built and filled only on the first open, so setSelectOptions applies the value
     * selectedIndex had at that moment.
     */
    private void showSecurityPicker() {
        if (picker == null) {
            picker = new OptionsPickerBuilder(context, (options1, option2, options3, view) -> onOptionSelected(options1, option2, options3, view))
                    .setSubmitText(context.getString(R.string.confirm)) //确定按钮文字
                    .setCancelText(context.getString(R.string.cancel))//取消按钮文字
                    .setTitleText("")
                    .setSubCalSize(18)
                    .setTitleSize(20)
                    .setTitleColor(Color.BLACK)
                    .setSubmitColor(context.getResources().getColor(R.color.color_main))
                    .setCancelColor(context.getResources().getColor(R.color.color_main))
                    .setTitleBgColor(Color.WHITE)
                    .setBgColor(Color.WHITE)
                    .setContentTextSize(18)
                    .setLabels("", "", "")
                    .isCenterLabel(true)
                    .setCyclic(false, false, false)
                    .setSelectOptions(selectedIndex)//设置默认选中项
                    .setOutSideCancelable(true)
                    .isDialog(true)
                    .isRestoreItem(true)
                    .build();
            // In dialog mode the picker content is anchored to the bottom at full width, and its
            // window is widened to the screen's pixel width with a slide animation.
            Dialog picker_dialog = picker.getDialog();
            if (picker_dialog != null) {
                //调整布局
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                picker.getDialogContainerLayout().setLayoutParams(params);

                Window picker_window = picker_dialog.getWindow();
                if (picker_window != null) {
                    //设置显示动画
                    DisplayMetrics dm = new DisplayMetrics();
                    picker_window.getWindowManager().getDefaultDisplay().getMetrics(dm);
                    picker_window.setLayout(dm.widthPixels, picker_window.getAttributes().height);
                    WindowManager.LayoutParams wl = picker_window.getAttributes();
                    wl.width = dm.widthPixels;
                    picker_window.setAttributes(wl);
                    picker_window.setWindowAnimations(com.zh.common.R.style.picker_view_slide_anim);
                    picker_window.setGravity(Gravity.BOTTOM);
                }
            }

            // The data is set only on the first build, so securityTypes must already be filled by
            // onCreate before the security label is tapped.
            picker.setPicker(securityTypes);

        }
        picker.show();

    }

    public void setCallBack(WifiConfigCallback callBack) {
        this.callback = callBack;
    }

    public interface WifiConfigCallback {
        void onWifiConfirmed(String ssid, String passwd, SecurityTypeBean selectSecurityType);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hprt_config_wifi);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        ImmersiveHelper.applyImmersive(this);
        setCanceledOnTouchOutside(false);

        ssidEdit = findViewById(R.id.et_wifi_name);
        passwordEdit = findViewById(R.id.et_passwd);
        securityTypeView = findViewById(R.id.tv_security_type);

        // Cleared before refilling so that a repeated onCreate does not duplicate the entries.
        securityTypes.clear();
        securityTypes.add(new SecurityTypeBean(0x40, "wpa2psk_aes"));   //默认加密类型
        securityTypes.add(new SecurityTypeBean(0x01, "none"));
        securityTypes.add(new SecurityTypeBean(0x02, "wep64"));
        securityTypes.add(new SecurityTypeBean(0x04, "wep128"));
        securityTypes.add(new SecurityTypeBean(0x08, "wpapsk_tkip"));
        securityTypes.add(new SecurityTypeBean(0x10, "wpapsk_aes"));
        securityTypes.add(new SecurityTypeBean(0x20, "wpa2psk_tkip"));

        securityTypeView.setText(securityTypes.get(selectedIndex).getName());

        // Prefilled with the phone's current Wi‑Fi SSID from NetworkUtils, and the user can still
        // edit it.
        ssidEdit.setText(NetworkUtils.getSSID());

        findViewById(R.id.btn_config_wifi).setOnClickListener(view -> onConfirmClick(view));
        securityTypeView.setOnClickListener(view -> onSecurityClick(view));

    }
}
