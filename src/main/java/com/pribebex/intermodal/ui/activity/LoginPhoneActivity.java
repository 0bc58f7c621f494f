/*
 * Signs a user in with a phone number and an SMS code, and also offers guest, QQ, WX and
 * quick-login entry points. onCreate binds the views, registers this screen on BusUtils, loads a
 * picture captcha and the third-party login settings, and adds text watchers that cache both
 * fields and set whether the login button is enabled. Tapping login first requires the agreement
 * box, then runs a GeetestManager check, and only on status 0 posts the phone, code, ticket and
 * randstr. A login that returns is_register 0, and every QQ or WX login that arrives through the
 * bus, stores the user in SQLiteDbHelper, closes LoginAccountActivity.instance, calls each
 * LoginNotice in BusManager and finishes this screen. The static instance points at the most
 * recently created screen and is cleared in onDestroy only while it still points there.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.bumptech.glide.Glide;
import com.pribebex.intermodal.Geetest.GeetestManager;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.LoginBean;
import com.pribebex.intermodal.db.DBUser;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.HttpHelper;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.interfaces.LoginNotice;
import com.pribebex.intermodal.model.ThirdLoginStatus;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.third.QQListener;
import com.pribebex.intermodal.third.ThirdLoginBean;
import com.pribebex.intermodal.third.ThirdUtils;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.BusManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * 手机号登陆
 */
