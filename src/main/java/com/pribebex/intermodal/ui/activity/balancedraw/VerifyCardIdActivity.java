/*
 * Asks the user to prove identity with a code sent to the bound phone or email before opening
 * BalanceWithdrawActivity. onCreate copies the withdrawal extras into fields, hides both verify
 * rows, then starts getUserInfo and resetPhotoCode. The user-info reply picks phone mode when a
 * phone is stored and email mode otherwise. The user requests a code (the phone path also needs
 * the image code), and the submit row sends it through HttpHelper.checkDrawCode together with
 * event. event forwards the saved extras to BalanceWithdrawActivity and closes this screen, while
 * isPhoneVerify decides which input, target and check type are used.
 */
package com.pribebex.intermodal.ui.activity.balancedraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.UserInfoBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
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

/*
 * 平台币余额提现
 * 验证身份
 **/
public class VerifyCardIdActivity extends BaseActivity {

    @BindView(R.id.ll_verifyphone_tips)
    LinearLayout llVerifyPhoneTips;
    @BindView(R.id.ll_verifyemail_tips)
    LinearLayout llVerifyEmailTips;
    @BindView(R.id.ll_verifyphone)
    LinearLayout llVerifyPhone;
    @BindView(R.id.edt_verifyphone_code)
    EditText edtVerifyPhoneCode;
    @BindView(R.id.btn_verifyphone_getcode)
    TextView txtBtnGetPhoneCode;
    @BindView(R.id.ll_verifyemail)
    LinearLayout llVerifyEmail;
    @BindView(R.id.edt_verifyemail_code)
    EditText edtVerifyEmailCode;
    @BindView(R.id.btn_verifyemail_code)
    TextView btnVerifyEmailCode;

    @BindView(R.id.txt_tips_verify_cardid)
    TextView txtTipsVerufy;
    @BindView(R.id.img_verifycardid_code)
    ImageView imgVerifyCardIdCode;
    @BindView(R.id.edt_image_code)
    EditText edtImageCode;

    @BindView(R.id.ll_btn_submit_verifycardid)
    LinearLayout llBtnSubmitVerifycardid;

    /**
     * Stays true until getUserInfo replies; if that request fails no row becomes visible, yet
     * submit still reads the phone field.
     */
    boolean isPhoneVerify = true;

