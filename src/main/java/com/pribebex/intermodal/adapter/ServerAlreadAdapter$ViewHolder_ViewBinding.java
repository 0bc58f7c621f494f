/*
 * Connects the eight view fields of a ServerAlreadAdapter.ViewHolder to views looked up by id
 * under a source view, and clears them again. The constructor fills every field, so the holder is
 * usable only after this runs, and unbind() releases the views. Each lookup checks both presence
 * and type. A missing or mismatched view fails with a message naming the field.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.ui.view.NiceImageView;

public class ServerAlreadAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind() sets it to null, so null here means the bindings are
   * cleared.
   */
  private ServerAlreadAdapter.ViewHolder target;

  @UiThread
  public ServerAlreadAdapter$ViewHolder_ViewBinding(ServerAlreadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup checks the id exists under source and casts to the given class, so the field is
    // never left null after construction.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", NiceImageView.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btnDown'", TextView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'tvServerName'", TextView.class);
    target.lable1 = Utils.findRequiredViewAsType(source, R.id.lable_1, "field 'lable1'", TextView.class);
    target.lable2 = Utils.findRequiredViewAsType(source, R.id.lable_2, "field 'lable2'", TextView.class);
    target.lable3 = Utils.findRequiredViewAsType(source, R.id.lable_3, "field 'lable3'", TextView.class);
  }

  @Override
  public void unbind() {
    ServerAlreadAdapter.ViewHolder target = this.target;
    // unbind() works only once per binding; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this object no longer keeps the holder reachable.
    this.target = null;

    target.imgIcon = null;
    target.btnDown = null;
    target.tvGameName = null;
    target.tvTime = null;
    target.tvServerName = null;
    target.lable1 = null;
    target.lable2 = null;
    target.lable3 = null;
  }
}
