/*
 * Lets the user pick one of two printer setup paths and opens the matching screen. Tapping a row
 * checks its radio button. That button's listener then records the choice in selectedType,
 * unchecks the other button and enables next. Next routes on selectedType to the search screen or
 * the network reset screen. The help button opens the web route with a title and a page address in
 * a bundle. The activity adds itself to MainActivity.activityStack in onCreate and removes itself
 * in onDestroy, so its entry lasts from creation to destruction.
 */
package com.solravo.phonefilm2.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.R;
import com.zh.common.base.mvp.BaseActivity;

@Route(path = "/app/imagedit/jPrintConfig")
public class JPrintConfigActivity extends BaseActivity {

    @BindView(R.id.rb1)
    public RadioButton rb1;
    @BindView(R.id.rb2)
    public RadioButton rb2;
    @BindView(R.id.bt_next)
    public Button btNext;
    /**
     * Only the two radio listeners in initView write this field, and neither writes 0 back. Once a
     * choice is made the value stays 1 or 2, and next stays enabled for the life of the screen.
     */
    private int selectedType; //0 未选中，1：扫描配网，2：重置网络

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainActivity.activityStack.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainActivity.activityStack.remove(this);
    }

    @OnClick({R.id.ll_select_1, R.id.ll_select_2, R.id.bt_next, R.id.ib_help, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            // A row tap only checks its radio button. The listener set in initView does the rest,
            // so tapping the row and tapping the button have the same effect.
            case R.id.ll_select_1:
                rb1.setChecked(true);
                break;
            case R.id.ll_select_2:
                rb2.setChecked(true);
                break;
            case R.id.bt_next:
                // With selectedType still 0 neither branch matches, so a tap does nothing.
                // initData normally keeps next disabled in that state anyway.
                if (selectedType == 1) {
                    navigateTo("/app/imagedit/jPrintConfigSearch");
                } else if (selectedType == 2) {
                    navigateTo("/app/imagedit/jPrintNetReset");
                }
                break;
            case R.id.ib_help:
                Bundle bundle = new Bundle();
                bundle.putString("titleStr", getString(R.string.ui_sett_help));
                bundle.putString("h5_xieyi", "http://help.example/dl/help/jprt.html");
                navigateTo("/app/Web", bundle);
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Each listener acts only on isChecked true and clears the other button, so at most one
        // stays checked. When rb1 is checked, rb2 receives isChecked false and skips its body, so
        // selectedType is not overwritten back to 2.
        rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedType = 1;
                    rb2.setChecked(false);
                    btNext.setEnabled(true);
                }
            }
        });

        rb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selectedType = 2;
                    rb1.setChecked(false);
                    btNext.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void initData() {
        // On a fresh screen selectedType is 0 here, so next starts disabled until a radio listener
        // enables it.
        if (selectedType == 0) {
            btNext.setEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_j_print_config;
    }
}
