/*
 * Shows a two-page cover slider whose images come from the server, then hands off to the main
 * screen. initView hides tvGoOn and requests the cover. On an API error, or a response without
 * cover data, it goes straight to /app/main and finishes. Otherwise setupPages builds the pages,
 * installs the adapter and adds a page listener that moves the selected dot and shows tvGoOn only
 * on the second page. tvGoOn and tvJump both open /app/main and finish this activity.
 */
package com.solravo.phonefilm2;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solravo.phonefilm2.net.bean.CoverBean;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.exception.ApiException;

import app.api.ServerApi;
import app.http.BaseObserver;
import app.util.ImageLoader;

import java.util.ArrayList;

/**
 * 引导页
 */

@Route(path = "/app/splash")
public class SplashActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.point1)
    public View point1;
    @BindView(R.id.point2)
    public View point2;
    @BindView(R.id.tvGoOn)
    public TextView tvGoOn;

    /**
     * Created in setupPages and handed to the adapter; it stays null until the cover request
     * returns data.
     */
    private ArrayList<View> pages;

    private void loadCover() {
        ServerApi.getCover(new BaseObserver<CoverBean>(this) {
            @Override
            public void onApiError(ApiException e) {
                navigateTo("/app/main");
                finish();
            }

            @Override
            public void onSuccess(CoverBean coverBean) {
                // Each level is checked for null, and any gap is handled like an error, so the
                // slider is skipped.
                if (coverBean != null && coverBean.getData() != null && coverBean.getData().getBussData() != null) {
                    String urlOne = coverBean.getData().getBussData().getIconOne();
                    String urlTwo = coverBean.getData().getBussData().getIconTwo();

                    setupPages(urlOne, urlTwo);
                } else {
                    navigateTo("/app/main");
                    finish();
                }
            }
        });
    }

    private void setupPages(String one, String two) {
        // create pages
        pages = new ArrayList<>();
        // Exactly two pages are built: page 0 gets the first URL and page 1 the second, matching
        // the two indicator dots.
        for (int i = 0; i < 2; i++) {
            // Inflated without a parent, because the pager attaches each page itself in
            // instantiateItem.
            View view = LayoutInflater.from(this).inflate(R.layout.fragment_page, null);
            ImageView imageView = view.findViewById(R.id.ivBackGround);
            if (0 == i) {
                ImageLoader.load(getContext(), one, imageView);
            } else if (1 == i) {
                ImageLoader.load(getContext(), two, imageView);
            }
            pages.add(view);
        }

        // set adapter
        SplashPagerAdapter adapter = new SplashPagerAdapter(pages);
        viewPager.setAdapter(adapter);

        // register listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager does not call onPageSelected for the initial page, which is why
                // initView hides tvGoOn beforehand.
                if (0 == position) {
                    point1.setBackgroundResource(R.drawable.circle_sel);
                    point2.setBackgroundResource(R.drawable.circle_nor);
                    tvGoOn.setVisibility(View.GONE);
                } else if (1 == position) {
                    point1.setBackgroundResource(R.drawable.circle_nor);
                    point2.setBackgroundResource(R.drawable.circle_sel);
                    tvGoOn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.tvGoOn, R.id.tvJump})
    public void onViewClicked(View view) {
        // Both buttons leave the same way, and finish removes this screen so back does not return
        // to it.
        switch (view.getId()) {
            case R.id.tvGoOn:
            case R.id.tvJump:
                navigateTo("/app/main");
                finish();
                break;
        }
    }

    @Override
    public void initData() {

        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // hide the go on
        tvGoOn.setVisibility(View.GONE);

        loadCover();
    }

    /**
     * Serves views built in advance rather than inflating one per position. instantiateItem adds
     * the stored view and returns it as the key, and isViewFromObject compares by identity.
     */
    public class SplashPagerAdapter extends PagerAdapter {

        private ArrayList<View> pages;

        public SplashPagerAdapter(ArrayList<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container but keeps it in pages, so it can be added again
            // when the user swipes back.
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view);
            return view;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_splash;
    }
}
