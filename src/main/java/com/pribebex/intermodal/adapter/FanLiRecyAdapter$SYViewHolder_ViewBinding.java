/*
 * Wires FanLiRecyAdapter.SYViewHolder's tvZi field to the tv_zi view in an item_game_fanli row,
 * and clears it on unbind.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

public class FanLiRecyAdapter$SYViewHolder_ViewBinding implements Unbinder {
  private FanLiRecyAdapter.SYViewHolder target;

  @UiThread
  public FanLiRecyAdapter$SYViewHolder_ViewBinding(FanLiRecyAdapter.SYViewHolder target,
      View source) {
    this.target = target;

    target.tvZi = Utils.findRequiredViewAsType(source, R.id.tv_zi, "field 'tvZi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FanLiRecyAdapter.SYViewHolder target = this.target;
    // Because target is nulled after the first unbind, a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvZi = null;
  }
}
