/*
 * Searches third-level classes inside a given first- and second-level class and shows them in a
 * three-column grid. The search action, pull-to-refresh and load-more all send the typed keyword
 * to the server page by page. Each non-empty page is shown and also written to SysClassThreeDao on
 * a background thread. An API error falls back to a LIKE query on that local table. Tapping a
 * result opens the device list screen with the chosen ids and names and closes this one.
 */
package com.solravo.phonefilm2.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.SysClassThreeBean;
import com.solravo.phonefilm2.net.db.SysClassThreeDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.common.view.TitleBarView;

import app.http.BaseObserver;
import app.util.PrefsUtils;
import app.cut.adapter.SysClassThreeAdapter;
import app.api.ServerApi;
import app.db.dao.SysClassThreeDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 三级分类搜索
 */
@Route(path = "/app/three_search")
public class ThreeSearchActivity extends BaseActivity {
    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvNoData)
    public TextView tvNoData;

    @Autowired(name = "classOneId")
    public int classOneId;
    @Autowired(name = "classTwoId")
    public int classTwoId;
    @Autowired(name = "classTwoName")
    public String classTwoName;
    @Autowired(name = "classTwoEnName")
    public String classTwoEnName;

    /**
     * Backing list shared with the adapter. It is changed only on the UI thread, and each change
     * is followed by notifyDataSetChanged.
     */
    private List<SysClassThreeDB> classList = new ArrayList<>();
    private SysClassThreeAdapter adapter;
    //数据库操作类
    private SysClassThreeDao classDb;
    private Map<String, Object> requestParams = new HashMap<>();

    /**
     * One-based page number. It is reset to 1 on a new search or refresh and incremented on
     * load-more. Comparing it with 1 decides whether a page replaces or extends classList.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_search;
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                searchClasses();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                searchClasses();
            }
        });
        // Relies on initView having already created adapter; otherwise this line would dereference
        // null.
        adapter.setOnItemClickListener((adapter, view, i) -> onClassItemClick(adapter, view, i));
        etSearch.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setCenterText(getString(R.string.search));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new SysClassThreeAdapter(R.layout.item_device_list3, classList);
        recyclerView.setAdapter(adapter);
        classDb = MyApp.database.getClassThreeDao();
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a query. Returning false for other actions
        // leaves them to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            pageIndex = 1;
            searchClasses();
            return true;
        }
        return false;
    }

    private void onClassItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("classOneId", classOneId);
        // The stored second-level id is a string and must parse as an integer here.
        bundle.putInt("id", Integer.parseInt(classList.get(position).getClassTwoId()));
        bundle.putInt("classThreeId", classList.get(position).getId());
        // The title follows the language preference, while both the Chinese and the English
        // third-level names are passed on either way.
        if (PrefsUtils.getString("language").equals("zh_CN")) {
            bundle.putString("title", classList.get(position).getChinaName());
        } else {
            bundle.putString("title", classList.get(position).getEnglishName());
        }
        bundle.putString("classTwoName", classTwoName);
        bundle.putString("classTwoEnName", classTwoEnName);
        bundle.putString("classThreeName", classList.get(position).getChinaName());
        bundle.putString("classThreeEnName", classList.get(position).getEnglishName());
        navigateTo("/app/device_list_or_search", bundle);
        // Finishing here means that going back from the device list skips this search screen.
        finish();
    }

    /**
     * 加载本地数据
     */
    private void searchLocalDb() {
        // Wraps the keyword for a SQL LIKE match: for example, "led" becomes "%led%".
        final String searchKey = "%" + etSearch.getText().toString().trim() + "%";
        if (classDb != null) {
            // The DAO runs on a worker thread; the list, the adapter refresh and the visibility
            // changes are posted back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<SysClassThreeDB> listTemp = new ArrayList<>();
                    if (PrefsUtils.getString("language").equals("zh_CN")) {
                        // Class ids go to the DAO as strings. The local result ignores pageIndex
                        // and always replaces the whole list.
                        listTemp.addAll(classDb.getClassThreesByClassAndChinaName(searchKey, "" + classOneId, "" + classTwoId));
                    } else {
                        listTemp.addAll(classDb.getClassThreesByClassAndEnglishName(searchKey, "" + classOneId, "" + classTwoId));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            classList.clear();
                            classList.addAll(listTemp);
                            adapter.notifyDataSetChanged();
                            // Swaps the list for the no-data text when nothing matched.
                            if (classList.size() <= 0) {
                                tvNoData.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            } else {
                                tvNoData.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * 搜索分类
     */
    private void searchClasses() {
        String searchKey = etSearch.getText().toString().trim();
        // An empty keyword sends no request and leaves the list as it is.
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        // Clearing first ensures that a name key from the other language cannot survive from an
        // earlier search. pageSize is sent as a string, while pageIndex and the class ids are
        // ints.
        requestParams.clear();
        requestParams.put("pageIndex", pageIndex);
        requestParams.put("pageSize", "20");
        requestParams.put("classOneId", classOneId);
        requestParams.put("classTwoId", classTwoId);
        if (PrefsUtils.getString("language").equals("zh_CN")) {
            //中文
            requestParams.put("chinaNameLike", searchKey);
        } else {
            requestParams.put("englishNameLike", searchKey);
        }
        ServerApi.getSysClassThree(requestParams, new BaseObserver<SysClassThreeBean>(this) {
            @Override
            public void onApiError(ApiException apiException) {
                finishRefreshLayout(refreshLayout, pageIndex == 1);
                // On any API error the local cache stands in for the server result.
                searchLocalDb();
            }

            @Override
            public void onSuccess(SysClassThreeBean bean) {
                finishRefreshLayout(refreshLayout, pageIndex == 1);
                // A response without data leaves the list unchanged.
                if (null == bean || null == bean.getData() || null == bean.getData().getBussData()) {
                    return;
                }
                if (pageIndex == 1) {
                    //第一页数据 清空以后填充
                    classList.clear();
                }
                // Later pages append: page 2 with 20 rows after a page 1 of 20 gives 40 items.
                classList.addAll(bean.getData().getBussData());
                adapter.notifyDataSetChanged();

                if (bean.getData().getBussData().size() > 0) {
                    // Only non-empty pages are cached.
                    cacheClasses(bean.getData().getBussData());
                }

                if (classList.size() <= 0) {
                    tvNoData.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    tvNoData.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                // Saves the response's sysDt value to preferences after every successful page.
                PrefsUtils.putLong("sysDt", bean.getData().getSysDt());
            }
        });
    }

    /**
     * 存储分类
     */
    private void cacheClasses(final List<SysClassThreeDB> classListN) {
        if (classDb != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Inserts each row with a separate DAO call on the worker thread.
                    for (SysClassThreeDB classDB : classListN) {
                        classDb.insertClassThree(classDB);
                    }
                }
            }).start();
        }
    }
}
