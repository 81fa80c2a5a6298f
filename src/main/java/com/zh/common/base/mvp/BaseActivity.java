/*
 * Base for screens: onCreate sets the layout, binds views, injects routed values, then calls
 * initView and initData in that order. onDestroy unbinds the views and disposes every subscription
 * added through addDisposable. It also wraps ARouter navigation and ending a SmartRefreshLayout
 * refresh, and fixes the AutoSize design width.
 */
package com.zh.common.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.http.mvp.HttpView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import me.jessyan.autosize.internal.CustomAdapt;

/**
 * describe: activity基类, the activity twin of app.http.mvp.BaseFragment
 */
public abstract class BaseActivity extends BaseCommonActivity implements HttpView, CustomAdapt {
    /**
     * "Log.tag" 标签
     */
    public final String className = this.getClass().getSimpleName();

    /**
     * Collects the subscriptions handed over by HttpView users. After dispose in onDestroy, add
     * returns false and disposes the one just given.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private Unbinder unbinder;

    /**
     * 初始化布局
     */
    public abstract int getLayoutId();

    /**
     * 初始化界面
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or bind finds no views.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // inject runs before initView so routed extras are already in their fields when the view
        // is built.
        ARouter.getInstance().inject(this);
        initView(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Butter Knife returns Unbinder.EMPTY when there is no binding class, and then there is
        // nothing to unbind.
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        // Disposing here stops pending requests from delivering results to a destroyed screen.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean addDisposable(Disposable disposable) {
        return disposables.add(disposable);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public void navigateTo(String path) {
        // Passing this as the context starts the next screen from this activity.
        ARouter.getInstance().build(path).navigation(this);
    }

    public void navigateTo(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation(this);
    }

    public void openRoute(String path) {
        navigateTo(path);
    }

    /**
     * Ends the refresh when the first page was loaded, else the load-more.
     */
    public void finishRefreshLayout(SmartRefreshLayout refreshLayout, boolean firstPage) {
        // A null layout is ignored, so screens without one can still call this.
        if (refreshLayout == null) {
            return;
        }
        if (firstPage) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 设置为true 适配横向宽度，false适配竖向宽度
     */
    @Override
    public boolean isBaseOnWidth() {
        // With true, AutoSize scales layouts to the screen width.
        return true;
    }

    /**
     * 设置适配的尺寸
     */
    @Override
    public float getSizeInDp() {
        // 375 dp is taken as the full screen width when scaling.
        return 375;
    }
}
