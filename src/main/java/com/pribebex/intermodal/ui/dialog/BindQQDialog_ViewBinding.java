/*
 * Connects BindQQDialog to its layout. The constructor finds the QQ input and the cancel, ok and
 * close views in the source view and assigns them to the dialog's fields. Each of the three
 * clickable views gets a debouncing listener that passes the tapped view to target.onViewClicked,
 * and that method tells them apart by id. The clickable views are also kept in fields here so
 * unbind can detach their listeners. unbind works once: it clears target first, and a second call
 * throws.
 */
package com.pribebex.intermodal.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

/**
 * Binds BindQQDialog's views by id and routes their clicks to onViewClicked.
 */
public class BindQQDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private BindQQDialog target;

  private View btnCancelView;
  private View btnOkView;
  private View btnCloseView;

  public BindQQDialog_ViewBinding(final BindQQDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from source or the view has another type, naming the field in
    // the message.
    target.edtQq = Utils.findRequiredViewAsType(source, R.id.edt_qq, "field 'edtQq'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    // castView checks the type for the dialog's field, while the untyped view is kept in
    // btnCancelView so unbind can reach it after the dialog's field is nulled.
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // The debouncing listener drops a repeated tap that arrives before the previous click has been
    // handled, so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindQQDialog target = this.target;
    // A second unbind fails loudly instead of calling methods on views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtQq = null;
    target.btnCancel = null;
    target.btnOk = null;
    target.btnClose = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reach the dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
