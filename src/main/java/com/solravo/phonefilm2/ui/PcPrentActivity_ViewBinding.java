/*
 * Connects PcPrentActivity to its layout. The constructor looks up each required view by id under
 * a root view, stores typed references in the activity's fields, and routes clicks on seven views
 * to the activity's single onViewClicked handler. The clickable views are also kept in this
 * object's own fields so that unbind can detach their listeners later. unbind may run only once
 * after construction: it nulls the activity's view fields and the stored views, and a second call
 * throws.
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

public class PcPrentActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here marks the binding as already
   * released.
   */
  private PcPrentActivity target;

  /**
   * Each view field below holds a clickable view only so that unbind can remove its listener.
   * back_btn, tv_home, tvSaveUserIP and tvAutoIP have no matching activity field, so these fields
   * are the only references to them.
   */
  private View viewBtnPrint;

  private View viewBtnUpdate;

  private View viewBtnExtend;

  private View viewBackBtn;

  private View viewTvHome;

  private View viewTvSaveUserIP;

  private View viewTvAutoIP;

  @UiThread
  public PcPrentActivity_ViewBinding(PcPrentActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PcPrentActivity_ViewBinding(final PcPrentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout that drops any of these ids breaks construction.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_print_num = Utils.findRequiredViewAsType(source, R.id.tv_print_num, "field 'tv_print_num'", TextView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.textIp = Utils.findRequiredViewAsType(source, R.id.print_ip, "field 'textIp'", EditText.class);
    target.textProt = Utils.findRequiredViewAsType(source, R.id.print_prot, "field 'textProt'", EditText.class);
    target.et_copyNum = Utils.findRequiredViewAsType(source, R.id.et_copyNum, "field 'et_copyNum'", EditText.class);
    // Looked up once and used twice: it is cast into the activity field and also given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_print, "field 'btn_print' and method 'onViewClicked'");
    target.btn_print = Utils.castView(view, R.id.btn_print, "field 'btn_print'", Button.class);
    viewBtnPrint = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap reaches onViewClicked once. Since all seven views share
    // that handler, it has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'onViewClicked'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", ImageButton.class);
    viewBtnUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_extend, "field 'btn_extend' and method 'onViewClicked'");
    target.btn_extend = Utils.castView(view, R.id.btn_extend, "field 'btn_extend'", ImageButton.class);
    viewBtnExtend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a plain View with no listener, so the activity can change it but clicks on it are
    // not routed anywhere.
    target.tv_extFun2 = Utils.findRequiredView(source, R.id.tv_extFun2, "field 'tv_extFun2'");
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "method 'onViewClicked'");
    viewTvHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaveUserIP, "method 'onViewClicked'");
    viewTvSaveUserIP = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAutoIP, "method 'onViewClicked'");
    viewTvAutoIP = view;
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
    PcPrentActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind throw instead
    // of clearing the fields twice.
    if (target == null)  {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.title = null;
    target.tv_print_num = null;
    target.imageview = null;
    target.textIp = null;
    target.textProt = null;
    target.et_copyNum = null;
    target.btn_print = null;
    target.btn_update = null;
    target.btn_extend = null;
    target.tv_extFun2 = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners, which
    // capture the activity, no longer keep it reachable from the views.
    viewBtnPrint.setOnClickListener(null);
    viewBtnPrint = null;
    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
    viewBtnExtend.setOnClickListener(null);
    viewBtnExtend = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewTvHome.setOnClickListener(null);
    viewTvHome = null;
    viewTvSaveUserIP.setOnClickListener(null);
    viewTvSaveUserIP = null;
    viewTvAutoIP.setOnClickListener(null);
    viewTvAutoIP = null;
  }
}
