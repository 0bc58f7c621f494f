/*
 * Runs a two-step flow for unbinding the phone number passed in the "bind_phone" extra: step one
 * shows the masked number, and step two takes an image captcha and a texted verification code.
 * TYPE records which step is on screen, and the title, the two layouts and both back paths read
 * it. The captcha image is fetched at creation and again whenever it is tapped. Sending a code
 * needs a non-empty captcha entry, and its callback starts a 60-second countdown held in timer.
 * The step-two button is enabled only after the code view reports a full entry, and a successful
 * unbind opens BindPhoneActivity and closes this screen.
 */
package com.pribebex.intermodal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class UnBindPhoneActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_1_phone)
    TextView tv1Phone;
    @BindView(R.id.btn_1_next)
    TextView btn1Next;
    @BindView(R.id.layout_1)
    LinearLayout layout1;
    @BindView(R.id.tv_2_phone)
    TextView tv2Phone;
    @BindView(R.id.verificationCodeView)
    VerificationCodeView verificationCodeView;
    @BindView(R.id.btn_2_next)
    TextView btn2Next;
    @BindView(R.id.layout_2)
    LinearLayout layout2;
    @BindView(R.id.img_photo_code)
    ImageView imgPhotoCode;
    @BindView(R.id.edt_photo_code)
    EditText edtPhotoCode;
    @BindView(R.id.tv_2_time)
    TextView tv2Time;

    /**
     * Read once from the intent in onCreate and reused for the masked display, the code request
     * and the unbind request.
     */
    private String bindPhone;
    /**
     * Set only in onComplete; an edit clears the button's enabled state but leaves the old value
     * here until the next complete entry.
     */
    private String code;
    /**
     * Non-null only while a countdown runs, because onFinish resets it to null. getTimein uses
     * this to avoid starting a second countdown.
     */
    private CountDownTimer timer;
    /**
     * 1 means step one is showing and 2 means step two; both back paths switch from 2 to 1 instead
     * of finishing.
     */
    private int TYPE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_un_bind_phone);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);
        // Requested at once so the captcha image is ready before the user reaches step two.
        resetPhotoCode();
        tvTitle.setText("绑定手机号");
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
        bindPhone = getIntent().getStringExtra("bind_phone");
        tv1Phone.setText("您绑定的手机号：" + MCUtils.hiddenPhone(bindPhone));
        // Starts disabled, so step two cannot be submitted until the code view calls onComplete.
        btn2Next.setEnabled(false);
        btn2Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
        verificationCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                // Any change disables the button again, so a partly edited code cannot be
                // submitted.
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
        OkGo.<McResponse<String>>post(HttpCom.CODE_BASE64_URL).tag(this)
                .execute(new JsonCallback<McResponse<String>>() {
                    @Override
                    public void onSuccess(Response<McResponse<String>> response) {
                        // The response data is a Base64 string; its decoded bytes are handed
                        // straight to Glide as the image source.
                        byte[] bytes = Base64.decode(response.body().data, Base64.DEFAULT);
                        Glide.with(MCUtils.con).load(bytes).apply(GlideUtils.getInstance().getApplyOfNoCache()).into(imgPhotoCode);
                    }
                });
    }

    @OnClick({R.id.btn_back, R.id.btn_1_next, R.id.btn_2_next, R.id.img_photo_code, R.id.tv_2_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Mirrors onBackPressed: from step two it returns to step one and hides the
                // keyboard opened for code entry, otherwise it closes the screen.
                if (TYPE == 2) {
                    tvTitle.setText("绑定手机号");
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    TYPE = 1;
                    InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(verificationCodeView.getWindowToken(), 0);
                } else {
                    finish();
                }
                break;
            // This only moves to step 2 without requesting a code. Unless a countdown is running,
            // the resend label is reset so the user must tap it to send one.
            case R.id.btn_1_next:
                tvTitle.setText("验证原手机");
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                TYPE = 2;
                tv2Phone.setText("验证码发送至：" + MCUtils.hiddenPhone(bindPhone));
                if (timer == null) {
                    tv2Time.setText("获取验证码");
                    tv2Time.setEnabled(true);
                }
                break;
            case R.id.btn_2_next:
                // Reachable only while the button is enabled, which happens only after onComplete
                // has stored code.
                unBindPhone(bindPhone, code);
                break;
            case R.id.img_photo_code:
                resetPhotoCode();
                break;
            case R.id.tv_2_time:
                sendPhoneCode(bindPhone);
                break;
        }
    }

    private void sendPhoneCode(String phone) {
        String photocode = edtPhotoCode.getText().toString();
        // An empty captcha entry is rejected with a toast before any request is made.
        if (photocode.length() < 1) {
            MCUtils.TS("图片验证码不能为空");
            return;
        }
        // The lambda passed to HttpHelper shows step two and starts the countdown, so the resend
        // label is disabled while it counts down.
        new HttpHelper().sendPhoneCode(this, "3", phone, phone, photocode, () -> {
            tvTitle.setText("验证原手机");
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            TYPE = 2;
            tv2Phone.setText("验证码发送至：" + MCUtils.hiddenPhone(bindPhone));
            getTimein(tv2Time);
        });
    }

    private void unBindPhone(String phone, String verify_code) {
        // Both callbacks dismiss this dialog, so it never stays up after the request ends.
        MCUtils.ShowLoadDialog(this);
        OkGo.<McResponse<Object>>post(HttpCom.BIND_PHONE).tag(this)
                .params("phone", phone)
                .params("code", verify_code)
                .params("is_bind", "0")
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        // Replaces this screen with BindPhoneActivity; finish keeps the unbind
                        // screen off the back stack.
                        startActivity(new Intent(UnBindPhoneActivity.this, BindPhoneActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        // Without an exception, only the dialog is dismissed and no message is
                        // shown.
                        if (response.getException() != null) {
                            MCLog.e("检验验证码失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // HandleBackUtil gets the first chance at the back press; when it returns true, the step
        // logic below is skipped.
        if (HandleBackUtil.handleBackPress(this)) {
            return;
        } else {
            if (TYPE == 2) {
                tvTitle.setText("绑定手机号");
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                TYPE = 1;
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(verificationCodeView.getWindowToken(), 0);
            } else {
                finish();
            }
        }
    }

    private void getTimein(TextView t) {
        if (timer != null) {
            return;
        }
        t.setEnabled(false);
        // Runs for 60 seconds with a tick each second, and each tick rewrites the label as
        // remaining seconds.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 45000 ms gives "45s" and the span covers 0..3, while 9000 ms gives
                // "9s" and the span covers 0..2; in both cases the whole text is colored.
                String s = millisUntilFinished / 1000 + "s";
                SpannableStringBuilder style = new SpannableStringBuilder(s);
                if (String.valueOf(millisUntilFinished / 1000).length() > 1) {
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                t.setText(style);
            }

            @Override
            public void onFinish() {
                // Changes the label's color, shows the resend text, re-enables it and clears timer
                // so the next send can start a fresh countdown.
                t.setTextColor(Color.parseColor("#2089FE"));
                t.setText("重发验证码");
                t.setEnabled(true);
                timer = null;
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching the label after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
