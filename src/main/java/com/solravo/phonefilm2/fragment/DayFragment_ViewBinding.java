/*
 * Butter Knife binder for DayFragment. The constructor finds refreshLayout and recyclerView under
 * the fragment's root and stores them in its fields; unbind clears them and may be called only
 * once.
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
 * Binds DayFragment's views under the fragment's root view and clears them again in unbind.
 */
public class DayFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the binding is already cleared.
   */
  private DayFragment target;

  @UiThread
  public DayFragment_ViewBinding(DayFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type; the quoted text names the field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DayFragment target = this.target;
    // A second unbind call fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the destroyed view tree be collected while the fragment object
    // lives on.
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
