/*
 * Binds two views of HomeVideoTJFragment: the field recyclerView is filled from the view with id
 * recyclerview, and layoutNoData from layout_no_data.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

/**
 * Binds HomeVideoTJFragment's views by id. unbind clears them and refuses a second call.
 */
public class HomeVideoTJFragment_ViewBinding implements Unbinder {
  private HomeVideoTJFragment target;

  public HomeVideoTJFragment_ViewBinding(HomeVideoTJFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeVideoTJFragment target = this.target;
    // Only the first call gets past this check, since this.target is set to null right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutNoData = null;
  }
}
