/*
 * Binds UpdateDialog's close image, ok button and message text from the source view. The close and
 * ok views forward taps to target.onViewClicked through debouncing listeners, passing the view so
 * the dialog can switch on its id. The message view is looked up after the click wiring and has no
 * listener. unbind nulls the three dialog fields, detaches both listeners and refuses a second
 * call.
 */
package com.pribebex.intermodal.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

/**
 * Binds UpdateDialog's views by id and routes their clicks to onViewClicked.
 */
public class UpdateDialog_ViewBinding implements Unbinder {
  private UpdateDialog target;

  private View btnCloseView;
  private View btnOkView;

  public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if btn_close is missing; castView then requires an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", ImageView.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 lets a single handler distinguish close from ok.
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
    // Plain lookup with no listener, so unbind only nulls this field and keeps no extra view
    // reference for it.
    target.tvUpdataMsg = Utils.findRequiredViewAsType(source, R.id.tv_updata_msg, "field 'tvUpdataMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // A second unbind throws instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnClose = null;
    target.btnOk = null;
    target.tvUpdataMsg = null;

    // Both listeners are removed so the views stop referencing the dialog.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
