/*
 * Asks the user for a QQ number and posts it to HttpCom.CHANGE_USERINFO with code_type "qq". A
 * TextWatcher copies the input into the qq field on every edit. The OK button checks that field
 * and calls bindQQ, and a successful reply closes the dialog and asks the open UserInfoActivity,
 * if there is one, to reload user info. The views exist only after onCreate, because ButterKnife
 * binds them against the content view set there.
 */
package com.pribebex.intermodal.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.UserInfoActivity;

public class BindQQDialog extends Dialog {

  @BindView(R.id.edt_qq)
  EditText edtQq;
  @BindView(R.id.btn_cancel)
  TextView btnCancel;
  @BindView(R.id.btn_ok)
  TextView btnOk;
  @BindView(R.id.btn_close)
  ImageView btnClose;
  private Activity activity;
  /**
   * Last text typed into edtQq, which stays null until the first edit.
   */
  private String qq;
  private View inflate;

  public BindQQDialog(Activity context, int themeResId) {
    super(context, themeResId);
    this.activity = context;
    // Inflated in the constructor with no parent, then installed as the content view in onCreate.
    inflate = LinearLayout.inflate(context, R.layout.dialog_bind_qq, null);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(inflate);
    ButterKnife.bind(this);
    // Back presses and outside taps are ignored, so the dialog closes only through the cancel or
    // close button or after a successful bind.
    setCancelable(false);
    edtQq.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        qq = editable.toString();
      }
    });
  }

  @OnClick({R.id.btn_cancel, R.id.btn_close, R.id.btn_ok})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_cancel:
        dismiss();
        break;
      case R.id.btn_close:
        dismiss();
        break;
      case R.id.btn_ok:
        // isEmpty covers both null, when nothing was typed yet, and "" after the text was cleared.
        // Spaces alone count as input and are sent unchanged.
        if (TextUtils.isEmpty(qq)) {
          MCUtils.TS("请输入QQ号");
          return;
        }
        bindQQ(qq);
        break;
    }
  }

  private void bindQQ(String qq) {
    OkGo.<McResponse<Object>>post(HttpCom.CHANGE_USERINFO)
        .tag(this)
        .params("code_type", "qq")
        .params("qq", qq)
        .execute(new JsonCallback<McResponse<Object>>() {

          @Override
          public void onSuccess(Response<McResponse<Object>> response) {
            // The dialog is dismissed before the refresh, and the refresh goes through the static
            // instance only when that activity is present.
            dismiss();
            MCUtils.TS("绑定成功");
            if (UserInfoActivity.instance != null) {
              UserInfoActivity.instance.getUserInfo();
            }
          }

          @Override
          public void onError(Response<McResponse<Object>> response) {
            MCUtils.DissLoadDialog();
            // A message is logged and shown only when the response carries an exception.
            if (response.getException() != null) {
              MCLog.e("绑定QQ号失败", MCUtils.getErrorString(response));
              MCUtils.TS(MCUtils.getErrorString(response));
            }
          }
        });
  }
}
