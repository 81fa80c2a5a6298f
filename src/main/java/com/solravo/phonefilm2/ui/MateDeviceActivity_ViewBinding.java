/*
 * Looks up a TitleBarView, a RecyclerView and a CircleProgressBar by resource id and stores them
 * in the matching fields of a MateDeviceActivity. unbind later sets those fields back to null, and
 * each binding can be cleared only once.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;
import com.solravo.phonefilm2.view.CircleProgressBar;
import com.zh.common.view.TitleBarView;

public class MateDeviceActivity_ViewBinding implements Unbinder {
  private MateDeviceActivity target;

  @UiThread
  public MateDeviceActivity_ViewBinding(MateDeviceActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MateDeviceActivity_ViewBinding(MateDeviceActivity target, View source) {
    this.target = target;

    // The quoted field name only goes into the error raised when the id is missing or the view has
    // another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MateDeviceActivity target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
