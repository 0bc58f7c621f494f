/*
 * Lets the logged-in user change their password. Each of the three EditTexts gets
 * setEditNoInputSpace with 15 and a TextWatcher. The watcher copies the field's text into
 * oldPassword, newPassword or againPassword, toggles its clear button and icon, and sets btnOk's
 * enabled state from all three stored values. Clicking btnOk runs changePassword, which checks
 * length and match, then posts to CHANGE_USERINFO. On success it replaces the stored login user
 * with one carrying the returned token, closes UserInfoActivity if it is open, and finishes.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.ChangePasswordBean;
import com.pribebex.intermodal.db.DBUser;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.img_old_password_see)
    ImageView imgOldPasswordSee;
    @BindView(R.id.btn_old_passwordsee)
    RelativeLayout btnOldPasswordsee;
    @BindView(R.id.img_new_passwordsee)
    ImageView imgNewPasswordsee;
    @BindView(R.id.btn_new_passwordsee)
    RelativeLayout btnNewPasswordsee;
    @BindView(R.id.btn_again_password_delate)
    ImageView btnAgainPasswordDelate;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.img_again_password_see)
    ImageView imgAgainPasswordSee;
    @BindView(R.id.btn_again_passwordsee)
    RelativeLayout btnAgainPasswordsee;
    /**
     * Per-field visibility flags toggled by the eye buttons; false means the text is masked.
     */
    private boolean oldPasswordCanSee = false;
    private boolean newPasswordCanSee = false;
    private boolean againPasswordCanSee = false;
    @BindView(R.id.img_ico_old_password)
    ImageView imgIcoOldPassword;
    @BindView(R.id.img_ico_new_password)
    ImageView imgIcoNewPassword;
    @BindView(R.id.img_ico_again_password)
    ImageView imgIcoAgainPassword;
    @BindView(R.id.edt_old_password)
    EditText edtOldPassword;
    @BindView(R.id.btn_old_password_delate)
    ImageView btnOldPasswordDelate;
    @BindView(R.id.edt_new_password)
    EditText edtNewPassword;
    @BindView(R.id.btn_new_password_delate)
    ImageView btnNewPasswordDelate;
    @BindView(R.id.edt_again_password)
    EditText edtAgainPassword;
    /**
     * Mirrors of each field's text, written in afterTextChanged and read by the other watchers and
     * by changePassword; null until the field is first edited.
     */
    private String oldPassword;
    private String newPassword;
    private String againPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_password);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);

        // Starts disabled; a watcher enables it only once all three fields hold text.
        btnOk.setEnabled(false);
        // All three fields get the same setting with 15; changePassword checks the lower bound of
        // 6 separately.
        MCUtils.setEditNoInputSpace(edtOldPassword, 15);
        MCUtils.setEditNoInputSpace(edtNewPassword, 15);
        MCUtils.setEditNoInputSpace(edtAgainPassword, 15);

        edtOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored first so the other two watchers see this field's latest value.
                oldPassword = s.toString();
                // Emptying any one field disables btnOk, whatever the other two hold.
                if (TextUtils.isEmpty(s.toString())) {
                    //密码为空
                    btnOldPasswordDelate.setVisibility(View.GONE);
                    imgIcoOldPassword.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_n));
                    btnOk.setEnabled(false);
                    btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    // TextUtils.isEmpty treats null as empty, so fields never edited count as
                    // empty. E.g. old "abcdef", new "abcdef", again untouched leaves btnOk
                    // disabled until the again watcher fires.
                    if (!TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(againPassword)) {
                        btnOk.setEnabled(true);
                        btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    }
                    btnOldPasswordDelate.setVisibility(View.VISIBLE);
                    imgIcoOldPassword.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_s));

                }
            }
        });

        edtNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same logic as the old-password watcher, with the other two fields checked before
                // enabling.
                newPassword = s.toString();
                if (TextUtils.isEmpty(s.toString())) {
                    //密码为空
                    btnNewPasswordDelate.setVisibility(View.GONE);
                    imgIcoNewPassword.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_n));
                    btnOk.setEnabled(false);
                    btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    btnNewPasswordDelate.setVisibility(View.VISIBLE);
                    imgIcoNewPassword.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_s));
                    if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(againPassword)) {
                        btnOk.setEnabled(true);
                        btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    }
                }
            }
        });

        edtAgainPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same logic again; typing the last missing field is what enables btnOk.
                againPassword = s.toString();
                if (TextUtils.isEmpty(s.toString())) {
                    //密码为空
                    btnAgainPasswordDelate.setVisibility(View.GONE);
                    imgIcoAgainPassword.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_n));
                    btnOk.setEnabled(false);
                    btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    btnAgainPasswordDelate.setVisibility(View.VISIBLE);
                    imgIcoAgainPassword.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_s));
                    if (!TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword)) {
                        btnOk.setEnabled(true);
                        btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    }
                }

            }
        });
    }

    /**
     * One handler for eight buttons, dispatched on the clicked view's id.
     */
    @OnClick({R.id.btn_back, R.id.btn_again_password_delate, R.id.btn_ok, R.id.btn_old_password_delate, R.id.btn_old_passwordsee, R.id.btn_new_password_delate, R.id.btn_new_passwordsee, R.id.btn_again_passwordsee})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_again_password_delate:
                // setText("") fires this field's watcher, which hides the clear button, resets the
                // icon and disables btnOk.
                edtAgainPassword.setText("");
                break;
            case R.id.btn_ok:
                changePassword();
                break;
            case R.id.btn_old_password_delate:
                edtOldPassword.setText("");
                break;
            case R.id.btn_old_passwordsee:
                // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
                // shows it plainly; the icon tracks the flag.
                if (oldPasswordCanSee) {
                    oldPasswordCanSee = false;
                    imgOldPasswordSee.setBackgroundResource(R.mipmap.input_ico_password_see_n);
                    edtOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    oldPasswordCanSee = true;
                    imgOldPasswordSee.setBackgroundResource(R.mipmap.input_ico_password_see_s);
                    edtOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor at the end after switching, so typing continues after the last
                // character.
                Editable etable = edtOldPassword.getText();
                Selection.setSelection(etable, etable.length());
                break;
            case R.id.btn_new_password_delate:
                edtNewPassword.setText("");
                break;
            case R.id.btn_new_passwordsee:
                if (newPasswordCanSee) {
                    newPasswordCanSee = false;
                    imgNewPasswordsee.setBackgroundResource(R.mipmap.input_ico_password_see_n);
                    edtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    newPasswordCanSee = true;
                    imgNewPasswordsee.setBackgroundResource(R.mipmap.input_ico_password_see_s);
                    edtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                Editable etable2 = edtNewPassword.getText();
                Selection.setSelection(etable2, etable2.length());
                break;
            case R.id.btn_again_passwordsee:
                if (againPasswordCanSee) {
                    againPasswordCanSee = false;
                    imgAgainPasswordSee.setBackgroundResource(R.mipmap.input_ico_password_see_n);
                    edtAgainPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    againPasswordCanSee = true;
                    imgAgainPasswordSee.setBackgroundResource(R.mipmap.input_ico_password_see_s);
                    edtAgainPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                Editable etable3 = edtAgainPassword.getText();
                Selection.setSelection(etable3, etable3.length());
                break;
        }
    }

    private void changePassword() {

        // Reached only when btnOk is enabled, so all three strings are non-null and non-empty. Any
        // shorter than 6 stops here; e.g. a new password "12345" (length 5) shows the toast and no
        // request is sent.
        if (oldPassword.length() < 6 || newPassword.length() < 6 || againPassword.length() < 6) {
            MCUtils.TS("密码由6-15位字母数字组合");
            return;
        }
        // Exact, case-sensitive comparison of the two new entries.
        if (!newPassword.equals(againPassword)) {
            MCUtils.TS("两次输入的密码不一致");
            return;
        }

        // Both callbacks dismiss this dialog.
        MCUtils.ShowLoadDialog(this);
        // Sends the stored user's id, code_type "pwd", the old password and the new one;
        // againPassword is only checked locally.
        OkGo.<McResponse<ChangePasswordBean>>post(HttpCom.CHANGE_USERINFO)
                .tag(this)
                .params("user_id", SQLiteDbHelper.getUser().id)
                .params("code_type", "pwd")
                .params("old_password", oldPassword)
                .params("password", newPassword)
                .execute(new JsonCallback<McResponse<ChangePasswordBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<ChangePasswordBean>> response) {
                        ChangePasswordBean bean = response.body().data;

                        // Read before deleteLoginUser so the replacement record can carry the same
                        // id and account.
                        String userid = SQLiteDbHelper.getUser().id;
                        String account = SQLiteDbHelper.getUser().account;

                        SQLiteDbHelper.deleteLoginUser();
                        // The new record sets only token, id and account, with the token taken
                        // from the response.
                        DBUser dbuser = new DBUser();
                        dbuser.token = bean.getToken();
                        dbuser.id = userid;
                        dbuser.account = account;
                        SQLiteDbHelper.addUser(dbuser);

                        // Closes the open UserInfoActivity, if any, before this screen finishes.
                        if (UserInfoActivity.instance != null) {
                            UserInfoActivity.instance.finish();
                        }
                        MCUtils.TS("密码重置成功");
                        MCUtils.DissLoadDialog();
                        finish();
                    }

                    @Override
                    public void onError(Response<McResponse<ChangePasswordBean>> response) {
                        MCUtils.DissLoadDialog();
                        // Shows a toast and logs only when an exception is attached; the dialog is
                        // dismissed in every case.
                        if (response.getException() != null) {
                            MCLog.e("修改昵称失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

}
