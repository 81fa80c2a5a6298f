/*
 * Shows the second-level categories under one first-level class id and opens the next level when a
 * row is tapped. Rows come from two sources that share phoneList: a background read of the local
 * database, and paged server requests started by pull-to-refresh and load-more. A successful
 * server page replaces or extends the list and is written to the database, and then database rows
 * no longer in the list are deleted. listVersion lets a slower cache read see that newer server
 * data arrived and leave the list alone. Locked rows require a password that the server checks
 * before navigating.
 */
package com.solravo.phonefilm2.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.PwdSuccessBean;
import com.solravo.phonefilm2.net.bean.SysClassTwoBean;
import com.solravo.phonefilm2.net.db.SysClassTwoDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.common.view.TitleBarView;

import app.util.PrefsUtils;
import ui.dialog.InputDialog;
import app.cut.adapter.SysClassTwoPairAdapter;
import app.api.ServerApi;
import app.db.dao.SysClassTwoDao;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.http.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/app/phone_list")
public class PhoneListActivity extends BaseActivity {
    @BindView(R.id.title)
    public TitleBarView title;//标题栏view
    @BindView(R.id.recyclerViewContent)
    public RecyclerView recyclerViewContent;//内容列表view
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;//默认smartRefreshLayout

    //手机列表数据
    private List<SysClassTwoDB> phoneList  = new ArrayList<>();
    //服务器数据更新次数
    private int listVersion;
    //适配器
    private SysClassTwoPairAdapter adapter;

    @Autowired(name = "id")
    public int classId;//传递过来的一级分类
    @Autowired(name = "title")
    public String pageTitle;//传递过来的页面标题
    @Autowired(name = "agentId")
    public String agentId;

    /**
     * A value of 1 makes the next successful response replace the list; higher values append to
     * it.
     */
    private int pageIndex = 1;//页数索引
    private Map<String, Object> requestParams = new HashMap<>();//请求参数

