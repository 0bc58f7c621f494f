/*
 * Binds the phone-login screen. The phone, verification and photo-code fields, icons and labels
 * are looked up by id and stored in the activity. Twelve tappable views also get a debounced
 * listener that sends the tapped view to onViewClicked, and they are kept here so unbind can
 * detach those listeners after clearing the activity's 21 fields. The constructor needs the layout
 * inflated first, and unbind runs once.
 */
package com.pribebex.intermodal.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

/**
 * Binds LoginPhoneActivity's views by id and routes their clicks to onViewClicked.
 */
public class LoginPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind's null check reads it to refuse a second call.
   */
  private LoginPhoneActivity target;

  /**
   * Twelve holders, one per listener below; each must stay non-null until unbind dereferences it.
   */
  private View btnBackView;
  private View btnLoginView;
  private View btnTvAccountLoginView;
  private View btnTvRegisterView;
  private View rlBtnQuickLoginView;
  private View btnYkView;
  private View btnQqView;
  private View btnWxView;
  private View btnVerificationView;
  private View btnDelateView;
  private View imgBtnCheckView;
  private View imgPhotoCodeView;

  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    // Searches the full window from the decor view; call after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the twelve anonymous listeners capture it, and all of them call the
   * same onViewClicked.
   */
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException with this description, leaving earlier bindings on
    // the activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnAgreement and btnYinsi are plain TextView lookups with no listener here, the same as on
    // the account-login screen.
    target.btnAgreement = Utils.findRequiredViewAsType(source, R.id.btn_tv_agreement, "field 'btnAgreement'", TextView.class);
    target.btnYinsi = Utils.findRequiredViewAsType(source, R.id.btn_tv_yinsi, "field 'btnYinsi'", TextView.class);
    target.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tv_welcome, "field 'tvWelcome'", TextView.class);
    // Phone and verification EditTexts are stored for the activity to read; no input listener is
    // set here.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.edtVerification = Utils.findRequiredViewAsType(source, R.id.edt_verification, "field 'edtVerification'", EditText.class);
    // Debouncing means a double tap on login reaches onViewClicked once, because repeat clicks are
    // ignored until the re-enable post runs.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Switch-to-account-login and register are TextViews that share the handler; the tapped view
    // is the only thing telling them apart.
    view = Utils.findRequiredView(source, R.id.btn_tv_account_login, "field 'btnTvAccountLogin' and method 'onViewClicked'");
    target.btnTvAccountLogin = Utils.castView(view, R.id.btn_tv_account_login, "field 'btnTvAccountLogin'", TextView.class);
    btnTvAccountLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tv_register, "field 'btnTvRegister' and method 'onViewClicked'");
    target.btnTvRegister = Utils.castView(view, R.id.btn_tv_register, "field 'btnTvRegister'", TextView.class);
    btnTvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Field btnQuickLogin holds the RelativeLayout with id rl_btn_quick_login; its holder is named
    // after the id.
    view = Utils.findRequiredView(source, R.id.rl_btn_quick_login, "field 'btnQuickLogin' and method 'onViewClicked'");
    target.btnQuickLogin = Utils.castView(view, R.id.rl_btn_quick_login, "field 'btnQuickLogin'", RelativeLayout.class);
    rlBtnQuickLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The btnYK field uses id btn_yk; the qq and wx images after it are bound the same way.
    view = Utils.findRequiredView(source, R.id.btn_yk, "field 'btnYK' and method 'onViewClicked'");
    target.btnYK = Utils.castView(view, R.id.btn_yk, "field 'btnYK'", ImageView.class);
    btnYkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "field 'btnQq' and method 'onViewClicked'");
    target.btnQq = Utils.castView(view, R.id.btn_qq, "field 'btnQq'", ImageView.class);
    btnQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wx, "field 'btnWx' and method 'onViewClicked'");
    target.btnWx = Utils.castView(view, R.id.btn_wx, "field 'btnWx'", ImageView.class);
    btnWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The third-party login container is stored without a listener.
    target.layoutThirdLogin = Utils.findRequiredViewAsType(source, R.id.layout_third_login, "field 'layoutThirdLogin'", LinearLayout.class);
    // The verification TextView's tap goes to onViewClicked like the rest; this class keeps no
    // countdown or other state.
    view = Utils.findRequiredView(source, R.id.btn_verification, "field 'btnVerification' and method 'onViewClicked'");
    target.btnVerification = Utils.castView(view, R.id.btn_verification, "field 'btnVerification'", TextView.class);
    btnVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnDelate is a tappable ImageView; castView throws IllegalStateException naming 'btnDelate'
    // if the layout holds another type.
    view = Utils.findRequiredView(source, R.id.btn_delate, "field 'btnDelate' and method 'onViewClicked'");
    target.btnDelate = Utils.castView(view, R.id.btn_delate, "field 'btnDelate'", ImageView.class);
    btnDelateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both icons are passive lookups.
    target.imgIcoPhone = Utils.findRequiredViewAsType(source, R.id.img_ico_phone, "field 'imgIcoPhone'", ImageView.class);
    target.imgIcoVerification = Utils.findRequiredViewAsType(source, R.id.img_ico_verification, "field 'imgIcoVerification'", ImageView.class);
    // imgBtnCheck and imgPhotoCode are ImageViews that both display and take taps, so each is
    // stored in the activity and in a holder.
    view = Utils.findRequiredView(source, R.id.img_btn_check, "field 'imgBtnCheck' and method 'onViewClicked'");
    target.imgBtnCheck = Utils.castView(view, R.id.img_btn_check, "field 'imgBtnCheck'", ImageView.class);
    imgBtnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo_code, "field 'imgPhotoCode' and method 'onViewClicked'");
    target.imgPhotoCode = Utils.castView(view, R.id.img_photo_code, "field 'imgPhotoCode'", ImageView.class);
    imgPhotoCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The photo-code EditText is the last lookup; if an earlier id is missing, the throw stops the
    // constructor before this field is set.
    target.edtPhotoCode = Utils.findRequiredViewAsType(source, R.id.edt_photo_code, "field 'edtPhotoCode'", EditText.class);
  }

  @Override
  public void unbind() {
    // Clears this.target before the views, so a repeated unbind fails fast.
    LoginPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all 21 fields bound in the constructor, including passive views such as the icons and
    // EditTexts.
    target.btnBack = null;
    target.btnAgreement = null;
    target.btnYinsi = null;
    target.tvWelcome = null;
    target.edtPhone = null;
    target.edtVerification = null;
    target.btnLogin = null;
    target.btnTvAccountLogin = null;
    target.btnTvRegister = null;
    target.btnQuickLogin = null;
    target.btnYK = null;
    target.btnQq = null;
    target.btnWx = null;
    target.layoutThirdLogin = null;
    target.btnVerification = null;
    target.btnDelate = null;
    target.imgIcoPhone = null;
    target.imgIcoVerification = null;
    target.imgBtnCheck = null;
    target.imgPhotoCode = null;
    target.edtPhotoCode = null;

    // Each listener holds the activity, so detaching it breaks that reference before the holder is
    // nulled.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnTvAccountLoginView.setOnClickListener(null);
    btnTvAccountLoginView = null;
    btnTvRegisterView.setOnClickListener(null);
    btnTvRegisterView = null;
    rlBtnQuickLoginView.setOnClickListener(null);
    rlBtnQuickLoginView = null;
    btnYkView.setOnClickListener(null);
    btnYkView = null;
    btnQqView.setOnClickListener(null);
    btnQqView = null;
    btnWxView.setOnClickListener(null);
    btnWxView = null;
    btnVerificationView.setOnClickListener(null);
    btnVerificationView = null;
    btnDelateView.setOnClickListener(null);
    btnDelateView = null;
    imgBtnCheckView.setOnClickListener(null);
    imgBtnCheckView = null;
    imgPhotoCodeView.setOnClickListener(null);
    imgPhotoCodeView = null;
  }
}
