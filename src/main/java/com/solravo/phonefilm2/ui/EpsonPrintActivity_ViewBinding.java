/*
 * Binds the print screen's views to the activity's public fields and routes four buttons to its
 * single onViewClicked. The one-argument constructor searches the window's decor view, while the
 * two-argument one searches any root it is given. A missing id, or a view of another type, makes
 * the lookup fail at once, so the layout must hold all eight ids. unbind may run only once; after
 * it, the activity's fields are null and the four buttons have no listeners.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;
import com.zh.common.view.TitleBarView;

public class EpsonPrintActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value is how a second unbind is detected.
   */
  private EpsonPrintActivity activity;

  /**
   * The four button views are kept here only so unbind can detach their listeners.
   */
  private View butSearchView;

  private View printerButtonView;

  private View printButtonView;

  private View tvSetView;

  @UiThread
  public EpsonPrintActivity_ViewBinding(EpsonPrintActivity target) {
    // The decor view is the root of the whole window, so any id in the content layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpsonPrintActivity_ViewBinding(final EpsonPrintActivity activity, View source) {
    this.activity = activity;

    activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleBarView.class);
    activity.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    activity.et_copyNum = Utils.findRequiredViewAsType(source, R.id.et_copyNum, "field 'et_copyNum'", EditText.class);
    activity.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    View view;
    // Each button is looked up once, then stored in the activity's field and in its own field
    // here, and then given a listener; the same three steps repeat for each button below.
    view = Utils.findRequiredView(source, R.id.but_search, "field 'but_search' and method 'onViewClicked'");
    activity.but_search = Utils.castView(view, R.id.but_search, "field 'but_search'", Button.class);
    butSearchView = view;
    // The debouncing listener drops a click that arrives before an earlier click's reset has run
    // on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons call the same method, which must tell them apart by the clicked view's
        // id.
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.printer_button, "field 'printer_button' and method 'onViewClicked'");
    activity.printer_button = Utils.castView(view, R.id.printer_button, "field 'printer_button'", Button.class);
    printerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_button, "field 'print_button' and method 'onViewClicked'");
    activity.print_button = Utils.castView(view, R.id.print_button, "field 'print_button'", Button.class);
    printButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "field 'tv_set' and method 'onViewClicked'");
    activity.tv_set = Utils.castView(view, R.id.tv_set, "field 'tv_set'", ImageButton.class);
    tvSetView = view;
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
    EpsonPrintActivity target = this.activity;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.title = null;
    target.imageview = null;
    target.et_copyNum = null;
    target.img_state = null;
    target.but_search = null;
    target.printer_button = null;
    target.print_button = null;
    target.tv_set = null;

    // Removing each listener drops the anonymous class's reference to the activity, which the view
    // would otherwise keep.
    butSearchView.setOnClickListener(null);
    butSearchView = null;
    printerButtonView.setOnClickListener(null);
    printerButtonView = null;
    printButtonView.setOnClickListener(null);
    printButtonView = null;
    tvSetView.setOnClickListener(null);
    tvSetView = null;
  }
}
