/*
 * Walks the user through binding an email address across four panels. They are verifying the
 * already bound phone with an SMS code, entering an email, entering the code mailed to it, and a
 * success panel. Panel visibility, the title and the TYPE field together record the current step,
 * and the back button and back key read TYPE to step from code entry back to email entry or else
 * close. The phone code that passed its check is kept in verifyCode and sent again with the final
 * bind request, together with the emailed code. Sending the email code needs the image captcha
 * typed in; resetPhotoCode loads that image on create and again on each tap of it.
 */
package com.pribebex.intermodal.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jyn.vcview.VerificationCodeView;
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
import com.pribebex.intermodal.tools.HandleBackUtil;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

public class BindMailActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.img_1_ico_mail)
    ImageView img1IcoMail;
    @BindView(R.id.edt_1_mail)
    EditText edt1Mail;
    @BindView(R.id.btn_1_next)
    TextView btn1Next;
    @BindView(R.id.layout_verify_phone)
    LinearLayout layoutVerifyPhone;
    @BindView(R.id.tv_btn_verifyphone)
    TextView tvBtnVerifyCode;
    @BindView(R.id.btn_verifyphone_next)
    TextView tvBtnVerifyNext;
    @BindView(R.id.edt_mail_verifyphone)
    EditText edtVerifyCode;
    @BindView(R.id.layout_1)
    LinearLayout layout1;

    @BindView(R.id.tv_2_mail)
    TextView tv2Mail;
    @BindView(R.id.tv_2_time)
    TextView tv2Time;
    @BindView(R.id.verificationCodeView)
    VerificationCodeView verificationCodeView;
    @BindView(R.id.btn_2_next)
    TextView btn2Next;
    @BindView(R.id.layout_2)
    LinearLayout layout2;

    @BindView(R.id.btn_3_next)
    TextView btn3Next;
    @BindView(R.id.tv_verifyphone)
    TextView txtVerifyphone;
    @BindView(R.id.layout_3)
    LinearLayout layout3;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.img_photo_code)
    ImageView imgPhotoCode;

    @BindView(R.id.edt_photo_code)
    EditText edtPhotoCode;

    /**
     * Step marker: 1 for the phone and email-entry panels, 2 while the emailed code is entered, 3
     * after binding succeeds; the back handling only distinguishes 2 from everything else.
     */
    private int TYPE = 1;
    /**
     * Latest email text, refreshed on every edit; its format is only checked when the first next
     * button is tapped.
     */
    private String mail;
    /**
     * Set only when the verification view reports all digits complete, so bindMail sends a full
     * code.
     */
    private String code;
    /**
     * Resend countdown; a non-null value means one is running, which getTimein uses to refuse
     * starting a second one.
     */
    private CountDownTimer timer;

    /**
     * Phone number from the intent extra, used both to request and to check the SMS code.
     */
    private String bindPhone = "";
    /**
     * SMS code entered in the first step, sent as verify_code when binding the email.
     */
    private String verifyCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind_mail);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(BindMailActivity.this);

        // Captcha image is fetched immediately so it is ready before the user asks for the email
        // code.
        resetPhotoCode();
        tvTitle.setText("验证手机");
        // The activity opens on the phone-verification panel with every other panel hidden.
        layoutVerifyPhone.setVisibility(View.VISIBLE);
        layout1.setVisibility(View.GONE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        // Both next buttons start disabled with the inactive background; the text and code
        // listeners below switch them on.
        btn1Next.setEnabled(false);
        btn1Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
        btn2Next.setEnabled(false);
        btn2Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));

        // The masking takes the first three and last three characters, so for 12345678901 the
        // label reads 123****901; the number must have at least three characters.
        bindPhone = getIntent().getStringExtra("bind_phone");
        // Show the bound phone number with its middle digits masked
        txtVerifyphone.setText(bindPhone.substring(0,3)+"****"+bindPhone.substring(bindPhone.length()-3));

        MCUtils.setEditNoInputSpace(edt1Mail, 0);
        edt1Mail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables the next button; the inner empty check therefore
                // always takes its first branch here.
                mail = s.toString();
                if(TextUtils.isEmpty(s.toString())){
                    img1IcoMail.setBackground(getResources().getDrawable(R.mipmap.bind_input_ico_email_n));
                    btn1Next.setEnabled(false);
                    btn1Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                }else {
                    img1IcoMail.setBackground(getResources().getDrawable(R.mipmap.bind_input_ico_email_s));
                    if (!TextUtils.isEmpty(mail)) {
                        btn1Next.setEnabled(true);
                        btn1Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    } else {
                        btn1Next.setEnabled(false);
                        btn1Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                }
            }
        });

        verificationCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                // Every change before completion disables the bind button again, so a partially
                // typed code cannot be submitted.
                btn2Next.setEnabled(false);
                btn2Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
            }

            @Override
            public void onComplete(View view, String content) {
                btn2Next.setEnabled(true);
                btn2Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                code = content;
            }
        });

    }
    private void resetPhotoCode() {
        OkGo.<McResponse<String>>post(HttpCom.CODE_BASE64_URL)
                .tag(this)
                .execute(new JsonCallback<McResponse<String>>() {

                    @Override
                    public void onSuccess(Response<McResponse<String>> response) {
                        // The response data is a Base64 string of image bytes; Glide loads the
                        // decoded bytes with the no-cache options so each refresh shows the new
                        // image.
                        byte[] decode = Base64.decode(response.body().data, Base64.DEFAULT);
                        Glide.with(MCUtils.con).load(decode)
                                .apply(GlideUtils.getInstance().getApplyOfNoCache())
                                .into(imgPhotoCode);
                    }
                });
    }

    @OnClick({R.id.btn_back, R.id.btn_1_next, R.id.btn_2_next, R.id.btn_3_next,R.id.tv_2_time,R.id.tv_btn_verifyphone,R.id.btn_verifyphone_next,R.id.img_photo_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Same step logic as onBackPressed: from code entry return to email entry,
                // otherwise close the screen.
                if (TYPE==2){
                    tvTitle.setText("输入邮箱");
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                    TYPE = 1;
                }else {
                    finish();
                }

                break;

            case R.id.img_photo_code:
                resetPhotoCode();
                break;

            case R.id.btn_1_next:
                // Only the email format is checked here; no code is sent yet, and the code panel's
                // time label is reset to act as the send button.
                if (!MCUtils.isEmail(mail)) {
                    MCUtils.TS("请输入正确的邮箱地址");
                    return;
                }

                tvTitle.setText("验证邮箱");
                tv2Time.setText("获取验证码");

                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
                TYPE = 2;

                // Focus and keyboard are requested 100 ms later, after the visibility change has
                // been posted, so the code view can take input.
                verificationCodeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        verificationCodeView.requestFocus();
                        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null) {
                            inputMethodManager.showSoftInput(verificationCodeView, 0);
                        }
                    }
                },100);
                tv2Mail.setText("验证码发送至：" + MCUtils.hiddenMail(mail));


                break;
            case R.id.tv_btn_verifyphone:
                getVerificationCode();
                break;
            case R.id.btn_verifyphone_next:
                verifyBindPhone();
                break;
            case R.id.tv_2_time:
                // Cancelling and then calling onFinish restores the label and re-enables it;
                // nulling timer lets getTimein start a fresh countdown once the new send succeeds.
                if (timer!=null){
                    timer.cancel();
                    timer.onFinish();
                    timer = null;
                }
                sendMailCode(mail);
                break;

            case R.id.btn_2_next:
                bindMail(mail,code);
                break;

            case R.id.btn_3_next:
                finish();
                break;
        }
    }

    private void getVerificationCode(){
        // Passes a fixed type argument and the bound phone twice; on success the shared timing
        // helper runs a countdown on the send button.
        new HttpHelper().sendPhoneCode(BindMailActivity.this,"8",bindPhone,bindPhone,()->{
            MCUtils.getTiming(tvBtnVerifyCode);
        });
    }

    private void verifyBindPhone(){
        // verifyCode is stored before the server check, and bindMail later sends whatever value is
        // held here.
        verifyCode = edtVerifyCode.getText().toString();
        if(TextUtils.isEmpty(verifyCode)){
            MCUtils.TS("验证码不能为空");
            return;
        }

        // Only a successful check hides the phone panel and shows email entry; TYPE stays 1 for
        // this step.
        new HttpHelper().checkCode(BindMailActivity.this,bindPhone,verifyCode,()->{

            layoutVerifyPhone.setVisibility(View.GONE);
            layout1.setVisibility(View.VISIBLE);
            tvTitle.setText("输入邮箱");

        });

    }

    private void sendMailCode(String email){

        String photoCode = edtPhotoCode.getText().toString();
        // The emailed code cannot be requested without the captcha text.
        if(photoCode.length()<1){
            MCUtils.TS("图片验证码不能为空");
            return;
        }

        // On success this repeats the panel switch made by the first next button and starts the 60
        // second resend countdown on the time label.
        new HttpHelper().sendMailCode(BindMailActivity.this,"4",email,photoCode,()->{
            tvTitle.setText("验证邮箱");

            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);
            TYPE = 2;

            verificationCodeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    verificationCodeView.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(verificationCodeView, 0);
                    }
                }
            },100);

            tv2Mail.setText("验证码发送至：" + MCUtils.hiddenMail(mail));
            getTimein(tv2Time);
        });
    }

    private void bindMail(String mail, String code) {
        // The loading dialog is dismissed in both onSuccess and onError.
        MCUtils.ShowLoadDialog(this);
        OkGo.<McResponse<Object>>post(HttpCom.BIND_MAIL)
                .tag(this)
                .params("email", mail)
                .params("code", code)
                .params("verify_code", verifyCode)
                .params("is_bind","1")
                .execute(new JsonCallback<McResponse<Object>>() {

                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard that was opened for the code view before showing the
                        // success panel.
                        inputMethodManager.hideSoftInputFromWindow(verificationCodeView.getWindowToken(), 0);

                        tvTitle.setText("绑定成功");

                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.GONE);
                        layout3.setVisibility(View.VISIBLE);
                        // TYPE 3 makes both back paths close the activity.
                        TYPE = 3;
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        // A toast and log entry appear only when the failed response carries an
                        // exception.
                        if (null != response.getException()) {
                            MCLog.e("检验验证码失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    private void getTimein(final TextView tv_code) {
        // Keeps one countdown at a time; the tv_2_time click clears timer before resending so a
        // new one can start.
        if (timer != null) {
            return;
        }
        tv_code.setEnabled(false);
        // Sixty seconds in one-second ticks; the label stays disabled until onFinish.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are shown with a trailing s, e.g. 59999 ms gives 59s (three characters)
                // and 9000 ms gives 9s (two), and each branch colours exactly that whole string.
                String value = millisUntilFinished / 1000 + "s";
                SpannableStringBuilder builder = new SpannableStringBuilder(value);
                if (String.valueOf(millisUntilFinished / 1000).length() > 1) {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
                    builder.setSpan(foregroundColorSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
                    builder.setSpan(foregroundColorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv_code.setText(builder);

            }

            @Override
            public void onFinish() {
                // Restores the accent colour and enables the label so it can be tapped to resend.
                tv_code.setTextColor(Color.parseColor("#2089FE"));
                tv_code.setText("重发验证码");
                tv_code.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // HandleBackUtil gets the first chance to consume the back press; only if it declines does
        // the step logic run.
        if (!HandleBackUtil.handleBackPress(this)){
            if (TYPE == 2) {
                tvTitle.setText("输入邮箱");
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
                TYPE = 1;
            }else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not update views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
