/*
 * Binds the twelve annotated views of a CommentGroupAdapter.ViewHolder from one top-level comment
 * row, including its nested reply RecyclerView and the like and comment button areas. unbind nulls
 * all twelve fields again.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.ui.view.NiceImageView;

public class CommentGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentGroupAdapter.ViewHolder target;

  @UiThread
  public CommentGroupAdapter$ViewHolder_ViewBinding(CommentGroupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts it to the given class. The
    // quoted field name appears in the exception it throws when the view is missing or has another
    // type.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", NiceImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvPublishNum = Utils.findRequiredViewAsType(source, R.id.tv_publish_num, "field 'tvPublishNum'", TextView.class);
    target.tvCommentMsg = Utils.findRequiredViewAsType(source, R.id.tv_comment_msg, "field 'tvCommentMsg'", TextView.class);
    // This nested RecyclerView is the one CommentGroupAdapter fills with a CommentChildAdapter.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgDz = Utils.findRequiredViewAsType(source, R.id.img_dz, "field 'imgDz'", ImageView.class);
    target.tvDzNum = Utils.findRequiredViewAsType(source, R.id.tv_dz_num, "field 'tvDzNum'", TextView.class);
    target.btnLayoutDz = Utils.findRequiredViewAsType(source, R.id.btn_layout_dz, "field 'btnLayoutDz'", LinearLayout.class);
    target.imgPl = Utils.findRequiredViewAsType(source, R.id.img_pl, "field 'imgPl'", ImageView.class);
    target.tvPlNum = Utils.findRequiredViewAsType(source, R.id.tv_pl_num, "field 'tvPlNum'", TextView.class);
    target.btnLayoutPl = Utils.findRequiredViewAsType(source, R.id.btn_layout_pl, "field 'btnLayoutPl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local and clearing the field first makes a repeated unbind throw
    // instead of nulling the fields twice.
    CommentGroupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, so the holder no longer holds references to the row's views.
    target.imgIcon = null;
    target.tvNickName = null;
    target.tvPublishNum = null;
    target.tvCommentMsg = null;
    target.recyclerView = null;
    target.tvTime = null;
    target.imgDz = null;
    target.tvDzNum = null;
    target.btnLayoutDz = null;
    target.imgPl = null;
    target.tvPlNum = null;
    target.btnLayoutPl = null;
  }
}
