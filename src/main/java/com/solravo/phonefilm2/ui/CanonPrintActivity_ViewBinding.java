/*
 * ButterKnife view binding for CanonPrintActivity. The constructor finds each required view by id,
 * casts it, and stores it in the activity's field. For clickable views it also attaches a
 * debouncing listener that forwards to the activity's single onViewClicked. It keeps its own
 * references to every view that got a listener, so unbind can detach those listeners after
 * clearing the activity's fields. unbind may run only once, and it throws if bindings are already
 * cleared.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;

public class CanonPrintActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a second call.
   */
  private CanonPrintActivity activity;

  /**
   * These nine view references exist only so unbind can remove their click listeners. The
   * activity's own fields are nulled separately.
   */
  private View prepareButton;

  private View searchButton;

  private View extendButton;

  private View printerButton;

  private View printButton;

  private View cancelButton;

  private View unicastButton;

  private View backButton;

  private View homeButton;

  @UiThread
  public CanonPrintActivity_ViewBinding(CanonPrintActivity target) {
    // Searches the whole window from the decor view, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CanonPrintActivity_ViewBinding(final CanonPrintActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from the layout,
    // using the quoted description in the message.
    activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    activity.tv_print_num = Utils.findRequiredViewAsType(source, R.id.tv_print_num, "field 'tv_print_num'", TextView.class);
    activity.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    activity.et_copyNum = Utils.findRequiredViewAsType(source, R.id.et_copyNum, "field 'et_copyNum'", EditText.class);
    // Reused for each clickable view, so the same object is both cast into the activity field and
    // given the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.prepare_button, "field 'prepare_button' and method 'onViewClicked'");
    activity.prepare_button = Utils.castView(view, R.id.prepare_button, "field 'prepare_button'", ImageButton.class);
    prepareButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its pending
    // reset, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button routes to this one method, so onViewClicked must tell them apart by the id
        // of p0.
        activity.onViewClicked(p0);
      }
    });
    activity.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.but_search, "field 'but_search' and method 'onViewClicked'");
    activity.but_search = Utils.castView(view, R.id.but_search, "field 'but_search'", Button.class);
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_extend, "field 'btn_extend' and method 'onViewClicked'");
    activity.btn_extend = Utils.castView(view, R.id.btn_extend, "field 'btn_extend'", ImageButton.class);
    extendButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.ip_input = Utils.findRequiredViewAsType(source, R.id.ip_input, "field 'ip_input'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.printer_button, "field 'printer_button' and method 'onViewClicked'");
    activity.printer_button = Utils.castView(view, R.id.printer_button, "field 'printer_button'", Button.class);
    printerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.print_button, "field 'print_button' and method 'onViewClicked'");
    activity.print_button = Utils.castView(view, R.id.print_button, "field 'print_button'", Button.class);
    printButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancel_button' and method 'onViewClicked'");
    activity.cancel_button = Utils.castView(view, R.id.cancel_button, "field 'cancel_button'", Button.class);
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unicast_button, "field 'unicast_button' and method 'onViewClicked'");
    activity.unicast_button = Utils.castView(view, R.id.unicast_button, "field 'unicast_button'", Button.class);
    unicastButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.editText0 = Utils.findRequiredViewAsType(source, R.id.editText0, "field 'editText0'", EditText.class);
    activity.editText1 = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'editText1'", EditText.class);
    activity.editText2 = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'editText2'", EditText.class);
    activity.editText3 = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'editText3'", EditText.class);
    // back_btn and tv_home have no activity field; they are looked up only to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "method 'onViewClicked'");
    homeButton = view;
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
    CanonPrintActivity activity = this.activity;
    // A second unbind would otherwise null fields of an activity that may have been bound again,
    // so it fails fast instead.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are reset, so the object is marked unbound at the start of the
    // teardown.
    this.activity = null;

    activity.title = null;
    activity.tv_print_num = null;
    activity.imageview = null;
    activity.et_copyNum = null;
    activity.prepare_button = null;
    activity.img_state = null;
    activity.but_search = null;
    activity.btn_extend = null;
    activity.ip_input = null;
    activity.printer_button = null;
    activity.print_button = null;
    activity.cancel_button = null;
    activity.unicast_button = null;
    activity.editText0 = null;
    activity.editText1 = null;
    activity.editText2 = null;
    activity.editText3 = null;

    // Removing listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    prepareButton.setOnClickListener(null);
    prepareButton = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
    extendButton.setOnClickListener(null);
    extendButton = null;
    printerButton.setOnClickListener(null);
    printerButton = null;
    printButton.setOnClickListener(null);
    printButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    unicastButton.setOnClickListener(null);
    unicastButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    homeButton.setOnClickListener(null);
    homeButton = null;
  }
}
