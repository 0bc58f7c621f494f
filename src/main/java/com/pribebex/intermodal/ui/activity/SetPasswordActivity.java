/*
 * Lets the user choose a password after phone verification, either to finish registering or to
 * reset a forgotten password, depending on the "type" extra. onCreate reads phone, code, type and
 * user id from the intent, and a text watcher keeps the password field and the submit button's
 * state in step with what is typed. The click handler checks the length and then either runs the
 * verification check followed by startRegister, opens RegisterAuthenticationActivity, or calls
 * retievePassword. On success, each request closes the earlier screens of its flow through their
 * static instance fields, then finishes this one.
 */
package com.pribebex.intermodal.ui.activity;

import android.content.Intent;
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

import com.bytedance.applog.game.GameReportHelper;
import com.pribebex.intermodal.Geetest.GeetestManager;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.RegisterBean;
import com.pribebex.intermodal.db.DBUser;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

/**
 * 功 能：设置密码页面
 */
public class SetPasswordActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.img_ico_phone)
    ImageView imgIcoPhone;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_see)
    RelativeLayout btnSee;
    @BindView(R.id.btn_delate)
    ImageView btnDelate;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.img_see)
    ImageView imgSee;

    /**
     * Chooses the submit path: "register" or "retrieve_password"; the empty default is replaced in
     * onCreate by the intent value.
     */
    private String type = "";
    private String phone;
    private String userid;
    private String verificationCode;
    /**
     * True while the password is shown as plain text; it starts false, so the field is masked
     * until btn_see is first pressed.
     */
    private boolean canSee;
    /**
     * Mirrors the field's text on every edit; the click handler and both requests read it rather
     * than the EditText.
     */
    private String password;
    /**
     * Holds the last created instance so other screens can reach this one; it is assigned in
     * onCreate and cleared in onDestroy.
     */
    public static SetPasswordActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_password);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);
        instance = this;

        // The button stays disabled until the watcher sees non-empty text, so password is set
        // whenever a submit click arrives.
        btnRegister.setEnabled(false);
        phone = getIntent().getStringExtra("phone");
        verificationCode = getIntent().getStringExtra("verificationCode");
        type = getIntent().getStringExtra("type");
        userid = getIntent().getStringExtra("userid");
        // Only registration with a nonzero Constant.REAL_REGISTER gets the "next step" label,
        // because that path opens another screen instead of submitting here.
        if (type.equals("register")) {
            if (Constant.REAL_REGISTER != 0) {
                btnRegister.setText("下一步");
            } else {
                btnRegister.setText("确认");
            }
        } else {
            btnRegister.setText("确认");
        }
        // 输入框不能输入空格
        MCUtils.setEditNoInputSpace(edtPassword, 15);
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear button, switches the icon and the button to their
                // unselected images and disables submitting; any text does the reverse.
                password = s.toString();
                if (TextUtils.isEmpty(s.toString())) {
                    btnDelate.setVisibility(View.INVISIBLE);
                    imgIcoPhone.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_n));
                    btnRegister.setEnabled(false);
                    btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    btnDelate.setVisibility(View.VISIBLE);
                    imgIcoPhone.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_s));
                    btnRegister.setEnabled(true);
                    btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.btn_delate, R.id.btn_register, R.id.btn_see})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_delate:
                edtPassword.setText("");
                break;
            case R.id.btn_see:
                // Flips between the masked and plain-text transformation and swaps the eye icon to
                // match.
                if (canSee) {
                    canSee = false;
                    imgSee.setBackgroundResource(R.mipmap.input_ico_password_see_n);
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    canSee = true;
                    // 密码可见
                    imgSee.setBackgroundResource(R.mipmap.input_ico_password_see_s);
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end after the switch; with a 9-character password it
                // lands at position 9.
                Editable editable = edtPassword.getText();
                Selection.setSelection(editable, editable.length());
                break;
            case R.id.btn_register:
                // For example, "abc12" (5 characters) only shows the 6–15 character hint, and no
                // request is sent.
                if (password.length() < 6) {
                    MCUtils.TS("密码由6-15位字母数字组合");
                    return;
                }
                if (type.equals("register")) {
                    if (Constant.REAL_REGISTER == 0) {
                        // The verification check runs first; startRegister is called only when it
                        // reports 0, and any other result leaves the screen unchanged.
                        GeetestManager.getInstance().startCheck(new GeetestManager.GeetestResult() {
                            @Override
                            public void success(int res) {
                                if (res == 0) {
                                    startRegister();
                                }
                            }
                        }, this);

                    } else {
                        // Hands the account, password and phone code to the authentication screen,
                        // which continues registration with register_type 1.
                        Intent intent = new Intent(this, RegisterAuthenticationActivity.class);
                        intent.putExtra("register_type", 1);
                        intent.putExtra("register_account", phone);
                        intent.putExtra("register_password", password);
                        intent.putExtra("register_phone_code", verificationCode);
                        startActivity(intent);
                    }
                }
                // A separate check rather than an else; since type holds one value, at most one of
                // the two branches runs per click.
                if (type.equals("retrieve_password")) {
                    retievePassword();
                }
                break;
        }
    }

    /**
     * 启动注册
     */
    private void startRegister() {
        // Shows the loading dialog and posts the phone, code, password and type "1", together with
        // the ticket and random string that GeetestManager kept from the check that just
        // succeeded.
        MCUtils.ShowLoadDialog(this);
        OkGo.<McResponse<RegisterBean>>post(HttpCom.PHONE_REGISTER)
                .tag(this)
                .params("phone", phone)
                .params("code", verificationCode)
                .params("password", password)
                .params("type", "1")
                .params("_ticket", GeetestManager.getInstance().getTicket())
                .params("_randstr", GeetestManager.getInstance().getRandstr())
                .execute(new JsonCallback<McResponse<RegisterBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<RegisterBean>> response) {
                        // Stores the returned token, user id and account as the local user before
                        // reporting the registration event.
                        RegisterBean data = response.body().data;
                        DBUser dbUser = new DBUser();
                        dbUser.token = data.getToken();
                        dbUser.id = data.getUser_id();
                        dbUser.account = data.getAccount();
                        SQLiteDbHelper.addUser(dbUser);
                        MCUtils.TS("手机注册成功");
                        MCUtils.DissLoadDialog();
                        GameReportHelper.onEventRegister("phone", true);
                        // Closes whichever login and registration screens are still alive, so the
                        // user does not return to them after registering.
                        if (RegisterPhoneActivity.instance != null) {
                            RegisterPhoneActivity.instance.finish();
                        }
                        if (LoginPhoneActivity.instance != null) {
                            LoginPhoneActivity.instance.finish();
                        }
                        if (LoginAccountActivity.instance != null) {
                            LoginAccountActivity.instance.finish();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Response<McResponse<RegisterBean>> response) {
                        MCUtils.DissLoadDialog();
                        // A toast and log entry appear only when the response carries an
                        // exception.
                        if (response.getException() != null) {
                            MCLog.e("注册失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * 重置密码
     */
    private void retievePassword() {
        // Posts the user id, phone, code and new password; unlike registration, no verification
        // check comes first.
        OkGo.<McResponse<Object>>post(HttpCom.RETRIEVE_PASSWORD)
                .tag(this)
                .params("user_id", userid)
                .params("phone", phone)
                .params("code", verificationCode)
                .params("password", password)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.TS("修改成功");
                        MCUtils.DissLoadDialog();
                        // On success, closes both earlier reset screens if they still exist, then
                        // this one.
                        if (RetrievePasswordCheckAccountActivity.instance != null) {
                            RetrievePasswordCheckAccountActivity.instance.finish();
                        }
                        if (RetrievePasswordActivity.instance != null) {
                            RetrievePasswordActivity.instance.finish();
                        }
                        finish();
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("注册失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this activity, so a newer
        // instance created before this one is destroyed stays reachable.
        if (instance == this) {
            instance = null;
        }
    }
}
