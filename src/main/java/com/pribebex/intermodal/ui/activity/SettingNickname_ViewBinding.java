/*
 * Finds the nickname screen's views by id under a root view and assigns them to SettingNickname's
 * fields. It connects btn_back, btn_ok and btn_delate_nickname to the activity's shared
 * onViewClicked, which tells them apart by the view passed in. unbind reverses this: it clears the
 * five fields, detaches the three listeners and refuses a second call.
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
 * Binds SettingNickname's views by id and routes their clicks to onViewClicked.
 */
public class SettingNickname_ViewBinding implements Unbinder {
  private SettingNickname target;

  /**
   * These keep the clickable views reachable for unbind after the activity's own fields have been
   * nulled.
   */
  private View btnBackView;
  private View btnOkView;
  private View btnDelateNicknameView;

  /**
   * Uses the decor view as the root, and the decor view holds the content only once setContentView
   * has run.
   */
  public SettingNickname_ViewBinding(SettingNickname target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingNickname_ViewBinding(final SettingNickname target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    // Each listener captures the final target parameter rather than reading this.target. Clicks
    // therefore still reach the activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgIcoAccount = Utils.findRequiredViewAsType(source, R.id.img_ico_account, "field 'imgIcoAccount'", ImageView.class);
    target.edtNickname = Utils.findRequiredViewAsType(source, R.id.edt_nickname, "field 'edtNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delate_nickname, "field 'btnDelateNickname' and method 'onViewClicked'");
    target.btnDelateNickname = Utils.castView(view, R.id.btn_delate_nickname, "field 'btnDelateNickname'", ImageView.class);
    btnDelateNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingNickname target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else so that the guard above trips on any later call.
    this.target = null;

    target.btnBack = null;
    target.imgIcoAccount = null;
    target.edtNickname = null;
    target.btnOk = null;
    target.btnDelateNickname = null;

    // Without this, the views would keep listeners that still point at the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnDelateNicknameView.setOnClickListener(null);
    btnDelateNicknameView = null;
  }
}
