/*
 * Shows one month of per-day counts as a line chart above a list, both fed by one server call.
 * initView switches off paging, then adds the chart header and after it a column-title header.
 * initData starts the request, and on success the response's list is stored in stats, handed to
 * the adapter and plotted. stats is shared by the x-axis label formatter and updateChart, so x
 * value i always means stats element i.
 */
package com.solravo.phonefilm2.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.net.bean.DayStatsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.exception.ApiException;

import app.http.BaseObserver;
import app.http.mvp.BaseFragment;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import app.cut.adapter.DayStatsAdapter;
import app.api.ServerApi;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 月度统计
 */
public class MonthFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * The chart lives inside an adapter header view, not in the fragment's own layout.
     */
    private LineChart lineChart;

    /**
     * Stays null until the first successful load. Afterwards the chart's x value i and list row i
     * both refer to element i.
     */
    private List<DayStatsBean.DataBean.BussDataBean> stats;

    private DayStatsAdapter dayStatsAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The whole month arrives in a single response, so pull-to-refresh and load-more are both
        // turned off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        dayStatsAdapter = new DayStatsAdapter();
        recyclerView.setAdapter(dayStatsAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // Runs before the title row is added, so the chart header comes first and the column
        // titles sit below it.
        setupChart();
        // Reuses the list's row layout as a header, filled with the two column titles instead of
        // data.
        View temp = LayoutInflater.from(getContext()).inflate(R.layout.item_day_month, (ViewGroup) recyclerView.getParent(), false);
        TextView tvIncise = temp.findViewById(R.id.tv_incise);
        TextView tvNumber = temp.findViewById(R.id.tv_number);
        tvIncise.setText(R.string.total_s_4);
        tvNumber.setText(R.string.time);
        dayStatsAdapter.addHeaderView(temp);
    }

    private void setupChart() {
        //获取头部视图
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_line_chart, (ViewGroup) recyclerView.getParent(), false);
        lineChart = headerView.findViewById(R.id.chart);
        dayStatsAdapter.addHeaderView(headerView);

        lineChart.setDescription(null);// 设置 LineChart 的 Description
        lineChart.animateX(1000);
        lineChart.setScaleEnabled(true);
        // 设置 LineChart 双击时不缩放
        lineChart.setDoubleTapToZoomEnabled(false);
        // 设置 LineChart 拖动
        lineChart.setDragEnabled(true);
        configureAxes(lineChart.getXAxis(), lineChart.getAxisLeft(), lineChart.getAxisRight());
    }


    @Override
    public void initData() {
        //加载数据
        loadDayStats();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    /**
     * 加载天统计数据
     */
    private void loadDayStats() {
        ServerApi.getMonthStats(new BaseObserver<DayStatsBean>(this, true) {
            @Override
            public void onSuccess(@NonNull DayStatsBean dayStatsBean) {
                // Only a complete response replaces the data. A null part, or the empty error
                // callback below, leaves the chart and list as they were.
                if (dayStatsBean != null && dayStatsBean.getData() != null && dayStatsBean.getData().getBussData() != null) {
                    stats = dayStatsBean.getData().getBussData();
                    dayStatsAdapter.setNewData(stats);
                    updateChart();
                }
            }

            @Override
            public void onApiError(ApiException e) {
            }
        });
    }

    public void configureAxes(XAxis xAxis, YAxis leftAxis, YAxis rightAxis) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置轴位置
        xAxis.setAxisLineWidth(1f);
        xAxis.setGranularity(1f);
        xAxis.setAxisLineColor(Color.BLACK);//设置颜色
        // The x axis starts at 0 to match the first entry's index, and granularity 1 keeps labels
        // on whole indices only.
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The float axis value is truncated to a list index. An index past the end, or -1,
                // gets an empty label. Otherwise the label is the last two characters of that
                // day's date string.
                int index = (int) value;
                if (stats.size() <= index || index == -1) {
                    return "";
                }
                String date = stats.get(index).getDate();
                return date.substring(date.length() - 2, date.length());
            }
        });
        xAxis.setTextSize(10f);
        // The left axis starts at 1, and the six labels are forced to be evenly spaced across the
        // range.
        leftAxis.setAxisMinimum(1f);
        leftAxis.setLabelCount(6, true);
        leftAxis.setTextSize(10f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineColor(Color.BLACK);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setEnabled(true);
        leftAxis.setDrawLabels(true);
        rightAxis.setEnabled(false);
    }

    public void updateChart() {
        List<Entry> entries = new ArrayList<>();
        // Each day becomes one point, with its position in stats as x and its count as y.
        for (int i = 0; i < stats.size(); i++) {
            entries.add(new Entry(i, stats.get(i).getCount()));
        }

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setLineWidth(2f);
        dataSet.setColor(Color.parseColor("#ff0000"));
        dataSet.setValueTextSize(12f);
        // A single point gets its own colour and horizontal highlight flag.
        if (entries.size() == 1) {//只有一个数据点时
            dataSet.setDrawCircles(true);
            dataSet.setCircleColor(Color.parseColor("#FF4081"));
            dataSet.setDrawHorizontalHighlightIndicator(true);
        } else {
            dataSet.setDrawCircles(true);
            dataSet.setCircleColor(Color.parseColor("#3A6FFF"));
            dataSet.setDrawHorizontalHighlightIndicator(false);
        }
        // Point labels are rounded to whole numbers, so 12.6 is drawn as "13".
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "" + Math.round(value);
            }
        });
        LineData lineData = new LineData(dataSet);
        // Replaces any earlier data set, and invalidate redraws the chart with the new points.
        lineChart.setData(lineData);
        lineChart.invalidate();
    }
}
