/*
 * Binds the views of a HomeMyFragment layout into the fragment's fields, routes clicks on nine of
 * them to the fragment's single onViewClicked method, and undoes all of it on unbind. The
 * constructor looks up each view by resource id in the given root and casts it into the matching
 * field on the target. For clickable views it also keeps the view in a field of this object.
 * unbind is meant to run once, after the constructor, and it clears the target's fields and
 * detaches every click listener the constructor attached.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.ui.view.NiceImageView;

public class HomeMyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind, so it also serves as the flag that
   * rejects a second unbind.
   */
  private HomeMyFragment target;

  /**
   * Each of these nine fields keeps a view that got a click listener, so unbind can still remove
   * that listener after the matching field on the target has been set to null.
   */
  private View imgHeadIconView;

  private View layoutLoginedView;

  private View btnLoginView;

  private View btnRegisterView;

  private View btnLayoutPtbView;

  private View btnLayoutBindPTBView;

  private View btnLayoutPointView;

  private View btnOpenView;

  private View btnVipLayoutView;

  /**
   * Every lookup is required. If an id is absent from source, ButterKnife throws with the quoted
   * description, and a view of another class fails the cast the same way. The layout must
   * therefore contain all thirty ids with these exact widget types.
   */
  public HomeMyFragment_ViewBinding(final HomeMyFragment target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first, so the same instance can be cast into the field and also kept
    // for listener removal. The two-part description names both uses in any missing-view error.
    view = Utils.findRequiredView(source, R.id.img_head_icon, "field 'imgHeadIcon' and method 'onViewClicked'");
    target.imgHeadIcon = Utils.castView(view, R.id.img_head_icon, "field 'imgHeadIcon'", NiceImageView.class);
    imgHeadIconView = view;
    // The debouncing listener filters out rapid repeat taps before they reach the fragment.
    // doClick passes the clicked view on, so onViewClicked must tell its nine sources apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener, so no extra field is
    // kept for them.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_logined, "field 'layoutLogined' and method 'onViewClicked'");
    target.layoutLogined = Utils.castView(view, R.id.layout_logined, "field 'layoutLogined'", RelativeLayout.class);
    layoutLoginedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Login and register buttons follow the same three steps as the head icon: cast into the
    // field, keep the view for unbind, forward the click.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a click handler, unlike layoutLogined above.
    target.layoutNologin = Utils.findRequiredViewAsType(source, R.id.layout_nologin, "field 'layoutNologin'", LinearLayout.class);
    target.tvPtbBalance = Utils.findRequiredViewAsType(source, R.id.tv_ptb_balance, "field 'tvPtbBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_layout_ptb, "field 'btnLayoutPtb' and method 'onViewClicked'");
    target.btnLayoutPtb = Utils.castView(view, R.id.btn_layout_ptb, "field 'btnLayoutPtb'", LinearLayout.class);
    btnLayoutPtbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBindPTBBalance = Utils.findRequiredViewAsType(source, R.id.tv_bindPTB_balance, "field 'tvBindPTBBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_layout_bindPTB, "field 'btnLayoutBindPTB' and method 'onViewClicked'");
    target.btnLayoutBindPTB = Utils.castView(view, R.id.btn_layout_bindPTB, "field 'btnLayoutBindPTB'", LinearLayout.class);
    btnLayoutBindPTBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both RecyclerViews are only bound here and show no rows until the fragment gives them an
    // adapter.
    target.recyViewCommon = Utils.findRequiredViewAsType(source, R.id.recy_view_common, "field 'recyViewCommon'", RecyclerView.class);
    target.recyViewCommonWanjia = Utils.findRequiredViewAsType(source, R.id.recy_view_common_wanjia, "field 'recyViewCommonWanjia'", RecyclerView.class);
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'imgLine'", ImageView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_layout_point, "field 'btnLayoutPoint' and method 'onViewClicked'");
    target.btnLayoutPoint = Utils.castView(view, R.id.btn_layout_point, "field 'btnLayoutPoint'", LinearLayout.class);
    btnLayoutPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgVipBg = Utils.findRequiredViewAsType(source, R.id.img_vip_bg, "field 'imgVipBg'", ImageView.class);
    target.tvVipLive = Utils.findRequiredViewAsType(source, R.id.tv_vip_live, "field 'tvVipLive'", TextView.class);
    target.layoutVip = Utils.findRequiredViewAsType(source, R.id.layout_vip, "field 'layoutVip'", RelativeLayout.class);
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tvCardTitle'", TextView.class);
    target.tvCardMsg = Utils.findRequiredViewAsType(source, R.id.tv_card_msg, "field 'tvCardMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_open, "field 'btnOpen' and method 'onViewClicked'");
    target.btnOpen = Utils.castView(view, R.id.btn_open, "field 'btnOpen'", TextView.class);
    btnOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutCard = Utils.findRequiredViewAsType(source, R.id.layout_card, "field 'layoutCard'", RelativeLayout.class);
    target.tvVipLeve = Utils.findRequiredViewAsType(source, R.id.tv_vip_leve, "field 'tvVipLeve'", TextView.class);
    // btnVipLayout is cast to RelativeLayout while btnOpen is a TextView. castView checks these
    // exact classes, so changing a widget type in the layout means changing the class here.
    view = Utils.findRequiredView(source, R.id.btn_vip_layout, "field 'btnVipLayout' and method 'onViewClicked'");
    target.btnVipLayout = Utils.castView(view, R.id.btn_vip_layout, "field 'btnVipLayout'", RelativeLayout.class);
    btnVipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutMyBalance = Utils.findRequiredViewAsType(source, R.id.layout_my_balance, "field 'layoutMyBalance'", LinearLayout.class);
    target.imgIcoZun = Utils.findRequiredViewAsType(source, R.id.img_ico_zun, "field 'imgIcoZun'", ImageView.class);
    // The id uses a capital T, tv_card_Time. Resource ids are case-sensitive, so the layout must
    // match exactly.
    target.tvCardTime = Utils.findRequiredViewAsType(source, R.id.tv_card_Time, "field 'tvCardTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local before clearing the field, so the rest of the method can still reach the
    // fragment.
    HomeMyFragment target = this.target;
    // A second call finds null and fails fast instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree, so the views can be
    // collected while the fragment object lives on.
    target.imgHeadIcon = null;
    target.tvNickname = null;
    target.tvAccount = null;
    target.tvPhone = null;
    target.layoutLogined = null;
    target.btnLogin = null;
    target.btnRegister = null;
    target.layoutNologin = null;
    target.tvPtbBalance = null;
    target.btnLayoutPtb = null;
    target.tvBindPTBBalance = null;
    target.btnLayoutBindPTB = null;
    target.recyViewCommon = null;
    target.recyViewCommonWanjia = null;
    target.imgLine = null;
    target.tvPoint = null;
    target.btnLayoutPoint = null;
    target.imgVipBg = null;
    target.tvVipLive = null;
    target.layoutVip = null;
    target.imgTop = null;
    target.tvCardTitle = null;
    target.tvCardMsg = null;
    target.btnOpen = null;
    target.layoutCard = null;
    target.tvVipLeve = null;
    target.btnVipLayout = null;
    target.layoutMyBalance = null;
    target.imgIcoZun = null;
    target.tvCardTime = null;

    // The listeners are anonymous classes that capture target. Removing them breaks each view's
    // link back to the fragment. This relies on the kept View fields, because the target's fields
    // are already null at this point.
    imgHeadIconView.setOnClickListener(null);
    imgHeadIconView = null;
    layoutLoginedView.setOnClickListener(null);
    layoutLoginedView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnLayoutPtbView.setOnClickListener(null);
    btnLayoutPtbView = null;
    btnLayoutBindPTBView.setOnClickListener(null);
    btnLayoutBindPTBView = null;
    btnLayoutPointView.setOnClickListener(null);
    btnLayoutPointView = null;
    btnOpenView.setOnClickListener(null);
    btnOpenView = null;
    btnVipLayoutView.setOnClickListener(null);
    btnVipLayoutView = null;
  }
}
