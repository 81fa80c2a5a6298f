/*
 * Binds the single title bar view of HardwareActivity by id, searching from the window's decor
 * view, and clears that field on unbind; a second unbind throws IllegalStateException.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;
import com.zh.common.view.TitleBarView;

public class HardwareActivity_ViewBinding implements Unbinder {
  private HardwareActivity target;

  @UiThread
  public HardwareActivity_ViewBinding(HardwareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HardwareActivity_ViewBinding(HardwareActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HardwareActivity target = this.target;
    // The null check on target makes unbind work only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
