/*
 * Looks up the password-setting screen's views by id under a root view and stores them in
 * SetPasswordActivity's fields. Four of them (back, see, delate, register) also send their clicks
 * to the activity's single onViewClicked, which receives the clicked view and must branch on its
 * id. The clickable views are also kept here so that unbind can detach their listeners after it
 * has nulled every field it set. Construct this only after the activity has its layout. Call
 * unbind at most once per instance, because a second call finds no target and throws.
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
 * Binds SetPasswordActivity's views by id and routes their clicks to onViewClicked.
 */
public class SetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and also serves as the bound/unbound flag: null means the bindings were
   * already cleared.
   */
  private SetPasswordActivity target;

  /**
   * Kept apart from the activity's typed fields because unbind nulls those first and still needs
   * these references to remove the click listeners.
   */
  private View btnBackView;
  private View btnSeeView;
  private View btnDelateView;
  private View btnRegisterView;

  /**
   * Searches from the window's decor view, so any id in the content layout can be found. This only
   * works after setContentView; before that, the required lookups fail.
   */
  public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // If btn_back is missing from the layout, the failure message reports this description string.
    // A layout rename therefore shows up at bind time instead of later as a null field.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // Debounced so that a rapid second tap is dropped. Every clickable view funnels into the same
    // onViewClicked and passes itself, so the activity can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgIcoPhone = Utils.findRequiredViewAsType(source, R.id.img_ico_phone, "field 'imgIcoPhone'", ImageView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_see, "field 'btnSee' and method 'onViewClicked'");
    target.btnSee = Utils.castView(view, R.id.btn_see, "field 'btnSee'", RelativeLayout.class);
    btnSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delate, "field 'btnDelate' and method 'onViewClicked'");
    target.btnDelate = Utils.castView(view, R.id.btn_delate, "field 'btnDelate'", ImageView.class);
    btnDelateView = view;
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
    target.imgSee = Utils.findRequiredViewAsType(source, R.id.img_see, "field 'imgSee'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetPasswordActivity target = this.target;
    // Guards against a double unbind: the first call leaves target null, so a second call throws
    // instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.imgIcoPhone = null;
    target.edtPassword = null;
    target.btnSee = null;
    target.btnDelate = null;
    target.btnRegister = null;
    target.imgSee = null;

    // Removing each listener drops the anonymous class's reference to the activity, which the view
    // would otherwise keep alive.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnSeeView.setOnClickListener(null);
    btnSeeView = null;
    btnDelateView.setOnClickListener(null);
    btnDelateView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
