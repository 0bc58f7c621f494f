/*
 * Connects each view field of a VideoTJAdapter.VideoViewHolder to the matching view in an inflated
 * video list item, and later clears those fields. ButterKnife.bind in the holder's constructor
 * creates this binder, and its constructor resolves every field at once. unbind then drops those
 * references and the binder's own link to the holder. The holder reference is the only state the
 * binder keeps, and unbind can run just once per binder.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.easybarrage.BarrageView;
import com.pribebex.intermodal.ui.view.NiceImageView;

public class VideoTJAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. It is set in the constructor and nulled by unbind, which
   * treats the null as proof that unbind already ran.
   */
  private VideoTJAdapter.VideoViewHolder target;

  /**
   * Must run on the UI thread because it reads the view tree. Each lookup searches source by id
   * and throws at once if the view is absent or has another type, so a layout missing any of these
   * ids breaks holder creation instead of leaving a null field. The quoted field name only feeds
   * that error message.
   */
  @UiThread
  public VideoTJAdapter$VideoViewHolder_ViewBinding(VideoTJAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", ImageView.class);
    target.danmuView = Utils.findRequiredViewAsType(source, R.id.danmuView, "field 'danmuView'", BarrageView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", NiceImageView.class);
    target.btnDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'btnDown'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tvType1'", TextView.class);
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tvType2'", TextView.class);
    // viewLine is declared as a plain View, so it uses the untyped lookup with no cast check.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.lable1 = Utils.findRequiredViewAsType(source, R.id.lable_1, "field 'lable1'", TextView.class);
    target.lable2 = Utils.findRequiredViewAsType(source, R.id.lable_2, "field 'lable2'", TextView.class);
    target.lable3 = Utils.findRequiredViewAsType(source, R.id.lable_3, "field 'lable3'", TextView.class);
    target.layoutGameItem = Utils.findRequiredViewAsType(source, R.id.layout_game_item, "field 'layoutGameItem'", LinearLayout.class);
    target.imgDz = Utils.findRequiredViewAsType(source, R.id.img_dz, "field 'imgDz'", ImageView.class);
    target.btnDz = Utils.findRequiredViewAsType(source, R.id.btn_dz, "field 'btnDz'", LinearLayout.class);
    target.btnPl = Utils.findRequiredViewAsType(source, R.id.btn_pl, "field 'btnPl'", LinearLayout.class);
    target.btnFx = Utils.findRequiredViewAsType(source, R.id.btn_fx, "field 'btnFx'", LinearLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.tvPlNum = Utils.findRequiredViewAsType(source, R.id.tv_pl_num, "field 'tvPlNum'", TextView.class);
    target.tvDZNum = Utils.findRequiredViewAsType(source, R.id.tv_dz_num, "field 'tvDZNum'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.imgLoding = Utils.findRequiredViewAsType(source, R.id.img_loding, "field 'imgLoding'", ImageView.class);
    target.layoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'layoutVideo'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
  }

  /**
   * Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoTJAdapter.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's reference is cleared before the fields, so a repeated call hits the null check
    // and throws instead of doing nothing.
    this.target = null;

    // Nulling each field lets the item views be collected even while the holder object is still
    // referenced elsewhere.
    target.imgCover = null;
    target.btnStart = null;
    target.danmuView = null;
    target.imgIcon = null;
    target.btnDown = null;
    target.tvName = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.viewLine = null;
    target.tvServer = null;
    target.tvTime = null;
    target.lable1 = null;
    target.lable2 = null;
    target.lable3 = null;
    target.layoutGameItem = null;
    target.imgDz = null;
    target.btnDz = null;
    target.btnPl = null;
    target.btnFx = null;
    target.rootView = null;
    target.tvPlNum = null;
    target.tvDZNum = null;
    target.tvError = null;
    target.imgLoding = null;
    target.layoutVideo = null;
    target.videoView = null;
  }
}
