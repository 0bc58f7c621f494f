/*
 * Binds the email-binding activity's fields to views found by id in a source view, casting each
 * one to its declared type. Each of the eight clickable views gets a DebouncingOnClickListener
 * that forwards the click to the activity's single onViewClicked handler. Those views are also
 * kept in private fields so unbind can detach their listeners later. unbind nulls every bound
 * field on the activity and clears this object's target, so it may run only once per binding.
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

import com.jyn.vcview.VerificationCodeView;
import com.pribebex.intermodal.R;

public class BindMailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; cleared by unbind, which uses the null to detect a second
   * call.
   */
  private BindMailActivity target;

  /**
   * References to the clickable views, held only so unbind can remove their listeners.
   */
  private View btnBackView;
  private View btn1NextView;
  private View tvBtnVerifyCodeView;
  private View tvBtnVerifyNextView;
  private View tv2TimeView;
  private View btn2NextView;
  private View btn3NextView;

  private View imgPhotoCodeView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * activity layout.
   */
  public BindMailActivity_ViewBinding(BindMailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindMailActivity_ViewBinding(final BindMailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted field and method names appear in
    // that error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // Debouncing drops rapid repeat taps, and all eight listeners forward to the same
    // onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clicked are looked up and cast in one step and need no stored reference.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.img1IcoMail = Utils.findRequiredViewAsType(source, R.id.img_1_ico_mail, "field 'img1IcoMail'", ImageView.class);
    target.edt1Mail = Utils.findRequiredViewAsType(source, R.id.edt_1_mail, "field 'edt1Mail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_1_next, "field 'btn1Next' and method 'onViewClicked'");
    target.btn1Next = Utils.castView(view, R.id.btn_1_next, "field 'btn1Next'", TextView.class);
    btn1NextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutVerifyPhone = Utils.findRequiredViewAsType(source, R.id.layout_verify_phone, "field 'layoutVerifyPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_verifyphone, "field 'tvBtnVerifyCode' and method 'onViewClicked'");
    target.tvBtnVerifyCode = Utils.castView(view, R.id.tv_btn_verifyphone, "field 'tvBtnVerifyCode'", TextView.class);
    tvBtnVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verifyphone_next, "field 'tvBtnVerifyNext' and method 'onViewClicked'");
    target.tvBtnVerifyNext = Utils.castView(view, R.id.btn_verifyphone_next, "field 'tvBtnVerifyNext'", TextView.class);
    tvBtnVerifyNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This EditText holds the SMS code the activity reads in verifyBindPhone.
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_mail_verifyphone, "field 'edtVerifyCode'", EditText.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
    target.tv2Mail = Utils.findRequiredViewAsType(source, R.id.tv_2_mail, "field 'tv2Mail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_2_time, "field 'tv2Time' and method 'onViewClicked'");
    target.tv2Time = Utils.castView(view, R.id.tv_2_time, "field 'tv2Time'", TextView.class);
    tv2TimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.verificationCodeView = Utils.findRequiredViewAsType(source, R.id.verificationCodeView, "field 'verificationCodeView'", VerificationCodeView.class);
    view = Utils.findRequiredView(source, R.id.btn_2_next, "field 'btn2Next' and method 'onViewClicked'");
    target.btn2Next = Utils.castView(view, R.id.btn_2_next, "field 'btn2Next'", TextView.class);
    btn2NextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_3_next, "field 'btn3Next' and method 'onViewClicked'");
    target.btn3Next = Utils.castView(view, R.id.btn_3_next, "field 'btn3Next'", TextView.class);
    btn3NextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtVerifyphone = Utils.findRequiredViewAsType(source, R.id.tv_verifyphone, "field 'txtVerifyphone'", TextView.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout_3, "field 'layout3'", LinearLayout.class);
    // Tapping the captcha image reaches onViewClicked, which reloads the image.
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
  }

  @Override
  public void unbind() {
    BindMailActivity target = this.target;
    // A second unbind finds target already null and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer holds references to its views.
    target.btnBack = null;
    target.tvTitle = null;
    target.img1IcoMail = null;
    target.edt1Mail = null;
    target.btn1Next = null;
    target.layoutVerifyPhone = null;
    target.tvBtnVerifyCode = null;
    target.tvBtnVerifyNext = null;
    target.edtVerifyCode = null;
    target.layout1 = null;
    target.tv2Mail = null;
    target.tv2Time = null;
    target.verificationCodeView = null;
    target.btn2Next = null;
    target.layout2 = null;
    target.btn3Next = null;
    target.txtVerifyphone = null;
    target.layout3 = null;
    target.imgPhotoCode = null;
    target.edtPhotoCode = null;

    // Removing the listeners stops the views from calling back into the activity; the stored
    // references are then dropped as well.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btn1NextView.setOnClickListener(null);
    btn1NextView = null;
    tvBtnVerifyCodeView.setOnClickListener(null);
    tvBtnVerifyCodeView = null;
    tvBtnVerifyNextView.setOnClickListener(null);
    tvBtnVerifyNextView = null;
    tv2TimeView.setOnClickListener(null);
    tv2TimeView = null;
    btn2NextView.setOnClickListener(null);
    btn2NextView = null;
    btn3NextView.setOnClickListener(null);
    btn3NextView = null;
    imgPhotoCodeView.setOnClickListener(null);
    imgPhotoCodeView = null;
  }
}
