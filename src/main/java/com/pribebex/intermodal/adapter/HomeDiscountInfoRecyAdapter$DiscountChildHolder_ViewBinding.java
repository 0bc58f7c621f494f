/*
 * Connects the views of one discount row to HomeDiscountInfoRecyAdapter.DiscountChildHolder and
 * releases them again. The constructor fills viewLine, tvDisValue and tvDisTitle from the row, and
 * unbind sets them to null and throws if it is called a second time.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

public class HomeDiscountInfoRecyAdapter$DiscountChildHolder_ViewBinding implements Unbinder {
  private HomeDiscountInfoRecyAdapter.DiscountChildHolder target;

  public HomeDiscountInfoRecyAdapter$DiscountChildHolder_ViewBinding(
      HomeDiscountInfoRecyAdapter.DiscountChildHolder target, View source) {
    this.target = target;

    // viewLine is looked up as a plain View with no type check, unlike the two text views below
    // it.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvDisValue = Utils.findRequiredViewAsType(source, R.id.tv_dis_value, "field 'tvDisValue'", TextView.class);
    target.tvDisTitle = Utils.findRequiredViewAsType(source, R.id.tv_dis_title, "field 'tvDisTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeDiscountInfoRecyAdapter.DiscountChildHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLine = null;
    target.tvDisValue = null;
    target.tvDisTitle = null;
  }
}
