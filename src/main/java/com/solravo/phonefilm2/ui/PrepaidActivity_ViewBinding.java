/*
 * Connects PrepaidActivity's bound fields and its click handler to views under a given root. The
 * constructor looks up each required view by id, assigns it to the activity's public fields, and
 * routes clicks on tvScan and tvChange to onViewClicked through debouncing listeners. unbind
 * clears those fields and listeners and works only once.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.view.TitleBarView;

public class PrepaidActivity_ViewBinding implements Unbinder {
  private PrepaidActivity target;

  private View tvScanView;

  private View tvChangeView;

  @UiThread
  public PrepaidActivity_ViewBinding(PrepaidActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set; every lookup is
    // required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrepaidActivity_ViewBinding(final PrepaidActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.cut_total = Utils.findRequiredViewAsType(source, R.id.cut_total, "field 'cut_total'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // tvScan is both a bound field and a click source, and tvChange is only a click source; both
    // views are kept so their listeners can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.tvScan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tvScan, "field 'tvScan'", ImageView.class);
    tvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChange, "method 'onViewClicked'");
    tvChangeView = view;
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
    PrepaidActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etCode = null;
    target.cut_total = null;
    target.tv_time = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvScan = null;

    // Removing the listeners drops their references to the activity.
    tvScanView.setOnClickListener(null);
    tvScanView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
