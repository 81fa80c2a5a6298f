/*
 * ButterKnife view binding for DeviceDetailActivity. The constructor looks up each required view
 * by id, casts it to its declared type, and assigns it to the activity field of the same name.
 * Only tvPrint and ib_custom get click listeners, both forwarding to onViewClicked. The binding
 * keeps its own references to those two views so unbind can detach their listeners after nulling
 * every activity field. unbind is single-use and throws on a second call.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.view.CustomLongButton;
import com.zh.common.view.TitleBarView;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private DeviceDetailActivity activity;

  /**
   * These two references are held only for removing listeners in unbind.
   */
  private View printView;

  private View customButton;

  @UiThread
  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
    // Looks up from the decor view, so the content view must already be set, or every required
    // lookup throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceDetailActivity_ViewBinding(final DeviceDetailActivity activity, View source) {
    this.activity = activity;

    activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    activity.ivContent = Utils.findRequiredViewAsType(source, R.id.ivContent, "field 'ivContent'", ImageView.class);
    View view;
    // Fetched as a plain View first so the same object can be both cast into tvPrint and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.tvPrint, "field 'tvPrint' and method 'onViewClicked'");
    activity.tvPrint = Utils.castView(view, R.id.tvPrint, "field 'tvPrint'", TextView.class);
    printView = view;
    // Debouncing drops repeat clicks until the main thread resets it, so onViewClicked runs once
    // per quick tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // tvSend through tvSize are bound as fields only and get no click handling from this binding.
    activity.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    activity.bt_lock = Utils.findRequiredViewAsType(source, R.id.bt_lock, "field 'bt_lock'", CustomLongButton.class);
    activity.cb_mirroring = Utils.findRequiredViewAsType(source, R.id.cb_mirroring, "field 'cb_mirroring'", CheckBox.class);
    activity.layout_left = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'layout_left'", LinearLayout.class);
    activity.layout_angle = Utils.findRequiredViewAsType(source, R.id.layout_angle, "field 'layout_angle'", LinearLayout.class);
    activity.bt_angle = Utils.findRequiredViewAsType(source, R.id.bt_angle, "field 'bt_angle'", Button.class);
    activity.cb_uv_film = Utils.findRequiredViewAsType(source, R.id.cb_uv_film, "field 'cb_uv_film'", CheckBox.class);
    activity.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    activity.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    activity.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    // ib_custom shares onViewClicked with tvPrint, so the handler has to branch on the clicked
    // view's id.
    view = Utils.findRequiredView(source, R.id.ib_custom, "field 'ib_custom' and method 'onViewClicked'");
    activity.ib_custom = Utils.castView(view, R.id.ib_custom, "field 'ib_custom'", ImageButton.class);
    customButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceDetailActivity activity = this.activity;
    // Rejects a second call, since the fields would already be null.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.title = null;
    activity.ivContent = null;
    activity.tvPrint = null;
    activity.tvSend = null;
    activity.bt_lock = null;
    activity.cb_mirroring = null;
    activity.layout_left = null;
    activity.layout_angle = null;
    activity.bt_angle = null;
    activity.cb_uv_film = null;
    activity.tv_message = null;
    activity.tvType = null;
    activity.tvSize = null;
    activity.ib_custom = null;

    // Detaching the listeners drops their references to the activity, so these views no longer
    // keep it reachable.
    printView.setOnClickListener(null);
    printView = null;
    customButton.setOnClickListener(null);
    customButton = null;
  }
}
