/*
 * Binds PrintActivityCustom's title bar from a given root into its title field and clears that
 * field on unbind. A second unbind throws because the target is already null.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;
import com.zh.common.view.TitleBarView;

public class PrintActivityCustom_ViewBinding implements Unbinder {
  private PrintActivityCustom target;

  @UiThread
  public PrintActivityCustom_ViewBinding(PrintActivityCustom target) {
    // Defaults the root to the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintActivityCustom_ViewBinding(PrintActivityCustom target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintActivityCustom target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
