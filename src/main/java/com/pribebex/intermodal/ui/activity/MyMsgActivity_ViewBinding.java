/*
 * Fills MyMsgActivity's back button, list, refresh layout and no-data view from one root view. The
 * back view is kept so unbind can remove its debounced listener. The single-argument constructor
 * searches the window's decor view, which needs the content view already set. unbind clears
 * everything once and throws if called again.
 */
package com.pribebex.intermodal.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.pribebex.intermodal.R;

/**
 * Binds MyMsgActivity's views by id and routes their clicks to onViewClicked.
 */
public class MyMsgActivity_ViewBinding implements Unbinder {
  private MyMsgActivity target;

  private View btnBackView;

  public MyMsgActivity_ViewBinding(MyMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyMsgActivity_ViewBinding(final MyMsgActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    // btn_back must be a RelativeLayout in this layout, or the cast throws while binding.
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, since back is the only clickable view bound here.
        target.onViewClicked();
      }
    });
    target.recyview = Utils.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
    target.SRLayout = Utils.findRequiredViewAsType(source, R.id.SR_layout, "field 'SRLayout'", SmartRefreshLayout.class);
    // layout_no_data is expected to be a TextView here.
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    MyMsgActivity target = this.target;
    // Nulling target below makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.recyview = null;
    target.SRLayout = null;
    target.layoutNoData = null;

    // Clearing the listener lets the view stop referencing the activity, which the listener holds.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
