/*
 * Shows a read-only page of device status (mode, versions, PID, fault code, print head, network,
 * registration, device ID and email), all read from stored preferences and static MyApp flags.
 * initView adds the page to MainActivity.activityStack and onDestroy removes it, and the home
 * image in the title finishes every page in that stack. initData looks up the views and fills them
 * from PrefsUtils keys. It colors most values black when their MyApp flag is true and red
 * otherwise, and when a device is connected it asks the Bluetooth manager to send its initial
 * queries.
 */
package com.solravo.phonefilm2.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.util.PrefsUtils;
import app.bluetooth.BluetoothManager;

import io.reactivex.disposables.Disposable;

/**
 * 系统版本信息界面
 */
@Route(path = "/app/hardware")
public class HardwareActivity extends BaseActivity {

    @BindView(R.id.title)
    public TitleBarView title;

    private TextView modeText; //当前模式
    private TextView softwareVersionText; //软件版本号
    private TextView hardwareVersionText; //硬件版本号
    private TextView pidText; //PID编码
    private TextView faultCodeText; //当前故障码
    private TextView cutTypeText; //切膜类型
    private TextView netStatusText; //设备的网络状态
    private TextView registerStatusText; //该设备是否已注册
    private TextView deviceIdText; //设备ID号
    private TextView emailText; //email
    private ProgressBar cpuProgress;
    private TextView cpuText;
    private ProgressBar memoryProgress;
    private TextView memoryText;
    private TextView pgHeadText;

    private String statusText;

    private Disposable helper = null;

    private BaseActivity baseActivity;

    @Override
    public void onDestroy() {
        // This removal pairs with the add in initView; without it the stack would keep this
        // destroyed page, and the home button loop would still visit it.
        MainActivity.activityStack.remove(this);
        super.onDestroy();
    } // end method onDestroy

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registering here lets the home button on this page or another recorded page finish it
        // along with the rest.
        MainActivity.activityStack.add(this);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void initData() {
        // Only title goes through the binding class; these views are looked up here, so none of
        // them can be used before initData has run.
        modeText = findViewById(R.id.tv_system_text_0);
        softwareVersionText = findViewById(R.id.tv_system_text_1); //软件版本
        hardwareVersionText = findViewById(R.id.tv_system_text_2); //硬件版本
        pidText = findViewById(R.id.tv_system_text_3); //PID编码
        faultCodeText = findViewById(R.id.tv_system_text_4); //当前故障码
        cutTypeText = findViewById(R.id.tv_system_text_5); //切膜类型
        netStatusText = findViewById(R.id.tv_system_text_6); //设备的网络状态
        registerStatusText = findViewById(R.id.tv_system_text_7); //该设备是否已注册

        emailText = findViewById(R.id.tv_system_text_14); //email
        pgHeadText = findViewById(R.id.tv_system_text_15);
        deviceIdText = findViewById(R.id.tv_system_text_16); //设备ID号

        String cutType = PrefsUtils.getString("cut_type");
        // The prefix comes from AppUtils.getAppVersionName(), followed by "(01)-" and the stored type. Example:
        // cut_type "A" gives getAppVersionName() + "(01)-A".
        cutTypeText.setText(AppUtils.getAppVersionName() + "(01)-" + cutType);

        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // finish() does not call onDestroy synchronously, so the stack is not changed while this
        // loop walks it; this page is finished too.
        title.setRightImageClickListener(v -> {
            // 关闭全部已记录的页面
            for (Activity activity : MainActivity.activityStack) {
                activity.finish();
            }
        });

        String spPid = PrefsUtils.getString("PID");

        String pid = spPid;
        pidText.setText(pid);

        modeText.setText(PrefsUtils.getString("MODE")); // 当前模式
        // Each block below shows the stored text whatever the flag says; the MyApp flag only picks
        // the color, black when true and red when false.
        if (MyApp.hasMode) { // 工作模式状态
            modeText.setTextColor(Color.BLACK);
        } else {
            modeText.setTextColor(Color.RED);
        }

        softwareVersionText.setText(PrefsUtils.getString("SVER")); // 软件版本
        if (MyApp.hasSver) {
            softwareVersionText.setTextColor(Color.BLACK);
        } else {
            softwareVersionText.setTextColor(Color.RED);
        }

        hardwareVersionText.setText(PrefsUtils.getString("HVER")); // 硬件版本
        if (MyApp.hasHver) {
            hardwareVersionText.setTextColor(Color.BLACK);
        } else {
            hardwareVersionText.setTextColor(Color.RED);
        }

        // This sets the PID text again from the same key, then colors it by MyApp.hasPid.
        pidText.setText(PrefsUtils.getString("PID")); // pid编码
        if (MyApp.hasPid) {
            pidText.setTextColor(Color.BLACK);
        } else {
            pidText.setTextColor(Color.RED);
        }

        faultCodeText.setText(PrefsUtils.getString("faultCode"));
        if (MyApp.hasFaultCode) { // 故障
            faultCodeText.setTextColor(Color.BLACK);
        } else {
            faultCodeText.setTextColor(Color.RED);
        }


        String pgHead = PrefsUtils.getString("PGHEAD");
        pgHeadText.setText(pgHead);
        // This check reverses the usual color rule: red when the stored head text contains "CUTA",
        // black otherwise; for example "XCUTA1" is shown in red.
        if (pgHead.contains("CUTA")) {
            pgHeadText.setTextColor(Color.RED);
        } else {
            pgHeadText.setTextColor(Color.BLACK);
        }

        if (PrefsUtils.getBoolean("NET_IS_OK")) {
            // The network line starts with one of two strings, and the cut_sub_num count is
            // appended after it.
            netStatusText.setText(getString(R.string.system_text_8));
        } else {
            netStatusText.setText(getString(R.string.system_text_9));
        }

        int subNum = PrefsUtils.getInt("cut_sub_num");
        // A stored 3 appends "(3)"; 0 or any negative value appends "(0)".
        if (subNum > 0) {
            netStatusText.append("(" + subNum + ")");
        } else {
            netStatusText.append("(0)");
        }


        // ID_abnormal takes precedence; when it is set, ID_REGISTERED is not read at all.
        if (PrefsUtils.getBoolean("ID_abnormal")) {
            registerStatusText.setText(
                    getString(R.string.main_text_18));
        } else {
            if (PrefsUtils.getBoolean("ID_REGISTERED")) {
                registerStatusText.setText(getString(R.string.system_text_10));
            } else {
                registerStatusText.setText(getString(R.string.system_text_11));
            }
        }

        String deviceId = PrefsUtils.getString("device_id");
        String email = PrefsUtils.getString("email");

        deviceIdText.setText(deviceId);
        emailText.setText(email);

        // deviceIdState has three cases: 1 gives black, 0 gives yellow, and any other value gives
        // red.
        if (MyApp.deviceIdState == 1) {
            deviceIdText.setTextColor(Color.BLACK);
        } else if (MyApp.deviceIdState == 0) {
            deviceIdText.setTextColor(Color.YELLOW);
        } else {
            deviceIdText.setTextColor(Color.RED);
        }


        // The values above are read once, before these queries are sent.
        if (MyApp.isConnected) {
            BluetoothManager.getInstance().sendInitialQueries();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hardware;
    }
}
