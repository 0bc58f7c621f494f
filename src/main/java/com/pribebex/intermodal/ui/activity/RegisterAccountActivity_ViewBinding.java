/*
 * Connects RegisterAccountActivity's registration form fields, icons and agreement texts to the
 * activity, and wires five clickable views to one shared onViewClicked through debouncing
 * listeners. Each clickable view is stored twice, once on the activity and once privately. That
 * lets unbind null the activity's fields first and still detach every listener afterwards. unbind
 * may be called only once.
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
 * Binds RegisterAccountActivity's views by id and routes their clicks to onViewClicked.
 */
public class RegisterAccountActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as its already-unbound
   * marker.
   */
  private RegisterAccountActivity target;

  /**
   * Private copies of the clickable views, kept so unbind can still detach their listeners after
   * nulling the activity's fields.
   */
  private View btnBackView;
  private View btnToPhoneView;
  private View imgPhotoCodeView;
  private View btnNextView;
  private View imgBtnCheckView;

  public RegisterAccountActivity_ViewBinding(RegisterAccountActivity target) {
    // Resolves ids against the decor view, so call it after setContentView. If an id is missing,
    // the constructor throws before the later fields are assigned, and the activity is left partly
    // bound.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAccountActivity_ViewBinding(final RegisterAccountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_phone, "field 'btnToPhone' and method 'onViewClicked'");
    target.btnToPhone = Utils.castView(view, R.id.btn_to_phone, "field 'btnToPhone'", TextView.class);
    btnToPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edt_account, "field 'edtAccount'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.edtPasswordAgn = Utils.findRequiredViewAsType(source, R.id.edt_password_agn, "field 'edtPasswordAgn'", EditText.class);
    target.edtPhotoCode = Utils.findRequiredViewAsType(source, R.id.edt_photo_code, "field 'edtPhotoCode'", EditText.class);
    // The picture-code image is clickable while its edit field above is plain input. Each id must
    // exist in the layout with the declared type, or Utils throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.img_photo_code, "field 'imgPhotoCode' and method 'onViewClicked'");
    target.imgPhotoCode = Utils.castView(view, R.id.img_photo_code, "field 'imgPhotoCode'", ImageView.class);
    imgPhotoCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agreement and privacy texts get no listener in this binding, so clicks on them never
    // reach onViewClicked through it.
    target.btnAgreement = Utils.findRequiredViewAsType(source, R.id.btn_tv_agreement, "field 'btnAgreement'", TextView.class);
    target.btnYinsi = Utils.findRequiredViewAsType(source, R.id.btn_tv_yinsi, "field 'btnYinsi'", TextView.class);
    target.imgIcoAccount = Utils.findRequiredViewAsType(source, R.id.img_ico_account, "field 'imgIcoAccount'", ImageView.class);
    target.imgIcoPassword = Utils.findRequiredViewAsType(source, R.id.img_ico_password, "field 'imgIcoPassword'", ImageView.class);
    target.imgIcoPasswordAgn = Utils.findRequiredViewAsType(source, R.id.img_ico_password_agn, "field 'imgIcoPasswordAgn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_check, "field 'imgBtnCheck' and method 'onViewClicked'");
    target.imgBtnCheck = Utils.castView(view, R.id.img_btn_check, "field 'imgBtnCheck'", ImageView.class);
    imgBtnCheckView = view;
    // Every listener calls the same onViewClicked with the clicked view, so the handler can tell
    // the five controls apart only by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterAccountActivity target = this.target;
    // Throws on a second call rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnToPhone = null;
    target.edtAccount = null;
    target.edtPassword = null;
    target.edtPasswordAgn = null;
    target.edtPhotoCode = null;
    target.imgPhotoCode = null;
    target.btnNext = null;
    target.btnAgreement = null;
    target.btnYinsi = null;
    target.imgIcoAccount = null;
    target.imgIcoPassword = null;
    target.imgIcoPasswordAgn = null;
    target.imgBtnCheck = null;

    // Listener removal uses the private copies, since the activity's fields were nulled just
    // above. Skipping it would leave the listeners, which capture target, holding the activity
    // after unbind.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnToPhoneView.setOnClickListener(null);
    btnToPhoneView = null;
    imgPhotoCodeView.setOnClickListener(null);
    imgPhotoCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    imgBtnCheckView.setOnClickListener(null);
    imgBtnCheckView = null;
  }
}
