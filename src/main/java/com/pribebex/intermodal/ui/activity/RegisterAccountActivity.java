/*
 * Registration screen for an account name and password. Each of the three inputs is copied into a
 * field and into a static Constant value on every edit, so typed text is restored when the screen
 * is created again. The next button is enabled only while all three inputs are non-empty. A tap on
 * next validates the input. When Constant.REAL_REGISTER is 0 it then runs a Geetest check and
 * posts the registration; otherwise it passes the values on to RegisterAuthenticationActivity.
 * resetPhotoCode loads a Base64 image code. A successful registration stores the user through
 * SQLiteDbHelper and finishes the open login and register screens.
 */
package com.pribebex.intermodal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

public class RegisterAccountActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.btn_to_phone)
    TextView btnToPhone;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.edt_password_agn)
    EditText edtPasswordAgn;
    @BindView(R.id.edt_photo_code)
    EditText edtPhotoCode;
    @BindView(R.id.img_photo_code)
    ImageView imgPhotoCode;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.btn_tv_agreement)
    TextView btnAgreement;
    @BindView(R.id.btn_tv_yinsi)
    TextView btnYinsi;
    @BindView(R.id.img_ico_account)
    ImageView imgIcoAccount;
    @BindView(R.id.img_ico_password)
    ImageView imgIcoPassword;
    @BindView(R.id.img_ico_password_agn)
    ImageView imgIcoPasswordAgn;
    @BindView(R.id.img_btn_check)
    ImageView imgBtnCheck;

    /**
     * These hold the latest text from the watchers, or the values restored from Constant.
     * Validation and the request read them.
     */
    private String account;
    private String passWord;
    private String passWordAgn;

    /**
     * The img_btn_check click toggles this flag. It starts false on every creation, so the
     * agreement must be ticked again each time.
     */
    private boolean isAgree = false;
    private static final String TAG ="RegisterAccountActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static reference is set first so that other screens can see this one. onDestroy
        // clears it only while it still points here.
        instance = this;
        setContentView(R.layout.act_register_account);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);

        // Requests an image code as soon as the screen opens; tapping the image requests a new
        // one.
        resetPhotoCode();

        // The button stays disabled until the restore check below or a watcher finds all three
        // inputs non-empty.
        btnNext.setEnabled(false);

        // When REAL_REGISTER is 0 this screen registers directly; any other value makes next open
        // the authentication screen. The same test decides the branch in onViewClicked.
        if(0 == Constant.REAL_REGISTER) {
            btnNext.setText("同意协议并注册");
        }else {
            btnNext.setText("下一步");
        }

        // The watchers are added only further down, so setText here does not fire them. That is
        // why the fields are assigned directly as well.
        if(!TextUtils.isEmpty(Constant.EDT_ACCOUNT)) {
            account = Constant.EDT_ACCOUNT;
            edtAccount.setText(Constant.EDT_ACCOUNT);
        }

        if(!TextUtils.isEmpty(Constant.EDT_PASSWORD)) {
            passWord = Constant.EDT_PASSWORD;
            edtPassword.setText(Constant.EDT_PASSWORD);
        }

        if(!TextUtils.isEmpty(Constant.EDT_PASSWORD_AGAIN)) {
            passWordAgn = Constant.EDT_PASSWORD_AGAIN;
            edtPasswordAgn.setText(Constant.EDT_PASSWORD_AGAIN);
        }

        // Applies the same rule the watchers use: the button is enabled only when all three
        // restored values are present.
        if(!TextUtils.isEmpty(Constant.EDT_ACCOUNT) && !TextUtils.isEmpty(Constant.EDT_PASSWORD)
            && !TextUtils.isEmpty(Constant.EDT_PASSWORD_AGAIN) ) {
            btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
            btnNext.setEnabled(true);
        }

        MCUtils.setAgreement(this,btnAgreement,btnYinsi);
        // Each input is set up with 15, the top of the 6-15 range named by the toasts in
        // onViewClicked; the lower bound is checked there.
        MCUtils.setEditNoInputSpace(edtAccount,15);
        MCUtils.setEditNoInputSpace(edtPassword, 15);
        MCUtils.setEditNoInputSpace(edtPasswordAgn, 15);

        edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writing both the field and Constant keeps the value available to validation now
                // and to onCreate later.
                account = s.toString();
                Constant.EDT_ACCOUNT = s.toString();
                // An empty account always disables the button. Otherwise the button is enabled
                // only if the other two fields are also non-empty. For example, account "abc" with
                // an empty password stays disabled.
                if(TextUtils.isEmpty(s.toString())) {
                    imgIcoAccount.setBackground(getResources().getDrawable(R.mipmap.login_ico_account_n));
                    btnNext.setEnabled(false);
                    btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                }else {
                    imgIcoAccount.setBackground(getResources().getDrawable(R.mipmap.login_ico_account_s));
                    if(!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(passWord)&&!TextUtils.isEmpty(passWordAgn) ) {
                        btnNext.setEnabled(true);
                        btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    }else {
                        btnNext.setEnabled(false);
                        btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                }

            }
        });

        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the account watcher, for the password and its icon.
                Constant.EDT_PASSWORD = s.toString();
                passWord = s.toString();
                if(TextUtils.isEmpty(s.toString())) {
                    imgIcoPassword.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_n));
                    btnNext.setEnabled(false);
                    btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                }else {
                    imgIcoPassword.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_s));
                    if(!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(passWord)&&!TextUtils.isEmpty(passWordAgn) ) {
                        btnNext.setEnabled(true);
                        btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    }else {
                        btnNext.setEnabled(false);
                        btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                }
            }
        });

        edtPasswordAgn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern again, for the confirmation field and its icon.
                passWordAgn = s.toString();
                Constant.EDT_PASSWORD_AGAIN = s.toString();
                if(TextUtils.isEmpty(s.toString())) {
                    imgIcoPasswordAgn.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_n));
                    btnNext.setEnabled(false);
                    btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                }else {
                    imgIcoPasswordAgn.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_s));
                    if(!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(passWord)&&!TextUtils.isEmpty(passWordAgn) ) {
                        btnNext.setEnabled(true);
                        btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    }else {
                        btnNext.setEnabled(false);
                        btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.btn_to_phone, R.id.img_btn_check, R.id.btn_next, R.id.img_photo_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_to_phone:
                startActivity(new Intent(RegisterAccountActivity.this, RegisterPhoneActivity.class));
                finish();
                break;
            case R.id.img_btn_check:
                // Flips the flag and swaps the checkbox icon to match.
                isAgree = !isAgree;
                imgBtnCheck.setImageDrawable(getResources().getDrawable(isAgree ?
                        R.mipmap.mch_common_btn_yixuan : R.mipmap.mch_common_btn_weixuan));
                break;
            case R.id.btn_next:
                // The checks run in this order: agreement, account length, password length,
                // password match, image code. The first one that fails shows a toast and returns.
                // For example, the 5-character account "abc12" stops at the account check even if
                // the two passwords also differ.
                if (!checkAgree()) {
                    return;
                }
                // account and passWord are non-null here, because the button is only enabled while
                // all three values are non-empty.
                if (account.length() < 6) {
                    MCUtils.TS("账号为6-15位字母或数字组合");
                    return;
                }
                if (passWord.length() < 6) {
                    MCUtils.TS("密码为6-15位字母或数字组合");
                    return;
                }
                if (!passWord.equals(passWordAgn)) {
                    MCUtils.TS("两次输入的密码不一致");
                    return;
                }
                // Read into a local so the Geetest callback can pass it to startRegister.
                String code = edtPhotoCode.getText().toString();
                if (code.length() < 1) {
                    MCUtils.TS("图片验证码不能为空");
                    return;
                }

                if (0 == Constant.REAL_REGISTER ) {

                    // Registration starts only when the check reports 0; any other result does
                    // nothing and shows no message.
                    GeetestManager.getInstance().startCheck(new GeetestManager.GeetestResult() {
                        @Override
                        public void success(int res) {
                            if (res == 0) {
                                startRegister(account, passWord, code);
                            }
                        }

                    }, RegisterAccountActivity.this);
                } else {
                    Intent intent = new Intent(RegisterAccountActivity.this, RegisterAuthenticationActivity.class);
                    // Type 2 matches the "type" value that startRegister sends for direct
                    // registration.
                    intent.putExtra("register_type", 2);
                    intent.putExtra("register_account", account);
                    intent.putExtra("register_password", passWord);
                    intent.putExtra("register_verifycode", code);
                    startActivity(intent);
                }
                break;
            case R.id.img_photo_code:
                resetPhotoCode();
                break;
        }
    }

    /**
     * The response data is a Base64 string. It is decoded to bytes and loaded with Glide's
     * no-cache options, so each refresh shows the newly fetched image rather than a cached one.
     */
    private void resetPhotoCode() {
        OkGo.<McResponse<String>>post(HttpCom.CODE_BASE64_URL)
                .tag(this)
                .execute(new JsonCallback<McResponse<String>>() {
                    @Override
                    public void onSuccess(Response<McResponse<String>> response) {
                        byte[] bytes = Base64.decode(response.body().data, Base64.DEFAULT);
                        Glide.with(MCUtils.con)
                                .load(bytes)
                                .apply(GlideUtils.getInstance().getApplyOfNoCache())
                                .into(imgPhotoCode);
                    }
                });
    }


    /**
     * If the box is unticked, shows a toast naming both agreement titles from Constant. The return
     * value is the current flag either way.
     */
    private boolean checkAgree() {
        if (!isAgree) {
            String tip = String.format("请查阅并确认%s%s", Constant.AGREEMENT_TITLE,
                    Constant.YINSI_TITLE);
            MCUtils.TS(tip);
        }
        return isAgree;
    }

    /**
     * The account is sent under the "phone" parameter with type "2". The two Geetest values are
     * read from GeetestManager after its check succeeded. The loading dialog shown first is
     * dismissed in both callbacks.
     */
    private void startRegister(String account, String password, String photoCode) {

        MCUtils.ShowLoadDialog(this);
        OkGo.<McResponse<RegisterBean>>post(HttpCom.PHONE_REGISTER)
                .tag(this)
                .params("phone", account)
                .params("password", password)
                .params("img_verify_code", photoCode)
                .params("type", "2")
                .params("_ticket", GeetestManager.getInstance().getTicket())
                .params("_randstr", GeetestManager.getInstance().getRandstr())
                .execute(new JsonCallback<McResponse<RegisterBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<RegisterBean>> response) {
                        RegisterBean data = response.body().data;
                        // Saves the returned token, user id and account as a local user record
                        // before the success toast.
                        DBUser dbUser = new DBUser();
                        dbUser.token = data.getToken();
                        dbUser.id = data.getUser_id();
                        dbUser.account = data.getAccount();
                        SQLiteDbHelper.addUser(dbUser);
                        MCUtils.TS("账号注册成功");
                        MCUtils.DissLoadDialog();
                        GameReportHelper.onEventRegister("account",true);
                        // Finishes any login or register screens still open via their static
                        // instance references, then this screen.
                        if (RegisterPhoneActivity.instance != null) {
                            RegisterPhoneActivity.instance.finish();
                        }
                        if (LoginPhoneActivity.instance != null) {
                            LoginPhoneActivity.instance.finish();
                        }
                        if (LoginAccountActivity.instance != null) {
                            LoginAccountActivity.instance.finish();
                        }
                        RegisterAccountActivity.this.finish();
                    }

                    @Override
                    public void onError(Response<McResponse<RegisterBean>> response) {
                        // The dialog is always dismissed. The error is logged and shown to the
                        // user only when an exception is attached.
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e(TAG, "注册失败:" + MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * Set in onCreate and cleared in onDestroy.
     */
    public static RegisterAccountActivity instance = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only if it still points to this object, so a newer instance
        // that has already replaced it is left in place.
        if (instance == this) {
            instance = null;
        }
    }

}
