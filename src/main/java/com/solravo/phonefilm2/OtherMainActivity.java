/*
 * Shows a two-column grid of categories that comes from the server and is cached in a local
 * database. initView builds the adapter over the items list and obtains the DAO, and initData,
 * which needs both, starts a background cache read and a network fetch together. A successful
 * fetch refills items with the rows whose other value is empty or "y" and sets networkLoaded so a
 * late cache read is discarded. It then writes every fetched row to the database on a worker
 * thread, after which stored rows whose ids are not displayed are deleted. A failed fetch falls
 * back to the cache, and tapping a tile opens either the custom print route or the phone list.
 */
package com.solravo.phonefilm2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravo.phonefilm2.net.bean.SysClassOneBean;
import com.solravo.phonefilm2.net.db.SysClassOneDB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;
import com.zh.common.view.TitleBarView;

import app.api.ServerApi;
import app.bluetooth.PermissionChecker;
import app.cut.adapter.SysClassOneAdapter;
import app.db.dao.SysClassOneDao;
import app.http.BaseObserver;
import app.util.AppUtils;
import app.util.NetworkUtils2;
import app.util.PrefsUtils;
import ui.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他
 */
@Route(path = "/app/otherMain")
public class OtherMainActivity extends BaseActivity {

    private final String tag = getClass().getSimpleName();
    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.recyclerViewContent)
    public RecyclerView recyclerViewLeft;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayoutLeft;

    private SysClassOneAdapter adapter;

    /**
     * 数据库
     */
    private SysClassOneDao classDao;
    /**
     * This list is only cleared and refilled in place, never reassigned. After each change
     * notifyDataSetChanged is called on the adapter that was given this list in initView.
     */
    private List<SysClassOneDB> items = new ArrayList<>();
    /**
     * Set to 1 by a refresh and incremented by each load-more. fetchSysClassList uses it to tell
     * finishRefreshLayout whether this was the first page.
     */
    private int pageIndex = 1;
    /**
     * Set on the UI thread once a network result has filled items, so cached rows no longer
     * replace it.
     */
    private boolean networkLoaded = false;

    //删除数据库 多余的 items
    private void deleteMissingItems() {
        // Runs on the saveItemsToDb worker thread. For each stored row it scans items for the same
        // id, using Integer equals so values are compared rather than references. It deletes the
        // row when no match is found. For example, stored ids 1, 2 and 3 with displayed ids 1 and
        // 3 delete row 2.
        if (classDao != null) {
            List<SysClassOneDB> all = classDao.getAllClassOnes();
            for (int i = 0; i < all.size(); i++) {
                boolean contain = false;
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j).getId().equals(all.get(i).getId())) {
                        contain = true;
                        break;
                    }
                }
                if (!contain) {
                    if (classDao.deleteClassOne(all.get(i)) > 0) {
                        i--;
                    }
                }
            }
        }
    }

    //从数据库读取
    private void loadItemsFromDb() {
        if (classDao != null) {
            // The DAO query runs off the UI thread with "y" as its argument. An empty result posts
            // nothing, so the current items stay as they are.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<SysClassOneDB> all = classDao.getClassOnesByOther("y");
                    if (all.size() > 0) {
                        // items and notifyDataSetChanged must be touched on the UI thread, not on this worker.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If a network result has already filled items, this cached
                                // snapshot is older and is dropped.
                                if (networkLoaded) {
                                    return;
                                }
                                items.clear();
                                items.addAll(all);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }).start();
        }
    }

    //保存数据到数据库
    private void saveItemsToDb(List<SysClassOneDB> temp) {
        if (classDao != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Every fetched row is stored, including rows filtered out of the display.
                    // Cleanup runs only after all the inserts.
                    for (SysClassOneDB item : temp) {
                        classDao.insertClassOne(item);
                    }
                    deleteMissingItems();
                }
            }).start();
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts at page 1, so finishRefreshLayout later receives true; a
        // load-more makes it receive false.
        pageIndex = 1;
        fetchSysClassList();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        fetchSysClassList();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores a click position that falls outside items, for example after a reload has shrunk
        // the list.
        if (items != null && items.size() > 0 && items.size() > position) {
            Integer id = items.get(position).getId();
            // Id 10 goes to the custom print route and passes the id as the string "10". Any other
            // id opens the phone list with the numeric id, the agent id and the tile's visible
            // text as the title.
            if (10 == id) {
                // 定制打印 校验蓝牙是否已连接
                if (!MyApp.isConnected) {
                    // Without a connection the user is asked first. Confirming runs
                    // onConnectBleConfirmed, declining only closes the dialog, and neither choice
                    // opens the print route directly.
                    MessageDialog messageDialog = new MessageDialog.MessageBuilder(getContext())
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.u_dlg_msg_connect_ble))
                        .setConfirmButton(getString(R.string.yes), this::onConnectBleConfirmed)
                        .setCancelButton(getString(R.string.no), (dialog, which) -> dialog.dismiss()).create();
                    messageDialog.show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", id + "");
                    navigateTo("/app/customprint", bundle);
                }
            } else {
                // The title is read from the tapped tile's own TextView, so it matches what the
                // adapter displayed.
                TextView textViewItemName = view.findViewById(R.id.tvContent);
                Bundle bundle = new Bundle();
                bundle.putInt("id", items.get(position).getId());
                bundle.putString("agentId", items.get(position).getAgentId());
                bundle.putString("title", textViewItemName.getText().toString());
                navigateTo("/app/phone_list", bundle);
            }
        }
    }

    private void openMateDevice(boolean isOpen) {
        // Callback for the permission check. It opens /app/mate_device only when the check passes
        // true.
        if (isOpen) {
            navigateTo("/app/mate_device");
        }
    }

    private void onConnectBleConfirmed(DialogInterface dialog, int which) {
        // The dialog is dismissed right after the check starts, without waiting for its result.
        PermissionChecker.getInstance().check(getContext(), false, this::openMateDevice);
        dialog.dismiss();
    }

    private void fetchSysClassList() {
        // A stored -1 is sent as "0", and any other value passes through unchanged; for example,
        // 720 is sent as "720".
        int maxWidth = PrefsUtils.getInt("MaxWidth");
        if (-1 == maxWidth) {
            maxWidth = 0;
        }
        // Concatenating with "" turns a null device id into the string "null" instead of passing
        // null.
        String deviceMacId = "" + AppUtils.getDeviceId(getContext());
        ServerApi.getSysClassOneList("" + maxWidth, deviceMacId, new BaseObserver<SysClassOneBean>(this) {
            @Override
            public void onApiError(ApiException e) {
                // The refresh or load-more indicator is finished on both failure and success.
                finishRefreshLayout(refreshLayoutLeft, pageIndex == 1);
                // The re-login toast shows only when the device is online and either code is 401,
                // so an offline failure shows nothing. Cached rows are loaded in every error case.
                if (NetworkUtils2.isConnected(getContext()) && (e.getCode() == 401 || e.getResultCode() == 401)) { // 401
                    ToastUtils.showLong(getString(R.string.please_login_again));
                }
                loadItemsFromDb();
            }

            @Override
            public void onSuccess(SysClassOneBean classOneBean) {
                finishRefreshLayout(refreshLayoutLeft, pageIndex == 1);

                // process data
                if (classOneBean != null && classOneBean.getData() != null && classOneBean.getData().getBussData() != null) {
                    // Items are cleared and networkLoaded is set whenever the response carries a
                    // data list, even an empty one. An empty server list therefore empties the
                    // grid and blocks the cache from refilling it.
                    items.clear();
                    networkLoaded = true;

                    List<SysClassOneDB> temp = classOneBean.getData().getBussData();

                    if (temp.size() > 0) {
                        for (int i = 0; i < temp.size(); i++) {
                            SysClassOneDB item = temp.get(i);
                            // A row is shown when its other value is empty or "y". For example,
                            // values "y", "" and "n" keep the first two rows.
                            if (TextUtils.isEmpty(item.getOther()) || "y".equals(item.getOther())) {
                                items.add(item);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    saveItemsToDb(temp);

                    // Stores the response's sysDt under the "sysDt" preference key.
                    PrefsUtils.putLong("sysDt", classOneBean.getData().getSysDt());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Balances the add in initView, so the home button no longer reaches this activity after
        // it is destroyed.
        MainActivity.activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {

        // init title
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // The right title image finishes every activity registered in MainActivity.activityStack,
        // including this one.
        title.setRightImageClickListener(v -> {
            for (Activity activity : MainActivity.activityStack) {
                activity.finish();
            }
        });

        // The cache read starts before the fetch so cached tiles can appear while the request is
        // pending. networkLoaded stops them from overwriting a network result that arrives first.
        loadItemsFromDb();

        // fetch data
        fetchSysClassList();

        // 使用 Lambda 表达式
        refreshLayoutLeft.setOnRefreshListener(refreshLayout -> {
            onRefresh(refreshLayout);
        });
        refreshLayoutLeft.setOnLoadMoreListener(refreshLayout -> {
            onLoadMore(refreshLayout);
        });

        // register listener
        adapter.setOnItemClickListener((adapter, view, i) -> {
            onItemClick(adapter, view, i);
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState) {

        MainActivity.activityStack.add(this);

        recyclerViewLeft.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Load-more fires only on an explicit pull, not automatically when scrolling reaches the
        // end.
        refreshLayoutLeft.setEnableAutoLoadMore(false);

        // init adapter
        adapter = new SysClassOneAdapter(R.layout.item_home_other_list, items, true);
        recyclerViewLeft.setAdapter(adapter);

        // The database helpers check classDao for null and do nothing until this assignment has
        // run.
        classDao = MyApp.database.getClassOneDao();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_other;
    }
}
