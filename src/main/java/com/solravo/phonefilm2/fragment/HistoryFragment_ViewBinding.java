/*
 * Butter Knife binder for HistoryFragment. The constructor looks up recyclerView and refreshLayout
 * under the given root and writes them into the fragment's fields; unbind nulls them and may run
 * only once.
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
 * Binds HistoryFragment's views under the fragment's root view and clears them again in unbind.
 */
public class HistoryFragment_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it; null marks that unbinding has already
   * happened.
   */
  private HistoryFragment target;

  @UiThread
  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    // Fails with an exception when the id is absent or the view has the wrong type, and the quoted
    // text names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the old view hierarchy be garbage-collected even though the fragment
    // instance remains.
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
