/*
 * Wires the back and next buttons of JPrintNetResetActivity to its onViewClicked. The buttons are
 * found by id in the given view, or in the window's decor view by default, and each gets a
 * debouncing click listener. unbind detaches both listeners and drops every held reference, so it
 * may run only once.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;

public class JPrintNetResetActivity_ViewBinding implements Unbinder {
  private JPrintNetResetActivity target;

  private View backBtnView;

  private View nextBtnView;

  @UiThread
  public JPrintNetResetActivity_ViewBinding(JPrintNetResetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JPrintNetResetActivity_ViewBinding(final JPrintNetResetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the bound method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    nextBtnView = view;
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
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
  }
}
