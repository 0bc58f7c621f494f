/*
 * Attaches RegisterAuthenticationActivity's name and ID-number inputs, their icons, the agreement
 * and privacy texts and four clickable views to the activity's fields. Each clickable view gets a
 * debouncing listener that hands the view to onViewClicked. These views are also kept privately,
 * so unbind can detach their listeners after it has nulled the activity's fields. unbind is
 * single-use and throws if called again.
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
 * Binds RegisterAuthenticationActivity's views by id and routes their clicks to onViewClicked.
 */
public class RegisterAuthenticationActivity_ViewBinding implements Unbinder {
  private RegisterAuthenticationActivity target;

  private View btnBackView;
  private View btnRegisterView;
  private View btnTvBackView;
  /**
   * Holds the view found by img_btn_realname_check, which the activity stores as imgBtnCheck; this
   * field follows the id's name, not the activity field's.
   */
  private View imgBtnRealnameCheckView;

  public RegisterAuthenticationActivity_ViewBinding(RegisterAuthenticationActivity target) {
    // Uses the decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAuthenticationActivity_ViewBinding(final RegisterAuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // The icon lookups come before the back button. Lookup order only decides which missing id is
    // reported, since each failure throws immediately.
    target.imgIcoName = Utils.findRequiredViewAsType(source, R.id.img_ico_name, "field 'imgIcoName'", ImageView.class);
    target.imgIcoIdcard = Utils.findRequiredViewAsType(source, R.id.img_ico_idcard, "field 'imgIcoIdcard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is forwarded so onViewClicked can distinguish back, register, btnTvBack and the
        // check image by their ids.
        target.onViewClicked(p0);
      }
    });
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtIdcard = Utils.findRequiredViewAsType(source, R.id.edt_idcard, "field 'edtIdcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tv_back, "field 'btnTvBack' and method 'onViewClicked'");
    target.btnTvBack = Utils.castView(view, R.id.btn_tv_back, "field 'btnTvBack'", TextView.class);
    btnTvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnAgreement = Utils.findRequiredViewAsType(source, R.id.btn_tv_agreement, "field 'btnAgreement'", TextView.class);
    target.btnYinsi = Utils.findRequiredViewAsType(source, R.id.btn_tv_yinsi, "field 'btnYinsi'", TextView.class);
    // The description names the field imgBtnCheck while the id is img_btn_realname_check, so a
    // missing view is reported under the field name.
    view = Utils.findRequiredView(source, R.id.img_btn_realname_check, "field 'imgBtnCheck' and method 'onViewClicked'");
    target.imgBtnCheck = Utils.castView(view, R.id.img_btn_realname_check, "field 'imgBtnCheck'", ImageView.class);
    imgBtnRealnameCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterAuthenticationActivity target = this.target;
    // Null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcoName = null;
    target.imgIcoIdcard = null;
    target.btnBack = null;
    target.edtName = null;
    target.edtIdcard = null;
    target.btnRegister = null;
    target.btnTvBack = null;
    target.btnAgreement = null;
    target.btnYinsi = null;
    target.imgBtnCheck = null;

    // Detaching goes through the private view references because the activity fields are already
    // null at this point.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnTvBackView.setOnClickListener(null);
    btnTvBackView = null;
    imgBtnRealnameCheckView.setOnClickListener(null);
    imgBtnRealnameCheckView = null;
  }
}
