/*
 * Wires HomeVideoDZFragment's list, its no-data LinearLayout and its refresh layout to views in
 * the inflated layout, and unbind nulls all three.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.pribebex.intermodal.R;

/**
 * Binds HomeVideoDZFragment's views by id. unbind clears them and refuses a second call.
 */
public class HomeVideoDZFragment_ViewBinding implements Unbinder {
  private HomeVideoDZFragment target;

  public HomeVideoDZFragment_ViewBinding(HomeVideoDZFragment target, View source) {
    this.target = target;

    // The no-data view is bound as a LinearLayout, so the layout must declare that id with that
    // type or the lookup throws.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeVideoDZFragment target = this.target;
    // target is copied to a local and then cleared, so this check lets unbind run once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.layoutNoData = null;
    target.smartRefresh = null;
  }
}
