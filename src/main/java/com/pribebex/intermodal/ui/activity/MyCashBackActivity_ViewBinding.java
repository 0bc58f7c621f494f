/*
 * Construction fills MyCashBackActivity's view fields from the given root view and keeps the back
 * view so its listener can be removed later. The single-argument constructor searches the window's
 * decor view, so the content view must be set before binding. unbind clears the fields and the
 * listener and works only once. A missing required id or a view of the wrong type makes the
 * constructor throw.
 */
package com.pribebex.intermodal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.pribebex.intermodal.R;

/**
 * Binds MyCashBackActivity's views by id and routes their clicks to onViewClicked.
 */
public class MyCashBackActivity_ViewBinding implements Unbinder {
  private MyCashBackActivity target;

  private View btnBackView;

  public MyCashBackActivity_ViewBinding(MyCashBackActivity target) {
    // The decor view is the root that all ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  public MyCashBackActivity_ViewBinding(final MyCashBackActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", LinearLayout.class);
    // Kept only so unbind can detach the click listener.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.SRLayout = Utils.findRequiredViewAsType(source, R.id.SR_layout, "field 'SRLayout'", SmartRefreshLayout.class);
    target.recyview = Utils.findRequiredViewAsType(source, R.id.recyview, "field 'recyview'", RecyclerView.class);
    // layout_no_data must be a TextView in this layout, or the cast throws while binding.
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyCashBackActivity target = this.target;
    // Nulling target below makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvMoney = null;
    target.SRLayout = null;
    target.recyview = null;
    target.layoutNoData = null;
    target.layoutBottom = null;

    // Removing the listener drops the views' reference to the activity, which the listener holds
    // through target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
