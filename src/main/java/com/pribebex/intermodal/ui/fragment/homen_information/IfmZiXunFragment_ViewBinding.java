/*
 * Fills IfmZiXunFragment's list, no-data text and refresh layout fields from the views under the
 * given root when it is constructed, and nulls all three on unbind. The fragment is referenced
 * only between those two calls, and unbind is meant to be called once after construction.
 */
package com.pribebex.intermodal.ui.fragment.homen_information;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.pribebex.intermodal.R;

/**
 * Binds IfmZiXunFragment's views by id. unbind clears them and refuses a second call.
 */
public class IfmZiXunFragment_ViewBinding implements Unbinder {
  private IfmZiXunFragment target;

  public IfmZiXunFragment_ViewBinding(IfmZiXunFragment target, View source) {
    this.target = target;

    // Each lookup fails at once when the id is missing or the view has the wrong type, so a layout
    // lacking any of the three views breaks here and not on first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    IfmZiXunFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding forgets the fragment before nulling its fields, so once unbind returns it no
    // longer references the fragment.
    this.target = null;

    target.recyclerView = null;
    target.layoutNoData = null;
    target.smartRefresh = null;
  }
}
