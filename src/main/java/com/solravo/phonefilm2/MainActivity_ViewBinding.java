/*
 * A Butter Knife binder for MainActivity. The constructor finds each required view under the
 * source root, writes it into the activity's package-visible fields, and routes clicks on tv_h_ble
 * and tv_h_sett to onViewClicked through debouncing listeners. unbind reverses all of this and may
 * run only once.
 */
package com.solravo.phonefilm2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds MainActivity's views and sends clicks on tv_h_ble and tv_h_sett to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the binding as already cleared.
   */
  private MainActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners.
   */
  private View hBleView;

  private View hSettView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so every bound id must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    View view;
    this.target = target;

    // Throws when the id is absent or the view is of another type; the quoted text names the field
    // in that error.
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tvDeviceStatus, "field 'tvDeviceStatus'", TextView.class);
    target.tvDeviceCode = Utils.findRequiredViewAsType(source, R.id.tvDeviceCode, "field 'tvDeviceCode'", TextView.class);
    target.refreshLayoutLeft = Utils.findRequiredViewAsType(source, R.id.refreshLayoutLeft, "field 'refreshLayoutLeft'", SmartRefreshLayout.class);
    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recyclerViewLeft, "field 'recyclerViewLeft'", RecyclerView.class);
    target.tvResidueNumber = Utils.findRequiredViewAsType(source, R.id.tvResidueNumber, "field 'tvResidueNumber'", TextView.class);
    // The view is found once and then cast, because the same view both fills a field and gets a
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_h_ble, "field 'tv_h_ble' and method 'onViewClicked'");
    target.tv_h_ble = Utils.castView(view, R.id.tv_h_ble, "field 'tv_h_ble'", ImageView.class);
    hBleView = view;
    // The debouncing listener ignores repeated clicks that come before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_h_sett is only wired for clicks; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_h_sett, "method 'onViewClicked'");
    hSettView = view;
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
    MainActivity target = this.target;
    // A second unbind fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceStatus = null;
    target.tvDeviceCode = null;
    target.refreshLayoutLeft = null;
    target.recyclerViewLeft = null;
    target.tvResidueNumber = null;
    target.tv_h_ble = null;

    // Clearing the listeners stops the views from holding the anonymous classes, which reference
    // the activity.
    hBleView.setOnClickListener(null);
    hBleView = null;
    hSettView.setOnClickListener(null);
    hSettView = null;
  }
}
