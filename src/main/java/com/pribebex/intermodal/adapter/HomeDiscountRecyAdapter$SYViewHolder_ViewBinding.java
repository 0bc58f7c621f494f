/*
 * Connects the views of one home discount card to HomeDiscountRecyAdapter.SYViewHolder and
 * releases them again. The constructor takes the name, type, icon and inner RecyclerView from the
 * card, and unbind sets the same four fields back to null.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.ui.view.NiceImageView;

public class HomeDiscountRecyAdapter$SYViewHolder_ViewBinding implements Unbinder {
  private HomeDiscountRecyAdapter.SYViewHolder target;

  public HomeDiscountRecyAdapter$SYViewHolder_ViewBinding(HomeDiscountRecyAdapter.SYViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, with the quoted field name
    // in the message.
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'tvGameType'", TextView.class);
    target.imgGameIcon = Utils.findRequiredViewAsType(source, R.id.img_game_icon, "field 'imgGameIcon'", NiceImageView.class);
    target.recyDisInfo = Utils.findRequiredViewAsType(source, R.id.recy_dis_info, "field 'recyDisInfo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeDiscountRecyAdapter.SYViewHolder target = this.target;
    // Only the first unbind clears anything; later calls throw because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGameName = null;
    target.tvGameType = null;
    target.imgGameIcon = null;
    target.recyDisInfo = null;
  }
}
