/*
 * Shows the recharge menu, where two entries pass route paths to navigateTo for cut-count and
 * print-count top-ups. The screen adds itself to MainActivity.activityStack in initView and
 * removes itself in onDestroy. Its title-bar home button finishes every activity in that stack at
 * that moment, so it reaches only screens that register the same way.
 */
package com.solravo.phonefilm2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.R;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

/**
 * 充值
 */
@Route(path = "/app/recharge")
public class RechargeActivity extends BaseActivity {

    @BindView(R.id.title)
    public TitleBarView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        //移除activity
        MainActivity.activityStack.remove(this);
        super.onDestroy();
    }

    @OnClick({R.id.tv_cut_num, R.id.tv_print_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cut_num: {//切膜次数
                navigateTo("/app/prepaid");
                break;
            }
            case R.id.tv_print_num: {//打印次数
                navigateTo("/app/recharge/print");
                break;
            }
        }
    }

    @Override
    public void initData() {
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // Calls finish on each stacked activity, including this one. Each one removes itself in
        // its own onDestroy.
        title.setRightImageClickListener(v -> {
            //结束全部activity
            for (Activity activity : MainActivity.activityStack) {
                activity.finish();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //添加activity进行统一管理
        MainActivity.activityStack.add(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }
}
