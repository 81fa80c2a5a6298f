/*
 * Wires the views of a UvPrintActivity to its fields and sends clicks from ten views to its single
 * onViewClicked method, then undoes all of it in unbind. The two-argument constructor looks up
 * each required view under the given root and assigns the typed fields on the activity. For each
 * clickable view it also keeps a private reference, so that unbind can detach the listener later.
 * The one-argument constructor uses the activity's window decor view as the root. unbind may run
 * once; a second call throws because target has already been cleared.
 */
package com.solravo.phonefilm2.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solravo.phonefilm2.R;

public class UvPrintActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null is the marker that the bindings are already cleared.
   */
  private UvPrintActivity target;

  /**
   * Each viewXxx field is kept only so unbind can remove its click listener. For back, home, save,
   * auto, test and wash, the target has no field, so these are the only references.
   */
  private View viewHdprint;

  private View viewUvprint;

  private View viewUpdate;

  private View viewExtend;

  private View viewBack;

  private View viewHome;

  private View viewSaveUserIp;

  private View viewAutoIp;

  private View viewTest;

  private View viewWash;

  @UiThread
  public UvPrintActivity_ViewBinding(UvPrintActivity target) {
    // Searches the whole window hierarchy, so the activity's layout must already be set; otherwise
    // every required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UvPrintActivity_ViewBinding(final UvPrintActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is of another type; the quoted
    // string names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_print_num = Utils.findRequiredViewAsType(source, R.id.tv_print_num, "field 'tv_print_num'", TextView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    // Field and id names differ here: textIp comes from print_ip and textProt from print_prot.
    target.textIp = Utils.findRequiredViewAsType(source, R.id.print_ip, "field 'textIp'", EditText.class);
    target.textProt = Utils.findRequiredViewAsType(source, R.id.print_prot, "field 'textProt'", EditText.class);
    target.et_copyNum = Utils.findRequiredViewAsType(source, R.id.et_copyNum, "field 'et_copyNum'", EditText.class);
    // One lookup feeds both the field and the listener, which is why the description string
    // mentions both.
    view = Utils.findRequiredView(source, R.id.btn_hdprint, "field 'btn_hdprint' and method 'onViewClicked'");
    target.btn_hdprint = Utils.castView(view, R.id.btn_hdprint, "field 'btn_hdprint'", Button.class);
    viewHdprint = view;
    // DebouncingOnClickListener ignores a click that comes before an earlier click's debounce has
    // reset, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten views share this handler, so onViewClicked must tell them apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_uvprint, "field 'btn_uvprint' and method 'onViewClicked'");
    target.btn_uvprint = Utils.castView(view, R.id.btn_uvprint, "field 'btn_uvprint'", Button.class);
    viewUvprint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'onViewClicked'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", ImageButton.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_extend, "field 'btn_extend' and method 'onViewClicked'");
    target.btn_extend = Utils.castView(view, R.id.btn_extend, "field 'btn_extend'", ImageButton.class);
    viewExtend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are bound as plain View with no cast, so any view type under those ids is
    // accepted.
    target.tv_extFun = Utils.findRequiredView(source, R.id.tv_extFun, "field 'tv_extFun'");
    target.tv_extFun2 = Utils.findRequiredView(source, R.id.tv_extFun2, "field 'tv_extFun2'");
    // Only a listener is attached here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "method 'onViewClicked'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaveUserIP, "method 'onViewClicked'");
    viewSaveUserIp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAutoIP, "method 'onViewClicked'");
    viewAutoIp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTest, "method 'onViewClicked'");
    viewTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWash, "method 'onViewClicked'");
    viewWash = view;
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
    UvPrintActivity target = this.target;
    // A second unbind fails fast instead of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_print_num = null;
    target.imageview = null;
    target.textIp = null;
    target.textProt = null;
    target.et_copyNum = null;
    target.btn_hdprint = null;
    target.btn_uvprint = null;
    target.btn_update = null;
    target.btn_extend = null;
    target.tv_extFun = null;
    target.tv_extFun2 = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    viewHdprint.setOnClickListener(null);
    viewHdprint = null;
    viewUvprint.setOnClickListener(null);
    viewUvprint = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewExtend.setOnClickListener(null);
    viewExtend = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewSaveUserIp.setOnClickListener(null);
    viewSaveUserIp = null;
    viewAutoIp.setOnClickListener(null);
    viewAutoIp = null;
    viewTest.setOnClickListener(null);
    viewTest = null;
    viewWash.setOnClickListener(null);
    viewWash = null;
  }
}
