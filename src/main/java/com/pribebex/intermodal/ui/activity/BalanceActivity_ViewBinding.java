/*
 * Binds the balance screen's back button, tab indicator and pager to BalanceActivity fields by id
 * and sends back-button clicks to onViewClicked. unbind later releases all of them again.
 */
package com.pribebex.intermodal.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.pribebex.intermodal.R;

/**
 * Binds BalanceActivity's views by id and routes their clicks to onViewClicked.
 */
public class BalanceActivity_ViewBinding implements Unbinder {
  private BalanceActivity target;

  private View btnBackView;

  public BalanceActivity_ViewBinding(BalanceActivity target) {
    // The window's decor view is the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the given description when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    // Kept only so that unbind can remove the click listener.
    btnBackView = view;
    // Debounced, so rapid repeated taps deliver a single click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BalanceActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Clearing the listener drops the handler that holds the target.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
