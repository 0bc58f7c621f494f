/*
 * Connects GameClassFragment's five view fields to the views in its layout, found by id under the
 * given root and cast to their declared types; ButterKnife.bind in the fragment creates it. unbind
 * sets those fields to null and works only once.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pribebex.intermodal.R;

public class GameClassFragment_ViewBinding implements Unbinder {
  private GameClassFragment target;

  @UiThread
  public GameClassFragment_ViewBinding(GameClassFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.rcSecondType = Utils.findRequiredViewAsType(source, R.id.rc_second_type, "field 'rcSecondType'", RecyclerView.class);
    target.recyclerviewTab = Utils.findRequiredViewAsType(source, R.id.recyclerview_tab, "field 'recyclerviewTab'", RecyclerView.class);
    target.recyclerviewGame = Utils.findRequiredViewAsType(source, R.id.recyclerview_game, "field 'recyclerviewGame'", RecyclerView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", TextView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameClassFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcSecondType = null;
    target.recyclerviewTab = null;
    target.recyclerviewGame = null;
    target.layoutNoData = null;
    target.smartRefresh = null;
  }
}
