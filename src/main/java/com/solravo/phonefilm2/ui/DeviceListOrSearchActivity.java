/*
 * Shows a two-column list of product details for one class triple (classOneId, classTwoId,
 * classThreeId), with tabs that filter it into all, back and non-back items. On start, a
 * background read of the local database and a network page request run side by side; a version
 * counter drops the cached result if network data has already arrived. Each network page is
 * written back to the database, and rows for this class that are not in the current list are then
 * deleted. Tapping an item opens the detail route, unless a cut quota check rejects it. An
 * EventBus "saveHistory" message records the class triple in a persisted cut history.
 */
package com.solravo.phonefilm2.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.solravo.phonefilm2.net.bean.CutHistoryBean;
import com.solravo.phonefilm2.net.bean.ProductPageBean;
import com.solravo.phonefilm2.net.bean.UserDetailBean;
import com.solravo.phonefilm2.net.db.DetailDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.common.view.TitleBarView;

import app.http.BaseObserver;
import app.util.PrefsUtils;
import app.cut.adapter.DetailAdapter;
import app.api.ServerApi;
import app.db.dao.DetailDao;
import app.config2.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/device_list_or_search")
public class DeviceListOrSearchActivity extends BaseActivity {

    /**
     * The route fields are filled from Intent extras by the generated injector before initView
     * reads them, for example titleText for the title bar.
     */
    @Autowired(name = "classOneId")
    public int classOneId;
    @Autowired(name = "id")
    public int classTwoId;
    @Autowired(name = "classThreeId")
    public int classThreeId;
    @Autowired(name = "title")
    public String titleText;
    //经销商id
    @Autowired(name = "agentId")
    public String agentId;
    @Autowired(name = "classTwoName")
    public String classTwoName;
    @Autowired(name = "classTwoEnName")
    public String classTwoEnName;
    @Autowired(name = "classThreeName")
    public String classThreeName;
    @Autowired(name = "classThreeEnName")
    public String classThreeEnName;

    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvNoData)
    public TextView tvNoData;
    @BindView(R.id.tv_allData)
    public TextView tv_allData;
    @BindView(R.id.tv_fist)
    public TextView tv_fist;
    @BindView(R.id.tv_back)
    public TextView tv_back;

    /**
     * Set in initView and cleared in onDestroy, so other code can reach the live screen while it
     * exists.
     */
    public static DeviceListOrSearchActivity instance;

    /**
     * allDetails holds the full list; splitByBackStatus divides it into firstDetails and
     * backDetails, and updateTabView copies one of the three into displayedDetails.
     */
    private List<DetailDB> allDetails = new ArrayList<>();//手机列表所有数据
    private List<DetailDB> firstDetails = new ArrayList<>();
    private List<DetailDB> backDetails = new ArrayList<>();
    private List<DetailDB> displayedDetails = new ArrayList<>();//当前显示数据

    /**
     * Cleared and refilled on every request, so values from the previous page never carry over.
     */
    private Map<String, Object> requestParams = new HashMap<>();

    private DetailAdapter adapter;
    /**
     * Starts at 1, is reset to 1 on refresh and is bumped before each load-more request.
     */
    private int pageIndex = 1;

    public static final int TAB_ALL = 0;
    public static final int TAB_FIRST = 1;
    public static final int TAB_BACK = 2;

    /**
     * Holds one of TAB_ALL, TAB_FIRST or TAB_BACK and chooses which list updateTabView shows.
     */
    private int selectedTab = TAB_ALL;

    /**
     * Stays null until initView, and every database path checks it for null before use.
     */
    private DetailDao detailDao;

    //当前网络数据的快照，供后台清理缓存时比较
    private volatile List<DetailDB> pruneReference = new ArrayList<>();
    //网络数据版本，用于避免缓存数据覆盖较新的网络数据
    private int dataVersion = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_list_or_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registers this screen so the home button in initData can finish it together with the
        // others; onDestroy removes it again.
        MainActivity.activityStack.add(this);
        EventBus.getDefault().register(DeviceListOrSearchActivity.this);
        title.setCenterText(titleText);
        instance = this;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter is built on displayedDetails, so updateTabView refills that same list in
        // place instead of assigning a new one.
        adapter = new DetailAdapter(R.layout.item_device_list_or_search, displayedDetails);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, Color.LTGRAY));
        recyclerView.setAdapter(adapter);
        detailDao = MyApp.database.getDetailDao();
    }

    @Override
    public void initData() {
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // Finishes every activity in MainActivity.activityStack, this one included.
        title.setRightImageClickListener(view -> {
            for (Activity activity : MainActivity.activityStack) {
                activity.finish();
            }
        });
        // The network refresh and the database read below run concurrently; dataVersion decides
        // which result is shown.
        refreshLayout.autoRefresh();
        //先从数据库拉取缓存数据
        loadLocalDataAsync();
        //监听刷新和加载更多
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the call, so a load-more after page 1 asks for
                // page 2.
                pageIndex++;
                requestProductPage(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestProductPage(true);
            }
        });
        //点击事件
        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
    }

    /**
     * Keeps the history ordered by sort, with the class just cut at sort 0. For example, with [A,
     * B, C] and B matching classThreeId, the result is A=1, B=0 (its count plus one), C=3; if
     * nothing matches, a new entry with count 1 and sort 0 goes in front of A=1, B=2, C=3.
     */
    private void saveCutHistory() {
        List<CutHistoryBean> historyList = (List<CutHistoryBean>) PrefsUtils.getObject("cut_history_data");
        // No stored history yet, so the list starts with a single entry for this class.
        if (historyList == null) {
            historyList = new ArrayList<>();

            CutHistoryBean cutHistoryBean = new CutHistoryBean(classOneId, classTwoId, classThreeId, classThreeName, classThreeEnName, classTwoName, classTwoEnName);
            cutHistoryBean.setCutNum(1);
            cutHistoryBean.setSort(0);

            historyList.add(cutHistoryBean);
        } else {
            boolean isNew = true;
            for (int i = 0; i < historyList.size(); i++) {
                CutHistoryBean cutHistoryBean = historyList.get(i);
                // Every entry is renumbered by position first; the matching entry is then moved to
                // sort 0.
                cutHistoryBean.setSort(i + 1);
                if (cutHistoryBean.getClassThreeId() == classThreeId) {
                    isNew = false;
                    cutHistoryBean.setCutNum(cutHistoryBean.getCutNum() + 1);
                    cutHistoryBean.setSort(0);
                }
            }
            if (isNew) {
                CutHistoryBean cutHistoryBean = new CutHistoryBean(classOneId, classTwoId, classThreeId, classThreeName, classThreeEnName, classTwoName, classTwoEnName);
                cutHistoryBean.setCutNum(1);
                cutHistoryBean.setSort(0);

                historyList.add(0, cutHistoryBean);
            }
        }
        // The whole list is written back under the same key on every call.
        PrefsUtils.putSerializable("cut_history_data", historyList);
    }

    //请求结果之后，清楚掉缓存中搜索被筛选掉的数据
    private void pruneStaleDetails() {
        // Runs on the background thread started by saveDetailsAsync and performs blocking database
        // reads and deletes.
        if (detailDao != null) {
            String keyword = "";
            if (TextUtils.isEmpty(keyword)) {
                List<DetailDB> dbDetails = detailDao.findDetailsByClass("" + classOneId, "" + classTwoId, "" + classThreeId);
                // Reads the snapshot taken on the UI thread, not allDetails, which the UI may
                // change while this loop runs.
                List<DetailDB> currentDetails = pruneReference;
                // A cached row for this class is deleted when no item in the snapshot has the same
                // id.
                for (int i = 0; i < dbDetails.size(); ++i) {
                    boolean isStale = true;
                    for (int j = 0; j < currentDetails.size(); j++) {
                        if (currentDetails.get(j).getId().equals(dbDetails.get(i).getId())) {
                            isStale = false;
                            break;
                        }
                    }
                    if (isStale) {
                        int deleteRet = detailDao.deleteDetail(dbDetails.get(i));
                        if (deleteRet > 0) {
                            i--;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the rows cached for this class triple off the main thread and shows them only if no
     * network result has landed since the read began.
     */
    private void loadLocalDataAsync() {
        if (detailDao != null) {
            // Example: the read starts at version 0; if a network success raises dataVersion to 1
            // before the callback runs, 0 != 1 and the cached list is dropped.
            final int startVersion = dataVersion;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //验证列表存在本地数据库的数据
                    List<DetailDB> detailList = new ArrayList<>();
                    //根据关键词-中文或英文
                    String keyword = null;
                    if (TextUtils.isEmpty(keyword)) {
                        detailList = detailDao.findDetailsByClass("" + classOneId, "" + classTwoId,
                                "" + classThreeId);
                    } else {
                        if (PrefsUtils.getString("language").equals("zh_CN")) {
                            detailList = detailDao.findDetailsByClassAndChinaName("" + classOneId, "" + classTwoId, "" + classThreeId, "%" + keyword + "%");
                        } else {
                            detailList = detailDao.findDetailsByClassAndEnglishName("" + classOneId, "" + classTwoId, "" + classThreeId, "%" + keyword + "%");
                        }
                    }
                    // An empty cache leaves the screen unchanged, so a later network result or an
                    // empty list is not overwritten.
                    if (detailList.size() > 0) {
                        final List<DetailDB> cachedList = detailList;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (startVersion != dataVersion) return;
                                allDetails.clear();
                                allDetails.addAll(cachedList);
                                // Regroups the cached rows and redraws the current tab with a full
                                // adapter refresh.
                                splitByBackStatus(); updateTabView(true);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    //数据库中保存数据
    private void saveDetailsAsync(final List<DetailDB> details) {
        // details is the page just received; pruning is checked against the whole accumulated
        // list.
        if (detailDao != null) {
            // The copy is taken on the UI thread before the worker starts, so later changes to
            // allDetails do not reach the pruning pass.
            pruneReference = new ArrayList<>(allDetails);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // All inserts finish before pruning, so rows from this page are not removed as
                    // stale.
                    for (DetailDB detailDB : details) {
                        detailDao.insertDetail(detailDB);
                    }
                    //将本地缓存数据与当前搜索数据做比较，剔除本地被删除掉的数据
                    pruneStaleDetails();
                }
            }).start();
        }
    }

    //item点击
    private void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        // Guards against a position past the end of the displayed list.
        if (displayedDetails != null && displayedDetails.size() > position) {
            Bundle bundle = new Bundle();
            bundle.putInt("classOneId", classOneId);
            bundle.putInt("id", displayedDetails.get(position).getId());
            bundle.putString("agentId", agentId);
            bundle.putSerializable("data", displayedDetails.get(position));
            //检测是否历史裁切拦截
            String cutType = PrefsUtils.getString("cut_type");
            // A cut type of "1" or an empty cut type goes through the quota check; any other value
            // opens the detail route directly.
            if ("1".equals(cutType)) {
                checkCutQuotaAndOpen(bundle);
            } else {
                if (TextUtils.isEmpty(cutType)) {
                    checkCutQuotaAndOpen(bundle);
                } else {
                    navigateTo("/app/device_detail", bundle);
                }
            }
        }
    }

    /**
     * Loads one page for this class triple; isRefresh replaces the list and otherwise the page is
     * appended.
     */
    private void requestProductPage(boolean isRefresh) {
        if (isRefresh) pageIndex = 1;
        //接口请求
        requestParams.clear();
        requestParams.put("pageIndex", pageIndex);
        // The page size is sent as a string, unlike the numeric ids.
        requestParams.put("pageSize", "5000");
        requestParams.put("classOneId", classOneId);
        requestParams.put("classTwoId", classTwoId);
        requestParams.put("classThreeId", classThreeId);
        if (!TextUtils.isEmpty("")) {
            if (PrefsUtils.getString("language").equals("zh_CN")) {
                requestParams.put("chinaNameLike", "");
            } else {
                requestParams.put("englishNameLike", "");
            }
        }
        ServerApi.getProductPage(requestParams, new BaseObserver<ProductPageBean>(this){
            @Override
            public void onApiError(ApiException error) {
                finishRefreshLayout(refreshLayout, isRefresh);
                // A 401 in either code field clears the stored login state and sends the user to
                // the login route.
                if (error.getCode() == 401 || error.getResultCode() == 401) {
                    ToastUtils.showLong(DeviceListOrSearchActivity.this.getString(R.string.please_login_again));
                    PrefsUtils.putBoolean("isLogin", false);
                    PrefsUtils.putString("sessionId", "");
                    navigateTo("/app/login");
                }
                // Every failed request falls back to showing the cached rows.
                loadLocalDataAsync();
            }

            @Override
            public void onSuccess(ProductPageBean productPageBean) {
                finishRefreshLayout(refreshLayout, isRefresh);
                if (productPageBean != null && productPageBean.getData() != null && productPageBean.getData().getBussData() != null) {
                    // Raising the version makes any database read still in progress discard its
                    // result.
                    dataVersion++;
                    // A refresh replaces the list, while a load-more keeps earlier pages and
                    // appends this one.
                    if (isRefresh) allDetails.clear();
                    allDetails.addAll(productPageBean.getData().getBussData());
                    //初始化区分有裏面数据和非裏面数据
                    splitByBackStatus();
                    updateTabView(false);
                    adapter.notifyDataSetChanged();
                    //保存数据库
                    if (productPageBean.getData().getBussData().size() > 0) {
                        saveDetailsAsync(productPageBean.getData().getBussData());
                    }
                    // The empty-list notice appears only when the first page comes back empty.
                    if (pageIndex == 1 && allDetails.size() <= 0) {
                        tvNoData.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        tvNoData.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    //保存时间戳
                    PrefsUtils.putLong("sysDt", productPageBean.getData().getSysDt());
                }
            }
        });
    }

    /**
     * Fetches the user detail and opens the detail route only while cuts remain, falling back to
     * stored counts when the request fails.
     */
    private void checkCutQuotaAndOpen(Bundle bundle) {
        //需要判断是否可以进入详情，并且需要调用get后台用户信息的接口
        ServerApi.getUserDetail(new BaseObserver<UserDetailBean>(this, true) {
            @Override
            public void onApiError(ApiException e) {
                // Uses the available count saved by an earlier success (cut_total_num) minus
                // cut_sub_num, with cut_sub_num clamped at zero.
                int useCount = PrefsUtils.getInt("cut_total_num");
                int mayUseCount = PrefsUtils.getInt("cut_sub_num");
                if (mayUseCount < 0) {
                    mayUseCount = 0;
                }
                // Example: 5 available and 3 used gives 2, so the detail opens; 3 and 3 gives 0,
                // so the over-limit toast is shown.
                if (useCount - mayUseCount > 0) {
                    navigateTo("/app/device_detail", bundle);
                } else {
                    runOnUiThread(() -> showCutOverFromCheck());
                }
            }

            @Override
            public void onSuccess(UserDetailBean response) {
                if (response != null && response.getData() != null && response.getData().getBussData() != null) {
                    UserDetailBean.DataBean.BussDataBean bussDataBean = response.getData().getBussData();
                    PrefsUtils.putInt("print_balance_num", bussDataBean.getPrintBalanceCount());
                    PrefsUtils.putInt("print_total_num", bussDataBean.getPrintTotalCount());
                    PrefsUtils.putInt("cut_all_num", bussDataBean.getUseCount() - bussDataBean.getMayUseCount());//历史使用量
                    // This key holds the available count, which is what the error path above reads
                    // back.
                    PrefsUtils.putInt("cut_total_num", bussDataBean.getMayUseCount());//可用使用量
                    PrefsUtils.putString("cut_type", bussDataBean.getCutType());
                    PrefsUtils.putLong("cut_start_time", bussDataBean.getCutStartTimeNum());
                    PrefsUtils.putLong("cut_end_time", bussDataBean.getCutEndTimeNum());
                    PrefsUtils.putInt("cut_off_num", bussDataBean.getCutOffNum());
                    PrefsUtils.putInt("cutTotalNum", bussDataBean.getCutTotalNum());
                    PrefsUtils.putLong("sysDt", response.getData().getSysDt());
                    MyApp.printEnabled = bussDataBean.getPrintEnabled();
                    int mayUseCount = PrefsUtils.getInt("cut_sub_num");
                    if (mayUseCount < 0) {
                        mayUseCount = 0;
                    }
                    // Applies the same rule to the fresh server count: the detail opens only if
                    // getMayUseCount minus the clamped cut_sub_num is above zero.
                    if ((bussDataBean.getMayUseCount() - mayUseCount) > 0) {
                        navigateTo("/app/device_detail", bundle);
                    } else {
                        runOnUiThread(() -> showCutOverFromDetail());
                    }
                }
            }

            private void showCutOverFromCheck() {
                //"超出使用次数"
                ToastUtils.showLong(DeviceListOrSearchActivity.this.getString(R.string.home_cut_over));
            }

            private void showCutOverFromDetail() {
                //"超出使用次数"
                ToastUtils.showLong(DeviceListOrSearchActivity.this.getString(R.string.home_cut_over));
            }
        });
    }

    /**
     * Delivered on the main thread; string messages other than "saveHistory" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        if (message.equals("saveHistory")) {
            saveCutHistory();
        }
    }

    @OnClick({R.id.tv_allData, R.id.tv_back, R.id.tv_fist})
    public void onViewClicked(View view) {
        // Redraws only when a different tab is chosen, so tapping the current tab does nothing.
        switch (view.getId()) {
            case R.id.tv_allData:
                if (TAB_ALL != selectedTab) {
                    selectedTab = TAB_ALL;
                    updateTabView(true);
                }
                break;
            case R.id.tv_fist:
                if (TAB_FIRST != selectedTab) {
                    selectedTab = TAB_FIRST;
                    updateTabView(true);
                }
                break;
            case R.id.tv_back:
                if (TAB_BACK != selectedTab) {
                    selectedTab = TAB_BACK;
                    updateTabView(true);
                }
                break;
        }
    }

    /**
     * Copies the list for the selected tab into displayedDetails and marks that tab with the main
     * color and white text, leaving the other two white with black text.
     */
    private void updateTabView(boolean shouldNotify) {
        if (selectedTab == TAB_ALL) {
            displayedDetails.clear();
            displayedDetails.addAll(allDetails);
            tv_allData.setBackgroundColor(getResources().getColor(R.color.color_main));
            tv_fist.setBackgroundColor(Color.parseColor("#ffffff"));//非裏面
            tv_back.setBackgroundColor(Color.parseColor("#ffffff"));//裏面
            tv_allData.setTextColor(Color.WHITE);
            tv_fist.setTextColor(Color.BLACK);
            tv_back.setTextColor(Color.BLACK);
        } else if (TAB_FIRST == selectedTab) {
            displayedDetails.clear();
            displayedDetails.addAll(firstDetails);
            tv_allData.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_fist.setBackgroundColor(getResources().getColor(R.color.color_main));
            tv_back.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_allData.setTextColor(Color.BLACK);
            tv_fist.setTextColor(Color.WHITE);
            tv_back.setTextColor(Color.BLACK);
        } else if (TAB_BACK == selectedTab) {
            displayedDetails.clear();
            displayedDetails.addAll(backDetails);
            tv_allData.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_fist.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_back.setBackgroundColor(getResources().getColor(R.color.color_main));
            tv_allData.setTextColor(Color.BLACK);
            tv_fist.setTextColor(Color.BLACK);
            tv_back.setTextColor(Color.WHITE);
        }
        // Callers that notify the adapter themselves pass false, as onSuccess does.
        if (shouldNotify) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run after allDetails changes and before updateTabView, or the filtered tabs show old
     * items.
     */
    private void splitByBackStatus() {
        backDetails.clear();
        firstDetails.clear();
        for (int i = 0; i < allDetails.size(); ++i) {
            DetailDB detail = allDetails.get(i);
            // Only an isBack of exactly 1 counts as back; null and any other value go to
            // firstDetails.
            if (detail.getIsBack() != null && 1 == detail.getIsBack()) {
                backDetails.add(detail);
            } else {
                firstDetails.add(detail);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Undoes initView's registration in reverse, and clears instance so the static field no
        // longer holds this screen.
        MainActivity.activityStack.remove(this);
        EventBus.getDefault().unregister(this);
        instance = null;
        super.onDestroy();
    }
}
