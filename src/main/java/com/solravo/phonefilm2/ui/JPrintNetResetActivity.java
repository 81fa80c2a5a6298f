/*
 * Shows a network-reset screen whose back button goes back and whose next button either returns to
 * the configuration search screen or opens it. The activity keeps itself in the shared
 * MainActivity.activityStack from initView until onDestroy.
 */
package com.solravo.phonefilm2.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.R;
import com.zh.common.base.mvp.BaseActivity;

import app.support.activity.util.ActivityStackUtils;

@Route(path = "/app/imagedit/jPrintNetReset")
public class JPrintNetResetActivity extends BaseActivity {

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainActivity.activityStack.remove(this);
    }

    @OnClick({R.id.back_btn, R.id.bt_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.bt_next:
                // When isActivityAlive reports a search screen, this one just finishes; otherwise
                // the route opens a new one.
                if (ActivityStackUtils.isActivityAlive(JPrintConfigSearchActivity.class)) {
                    finish();
                } else {
                    navigateTo("/app/imagedit/jPrintConfigSearch");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Added here and removed in onDestroy, so a home button that finishes everything in the
        // stack also closes this screen.
        MainActivity.activityStack.add(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_j_print_net_reset;
    }

    @Override
    public void initData() {
    }
}
