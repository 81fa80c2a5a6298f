/*
 * Shows a paged list of usage records for a time range the user picks in a list header, plus the
 * server's total count. initView builds the header, whose start and end views are read later by
 * every load. A pick in the date picker, a pull-to-refresh or a load-more all end in loadRecords.
 * loadRecords rejects a range that still shows a placeholder, then requests one page of 50.
 * pageIndex is shared by all of them: page 1 replaces the list, and the success callback moves it
 * on only after a full page.
 */
package com.solravo.phonefilm2.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.RecordBean;
import com.solravo.phonefilm2.net.bean.UserRecord2Body;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.exception.ApiException;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import app.http.BaseObserver;
import app.http.mvp.BaseFragment;
import app.util.DateUtils;
import app.util.ToastUtils2;
import app.cut.adapter.RecordAdapter;
import app.api.ServerApi;
import app.bluetooth.LoadingHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HistoryFragment extends BaseFragment {

    /**
     * 1-based page that the next request sends. Refresh and a new pick reset it, and onSuccess is
     * the only place that advances it.
     */
    private int pageIndex = 1;
    /**
     * The adapter is built on this same list, so the code clears and refills it in place and then
     * calls notifyDataSetChanged rather than replacing it.
     */
    private ArrayList<RecordBean.DataBean.BussDataBean> records = new ArrayList<>();
    private RecordAdapter recordAdapter;
    private boolean[] pickerType = {true, true, true, true, true, true};
    /**
     * Holds either the placeholder string or a picked time. loadRecords reads this text directly
     * as the query's start value.
     */
    private AppCompatTextView startTimeView;
    private AppCompatTextView endTimeView;
    private TextView countView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recordAdapter = new RecordAdapter(R.layout.item_statistics, records);
        // The header must exist before any load, because onRefresh, onLoadMore and loadRecords all
        // read startTimeView, endTimeView and countView.
        View view = createHeaderView();
        recordAdapter.addHeaderView(view);
        recyclerView.setAdapter(recordAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void initData() {
        // Only resets paging and wires listeners. No request starts here, so the list stays empty
        // until a range is picked or the user pulls.
        pageIndex = 1;
        refreshLayout.setOnRefreshListener((refreshlayout) -> {
            onRefresh(refreshlayout);
        });
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            onLoadMore(refreshLayout);
        });
    }


    /**
     * A new formatter is made on each call, using the default locale and time zone. Its pattern is
     * the text format that DateUtils.parseMillis later reads back from the header views.
     */
    private String formatDate(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * Does not reset paging. It requests whatever page onSuccess last advanced pageIndex to.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        loadRecords(startTimeView.getText().toString().trim(), endTimeView.getText().toString().trim());
    }

    private void onRefresh(RefreshLayout refreshlayout) {
        // Turns load-more back on before paging restarts at 1, because a short page may have
        // switched it to its no-more-data state.
        refreshlayout.setEnableLoadMore(true);
        pageIndex = 1;
        loadRecords(startTimeView.getText().toString().trim(), endTimeView.getText().toString().trim());
    }

    @SuppressLint("StringFormatInvalid")
    private View createHeaderView() {
        // Inflated with the RecyclerView's parent only for layout params and not attached (false),
        // since the adapter adds it as a header.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_head, (ViewGroup) recyclerView.getParent(), false);
        startTimeView = view.findViewById(R.id.tv_start_time);
        endTimeView = view.findViewById(R.id.tv_end_time);
        countView = view.findViewById(R.id.tv_count);
        // Shows a count of 0 until the first successful response replaces it.
        countView.setText(String.format(getString(R.string.total_s_count), 0));
        startTimeView.setOnClickListener(this::onStartTimeClick);
        endTimeView.setOnClickListener(this::onEndTimeClick);
        return view;
    }

    private void onStartTimeClick(View v) {
        showDatePicker(startTimeView, false);
    }

    private void onEndTimeClick(View v) {
        showDatePicker(endTimeView, true);
    }

    private void showDatePicker(AppCompatTextView targetView, boolean isEndDate) {
        Calendar selectedDate = Calendar.getInstance();
        // Selectable range: the last 183 days up to now
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        startDate.add(Calendar.DAY_OF_MONTH, -183);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        TimePickerBuilder datePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked time is shown before validation, so a rejected pick still stays on
                // screen. Until both views hold a time, each pick only shows a hint.
                targetView.setText(formatDate(date));
                if(startTimeView.getText().toString().trim().equals(getString(R.string.start_date))){
                    ToastUtils.showLong(getString(R.string.hint_date));
                    return;
                }else if(endTimeView.getText().toString().trim().equals(getString(R.string.end_date))){
                    ToastUtils.showLong(getString(R.string.hint_date));
                    return;
                }

                // End minus start in milliseconds. Equal times give 0 and are accepted. An end one
                // hour before the start gives -3600000, which shows a hint and skips the load.
                long dif = DateUtils.parseMillis(endTimeView.getText().toString().trim()) - (DateUtils.parseMillis(startTimeView.getText().toString().trim()));
                if (dif < 0) {
                    ToastUtils.showLong(getString(R.string.hint_date_barbarism));
                    return;
                }
                // A new range restarts from page 1 with load-more re-enabled, so the success
                // callback clears the old records.
                pageIndex = 1;
                refreshLayout.setEnableLoadMore(true);
                loadRecords(startTimeView.getText().toString().trim(), endTimeView.getText().toString().trim());
            }
        });
        // Opens at the current time, showing year through minute with no seconds, and is limited
        // to the range built above.
        datePicker.setDate(selectedDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(startDate, endDate);
        datePicker.build().show();
    }

    private void loadRecords(String strTime, String endTime) {
        // Repeats the picker's placeholder check because refresh and load-more can fire before
        // both times are chosen. It finishes the refresh so the spinner does not hang.
        if (getString(R.string.start_date).equals(strTime) || getString(R.string.end_date).equals(endTime)) {
            ToastUtils2.showShortToast(getString(R.string.hint_date));
            finishRefresh(refreshLayout);
            return;
        }
        // The loading dialog is dismissed in both callbacks, whether the call succeeds or fails.
        LoadingHelper.getInstance().show(getActivity(), getString(R.string.u_msg_wait));
        UserRecord2Body userRecordBody = new UserRecord2Body();
        userRecordBody.setUseCountDESC(true);
        userRecordBody.setStrTime(strTime);
        userRecordBody.setEndTime(endTime);
        userRecordBody.setPageIndex(pageIndex);
        // Must equal pageSize in onSuccess, because a shorter page is what signals the end.
        userRecordBody.setPageSize(50);
        ServerApi.findUserRecord(userRecordBody, new BaseObserver<RecordBean>(this) {
            @Override
            public void onApiError(ApiException e) {
                finishRefresh(refreshLayout);
                LoadingHelper.getInstance().dismiss();
            }

            @SuppressLint("StringFormatInvalid")
            @Override
            public void onSuccess(RecordBean data) {
                LoadingHelper.getInstance().dismiss();
                finishRefresh(refreshLayout);
                // On a null body nothing changes except that the dialog and refresh are closed.
                // The list, count and pageIndex keep their values.
                if (data != null && data.getData() != null && data.getData().getBussData() != null) {
                    int pageSize = 50;
                    // pageIndex is read when the response arrives, and a value of 1 means the old
                    // rows are dropped.
                    if (pageIndex == 1) {
                        records.clear();
                    }
                    // The count comes from the server's total, not from the number of rows loaded.
                    countView.setText(String.format(getString(R.string.total_s_count), data.getData().getCount()));
                    records.addAll(data.getData().getBussData());
                    recordAdapter.notifyDataSetChanged();
                    // A short page means there is nothing more to load
                    if (data.getData().getBussData().size() < pageSize) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // For example, 50 rows on page 1 moves pageIndex to 2 for the next
                        // load-more, while 37 rows stops loading and leaves pageIndex at 1.
                        pageIndex++;
                    }
                }
            }
        });
    }
}
