/*
 * Looks up the full-screen player view by id under a root view, which is the window's decor view
 * by default, and stores it in the activity; unbind nulls that field and throws if called twice.
 * The view has no click listener, so no other view is held here.
 */
package com.pribebex.intermodal.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pribebex.intermodal.R;

public class VideoFullScreenActivity_ViewBinding implements Unbinder {
  private VideoFullScreenActivity target;

  public VideoFullScreenActivity_ViewBinding(VideoFullScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoFullScreenActivity_ViewBinding(VideoFullScreenActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_fullscreen_view, "field 'videoView'", TXCloudVideoView.class);
  }

  @Override
  public void unbind() {
    VideoFullScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
  }
}
