/*
 * Binds ReceiveGiftsDialog's code text view and its three buttons from the source view. All three
 * buttons share the same forwarding pattern: a debouncing listener passes the tapped view to
 * target.onViewClicked, which must tell them apart by id. The untyped button views are kept here
 * so that unbind, after nulling the dialog's fields, can still detach their listeners. unbind runs
 * once, and a later call throws.
 */
package com.pribebex.intermodal.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

/**
 * Binds ReceiveGiftsDialog's views by id and routes their clicks to onViewClicked.
 */
public class ReceiveGiftsDialog_ViewBinding implements Unbinder {
  private ReceiveGiftsDialog target;

  /**
   * Named after the layout id R.id.btn_colse used below, and the dialog's field has the same
   * spelling.
   */
  private View btnColseView;
  private View btnCopyView;
  private View btnMyGiftView;

  public ReceiveGiftsDialog_ViewBinding(final ReceiveGiftsDialog target, View source) {
    this.target = target;

    View view;
    // Throws with the field name in its message if tv_jihuoma is absent or is not a TextView.
    target.tvJihuoma = Utils.findRequiredViewAsType(source, R.id.tv_jihuoma, "field 'tvJihuoma'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_colse, "field 'btnColse' and method 'onViewClicked'");
    target.btnColse = Utils.castView(view, R.id.btn_colse, "field 'btnColse'", TextView.class);
    btnColseView = view;
    // Debounced, so a fast double tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed through rather than a fixed action, so the dialog's one handler
        // covers close, copy and my-gift.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "field 'btnCopy' and method 'onViewClicked'");
    target.btnCopy = Utils.castView(view, R.id.btn_copy, "field 'btnCopy'", TextView.class);
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_gift, "field 'btnMyGift' and method 'onViewClicked'");
    target.btnMyGift = Utils.castView(view, R.id.btn_my_gift, "field 'btnMyGift'", TextView.class);
    btnMyGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReceiveGiftsDialog target = this.target;
    // Guard against a second unbind; target is cleared before the fields so the guard holds even
    // if a later step throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJihuoma = null;
    target.btnColse = null;
    target.btnCopy = null;
    target.btnMyGift = null;

    // Each listener is removed and its view reference dropped, so nothing here keeps the dialog
    // reachable.
    btnColseView.setOnClickListener(null);
    btnColseView = null;
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
    btnMyGiftView.setOnClickListener(null);
    btnMyGiftView = null;
  }
}
