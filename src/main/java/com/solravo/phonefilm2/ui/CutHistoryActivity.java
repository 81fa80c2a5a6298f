/*
 * Screen that lists saved cut-history entries. It reads the list from preferences under
 * "cut_history_data" on every resume and sorts it by cut count, highest first. The RecyclerView
 * adapter is built once over the same historyList object, so refreshes mutate that list in place
 * and then notify the adapter. Tapping an entry passes its ids and names to the
 * "/app/device_list_or_search" route. The activity adds itself to MainActivity.activityStack in
 * initView and removes itself in onDestroy, and the title bar's home image finishes every activity
 * in that stack.
 */
package com.solravo.phonefilm2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.CutHistoryBean;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.util.PrefsUtils;
import app.cut.adapter.CutHistoryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Route(path = "/app/cutHistory")
public class CutHistoryActivity extends BaseActivity {
    @BindView(R.id.rcv)
    public RecyclerView rcv;
    @BindView(R.id.title)
    public TitleBarView title;


    /**
     * Shared with the adapter, so it must never be reassigned, or the adapter would keep showing
     * the old list.
     */
    private List<CutHistoryBean> historyList = new ArrayList<>();
    private CutHistoryAdapter adapter;

    private void openDeviceList(BaseQuickAdapter listAdapter, View view, int position) {
        // Guards against a position beyond the list, for example a click delivered after the list
        // shrank.
        if (historyList != null && historyList.size() > position) {
            Bundle bundle = new Bundle();
            bundle.putInt("classOneId", historyList.get(position).getClassOneId());
            bundle.putInt("id", historyList.get(position).getClassTwoId());
            bundle.putInt("classThreeId", historyList.get(position).getClassThreeId());

            // The title is the Chinese name when the language is "zh_CN" and the English name
            // otherwise. Both name pairs are also sent separately.
            if (PrefsUtils.getString("language").equals("zh_CN")) {
                bundle.putString("title", historyList.get(position).getClassThreeName());
            } else {
                bundle.putString("title", historyList.get(position).getClassThreeEnName());
            }
            bundle.putString("classTwoName", historyList.get(position).getClassTwoName());
            bundle.putString("classTwoEnName", historyList.get(position).getClassTwoEnName());

            bundle.putString("classThreeName", historyList.get(position).getClassThreeName());
            bundle.putString("classThreeEnName", historyList.get(position).getClassThreeEnName());

            navigateTo("/app/device_list_or_search", bundle);
        }
    }

    @Override
    public void onDestroy() {
        MainActivity.activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        List<CutHistoryBean> list = (List<CutHistoryBean>) PrefsUtils.getObject("cut_history_data");

        // When nothing is stored, the previous contents stay on screen unchanged.
        if (list != null) {
            historyList.clear();
            historyList.addAll(list);
        }
        // o2 minus o1 puts larger counts first. With counts 5 and 9, compare(5, 9) returns 4, so 9
        // sorts ahead of 5.
        Collections.sort(historyList, new Comparator<CutHistoryBean>() {
            @Override
            public int compare(CutHistoryBean o1, CutHistoryBean o2) {
                return o2.getCutNum() - o1.getCutNum();
            }
        });

        // adapter is null until initData creates it, so the notify is skipped before then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initData() {
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // Finishes each activity registered in the stack, this one included.
        title.setRightImageClickListener(view -> {
            for (Activity activity : MainActivity.activityStack) {
                activity.finish();
            }
        });
        rcv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CutHistoryAdapter(R.layout.item_cut_history, historyList);
        rcv.setAdapter(adapter);
        adapter.setOnItemClickListener((listAdapter, view, position) -> openDeviceList(listAdapter, view, position));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        MainActivity.activityStack.add(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cut_history;
    }
}
