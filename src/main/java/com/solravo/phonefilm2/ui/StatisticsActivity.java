/*
 * Hosts the statistics screen: day, month and history fragments sit in a pager driven by a sliding
 * tab strip. The activity adds itself to the shared MainActivity.activityStack when its view is
 * set up and removes itself on destroy. Because of that, the title bar's home button, which
 * finishes every activity in that stack, closes this screen too.
 */
package com.solravo.phonefilm2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.fragment.DayFragment;
import com.solravo.phonefilm2.fragment.HistoryFragment;
import com.solravo.phonefilm2.fragment.MonthFragment;
import com.solravo.phonefilm2.view.NoSlidingViewPager;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import java.util.ArrayList;

/**
 * 统计
 */
@Route(path = "/app/statistics")
public class StatisticsActivity extends BaseActivity {

    @BindView(R.id.title)
    public TitleBarView title;
    @BindView(R.id.tabLayout)
    public SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public NoSlidingViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistics;
    }

    @Override
    public void initData() {
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // Finishes each activity registered in the shared stack, this one included, so the user
        // leaves the whole chain of tracked screens at once.
        title.setRightImageClickListener(v -> {
            for (Activity activity : MainActivity.activityStack) {
                activity.finish();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        MainActivity.activityStack.add(this);

        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new DayFragment());
        mFragments.add(new MonthFragment());
        mFragments.add(new HistoryFragment());
        // The titles pair with the fragment list by index, so both must keep the same order and
        // length: 0 is day, 1 is month, 2 is history.
        String[] abs = {getString(R.string.total_s_1), getString(R.string.total_s_2), getString(R.string.total_s_3)};
        tabLayout.setViewPager(viewPager, abs, this, mFragments);
    }

    @Override
    public void onDestroy() {
        MainActivity.activityStack.remove(this);
        super.onDestroy();
    }
}
