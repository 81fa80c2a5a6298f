/*
 * Binds RechargeActivity's title bar and sends clicks on the cut-count and print-count entries to
 * onViewClicked through debouncing listeners. unbind clears the title field and both listeners
 * once, and throws if called again.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;
import com.zh.common.view.TitleBarView;

/**
 * 充值
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity activity;

  private View tvCutNumView;
  private View tvPrintNumView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Looks up the views within the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.activity = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    // The two entries have no activity fields, so the views are kept only here so that unbind can
    // remove their listeners.
    View view = Utils.findRequiredView(source, R.id.tv_cut_num, "method 'onViewClicked'");
    tvCutNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_print_num, "method 'onViewClicked'");
    tvPrintNumView = view;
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
    RechargeActivity target = activity;
    // A null activity means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.title = null;

    tvCutNumView.setOnClickListener(null);
    tvCutNumView = null;
    tvPrintNumView.setOnClickListener(null);
    tvPrintNumView = null;
  }
}
