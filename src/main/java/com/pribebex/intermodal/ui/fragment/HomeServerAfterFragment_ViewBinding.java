/*
 * Hands HomeServerAfterFragment its list, its no-data text and its refresh layout from the
 * inflated layout, and unbind returns those three fields to null.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.pribebex.intermodal.R;

/**
 * Binds HomeServerAfterFragment's views by id. unbind clears them and refuses a second call.
 */
public class HomeServerAfterFragment_ViewBinding implements Unbinder {
  private HomeServerAfterFragment target;

  public HomeServerAfterFragment_ViewBinding(HomeServerAfterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change shows up at bind time; the quoted string names the field in that message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeServerAfterFragment target = this.target;
    // The local copy gives the check and the clearing one and the same reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNoData = null;
    target.smartRefresh = null;
  }
}
