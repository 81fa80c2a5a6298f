/*
 * Searches second-level categories by keyword, first on the server and, when that call fails, in
 * the local database. A search starts from the keyboard's search action, and the refresh layout
 * reloads page 1 on pull-down or fetches the next page on load-more; all three paths go through
 * searchRemote using the shared pageIndex. Successful pages go into resultList, which backs the
 * adapter, and are also copied to the local table on a background thread so later fallback
 * searches can find them. Tapping a row opens the phone list for that category and closes this
 * page.
 */
package com.solravo.phonefilm2.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.SysClassTwoBean;
import com.solravo.phonefilm2.net.db.SysClassTwoDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.common.view.TitleBarView;

import app.http.BaseObserver;
import app.util.PrefsUtils;
import app.cut.adapter.SysClassTwoGridAdapter;
import app.api.ServerApi;
import app.db.dao.SysClassTwoDao;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 综合搜索界面
 */
@Route(path = "/app/home_search")
public class HomeSearchActivity extends BaseActivity {


  /**
   * This value is filled from the intent by the autowired injector; it is sent as a filter with
   * every remote search, but the local search ignores it.
   */
  @Autowired(name = "classOneId")
  public int classOneId = 0;
  @BindView(R.id.title)
  public TitleBarView title;
  @BindView(R.id.etSearch)
  public EditText etSearch;
  @BindView(R.id.refreshLayout)
  public SmartRefreshLayout refreshLayout;
  @BindView(R.id.tvNoData)
  public TextView tvNoData;
  @BindView(R.id.recyclerView)
  public RecyclerView recyclerView;
  /**
   * 数据列表
   */
  private List<SysClassTwoDB> resultList = new ArrayList<>();
  /**
   * 适配器
   */
  private SysClassTwoGridAdapter adapter;

  /**
   * 请求参数
   */
  private Map<String, Object> requestParams = new HashMap<>();

