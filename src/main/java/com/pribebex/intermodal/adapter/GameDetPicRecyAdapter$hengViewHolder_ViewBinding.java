/*
 * Binds a hengViewHolder. The superclass constructor first fills the shared play and video views,
 * then this class adds imgHeng; unbind undoes both.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;

import butterknife.internal.Utils;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.ui.view.NiceImageView;

public class GameDetPicRecyAdapter$hengViewHolder_ViewBinding extends GameDetPicRecyAdapter$ScreenshotHolder_ViewBinding {
  /**
   * Kept separate from the superclass's own target field and typed as the subclass, so imgHeng can
   * be reached.
   */
  private GameDetPicRecyAdapter.hengViewHolder target;

  public GameDetPicRecyAdapter$hengViewHolder_ViewBinding(GameDetPicRecyAdapter.hengViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.imgHeng = Utils.findRequiredViewAsType(source, R.id.img_heng, "field 'imgHeng'", NiceImageView.class);
  }

  @Override
  public void unbind() {
    GameDetPicRecyAdapter.hengViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeng = null;

    // The subclass field is cleared first, then super.unbind clears the shared views and the
    // superclass's target.
    super.unbind();
  }
}
