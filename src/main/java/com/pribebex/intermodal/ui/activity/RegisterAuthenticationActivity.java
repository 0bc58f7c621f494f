/*
 * Collects a real name and ID number as the last step of sign-up, then posts an account or phone
 * registration to the server. On success it stores the returned user locally and closes the
 * sign-up and login screens. onCreate reads the credentials passed in by the previous screen and
 * restores any name and ID kept in Constant. Its text watchers keep the register button's enabled
 * state and look in step with Constant.REAL_REGISTER. onViewClicked checks the agreement box and
 * the fields, then picks one of four request methods by registerType and by whether identity was
 * entered; every request's success callback ends in registerSuccess.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class RegisterAuthenticationActivity extends BaseActivity {

    @BindView(R.id.img_ico_name)
    ImageView imgIcoName;
    @BindView(R.id.img_ico_idcard)
    ImageView imgIcoIdcard;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_idcard)
    EditText edtIdcard;
    @BindView(R.id.btn_register)
    TextView btnRegister;
    @BindView(R.id.btn_tv_back)
    TextView btnTvBack;
    @BindView(R.id.btn_tv_agreement)
    TextView btnAgreement;
    @BindView(R.id.btn_tv_yinsi)
    TextView btnYinsi;
    @BindView(R.id.img_btn_realname_check)
    ImageView imgBtnCheck;

    /**
     * Account and password come from intent extras and are sent unchanged in every request.
     */
    private String registerAccount;
    private String registerPassword;
    /**
     * Mirror the two edit fields; they stay null until the user types or Constant supplies a saved
     * value.
     */
    private String name;
    private String idCard;
    /**
     * A value of 2 selects the account request paths and the "account" event label; any other
     * value, including the default 0, selects the phone paths. It is also posted as "type".
     */
    private int registerType;
    private String registerPhoneCode;
    /**
     * Only the account requests send this, as img_verify_code.
     */
    private String registerPhotoCode;
    /**
     * Starts false, so registration is refused until the checkbox has been tapped once; each tap
     * flips it.
     */
    private boolean isAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register_account_authentication);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);

        // Extras are read once here: a missing type gives 0 (phone path) and a missing string
        // gives null.
        registerType = getIntent().getIntExtra("register_type", 0);
        registerAccount = getIntent().getStringExtra("register_account");
        registerPassword = getIntent().getStringExtra("register_password");
        registerPhoneCode = getIntent().getStringExtra("register_phone_code");
        registerPhotoCode = getIntent().getStringExtra("register_verifycode");


        // Starts disabled. In optional mode (REAL_REGISTER not 1) it is enabled at once, because
        // identity may be left blank there.
        btnRegister.setEnabled(false);
        if (Constant.REAL_REGISTER != 1) {//1 强制实名
            btnRegister.setEnabled(true);
            btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
        }

        // Constant fields are static and written by the watchers, so values typed earlier come
        // back when this screen reopens. These setText calls run before the watchers are added, so
        // no watcher fires for them; the block at the next check enables the button by hand.
        if (!TextUtils.isEmpty(Constant.EDT_REALN_NAME)) {
            name = Constant.EDT_REALN_NAME;
            edtName.setText(Constant.EDT_REALN_NAME);
        }
        if (!TextUtils.isEmpty(Constant.EDT_ID_CARD)) {
            idCard = Constant.EDT_ID_CARD;
            edtIdcard.setText(Constant.EDT_ID_CARD);
        }
        // With both values restored, the button is enabled even in mandatory mode.
        if (!TextUtils.isEmpty(Constant.EDT_REALN_NAME) && !TextUtils.isEmpty(Constant.EDT_ID_CARD)) {

            btnRegister.setEnabled(true);
            btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
        }

        MCUtils.setAgreement(this, btnAgreement, btnYinsi);
        MCUtils.setEditNoInputSpace(edtName, 25);
        MCUtils.setEditNoInputSpace(edtIdcard, 18);
        // After each edit it stores the text in both the field and Constant and swaps the icon. In
        // mandatory mode it enables the button only when both fields are non-empty. Every
        // disabling branch checks REAL_REGISTER == 1, so in optional mode the watcher never
        // disables the button.
        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                name = s.toString();
                Constant.EDT_REALN_NAME = s.toString();
                if (TextUtils.isEmpty(s.toString())) {
                    imgIcoName.setBackground(getResources().getDrawable(R.mipmap.login_ico_input_n));
                    if (Constant.REAL_REGISTER == 1) {
                        btnRegister.setEnabled(false);
                        btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                } else {
                    imgIcoName.setBackground(getResources().getDrawable(R.mipmap.login_ico_input_s));
                    // name was just set non-empty, so in practice this tests idCard, which stays
                    // null until the ID field is edited or restored.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
                        btnRegister.setEnabled(true);
                        btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    }else{
                        if (Constant.REAL_REGISTER == 1) {
                            btnRegister.setEnabled(false);
                            btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                        }
                    }
                }
            }
        });
        // Same logic as the name watcher, mirrored for the ID field and its own icons.
        edtIdcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                idCard = s.toString();
                Constant.EDT_ID_CARD = s.toString();
                if (TextUtils.isEmpty(s.toString())) {
                    imgIcoIdcard.setBackground(getResources().getDrawable(R.mipmap.login_ico_idcard_n));
                    if (Constant.REAL_REGISTER == 1) {
                        btnRegister.setEnabled(false);
                        btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                } else {
                    imgIcoIdcard.setBackground(getResources().getDrawable(R.mipmap.login_ico_idcard_s));
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
                        btnRegister.setEnabled(true);
                        btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    }else{
                        if (Constant.REAL_REGISTER == 1) {
                            btnRegister.setEnabled(false);
                            btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                        }
                    }
                }
            }
        });
    }

    /**
     * One handler serves four views; btn_back and btn_tv_back both just close the screen.
     */
    @OnClick({R.id.btn_back, R.id.img_btn_realname_check, R.id.btn_tv_back, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_btn_realname_check:
                isAgree = !isAgree;
                imgBtnCheck.setImageDrawable(getResources().getDrawable(isAgree ? R.mipmap.mch_common_btn_yixuan : R.mipmap.mch_common_btn_weixuan));
                break;
            case R.id.btn_tv_back:
                finish();
                break;
            case R.id.btn_register:
                // The agreement check comes before any field check, so with the box unticked only
                // the agreement toast appears.
                if (!checkAgree()) {return;}
                // In mandatory mode the button is enabled only when both fields are non-empty, so
                // name and idCard are non-null here. A name needs at least 2 characters, and an ID
                // must be 15 or 18 characters long (a 17-character ID is rejected). This path goes
                // straight to the request without calling GeetestManager.startCheck.
                if (Constant.REAL_REGISTER == 1) {
                    if (name.length() < 2) {
                        MCUtils.TS("姓名长度需要在2-25个字符之间");
                        return;
                    }
                    if (idCard.length() != 18 && idCard.length() != 15) {
                        MCUtils.TS("证件号码错误");
                        return;
                    }
                    if(registerType == 2){
                        accountRegister(registerAccount,registerPassword,name,idCard);
                    }else{
                        phoneRegister(registerAccount,registerPassword,registerPhoneCode,name,idCard);
                    }
                }else{
                    // In optional mode identity is all or nothing: if either field is filled, both
                    // must be present and pass the same length checks.
                    if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(idCard)) {
                        if (TextUtils.isEmpty(name)) {
                            MCUtils.TS("请输入姓名");
                            return ;
                        }
                        if (TextUtils.isEmpty(idCard)) {
                            MCUtils.TS("请输入身份证号");
                            return;
                        }
                        if (name.length() < 2) {
                            MCUtils.TS("姓名长度需要在2-25个字符之间");
                            return;
                        }
                        if (idCard.length() != 18 && idCard.length() != 15) {
                            MCUtils.TS("证件号码错误");
                            return;
                        }
                        // The request is sent only when the callback reports result 0. Any other
                        // result does nothing and shows no toast.
                        GeetestManager.getInstance().startCheck(new GeetestManager.GeetestResult() {
                            @Override
                            public void success(int result) {
                                if (result == 0) {
                                    if(registerType == 2){
                                        accountRegister(registerAccount,registerPassword,name,idCard);
                                    }else{
                                        phoneRegister(registerAccount,registerPassword,registerPhoneCode,name,idCard);
                                    }
                                }
                            }
                        }, this);
                    } else {
                        // Both fields are blank, so the overloads without real_name and idcard are
                        // used.
                        if(registerType == 2){
                            accountRegister(registerAccount,registerPassword);
                        }else{
                            phoneRegister(registerAccount,registerPassword,registerPhoneCode);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a toast built from the agreement and privacy titles and returns the flag unchanged; it
     * never toggles the flag.
     */
    private boolean checkAgree() {
        if (!isAgree) {
            String tip = String.format("请查阅并确认%s%s",Constant.AGREEMENT_TITLE,Constant.YINSI_TITLE);
            MCUtils.TS(tip);
        }
        return isAgree;
    }

    /**
     * Account registration without identity. It posts to the same HttpCom.PHONE_REGISTER endpoint
     * as the phone paths, with the account sent in the "phone" parameter. It differs from the
     * phone paths by sending the image code and the ticket and randstr read from GeetestManager at
     * call time. tag(this) lets OkGo find and cancel requests by this activity's tag.
     */
    private void accountRegister(String account,String password) {
        MCUtils.ShowLoadDialog(this);
        OkGo.<McResponse<RegisterBean>>post(HttpCom.PHONE_REGISTER).tag(this)
                .params("phone", account)
                .params("password", password)
                .params("img_verify_code", registerPhotoCode)
                .params("type", registerType)
                .params("_ticket", GeetestManager.getInstance().getTicket())
                .params("_randstr", GeetestManager.getInstance().getRandstr())
                .execute(new JsonCallback<McResponse<RegisterBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<RegisterBean>> response) {
                        // The loading dialog is dismissed inside registerSuccess, not here.
                        RegisterBean data = response.body().data;
                        registerSuccess(data);
                    }

                    @Override
                    public void onError(Response<McResponse<RegisterBean>> response) {
                        // The dialog is closed first so a failure never leaves it showing; a toast
                        // and log entry follow only when the response carries an exception.
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("注册失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * Same request as the two-argument overload plus real_name and idcard. It is reached from
     * mandatory mode directly and from optional mode after a passing check result.
     */
    private void accountRegister(String account,String password,String realName,String idCard) {
        MCUtils.ShowLoadDialog(this);
        OkGo.<McResponse<RegisterBean>>post(HttpCom.PHONE_REGISTER).tag(this)
                .params("phone", account)
                .params("password", password)
                .params("img_verify_code", registerPhotoCode)
                .params("real_name", realName)
                .params("idcard", idCard)
                .params("type", registerType)
                .params("_ticket", GeetestManager.getInstance().getTicket())
                .params("_randstr", GeetestManager.getInstance().getRandstr())
                .execute(new JsonCallback<McResponse<RegisterBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<RegisterBean>> response) {
                        RegisterBean data = response.body().data;
                        registerSuccess(data);
                    }

                    @Override
                    public void onError(Response<McResponse<RegisterBean>> response) {
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("注册失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * Phone registration without identity. It sends the SMS code as "code" and no image code,
     * ticket or randstr.
     */
    private void phoneRegister(String phone,String password,String code) {
        MCUtils.ShowLoadDialog(this);
        OkGo.<McResponse<RegisterBean>>post(HttpCom.PHONE_REGISTER).tag(this)
                .params("phone", phone)
                .params("password", password)
                .params("code", code)
                .params("type", registerType)
                .execute(new JsonCallback<McResponse<RegisterBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<RegisterBean>> response) {
                        RegisterBean data = response.body().data;
                        registerSuccess(data);
                    }

                    @Override
                    public void onError(Response<McResponse<RegisterBean>> response) {
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("注册失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * Same as the three-argument phone overload plus real_name and idcard.
     */
    private void phoneRegister(String phone,String password,String code,String realName,String idCard) {
        MCUtils.ShowLoadDialog(this);
        OkGo.<McResponse<RegisterBean>>post(HttpCom.PHONE_REGISTER).tag(this)
                .params("phone", phone)
                .params("password", password)
                .params("code", code)
                .params("real_name", realName)
                .params("idcard", idCard)
                .params("type", registerType)
                .execute(new JsonCallback<McResponse<RegisterBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<RegisterBean>> response) {
                        RegisterBean data = response.body().data;
                        registerSuccess(data);
                    }

                    @Override
                    public void onError(Response<McResponse<RegisterBean>> response) {
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("注册失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * Reached from every request's onSuccess. It saves the returned token, user id and account
     * through SQLiteDbHelper.addUser, reports a registration event labelled "account" for type 2
     * or "phone" otherwise, and closes the loading dialog.
     */
    private void registerSuccess(RegisterBean data) {
        DBUser dbUser = new DBUser();
        dbUser.token = data.getToken();
        dbUser.id = data.getUser_id();
        dbUser.account = data.getAccount();
        SQLiteDbHelper.addUser(dbUser);
        MCUtils.TS("实名注册成功");
        GameReportHelper.onEventRegister(registerType == 2 ? "account" : "phone", true);
        MCUtils.DissLoadDialog();
        // Each earlier sign-up or login screen exposes a static instance, and each non-null one is
        // finished before this activity finishes itself, so none of them stays open behind it.
        if (RegisterPhoneActivity.instance != null) {
            RegisterPhoneActivity.instance.finish();
        }
        if (RegisterAccountActivity.instance != null) {
            RegisterAccountActivity.instance.finish();
        }
        if (SetPasswordActivity.instance != null) {
            SetPasswordActivity.instance.finish();
        }
        if (LoginPhoneActivity.instance != null) {
            LoginPhoneActivity.instance.finish();
        }
        if (LoginAccountActivity.instance != null) {
            LoginAccountActivity.instance.finish();
        }
        finish();
    }

}