    private BaseActivity currentActivity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_list;
    }

    @Override
    public void initView(Bundle bundle) {

        //加入界面管理页面
        MainActivity.activityStack.add(this);
        //当前正在运行的Activity
        currentActivity = this;
        //设置recycleView为列表模式（默认）
        recyclerViewContent.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置适配器
        adapter = new SysClassTwoPairAdapter(R.layout.item_home_phone_list, phoneList);
        recyclerViewContent.setAdapter(adapter);
        title.setRightImageClickListener(view -> onSearchClicked(view));
        // Assigned only here; while it is null, the cache load, save and prune steps do nothing.
        dbService = MyApp.database.getClassTwoDao();
    }

    @Override
    public void initData() {
        title.setCenterText(pageTitle);
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        title.setRightImageClickListener(view -> onBackClicked(view));
        //自动刷新
        refreshLayout.autoRefresh();
        // Shows cached rows while the server request is pending; the version check in
        // loadCachedList keeps them from overwriting a server reply that arrives first.
        loadCachedList();
        refreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        //上拉加载
        refreshLayout.setOnLoadMoreListener(layout -> onLoadMore(layout));

        //菜单点击事件
        adapter.setOnSlotClickListener(i -> onItemClicked(i));

    }
    //下拉刷新
    private void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes onSuccess clear the list instead of appending to it.
        pageIndex = 1;
        loadPhoneList();
    }

    //上拉加载
    private void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        loadPhoneList();
    }

    //点击返回首页
    private void onBackClicked(View view) {
        finish();
    }

    //点击跳转搜索页
    private void onSearchClicked(View view) {
        openRoute("/app/home_search");
    }

    //点击跳转第三层菜单
    private void onItemClicked(int position) {
        // Guards against a position outside the current list, which would otherwise throw on get.
        if (position < 0 || position >= phoneList.size()) {
            return;
        }

        // The bundle carries the first-level id, the tapped row's id and agentId, plus both names,
        // so the next screen has them whatever the language.
        Bundle e = new Bundle();
        e.putInt("classOneId", this.classId);
        e.putInt("id", phoneList.get(position).getId());
        e.putString("agentId", agentId);

        // The displayed title follows the saved language: only the exact value zh_CN picks the
        // Chinese name, and anything else picks the English one.
        if (PrefsUtils.getString("language").equals("zh_CN")) {
            e.putString("title", phoneList.get(position).getChinaName());
        } else {
            e.putString("title", phoneList.get(position).getEnglishName());
        }
        e.putString("classTwoName", phoneList.get(position).getChinaName());// 中文名称
        e.putString("classTwoEnName", phoneList.get(position).getEnglishName());// 英文名称

        // Any nonzero lock value goes through the password dialog. The confirm button only
        // dismisses it, and navigation happens from the setAffirm callback once the server accepts
        // the entered text.
        if (phoneList.get(position).getIsLock() != 0) {
            new InputDialog.InputBuilder(this)
                    .setTitle(getString(R.string.input_pwd))
                    .setHint(getString(R.string.pwd) + ":")
                    .setMessage(getString(R.string.input))
                    .setConfirmButton(getString(R.string.affirm), (dialog1, which) -> dialog1.dismiss())
                    .setAffirm(txt -> verifyPasswordAndOpen(position, e, txt))
                    .setCancelButton(getString(R.string.cancel), (dialog1, which) -> dialog1.dismiss())
                    .create().show();
        } else {
            navigateTo("/app/phone_list_three", e);
        }
    }

    //点击查找
    @OnClick({R.id.rlSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlSearch:
                Bundle e_search = new Bundle();
                e_search.putInt("classOneId", classId);//一级分类Id
                navigateTo("/app/home_search", e_search);
                break;
        }
    }

    //check发送请求
    private void verifyPasswordAndOpen(final int position, final Bundle e, String pw) {
        // An empty entry is rejected locally with a prompt and never reaches the server.
        if (TextUtils.isEmpty(pw)) {
            ToastUtils.showLong(getString(R.string.login_input_pwd));//请输入密码
            return;
        }
        // The password is checked against the tapped row's id. e is the bundle built in
        // onItemClicked, reused unchanged on success.
        ServerApi.verifyPassword(phoneList.get(position).getId(), pw, new BaseObserver<PwdSuccessBean>(currentActivity) {
            @Override
            public void onApiError(ApiException e) {
                ToastUtils.showLong(e.getMessage());
            }

            @Override
            public void onSuccess(PwdSuccessBean o) {
                // A successful call can still mean a wrong password: only a true bussData flag
                // opens the next screen.
                if (o.getData().isBussData()) {
                    navigateTo("/app/phone_list_three", e);
                } else {
                    ToastUtils.showLong(getString(R.string.incorrect_password));//密码不正确
                }
            }
        });
    }

    //请求获取列表数据
    private void loadPhoneList() {
        // The shared map is cleared and refilled on each call, so every request sends only
        // classOneId, pageIndex and pageSize.
        requestParams.clear();
        requestParams.put("classOneId", classId);//一级分类
        requestParams.put("pageIndex", pageIndex);
        requestParams.put("pageSize","5000");
        ServerApi.getSysClassTwo(requestParams, new BaseObserver<SysClassTwoBean>(this) {

            @Override
            public void onApiError(ApiException e) {
                // The refresh indicator is finished in both outcomes; pageIndex == 1 tells the
                // helper whether this was a refresh or a load-more.
                finishRefreshLayout(refreshLayout, pageIndex == 1);
                //认证异常401
                if (e.getCode() == 401 || e.getResultCode() == 401) {
                    ToastUtils.showLong(getString(R.string.please_login_again));
                }
                // listVersion is not bumped on failure, so the cached rows read here do replace
                // the list.
                loadCachedList();
            }

            @Override
            public void onSuccess(SysClassTwoBean sysClassTwoBean) {
                finishRefreshLayout(refreshLayout, pageIndex == 1);
                if (sysClassTwoBean != null && sysClassTwoBean.getData() != null
                        && sysClassTwoBean.getData().getBussData() != null) {
                    // Bumped before the list changes, so any cache read already in flight is
                    // discarded when it reaches the UI thread.
                    listVersion++;
                    synchronized (phoneList) {
                        if (pageIndex == 1) {
                            phoneList.clear();
                        }
                        phoneList.addAll(sysClassTwoBean.getData().getBussData());
                    }
                    adapter.notifyDataSetChanged();
                    //保存到本地数据库
                    if(sysClassTwoBean.getData().getBussData().size()>0) {
                        saveListToDb(sysClassTwoBean.getData().getBussData());
                    }
                    //保存系统当前时间
                    PrefsUtils.putLong("sysDt", sysClassTwoBean.getData().getSysDt());
                }
            }
        });
    }
    /**
     * 数据库操作
     */
    private SysClassTwoDao dbService;
    /**
     * Deletes cached rows for this class whose id is not in the current list. Example: the
     * database holds ids 3, 4 and 7 and the list holds 3 and 4, so row 7 is deleted. After
     * load-more, the list holds every page since the last refresh, so only ids missing from all of
     * those pages are removed.
     */
    private void mergeDbIntoList() {
        if(dbService != null) {
            List<SysClassTwoDB> itemList = dbService.findByClassOneId("" +classId);
            List<SysClassTwoDB> currentList;
            synchronized (phoneList) {
                // Copied under the lock so the UI thread can change phoneList while the comparison
                // runs.
                currentList = new ArrayList<>(phoneList);
            }
            for(int j=0; j<itemList.size();j++)
            {
                boolean isExist=false;
                for(int i=0; i<currentList.size(); i++) {
                    // Ids are compared with equals, so rows match by id value rather than by
                    // reference.
                    if (currentList.get(i).getId().equals(itemList.get(j).getId())) {
                        isExist=true;
                        break;
                    }
                }
                if(!isExist) {
                    if (dbService.delete(itemList.get(j)) > 0) {
                        j--;
                    }
                }
            }
        }
    }
    /**
     * Reads on a background thread; the list update and adapter refresh are posted to the UI thread.
     */
    private void loadCachedList() {
        if (dbService != null) {
            // Captured before the read starts and compared with listVersion in the UI-thread
            // callback. Example: 0 is captured, a server page then succeeds and sets listVersion
            // to 1, so the cached rows are dropped.
            final int version = listVersion;
            (new Thread(){
                @Override
                public void run() {
                    List<SysClassTwoDB> itemList = dbService.findByClassOneId("" +classId);
                    // An empty cache leaves the list untouched, so whatever is already shown
                    // stays.
                    if(itemList.size()>0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Server rows that arrived after this read started are kept.
                                if (version != listVersion) {
                                    return;
                                }
                                synchronized (phoneList) {
                                    phoneList.clear();
                                    phoneList.addAll(itemList);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });

                    }
                }
            }).start();
        }
    }

    private void saveListToDb(List<SysClassTwoDB> list){
        if (dbService != null) {
            (new Thread() {
                @Override
                public void run() {
                    // Rows are inserted one at a time, and the prune runs only after every insert,
                    // on the same background thread.
                    for (SysClassTwoDB db : list) {
                        dbService.insert(db);
                    }
                    mergeDbIntoList();
                }
            }).start();
        }

    }
    @Override
    public void onDestroy() {
        //从activity界面管理栈里面去掉
        MainActivity.activityStack.remove(this);
        super.onDestroy();
    }
}