  /**
   * The page number starts at 1; a new search or a refresh resets it to 1, which also makes the
   * next successful response replace the list instead of appending to it.
   */
  private int pageIndex = 1;
  private SysClassTwoDao classTwoDao;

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
        searchRemote();
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        searchRemote();
      }
    });

    // adapter is created in initView, so initView must have run before this line or it throws
    // NullPointerException.
    adapter.setOnSlotClickListener(position -> {
      onItemClicked(position);
    });
    etSearch.setOnEditorActionListener((v, actionId, event) -> {
      return onEditorAction(v, actionId, event);
    });
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    title.setCenterText(getString(R.string.search));

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new SysClassTwoGridAdapter(R.layout.item_device_list, resultList);
    recyclerView.setAdapter(adapter);
    classTwoDao = MyApp.database.getClassTwoDao();
  }

  /**
   * 本地数据库搜索
   */
  private void localSearch() {
    // The local search is reached only as the fallback from onApiError.
    if (etSearch == null) {
      return;
    }
    if (TextUtils.isEmpty(etSearch.getText().toString())) {
      return;
    }
    // The keyword is wrapped in % wildcards for a pattern match; for example, an input of "ip"
    // becomes "%ip%".
    String keyword = "%" + etSearch.getText().toString().trim() + "%";
    if (classTwoDao != null) {
      // Queries run off the main thread, and results come back through runOnUiThread because the
      // list and the views are changed only there.
      new Thread(new Runnable() {
        @Override
        public void run() {
          List<SysClassTwoDB> list = new ArrayList<>();
          // The language preference picks which name column is searched; any value other than
          // "zh_CN" searches the English name.
          if (PrefsUtils.getString("language").equals("zh_CN")) {
            list.addAll(classTwoDao.findByChinaName(keyword));
          } else {
            list.addAll(classTwoDao.findByEnglishName(keyword));
          }

          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // Local results always replace the whole list, whatever pageIndex is.
              resultList.clear();
              resultList.addAll(list);
              adapter.notifyDataSetChanged();
              if (resultList.size() <= 0) {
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
   * 保存到数据库
   */
  private void saveToDatabase(List<SysClassTwoDB> list) {
    if (classTwoDao != null) {
      // Each saved page starts its own thread, which inserts the rows one at a time.
      new Thread(new Runnable() {
        @Override
        public void run() {
          for (SysClassTwoDB x : list) {
            classTwoDao.insert(x);
          }
        }
      }).start();
    }
  }


  /**
   * 点击条目跳转到列表页
   */
  private void onItemClicked(int position) {
    Bundle bundle = new Bundle();
    bundle.putInt("id", resultList.get(position).getId());
    // getClassOneId is a string that is parsed here, so a non-numeric value throws
    // NumberFormatException.
    bundle.putInt("classOneId", Integer.parseInt(resultList.get(position).getClassOneId()));
    // The title follows the language preference, while both names are also passed on separately.
    if (PrefsUtils.getString("language").equals("zh_CN")) {
      bundle.putString("title", resultList.get(position).getChinaName());
    } else {
      bundle.putString("title", resultList.get(position).getEnglishName());
    }
    bundle.putString("classTwoName", resultList.get(position).getChinaName());
    bundle.putString("classTwoEnName", resultList.get(position).getEnglishName());
    navigateTo("/app/phone_list_three", bundle);
    // Finishing here takes the search page off the back stack, so going back from the list page
    // does not return to it.
    finish();
  }

  /**
   * 对搜索动作进行处理
   */
  private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Only the search IME action is consumed; returning false leaves other actions to their
    // default handling.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      pageIndex = 1;
      searchRemote();
      return true;
    }
    return false;
  }

  /**
   * 执行远程搜索
   */
  private void searchRemote() {
    String keyword = etSearch.getText().toString().trim();
    // An empty keyword returns before any request, so finishRefreshLayout is not called on this
    // path.
    if (TextUtils.isEmpty(keyword)) {
      return;
    }
    requestParams.clear();
    requestParams.put("pageIndex", pageIndex);
    // pageSize is sent as the string "20", while pageIndex and classOneId are ints; for example,
    // the second load-more after a search sends pageIndex 3.
    requestParams.put("pageSize", "20");
    requestParams.put("classOneId", classOneId);
    if (PrefsUtils.getString("language").equals("zh_CN")) {
      requestParams.put("chinaNameLike", keyword);
    } else {
      requestParams.put("englishNameLike", keyword);
    }
    ServerApi.getSysClassTwo(requestParams, new BaseObserver<SysClassTwoBean>(this) {
      @Override
      public void onApiError(ApiException e) {
        // pageIndex == 1 tells finishRefreshLayout whether this was a first-page request or a
        // later page.
        finishRefreshLayout(refreshLayout, pageIndex == 1);
        // On an API error, the local database is searched instead, and its results replace the
        // list.
        localSearch();
      }

      @Override
      public void onSuccess(SysClassTwoBean classTwoBean) {
        finishRefreshLayout(refreshLayout, pageIndex == 1);
        // A response missing data or bussData ends here, leaving the list and the empty-state
        // views as they were.
        if (classTwoBean == null || classTwoBean.getData() == null || classTwoBean.getData().getBussData() == null) {
          return;
        }
        // Page 1 replaces the list; later pages are appended to it.
        if (pageIndex == 1) {
          resultList.clear();
        }
        resultList.addAll(classTwoBean.getData().getBussData());
        adapter.notifyDataSetChanged();
        // 远程搜索到的数据保存到本地数据库中
        if (classTwoBean.getData().getBussData().size() > 0) {
          saveToDatabase(classTwoBean.getData().getBussData());
        }

        // After the update, an empty list hides the refresh layout and shows the no-data text.
        if (resultList.size() <= 0) {
          tvNoData.setVisibility(View.VISIBLE);
          refreshLayout.setVisibility(View.GONE);
        } else {
          tvNoData.setVisibility(View.GONE);
          refreshLayout.setVisibility(View.VISIBLE);
        }

      }
    });
  }
}
