/*
 * Wires SettingActivity to its layout. The constructor finds each view by id under the source
 * view, stores it in the activity's field where one exists, and gives each clickable view a
 * debouncing listener that forwards to onViewClicked. The binding keeps its own reference to each
 * of the 16 clickable views so unbind can detach their listeners, and unbind also nulls every
 * activity field it set. Five clickable views (tv_help, tv_system, tv_upgrade, tv_shut,
 * tvOutLogin) get a listener but no activity field. Any id missing from the layout makes binding
 * throw, with the field or method named in the message.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;
import com.zh.common.view.TitleBarView;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as already released.
   */
  private SettingActivity target;

  /**
   * These view references are held only so unbind can remove the listeners set in the constructor.
   */
  private View settingView;
  private View wifiView;
  private View rechargeView;
  private View langeView;
  private View statisticsView;
  private View shutDownView;
  private View restartView;
  private View shutView;
  private View factoryView;
  private View conUsView;
  private View dataUpdateView;
  private View helpView;
  private View systemView;
  private View upgradeView;
  private View shutLinkView;
  private View outLoginView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the root of the whole window, so the lookups cover the content view the
    // activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // The title and the two text labels are looked up with a type check and get no listener; the
    // remaining views are plain Views.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    View view;
    // Each clickable view follows the same steps: store it in the activity field, keep a private
    // copy, and attach a listener that passes the tapped view on, so onViewClicked can switch on
    // its id.
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'tv_setting' and method 'onViewClicked'");
    target.tv_setting = view;
    settingView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the pending one is
    // released, so a rapid double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi, "field 'tv_wifi' and method 'onViewClicked'");
    target.tv_wifi = view;
    wifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tv_recharge' and method 'onViewClicked'");
    target.tv_recharge = view;
    rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_lange, "field 'tv_lange' and method 'onViewClicked'");
    target.tv_lange = view;
    langeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two labels are written by initData and updateLanguageName and have no click handler.
    target.tv_langeName = Utils.findRequiredViewAsType(source, R.id.tv_langeName, "field 'tv_langeName'", TextView.class);
    target.tv_indate = Utils.findRequiredViewAsType(source, R.id.tv_indate, "field 'tv_indate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_statistics, "field 'tv_statistics' and method 'onViewClicked'");
    target.tv_statistics = view;
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shut_down, "field 'tv_shut_down' and method 'onViewClicked'");
    target.tv_shut_down = view;
    shutDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_restart, "field 'bt_restart' and method 'onViewClicked'");
    target.bt_restart = view;
    restartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_shut, "field 'bt_shut' and method 'onViewClicked'");
    target.bt_shut = view;
    shutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_factory, "field 'tv_factory' and method 'onViewClicked'");
    target.tv_factory = view;
    factoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_conUs, "field 'tv_conUs' and method 'onViewClicked'");
    target.tv_conUs = view;
    conUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data_update, "field 'tv_data_update' and method 'onViewClicked'");
    target.tv_data_update = view;
    dataUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, the description names only the method, because these views are used only for
    // clicks and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_system, "method 'onViewClicked'");
    systemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upgrade, "method 'onViewClicked'");
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shut, "method 'onViewClicked'");
    shutLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOutLogin, "method 'onViewClicked'");
    outLoginView = view;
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
    SettingActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled first; then each listener is detached and the held reference
    // dropped.
    target.title = null;
    target.tv_setting = null;
    target.tv_wifi = null;
    target.tv_recharge = null;
    target.tv_lange = null;
    target.tv_langeName = null;
    target.tv_indate = null;
    target.tv_statistics = null;
    target.tv_shut_down = null;
    target.bt_restart = null;
    target.bt_shut = null;
    target.tv_factory = null;
    target.tv_conUs = null;
    target.tv_data_update = null;

    // Each listener captures target, so removing it stops the view from keeping a reference to the
    // activity.
    settingView.setOnClickListener(null);
    settingView = null;
    wifiView.setOnClickListener(null);
    wifiView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    langeView.setOnClickListener(null);
    langeView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
    shutDownView.setOnClickListener(null);
    shutDownView = null;
    restartView.setOnClickListener(null);
    restartView = null;
    shutView.setOnClickListener(null);
    shutView = null;
    factoryView.setOnClickListener(null);
    factoryView = null;
    conUsView.setOnClickListener(null);
    conUsView = null;
    dataUpdateView.setOnClickListener(null);
    dataUpdateView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    systemView.setOnClickListener(null);
    systemView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
    shutLinkView.setOnClickListener(null);
    shutLinkView = null;
    outLoginView.setOnClickListener(null);
    outLoginView = null;
  }
}
