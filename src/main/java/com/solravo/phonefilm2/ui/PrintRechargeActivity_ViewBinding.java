/*
 * Connects the activity's views and click handlers to a root view and later releases them. The
 * one-argument constructor uses the window's decor view as that root. Each required view is found
 * by id and cast, and a missing one fails with the field name in the message. tvScan and tvChange
 * both send clicks to onViewClicked through debouncing listeners, and the two view fields keep
 * those views so unbind can detach them.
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

public class PrintRechargeActivity_ViewBinding implements Unbinder {
  private PrintRechargeActivity target;

  /**
   * Holds the tvScan view so unbind can remove its listener.
   */
  private View view2131296943;

  /**
   * Holds the tvChange view so unbind can remove its listener.
   */
  private View view2131296915;

  @UiThread
  public PrintRechargeActivity_ViewBinding(PrintRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintRechargeActivity_ViewBinding(final PrintRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.cut_total_tip = Utils.findRequiredViewAsType(source, R.id.cut_total_tip, "field 'cut_total_tip'", TextView.class);
    target.cut_total = Utils.findRequiredViewAsType(source, R.id.cut_total, "field 'cut_total'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // tvScan is looked up once and used both as the activity field and as a click source.
    view = Utils.findRequiredView(source, R.id.tvScan, "field 'tvScan' and method 'onViewClicked'");
    target.tvScan = Utils.castView(view, R.id.tvScan, "field 'tvScan'", ImageView.class);
    view2131296943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvChange has no field in the activity; it is bound only as a click source.
    view = Utils.findRequiredView(source, R.id.tvChange, "method 'onViewClicked'");
    view2131296915 = view;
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
    PrintRechargeActivity target = this.target;
    // target is cleared next, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.etCode = null;
    target.cut_total_tip = null;
    target.cut_total = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvScan = null;

    // Removing the listeners stops the views from calling onViewClicked on the released activity.
    view2131296943.setOnClickListener(null);
    view2131296943 = null;
    view2131296915.setOnClickListener(null);
    view2131296915 = null;
  }
}
