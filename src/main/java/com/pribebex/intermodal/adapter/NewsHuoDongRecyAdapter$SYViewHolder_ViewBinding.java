/*
 * Fills the seven view fields of a news-row holder by looking each up by id in the row's root
 * view, and clears them on unbind. Four lookups also cast the view to the field's type. The three
 * line views are fetched as plain View, so any view type fits them. unbind nulls every field and
 * throws if it is called twice.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.ui.view.NiceImageView;

public class NewsHuoDongRecyAdapter$SYViewHolder_ViewBinding implements Unbinder {
  private NewsHuoDongRecyAdapter.SYViewHolder target;

  public NewsHuoDongRecyAdapter$SYViewHolder_ViewBinding(NewsHuoDongRecyAdapter.SYViewHolder target,
      View source) {
    this.target = target;

    target.indicatorIcon = Utils.findRequiredViewAsType(source, R.id.indicator_icon, "field 'indicatorIcon'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", NiceImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // Plain lookup with no cast, matching the View type of the three line fields.
    target.Line1 = Utils.findRequiredView(source, R.id.line_1, "field 'Line1'");
    target.Line2 = Utils.findRequiredView(source, R.id.line_2, "field 'Line2'");
    target.Line3 = Utils.findRequiredView(source, R.id.line_3, "field 'Line3'");
  }

  @Override
  public void unbind() {
    NewsHuoDongRecyAdapter.SYViewHolder target = this.target;
    // A binding can be cleared only once. The target is read into a local and nulled before its
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorIcon = null;
    target.tvTime = null;
    target.imgIcon = null;
    target.tvMsg = null;
    target.Line1 = null;
    target.Line2 = null;
    target.Line3 = null;
  }
}