    String phone = "";
    String email = "";
    String balance = "";//用户平台余额
    /**
     * Both flags are set from the user-info reply and decide which switch rows may appear.
     */
    boolean phoneIsNull = true;
    boolean emailIsNull = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_balance_withdraw_varifycardid);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);

        // These extras are not used on this screen; they are stored only so event can pass them
        // on.
        balance = getIntent().getStringExtra("pthbalance");
        limit_money = getIntent().getStringExtra("limit_money");
        payment_fee = getIntent().getStringExtra("payment_fee");
        isAlipay = getIntent().getBooleanExtra("alipay", false);
        isWx = getIntent().getBooleanExtra("wx", false);

        // All four rows stay hidden until getUserInfo's reply calls refreshVerifyView.
        llVerifyPhone.setVisibility(View.GONE);
        llVerifyEmail.setVisibility(View.GONE);

        llVerifyPhoneTips.setVisibility(View.GONE);
        llVerifyEmailTips.setVisibility(View.GONE);

        getUserInfo();
        // Loads the first image code so the phone path is usable as soon as its row appears.
        resetPhotoCode();
    }

    @OnClick({R.id.btn_verifyphone_getcode, R.id.btn_verifyemail_code, R.id.img_verifycardid_code,
            R.id.ll_verifyemail_tips, R.id.ll_verifyphone_tips, R.id.ll_btn_submit_verifycardid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_verifyphone_getcode:
                getVerificationCode();
                break;
            case R.id.btn_verifyemail_code:
                getVerificationEmailCode();
                break;
            case R.id.img_verifycardid_code:
                // Tapping the image fetches a fresh image code.
                resetPhotoCode();
                break;
            case R.id.ll_verifyphone_tips:
                // The phone tip row is visible only in phone mode, so tapping it switches to email
                // mode; the email tip row does the reverse.
                refreshVerifyView(false);
                break;
            case R.id.ll_verifyemail_tips:
                refreshVerifyView(true);
                break;
            case R.id.ll_btn_submit_verifycardid:
                verifyCardId();
                break;
        }
    }

    /**
     * 切换绑定手机验证和邮箱验证
     *
     * @param isPhone 绑定手机验证，否则邮箱验证
     */
    private void refreshVerifyView(boolean isPhone) {
        // Each mode shows its own input row plus a switch row, and the switch row appears only
        // when the other channel exists. For example, with a phone but no email, phone mode shows
        // no switch row.
        isPhoneVerify = isPhone;
        llVerifyPhone.setVisibility(isPhone ? View.VISIBLE : View.GONE);
        llVerifyPhoneTips.setVisibility(isPhone && !emailIsNull ? View.VISIBLE : View.GONE);
        llVerifyEmail.setVisibility(isPhone ? View.GONE : View.VISIBLE);
        llVerifyEmailTips.setVisibility(!isPhone && !phoneIsNull ? View.VISIBLE : View.GONE);
        // The target is masked by MCUtils.hiddenPhone or hiddenMail before it appears in the hint.
        String tipStr = isPhone ? String.format("%s手机上", MCUtils.hiddenPhone(phone))
                : String.format("%s邮箱上", MCUtils.hiddenMail(email));
        txtTipsVerufy.setText(String.format("为了确保是您本人操作，我们将下发验证码到您绑定的%s" +
                "，请填写验证码", tipStr));
    }

    private void verifyCardId() {
        MCLog.w("VerifyCardIdActivity", "verifyCardId");
        if (isPhoneVerify) {
            String verifyCode = edtVerifyPhoneCode.getText().toString();
            if (TextUtils.isEmpty(verifyCode)) {
                MCUtils.TS("验证码不能为空");
                return;
            }
            // The check type, the target and the typed code go to HttpHelper, and event is handed
            // over as its callback.
            new HttpHelper().checkDrawCode(VerifyCardIdActivity.this, "verify_phone", phone, verifyCode, event);
        } else {
            String verifyCode = edtVerifyEmailCode.getText().toString();
            if (TextUtils.isEmpty(verifyCode)) {
                MCUtils.TS("验证码不能为空");
                return;
            }
            new HttpHelper().checkDrawCode(VerifyCardIdActivity.this, "verify_email", email, verifyCode, event);
        }
    }

    private void getVerificationEmailCode() {
        // An email code needs no image code; the countdown on the button is started through the
        // callback given to sendMailCode.
        new HttpHelper().sendMailCode(VerifyCardIdActivity.this, "5", email, () -> MCUtils.getTiming(btnVerifyEmailCode));
    }

    private void getVerificationCode() {
        String vercode = edtImageCode.getText().toString();
        // The image code must be entered before a phone code can be requested.
        if (vercode.length() < 1) {
            MCUtils.TS("图片验证码不能为空");
            return;
        }
        new HttpHelper().sendPhoneCode(VerifyCardIdActivity.this, "7",
                isPhoneVerify ? phone : "", isPhoneVerify ? phone : "", vercode, () -> MCUtils.getTiming(txtBtnGetPhoneCode));
    }

    /**
     * Filled in onCreate and read back by event, alongside balance.
     */
    String limit_money = "";
    String payment_fee = "";
    boolean isAlipay = false;
    boolean isWx = false;

    /**
     * Rebuilds the same five extras this activity received, so BalanceWithdrawActivity sees the
     * values passed to this screen. It then calls finish so that going back does not return here.
     */
    private final HttpHelper.BooleanResultEvent event = () -> {
        Intent intent = new Intent(VerifyCardIdActivity.this, BalanceWithdrawActivity.class);
        intent.putExtra("pthbalance", balance);
        intent.putExtra("limit_money", limit_money);
        intent.putExtra("payment_fee", payment_fee);
        intent.putExtra("alipay", isAlipay);
        intent.putExtra("wx", isWx);
        startActivity(intent);
        finish();
    };

    private void resetPhotoCode() {
        OkGo.<McResponse<String>>post(HttpCom.CODE_BASE64_URL)
                .tag(this)
                .execute(new JsonCallback<McResponse<String>>() {
                    @Override
                    public void onSuccess(Response<McResponse<String>> response) {
                        // The reply's data is a base64 string; its decoded bytes go straight to
                        // Glide, with the option from getApplyOfNoCache, and into the image view.
                        byte[] decode = Base64.decode(response.body().data, Base64.DEFAULT);
                        Glide.with(MCUtils.con).load(decode).apply(GlideUtils.getInstance()
                                .getApplyOfNoCache()).into(imgVerifyCardIdCode);
                    }
                });
    }

    private void getUserInfo() {
        OkGo.<McResponse<UserInfoBean>>post(HttpCom.GET_USER_INFO)
                .tag(this)
                .params("user_id", SQLiteDbHelper.getUser().id)
                .execute(new JsonCallback<McResponse<UserInfoBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<UserInfoBean>> response) {
                        UserInfoBean bean = response.body().data;
                        phone = bean.getPhone();
                        email = bean.getEmail();

                        phoneIsNull = TextUtils.isEmpty(phone);
                        emailIsNull = TextUtils.isEmpty(email);
                        // Chooses phone mode if a phone is stored and email mode otherwise; with
                        // both empty it picks email mode and shows no switch row.
                        refreshVerifyView(!phoneIsNull);
                    }

                    @Override
                    public void onError(Response<McResponse<UserInfoBean>> response) {
                        // Failures that carry an exception are logged and shown as a toast, and
                        // the verify rows then stay hidden.
                        if (null != response.getException()) {
                            MCLog.e("请求平台币余额失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }
}
