/*
 * Binds the phone, verification-code and picture-code inputs with their icons, the agreement and
 * privacy texts, and six clickable views onto RegisterPhoneActivity. Every clickable view gets a
 * debouncing listener that passes it to the one onViewClicked handler, and a private reference to
 * it is kept for unbind. unbind runs once: it nulls all thirteen activity fields, then detaches
 * the six listeners.
 */
package com.pribebex.intermodal.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

/**
 * Binds RegisterPhoneActivity's views by id and routes their clicks to onViewClicked.
 */
public class RegisterPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value makes any later unbind throw.
   */
  private RegisterPhoneActivity target;

  /**
   * One private reference per clickable view. These outlive the activity fields during unbind, so
   * the listeners can still be removed.
   */
  private View btnBackView;
  private View btnToAccountView;
  private View btnVerificationView;
  private View imgPhotoCodeView;
  private View imgBtnCheckView;
  private View btnRegisterView;

  public RegisterPhoneActivity_ViewBinding(RegisterPhoneActivity target) {
    // Lookup under the decor view requires setContentView to have run; ids that are not yet
    // inflated make findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterPhoneActivity_ViewBinding(final RegisterPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException with the quoted description if the id is
    // absent, and castView throws if the view has a different type; for example, btn_back must be
    // a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_account, "field 'btnToAccount' and method 'onViewClicked'");
    target.btnToAccount = Utils.castView(view, R.id.btn_to_account, "field 'btnToAccount'", TextView.class);
    btnToAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgIcoPhone = Utils.findRequiredViewAsType(source, R.id.img_ico_phone, "field 'imgIcoPhone'", ImageView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edtPhone'", EditText.class);
    target.imgIcoVerification = Utils.findRequiredViewAsType(source, R.id.img_ico_verification, "field 'imgIcoVerification'", ImageView.class);
    target.edtVerification = Utils.findRequiredViewAsType(source, R.id.edt_verification, "field 'edtVerification'", EditText.class);
    // The verification button is clickable, while the verification edit field is bound without a
    // listener; both must exist in the layout.
    view = Utils.findRequiredView(source, R.id.btn_verification, "field 'btnVerification' and method 'onViewClicked'");
    target.btnVerification = Utils.castView(view, R.id.btn_verification, "field 'btnVerification'", TextView.class);
    btnVerificationView = view;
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
    target.edtPhotoCode = Utils.findRequiredViewAsType(source, R.id.edt_photo_code, "field 'edtPhotoCode'", EditText.class);
    // The check image is a plain ImageView, so this binding gives it no checked state; its clicks
    // only reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_btn_check, "field 'imgBtnCheck' and method 'onViewClicked'");
    target.imgBtnCheck = Utils.castView(view, R.id.img_btn_check, "field 'imgBtnCheck'", ImageView.class);
    imgBtnCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnAgreement = Utils.findRequiredViewAsType(source, R.id.btn_tv_agreement, "field 'btnAgreement'", TextView.class);
    target.btnYinsi = Utils.findRequiredViewAsType(source, R.id.btn_tv_yinsi, "field 'btnYinsi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners share onViewClicked, so the view argument is the only way the handler
        // can tell which control was clicked.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterPhoneActivity target = this.target;
    // A second call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnToAccount = null;
    target.imgIcoPhone = null;
    target.edtPhone = null;
    target.imgIcoVerification = null;
    target.edtVerification = null;
    target.btnVerification = null;
    target.imgPhotoCode = null;
    target.edtPhotoCode = null;
    target.imgBtnCheck = null;
    target.btnAgreement = null;
    target.btnYinsi = null;
    target.btnRegister = null;

    // Listeners hold the activity through the captured target, so clearing them here is what
    // releases it from the views.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnToAccountView.setOnClickListener(null);
    btnToAccountView = null;
    btnVerificationView.setOnClickListener(null);
    btnVerificationView = null;
    imgPhotoCodeView.setOnClickListener(null);
    imgPhotoCodeView = null;
    imgBtnCheckView.setOnClickListener(null);
    imgBtnCheckView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
