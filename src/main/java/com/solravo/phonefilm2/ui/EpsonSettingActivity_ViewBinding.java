/*
 * Binds the settings screen's fourteen views to the activity's public fields and routes eight
 * clickable views to its single onViewClicked. Views are looked up under the root passed in, or
 * under the window's decor view when the one-argument constructor is used. A missing id, or a view
 * of the wrong type, makes the binding fail at once. unbind may run only once: it nulls every
 * field and removes every listener, so the views no longer reach the activity.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;
import com.zh.common.view.TitleBarView;

public class EpsonSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private EpsonSettingActivity activity;

  /**
   * The eight views with click listeners are kept only so unbind can remove those listeners; views
   * without a listener are not kept here.
   */
  private View tvLrDView;

  private View tvLrAView;

  private View tvUdDView;

  private View tvUdAView;

  private View tvZoomDView;

  private View tvZoomAView;

  private View butDefView;

  private View butOkView;

  @UiThread
  public EpsonSettingActivity_ViewBinding(EpsonSettingActivity target) {
    // The decor view covers the whole window, so any id in the content layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpsonSettingActivity_ViewBinding(final EpsonSettingActivity activity, View source) {
    this.activity = activity;

    activity.titlear = Utils.findRequiredViewAsType(source, R.id.title, "field 'titlear'", TitleBarView.class);
    activity.sp_direction = Utils.findRequiredViewAsType(source, R.id.sp_direction, "field 'sp_direction'", Spinner.class);
    View view;
    // Each clickable view is found once and used for both the field and the listener; the
    // description names both, so a failure message points to either use.
    view = Utils.findRequiredView(source, R.id.tv_lr_d, "field 'tv_lr_d' and method 'onViewClicked'");
    activity.tv_lr_d = Utils.castView(view, R.id.tv_lr_d, "field 'tv_lr_d'", TextView.class);
    tvLrDView = view;
    // Clicks that arrive before an earlier debounced click has been reset on the main thread are
    // dropped, so a fast double tap on a step button counts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method, which tells the views apart by id.
        activity.onViewClicked(p0);
      }
    });
    // The value fields are checked only as TextView, so an EditText in the layout also passes,
    // since it is a TextView.
    activity.et_loff = Utils.findRequiredViewAsType(source, R.id.et_loff, "field 'et_loff'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_lr_a, "field 'tv_lr_a' and method 'onViewClicked'");
    activity.tv_lr_a = Utils.castView(view, R.id.tv_lr_a, "field 'tv_lr_a'", TextView.class);
    tvLrAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ud_d, "field 'tv_ud_d' and method 'onViewClicked'");
    activity.tv_ud_d = Utils.castView(view, R.id.tv_ud_d, "field 'tv_ud_d'", TextView.class);
    tvUdDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.et_ud = Utils.findRequiredViewAsType(source, R.id.et_ud, "field 'et_ud'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ud_a, "field 'tv_ud_a' and method 'onViewClicked'");
    activity.tv_ud_a = Utils.castView(view, R.id.tv_ud_a, "field 'tv_ud_a'", TextView.class);
    tvUdAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zoom_d, "field 'tv_zoom_d' and method 'onViewClicked'");
    activity.tv_zoom_d = Utils.castView(view, R.id.tv_zoom_d, "field 'tv_zoom_d'", TextView.class);
    tvZoomDView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.et_zoom = Utils.findRequiredViewAsType(source, R.id.et_zoom, "field 'et_zoom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zoom_a, "field 'tv_zoom_a' and method 'onViewClicked'");
    activity.tv_zoom_a = Utils.castView(view, R.id.tv_zoom_a, "field 'tv_zoom_a'", TextView.class);
    tvZoomAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_def, "field 'but_def' and method 'onViewClicked'");
    activity.but_def = Utils.castView(view, R.id.but_def, "field 'but_def'", Button.class);
    butDefView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_ok, "field 'but_ok' and method 'onViewClicked'");
    activity.but_ok = Utils.castView(view, R.id.but_ok, "field 'but_ok'", Button.class);
    butOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpsonSettingActivity target = this.activity;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.titlear = null;
    target.sp_direction = null;
    target.tv_lr_d = null;
    target.et_loff = null;
    target.tv_lr_a = null;
    target.tv_ud_d = null;
    target.et_ud = null;
    target.tv_ud_a = null;
    target.tv_zoom_d = null;
    target.et_zoom = null;
    target.tv_zoom_a = null;
    target.but_def = null;
    target.but_ok = null;
    target.imageview = null;

    // Removing each listener drops the anonymous class's reference to the activity, which the view
    // would otherwise keep.
    tvLrDView.setOnClickListener(null);
    tvLrDView = null;
    tvLrAView.setOnClickListener(null);
    tvLrAView = null;
    tvUdDView.setOnClickListener(null);
    tvUdDView = null;
    tvUdAView.setOnClickListener(null);
    tvUdAView = null;
    tvZoomDView.setOnClickListener(null);
    tvZoomDView = null;
    tvZoomAView.setOnClickListener(null);
    tvZoomAView = null;
    butDefView.setOnClickListener(null);
    butDefView = null;
    butOkView.setOnClickListener(null);
    butOkView = null;
  }
}
