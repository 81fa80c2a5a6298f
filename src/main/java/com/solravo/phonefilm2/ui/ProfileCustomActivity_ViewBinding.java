/*
 * Binds ProfileCustomActivity's views from a root view. Each required view is stored in the
 * activity's field, and clicks on tv_tiny, tv_normal, ib_less and ib_add go to onViewClicked
 * through debouncing listeners that suppress rapid repeat clicks. unbind reverses this exactly
 * once.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.view.ProfileEditView;
import com.zh.common.view.TitleBarView;

/**
 * 沟坎自定义
 */
public class ProfileCustomActivity_ViewBinding implements Unbinder {
  private ProfileCustomActivity activity;

  /**
   * The clickable views are kept here so unbind can detach their listeners. ib_less and ib_add
   * have no field on the activity.
   */
  private View tvTinyView;
  private View tvNormalView;
  private View ibLessView;
  private View ibAddView;

  @UiThread
  public ProfileCustomActivity_ViewBinding(ProfileCustomActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileCustomActivity_ViewBinding(final ProfileCustomActivity target, View source) {
    this.activity = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.rv_custom = Utils.findRequiredViewAsType(source, R.id.rv_custom, "field 'rv_custom'", RecyclerView.class);
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    View view = Utils.findRequiredView(source, R.id.tv_tiny, "field 'tv_tiny' and method 'onViewClicked'");
    target.tv_tiny = Utils.castView(view, R.id.tv_tiny, "field 'tv_tiny'", TextView.class);
    tvTinyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal, "field 'tv_normal' and method 'onViewClicked'");
    target.tv_normal = Utils.castView(view, R.id.tv_normal, "field 'tv_normal'", TextView.class);
    tvNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.v_profileEdit = Utils.findRequiredViewAsType(source, R.id.v_profileEdit, "field 'v_profileEdit'", ProfileEditView.class);
    view = Utils.findRequiredView(source, R.id.ib_less, "method 'onViewClicked'");
    ibLessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_add, "method 'onViewClicked'");
    ibAddView = view;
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
    ProfileCustomActivity target = activity;
    // activity is set to null as the marker that bindings are cleared, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.title = null;
    target.rv_custom = null;
    target.tv_tiny = null;
    target.tv_normal = null;
    target.v_profileEdit = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity.
    tvTinyView.setOnClickListener(null);
    tvTinyView = null;
    tvNormalView.setOnClickListener(null);
    tvNormalView = null;
    ibLessView.setOnClickListener(null);
    ibLessView = null;
    ibAddView.setOnClickListener(null);
    ibAddView = null;
  }
}
