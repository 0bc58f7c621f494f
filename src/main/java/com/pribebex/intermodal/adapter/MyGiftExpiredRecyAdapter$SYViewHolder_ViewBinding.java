/*
 * Wires the four views of one expired-gift row into a holder's fields, then clears them again. The
 * constructor looks up each view by id in the row's root view and casts it to the field's type.
 * unbind nulls the same fields.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.ui.view.NiceImageView;

public class MyGiftExpiredRecyAdapter$SYViewHolder_ViewBinding implements Unbinder {
  private MyGiftExpiredRecyAdapter.SYViewHolder target;

  public MyGiftExpiredRecyAdapter$SYViewHolder_ViewBinding(MyGiftExpiredRecyAdapter.SYViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if source has no view with that id, Utils throws and names the
    // field in the message.
    target.btnDelate = Utils.findRequiredViewAsType(source, R.id.btn_delate, "field 'btnDelate'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", NiceImageView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.tvGiftTime = Utils.findRequiredViewAsType(source, R.id.tv_gift_time, "field 'tvGiftTime'", TextView.class);
  }

  @Override
  public void unbind() {
    MyGiftExpiredRecyAdapter.SYViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind fails here at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDelate = null;
    target.imgIcon = null;
    target.tvGiftName = null;
    target.tvGiftTime = null;
  }
}
