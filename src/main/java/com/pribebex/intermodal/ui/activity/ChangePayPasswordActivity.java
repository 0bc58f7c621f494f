/*
 * Lets the user set a new payment password after confirming a phone number, a captcha image code,
 * an SMS code and the old password. The screen loads the captcha when it opens and again when the
 * image is tapped. Four text watchers copy each field's text into a matching string field and turn
 * the OK button on only when the phone has exactly 11 characters and the SMS code and both
 * passwords are non-empty. The SMS button and the OK button send those saved values to the server
 * through OkGo or HttpHelper, and the screen closes when the change succeeds.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 修改支付密码
 */
public class ChangePayPasswordActivity extends BaseActivity {

    @BindView(R.id.img_ico_phone)
    ImageView imgIcoPhone;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.btn_delate)
    ImageView btnDelate;
    @BindView(R.id.img_photo_code)
    ImageView imgPhotoCode;
    @BindView(R.id.edt_photo_code)
    EditText edtPhotoCode;
    @BindView(R.id.btn_verification)
    TextView btnVerification;
    @BindView(R.id.img_ico_verification)
    ImageView imgIcoVerification;
    @BindView(R.id.edt_verification)
    EditText edtVerification;
    @BindView(R.id.img_ico_old_password)
    ImageView imgIcoOldPassword;
    @BindView(R.id.edt_old_password)
    EditText edtOldPassword;
    @BindView(R.id.btn_old_password_delate)
    ImageView btnOldPasswordDelate;
    @BindView(R.id.img_old_password_see)
    ImageView imgOldPasswordSee;
    @BindView(R.id.btn_old_passwordsee)
    RelativeLayout btnOldPasswordsee;
    @BindView(R.id.img_ico_pay_password)
    ImageView imgIcoPayPassword;
    @BindView(R.id.edt_pay_password)
    EditText edtPayPassword;
    @BindView(R.id.btn_pay_password_delate)
    ImageView btnPayPasswordDelate;
    @BindView(R.id.img_pay_password_see)
    ImageView imgPayPasswordSee;
    @BindView(R.id.btn_pay_passwordsee)
    RelativeLayout btnPayPasswordsee;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.btn_kefu)
    LinearLayout btnKefu;
    /**
     * Track whether the old-password and pay-password fields currently show plain text. Both start
     * false, which matches the masked default, and each tap on the matching eye button flips its
     * flag.
     */
    private boolean canSeeLoginPass;
    private boolean canSeePaypass;
    /**
     * These strings mirror the current text of the old-password, pay-password, phone and SMS-code
     * fields. The watchers update them and the click handlers read them, so the activity never has
     * to read the EditTexts again when it submits. Until a field is first edited its string stays
     * null.
     */
    private String loginPassword;
    private String payPassword;
    private String phone;
    private String verificationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_change_pay_password);

        BarUtils.setStatusBarLightMode(this);

        ButterKnife.bind(this);

        // Asks for the first captcha image as soon as the views are bound. The Glide load in the
        // callback needs imgPhotoCode, so this call must come after ButterKnife.bind.
        resetPhotoCode();

        // Stores the phone passed in through the intent in the field at the same moment it is
        // checked. The phone watcher is only attached further down, so it does not fire for this
        // setText. That is why the delete button and the selected icon are set by hand here.
        if (!TextUtils.isEmpty(phone = getIntent().getStringExtra("user_phone"))) {
            edtPhone.setText(phone);
            btnDelate.setVisibility(View.VISIBLE);
            imgIcoPhone.setBackground(getResources().getDrawable(R.mipmap.register_input_ico_ipone_s));
        }

        // Places the cursor after any pre-filled number so that typing continues at the end.
        Editable etextPhone = edtPhone.getText();
        Selection.setSelection(etextPhone, etextPhone.length());

        // OK starts disabled, and only the watchers can enable it. A pre-filled phone alone never
        // enables it, because the other fields are still empty.
        btnOk.setEnabled(false);

        // MCUtils applies its rule to each field. The numeric argument differs per field: 11 for
        // the phone, 0 for the SMS code and 15 for each password.
        MCUtils.setEditNoInputSpace(edtPhone, 11);
        MCUtils.setEditNoInputSpace(edtVerification, 0);
        MCUtils.setEditNoInputSpace(edtOldPassword, 15);
        MCUtils.setEditNoInputSpace(edtPayPassword, 15);

        edtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Saves the new phone text first, so the check below sees the current value. Clearing
            // the field hides the delete button and always disables OK.
            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();
                if (TextUtils.isEmpty(s.toString())) {
                    btnDelate.setVisibility(View.GONE);
                    imgIcoPhone.setBackground(getResources().getDrawable(R.mipmap.register_input_ico_ipone_n));
                    btnOk.setEnabled(false);
                    btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    btnDelate.setVisibility(View.VISIBLE);
                    imgIcoPhone.setBackground(getResources().getDrawable(R.mipmap.register_input_ico_ipone_s));
                    // This is the same enable rule that the other three watchers use. Here phone
                    // was just set from s, so it cannot be null. For example, 10 digits with every
                    // other field filled in still leaves OK disabled, and typing an 11th digit
                    // enables it.
                    if (!TextUtils.isEmpty(verificationCode) && phone.length() == 11 && !TextUtils.isEmpty(loginPassword) && !TextUtils.isEmpty(payPassword)) {
                        btnOk.setEnabled(true);
                        btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    } else {
                        btnOk.setEnabled(false);
                        btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                }
            }
        });

        edtVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Saves the SMS code and swaps its icon between the empty and filled states. An empty
            // code always disables OK.
            @Override
            public void afterTextChanged(Editable s) {
                verificationCode = s.toString();
                if (TextUtils.isEmpty(s.toString())) {
                    imgIcoVerification.setBackground(getResources().getDrawable(R.mipmap.input_btn_verification_n));
                    btnOk.setEnabled(false);
                    btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    imgIcoVerification.setBackground(getResources().getDrawable(R.mipmap.input_btn_verification_s));
                    // The explicit null check matters because phone stays null when no number came
                    // in the intent and the phone field has never been edited.
                    if (!TextUtils.isEmpty(verificationCode) && phone != null && phone.length() == 11 && !TextUtils.isEmpty(loginPassword) && !TextUtils.isEmpty(payPassword)) {
                        btnOk.setEnabled(true);
                        btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    } else {
                        btnOk.setEnabled(false);
                        btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                }
            }
        });

        edtOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps loginPassword in step with the old-password field. That value is later sent to
            // the server as old_password.
            @Override
            public void afterTextChanged(Editable s) {
                loginPassword = s.toString();
                if (TextUtils.isEmpty(s.toString())) {
                    btnOldPasswordDelate.setVisibility(View.GONE);
                    imgIcoOldPassword.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_n));
                    btnOk.setEnabled(false);
                    btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    btnOldPasswordDelate.setVisibility(View.VISIBLE);
                    imgIcoOldPassword.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_s));
                    if (!TextUtils.isEmpty(verificationCode) && phone != null && phone.length() == 11 && !TextUtils.isEmpty(loginPassword) && !TextUtils.isEmpty(payPassword)) {
                        btnOk.setEnabled(true);
                        btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    } else {
                        btnOk.setEnabled(false);
                        btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                }
            }
        });

        // Keeps payPassword in step with the new payment password field, using the same show/hide
        // and enable logic as the old-password watcher.
        edtPayPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                payPassword = s.toString();
                if (TextUtils.isEmpty(s.toString())) {
                    btnPayPasswordDelate.setVisibility(View.GONE);
                    imgIcoPayPassword.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_n));
                    btnOk.setEnabled(false);
                    btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    btnPayPasswordDelate.setVisibility(View.VISIBLE);
                    imgIcoPayPassword.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_s));
                    if (!TextUtils.isEmpty(verificationCode) && phone != null && phone.length() == 11 && !TextUtils.isEmpty(loginPassword) && !TextUtils.isEmpty(payPassword)) {
                        btnOk.setEnabled(true);
                        btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    } else {
                        btnOk.setEnabled(false);
                        btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                }
            }
        });
    }

    /**
     * Fetches a new captcha image. The response's data string is Base64, which is decoded to bytes
     * and handed straight to Glide. The request is tagged with this activity so OkGo can find it
     * by tag.
     */
    private void resetPhotoCode() {
        OkGo.<McResponse<String>>post(HttpCom.CODE_BASE64_URL)
                .tag(this)
                .execute(new JsonCallback<McResponse<String>>() {
                    @Override
                    public void onSuccess(Response<McResponse<String>> response) {
                        String data = response.body().data;
                        byte[] decodedString = Base64.decode(data, Base64.DEFAULT);
                        // Uses GlideUtils' no-cache options so each refresh shows the newly
                        // fetched image and not a cached one.
                        Glide.with(MCUtils.con).load(decodedString).apply(GlideUtils.getInstance().getApplyOfNoCache()).into(imgPhotoCode);
                    }
                });
    }

    /**
     * Handles every clickable view on the screen with one method, chosen by view id.
     */
    @OnClick({R.id.btn_back, R.id.btn_kefu, R.id.img_photo_code, R.id.btn_ok, R.id.btn_verification, R.id.btn_delate, R.id.btn_old_password_delate, R.id.btn_old_passwordsee, R.id.btn_pay_password_delate, R.id.btn_pay_passwordsee})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Clearing a field with setText("") fires its watcher. That hides the matching delete
            // button, resets the icon, clears the mirrored string and disables OK.
            case R.id.btn_delate:
                edtPhone.setText("");
                break;
            case R.id.btn_old_password_delate:
                edtOldPassword.setText("");
                break;
            case R.id.btn_pay_password_delate:
                edtPayPassword.setText("");
                break;
            // Passes the saved phone string, which can be null. getVerificationCode handles a null
            // or short value.
            case R.id.btn_verification:
                getVerificationCode(phone);
                break;
            case R.id.img_photo_code:
                resetPhotoCode();
                break;
            // Switches the old-password field between masked and plain text, and swaps the eye
            // icon to match.
            case R.id.btn_old_passwordsee:
                if (canSeeLoginPass) {
                    canSeeLoginPass = false;
                    imgOldPasswordSee.setBackgroundResource(R.mipmap.input_ico_password_see_n);
                    edtOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    canSeeLoginPass = true;
                    imgOldPasswordSee.setBackgroundResource(R.mipmap.input_ico_password_see_s);
                    edtOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end after the transformation method changes, so
                // further typing goes after the existing characters.
                Editable etext3 = edtOldPassword.getText();
                Selection.setSelection(etext3, etext3.length());
                break;
            case R.id.btn_pay_passwordsee:
                if (canSeePaypass) {
                    canSeePaypass = false;
                    imgPayPasswordSee.setBackgroundResource(R.mipmap.input_ico_password_see_n);
                    edtPayPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    canSeePaypass = true;
                    imgPayPasswordSee.setBackgroundResource(R.mipmap.input_ico_password_see_s);
                    edtPayPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                Editable etext4 = edtPayPassword.getText();
                Selection.setSelection(etext4, etext4.length());
                break;
            // Only reachable while OK is enabled. The watchers enable it only when every value
            // passed here is non-empty, so setPayPassword can call length() on them.
            case R.id.btn_ok:
                setPayPassword(phone, verificationCode, loginPassword, payPassword);
                break;
            // Opens the customer-service web page through WebViewUtil.
            case R.id.btn_kefu:
                WebViewUtil.openService(this);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the input before asking the server to send an SMS code. A null or empty phone, a
     * phone with fewer than 11 characters, or an empty captcha each show a toast and stop before
     * any request is made.
     */
    private void getVerificationCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            MCUtils.TS("请输入手机号");
            return;
        }
        // Only the lower bound is tested here. The field's input setting in onCreate governs what
        // can be typed.
        if (phone.length() < 11) {
            MCUtils.TS("请输入11位手机号码");
            return;
        }
        String code = edtPhotoCode.getText().toString();
        if (code.length() < 1) {
            MCUtils.TS("图片验证码不能为空");
            return;
        }
        // Passes the fixed value "6", the phone number twice and the captcha text to HttpHelper.
        // The callback starts MCUtils' countdown on the SMS button.
        new HttpHelper().sendPhoneCode(this, "6", phone, phone, code, () -> MCUtils.getTiming(btnVerification));
    }

    /**
     * Submits the payment-password change. Each password must have at least 6 characters; a
     * shorter one shows its rule message and nothing is sent.
     */
    private void setPayPassword(String phone, String verificationCode, String loginPassword, String payPassword) {
        if (loginPassword.length() < 6) {
            MCUtils.TS("密码为6-15位字母或数字组合");
            return;
        }
        if (payPassword.length() < 6) {
            MCUtils.TS("支付密码为6-15位字母或数字组合");
            return;
        }
        // The loading dialog opens before the request, and both the success and error callbacks
        // close it.
        MCUtils.ShowLoadDialog(this);
        // Posts to CHANGE_USERINFO with code_type set to pay_password, so the server handles this
        // as a payment-password change. The old password, phone, SMS code and new payment password
        // go as form params.
        OkGo.<McResponse<Object>>post(HttpCom.CHANGE_USERINFO)
                .tag(this)
                .params("code_type", "pay_password")
                .params("old_password", loginPassword)
                .params("phone", phone)
                .params("code", verificationCode)
                .params("pay_password",payPassword)
                .execute(new JsonCallback<McResponse<Object>>() {
                    // On success the screen shows a toast and closes itself.
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        MCUtils.TS("绑定成功");
                        finish();
                    }

                    // The dialog is always closed. The error is logged and shown only when the
                    // response carries an exception; otherwise the screen stays open with nothing
                    // shown.
                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("设置交易密码失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }
}
