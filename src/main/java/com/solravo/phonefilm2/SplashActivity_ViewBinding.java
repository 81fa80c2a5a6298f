/*
 * Connects SplashActivity to its layout: the constructor stores the pager, the two dot views and
 * tvGoOn in the activity, and routes debounced clicks on tvGoOn and tvJump to onViewClicked. Both
 * clickable views are also kept here so that unbind, which may run only once, can remove their
 * listeners before nulling everything.
 */
package com.solravo.phonefilm2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Held only so unbind can detach the click listener. tvJump has no activity field, so jumpView
   * is the only reference to it.
   */
  private View goOnView;

  private View jumpView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    View view;
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // point1 and point2 are plain Views, so no cast or type check is done.
    target.point1 = Utils.findRequiredView(source, R.id.point1, "field 'point1'");
    target.point2 = Utils.findRequiredView(source, R.id.point2, "field 'point2'");
    view = Utils.findRequiredView(source, R.id.tvGoOn, "field 'tvGoOn' and method 'onViewClicked'");
    target.tvGoOn = Utils.castView(view, R.id.tvGoOn, "field 'tvGoOn'", TextView.class);
    goOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJump, "method 'onViewClicked'");
    jumpView = view;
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
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.point1 = null;
    target.point2 = null;
    target.tvGoOn = null;

    // Removing the listeners drops the anonymous classes that capture the activity.
    goOnView.setOnClickListener(null);
    goOnView = null;
    jumpView.setOnClickListener(null);
    jumpView = null;
  }
}
