/*
 * Settings screen that sends each tapped row to another screen, a dialog or an action, and handles
 * language switching and logout. A language choice flows from the names built in initLanguageNames
 * through the picker to applyLanguageChoice. That method stores a code in PrefsUtils, applies the
 * locale and restarts the main route in a fresh task, and updateLanguageName reads the code back
 * to label the row. Logout goes through logoutRemote, which calls the server when online and
 * otherwise goes straight to logoutToLogin; a confirmed success or a 401 also lands in
 * logoutToLogin. The activity adds itself to MainActivity.activityStack in initView and removes
 * itself in onDestroy, and several paths finish every activity in that stack.
 */
package com.solravo.phonefilm2.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.phonefilm2.LoginActivity;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.UserDetailBean;
import com.zh.common.base.CustomBean;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.common.view.TitleBarView;

import app.http.BaseObserver;
import app.util.PrefsUtils;
import ui.dialog.MessageDialog;
import app.language.LanguageUtil;
import app.api.ServerApi;
import app.bluetooth.PermissionChecker;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.TimeUtils;

import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 系统设置
 */
@Route(path = "/app/setting")
public class SettingActivity extends BaseActivity {
    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.tv_setting)
    public View tv_setting;
    @BindView(R.id.tv_wifi)
    public View tv_wifi;
    @BindView(R.id.tv_recharge)
    public View tv_recharge;
    @BindView(R.id.tv_lange)
    public View tv_lange;
    @BindView(R.id.tv_langeName)
    public TextView tv_langeName;

    @BindView(R.id.tv_indate)
    public TextView tv_indate;

    @BindView(R.id.tv_statistics)
    public View tv_statistics;

    @BindView(R.id.tv_shut_down)
    public View tv_shut_down;

    @BindView(R.id.bt_restart)
    public View bt_restart;

    @BindView(R.id.bt_shut)
    public View bt_shut;

    @BindView(R.id.tv_factory)
    public View tv_factory;

    @BindView(R.id.tv_conUs)
    public View tv_conUs;

    @BindView(R.id.tv_data_update)
    public View tv_data_update;

    /**
     * Log tag taken from the runtime simple class name and used by refreshUserInfo.
     */
    private String tag = getClass().getSimpleName();
    /**
     * Timestamps of the last five taps for checkFactoryModeClicks; null means a new window starts
     * on the next tap.
     */
    public long[] clickTimes = null;
    /**
     * Set by the first completed five-tap burst; the second burst reveals tv_factory and clears it
     * again.
     */
    private boolean factoryModeOn = false;
    /**
     * Display names whose index order must match the switch in applyLanguageChoice, because the
     * picker reports only the selected index.
     */
    private List<String> languageNames = new ArrayList<>();
    private OptionsPickerView languagePicker;

    /**
     * 显示语言选择界面
     */
    private void showLanguagePicker() {
        // The picker is rebuilt on every call and returns indexes, of which only v1 matters
        // because a single list is supplied; setSelectOptions(0) always starts on the first entry,
        // not on the current language. languageNames must already be filled by initData.
        languagePicker = new OptionsPickerBuilder(getContext(), (v1, v2, v3, v) -> applyLanguageChoice(v1, v2, v3, v))
                .setSubmitText(getString(R.string.affirm))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText("")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.color_main))
                .setCancelColor(getResources().getColor(R.color.color_main))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setContentTextSize(18)
                .setLabels("", "", "")
                .isCenterLabel(true)
                .setCyclic(false, false, false)
                .setSelectOptions(0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .isRestoreItem(true)
                .build();
        // Single-level data, so the wheel shows one column running from index 0 (zh) to index 10
        // (vi).
        languagePicker.setPicker(languageNames);
        languagePicker.show();
    }

    /**
     * 退出到登录界面
     */
    private void logoutToLogin() {
        // Clears the stored login flag and agent id first; refreshUserInfo(false) then only logs,
        // since it fetches nothing unless its argument is true.
        PrefsUtils.putBoolean("isLogin", false);
        PrefsUtils.putString("agentId", "");
        refreshUserInfo(false);
        // initView added this activity to the stack too, so it is finished along with the rest;
        // the login screen is still started from it afterwards.
        for (Activity a : MainActivity.activityStack) {
            if (a != null) {
                a.finish();
            }
        }
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // The main activity is also held in MyApp.mainActivity and is finished separately here.
        if (MyApp.mainActivity != null) {
            MyApp.mainActivity.finish();
        }
    }

    /**
     * 更新界面显示语言名字
     */
    private void updateLanguageName() {
        // Maps the stored code to a label; these codes must stay in step with the ones
        // applyLanguageChoice writes.
        String currentLanguage = PrefsUtils.getString("language");
        if (currentLanguage.equals("zh_CN")) {
            tv_langeName.setText(getString(R.string.zh));
        } else if (currentLanguage.equals("it_IT")) {
            tv_langeName.setText(getString(R.string.it));
        } else if (currentLanguage.equals("fr_FR")) {
            tv_langeName.setText(getString(R.string.fr));
        } else if (currentLanguage.equals("de_DE")) {
            tv_langeName.setText(getString(R.string.de));
        } else if (currentLanguage.equals("es_ES")) {
            tv_langeName.setText(getString(R.string.es));
        } else if (currentLanguage.equals("ru_RU")) {
            tv_langeName.setText(getString(R.string.ru));
        } else if (currentLanguage.equals("pl_PL")) {
            tv_langeName.setText(getString(R.string.pl));
        } else if (currentLanguage.equals("pt_PT")) {
            tv_langeName.setText(getString(R.string.pt));
        } else if (currentLanguage.equals("en")) {
            tv_langeName.setText(getString(R.string.en));
        } else if (currentLanguage.equals("ar_AR")) {
            tv_langeName.setText(getString(R.string.reg));
        } else if (currentLanguage.equals("vi_VN")) {
            tv_langeName.setText(getString(R.string.vi));
        } else {
            // Any unrecognized stored code is overwritten with "en", so the preference and the
            // label agree afterwards.
            PrefsUtils.putString("language", "en");
            tv_langeName.setText(getString(R.string.en));
        }
    }

    /**
     * 语言选择结果，执行切换语言
     */
    private void applyLanguageChoice(int v1, int v2, int v3, View v) {

        // v1 is the index into languageNames. For example, picking the fourth entry gives v1 = 3,
        // which stores "fr_FR" and applies Locale.FRANCE. The default case catches any index
        // outside 0 to 10 and falls back to English.
        switch (v1) {
            case 0:
                PrefsUtils.putString("language", "zh_CN");
                LanguageUtil.setLocale(getContext(), Locale.SIMPLIFIED_CHINESE, true);
                break;
            case 1:
                PrefsUtils.putString("language", "en");
                LanguageUtil.setLocale(getContext(), Locale.ENGLISH, true);
                break;
            case 2:
                PrefsUtils.putString("language", "it_IT");
                LanguageUtil.setLocale(getContext(), Locale.ITALY, true);
                break;
            case 3:
                PrefsUtils.putString("language", "fr_FR");
                LanguageUtil.setLocale(getContext(), Locale.FRANCE, true);
                break;
            case 4:
                PrefsUtils.putString("language", "de_DE");
                LanguageUtil.setLocale(getContext(), Locale.GERMANY, true);
                break;
            case 5:
                PrefsUtils.putString("language", "es_ES");
                LanguageUtil.setLocale(getContext(), new Locale("es", "ES"), true);
                break;
            case 6:
                PrefsUtils.putString("language", "ru_RU");
                LanguageUtil.setLocale(getContext(), new Locale("ru", "RU"), true);
                break;
            case 7:
                PrefsUtils.putString("language", "pl_PL");
                LanguageUtil.setLocale(getContext(), new Locale("pl", "PL"), true);
                break;
            case 8:
                PrefsUtils.putString("language", "pt_PT");
                LanguageUtil.setLocale(getContext(), new Locale("pt", "Pt"), true);
                break;
            case 9:
                PrefsUtils.putString("language", "ar_AR");
                LanguageUtil.setLocale(getContext(), new Locale("ar", "AR"), true);
                break;
            case 10:
                PrefsUtils.putString("language", "vi_VN");
                LanguageUtil.setLocale(getContext(), new Locale("vi", "VN"), true);
                break;
            default:
                PrefsUtils.putString("language", "en");
                LanguageUtil.setLocale(getContext(), Locale.ENGLISH, true);
                break;
        }
        // After the locale change, every tracked activity is finished and the main route is opened
        // with NEW_TASK|CLEAR_TASK. The back stack is then rebuilt with the new resources rather
        // than keeping screens inflated in the old language.
        for (Activity a : MainActivity.activityStack) {
            if (a != null) {
                a.finish();
            }
        }
        ARouter.getInstance().build("/app/main").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 999 is passed on to MyApp.handleRequestResult; any other result only
        // reaches the base class.
        if (requestCode == 999) {
            MyApp.handleRequestResult(this);
        }
    }

    @Override
    public void onDestroy() {
        // Removed before super, so the shared stack no longer holds this instance once teardown
        // starts.
        MainActivity.activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    /**
     * 1 秒内连续点击 5 次，第二次达成时显示厂家模式入口
     */
    public void checkFactoryModeClicks() {
        // Sliding window of five timestamps: each call shifts the entries left, drops the oldest
        // and appends the current time. A burst counts when the oldest of the five is at most 1000
        // ms old. Taps at 0, 200, 400, 600 and 900 ms pass (900 ≤ 1000), but four quick taps on a
        // new array leave 0 in the oldest slot, far outside the window.
        if (clickTimes == null) {
            clickTimes = new long[5];
        }
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        boolean in = (SystemClock.uptimeMillis() - clickTimes[0]) <= 1000;
        if (in) {
            // Resetting to null means a full new burst of five is needed before the check can
            // succeed again.
            clickTimes = null;
            // The first success only arms the flag; the second shows the toast, reveals tv_factory
            // and disarms the flag.
            if (factoryModeOn) {
                ToastUtils.showLong(getString(R.string.factory_model), 2);
                tv_factory.setVisibility(View.VISIBLE);
                factoryModeOn = false;
            } else {
                factoryModeOn=true;
            }
        }
    }

    @OnClick({R.id.tv_setting, R.id.tv_wifi, R.id.tv_recharge, R.id.tv_lange, R.id.tv_statistics, R.id.tv_shut_down, R.id.bt_restart, R.id.bt_shut, R.id.tv_factory, R.id.tv_conUs, R.id.tv_data_update,
            R.id.tv_help, R.id.tv_system, R.id.tv_upgrade,R.id.tv_shut,R.id.tvOutLogin})
    public void onViewClicked(View view) {
        // Every id listed in @OnClick arrives here, and ids without a case do nothing.
        switch (view.getId()) {
            case R.id.tv_help:
                Bundle bundle3 = new Bundle();
                bundle3.putString("titleStr", getString(R.string.ui_sett_help));
                // Help loads the bundled English help page whatever language is set.
                bundle3.putString("h5_xieyi", "file:///android_asset/html/help/en/index.html");
                navigateTo("/app/Web", bundle3);
                break;
            case R.id.tv_setting:
                // With a device already connected, the speed settings open directly. Otherwise the
                // user is asked to connect, and "yes" runs the permission check, opening
                // /app/mate_device only if the check reports open.
                if (MyApp.isConnected) {
                    navigateTo("/app/setting/speed");
                } else {
                    new MessageDialog.MessageBuilder(getContext())
                            .setTitle(getString(R.string.tips))
                            .setMessage(getString(R.string.u_dlg_msg_connect_ble))
                            .setConfirmButton(getString(R.string.yes), (di, i) -> {
                                PermissionChecker.getInstance().check(getContext(), false, isOpen -> {
                                    if (isOpen) navigateTo("/app/mate_device");
                                });
                                di.dismiss();
                            })
                            .setCancelButton(getString(R.string.no), (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .create()
                            .show();
                }
                break;
            case R.id.tv_system:
                navigateTo("/app/hardware");
                break;
            case R.id.tv_wifi:
                navigateTo("/app/mate_device");
                break;
            case R.id.tv_shut_down:
                // tv_shut shows this panel, and tapping the panel itself hides it again.
                tv_shut_down.setVisibility(View.GONE);
                break;
            case R.id.tv_recharge:
                // MyApp.printEnabled, which refreshUserInfo updates from the server, chooses
                // between the two recharge routes.
                if (MyApp.printEnabled) {
                    navigateTo("/app/recharge");
                } else {
                    navigateTo("/app/prepaid");
                }
                break;
            case R.id.tv_lange:
                showLanguagePicker();
                break;
            case R.id.tv_statistics:
                navigateTo("/app/statistics");
                break;
            case R.id.tv_shut:
                tv_shut_down.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_restart:
                restartApp();
                break;
            case R.id.bt_shut:
                shutDownDevice();
                break;
            case R.id.tvOutLogin:
                // Logout needs confirmation: only "yes" calls logoutRemote, and either button
                // dismisses the dialog.
                new MessageDialog.MessageBuilder(getContext())
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.is_exit_sign_in))
                        .setConfirmButton(getString(R.string.yes), (di, i) -> {
                            logoutRemote();
                            di.dismiss();
                        })
                        .setCancelButton(getString(R.string.no), (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .create()
                        .show();
                break;
            case R.id.tv_conUs:
                navigateTo("/app/relation");
                break;
            case R.id.tv_upgrade:
                navigateTo("/app/setting/update");
                break;
        }
    }

    private void shutDownDevice() {
    }

    /**
     * 更新用户信息
     */
    private void refreshUserInfo(boolean isLogin) {
        LogUtils.i(tag, "isLogin:" + isLogin);
        // Does nothing beyond logging unless isLogin is true; if userId is then missing, it only
        // clears the stored login flag.
        if (isLogin) {
            if (TextUtils.isEmpty(PrefsUtils.getString("userId"))) {
                PrefsUtils.putBoolean("isLogin", false);
                return;
            } else {
                // On success, each level of the response is checked for null before the counters
                // are copied into preferences; an API error leaves them unchanged.
                BaseObserver<UserDetailBean> subscriber = new BaseObserver<UserDetailBean>(this) {
                    @Override
                    public void onSuccess(UserDetailBean resultDate) {
                        if (resultDate != null) {
                            if (resultDate.getData() != null) {
                                if (resultDate.getData().getBussData() != null) {
                                    UserDetailBean.DataBean.BussDataBean bussData = resultDate.getData().getBussData();
                                    if (resultDate != null) {
                                        PrefsUtils.putInt("print_balance_num", bussData.getPrintBalanceCount());
                                        PrefsUtils.putInt("print_total_num", bussData.getPrintTotalCount());
                                        // The used count is derived: useCount 50 with mayUseCount
                                        // 20 stores cut_all_num 30, while cut_total_num stores
                                        // mayUseCount itself.
                                        PrefsUtils.putInt("cut_all_num", bussData.getUseCount() - bussData.getMayUseCount());
                                        PrefsUtils.putInt("cut_total_num", bussData.getMayUseCount());
                                        PrefsUtils.putString("cut_type", bussData.getCutType());
                                        PrefsUtils.putLong("cut_start_time", bussData.getCutStartTimeNum());
                                        PrefsUtils.putLong("cut_end_time", bussData.getCutEndTimeNum());
                                        PrefsUtils.putInt("cut_off_num", bussData.getCutOffNum());
                                        PrefsUtils.putInt("cutTotalNum", bussData.getCutTotalNum());
                                        PrefsUtils.putLong("sysDt", resultDate.getData().getSysDt());
                                        // The same print flag decides which recharge route
                                        // tv_recharge opens.
                                        MyApp.printEnabled = bussData.getPrintEnabled();
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    public void onApiError(ApiException e) {
                    }
                };

                ServerApi.getUserDetail(subscriber);
            }
        }
    }

    /**
     * 重启应用
     */
    private void restartApp() {
        // WelcomeActivity is requested first, then the process is killed and the VM exited, so
        // nothing in this process runs after the start request.
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//关掉所要到的界面中间的activity
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 远程注销登录
     */
    private void logoutRemote() {
        // When offline, the server call is skipped and the local logout runs at once.
        if (NetworkUtils.isConnected()) {
            BaseObserver<CustomBean> subscriber = new BaseObserver<CustomBean>(this, true) {
                @Override
                public void onSuccess(CustomBean resultDate) {
                    // The server must confirm with a true bussData before the local logout runs; a
                    // false or missing value leaves the user signed in.
                    if (resultDate != null) {
                        if (resultDate.getData() != null) {
                            if (resultDate.getData().isBussData()) {
                                forceLogout(SettingActivity.this);
                            }
                        }
                    }
                }

                @Override
                public void onApiError(ApiException e) {
                    ToastUtils.showLong(e.getMessage());
                    // An API error is always shown as a toast, and a 401 in either the code or the
                    // result code still forces the local logout.
                    if (e.getCode() == 401 || e.getResultCode() == 401) {
                        forceLogout(SettingActivity.this);
                    }
                }
            };
            ServerApi.logout(subscriber);
        } else {
            logoutToLogin();
        }
    }

    private void initLanguageNames() {
        // The list is cleared first so that repeated calls do not append duplicates; the order
        // below defines the picker indexes that applyLanguageChoice reads.
        languageNames.clear();
        languageNames.add(getString(R.string.zh));
        languageNames.add(getString(R.string.en));
        languageNames.add(getString(R.string.it));
        languageNames.add(getString(R.string.fr));
        languageNames.add(getString(R.string.de));
        languageNames.add(getString(R.string.es));
        languageNames.add(getString(R.string.ru));
        languageNames.add(getString(R.string.pl));
        languageNames.add(getString(R.string.pt));
        languageNames.add(getString(R.string.reg));
        languageNames.add(getString(R.string.vi));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers in the shared stack that logout, language change and the home button all
        // finish; onDestroy removes it again.
        MainActivity.activityStack.add(this);
    }

    @Override
    public void initData() {
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // The home image on the title bar finishes every tracked activity, including this one.
        title.setRightImageClickListener(v -> {
            for (Activity a : MainActivity.activityStack) {
                if (a != null) {
                    a.finish();
                }
            }
        });
        String type = PrefsUtils.getString("cut_type");
        // Only cut type "0" shows the validity line, built from the stored end time in
        // milliseconds and formatted as yyyy-MM-dd.
        if ("0".equals(type)) {
            long startTime = PrefsUtils.getLong("cut_start_time");
            long endTime = PrefsUtils.getLong("cut_end_time");
            tv_indate.setText(getResources().getText(R.string.u_prpaid_indate) + TimeUtils.millis2String(endTime, "yyyy-MM-dd"));
        }
        // The names must be filled before the picker can be opened; updateLanguageName then labels
        // the row from the stored code.
        initLanguageNames();
        updateLanguageName();
    }

    private void refreshOnResume() {
    }


    /**
     * Static entry that the logout observers use to run logoutToLogin on the given instance.
     */
    public static void forceLogout(SettingActivity settingActivity) {
        settingActivity.logoutToLogin();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id that SettingActivity_ViewBinding looks up, or binding
        // throws.
        return R.layout.activity_setting;
    }
}
