/*
 * Binds the activity's view fields by id and connects the three tab views to onViewClicked; unbind
 * detaches them again.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.view.TitleBarView;

public class DeviceListOrSearchActivity_ViewBinding implements Unbinder {
  private DeviceListOrSearchActivity target;

  /**
   * These three views are kept so unbind can remove their click listeners.
   */
  private View viewAllData;

  private View viewFist;

  private View viewBack;

  @UiThread
  public DeviceListOrSearchActivity_ViewBinding(DeviceListOrSearchActivity target) {
    // With no source view given, it looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceListOrSearchActivity_ViewBinding(final DeviceListOrSearchActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup requires the view to exist; the description string names the field in the error
    // raised if it does not.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_allData, "field 'tv_allData' and method 'onViewClicked'");
    target.tv_allData = Utils.castView(view, R.id.tv_allData, "field 'tv_allData'", TextView.class);
    viewAllData = view;
    // Each tab click goes through a debouncing listener before reaching the activity's
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fist, "field 'tv_fist' and method 'onViewClicked'");
    target.tv_fist = Utils.castView(view, R.id.tv_fist, "field 'tv_fist'", TextView.class);
    viewFist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onViewClicked'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListOrSearchActivity target = this.target;
    // A second unbind throws, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvNoData = null;
    target.tv_allData = null;
    target.tv_fist = null;
    target.tv_back = null;

    // Removing the listeners stops the views from calling back into the activity after unbinding.
    viewAllData.setOnClickListener(null);
    viewAllData = null;
    viewFist.setOnClickListener(null);
    viewFist = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
