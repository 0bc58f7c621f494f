/*
 * Runs a three-step phone-binding screen inside one activity: enter a phone number, enter an SMS
 * code, then see a success panel. The step shown is tracked in TYPE (1, 2, 3), and each step swaps
 * which of layout1, layout2 and layout3 is visible and sets the title. The phone number and the
 * finished SMS code are stored in the phone and code fields as the user types, and bindPhone later
 * sends them. A separate image code, loaded by resetPhotoCode, must be typed before sendPhoneCode
 * will request an SMS. One CountDownTimer at a time throttles resending.
 */
package com.pribebex.intermodal.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_1)
    LinearLayout layout1;
    @BindView(R.id.img_1_ico_phone)
    ImageView img1IcoPhone;
    @BindView(R.id.edt_1_phone)
    EditText edt1Phone;
    @BindView(R.id.btn_1_next)
    TextView btn1Next;
    @BindView(R.id.tv_2_phone)
    TextView tv2Phone;
    @BindView(R.id.tv_2_time)
    TextView tv2Time;
    @BindView(R.id.btn_2_next)
    TextView btn2Next;
    @BindView(R.id.layout_2)
    LinearLayout layout2;
    @BindView(R.id.btn_3_next)
    TextView btn3Next;
    @BindView(R.id.layout_3)
    LinearLayout layout3;
    @BindView(R.id.verificationCodeView)
    VerificationCodeView verificationCodeView;
    @BindView(R.id.img_photo_code)
    ImageView imgPhotoCode;
    @BindView(R.id.edt_photo_code)
    EditText edtPhotoCode;
    /**
     * Current step: 1 is phone entry, 2 is code entry, 3 is success; the back handling returns
     * from step 2 to step 1 and finishes the activity from any other step.
     */
    private int TYPE = 1;
    private String phone, code;
    /**
     * Non-null only while a resend countdown exists; getTimein refuses to start a second one while
     * it is set.
     */
    private CountDownTimer timer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bind_phone);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);
        // Requests the first image code right away, so the image is there before the user reaches
        // the resend control.
        resetPhotoCode();
        tvTitle.setText("输入手机");
        layout1.setVisibility(View.VISIBLE);
        layout2.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        // Both next buttons start disabled; the phone watcher and the code listener below are the
        // only code that turns them on.
        btn1Next.setEnabled(false);
        btn1Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
        btn2Next.setEnabled(false);
        btn2Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
        MCUtils.setEditNoInputSpace(edt1Phone, 11);
        edt1Phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // phone is overwritten on every edit, so later steps always use the current field
                // text.
                phone = s.toString();
                if (TextUtils.isEmpty(s.toString())) {
                    img1IcoPhone.setBackground(getResources().getDrawable(R.mipmap.register_input_ico_ipone_n));
                    btn1Next.setEnabled(false);
                    btn1Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    img1IcoPhone.setBackground(getResources().getDrawable(R.mipmap.register_input_ico_ipone_s));
                    // The button is enabled only at exactly 11 characters; for example 10 or 12
                    // characters keeps it disabled.
                    if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                        btn1Next.setEnabled(false);
                        btn1Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    } else {
                        btn1Next.setEnabled(true);
                        btn1Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    }
                }
            }
        });

        verificationCodeView.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                // Any edit to the code disables the button again until the code is complete.
                btn2Next.setEnabled(false);
                btn2Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
            }

            @Override
            public void onComplete(View view, String content) {
                btn2Next.setEnabled(true);
                btn2Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                // Only a completed code is stored; partial input leaves code at the last completed
                // value.
                code = content;
            }
        });
    }

    /**
     * Posts to the image-code URL and decodes the response's data string from Base64 into bytes,
     * which Glide then renders into imgPhotoCode. It is called on create and each time the image
     * is tapped.
     */
    private void resetPhotoCode() {
        OkGo.<McResponse<String>>post(HttpCom.CODE_BASE64_URL)
                .tag(this)
                .execute(new JsonCallback<McResponse<String>>() {
                    @Override
                    public void onSuccess(Response<McResponse<String>> response) {
                        byte[] imgbyte = Base64.decode(response.body().data, Base64.DEFAULT);
                        // Uses the options from GlideUtils.getApplyOfNoCache() when loading the
                        // image bytes.
                        Glide.with(MCUtils.con).load(imgbyte).apply(GlideUtils.getInstance().getApplyOfNoCache()).into(imgPhotoCode);
                    }
                });
    }

    @OnClick({R.id.btn_back, R.id.btn_1_next, R.id.tv_2_time,
            R.id.btn_2_next, R.id.btn_3_next, R.id.img_photo_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (TYPE == 2) {
                    tvTitle.setText("输入手机");
                    layout1.setVisibility(View.VISIBLE);
                    layout2.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                    TYPE = 1;
                } else {
                    finish();
                }
                break;
            // Only switches the UI to step 2 and resets the resend label; no SMS request is sent
            // here, so the user sends one by tapping tv2Time.
            case R.id.btn_1_next:
                tvTitle.setText("验证手机");
                tv2Time.setText("获取验证码");
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
                layout3.setVisibility(View.GONE);
                TYPE = 2;
                // Focus and the soft keyboard are requested 100 ms later rather than at once, just
                // after layout2 has been made visible.
                verificationCodeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        verificationCodeView.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(verificationCodeView, 0);
                        }
                    }
                }, 100);

                tv2Phone.setText("验证码发送至：" + MCUtils.hiddenPhone(phone));
                break;
            case R.id.btn_2_next:
                bindPhone(phone, code);
                break;
            case R.id.btn_3_next:
                finish();
                break;
            case R.id.img_photo_code:
                resetPhotoCode();
                break;
            // An old countdown is cancelled, its finish state is applied and the field is cleared,
            // so that getTimein's null check lets the next send start a fresh 60-second countdown.
            case R.id.tv_2_time:
                if (timer != null) {
                    timer.cancel();
                    timer.onFinish();
                    timer = null;
                }
                sendPhoneCode(phone);
                break;
        }
    }

    /**
     * Refuses to send when the image code is empty and shows a toast. Otherwise it passes the
     * phone number (twice), the image code and a callback to HttpHelper.sendPhoneCode. The
     * callback puts the UI in step 2, focuses the code input and starts the resend countdown.
     */
    private void sendPhoneCode(String phone) {
        String photoCode = edtPhotoCode.getText().toString();
        if (photoCode.length()<1){
            MCUtils.TS("图片验证码不能为空");
            return;
        }
        new HttpHelper().sendPhoneCode(this, "4", phone, phone, photoCode, () -> {
            tvTitle.setText("验证手机");
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.GONE);
            TYPE = 2;
            verificationCodeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    verificationCodeView.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(verificationCodeView, 0);
                    }
                }
            }, 100);
            tv2Phone.setText("验证码发送至：" + MCUtils.hiddenPhone(phone));
            getTimein(tv2Time);
        });
    }

    /**
     * Shows a loading dialog, then posts phone, code and is_bind=1. Success hides the keyboard and
     * moves to step 3. Both callbacks dismiss the dialog.
     */
    private void bindPhone(String phone, String code) {
        MCUtils.ShowLoadDialog(this);
        OkGo.<McResponse<Object>>post(HttpCom.BIND_PHONE)
                .tag(this)
                .params("phone", phone)
                .params("code", code)
                .params("is_bind", "1")
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(verificationCodeView.getWindowToken(), 0);
                        tvTitle.setText("绑定成功");
                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.GONE);
                        layout3.setVisibility(View.VISIBLE);
                        TYPE = 3;
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        // An error message is logged and shown only when the response carries an
                        // exception; otherwise the error passes silently.
                        if (response.getException() != null) {
                            MCLog.e("检验验证码失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });

    }

    /**
     * Disables the view and counts down 60 seconds in 1-second ticks. It does nothing if a timer
     * already exists, so repeated calls cannot stack countdowns.
     */
    private void getTimein(TextView v) {
        if (timer != null) return;
        v.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 45000 ms left gives "45s" and 5000 ms gives "5s".
                String time1 = millisUntilFinished / 1000 + "s";
                SpannableStringBuilder spb = new SpannableStringBuilder(time1);
                // Color the seconds together with the "s" suffix
                if (String.valueOf(millisUntilFinished / 1000).length() > 1) {
                    spb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                v.setText(spb);
            }

            @Override
            public void onFinish() {
                // Restores the accent text colour and re-enables the view so the user can request
                // a new code.
                v.setTextColor(Color.parseColor("#2089FE"));
                v.setText("重发验证码");
                v.setEnabled(true);
            }
        }.start();
    }


    @Override
    public void onBackPressed() {
        // HandleBackUtil gets the first chance to consume the back press; the step logic runs only
        // when it returns false.
        if (!HandleBackUtil.handleBackPress(this)) {
            if (TYPE == 2) {
                tvTitle.setText("输入手机");
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
                TYPE = 1;
            } else {
                finish();
            }
        }
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so its callbacks stop updating views after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
