/*
 * Binds JPrintConfigSearchActivity to its layout. Views are looked up by id under a root view,
 * which defaults to the window's decor view. The list, the spinner image, the search button and
 * the two text views are written into the activity's fields. Clicks on search, back and next all
 * go through debouncing listeners to onViewClicked, which branches on view id. The three View
 * fields exist only so unbind can detach those listeners. unbind may run once per binding.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;

public class JPrintConfigSearchActivity_ViewBinding implements Unbinder {
  private JPrintConfigSearchActivity target;

  private View viewIbSearch;

  private View viewBackBtn;

  private View viewBtNext;

  @UiThread
  public JPrintConfigSearchActivity_ViewBinding(JPrintConfigSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JPrintConfigSearchActivity_ViewBinding(final JPrintConfigSearchActivity target, View source) {
    this.target = target;

    View view;
    target.rcBle = Utils.findRequiredViewAsType(source, R.id.rc_ble, "field 'rcBle'", RecyclerView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    // ib_search is both a bound field and a click target, so the view found here is cast for
    // ibSearch and the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onViewClicked'");
    target.ibSearch = Utils.castView(view, R.id.ib_search, "field 'ibSearch'", ImageButton.class);
    viewIbSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearchMsg = Utils.findRequiredViewAsType(source, R.id.tv_search_msg, "field 'tvSearchMsg'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // back_btn and bt_next are bound only for clicks and never written into the activity.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_next, "method 'onViewClicked'");
    viewBtNext = view;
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
    JPrintConfigSearchActivity target = this.target;
    // target is cleared first, so a repeated unbind throws here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, the activity's onScanFinished finds ibSearch null and skips
    // its UI updates.
    target.rcBle = null;
    target.ivSearch = null;
    target.ibSearch = null;
    target.tvSearchMsg = null;
    target.tvTitle = null;

    // Listeners are detached before the references are dropped, so no click reaches the unbound
    // activity.
    viewIbSearch.setOnClickListener(null);
    viewIbSearch = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewBtNext.setOnClickListener(null);
    viewBtNext = null;
  }
}
