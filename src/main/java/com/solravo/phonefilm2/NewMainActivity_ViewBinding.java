/*
 * Connects a NewMainActivity to its layout by looking up each required view under a root view.
 * Fifteen of those views are stored in the activity's fields. Eight views get debounced click
 * listeners, and each listener forwards the clicked view to the activity's onViewClicked. The
 * eight clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. unbind may run only once; it nulls the activity fields, removes the listeners
 * and drops the reference to the activity.
 */
package com.solravo.phonefilm2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewMainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It becomes null after unbind, and that null is how a
   * second unbind is detected.
   */
  private NewMainActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners. tv_h_sett, cl_2 and
   * the rl_ views have no matching activity field, so these fields are the only references this
   * class holds to them.
   */
  private View hBleView;

  private View cutNumView;

  private View settingView;

  private View hSettView;

  private View cl2View;

  private View rl0View;

  private View rl1View;

  private View rl2View;

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target) {
    // Uses the window's decor view as the search root, so every id may sit anywhere in the
    // activity's view tree. A missing required view makes the lookup throw rather than leave the
    // field null.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMainActivity_ViewBinding(final NewMainActivity target, View source) {
    View view;
    this.target = target;

    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tvDeviceStatus, "field 'tvDeviceStatus'", TextView.class);
    target.tvDeviceCode = Utils.findRequiredViewAsType(source, R.id.tvDeviceCode, "field 'tvDeviceCode'", TextView.class);
    target.tvResidueNumber = Utils.findRequiredViewAsType(source, R.id.tvResidueNumber, "field 'tvResidueNumber'", TextView.class);
    // The view is looked up untyped first because it serves both a field (cast to ImageView next)
    // and a click binding. The description string names both uses in the error if the view is
    // absent.
    view = Utils.findRequiredView(source, R.id.tv_h_ble, "field 'tv_h_ble' and method 'onViewClicked'");
    target.tv_h_ble = Utils.castView(view, R.id.tv_h_ble, "field 'tv_h_ble'", ImageView.class);
    hBleView = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous one is still pending, so
    // a quick double tap reaches onViewClicked once. The activity tells the sources apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayoutLeft = Utils.findRequiredViewAsType(source, R.id.refreshLayoutLeft, "field 'refreshLayoutLeft'", SmartRefreshLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.ivS = Utils.findRequiredViewAsType(source, R.id.iv_s, "field 'ivS'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_cut_num, "field 'ibCutNum' and method 'onViewClicked'");
    target.ibCutNum = Utils.castView(view, R.id.ib_cut_num, "field 'ibCutNum'", ImageButton.class);
    cutNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_setting, "field 'ibSetting' and method 'onViewClicked'");
    target.ibSetting = Utils.castView(view, R.id.ib_setting, "field 'ibSetting'", ImageButton.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tvRechargeTip = Utils.findRequiredViewAsType(source, R.id.tv_recharge_tip, "field 'tvRechargeTip'", TextView.class);
    // These five ids are bound only for clicks, so no cast is done and no activity field is set.
    view = Utils.findRequiredView(source, R.id.tv_h_sett, "method 'onViewClicked'");
    hSettView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_2, "method 'onViewClicked'");
    cl2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_0, "method 'onViewClicked'");
    rl0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_1, "method 'onViewClicked'");
    rl1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_2, "method 'onViewClicked'");
    rl2View = view;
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
    NewMainActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the listener views already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceStatus = null;
    target.tvDeviceCode = null;
    target.tvResidueNumber = null;
    target.tv_h_ble = null;
    target.refreshLayoutLeft = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.ivS = null;
    target.ibCutNum = null;
    target.ibSetting = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tvRechargeTip = null;

    // Listeners are cleared as well as the references, because each anonymous listener captures
    // the activity and would keep it reachable from the view.
    hBleView.setOnClickListener(null);
    hBleView = null;
    cutNumView.setOnClickListener(null);
    cutNumView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    hSettView.setOnClickListener(null);
    hSettView = null;
    cl2View.setOnClickListener(null);
    cl2View = null;
    rl0View.setOnClickListener(null);
    rl0View = null;
    rl1View.setOnClickListener(null);
    rl1View = null;
    rl2View.setOnClickListener(null);
    rl2View = null;
  }
}
