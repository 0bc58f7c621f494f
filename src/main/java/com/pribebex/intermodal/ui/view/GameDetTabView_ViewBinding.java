/*
 * Wires GameDetTabView's annotated fields to the views of its inflated layout and routes clicks on
 * its six buttons to onViewClicked; unbind undoes both. The constructor finds every view by id and
 * fails with a message naming the field when a view is missing or has another type. Button views
 * are kept in their own fields here so unbind can detach their listeners after the target's fields
 * are nulled. GameDetTabView reaches this class through ButterKnife.bind(this, view).
 */
package com.pribebex.intermodal.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

public class GameDetTabView_ViewBinding implements Unbinder {
  /**
   * The bound view; set to null by unbind, which then throws if called a second time.
   */
  private GameDetTabView target;

  private View btnDianpingView;
  private View btnDescView;
  private View btnHuodongView;
  private View btnOpenView;
  private View btnGiftView;
  private View btnJiaoyiView;

  /**
   * Uses the target as its own search root, which works because GameDetTabView inflates its layout
   * children into itself.
   */
  public GameDetTabView_ViewBinding(GameDetTabView target) {
    this(target, target);
  }

  public GameDetTabView_ViewBinding(final GameDetTabView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the stated type, so a layout
    // change that drops or retypes one of these views fails here at bind time.
    target.tvDianping = Utils.findRequiredViewAsType(source, R.id.tv_dianping, "field 'tvDianping'", TextView.class);
    target.tvDianpingNum = Utils.findRequiredViewAsType(source, R.id.tv_dianping_num, "field 'tvDianpingNum'", TextView.class);
    // Looked up as a plain View first, then cast, because the same object both fills btnDianping
    // and receives the click listener; the message names both uses for a missing-view failure.
    View view = Utils.findRequiredView(source, R.id.btn_dianping, "field 'btnDianping' and method 'onViewClicked'");
    target.btnDianping = Utils.castView(view, R.id.btn_dianping, "field 'btnDianping'", RelativeLayout.class);
    btnDianpingView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, then passes the clicked view, whose
    // id selects the branch in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgDianping = Utils.findRequiredViewAsType(source, R.id.img_dianping, "field 'imgDianping'", ImageView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvDescNum = Utils.findRequiredViewAsType(source, R.id.tv_desc_num, "field 'tvDescNum'", TextView.class);
    // The same find, cast, store and listen steps repeat for each of the other five buttons.
    view = Utils.findRequiredView(source, R.id.btn_desc, "field 'btnDesc' and method 'onViewClicked'");
    target.btnDesc = Utils.castView(view, R.id.btn_desc, "field 'btnDesc'", RelativeLayout.class);
    btnDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgDesc = Utils.findRequiredViewAsType(source, R.id.img_desc, "field 'imgDesc'", ImageView.class);
    target.tvHuodong = Utils.findRequiredViewAsType(source, R.id.tv_huodong, "field 'tvHuodong'", TextView.class);
    target.tvHuodongNum = Utils.findRequiredViewAsType(source, R.id.tv_huodong_num, "field 'tvHuodongNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_huodong, "field 'btnHuodong' and method 'onViewClicked'");
    target.btnHuodong = Utils.castView(view, R.id.btn_huodong, "field 'btnHuodong'", RelativeLayout.class);
    btnHuodongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHuodong = Utils.findRequiredViewAsType(source, R.id.img_huodong, "field 'imgHuodong'", ImageView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.tvOpenNum = Utils.findRequiredViewAsType(source, R.id.tv_open_num, "field 'tvOpenNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onViewClicked'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", RelativeLayout.class);
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgOpen = Utils.findRequiredViewAsType(source, R.id.img_open, "field 'imgOpen'", ImageView.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
    target.tvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'tvGiftNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onViewClicked'");
    target.btnGift = Utils.castView(view, R.id.btn_gift, "field 'btnGift'", RelativeLayout.class);
    btnGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", ImageView.class);
    target.tvJiaoyi = Utils.findRequiredViewAsType(source, R.id.tv_jiaoyi, "field 'tvJiaoyi'", TextView.class);
    target.tvJiaoyiNum = Utils.findRequiredViewAsType(source, R.id.tv_jiaoyi_num, "field 'tvJiaoyiNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_jiaoyi, "field 'btnJiaoyi' and method 'onViewClicked'");
    target.btnJiaoyi = Utils.castView(view, R.id.btn_jiaoyi, "field 'btnJiaoyi'", RelativeLayout.class);
    btnJiaoyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgJiaoyi = Utils.findRequiredViewAsType(source, R.id.img_jiaoyi, "field 'imgJiaoyi'", ImageView.class);
  }

  @Override
  public void unbind() {
    GameDetTabView target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the view's references to its child views.
    target.tvDianping = null;
    target.tvDianpingNum = null;
    target.btnDianping = null;
    target.imgDianping = null;
    target.tvDesc = null;
    target.tvDescNum = null;
    target.btnDesc = null;
    target.imgDesc = null;
    target.tvHuodong = null;
    target.tvHuodongNum = null;
    target.btnHuodong = null;
    target.imgHuodong = null;
    target.tvOpen = null;
    target.tvOpenNum = null;
    target.btnOpen = null;
    target.imgOpen = null;
    target.tvGift = null;
    target.tvGiftNum = null;
    target.btnGift = null;
    target.imgGift = null;
    target.tvJiaoyi = null;
    target.tvJiaoyiNum = null;
    target.btnJiaoyi = null;
    target.imgJiaoyi = null;

    // The listeners capture target, so removing them keeps the buttons from holding the unbound
    // view; the stored button fields are used because target's fields are already null.
    btnDianpingView.setOnClickListener(null);
    btnDianpingView = null;
    btnDescView.setOnClickListener(null);
    btnDescView = null;
    btnHuodongView.setOnClickListener(null);
    btnHuodongView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    btnGiftView.setOnClickListener(null);
    btnGiftView = null;
    btnJiaoyiView.setOnClickListener(null);
    btnJiaoyiView = null;
  }
}
