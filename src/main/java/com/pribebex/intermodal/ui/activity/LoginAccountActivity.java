/*
 * Runs the account-and-password login screen and its other login routes. onCreate binds the views,
 * registers for bus events, asks ThirdLoginStatus which third-party buttons to show, and adds text
 * watchers that enable the login button only while both fields hold text. Every click goes through
 * onViewClicked. Login, YK, WeChat, QQ and quick login all pass checkAgree first, and password and
 * YK login also wait for a GeetestManager check that must report 0. A successful account or
 * third-party login saves the user with SQLiteDbHelper, finishes LoginPhoneActivity if it is open,
 * calls every LoginNotice held by BusManager, and closes this screen.
 */
package com.pribebex.intermodal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.tencent.tauth.Tencent;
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
import com.pribebex.intermodal.interfaces.LoginNotice;
import com.pribebex.intermodal.model.ThirdLoginStatus;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.third.QQListener;
import com.pribebex.intermodal.third.ThirdLoginBean;
import com.pribebex.intermodal.third.ThirdUtils;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.BusManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * 账号密码登录
 */
public class LoginAccountActivity extends BaseActivity {

    @BindView(R.id.btn_delate_account)
    ImageView btnDelateAccount;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_welcome)
    TextView tvWelcome;
    @BindView(R.id.img_ico_account)
    ImageView imgIcoAccount;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.img_ico_password)
    ImageView imgIcoPassword;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_delate_password)
    ImageView btnDelatePassword;
    @BindView(R.id.img_see)
    ImageView imgSee;
    @BindView(R.id.btn_see)
    RelativeLayout btnSee;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.btn_tv_code_login)
    TextView btnTvCodeLogin;
    @BindView(R.id.btn_forget_password)
    TextView btnForgetPassword;
    @BindView(R.id.btn_tv_register)
    TextView btnTvRegister;
    @BindView(R.id.btn_yk)
    ImageView btnYK;
    @BindView(R.id.btn_wx)
    ImageView btnWx;
    @BindView(R.id.btn_qq)
    ImageView btnQq;
    @BindView(R.id.rl_btn_quick_login)
    RelativeLayout btnQuickLogin;
    @BindView(R.id.img_btn_check)
    ImageView imgBtnCheck;
    @BindView(R.id.btn_tv_agreement)
    TextView btnAgreement;
    @BindView(R.id.btn_tv_yinsi)
    TextView btnYinsi;
    @BindView(R.id.layout_third_login)
    LinearLayout layoutThirdLogin;
    /**
     * Log tag, used only when logging the QQ status in getThirdLogin.
     */
    private final String TAG = "LoginAccountActivity";
    /**
     * Starts false, so every guarded action shows the agreement tip until img_btn_check is tapped;
     * each tap flips it.
     */
    private boolean isAgree = false;//是否同意条款
    /**
     * False means the password is masked; btn_see flips it together with the transformation method
     * and the eye icon.
     */
    private boolean canSee;
    private Activity mActivity;
    /**
     * Holds the instance returned by ThirdUtils.QQLogin; it is only assigned here and not read
     * elsewhere in this class.
     */
    private Tencent tencent;//qq实例
    /**
     * Created on the first QQ tap and then reused, so the same listener gets both the login call
     * and the results forwarded in onActivityResult; it stays null if QQ was never tapped.
     */
    private QQListener qqListener;//qq登录回调
    /**
     * Mirrors the account field, set in its afterTextChanged; startLogin and the password watcher
     * read this copy, not the view.
     */
    private String account;
    /**
     * Mirrors the password field in the same way; it stays null until the user first edits the
     * field.
     */
    private String password;
    /**
     * Static handle that other screens can use to reach the live login screen; onDestroy clears
     * it.
     */
    public static LoginAccountActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login_account);
        BarUtils.setStatusBarLightMode(this);
        // Binding must follow setContentView so the annotated fields point at real views; every
        // line below uses them.
        ButterKnife.bind(this);
        // Registration lets QQLoginOk and WXLoginOk receive their bus events; onDestroy undoes it.
        BusUtils.register(this);
        MCUtils.setAgreement(this, btnAgreement, btnYinsi);
        mActivity = this;
        // The third-party row starts hidden and only appears if the callback in getThirdLogin
        // finds it enabled.
        layoutThirdLogin.setVisibility(View.GONE);
        // Quick login shows only when the constant is exactly "1"; any other value, including
        // null, hides it.
        btnQuickLogin.setVisibility("1".equals(Constant.QUICK_LOGIN_SHANYAN) ? View.VISIBLE : View.GONE);
        getThirdLogin();
        // Resets the quick-login manager's in-progress flag each time this screen is created.
        CHLLoginManager.getInstance().isLogining = false;

        // Uses the configured app name when it is non-empty, and otherwise the app_name string
        // resource.
        if (!TextUtils.isEmpty(Constant.appName)) {
            tvWelcome.setText("您好，\n欢迎来到" + Constant.appName);
        } else {
            String appName = getString(R.string.app_name);
            tvWelcome.setText("您好，\n欢迎来到" + appName);

        }

        instance = this;

        // Login starts disabled; only the two watchers below enable it.
        btnLogin.setEnabled(false);

        MCUtils.setEditNoInputSpace(edtAccount, 0);
        MCUtils.setEditNoInputSpace(edtPassword, 0);

        edtAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Saved before the checks so that the condition below sees the value just typed.
                account = s.toString();

                if (!TextUtils.isEmpty(s.toString())) {
                    btnDelateAccount.setVisibility(View.VISIBLE);
                    imgIcoAccount.setBackground(getResources().getDrawable(R.mipmap.login_ico_account_s));
                    // Example: with account "abc" and password still null, the button stays
                    // disabled until the password watcher runs with text.
                    if (!TextUtils.isEmpty(password) && !TextUtils.isEmpty(account)) {
                        btnLogin.setEnabled(true);
                        btnLogin.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    } else {
                        btnLogin.setEnabled(false);
                        btnLogin.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                } else {
                    // An empty account hides the clear button, dims the icon and always disables
                    // login, whatever the password holds.
                    btnDelateAccount.setVisibility(View.GONE);
                    imgIcoAccount.setBackground(getResources().getDrawable(R.mipmap.login_ico_account_n));
                    btnLogin.setEnabled(false);
                    btnLogin.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                }
            }
        });

        edtPassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the account needs checking below, because this branch already knows the
                // password is non-empty.
                password = s.toString();

                if (!TextUtils.isEmpty(s.toString())) {
                    imgIcoPassword.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_s));
                    if (!TextUtils.isEmpty(account)) {
                        btnLogin.setEnabled(true);
                        btnLogin.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    } else {
                        btnLogin.setEnabled(false);
                        btnLogin.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                } else {
                    imgIcoPassword.setBackground(getResources().getDrawable(R.mipmap.input_ico_password_n));
                    btnLogin.setEnabled(false);
                    btnLogin.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                }
            }
        });

        // Prefills the last saved account; setText fires the account watcher, so the clear button,
        // the icon and the account copy update at once.
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getLoginAccount(this))) {
            edtAccount.setText(SharedPreferencesUtils.getLoginAccount(this));
            Editable etext = edtAccount.getText();
            // Moves the cursor to the end of the prefilled text.
            Selection.setSelection(etext, etext.length());
        }
    }

    @OnClick({R.id.btn_back, R.id.img_btn_check, R.id.btn_delate_account, R.id.btn_see, R.id.btn_tv_code_login, R.id.btn_forget_password, R.id.btn_login, R.id.btn_delate_password, R.id.btn_tv_register, R.id.btn_yk, R.id.btn_wx, R.id.btn_qq, R.id.rl_btn_quick_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_btn_check:
                // Toggles agreement and swaps the checkbox image to match.
                isAgree = !isAgree;
                imgBtnCheck.setImageDrawable(getResources().getDrawable(isAgree ? R.mipmap.mch_common_btn_yixuan : R.mipmap.mch_common_btn_weixuan));
                break;
            case R.id.btn_delate_account:
                // Clearing the text fires the watcher, which empties account and disables login.
                edtAccount.setText("");
                break;
            case R.id.btn_tv_code_login:

                // Switching to phone login finishes this screen, so only one of the two login
                // screens stays on the stack.
                Intent intent = new Intent(this, LoginPhoneActivity.class);
                startActivity(intent);
                finish();

                break;
            case R.id.btn_forget_password:

                startActivity(new Intent(this, RetrievePasswordCheckAccountActivity.class));

                break;
            case R.id.btn_login:
                // Returning here has the same effect as break; without agreement nothing else
                // happens.
                if (!checkAgree()) {
                    return;
                }
                // startLogin runs only when the check reports 0, and it then reads the ticket and
                // randstr from GeetestManager, so the check has to finish first; other codes do
                // nothing.
                GeetestManager.getInstance().startCheck(new GeetestManager.GeetestResult() {
                    @Override
                    public void success(int res) {
                        if (res == 0) {
                            startLogin();
                        }
                    }
                }, this);

                break;
            case R.id.btn_delate_password:
                edtPassword.setText("");
                break;
            case R.id.btn_see:
                // Flips between masked and plain password and keeps the icon in step.
                if (canSee) {
                    canSee = false;
                    imgSee.setBackgroundResource(R.mipmap.input_ico_password_see_n);
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    canSee = true;
                    imgSee.setBackgroundResource(R.mipmap.input_ico_password_see_s);
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }

                // Puts the cursor back at the end of the password after the transformation method
                // changes.
                Editable etext = edtPassword.getText();
                Selection.setSelection(etext, etext.length());
                break;
            case R.id.btn_tv_register:
                // Registration goes through isBan, which opens the register screen only when the
                // server call succeeds.
                isBan();
                break;
            case R.id.btn_yk:
                if (!checkAgree()) {
                    return;
                }

                GeetestManager.getInstance().startCheck(new GeetestManager.GeetestResult() {
                        @Override
                        public void success(int res) {
                            if (res == 0) {
                                // YK login also waits for a Geetest result of 0, like the password
                                // login.
                                ThirdUtils.YKLogin(LoginAccountActivity.this);
                            }
                        }
                    }, this);

                break;
            case R.id.btn_wx:
                if (!checkAgree()) {
                    return;
                }
                ThirdUtils.WXLogin(this);
                break;

            case R.id.btn_qq:
                if (!checkAgree()) {
                    return;
                }
                // QQ login stops silently here when MCUtils.isQQAvilible returns false.
                if (!MCUtils.isQQAvilible(this)) {
                    return;
                }
                if (qqListener == null) {
                    qqListener = new QQListener(QQListener.LOGIN);
                }
                tencent = ThirdUtils.QQLogin(this, qqListener);

                break;
            case R.id.rl_btn_quick_login:
                if (!checkAgree()) {
                    return;
                }
                // When the quick-login manager is initialised, it launches its own flow and this
                // screen finishes; otherwise a toast asks the user to check the SIM card or mobile
                // network.
                if (CHLLoginManager.getInstance().isInitRes()) {
                    CHLLoginManager.getInstance().launcherLogin(this);
                    finish();
                } else {
                    MCUtils.TS("请检查是否安装SIM卡或连接移动网络");
                }
                break;
        }
    }

    /**
     * Returns isAgree, and when it is false also shows a toast built from the agreement and
     * privacy titles.
     */
    private boolean checkAgree() {

        if (!isAgree) {
            String tip = String.format("请查阅并确认%s%s", Constant.AGREEMENT_TITLE, Constant.YINSI_TITLE);
            MCUtils.TS(tip);
        }
        return isAgree;

    }

    private void startLogin() {


        // Checks run in this order: empty account, then empty password, then length; each shows
        // one toast and stops.
        if (TextUtils.isEmpty(account)) {
            MCUtils.TS("请输入账号");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            MCUtils.TS("请输入密码");
            return;
        }

        // Only a lower bound is checked here: "abc12" (5 characters) is rejected and "abc123" goes
        // on to the request.
        if (password.length() < 6) {
            MCUtils.TS("密码由6-15位字母数字组合");
            return;
        }


        MCUtils.ShowLoadDialog(this);

        // tag(this) ties the request to this activity; the loading dialog shown just above is
        // dismissed in both callbacks.
        OkGo.<McResponse<LoginBean>>post(HttpCom.ACCOUNT_LOGIN)
                .tag(this)
                .params("account", account)
                .params("password", password)
                .params("_ticket", GeetestManager.getInstance().getTicket())
                .params("_randstr", GeetestManager.getInstance().getRandstr())
                .execute(new JsonCallback<McResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(com.pribebex.intermodal.http.okgo.model.Response<McResponse<LoginBean>> response) {

                        // The login result gives the token, user id and account that are saved as
                        // a local user.
                        LoginBean data = response.body().data;

                        //添加用户至本地数据库
                        DBUser dbUser = new DBUser();
                        dbUser.token = data.getToken();
                        dbUser.id = data.getUser_id();
                        dbUser.account = data.getAccount();

                        SQLiteDbHelper.addUser(dbUser);

                        // Closes the phone-login screen too, so leaving the stack after login
                        // skips both login screens.
                        if (LoginPhoneActivity.instance != null) {
                            LoginPhoneActivity.instance.finish();
                        }

                        // Notifies every registered listener in list order, before this screen
                        // closes.
                        ArrayList<LoginNotice> bus = BusManager.getInstance().getBus();
                        for (int i = 0; i < bus.size(); i++) {
                            LoginNotice loginNotice = bus.get(i);
                            loginNotice.LoginNotice();
                        }
                        // The dialog is dismissed before finish so it does not outlive the
                        // activity.
                        MCUtils.DissLoadDialog();
                        finish();

                    }

                    @Override
                    public void onError(com.pribebex.intermodal.http.okgo.model.Response<McResponse<LoginBean>> response) {
                        // The dialog is always dismissed; the error is logged and shown only when
                        // the response carries an exception.
                        MCUtils.DissLoadDialog();

                        if (response.getException() != null) {
                            MCLog.e("登录失败", MCUtils.getErrorString(response));

                            MCUtils.TS(MCUtils.getErrorString(response));
                        }

                    }
                });

    }

    /**
     * QQ登录成功回调
     */
    @BusUtils.Bus(tag = "Login_qq_ok_for_ACCOUNT", threadMode = BusUtils.ThreadMode.MAIN)
    public void QQLoginOk(ThirdLoginBean bean) {
        // Handles the bus event posted with tag Login_qq_ok_for_ACCOUNT on the main thread and
        // passes the bean on as a "qq" login.
        thirdLogin("qq", bean);

    }

    /**
     * 微信登录成功回调
     */
    @BusUtils.Bus(tag = "Login_wx_ok_for_ACCOUNT", threadMode = BusUtils.ThreadMode.MAIN)
    public void WXLoginOk(ThirdLoginBean bean) {
        // Same route for the WeChat event, with login type "wx".
        thirdLogin("wx", bean);
    }

    private void thirdLogin(String loginType, ThirdLoginBean bean){
        // Sends the bean's id, wxCode and token with the login type; on success it saves the user
        // and notifies listeners in the same way as startLogin, then finishes through mActivity.
        new HttpHelper().thirdLogin(loginType, bean.id, bean.wxCode, bean.token, response -> {
            LoginBean data = response.body().data;
            //添加用户至本地数据库
            DBUser dbUser = new DBUser();
            dbUser.token = data.getToken();
            dbUser.id = data.getUser_id();
            dbUser.account = data.getAccount();

            SQLiteDbHelper.addUser(dbUser);

            if (LoginPhoneActivity.instance != null) {
                LoginPhoneActivity.instance.finish();
            }

            ArrayList<LoginNotice> bus = BusManager.getInstance().getBus();
            for (int i = 0; i < bus.size(); i++) {
                LoginNotice loginNotice = bus.get(i);
                loginNotice.LoginNotice();
            }
            MCUtils.DissLoadDialog();
            mActivity.finish();
        });
    }

    /**
     * 查询当前的IP是否被禁用注册
     */
    private void isBan() {

        // Shows the loading dialog before the POST; both callbacks dismiss it.
        MCUtils.ShowLoadDialog(this);

        OkGo.<McResponse<Object>>post(HttpCom.USER_IS_BAN)
                .tag(this)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(com.pribebex.intermodal.http.okgo.model.Response<McResponse<Object>> response) {

                        // The response data is read but not used; any success opens the register
                        // screen.
                        Object data = response.body().data;

                        MCUtils.DissLoadDialog();
                        startActivity(new Intent(LoginAccountActivity.this, RegisterAccountActivity.class));

                    }

                    @Override
                    public void onError(com.pribebex.intermodal.http.okgo.model.Response<McResponse<Object>> response) {
                        // On failure the register screen is not opened; a toast appears only when
                        // the response carries an exception.
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("查询当前IP是否被禁用注册失败", MCUtils.getErrorString(response));

                            MCUtils.TS(MCUtils.getErrorString(response));
                        }

                    }
                });

    }


    private void getThirdLogin() {
        // Visibility is decided inside the query callback. The whole row shows when openThirdLogin
        // is true, and each button follows its own flag.
        ThirdLoginStatus.getInstance().query(() -> {

            MCLog.e(TAG, "qqStatus" + ThirdLoginStatus.getInstance().qqStatus);
            layoutThirdLogin.setVisibility(ThirdLoginStatus.getInstance().openThirdLogin() ? View.VISIBLE : View.GONE);

            btnQq.setVisibility(ThirdLoginStatus.getInstance().qqStatus ? View.VISIBLE : View.GONE);
            btnWx.setVisibility(ThirdLoginStatus.getInstance().wxStatus ? View.VISIBLE : View.GONE);
            btnYK.setVisibility(ThirdLoginStatus.getInstance().ykStatus ? View.VISIBLE : View.GONE);

        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MCLog.e("结果", "-->onActivityResult " + requestCode + " resultCode=" + resultCode);

        // Every activity result goes to the Tencent SDK together with qqListener, which is null if
        // QQ was never tapped.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        // For request code 10100 the result data is also passed to handleResultData, before super
        // runs last.
        if (requestCode == 10100) {
            Tencent.handleResultData(data, qqListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus delivery so the two login callbacks no longer reach a destroyed screen.
        BusUtils.unregister(this);
        // Clears the static handle only when it still points here, so a newer instance that has
        // already replaced it is left in place.
        if (instance == this) {
            instance = null;
        }
    }
}
