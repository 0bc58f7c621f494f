/*
 * Wires a CommentChildAdapter.ViewHolder's tvCommentMsg field to the tv_comment_msg view in the
 * item layout, and clears that field again on unbind.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

public class CommentChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentChildAdapter.ViewHolder target;

  @UiThread
  public CommentChildAdapter$ViewHolder_ViewBinding(CommentChildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCommentMsg = Utils.findRequiredViewAsType(source, R.id.tv_comment_msg, "field 'tvCommentMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentChildAdapter.ViewHolder target = this.target;
    // The target is nulled after the first unbind, so a second call throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentMsg = null;
  }
}
