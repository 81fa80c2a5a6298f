/*
 * Shows daily statistics as a line chart above a list. initView creates the adapter and adds the
 * chart and a column-header row as adapter headers, with the axes configured. initData then
 * requests the stats. On success, the returned rows become both the list data and the chart
 * points. The x-axis label formatter reads the same dataList, so the labels follow the latest
 * response. Pull-to-refresh and load-more are both switched off.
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
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.solravo.phonefilm2.R;
import app.cut.adapter.DayStatsAdapter;
import app.api.ServerApi;
import com.solravo.phonefilm2.net.bean.DayStatsBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import app.http.BaseObserver;
import app.http.mvp.BaseFragment;
import com.zh.common.exception.ApiException;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class DayFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    private DayStatsAdapter adapter;
    /**
     * Assigned only by a successful response. It is shared by the adapter, setChartData and the
     * x-axis formatter.
     */
    private List<DayStatsBean.DataBean.BussDataBean> dataList;
    private LineChart chart;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData() {
        ServerApi.getDayStats(new BaseObserver<DayStatsBean>(this, true) {
            @Override
            public void onSuccess(@NonNull DayStatsBean dayStatsBean) {
                // A response that lacks data or the row list is ignored, so the current list and
                // chart stay as they are.
                if (dayStatsBean != null &&
                        dayStatsBean.getData() != null &&
                        dayStatsBean.getData().getBussData() != null) {
                    dataList = dayStatsBean.getData().getBussData();
                    adapter.setNewData(dataList);
                    setChartData();
                }
            }

            // API errors are not handled here, so the list and chart keep their current contents.
            @Override
            public void onApiError(ApiException e) {
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        adapter = new DayStatsAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // The chart header is added first, so it sits above the column-header row.
        initChart();

        // The RecyclerView's parent is passed only for layout params; the view is not attached
        // here, and the adapter takes it as a header.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.item_day_month, (ViewGroup) recyclerView.getParent(), false);

        TextView tv_date = header.findViewById(R.id.tv_incise);
        TextView tv_bind_count = header.findViewById(R.id.tv_number);

        tv_date.setText(R.string.total_s_4);
        tv_bind_count.setText(R.string.time);

        adapter.addHeaderView(header);
    }

    private void initChart() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_line_chart, (ViewGroup) recyclerView.getParent(), false);
        chart = view.findViewById(R.id.chart);
        adapter.addHeaderView(view);
        chart.setDescription(null);
        chart.animateX(1000);
        chart.setScaleEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragEnabled(true);

        XAxis xAxis = chart.getXAxis();
        YAxis lAxis = chart.getAxisLeft();
        YAxis rAxis = chart.getAxisRight();
        configureAxes(xAxis, lAxis, rAxis);
    }


    public void configureAxes(XAxis xAxis, YAxis lAxis, YAxis rAxis) {
        //X轴设置显示位置在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineWidth(1f);
        // Entries use list indexes as x, so a minimum of 0 and a granularity of 1 give one label
        // per row.
        xAxis.setGranularity(1f);
        xAxis.setAxisLineColor(Color.BLACK);
        xAxis.setAxisMinimum(0f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(true);
        // 横轴标签显示日期的最后两位
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The chart x value is truncated to a row index. For example, 3.0 picks row 3, and
                // a date string ending in "09" is labeled "09". Indexes outside the list get an
                // empty label.
                int index = (int) value;
                if (dataList.size() > index && index != -1) {
                    String date = dataList.get(index).getDate();
                    int length = date.length();
                    return date.substring(length - 2, length);
                }
                return "";
            }
        });
        xAxis.setTextSize(10f);
        // The left axis starts at 1, and setLabelCount(6, true) forces exactly six evenly spaced
        // labels from there up to the maximum.
        lAxis.setAxisMinimum(1f);
        lAxis.setLabelCount(6, true);
        lAxis.setTextSize(10f);
        lAxis.setDrawGridLines(true);
        lAxis.setAxisLineColor(Color.BLACK);
        lAxis.setDrawAxisLine(true);
        lAxis.setAxisLineWidth(1f);
        lAxis.setEnabled(true);
        lAxis.setDrawLabels(true);
        rAxis.setEnabled(false);
    }

    public void setChartData() {
        List<Entry> entryList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            // Each row becomes one point, with x set to its index and y set to its count truncated
            // to an int. For example, a third row with count 12 gives Entry(2, 12).
            entryList.add(new Entry(i, dataList.get(i).getCount().intValue()));
        }
        LineDataSet lineDataSet = new LineDataSet(entryList, "");
        lineDataSet.setLineWidth(2.0f);
        lineDataSet.setColor(Color.parseColor("#ff0000"));
        lineDataSet.setValueTextSize(12.0f);
        // A lone point gets a pink circle and a horizontal highlight line. Several points get blue
        // circles and no horizontal line. Circles are drawn in both cases.
        if (entryList.size() == 1) {
            lineDataSet.setDrawCircles(true);
            lineDataSet.setCircleColor(Color.parseColor("#FF4081"));
            lineDataSet.setDrawHorizontalHighlightIndicator(true);
        } else {
            lineDataSet.setDrawCircles(true);
            lineDataSet.setCircleColor(Color.parseColor("#3A6FFF"));
            lineDataSet.setDrawHorizontalHighlightIndicator(false);
        }
        lineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Point labels are rounded whole numbers; for example, 12.0 prints as "12".
                return "" + Math.round(value);
            }
        });
        LineData lineData = new LineData(lineDataSet);
        chart.setData(lineData);
        // Redraws the chart with the new data.
        chart.invalidate();
    }
}
