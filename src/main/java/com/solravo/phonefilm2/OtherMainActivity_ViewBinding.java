/*
 * Fills OtherMainActivity's title bar, grid RecyclerView and refresh layout fields from the
 * activity's view tree when constructed, and nulls them again in unbind, which may run only once.
 */
package com.solravo.phonefilm2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.view.TitleBarView;

public class OtherMainActivity_ViewBinding implements Unbinder {
  private OtherMainActivity target;

  @UiThread
  public OtherMainActivity_ViewBinding(OtherMainActivity target) {
    // The decor view is the lookup root, so the views may sit anywhere in the window. Each view is
    // required, and a missing id makes construction fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherMainActivity_ViewBinding(OtherMainActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recyclerViewContent, "field 'recyclerViewLeft'", RecyclerView.class);
    target.refreshLayoutLeft = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayoutLeft'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherMainActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerViewLeft = null;
    target.refreshLayoutLeft = null;
  }
}
