/*
 * Binds the views of UpdateActivity's layout into its fields. It also routes clicks on the
 * app-update and device-update views to the activity's onViewClicked method. The constructor looks
 * up every view once and keeps the two clickable views here as well, so that unbind can later
 * detach their listeners. Unbind clears the activity's fields and those listeners, and may run
 * only once per binding.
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

public class UpdateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private UpdateActivity target;

  private View appUpdateView;
  private View deviceUpdateView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public UpdateActivity_ViewBinding(UpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateActivity_ViewBinding(final UpdateActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when its id is absent from the
    // layout, so a layout missing any of these ids cannot bind.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    view = Utils.findRequiredView(source, R.id.tv_appUpdate, "field 'tv_appUpdate' and method 'onViewClicked'");
    target.tv_appUpdate = view;
    appUpdateView = view;
    // Both clickable views share one handler on the activity, which receives the clicked view and
    // has to tell the two apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_deviceUpdate, "field 'tv_deviceUpdate' and method 'onViewClicked'");
    target.tv_deviceUpdate = view;
    deviceUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_newVer = Utils.findRequiredViewAsType(source, R.id.tv_newVer, "field 'tv_newVer'", TextView.class);
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
    target.tv_cur_ver = Utils.findRequiredViewAsType(source, R.id.tv_cur_ver, "field 'tv_cur_ver'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_dev_newVer = Utils.findRequiredViewAsType(source, R.id.tv_dev_newVer, "field 'tv_dev_newVer'", TextView.class);
    target.tv_dev_update = Utils.findRequiredViewAsType(source, R.id.tv_dev_update, "field 'tv_dev_update'", TextView.class);
    target.tv_dev_cur_ver = Utils.findRequiredViewAsType(source, R.id.tv_dev_cur_ver, "field 'tv_dev_cur_ver'", TextView.class);
    target.tv_dev_content = Utils.findRequiredViewAsType(source, R.id.tv_dev_content, "field 'tv_dev_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local before nulling it lets the method clear the activity, while a
    // second call sees null and throws.
    UpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_appUpdate = null;
    target.tv_deviceUpdate = null;
    target.tv_newVer = null;
    target.tv_update = null;
    target.tv_cur_ver = null;
    target.tv_content = null;
    target.tv_dev_newVer = null;
    target.tv_dev_update = null;
    target.tv_dev_cur_ver = null;
    target.tv_dev_content = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    appUpdateView.setOnClickListener(null);
    appUpdateView = null;
    deviceUpdateView.setOnClickListener(null);
    deviceUpdateView = null;
  }
}
