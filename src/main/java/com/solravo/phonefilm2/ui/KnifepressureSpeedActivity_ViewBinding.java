/*
 * Binds only the title bar of KnifepressureSpeedActivity, by id from the decor view or a given
 * view; the activity finds its other views itself in initView.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;
import com.zh.common.view.TitleBarView;

public class KnifepressureSpeedActivity_ViewBinding implements Unbinder {
  private KnifepressureSpeedActivity target;

  @UiThread
  public KnifepressureSpeedActivity_ViewBinding(KnifepressureSpeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnifepressureSpeedActivity_ViewBinding(KnifepressureSpeedActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TitleBarView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local because this.target is nulled next, but the old target's title still has
    // to be cleared; a second unbind throws.
    KnifepressureSpeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
