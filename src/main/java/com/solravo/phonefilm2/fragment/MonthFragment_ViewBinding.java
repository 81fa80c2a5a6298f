/*
 * Butter Knife binder for MonthFragment. recyclerView and refreshLayout are found under the root
 * passed in and stored on the fragment; unbind sets them back to null and is allowed only once.
 */
package com.solravo.phonefilm2.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds MonthFragment's views under the fragment's root view and clears them again in unbind.
 */
public class MonthFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards signals that the bindings are gone.
   */
  private MonthFragment target;

  @UiThread
  public MonthFragment_ViewBinding(MonthFragment target, View source) {
    this.target = target;

    // Throws when the id is not found or the view's type does not match; the quoted text names the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthFragment target = this.target;
    // A repeated unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the references are released, the discarded view tree can be collected while the
    // fragment survives.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
