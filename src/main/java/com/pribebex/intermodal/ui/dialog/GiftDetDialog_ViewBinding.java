/*
 * Finds GiftDetDialog's three text views and its close view in the source view and stores them in
 * the dialog's fields. Only the close view is clickable. Its debouncing listener calls the
 * no-argument onViewClicked, because there is no other view to tell apart. unbind clears the four
 * fields and the close listener, and throws on a second call.
 */
package com.pribebex.intermodal.ui.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

/**
 * Binds GiftDetDialog's views by id and routes their clicks to onViewClicked.
 */
public class GiftDetDialog_ViewBinding implements Unbinder {
  private GiftDetDialog target;

  /**
   * Kept only so unbind can remove the close listener after the dialog's field is nulled.
   */
  private View btnCloseView;

  public GiftDetDialog_ViewBinding(final GiftDetDialog target, View source) {
    this.target = target;

    View view;
    target.tvShuming = Utils.findRequiredViewAsType(source, R.id.tv_shuming, "field 'tvShuming'", TextView.class);
    target.tvNeirong = Utils.findRequiredViewAsType(source, R.id.tv_neirong, "field 'tvNeirong'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btnClose' and method 'onViewClicked'");
    // The close control is a RelativeLayout, so the dialog's btnClose field must have that type or
    // castView throws.
    target.btnClose = Utils.castView(view, R.id.btn_close, "field 'btnClose'", RelativeLayout.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GiftDetDialog target = this.target;
    // target doubles as the bound flag; a second unbind throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShuming = null;
    target.tvNeirong = null;
    target.tvTime = null;
    target.btnClose = null;

    // Clearing the listener breaks the link from the view back to the dialog held by the anonymous
    // class.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
