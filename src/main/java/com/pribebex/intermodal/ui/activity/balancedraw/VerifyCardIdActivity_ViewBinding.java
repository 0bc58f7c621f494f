/*
 * Connects the verify-card-ID screen's views to fields of VerifyCardIdActivity and sends clicks on
 * six of them to the activity's single onViewClicked(View), which receives the clicked view so it
 * can tell them apart. The constructor does every lookup at once, so it must run after the
 * activity's layout is in place. unbind then clears each field and listener. A second reference to
 * each clickable view is kept in this object, so unbind can still detach its listener after the
 * activity's fields have been set to null.
 */
package com.pribebex.intermodal.ui.activity.balancedraw;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

public class VerifyCardIdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value here is how a repeated unbind is detected.
   */
  private VerifyCardIdActivity target;

  /**
   * These six views are held only so unbind can remove the click listeners attached here. The
   * activity's own fields for the same views are cleared separately.
   */
  private View llVerifyPhoneTipsView;
  private View llVerifyEmailTipsView;
  private View imgVerifyCardIdCodeView;
  private View btnVerifyEmailCodeView;
  private View txtBtnGetPhoneCodeView;
  private View llBtnSubmitVerifycardidView;

  public VerifyCardIdActivity_ViewBinding(VerifyCardIdActivity target) {
    // Uses the window's decor view as the search root, so a view anywhere in the activity's window
    // can be found by its id.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyCardIdActivity_ViewBinding(final VerifyCardIdActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a LinearLayout. The
    // quoted text names the field in that error.
    target.llVerifyPhone = Utils.findRequiredViewAsType(source, R.id.ll_verifyphone, "field 'llVerifyPhone'", LinearLayout.class);
    View view;
    // Clickable views are fetched untyped first, so the same View can be cast for the field,
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_verifyphone_tips, "field 'llVerifyPhoneTips' and method 'onViewClicked'");
    target.llVerifyPhoneTips = Utils.castView(view, R.id.ll_verifyphone_tips, "field 'llVerifyPhoneTips'", LinearLayout.class);
    llVerifyPhoneTipsView = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llVerifyEmail = Utils.findRequiredViewAsType(source, R.id.ll_verifyemail, "field 'llVerifyEmail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_verifyemail_tips, "field 'llVerifyEmailTips' and method 'onViewClicked'");
    target.llVerifyEmailTips = Utils.castView(view, R.id.ll_verifyemail_tips, "field 'llVerifyEmailTips'", LinearLayout.class);
    llVerifyEmailTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_verifycardid_code, "field 'imgVerifyCardIdCode' and method 'onViewClicked'");
    target.imgVerifyCardIdCode = Utils.castView(view, R.id.img_verifycardid_code, "field 'imgVerifyCardIdCode'", ImageView.class);
    imgVerifyCardIdCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These three EditText fields get no listener, so unbind only has to null them.
    target.edtImageCode = Utils.findRequiredViewAsType(source, R.id.edt_image_code, "field 'edtImageCode'", EditText.class);
    target.edtVerifyPhoneCode = Utils.findRequiredViewAsType(source, R.id.edt_verifyphone_code, "field 'edtVerifyPhoneCode'", EditText.class);
    target.edtVerifyEmailCode = Utils.findRequiredViewAsType(source, R.id.edt_verifyemail_code, "field 'edtVerifyEmailCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verifyemail_code, "field 'btnVerifyEmailCode' and method 'onViewClicked'");
    target.btnVerifyEmailCode = Utils.castView(view, R.id.btn_verifyemail_code, "field 'btnVerifyEmailCode'", TextView.class);
    btnVerifyEmailCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_verifyphone_getcode, "field 'txtBtnGetPhoneCode' and method 'onViewClicked'");
    target.txtBtnGetPhoneCode = Utils.castView(view, R.id.btn_verifyphone_getcode, "field 'txtBtnGetPhoneCode'", TextView.class);
    txtBtnGetPhoneCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.txtTipsVerufy = Utils.findRequiredViewAsType(source, R.id.txt_tips_verify_cardid, "field 'txtTipsVerufy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_submit_verifycardid, "field 'llBtnSubmitVerifycardid' and method 'onViewClicked'");
    target.llBtnSubmitVerifycardid = Utils.castView(view, R.id.ll_btn_submit_verifycardid, "field 'llBtnSubmitVerifycardid'", LinearLayout.class);
    llBtnSubmitVerifycardidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local and checked first, so a second call fails with IllegalStateException
    // instead of working on bindings that are already cleared.
    VerifyCardIdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so a later call reports the bindings as cleared even if
    // a step below throws.
    this.target = null;

    // Drops the activity's references to the views, so code that reads these fields after unbind
    // gets null.
    target.llVerifyPhone = null;
    target.llVerifyPhoneTips = null;
    target.llVerifyEmail = null;
    target.llVerifyEmailTips = null;
    target.imgVerifyCardIdCode = null;
    target.edtImageCode = null;
    target.edtVerifyPhoneCode = null;
    target.edtVerifyEmailCode = null;
    target.btnVerifyEmailCode = null;
    target.txtBtnGetPhoneCode = null;
    target.txtTipsVerufy = null;
    target.llBtnSubmitVerifycardid = null;

    // Each listener is removed before its reference is dropped, because the listener holds the
    // activity and the view could otherwise keep calling onViewClicked after unbind.
    llVerifyPhoneTipsView.setOnClickListener(null);
    llVerifyPhoneTipsView = null;
    llVerifyEmailTipsView.setOnClickListener(null);
    llVerifyEmailTipsView = null;
    imgVerifyCardIdCodeView.setOnClickListener(null);
    imgVerifyCardIdCodeView = null;
    btnVerifyEmailCodeView.setOnClickListener(null);
    btnVerifyEmailCodeView = null;
    txtBtnGetPhoneCodeView.setOnClickListener(null);
    txtBtnGetPhoneCodeView = null;
    llBtnSubmitVerifycardidView.setOnClickListener(null);
    llBtnSubmitVerifycardidView = null;
  }
}
