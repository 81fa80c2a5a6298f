/*
 * Binds PhoneListThreeActivity's four view fields and its search-row click to views found in a
 * source view, and undoes both on unbind. The one-argument constructor uses the window's decor
 * view as the source; each lookup throws if its id is absent or has the wrong type.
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

public class PhoneListThreeActivity_ViewBinding implements Unbinder {
  private PhoneListThreeActivity target;

  private View viewRlSearch;

  @UiThread
  public PhoneListThreeActivity_ViewBinding(PhoneListThreeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneListThreeActivity_ViewBinding(final PhoneListThreeActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerViewContent, "field 'recyclerViewContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSearch, "method 'onViewClicked'");
    viewRlSearch = view;
    // The debouncing wrapper forwards a click on the search row to onViewClicked and drops
    // repeated clicks in quick succession.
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
    PhoneListThreeActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerViewContent = null;
    target.refreshLayout = null;
    target.tvNoData = null;

    // Detaching the listener stops the search row from calling back into the released activity.
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
  }
}
