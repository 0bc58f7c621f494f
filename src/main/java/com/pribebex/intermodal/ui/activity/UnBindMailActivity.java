/*
 * Runs the mail unbinding flow. Step one shows the masked bound address. Step two loads an image
 * captcha, sends a code to the mail once that captcha is typed, and submits the code to unbind;
 * success hands off to BindMailActivity and closes this screen. The click handler, the code view
 * listener and the back handling share timer, code and TYPE; a non-null timer means a countdown
 * object exists. In step two, back returns to step one instead of closing.
 */
package com.pribebex.intermodal.ui.activity;

import android.annotation.SuppressLint;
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

/**
 * describe：解绑邮箱
 * A two-step screen. layout_1 shows the masked bound mail, and layout_2 takes the image
 * captcha and the emailed code. TYPE records which step is visible.
 */
public class UnBindMailActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_1)
    LinearLayout layout1;
    @BindView(R.id.tv_1_mail)
    TextView tv1Mail;
    @BindView(R.id.btn_1_next)
    TextView btn1Next;
    @BindView(R.id.layout_2)
    LinearLayout layout2;
    @BindView(R.id.tv_2_mail)
    TextView tv2Mail;
    @BindView(R.id.verificationCodeView)
    VerificationCodeView verificationCodeView;
    @BindView(R.id.tv_2_time)
    TextView tv2Time;
    @BindView(R.id.btn_2_next)
    TextView btn2Next;
    @BindView(R.id.edt_photo_code)
    EditText edtPhotoCode;
    @BindView(R.id.img_photo_code)
    ImageView imgPhotoCode;

    /**
     * Stays set after a countdown ends on its own, so getTimein will not start another until the
     * tv_2_time click clears it.
     */
    private CountDownTimer timer;
    private String bindMail;
    /**
     * Filled only when the code view reports a complete code; it stays null before that, while
     * btn_2_next is still disabled.
     */
    private String code;
    /**
     * 1 means layout_1 is shown and 2 means layout_2; back handling reads it to choose between
     * stepping back and closing.
     */
    private int TYPE = 1;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_un_bind_mail);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);

        // The captcha image loads at once, though layout_2 that shows it stays hidden until the
        // next button is tapped.
        resetPhotoCode();

        tvTitle.setText("绑定邮箱");
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
        // bindMail comes from the launching intent and is used for display, the code request and
        // the unbind call.
        bindMail = getIntent().getStringExtra("bind_mail");
        tv1Mail.setText("您绑定的邮箱：" + MCUtils.hiddenMail(bindMail));
        // The submit button starts disabled and grey; the listener below switches it with the code
        // view's state.
        btn2Next.setEnabled(false);
        btn2Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
        verificationCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                // Any edit disables the button again, so a code changed after completion must be
                // completed again before it can be submitted.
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
                byte[] bitmapArray;
                // The response data is a Base64 image, and its decoded bytes go straight to Glide.
                bitmapArray = Base64.decode(response.body().data, Base64.DEFAULT);
                Glide.with(MCUtils.con)
                        .load(bitmapArray)
                        .apply(GlideUtils.getInstance().getApplyOfNoCache())
                        .into(imgPhotoCode);
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btn_back, R.id.btn_1_next, R.id.btn_2_next, R.id.tv_2_time, R.id.img_photo_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (TYPE == 2) {
                    tvTitle.setText("绑定邮箱");
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    TYPE = 1;
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(verificationCodeView.getWindowToken(), 0);
                } else {
                    finish();
                }
                break;
            case R.id.btn_1_next:
                // Only switches to step two and resets the resend label; no code is sent until
                // tv_2_time is tapped.
                tvTitle.setText("验证邮箱");
                tv2Time.setText("获取验证码");
                tv2Time.setEnabled(true);
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                tv2Mail.setText("验证码发送至：" + MCUtils.hiddenMail(bindMail));
                TYPE = 2;
                break;
            case R.id.btn_2_next:
                // Reachable only once the code view completes, because the button stays disabled
                // until then.
                unBindMail(bindMail, code);
                break;
            case R.id.tv_2_time:
                // After a countdown ends on its own, timer is still set. Cancelling it, running
                // onFinish by hand and clearing it restores the label and lets getTimein start a
                // fresh countdown; without this, getTimein would return early.
                if (timer != null) {
                    timer.cancel();
                    timer.onFinish();
                    timer = null;
                }
                sendMailCode(bindMail);
                break;
            case R.id.img_photo_code:
                resetPhotoCode();
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void sendMailCode(String mail) {
        String photoCode = edtPhotoCode.getText().toString();
        // An empty captcha stops here with a toast, and no request is sent.
        if (photoCode.length() < 1) {
            MCUtils.TS("图片验证码不能为空");
            return;
        }
        // The lambda handed to HttpHelper starts the countdown and shows step two again, setting
        // the same title, layout and TYPE state as btn_1_next.
        new HttpHelper().sendMailCode(this, "3", mail, photoCode, () -> {
            getTimein(tv2Time);
            tvTitle.setText("验证邮箱");
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            tv2Mail.setText("验证码发送至：" + MCUtils.hiddenMail(bindMail));
            TYPE = 2;
        });
    }

    private void unBindMail(String email, String code) {
        MCUtils.ShowLoadDialog(this);
        // The bind endpoint is called with is_bind set to 0, along with the address and the
        // emailed code.
        OkGo.<McResponse<Object>>post(HttpCom.BIND_MAIL)
                .tag(this)
                .params("email", email)
                .params("code", code)
                .params("is_bind", "0")
                .execute(new JsonCallback<McResponse<Object>>() {
            @Override
            public void onSuccess(Response<McResponse<Object>> response) {
                MCUtils.DissLoadDialog();
                // After unbinding, the screen is replaced by BindMailActivity, which first verifies
                // the bound phone passed on from this screen's own extras.
                startActivity(new Intent(UnBindMailActivity.this, BindMailActivity.class)
                        .putExtra("bind_phone", getIntent().getStringExtra("bind_phone")));
                finish();
            }

            @Override
            public void onError(Response<McResponse<Object>> response) {
                // The loading dialog is dismissed on both paths; the error text is shown only when
                // an exception is present.
                MCUtils.DissLoadDialog();
                if (response.getException() != null) {
                    MCLog.e("检验验证码失败", MCUtils.getErrorString(response));
                    MCUtils.TS(MCUtils.getErrorString(response));
                }
            }
        });
    }

    private void getTimein(TextView mTxtCode) {
        // Returns early while a countdown object exists, so two timers cannot drive the same
        // label.
        if (timer != null) {
            return;
        }
        mTxtCode.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @SuppressLint({"ResourceAsColor", "SetTextI18n"})
            @Override
            public void onTick(long millisUntilFinished) {
                String text = millisUntilFinished / 1000 + "s";
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // The span always covers the whole text: 59s has a two-digit count and length 3,
                // so 0 to 3; 9s has length 2, so 0 to 2.
                if (String.valueOf(millisUntilFinished / 1000).length() > 1) {
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mTxtCode.setText(style);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish() {
                //计时完毕时触发
                mTxtCode.setTextColor(Color.parseColor("#2089FE"));
                mTxtCode.setText("重发验证码");
                mTxtCode.setEnabled(true);
            }
        };
        //总共60 每间隔1秒
        timer.start();
    }

    @Override
    public void onBackPressed() {
        if (!HandleBackUtil.handleBackPress(this)) {
            // Mirrors btn_back: step two returns to step one and hides the keyboard, and step one
            // closes the screen.
            if (TYPE == 2) {
                tvTitle.setText("绑定邮箱");
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                TYPE = 1;
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(verificationCodeView.getWindowToken(), 0);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the label once the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
