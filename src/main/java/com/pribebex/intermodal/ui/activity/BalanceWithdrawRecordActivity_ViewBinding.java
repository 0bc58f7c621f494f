/*
 * Looks up the withdraw-record screen's views under a root view and writes them into the
 * activity's fields. Only the back button gets a listener, which forwards to onViewClicked. unbind
 * later clears those fields and that listener, and it may run only once.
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
 * Binds BalanceWithdrawRecordActivity's views by id and routes their clicks to onViewClicked.
 */
public class BalanceWithdrawRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind nulls it, and that null is how a repeated unbind is detected.
   */
  private BalanceWithdrawRecordActivity target;

  /**
   * Kept only so unbind can remove the listener, which captures target, from the back button.
   */
  private View btnBackView;

  public BalanceWithdrawRecordActivity_ViewBinding(BalanceWithdrawRecordActivity target) {
    // Searches from the window's decor view, so the ids must already be inflated: call after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BalanceWithdrawRecordActivity_ViewBinding(final BalanceWithdrawRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // absent, and castView throws the same way when the view is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // DebouncingOnClickListener ignores clicks until its re-enable post has run, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.txtTotalMoney = Utils.findRequiredViewAsType(source, R.id.txt_total_withdraw_money, "field 'txtTotalMoney'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BalanceWithdrawRecordActivity target = this.target;
    // Fails fast on a second call instead of touching views whose references are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.smartRefresh = null;
    target.txtTotalMoney = null;
    target.recyclerView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
