/*
 * Fills the three text fields of a WithdrawRecordRecyAdapter.WithdrawRecordHolder from an inflated
 * withdrawal record row and clears them on unbind. ButterKnife.bind in the holder's constructor
 * creates it.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

public class WithdrawRecordRecyAdapter$WithdrawRecordHolder_ViewBinding implements Unbinder {
  private WithdrawRecordRecyAdapter.WithdrawRecordHolder target;

  /**
   * Each lookup throws if the id is missing or the view is not a TextView, so holder creation
   * fails instead of leaving a null field.
   */
  @UiThread
  public WithdrawRecordRecyAdapter$WithdrawRecordHolder_ViewBinding(
      WithdrawRecordRecyAdapter.WithdrawRecordHolder target, View source) {
    this.target = target;

    target.tvRecordMoney = Utils.findRequiredViewAsType(source, R.id.txt_record_money, "field 'tvRecordMoney'", TextView.class);
    target.tvRecordDate = Utils.findRequiredViewAsType(source, R.id.txt_record_date, "field 'tvRecordDate'", TextView.class);
    target.tvRecordType = Utils.findRequiredViewAsType(source, R.id.txt_record_type, "field 'tvRecordType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The binder's own reference is nulled first, which makes a second unbind throw.
    WithdrawRecordRecyAdapter.WithdrawRecordHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecordMoney = null;
    target.tvRecordDate = null;
    target.tvRecordType = null;
  }
}
