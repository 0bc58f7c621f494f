/*
 * Fills the four view fields of a GameDetOpenRecyAdapter.SYViewHolder from an item view by id, and
 * clears them on unbind.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.ui.view.NiceImageView;

public class GameDetOpenRecyAdapter$SYViewHolder_ViewBinding implements Unbinder {
  private GameDetOpenRecyAdapter.SYViewHolder target;

  public GameDetOpenRecyAdapter$SYViewHolder_ViewBinding(GameDetOpenRecyAdapter.SYViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, with the field named in the
    // message.
    target.imgDian = Utils.findRequiredViewAsType(source, R.id.img_dian, "field 'imgDian'", NiceImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", TextView.class);
    target.tvReserve = Utils.findRequiredViewAsType(source, R.id.tv_reserve, "field 'tvReserve'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDetOpenRecyAdapter.SYViewHolder target = this.target;
    // target is nulled before the fields are cleared, so calling unbind a second time throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDian = null;
    target.tvTime = null;
    target.tvServer = null;
    target.tvReserve = null;
  }
}
