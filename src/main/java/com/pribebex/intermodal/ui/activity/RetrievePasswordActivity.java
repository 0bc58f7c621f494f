/*
 * Drives password recovery: it takes a phone number or email plus SMS and image codes, then opens
 * SetPasswordActivity in retrieve_password mode. The userid and account passed in by the caller
 * ride along: account goes into the SMS request and userid into the next screen. Text watchers
 * keep phone and verificationCode cached and enable the next button once both are non-empty, with
 * no length rule. Requesting an SMS code needs the image code; checking the SMS code needs no
 * agreement.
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
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.HttpHelper;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.webview.WebViewUtil;

public class RetrievePasswordActivity extends BaseActivity {

    /**
     * Static handle to the latest created instance, assigned in onCreate.
     */
    public static RetrievePasswordActivity instance = null;

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.img_ico_phone)
    ImageView imgIcoPhone;
    @BindView(R.id.btn_delate)
    ImageView btnDelate;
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
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.btn_tv_kefu)
    TextView btnTvKefu;

    private String phone;
    private String verificationCode;

    /**
     * Read from the launching Intent; null when the caller left out the extra.
     */
    private String userid;
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_retrieve_password);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);

        instance = this;

        // Disabled until both watchers see non-empty input.
        btnNext.setEnabled(false);

        userid = getIntent().getStringExtra("userid");
        account = getIntent().getStringExtra("account");


        // Unlike sign-up, the phone field gets 0 here, matching the phone-or-email input this
        // screen accepts.
        MCUtils.setEditNoInputSpace(edtPhone, 0);
        MCUtils.setEditNoInputSpace(edtVerification, 0);

        resetPhotoCode();

        // Stores the text in phone, shows the clear button only when there is text, and enables
        // next only if verificationCode is also non-empty.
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
                    btnDelate.setVisibility(View.GONE);
                    imgIcoPhone.setBackground(getResources().getDrawable(R.mipmap.register_input_ico_ipone_n));
                    btnNext.setEnabled(false);
                    btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    btnDelate.setVisibility(View.VISIBLE);
                    imgIcoPhone.setBackground(getResources().getDrawable(R.mipmap.register_input_ico_ipone_s));
                    // Any non-empty value counts, for example a single character in each field
                    // enables next.
                    if (!TextUtils.isEmpty(verificationCode)) {
                        btnNext.setEnabled(true);
                        btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    } else {
                        btnNext.setEnabled(false);
                        btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                }
            }
        });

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
                    btnNext.setEnabled(false);
                    btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    imgIcoVerification.setBackground(getResources().getDrawable(R.mipmap.input_btn_verification_s));
                    // Same rule seen from the code field: only emptiness of phone is checked.
                    if (!TextUtils.isEmpty(phone)) {
                        btnNext.setEnabled(true);
                        btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    } else {
                        btnNext.setEnabled(false);
                        btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                }
            }
        });
    }

    /**
     * 重置图片验证码
     */
    private void resetPhotoCode() {
        // Fetches a new Base64 image code, decodes it and draws it into imgPhotoCode via Glide
        // with the no-cache option; runs on create and on each tap of the image.
        OkGo.<McResponse<String>>post(HttpCom.CODE_BASE64_URL)
                .tag(this)
                .execute(new JsonCallback<McResponse<String>>() {
                    @Override
                    public void onSuccess(Response<McResponse<String>> response) {
                        //获取到的base64
                        String result = response.body().data;
                        byte[] bytes = Base64.decode(result, Base64.DEFAULT);
                        Glide.with(MCUtils.con).load(bytes).apply(GlideUtils.getInstance().getApplyOfNoCache()).into(imgPhotoCode);
                    }
                });
    }

    /**
     * Central click dispatch by view id for back, clear, support, SMS request, next and image
     * refresh.
     */
    @OnClick({R.id.btn_back, R.id.btn_delate, R.id.btn_verification, R.id.btn_next, R.id.btn_tv_kefu, R.id.img_photo_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_delate:
                // Clearing the text fires the phone watcher, which hides this button and disables
                // next.
                edtPhone.setText("");
                break;
            case R.id.btn_tv_kefu:
                //客服中心
                WebViewUtil.openService(this);
                break;
            case R.id.btn_verification:
                getVerificationCode(phone);
                break;
            case R.id.btn_next:
                checkCode();
                break;
            case R.id.img_photo_code:
                resetPhotoCode();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode(String phone) {
        // The empty check is null-safe, so a click before any typing also lands here.
        if (TextUtils.isEmpty(phone)) {
            MCUtils.TS("请输入手机号或邮箱");
            return;
        }
        String code = edtPhotoCode.getText().toString();
        if (code.length() < 1) {
            MCUtils.TS("图片验证码不能为空");
            return;
        }
        // The loading dialog is dismissed in both onSuccess and onError, so either outcome closes
        // it.
        MCUtils.ShowLoadDialog(this);
        // Sends phone, the account from the Intent, the image code and reg "2" as form params;
        // account may be null if the extra was missing.
        OkGo.<McResponse<Object>>post(HttpCom.PASSWORD_GET_MESSAGE_CODE)
                .tag(this)
                .headers("Content-Type", "multipart/form-data")
                .params("phone", phone)
                .params("account", account)
                .params("img_verify_code", code)
                .params("reg", "2")
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        Object data = response.body().data;
                        // Starts the resend countdown on btnVerification, then closes the dialog
                        // and confirms with a toast.
                        MCUtils.getTiming(btnVerification);
                        MCUtils.DissLoadDialog();
                        MCUtils.TS("发送成功");
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        // The error text is logged and shown only when an exception is attached;
                        // otherwise only the dialog closes.
                        if (response.getException() != null) {
                            MCLog.e("获取验证码失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * Checks the SMS code with the server; the callback opens the password screen with phone,
     * code, userid and type "retrieve_password".
     */
    private void checkCode() {
        new HttpHelper().checkCode(this, phone, verificationCode, () -> {
            Intent intent = new Intent(this, SetPasswordActivity.class);
            intent.putExtra("phone", phone);
            intent.putExtra("verificationCode", verificationCode);
            intent.putExtra("userid", userid);
            intent.putExtra("type", "retrieve_password");
            startActivity(intent);
        });
    }

}
