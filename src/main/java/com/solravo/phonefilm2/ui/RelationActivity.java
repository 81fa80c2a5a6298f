/*
 * Shows contact and cooperation details from ServerApi.getCompanyInfo in a list, loaded once in
 * initData and again on each pull-down refresh. The screen joins MainActivity.activityStack in
 * initView and leaves it in onDestroy, and its home button finishes every activity in that stack.
 */
package com.solravo.phonefilm2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.CompanyBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.common.view.TitleBarView;

import app.http.BaseObserver;
import app.cut.adapter.CompanyInfoAdapter;
import app.api.ServerApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系合作
 */
@Route(path = "/app/relation")
public class RelationActivity extends BaseActivity {

    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    private CompanyInfoAdapter adapter;

    //<editor-fold desc="加载数据">
    private List<CompanyBean.DataBean.BussDataBean> companies = new ArrayList<>();

    /**
     * 加载联系我们列表
     */
    private void loadCompanies() {
        ServerApi.getCompanyInfo(new BaseObserver<CompanyBean>(this) {
            @Override
            public void onApiError(ApiException e) {
                // The refresh spinner is stopped on errors too. A 401 in either code shows a
                // re-login message and closes the screen, while other errors leave the list
                // unchanged with no message.
                finishRefreshLayout(refreshLayout, true);
                if(e.getCode() == 401 || e.getResultCode() == 401){
                    ToastUtils.showLong(getString(R.string.please_login_again));
                    finish();
                }
            }

            @Override
            public void onSuccess(CompanyBean bean) {
                finishRefreshLayout(refreshLayout, true);
                // A null anywhere along the response chain leaves the current list as it is.
                if (bean == null || bean.getData() == null || bean.getData().getBussData() == null) {
                    return;
                }
                // The list holds at most one entry, since the single bussData object replaces
                // whatever was there.
                companies.clear();
                companies.add(bean.getData().getBussData());
                adapter.notifyDataSetChanged();
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="监听事件">

    /**
     * 下拉刷新监听
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        loadCompanies();
    }
    //</editor-fold>

    @Override
    public void onDestroy() {
        //移除activity
        MainActivity.activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        title.setRightImageClickListener(v -> {
            //结束全部activity
            for (Activity activity : MainActivity.activityStack) {
                activity.finish();
            }
        });

        // The adapter shares the companies list, so the in-place clear and add in onSuccess are
        // what it shows.
        adapter=new CompanyInfoAdapter(R.layout.item_contact,companies);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        loadCompanies();
        // There is no paging, so only pull-down refresh triggers another load.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);//设置下拉刷新监听
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //添加activity进行统一管理
        MainActivity.activityStack.add(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relation;
    }
}
