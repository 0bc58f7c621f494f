/*
 * Binds the play button, video view and video container of a
 * GameDetPicRecyAdapter.ScreenshotHolder by id, and clears them on unbind. The shu and heng holder
 * bindings extend this class and rely on it for these three shared views.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pribebex.intermodal.R;

public class GameDetPicRecyAdapter$ScreenshotHolder_ViewBinding implements Unbinder {
  private GameDetPicRecyAdapter.ScreenshotHolder target;

  public GameDetPicRecyAdapter$ScreenshotHolder_ViewBinding(
      GameDetPicRecyAdapter.ScreenshotHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the layout or the view has
    // another type.
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_btn_vedio_play, "field 'imgPlay'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_game_view, "field 'videoView'", TXCloudVideoView.class);
    target.rlVideoView = Utils.findRequiredViewAsType(source, R.id.rl_game_vedio, "field 'rlVideoView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GameDetPicRecyAdapter.ScreenshotHolder target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlay = null;
    target.videoView = null;
    target.rlVideoView = null;
  }
}
