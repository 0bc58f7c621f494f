/*
 * Binds a shuViewHolder. The superclass constructor first fills the shared play and video views,
 * then this class adds imgShu; unbind undoes both.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.ui.view.NiceImageView;

public class GameDetPicRecyAdapter$shuViewHolder_ViewBinding extends GameDetPicRecyAdapter$ScreenshotHolder_ViewBinding {
  /**
   * Kept separate from the superclass's own target field and typed as the subclass, so imgShu can
   * be reached.
   */
  private GameDetPicRecyAdapter.shuViewHolder target;

  public GameDetPicRecyAdapter$shuViewHolder_ViewBinding(GameDetPicRecyAdapter.shuViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.imgShu = Utils.findRequiredViewAsType(source, R.id.img_shu, "field 'imgShu'", NiceImageView.class);
  }

  @Override
  public void unbind() {
    GameDetPicRecyAdapter.shuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgShu = null;

    // The subclass field is cleared first, then super.unbind clears the shared views and the
    // superclass's target.
    super.unbind();
  }
}
