/*
 * Binds PhoneListActivity's title bar, recycler view and refresh layout from the activity's view
 * tree, and routes clicks on the rlSearch view to onViewClicked. The lookups throw if an id is
 * missing or has the wrong type. unbind clears those fields and detaches the rlSearch listener,
 * and it may run only once; a second call throws.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zh.common.view.TitleBarView;

public class PhoneListActivity_ViewBinding implements Unbinder {
  private PhoneListActivity target;

  /**
   * Kept only so that unbind can remove the listener, since rlSearch has no matching activity
   * field.
   */
  private View viewRlSearch;

  @UiThread
  public PhoneListActivity_ViewBinding(PhoneListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneListActivity_ViewBinding(final PhoneListActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    target.recyclerViewContent = Utils.findRequiredViewAsType(source, R.id.recyclerViewContent, "field 'recyclerViewContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Clicks pass through a debouncing listener that drops quick repeats, and onViewClicked
    // dispatches on the view id, which for this binding is rlSearch.
    view = Utils.findRequiredView(source, R.id.rlSearch, "method 'onViewClicked'");
    viewRlSearch = view;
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
    PhoneListActivity target = this.target;
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.recyclerViewContent = null;
    target.refreshLayout = null;

    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
  }
}
