/*
 * ButterKnife binding for CutHistoryActivity. The constructor finds the title bar and RecyclerView
 * by id in the window's view tree and stores them in the activity's fields. unbind nulls those
 * fields and throws if it has already run.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;
import com.zh.common.view.TitleBarView;

public class CutHistoryActivity_ViewBinding implements Unbinder {
  private CutHistoryActivity activity;

  @UiThread
  public CutHistoryActivity_ViewBinding(CutHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CutHistoryActivity_ViewBinding(CutHistoryActivity activity, View source) {
    this.activity = activity;

    activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    activity.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CutHistoryActivity activity = this.activity;
    // Null means unbind already ran, so a repeat call is rejected.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.title = null;
    activity.rcv = null;
  }
}