public class LoginPhoneActivity extends BaseActivity {
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static LoginPhoneActivity instance = null;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.btn_tv_agreement)
    TextView btnAgreement;
    @BindView(R.id.btn_tv_yinsi)
    TextView btnYinsi;
    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edt_verification)
    EditText edtVerification;
    @BindView(R.id.btn_login)
    TextView btnLogin;

    @BindView(R.id.btn_tv_account_login)
    TextView btnTvAccountLogin;
    @BindView(R.id.btn_tv_register)
    TextView btnTvRegister;
    @BindView(R.id.rl_btn_quick_login)
    RelativeLayout btnQuickLogin;
    @BindView(R.id.btn_yk)
    ImageView btnYK;//游客
    @BindView(R.id.btn_qq)
    ImageView btnQq;//QQ
    @BindView(R.id.btn_wx)
    ImageView btnWx;//微信登录
    @BindView(R.id.layout_third_login)
    LinearLayout layoutThirdLogin;

    @BindView(R.id.btn_verification)
    TextView btnVerification;
    @BindView(R.id.btn_delate)
    ImageView btnDelate;
    @BindView(R.id.img_ico_phone)
    ImageView imgIcoPhone;
    @BindView(R.id.img_ico_verification)
    ImageView imgIcoVerification;

    @BindView(R.id.img_btn_check)
    ImageView imgBtnCheck;
    @BindView(R.id.img_photo_code)
    ImageView imgPhotoCode;
    @BindView(R.id.edt_photo_code)
    EditText edtPhotoCode;
    /**
     * Starts false, so every guarded action shows the agreement tip until the user taps the check
     * image once; checkAgree reads it for login, guest, QQ, WX and quick login.
     */
    private boolean isAgree = false;//是否同意协议

    /**
     * Posts to the captcha endpoint, decodes the Base64 string in the response data into bytes and
     * loads them into imgPhotoCode through Glide with a no-cache option, so each call shows a new
     * image. It runs from onCreate and on each tap of the image. The callback overrides only
     * onSuccess.
     */
    private void resetPhotoCode() {
        OkGo.<McResponse<String>>post(HttpCom.CODE_BASE64_URL).tag(this).execute(new JsonCallback<McResponse<String>>() {
            @Override
            public void onSuccess(Response<McResponse<String>> response) {
                String base64Pic = response.body().data;
                byte[] img = Base64.decode(base64Pic, Base64.DEFAULT);
                Glide.with(MCUtils.con).load(img).apply(GlideUtils.getInstance().getApplyOfNoCache()).into(imgPhotoCode);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_phone);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);
        BusUtils.register(this);
        MCUtils.setAgreement(this, btnAgreement, btnYinsi);

        // Stays hidden until the callback in getThirdLogin decides whether it is shown.
        layoutThirdLogin.setVisibility(View.GONE);
        // Shown only when the constant equals "1"; a null constant also hides it, because equals
        // is called on the literal.
        btnQuickLogin.setVisibility("1".equals(Constant.QUICK_LOGIN_SHANYAN) ? View.VISIBLE : View.GONE);//是否展现快速登录

        getThirdLogin();
        resetPhotoCode();
        // Uses Constant.appName when it is neither null nor empty, otherwise the app_name string
        // resource.
        if (!TextUtils.isEmpty(Constant.appName)) {
            tvWelcome.setText("您好，\n" + "欢迎来到" + Constant.appName);
        } else {
            String appName = getString(R.string.app_name);
            tvWelcome.setText("您好，\n" + "欢迎来到" + appName);
        }

        instance = this;

        // Login starts disabled, and only the two watchers below can enable it.
        btnLogin.setEnabled(false);
        // The limit of 11 matches the exact length the watchers require before they enable login.
        MCUtils.setEditNoInputSpace(edtPhone, 11);
        MCUtils.setEditNoInputSpace(edtVerification, 0);
        edtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caches the text in a field, and getVerificationCode and startLogin read that
                // field rather than the EditText.
                phone = s.toString();
                if (TextUtils.isEmpty(s.toString())) {//未输入
                    btnDelate.setVisibility(View.GONE);
                    imgIcoPhone.setBackground(getResources().getDrawable(R.mipmap.register_input_ico_ipone_n));
                    btnLogin.setEnabled(false);
                    btnLogin.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {//已输入
                    btnDelate.setVisibility(View.VISIBLE);
                    imgIcoPhone.setBackground(getResources().getDrawable(R.mipmap.register_input_ico_ipone_s));

                    // Login is enabled only with a non-empty code and exactly 11 phone characters.
                    // For example, a 10-character phone with a code typed keeps it disabled.
                    if (!TextUtils.isEmpty(verificationCode) && phone.length() == 11) {//输入框都已经输入
                        btnLogin.setEnabled(true);
                        btnLogin.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));

                    } else {
                        btnLogin.setEnabled(false);
                        btnLogin.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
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

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher re-checks the other field's cached value, so the button state is
                // right whichever field is edited last.
                verificationCode = s.toString();
                if (TextUtils.isEmpty(s.toString())) {
                    imgIcoVerification.setBackground(getResources().getDrawable(R.mipmap.input_btn_verification_n));
                    btnLogin.setEnabled(false);
                    btnLogin.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    imgIcoVerification.setBackground(getResources().getDrawable(R.mipmap.input_btn_verification_s));
                    // The isEmpty check also covers null, which phone stays until the phone
                    // watcher first runs.
                    if (!TextUtils.isEmpty(phone) && phone.length() == 11) {//输入框都已经输入
                        btnLogin.setEnabled(true);
                        btnLogin.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));

                    } else {
                        btnLogin.setEnabled(false);
                        btnLogin.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                }
            }
        });
    }

    /**
     * One ButterKnife handler for all clickable views; branches guarded by checkAgree return
     * before doing anything when the box is unticked.
     */
    @OnClick({R.id.btn_back, R.id.btn_login, R.id.btn_tv_account_login, R.id.btn_verification, R.id.btn_delate,
            R.id.btn_tv_register, R.id.btn_qq, R.id.btn_wx, R.id.btn_yk, R.id.img_btn_check, R.id.rl_btn_quick_login,
            R.id.img_photo_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.btn_login://登陆
                if (!checkAgree()) return;
                // The check runs asynchronously, and only a status of 0 starts the login request;
                // any other status does nothing here.
                GeetestManager.getInstance().startCheck(new GeetestManager.GeetestResult() {
                    @Override
                    public void success(int status) {
                        if (status == 0) startLogin();
                    }
                }, this);
                break;
            case R.id.btn_tv_account_login://前往密码登陆
                // Finishes this screen, so leaving the account screen does not come back here.
                startActivity(new Intent(this, LoginAccountActivity.class));
                finish();
                break;
            case R.id.btn_verification://获取验证码
                // Passes the cached phone, which can still be null; getVerificationCode rejects it
                // with a toast.
                getVerificationCode(phone);
                break;
            case R.id.btn_delate://清除输入框
                edtPhone.setText("");
                break;
            case R.id.btn_tv_register://注册
                // Opens registration only after the server ban check succeeds.
                isBan();
                break;
            case R.id.btn_yk:
                if (!checkAgree()) return;

                ThirdUtils.YKLogin(this);//游客账号
                break;
            case R.id.btn_qq:
                if (!checkAgree()) return;

                // Stops here when MCUtils.isQQAvilible returns false.
                if (!MCUtils.isQQAvilible(this)) return;
                // The listener is created once and reused, and onActivityResult hands the same
                // field to Tencent, so it has to exist before the QQ flow returns.
                if (qqListener == null) {
                    qqListener = new QQListener(QQListener.LOGIN);
                }
                ThirdUtils.QQLogin(this, qqListener);
                break;
            case R.id.btn_wx:
                if (!checkAgree()) return;
                ThirdUtils.WXLogin(this);
                break;
            case R.id.img_btn_check://勾选协议
                // Flips the flag and swaps the check image to match.
                isAgree = !isAgree;
                imgBtnCheck.setImageDrawable(getResources().getDrawable(isAgree ? R.mipmap.mch_common_btn_yixuan : R.mipmap.mch_common_btn_weixuan));
                break;
            case R.id.rl_btn_quick_login:
                if (!checkAgree()) return;

                // Starts quick login and closes this screen only when CHLLoginManager reports its
                // resources ready; otherwise it shows a toast about the SIM card or mobile
                // network.
                if (CHLLoginManager.getInstance().isInitRes()) {
                    CHLLoginManager.getInstance().launcherLogin(this);
                    finish();
                } else {
                    MCUtils.TS("请检查是否安装SIM卡或连接移动网络");
                }
                break;
            case R.id.img_photo_code:
                resetPhotoCode();
                break;
        }
    }

    /**
     * Returns isAgree, and when it is false first shows a toast built from the agreement and
     * privacy titles.
     */
    private boolean checkAgree() {//是否同意协议
        if (!isAgree) {
            String tip = String.format("请查阅并确认%s%s", Constant.AGREEMENT_TITLE, Constant.YINSI_TITLE);
            MCUtils.TS(tip);
        }
        return isAgree;
    }

    /**
     * Checks in order for a non-empty phone, at least 11 characters and a non-empty picture code,
     * and the first failed check shows a toast and returns. When the request succeeds, its
     * callback starts the countdown on btnVerification. The phone value fills two arguments.
     */
    private void getVerificationCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            MCUtils.TS("请输入手机号");
            return;
        } else if (phone.length() < 11) {
            MCUtils.TS("请输入11位手机号码");
            return;
        }
        String code = edtPhotoCode.getText().toString();
        if (code.length() < 1) {
            MCUtils.TS("图片验证码不能为空");
            return;
        }

        new HttpHelper().sendPhoneCode(this, "5", phone, phone, code, () -> {
            MCUtils.getTiming(btnVerification);
        });
    }





    /**
     * Caches written by the text watchers; both are null until their field is first edited.
     */
    private String phone;
    private String verificationCode;

    /**
     * Shows the loading dialog and posts the cached phone and code with the ticket and randstr
     * that GeetestManager holds after verification. is_register 0 stores the user and notifies
     * listeners. Any other value takes the branch marked as a temporary account: it opens
     * SetPasswordActivity with the phone, the code and type "register", and leaves this screen
     * open.
     */
    private void startLogin() {
        MCUtils.ShowLoadDialog(this);
        OkGo.<McResponse<LoginBean>>post(HttpCom.PHONE_LOGIN).tag(this).params("phone", phone).params("code", verificationCode)
                .params("_ticket", GeetestManager.getInstance().getTicket())
                .params("_randstr", GeetestManager.getInstance().getRandstr()).execute(new JsonCallback<McResponse<LoginBean>>() {
            @Override
            public void onSuccess(Response<McResponse<LoginBean>> response) {
                MCUtils.DissLoadDialog();
                LoginBean data = response.body().data;
                if (data.getIs_register() == 0) {

                    DBUser dbUser = new DBUser();
                    dbUser.token = data.getToken();
                    dbUser.id = data.getUser_id();
                    dbUser.account = data.getAccount();
                    SQLiteDbHelper.addUser(dbUser);//存储数据库
                    // Closes the password-login screen if one is still open, so it does not remain
                    // after a login.
                    if (LoginAccountActivity.instance != null) {
                        LoginAccountActivity.instance.finish();
                    }
                    // Calls every registered LoginNotice in list order before this screen
                    // finishes.
                    ArrayList<LoginNotice> bus = BusManager.getInstance().getBus();
                    for (int i = 0; i < bus.size(); i++) {
                        LoginNotice loginNotice = bus.get(i);
                        loginNotice.LoginNotice();//暴露的接口  调用通知接口
                    }
                    finish();
                } else {//临时账号
                    Intent intent = new Intent(LoginPhoneActivity.this, SetPasswordActivity.class);
                    intent.putExtra("phone", phone);
                    intent.putExtra("verificationCode", verificationCode);
                    intent.putExtra("type", "register");
                    startActivity(intent);
                }
            }

            @Override
            public void onError(Response<McResponse<LoginBean>> response) {
                MCUtils.DissLoadDialog();
                // Logs and shows a toast only when the response carries an exception; otherwise it
                // just dismisses the dialog.
                if (response.getException() != null) {
                    MCLog.e("登录失败", MCUtils.getErrorString(response));
                    MCUtils.TS(MCUtils.getErrorString(response));
                }
            }
        });
    }

    /**
     * Created lazily by the QQ button and shared with onActivityResult.
     */
    private QQListener qqListener;

    /**
     * Queries ThirdLoginStatus asynchronously. The callback sets the container from openThirdLogin
     * and each button from its own status flag.
     */
    private void getThirdLogin() {
        ThirdLoginStatus.getInstance().query(() -> {
            layoutThirdLogin.setVisibility(ThirdLoginStatus.getInstance().openThirdLogin() ? View.VISIBLE : View.GONE);
            btnQq.setVisibility(ThirdLoginStatus.getInstance().qqStatus ? View.VISIBLE : View.GONE);
            btnWx.setVisibility(ThirdLoginStatus.getInstance().wxStatus ? View.VISIBLE : View.GONE);
            btnYK.setVisibility(ThirdLoginStatus.getInstance().ykStatus ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * BusUtils delivers this on the main thread under this tag, and only while the screen is
     * registered, between onCreate and onDestroy. It posts the QQ openid and access token and
     * handles success like a phone login, but without the is_register branch.
     */
    @BusUtils.Bus(tag = "Login_qq_ok_for_PHONE", threadMode = BusUtils.ThreadMode.MAIN)
    public void QQLoginOk(ThirdLoginBean qqData) {
        OkGo.<McResponse<LoginBean>>post(HttpCom.USER_THIRDLOGIN).tag(this).params("openid", qqData.id)
                .params("login_type", "qq").params("accessToken", qqData.token).execute(new JsonCallback<McResponse<LoginBean>>() {
            @Override
            public void onSuccess(Response<McResponse<LoginBean>> response) {
                LoginBean data = response.body().data;

                DBUser dbUser = new DBUser();
                dbUser.token = data.getToken();
                dbUser.id = data.getUser_id();
                dbUser.account = data.getAccount();
                SQLiteDbHelper.addUser(dbUser);//存储数据库

                if (LoginAccountActivity.instance != null) {
                    LoginAccountActivity.instance.finish();
                }

                ArrayList<LoginNotice> bus = BusManager.getInstance().getBus();
                for (int i = 0; i < bus.size(); i++) {
                    LoginNotice loginNotice = bus.get(i);
                    loginNotice.LoginNotice();//暴露的接口  调用通知接口
                }
                // Dismisses any loading dialog; this method does not show one itself.
                MCUtils.DissLoadDialog();
                finish();
            }

            @Override
            public void onError(Response<McResponse<LoginBean>> response) {
                MCUtils.DissLoadDialog();
                if (response.getException() != null) {
                    MCUtils.TS("QQ登录失败," + MCUtils.getErrorString(response));
                }
            }
        });
    }

    /**
     * Works like the QQ handler, but sends login type "wx" with the openid and the WX code as
     * "code".
     */
    @BusUtils.Bus(tag = "Login_wx_ok_for_PHONE", threadMode = BusUtils.ThreadMode.MAIN)
    public void WXLoginOk(ThirdLoginBean wxData) {
        OkGo.<McResponse<LoginBean>>post(HttpCom.USER_THIRDLOGIN).tag(this).params("login_type", "wx")
                .params("openid", wxData.id).params("code", wxData.wxCode).execute(new JsonCallback<McResponse<LoginBean>>() {
            @Override
            public void onSuccess(Response<McResponse<LoginBean>> response) {
                LoginBean data = response.body().data;

                DBUser dbUser = new DBUser();
                dbUser.token = data.getToken();
                dbUser.id = data.getUser_id();
                dbUser.account = data.getAccount();
                SQLiteDbHelper.addUser(dbUser);//存储数据库

                if (LoginAccountActivity.instance != null) {
                    LoginAccountActivity.instance.finish();
                }

                ArrayList<LoginNotice> bus = BusManager.getInstance().getBus();
                for (int i = 0; i < bus.size(); i++) {
                    LoginNotice loginNotice = bus.get(i);
                    loginNotice.LoginNotice();//暴露的接口  调用通知接口
                }
                MCUtils.DissLoadDialog();
                finish();
            }

            @Override
            public void onError(Response<McResponse<LoginBean>> response) {
                MCUtils.DissLoadDialog();
                if (response.getException() != null) {
                    MCUtils.TS("微信登录失败," + MCUtils.getErrorString(response));
                }
            }
        });
    }

    /**
     * Shows the loading dialog and posts the registration ban check. Any successful response opens
     * RegisterAccountActivity, and the returned data is read but never inspected. On error it logs
     * and shows a toast only when an exception is present.
     */
    private void isBan() {//当前IP是否被禁用注册
        MCUtils.ShowLoadDialog(this);
        OkGo.<McResponse<Object>>post(HttpCom.USER_IS_BAN).tag(this).execute(new JsonCallback<McResponse<Object>>() {
            @Override
            public void onSuccess(Response<McResponse<Object>> response) {
                Object data = response.body().data;
                MCUtils.DissLoadDialog();
                startActivity(new Intent(LoginPhoneActivity.this, RegisterAccountActivity.class));
            }

            @Override
            public void onError(Response<McResponse<Object>> response) {
                MCUtils.DissLoadDialog();
                if (response.getException() != null) {
                    MCLog.e("查询当前IP是否被禁用注册失败", MCUtils.getErrorString(response));
                    MCUtils.TS(MCUtils.getErrorString(response));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to Tencent with the QQ listener, and results with request code
        // 10100 also go through handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        if (requestCode == 10100) {
            Tencent.handleResultData(data, qqListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
        // Clears the static only while it still refers to this object, so destroying an older
        // screen does not clear a newer one.
        if (instance == this) {
            instance = null;
        }
    }
}
