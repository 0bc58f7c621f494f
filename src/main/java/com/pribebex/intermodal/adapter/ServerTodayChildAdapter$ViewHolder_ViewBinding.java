/*
 * Connects the five view fields of a ServerTodayChildAdapter.ViewHolder to views found by id under
 * a source view, and clears them on unbind(). Every lookup must find a view of the expected type.
 * Otherwise it fails with a message naming the field. Unbinding twice throws because target is
 * already null.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.ui.view.NiceImageView;

public class ServerTodayChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); that is how a repeated unbind is detected.
   */
  private ServerTodayChildAdapter.ViewHolder target;

  @UiThread
  public ServerTodayChildAdapter$ViewHolder_ViewBinding(ServerTodayChildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup checks presence and type, so no field is left null after the
    // constructor returns.
    target.imgGameIcon = Utils.findRequiredViewAsType(source, R.id.img_game_icon, "field 'imgGameIcon'", NiceImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_type, "field 'tvGameType'", TextView.class);
    target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'tvServerName'", TextView.class);
    target.tvReserve = Utils.findRequiredViewAsType(source, R.id.tv_reserve, "field 'tvReserve'", TextView.class);
  }

  @Override
  public void unbind() {
    ServerTodayChildAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops referencing the holder.
    this.target = null;

    target.imgGameIcon = null;
    target.tvGameName = null;
    target.tvGameType = null;
    target.tvServerName = null;
    target.tvReserve = null;
  }
}
