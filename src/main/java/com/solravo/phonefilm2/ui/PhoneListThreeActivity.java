/*
 * Shows a three-column grid of third-level class entries for one first- and second-level class
 * pair, filled from a local database cache and refreshed from the server. A pull-to-refresh resets
 * pageIndex to 1 and replaces classThreeList, while load-more increments it and appends. Each
 * non-empty server page is written to the database on a worker thread, after which database rows
 * whose ids are absent from classThreeList are deleted; on an API error the cached rows are shown
 * instead. Tapping an entry opens the device list route with the entry's ids and names, and the
 * activity stays in MainActivity.activityStack until destroyed so the home button can finish every
 * stacked activity.
 */
package com.solravo.phonefilm2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.SysClassThreeBean;
import com.solravo.phonefilm2.net.db.SysClassThreeDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.common.view.TitleBarView;

import app.http.BaseObserver;
import app.util.PrefsUtils;
import app.cut.adapter.SysClassThreeAdapter;
import app.api.ServerApi;
import app.db.dao.SysClassThreeDao;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/app/phone_list_three")
public class PhoneListThreeActivity extends BaseActivity {


    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.recyclerViewContent)
    public RecyclerView recyclerViewContent;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @BindView(R.id.tvNoData)
    public TextView tvNoData;

    @Autowired(name = "classOneId")
    public int classOneId;//一级分类id
    @Autowired(name = "id")
    public int classTwoId;//二级分类id
    @Autowired(name = "title")
    public String pageTitle;
    @Autowired(name = "agentId")
    public String agentId;
    private SysClassThreeAdapter adapter;
    /**
     * Backs the adapter and is shared: the UI thread fills it, and the stale-entry pass reads it
     * from a worker thread.
     */
    private List<SysClassThreeDB> classThreeList = new ArrayList<>();
    private BaseActivity thisActivity;
    private Map<String, Object> requestParams = new HashMap<>();
    private int pageIndex = 1;
    @Autowired(name = "classTwoName")
    public String classTwoName;
    @Autowired(name = "classTwoEnName")
    public String classTwoEnName;
    private SysClassThreeDao sysClassThreeDao;

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_list;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and removed in onDestroy, so the home button set in initData can finish
        // it along with the others.
        MainActivity.activityStack.add(this);
        thisActivity = this;
        title.setCenterText(pageTitle);
        recyclerViewContent.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new SysClassThreeAdapter(R.layout.item_device_list3, classThreeList);
        recyclerViewContent.setAdapter(adapter);
        title.setRightImageClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("classOneId", classOneId);
            navigateTo("/app/home_search", bundle);
        });
        // The DAO is set last in initView; loadFromDb, saveClassThree and removeStaleEntries each
        // do nothing while it is null.
        sysClassThreeDao = MyApp.database.getClassThreeDao();

    }

    @Override
    public void initData() {
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // This replaces the search listener set in initView, so the right image finishes every
        // activity in MainActivity.activityStack, this one included.
        title.setRightImageClickListener(v -> {
            for (Activity activity : MainActivity.activityStack) {
                activity.finish();
            }
        });
        refreshLayout.autoRefresh();
        // Shows any cached entries for this class pair while the server refresh runs; an empty
        // cache leaves the list as it is.
        loadFromDb(classOneId, classTwoId);
        refreshLayout.setOnRefreshListener(rl -> onRefreshReset(rl));
        refreshLayout.setOnLoadMoreListener(rl -> onLoadMorePage(rl));
        adapter.setOnItemClickListener((adapter, view, i) -> onItemClicked(adapter, view, i));
    }

    private void onRefreshReset(RefreshLayout refreshLayout) {
        // Page 1 makes onSuccess clear classThreeList before adding the response, so a refresh
        // replaces rather than appends.
        pageIndex = 1;
        requestClassThree();
    }

    private void onLoadMorePage(RefreshLayout refreshLayout) {
        pageIndex++;
        requestClassThree();
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("classOneId", classOneId);
        // getClassTwoId is a string here and must hold a decimal integer, or parseInt throws
        // NumberFormatException.
        bundle.putInt("id", Integer.parseInt(classThreeList.get(position).getClassTwoId()));
        bundle.putString("agentId", agentId);
        bundle.putInt("classThreeId", classThreeList.get(position).getId());
        // Only a stored language of exactly "zh_CN" picks the Chinese name for the title; any
        // other value picks the English name.
        if (PrefsUtils.getString("language").equals("zh_CN")) {
            bundle.putString("title", classThreeList.get(position).getChinaName());
        } else {
            bundle.putString("title", classThreeList.get(position).getEnglishName());
        }
        bundle.putString("classTwoName", classTwoName);
        bundle.putString("classTwoEnName", classTwoEnName);
        bundle.putString("classThreeName", classThreeList.get(position).getChinaName());
        bundle.putString("classThreeEnName", classThreeList.get(position).getEnglishName());
        navigateTo("/app/device_list_or_search", bundle);
    }


    @OnClick(R.id.rlSearch)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rlSearch) {
            Bundle bundle = new Bundle();
            bundle.putInt("classOneId", classOneId);
            // Unlike onItemClicked, the second-level id goes under the key "classTwoId" rather
            // than "id".
            bundle.putInt("classTwoId", classTwoId);
            bundle.putString("classTwoName", classTwoName);
            bundle.putString("classTwoEnName", classTwoEnName);
            navigateTo("/app/three_search", bundle);
        }
    }

    /**
     * 调取接口请求
     */
    private void requestClassThree() {
        requestParams.clear();
        requestParams.put("classOneId", classOneId);
        requestParams.put("classTwoId", classTwoId);
        requestParams.put("pageIndex", pageIndex);
        // The page size of 5000 is sent as a string while the other values are ints.
        requestParams.put("pageSize", "5000");
        ServerApi.getSysClassThree(requestParams, new BaseObserver<SysClassThreeBean>(this) {
            @Override
            public void onSuccess(SysClassThreeBean classThreeBean) {
                // The refresh control is finished before any parsing, with a flag telling whether
                // this was the first page.
                finishRefreshLayout(refreshLayout, pageIndex == 1);
                if (null != classThreeBean) {
                    if (null != classThreeBean.getData()) {
                        if (null != classThreeBean.getData().getBussData()) {
                            // Example: a refresh returning 3 entries leaves 3 in the list; a
                            // following load-more returning 2 makes 5.
                            if (pageIndex == 1) {
                                classThreeList.clear();
                            }

                            classThreeList.addAll(classThreeBean.getData().getBussData());
                            adapter.notifyDataSetChanged();

                            // An empty page writes nothing, so the stale-row cleanup in
                            // saveClassThree does not run for it either.
                            if (classThreeBean.getData().getBussData().size() > 0) {
                                saveClassThree(classThreeBean.getData().getBussData());
                            }

                            // The empty-state text replaces the list only when the first page
                            // leaves it empty; an empty later page keeps the list visible.
                            if (pageIndex == 1 && classThreeList.size() <= 0) {
                                tvNoData.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            } else {
                                tvNoData.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                            // The server's sysDt is stored only when bussData was present.
                            PrefsUtils.putLong("sysDt", classThreeBean.getData().getSysDt());
                        }
                    }
                }
            }

            @Override
            public void onApiError(ApiException e) {
                finishRefreshLayout(refreshLayout, pageIndex == 1);
                // Either the exception code or the result code being 401 shows the re-login toast;
                // the cached entries are loaded in every error case.
                if (e.getCode() == 401 || e.getResultCode() == 401) {
                    ToastUtils.showLong(PhoneListThreeActivity.this.getString(R.string.please_login_again));
                }

                //加载数据库中的数据
                loadFromDb(classOneId, classTwoId);
            }
        });
    }

    @Override
    public void onDestroy() {
        MainActivity.activityStack.remove(this);
        super.onDestroy();
    }

    /**
     * 加载数据库中的数据
     */
    private void loadFromDb(int classOneId, int classTwoId) {
        if (sysClassThreeDao != null) {
            // Queries off the UI thread. The list change and the adapter refresh are posted back.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Both ints are passed to the DAO in decimal string form.
                    List<SysClassThreeDB> dataBeans = sysClassThreeDao.getClassThreesByClass("" + classOneId, "" + classTwoId);
                    if (dataBeans.size() > 0) {
                        // List and adapter changes are posted to the UI thread, since views may
                        // only be touched there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                classThreeList.clear();
                                classThreeList.addAll(dataBeans);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * 保存型号的数据
     */
    private void saveClassThree(List<SysClassThreeDB> entries) {
        if (sysClassThreeDao != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Rows are inserted one at a time on the worker thread, then the stale pass
                    // runs on that same thread after all inserts.
                    for (SysClassThreeDB deviceType2Entry : entries) {
                        sysClassThreeDao.insertClassThree(deviceType2Entry);
                    }
                    removeStaleEntries(classOneId, classTwoId);
                }
            }).start();
        }
    }

    /**
     * 移除已经不存在的数据
     */
    private void removeStaleEntries(int classOneId, int classTwoId) {
        if (sysClassThreeDao != null) {
            List<SysClassThreeDB> dbList = sysClassThreeDao.getClassThreesByClass("" + classOneId, "" + classTwoId);
            // Each cached row for this class pair is kept only if some entry in classThreeList has
            // the same id; e.g. cached ids 1, 2, 3 against a list holding 1 and 3 delete row 2.
            for (int j = 0; j < dbList.size(); j++) {
                boolean hasNotRemove = false;
                for (int i = 0; i < classThreeList.size(); i++) {
                    if (classThreeList.get(i).getId().equals(dbList.get(j).getId())) {
                        hasNotRemove = true;
                        break;
                    }
                }
                if (!hasNotRemove) {//移除不存在的数据
                    int removeType = sysClassThreeDao.deleteClassThree(dbList.get(j));
                    if (removeType > 0) {
                        j--;
                    }
                }
            }
        }
    }
}
