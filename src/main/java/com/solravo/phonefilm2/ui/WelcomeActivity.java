/*
 * Splash screen that fades in an image over one second and then chooses where to go. If the stored
 * login flag is set and the last login was no more than seven days ago, it logs in again with the
 * stored email and moves to the main screen on success. Otherwise it clears the flag and session
 * id and opens the login screen. Alongside the fade, it applies the saved locale and requests a
 * set of runtime permissions. initData closes a copy launched from the launcher on top of an
 * existing task.
 */
package com.solravo.phonefilm2.ui;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.solravo.phonefilm2.R;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.config.UserBean;

import app.http.BaseObserver;
import app.util.PrefsUtils;
import app.api.ServerApi;
import app.language.LanguageUtil;
import com.luck.picture.lib.permissions.RxPermissions;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    public ImageView tvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }




    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void initData() {

        // A MAIN/LAUNCHER intent on an activity that is not the task root means the launcher icon
        // was tapped while the app was already running. Finishing this copy returns the user to
        // the existing task instead of replaying the splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Starting at full transparency gives the one-second fade its visible range; the
        // navigation decision waits for onAnimationEnd.
        tvContent.setAlpha(0f);
        tvContent.animate()
                .alpha(1f)
                .setDuration(1000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator arg0) {

                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                        if (PrefsUtils.getBoolean("isLogin") && isLoginRecent()) {

                            autoLogin();
                        } else {
                            // Both values are cleared so that a stale session id never survives a
                            // forced return to login.
                            PrefsUtils.putBoolean("isLogin", false);
                            PrefsUtils.putString("sessionId", "");
                            navigateTo("/app/login");
                            finish();
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                })
                .start();
        LanguageUtil.setLocale(this, LanguageUtil.getLocale(), true);
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one result per permission name; navigation does not wait for these
        // results.
        rxPermissions.requestEach(Manifest.permission.INTERNET,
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
                Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    boolean granted = permission.granted;
                });

    }

    // 上次登录是否在7天之内
    private boolean isLoginRecent() {
        // A stored -1 counts as never logged in. Integer division truncates to whole days: 7 days
        // 23 hours gives howday 7 and counts as recent, while 8 days gives 8 and does not. The
        // divisor is 86,400,000, which fits in an int.
        long lastTime = PrefsUtils.getLong("loginTime");
        if (lastTime == -1L) return false;
        long howday = (System.currentTimeMillis() - PrefsUtils.getLong("loginTime")) / (1000 * 60 * 60 * 24);
        if (howday <= 7) return true;
        else return false;
    }

    private void autoLogin() {
        // The flag is checked again here because autoLogin does nothing when it is false.
        if (PrefsUtils.getBoolean("isLogin")) {
            ServerApi.login(PrefsUtils.getString("email"), new BaseObserver<UserBean>(this) {


                @Override
                public void onApiError(ApiException e) {
                    ToastUtils.showLong(e.getMessage());
                    // Only these four result codes clear the session and send the user to login.
                    // With any other code, the user goes to the main screen while the flag stays
                    // set.
                    if (e.getResultCode() == 10003 || e.getResultCode() == 10004 || e.getResultCode() == 10005 || e.getResultCode() == 50001) {
                        PrefsUtils.putBoolean("isLogin", false);
                        PrefsUtils.putString("sessionId", "");
                        navigateTo("/app/login");
                    } else {
                        if (PrefsUtils.getBoolean("isLogin"))
                            navigateTo("/app/main");
                        else {
                            PrefsUtils.putBoolean("isLogin", false);
                            PrefsUtils.putString("sessionId", "");
                            navigateTo("/app/login");
                        }

                    }
                    // Every error path closes the splash after navigating.
                    finish();
                }

                @Override
                public void onSuccess(UserBean post) {
                    // If data or bussData is null, no navigation happens and the splash stays on
                    // screen.
                    if (post.getData() != null && post.getData().getBussData() != null) {

                        PrefsUtils.putString("pastTime", post.getData().getBussData().getPastTime());
                        // The returned session id overwrites the stored one before the main screen
                        // opens.
                        PrefsUtils.putString("sessionId", post.getData().getBussData().getSessionId());
                        navigateTo("/app/main");
                        finish();
                    }
                }
            });
        }


    }

}
