/*
 * Drives sign-up by phone number: it collects a phone number, an SMS code and an image code, then
 * hands off to SetPasswordActivity once the server accepts the SMS code. onCreate fetches a
 * registration flag into Constant.REAL_REGISTER, loads the first image code and clears the shared
 * Constant.EDT_* fields. Two text watchers keep phone and verificationCode in step with their
 * fields and enable the register button only when both are filled and the phone has exactly 11
 * characters. The SMS request needs the image code, and registration first requires the agreement
 * checkbox.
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
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.AppGameTypeBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.HttpHelper;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

public class RegisterPhoneActivity extends BaseActivity {

    /**
     * Static handle to the latest created instance, assigned in onCreate; other screens can reach
     * this activity through it.
     */
    public static RegisterPhoneActivity instance = null;

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.btn_to_account)
    TextView btnToAccount;
    @BindView(R.id.img_ico_phone)
    ImageView imgIcoPhone;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.img_ico_verification)
    ImageView imgIcoVerification;
    @BindView(R.id.edt_verification)
    EditText edtVerification;
    @BindView(R.id.btn_verification)
    TextView btnVerification;
    @BindView(R.id.img_photo_code)
    ImageView imgPhotoCode;
    @BindView(R.id.edt_photo_code)
    EditText edtPhotoCode;
    @BindView(R.id.img_btn_check)
    ImageView imgBtnCheck;
    @BindView(R.id.btn_tv_agreement)
    TextView btnAgreement;
    @BindView(R.id.btn_tv_yinsi)
    TextView btnYinsi;
    @BindView(R.id.btn_register)
    TextView btnRegister;

    /**
     * Cached field text written by the text watchers; null until the user first types, so readers
     * must use null-safe checks.
     */
    private String phone;
    private String verificationCode;
    /**
     * Agreement checkbox state, flipped by the img_btn_check click; checkCode refuses to proceed
     * while it is false.
     */
    private boolean isAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register_phone);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);
        // Fire-and-forget request; the screen does not wait for the flag before taking input.
        getOpen();

        MCUtils.setAgreement(this, btnAgreement, btnYinsi);

        // Loads an image code right away, since the SMS request in getVerificationCode refuses to
        // send without one.
        resetPhotoCode();

        instance = this;

        // Starts disabled because both fields are empty; only the text watchers turn it on.
        btnRegister.setEnabled(false);

        //限制输入
        MCUtils.setEditNoInputSpace(edtPhone, 11);
        MCUtils.setEditNoInputSpace(edtVerification, 0);

        //初始化全局变量
        Constant.EDT_ACCOUNT = "";
        Constant.EDT_PASSWORD = "";
        Constant.EDT_PASSWORD_AGAIN = "";
        Constant.EDT_REALN_NAME = "";
        Constant.EDT_ID_CARD = "";
        // Each edit stores the text in phone and recomputes the icon and the register button from
        // both cached values.
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phone = editable.toString();
                if (TextUtils.isEmpty(editable.toString())) {
                    imgIcoPhone.setBackground(getResources().getDrawable(R.mipmap.register_input_ico_ipone_n));
                    btnRegister.setEnabled(false);
                    btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    imgIcoPhone.setBackground(getResources().getDrawable(R.mipmap.register_input_ico_ipone_s));
                    // Example: 10 digits plus a code leaves the button disabled; typing the 11th
                    // digit enables it, and a 12th digit disables it again.
                    if (!TextUtils.isEmpty(verificationCode) && phone.length() == 11) {
                        btnRegister.setEnabled(true);
                        btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    } else {
                        btnRegister.setEnabled(false);
                        btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                }
            }
        });

        // Mirror of the phone watcher: stores the code and applies the same 11-character phone
        // rule, so the button state is right whichever field changed last.
        edtVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                verificationCode = editable.toString();
                if (TextUtils.isEmpty(editable.toString())) {
                    imgIcoVerification.setBackground(getResources().getDrawable(R.mipmap.input_btn_verification_n));
                    btnRegister.setEnabled(false);
                    btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    imgIcoVerification.setBackground(getResources().getDrawable(R.mipmap.input_btn_verification_s));
                    if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                        btnRegister.setEnabled(true);
                        btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    } else {
                        btnRegister.setEnabled(false);
                        btnRegister.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                }
            }
        });
    }

    /**
     * 重置图片验证码
     */
    private void resetPhotoCode() {
        // Fetches a fresh image code as a Base64 string, decodes it to bytes and has Glide draw it
        // into imgPhotoCode with the no-cache option from GlideUtils. Tagging the request with the
        // activity ties it to this screen.
        OkGo.<McResponse<String>>post(HttpCom.CODE_BASE64_URL)
                .tag(this)
                .execute(new JsonCallback<McResponse<String>>() {
                    @Override
                    public void onSuccess(Response<McResponse<String>> response) {
                        //获取到的base64
                        String result = response.body().data;
                        // Base64.DEFAULT accepts the usual alphabet with line breaks, so wrapped
                        // server output still decodes.
                        byte[] bytes = Base64.decode(result, Base64.DEFAULT);
                        Glide.with(MCUtils.con).load(bytes).apply(GlideUtils.getInstance().getApplyOfNoCache()).into(imgPhotoCode);
                    }


                });
    }

    /**
     * One handler for every clickable view, dispatched by view id.
     */
    @OnClick({R.id.btn_back, R.id.btn_to_account, R.id.btn_verification, R.id.btn_register, R.id.img_photo_code, R.id.img_btn_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_to_account:
                startActivity(new Intent(RegisterPhoneActivity.this, RegisterAccountActivity.class));
                break;
            case R.id.btn_verification:
                // Passes the cached field, which may still be null; getVerificationCode treats
                // null like empty.
                getVerificationCode(phone);
                break;
            case R.id.btn_register:
                checkCode();
                break;
            case R.id.img_photo_code:
                resetPhotoCode();
                break;
            case R.id.img_btn_check:
                // Flips the flag and swaps the checkbox icon to match, so the icon always shows
                // the current isAgree.
                isAgree = !isAgree;
                imgBtnCheck.setImageDrawable(getResources().getDrawable(isAgree ? R.mipmap.mch_common_btn_yixuan : R.mipmap.mch_common_btn_weixuan));
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode(String phone) {
        // Checks run in order: empty phone, then fewer than 11 characters, then an empty image
        // code; each shows a toast and stops before any request.
        if (TextUtils.isEmpty(phone)) {
            MCUtils.TS("请输入手机号");
            return;
        }
        if (phone.length() < 11) {
            MCUtils.TS("请输入11位手机号码");
            return;
        }
        String code = edtPhotoCode.getText().toString();
        if (code.length() < 1) {
            MCUtils.TS("图片验证码不能为空");
            return;
        }
        // Sends the type "1", the phone twice and the image code; the callback starts the
        // countdown on btnVerification.
        new HttpHelper().sendPhoneCode(this, "1", phone,phone, code, () -> {
            MCUtils.getTiming(btnVerification);
        });
    }

    /**
     * Gates on the agreement checkbox first, then sends the phone and SMS code to the server; the
     * callback opens the password screen.
     */
    private void checkCode() {
        if (!checkAgree()) {
            return;
        }
        //验证验证码
        new HttpHelper().checkCode(this, phone, verificationCode, () -> {
            //验证成功跳转到设置密码界面
            Intent intent = new Intent(this, SetPasswordActivity.class);
            // SetPasswordActivity gets the phone, the code and type "register", which sets this
            // flow apart from the password-recovery one.
            intent.putExtra("phone", phone);
            intent.putExtra("verificationCode", verificationCode);
            intent.putExtra("type", "register");
            startActivity(intent);
        });
    }

    /**
     * 检测协议是否勾选
     */
    private boolean checkAgree() {
        // Shows a toast naming both agreement titles when unchecked; callers only need the
        // returned flag.
        if (!isAgree) {
            String tip = String.format("请查阅并确认%s%s", Constant.AGREEMENT_TITLE, Constant.YINSI_TITLE);
            MCUtils.TS(tip);
        }
        return isAgree;
    }

    /**
     * 获取注册开关
     */
    private void getOpen() {
        // Loads the app settings and keeps only getReal_register() in the shared
        // Constant.REAL_REGISTER for later screens.
        OkGo.<McResponse<AppGameTypeBean>>post(HttpCom.GAME_TYPE)
                .tag(this)
                .execute(new JsonCallback<McResponse<AppGameTypeBean>>() {


                    @Override
                    public void onSuccess(Response<McResponse<AppGameTypeBean>> response) {
                        AppGameTypeBean bean = response.body().data;
                        Constant.REAL_REGISTER = bean.getReal_register();
                    }

                    @Override
                    public void onError(Response<McResponse<AppGameTypeBean>> response) {
                        // Logs only when an exception is attached and shows nothing to the user,
                        // so registration goes on without the flag.
                        if (response.getException() != null) {
                            MCLog.e("查询注册实名开关失败", MCUtils.getErrorString(response));
                        }
                    }
                });
    }
}
