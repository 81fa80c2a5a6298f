/*
 * Binds JPrintConfigActivity to its layout. Views are looked up by id under a root view, which
 * defaults to the window's decor view. The two radio buttons and the next button are written into
 * the activity's fields. Clicks on five views (next, back, both rows and help) are all routed to
 * onViewClicked, and the activity tells them apart by view id. The View fields keep only what
 * unbind needs to detach those listeners again. unbind may run once per binding; a second call
 * throws.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;

public class JPrintConfigActivity_ViewBinding implements Unbinder {
  private JPrintConfigActivity target;

  private View viewBackBtn;

  private View viewBtNext;

  private View viewSelect1;

  private View viewSelect2;

  private View viewIbHelp;

  @UiThread
  public JPrintConfigActivity_ViewBinding(JPrintConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JPrintConfigActivity_ViewBinding(final JPrintConfigActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the id is absent from the layout or the view
    // is not a RadioButton, so layout mistakes fail at bind time rather than later.
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'rb2'", RadioButton.class);
    // bt_next is both a bound field and a click target, so it is looked up once, cast for the
    // field, and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
    viewBtNext = view;
    // Butter Knife's debouncing listener ignores a repeat click that arrives before the first one
    // has been handled, so a quick double tap on next navigates only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_btn, the two rows and help are bound only for clicks, so they are kept in fields of
    // this class and never written into the activity.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_1, "method 'onViewClicked'");
    viewSelect1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_2, "method 'onViewClicked'");
    viewSelect2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_help, "method 'onViewClicked'");
    viewIbHelp = view;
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
    JPrintConfigActivity target = this.target;
    // target is cleared first, so a second unbind fails fast here instead of reaching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb1 = null;
    target.rb2 = null;
    target.btNext = null;

    // Listeners are removed before the references are dropped, so the views no longer call
    // onViewClicked on an activity that has been unbound.
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewSelect1.setOnClickListener(null);
    viewSelect1 = null;
    viewSelect2.setOnClickListener(null);
    viewSelect2 = null;
    viewIbHelp.setOnClickListener(null);
    viewIbHelp = null;
  }
}
