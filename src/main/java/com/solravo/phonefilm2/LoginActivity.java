/*
 * The login screen prefills the stored e-mail and sends the trimmed input to ServerApi.login. On a
 * reply that has business data, it stores the login flag, e-mail, user id, session id, expiry and
 * login time in PrefsUtils, then opens the main route and closes itself. Empty input never reaches
 * the server.
 */
package com.solravo.phonefilm2;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.config.UserBean;

import app.api.ServerApi;
import app.http.BaseObserver;
import app.util.PrefsUtils;

/**
 * Login with the account e-mail, as WelcomeActivity's auto-login does it; keeps the session and
 * opens the home screen.
 */
@Route(path = "/app/login")
public class LoginActivity extends BaseActivity {
    private EditText etEmail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        etEmail = findViewById(R.id.et_email);
        // This is the e-mail saved by the last successful login, which is written below.
        etEmail.setText(PrefsUtils.getString("email"));
        Button btLogin = findViewById(R.id.bt_login);
        btLogin.setOnClickListener(v -> login(etEmail.getText().toString().trim()));
    }

    @Override
    public void initData() {
    }

    private void login(final String email) {
        // Empty input only shows a toast, and no request is made.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showShort(R.string.login_email_empty);
            return;
        }
        ServerApi.login(email, new BaseObserver<UserBean>(this) {
            @Override
            public void onApiError(ApiException e) {
                // A server-side failure shows the server's message for the long toast duration.
                ToastUtils.showLong(e.getMessage());
            }

            @Override
            public void onSuccess(UserBean post) {
                // A reply without data or business data leaves the user on this screen and shows
                // no message.
                if (post.getData() == null || post.getData().getBussData() == null) {
                    return;
                }
                UserBean.BussDataBean user = post.getData().getBussData();
                PrefsUtils.putBoolean("isLogin", true);
                PrefsUtils.putString("email", email);
                // userId, sessionId and pastTime are stored exactly as the server sent them.
                PrefsUtils.putString("userId", user.getUserId());
                PrefsUtils.putString("sessionId", user.getSessionId());
                PrefsUtils.putString("pastTime", user.getPastTime());
                // The login time is stored as wall-clock milliseconds.
                PrefsUtils.putLong("loginTime", System.currentTimeMillis());
                navigateTo("/app/main");
                // Finishing after navigating removes login from the back stack, so Back from main
                // does not return here.
                finish();
            }
        });
    }
}
