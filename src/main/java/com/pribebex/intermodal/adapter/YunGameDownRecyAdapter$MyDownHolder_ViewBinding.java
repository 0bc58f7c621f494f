/*
 * Binds the six view fields of the download-list row holder to views found by id in a row view,
 * and clears them again on unbind. The constructor looks up each view by its id and casts it to
 * the field's type. unbind nulls the stored holder and then each of those fields. A binding can be
 * unbound only once; a second call throws.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.ui.view.NiceImageView;

public class YunGameDownRecyAdapter$MyDownHolder_ViewBinding implements Unbinder {
  private YunGameDownRecyAdapter.MyDownHolder target;

  public YunGameDownRecyAdapter$MyDownHolder_ViewBinding(YunGameDownRecyAdapter.MyDownHolder target,
      View source) {
    // The holder is kept so that unbind can later clear the same object's fields.
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class fails here, and the
    // quoted field name is put in the error message.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", NiceImageView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btnSelect'", RelativeLayout.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvGameMsg = Utils.findRequiredViewAsType(source, R.id.tv_game_msg, "field 'tvGameMsg'", TextView.class);
    target.llBtnLauncherYunGame = Utils.findRequiredViewAsType(source, R.id.ll_btn_launcher_yungame, "field 'llBtnLauncherYunGame'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YunGameDownRecyAdapter.MyDownHolder target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call reaches the guard
    // above.
    this.target = null;

    target.imgIcon = null;
    target.imgSelect = null;
    target.btnSelect = null;
    target.tvGameName = null;
    target.tvGameMsg = null;
    target.llBtnLauncherYunGame = null;
  }
}
