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
import d.m.a.a.f.m_2;
import d.m.a.a.g.l_2;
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
    private LineChart lineChart;

    /**
     * Null until the first successful load. The axis formatter and updateChart both read it.
     */
    private List<DayStatsBean.DataBean.BussDataBean> stats;

    private DayStatsAdapter dayStatsAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout.A(false);
        refreshLayout.f0(false);
        dayStatsAdapter = new DayStatsAdapter();
        recyclerView.setAdapter(dayStatsAdapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        setupChart();
        // This title row is added after the chart header from setupChart.
        View temp = LayoutInflater.from(getContext()).inflate(R.layout.item_day_month, (ViewGroup) recyclerView.getParent(), false);
        TextView tvIncise = temp.findViewById(R.id.tv_incise);
        TextView tvNumber = temp.findViewById(R.id.tv_number);
        tvIncise.setText(R.string.total_s_4);
        tvNumber.setText(R.string.time);
        dayStatsAdapter.o(temp);
    }

    /**
     * Adds the chart header through dayStatsAdapter, so it must run after the adapter is created
     * in initView.
     */
    private void setupChart() {
        //获取头部视图
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_line_chart, (ViewGroup) recyclerView.getParent(), false);
        lineChart = headerView.findViewById(R.id.chart);
        dayStatsAdapter.o(headerView);

        lineChart.setDescription(null);// 设置 LineChart 的 Description
        lineChart.m(1000);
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
                // A response without bussData leaves the list and the chart showing the previous
                // data.
                if (dayStatsBean != null && dayStatsBean.getData() != null && dayStatsBean.getData().getBussData() != null) {
                    stats = dayStatsBean.getData().getBussData();
                    dayStatsAdapter.p1(stats);
                    updateChart();
                }
            }

            @Override
            public void onApiError(ApiException e) {
            }
        });
    }

    public void configureAxes(XAxis xAxis, YAxis leftAxis, YAxis rightAxis) {
        xAxis.A0(XAxis.XAxisPosition.BOTTOM);//设置轴位置
        xAxis.a0(1f);
        xAxis.l0(1f);
        xAxis.Y(Color.BLACK);//设置颜色
        xAxis.e0(0f);
        xAxis.g0(true);
        xAxis.h0(false);
        xAxis.g(true);
        xAxis.u0(new l_2() {
            @Override
            public String h(float value) {
                // Each x value is an index into stats, as set in updateChart. An index of -1 or
                // one past the end gets an empty label.
                int index = (int) value;
                if (stats.size() <= index || index == -1) {
                    return "";
                }
                String date = stats.get(index).getDate();
                // Keeps the last two characters, so a date ending in "07" is labelled "07".
                return date.substring(date.length() - 2, date.length());
            }
        });
        xAxis.i(10f);
        leftAxis.e0(1f);
        leftAxis.r0(6, true);
        leftAxis.i(10f);
        leftAxis.h0(true);
        leftAxis.Y(Color.BLACK);
        leftAxis.g0(true);
        leftAxis.a0(1f);
        leftAxis.g(true);
        leftAxis.j0(true);
        rightAxis.g(false);
    }

    public void updateChart() {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < stats.size(); i++) {
            // The x value is the list position rather than a date, so the axis formatter can look
            // up the label by index.
            entries.add(new Entry(i, stats.get(i).getCount()));
        }

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.d2(2f);
        dataSet.y1(Color.parseColor("#ff0000"));
        dataSet.x0(12f);
        // A single point gets its own colour and W1 flag.
        if (entries.size() == 1) {//只有一个数据点时
            dataSet.u2(true);
            dataSet.k2(Color.parseColor("#FF4081"));
            dataSet.W1(true);
        } else {
            dataSet.u2(true);
            dataSet.k2(Color.parseColor("#3A6FFF"));
            dataSet.W1(false);
        }
        dataSet.q0(new l_2() {
            @Override
            public String h(float value) {
                // Point values are rounded for display, so 12.6 shows as "13".
                return "" + Math.round(value);
            }
        });
        m_2 lineData = new m_2(dataSet);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }
}
