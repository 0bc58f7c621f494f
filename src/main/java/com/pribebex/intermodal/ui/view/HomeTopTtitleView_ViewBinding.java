/*
 * Finds the two title image buttons and the search area under a root view and stores them in
 * HomeTopTtitleView's fields. Each one gets a click listener that passes the clicked view to
 * onViewClicked, so one method tells the three apart by the view. The views are also kept here,
 * because unbind has to detach the listeners after the fields are nulled.
 */
package com.pribebex.intermodal.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

/**
 * Binds HomeTopTtitleView's views by id and routes their clicks to onViewClicked.
 */
public class HomeTopTtitleView_ViewBinding implements Unbinder {
  private HomeTopTtitleView target;

  /**
   * Kept separately from the target's fields because unbind nulls those first but still needs
   * these views to remove their listeners.
   */
  private View btnTitleShouyouView;
  private View btnTitleH5View;
  private View btnSreachView;

  public HomeTopTtitleView_ViewBinding(HomeTopTtitleView target) {
    // With no separate root given, the view's own hierarchy is searched.
    this(target, target);
  }

  public HomeTopTtitleView_ViewBinding(final HomeTopTtitleView target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps, so a missing id and a wrong view type each fail
    // with their own message.
    view = Utils.findRequiredView(source, R.id.btn_title_shouyou, "field 'btnTitleShouyou' and method 'onViewClicked'");
    target.btnTitleShouyou = Utils.castView(view, R.id.btn_title_shouyou, "field 'btnTitleShouyou'", ImageView.class);
    btnTitleShouyouView = view;
    // DebouncingOnClickListener drops clicks that come before its posted re-enable has run, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_title_h5, "field 'btnTitleH5' and method 'onViewClicked'");
    target.btnTitleH5 = Utils.castView(view, R.id.btn_title_h5, "field 'btnTitleH5'", ImageView.class);
    btnTitleH5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sreach, "field 'btnSreach' and method 'onViewClicked'");
    target.btnSreach = Utils.castView(view, R.id.btn_sreach, "field 'btnSreach'", RelativeLayout.class);
    btnSreachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeTopTtitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTitleShouyou = null;
    target.btnTitleH5 = null;
    target.btnSreach = null;

    // The listeners are removed so that the views no longer hold the anonymous listeners, each of
    // which references the target view.
    btnTitleShouyouView.setOnClickListener(null);
    btnTitleShouyouView = null;
    btnTitleH5View.setOnClickListener(null);
    btnTitleH5View = null;
    btnSreachView.setOnClickListener(null);
    btnSreachView = null;
  }
}
