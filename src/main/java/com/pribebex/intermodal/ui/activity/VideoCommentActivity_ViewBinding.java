/*
 * Binds the comment screen's views from a root view into the activity's fields and wires three
 * clickable views to its onViewClicked method; unbind undoes both steps. Every lookup is required,
 * so construction fails when the layout lacks any of the ids. Views that carry listeners are also
 * held in this object's own fields, so unbind can detach their listeners after the activity's
 * fields have been nulled.
 */
package com.pribebex.intermodal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pribebex.intermodal.R;

public class VideoCommentActivity_ViewBinding implements Unbinder {
  private VideoCommentActivity target;

  /**
   * Held only so unbind can remove the click listener, because the activity's field for the same
   * view is cleared before the listeners are detached.
   */
  private View viewBtnColse;

  private View viewBtnComment;

  private View viewLayoutOther;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public VideoCommentActivity_ViewBinding(VideoCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoCommentActivity_ViewBinding(final VideoCommentActivity target, View source) {
    this.target = target;

    target.tvCommentSize = Utils.findRequiredViewAsType(source, R.id.tv_comment_size, "field 'tvCommentSize'", TextView.class);
    // The message names both the field and the method, so a missing view reports everything that
    // depends on it.
    View view = Utils.findRequiredView(source, R.id.btn_colse, "field 'btnColse' and method 'onViewClicked'");
    target.btnColse = Utils.castView(view, R.id.btn_colse, "field 'btnColse'", ImageView.class);
    viewBtnColse = view;
    // All three listeners call the same onViewClicked, which must tell the views apart by their
    // id; the debouncing base drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onViewClicked'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", RelativeLayout.class);
    viewBtnComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_other, "field 'layoutOther' and method 'onViewClicked'");
    target.layoutOther = Utils.castView(view, R.id.layout_other, "field 'layoutOther'", RelativeLayout.class);
    viewLayoutOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoCommentActivity target = this.target;
    // A second unbind throws instead of doing nothing, so each binding must be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentSize = null;
    target.btnColse = null;
    target.btnComment = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.layoutOther = null;
    target.layoutNoData = null;

    viewBtnColse.setOnClickListener(null);
    viewBtnColse = null;
    viewBtnComment.setOnClickListener(null);
    viewBtnComment = null;
    viewLayoutOther.setOnClickListener(null);
    viewLayoutOther = null;
  }
}
