/*
 * Binds the eight views of a server row to a ServerAfterAdapter holder: the icon, remind button,
 * game name, time, server name and three labels. Each view is looked up by id in the row's root
 * view and cast to its field's type. unbind clears the same fields and releases the holder. It
 * throws if the binding was already cleared.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.ui.view.NiceImageView;

public class ServerAfterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServerAfterAdapter.ViewHolder target;

  public ServerAfterAdapter$ViewHolder_ViewBinding(ServerAfterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookups: a missing id makes Utils throw, naming the field in the message.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", NiceImageView.class);
    target.btnRemind = Utils.findRequiredViewAsType(source, R.id.btn_remind, "field 'btnRemind'", TextView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvServerName = Utils.findRequiredViewAsType(source, R.id.tv_server_name, "field 'tvServerName'", TextView.class);
    // The three label fields are bound here in the same order the adapter fills them with tag
    // names.
    target.lable1 = Utils.findRequiredViewAsType(source, R.id.lable_1, "field 'lable1'", TextView.class);
    target.lable2 = Utils.findRequiredViewAsType(source, R.id.lable_2, "field 'lable2'", TextView.class);
    target.lable3 = Utils.findRequiredViewAsType(source, R.id.lable_3, "field 'lable3'", TextView.class);
  }

  @Override
  public void unbind() {
    ServerAfterAdapter.ViewHolder target = this.target;
    // target is read into a local and nulled first, so any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.btnRemind = null;
    target.tvGameName = null;
    target.tvTime = null;
    target.tvServerName = null;
    target.lable1 = null;
    target.lable2 = null;
    target.lable3 = null;
  }
}
