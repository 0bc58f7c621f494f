/*
 * Sets HomeServerTodayFragment's list, refresh layout and no-data text from views in the inflated
 * layout, and unbind returns all three to null.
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
 * Binds HomeServerTodayFragment's views by id. unbind clears them and refuses a second call.
 */
public class HomeServerTodayFragment_ViewBinding implements Unbinder {
  private HomeServerTodayFragment target;

  public HomeServerTodayFragment_ViewBinding(HomeServerTodayFragment target, View source) {
    this.target = target;

    // Each lookup stands alone; if one throws, the constructor stops and the fields set before it
    // keep their values.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeServerTodayFragment target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it
    // before the fragment's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.tvNoData = null;
  }
}
