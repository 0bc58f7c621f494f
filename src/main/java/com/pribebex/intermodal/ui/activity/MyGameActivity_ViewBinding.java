/*
 * Fills MyGameActivity's fields for the back, delete and cancel-delete controls, the
 * MagicIndicator and the ViewPager from one root view. All three clickable views call the same
 * onViewClicked(View), which gets the tapped view, so the activity must tell them apart by id.
 * Each clickable view is also kept here so unbind can detach its listener after clearing the
 * fields. unbind may run only once.
 */
package com.pribebex.intermodal.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.pribebex.intermodal.R;

/**
 * Binds MyGameActivity's views by id and routes their clicks to onViewClicked.
 */
public class MyGameActivity_ViewBinding implements Unbinder {
  private MyGameActivity target;

  private View btnBackView;
  private View btnImgDelateView;
  private View btnDelateCancelView;

  public MyGameActivity_ViewBinding(MyGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyGameActivity_ViewBinding(final MyGameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    // Here btn_back is cast to RelativeLayout, so the layout must declare it with that type.
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, so the shared handler can tell the three sources apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_img_delate, "field 'btnImgDelate' and method 'onViewClicked'");
    target.btnImgDelate = Utils.castView(view, R.id.btn_img_delate, "field 'btnImgDelate'", RelativeLayout.class);
    btnImgDelateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The field is btnDelCancel although the id is btn_delate_cancel. The kept view is
    // btnDelateCancelView.
    view = Utils.findRequiredView(source, R.id.btn_delate_cancel, "field 'btnDelCancel' and method 'onViewClicked'");
    target.btnDelCancel = Utils.castView(view, R.id.btn_delate_cancel, "field 'btnDelCancel'", TextView.class);
    btnDelateCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this a second unbind throws above instead of clearing again.
    this.target = null;

    target.btnBack = null;
    target.btnImgDelate = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.btnDelCancel = null;

    // Each listener captures target, so clearing all three stops the views holding the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnImgDelateView.setOnClickListener(null);
    btnImgDelateView = null;
    btnDelateCancelView.setOnClickListener(null);
    btnDelateCancelView = null;
  }
}
