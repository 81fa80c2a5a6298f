/*
 * Connects a JPrintActivity to its layout. Views are located from the window's decor view, six are
 * assigned to the activity's fields, and five buttons get debouncing click listeners that all call
 * the activity's onViewClicked. unbind clears those fields, detaches the listeners and drops the
 * saved button views; it works once and throws IllegalStateException after that.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;

public class JPrintActivity_ViewBinding implements Unbinder {
  private JPrintActivity target;

  /**
   * These View fields are kept only so unbind can remove the listeners; of the five buttons,
   * printerButton is the only one the activity also holds.
   */
  private View printerButtonView;

  private View backButtonView;

  private View searchButtonView;

  private View wifiButtonView;

  private View printButtonView;

  @UiThread
  public JPrintActivity_ViewBinding(JPrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JPrintActivity_ViewBinding(final JPrintActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tv_print_num = Utils.findRequiredViewAsType(source, R.id.tv_print_num, "field 'tv_print_num'", TextView.class);
    // The description string names both the field and the method, and it appears in the exception
    // message if the id is missing.
    view = Utils.findRequiredView(source, R.id.printer_button, "field 'printerButton' and method 'onViewClicked'");
    target.printerButton = Utils.castView(view, R.id.printer_button, "field 'printerButton'", Button.class);
    printerButtonView = view;
    // The debouncing listener ignores repeat clicks in quick succession; every button here calls
    // the same onViewClicked, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    // Unlike the HPRT print binding, this one also binds tvPrintMsg, and here but_search only gets
    // a listener instead of also being stored in a field.
    target.tvPrintMsg = Utils.findRequiredViewAsType(source, R.id.tv_print_msg, "field 'tvPrintMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_search, "method 'onViewClicked'");
    searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cfg_wifi_button, "method 'onViewClicked'");
    wifiButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_button, "method 'onViewClicked'");
    printButtonView = view;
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
    JPrintActivity target = this.target;
    // target is cleared first, so a repeated unbind throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tv_print_num = null;
    target.printerButton = null;
    target.imgState = null;
    target.imageview = null;
    target.tvPrintMsg = null;

    // Removing the listeners drops the anonymous classes that capture the final target activity.
    printerButtonView.setOnClickListener(null);
    printerButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    wifiButtonView.setOnClickListener(null);
    wifiButtonView = null;
    printButtonView.setOnClickListener(null);
    printButtonView = null;
  }
}
