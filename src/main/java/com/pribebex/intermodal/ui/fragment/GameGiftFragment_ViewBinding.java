/*
 * Connects the gift fragment's expandable list, refresh layout and no-data text to its fields, and
 * clears them again. Every lookup runs in the constructor. unbind nulls target before clearing the
 * fields, so a second call throws.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pribebex.intermodal.R;

public class GameGiftFragment_ViewBinding implements Unbinder {
  private GameGiftFragment target;

  public GameGiftFragment_ViewBinding(GameGiftFragment target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not an ExpandableListView; the
    // field name appears in the message.
    target.homeGiftList = Utils.findRequiredViewAsType(source, R.id.home_gift_list, "field 'homeGiftList'", ExpandableListView.class);
    target.sfLayout = Utils.findRequiredViewAsType(source, R.id.sf_layout, "field 'sfLayout'", SmartRefreshLayout.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    GameGiftFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeGiftList = null;
    target.sfLayout = null;
    target.layoutNoData = null;
  }
}
