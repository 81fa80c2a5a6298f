/*
 * Shows a paged, selectable list of app versions and lets the user confirm an upgrade to the
 * chosen one. initView creates the adapter over dataList and registers the activity in
 * MainActivity.activityStack; onDestroy removes it again. initData then wires refresh, load-more
 * and item taps to the pageIndex and selectedBean fields, so it depends on initView having run
 * first. Refresh, load-more and the search button all call requestUpdateList, which builds a
 * request body from pageIndex. Any package left at the fixed download path is deleted when the
 * screen starts and again when an upgrade is confirmed.
 */
package com.solravo.phonefilm2.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.UpdateAppBean;
import com.solravo.phonefilm2.net.bean.UpdateAppBody;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.util.AppUtils;
import app.util.misc.FileUtils;
import app.util.PrefsUtils;
import app.text.DeviceInfo;
import app.cut.adapter.UpdateAppAdapter;
import ui.dialog.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lets other screens open this activity through ARouter by the path "/app/updateApp".
 */
@Route(path = "/app/updateApp")//应用升级
public class UpdateAppActivity extends BaseActivity {

    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    private UpdateAppAdapter adapter;
    /**
     * One-based page number: reset to 1 on refresh and search, and raised by one on each
     * load-more.
     */
    private int pageIndex = 1;
    /**
     * Null until an item is tapped; the upgrade button shows a toast and stops while it is null.
     */
    private UpdateAppBean.DataBean.BussDataBean selectedBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_app;
    }

    @BindView(R.id.tvNoData)
    public TextView tvNoData;
    @BindView(R.id.tvUpdate)
    public TextView tvUpdate;
    private BaseActivity baseActivity;
    /**
     * Handed to the adapter in initView; the upgrade button does nothing at all while this list is
     * empty.
     */
    private List<UpdateAppBean.DataBean.BussDataBean> dataList = new ArrayList<>();

    @Override
    public void onDestroy() {
        MainActivity.activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void initData() {
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // Finishes every activity currently registered in the shared stack, this one included.
        title.setRightImageClickListener(v -> {
            for (Activity activity : MainActivity.activityStack) {
                activity.finish();
            }
        });
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//刷新
                // Pull-to-refresh starts again from the first page.
                pageIndex = 1;
                requestUpdateList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex++;
                requestUpdateList();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped row becomes the upgrade candidate; redrawing the whole list lets the
                // adapter show the new selected position i.
                selectedBean = (UpdateAppBean.DataBean.BussDataBean) baseQuickAdapter.getItem(i);
                adapter.setSelectPosition(i);
                adapter.notifyDataSetChanged();
            }
        });
        /**
         * 先删除已下载的安装包
         * */
        String fileName = MyApp.downloadDir + "phone-vertical.apk";
        // Removes any leftover phone-vertical.apk in the download directory, so the screen starts
        // with no package at that path.
        File apkFile = new File(fileName);
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }

    @Override
    public void initView(Bundle bundle) {
        MainActivity.activityStack.add(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UpdateAppAdapter(dataList);
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.tvUpdate, R.id.tvSearch, R.id.tvExit})
    public void onClick(View v) {
        if (v.getId() == R.id.tvUpdate) {//升级
            // Checks run in order: with an empty list nothing happens, and with no selection a
            // toast appears. A dotted version such as "1.2" shows an error toast; otherwise the
            // version is parsed as an integer version code.
            if (dataList.size() > 0) {
                if (selectedBean == null) {
                    ToastUtils.showLong(R.string.log_select_version);
                    return;
                }
                if (selectedBean.getVersion().contains(".")) {
                    ToastUtils.showLong(R.string.log_version_err);
                    return;
                }
                // The dialog appears only when the installed version code is not above the chosen
                // one. With version code 12, choosing "15" or "12" shows it, while choosing "10"
                // does nothing.
                if (AppUtils.getVersionCode(getContext()) <= Integer.parseInt(selectedBean.getVersion())) {
                    new MessageDialog.MessageBuilder(getContext())
                            .setTitle(getString(R.string.version_update))
                            .setMessage(getString(R.string.update_content))
                            .setConfirmButton(getString(R.string.update), (dialog, which) -> {
                                // Confirming dismisses the dialog and deletes the package file
                                // through deleteApkFile; cancelling only dismisses.
                                deleteApkFile(dialog, which);
                            })
                            .setCancelButton(getString(R.string.next_talk), (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .create().show();
                }
            }
        } else if (v.getId() == R.id.tvSearch) {//查询
            pageIndex = 1;
            requestUpdateList();
        } else if (v.getId() == R.id.tvExit) {//返回
            this.finish();
        }
    }

    private void deleteApkFile(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Deletes the same fixed path that initData clears, after the dialog has been dismissed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String fileName = MyApp.downloadDir + "phone-vertical.apk";
                File apkFile = new File(fileName);
                if (apkFile.exists()) {
                    apkFile.delete();
                }
            }
        });
    }

    /**
     * 构建更新列表的请求参数
     */
    private void requestUpdateList() {
        UpdateAppBody body = new UpdateAppBody();
        // Page size is fixed at 10 and sent together with the current pageIndex.
        int pageSize = 10;//每页10条
        body.setPageSize(pageSize);//每页10条
        body.setPageIndex(pageIndex);
        // The agent id is read from stored preferences under the key "agentId"; the type is always
        // "5".
        body.setAgentId(PrefsUtils.getString("agentId"));
        body.setType("5");
        // Sends the installed version code as a decimal string, so 23 becomes "23".
        body.setVersion(AppUtils.getVersionCode(getContext()) + "");//当前版本号

    }

    /**
     * 执行自动安装
     *
     * @param fileName 标准路径
     */
    public void installApk(String fileName) {
        // Installs only when a file exists at the given path; otherwise it logs an error and
        // returns.
        if (FileUtils.isFileExist(fileName)) {
            DeviceInfo.installFile(new File(fileName));
        } else {
            LogUtils.e("文件不存在");
        }
    }

}
