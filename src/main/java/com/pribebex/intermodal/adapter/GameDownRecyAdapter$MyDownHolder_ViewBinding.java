/*
 * Connects the row views of a downloaded-game list item to the fields of
 * GameDownRecyAdapter.MyDownHolder and later releases them. The constructor looks up each view by
 * id in the inflated row and stores it on the holder. unbind clears those same fields and works
 * only once per binding.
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

public class GameDownRecyAdapter$MyDownHolder_ViewBinding implements Unbinder {
  private GameDownRecyAdapter.MyDownHolder target;

  /**
   * Each lookup throws, naming the field in its message, if the row has no view with that id or
   * the view is of another type, so the layout and the holder must stay in step.
   */
  public GameDownRecyAdapter$MyDownHolder_ViewBinding(GameDownRecyAdapter.MyDownHolder target,
      View source) {
    this.target = target;

    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", NiceImageView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'imgSelect'", ImageView.class);
    target.btnSelect = Utils.findRequiredViewAsType(source, R.id.btn_select, "field 'btnSelect'", RelativeLayout.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvGameMsg = Utils.findRequiredViewAsType(source, R.id.tv_game_msg, "field 'tvGameMsg'", TextView.class);
    target.llBtnLauncherYunGame = Utils.findRequiredViewAsType(source, R.id.ll_btn_launcher_yungame, "field 'llBtnLauncherYunGame'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GameDownRecyAdapter.MyDownHolder target = this.target;
    // A second unbind is rejected here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.imgSelect = null;
    target.btnSelect = null;
    target.tvGameName = null;
    target.tvGameMsg = null;
    target.llBtnLauncherYunGame = null;
  }
}
