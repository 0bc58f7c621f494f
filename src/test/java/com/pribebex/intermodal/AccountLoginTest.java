/*
 * Drives the login and registration screens under Robolectric against the server AppRunner
 * provides, whose Users records the tests both seed and inspect. Tests open screens through open
 * or follow, and both keep every controller in opened so that closeScreens can destroy them. Taps
 * go through click, which idles the main looper around each one. A test passes a login when the
 * user stored in SQLiteDbHelper matches the server's record by id and token. startedAndLoggedOut
 * must run first: it waits for stray network calls, marks the app as started and clears the stored
 * login.
 */
package com.pribebex.intermodal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.pribebex.intermodal.Geetest.GeetestManager;
import com.pribebex.intermodal.channel.ChannelInfoUtils;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.testing.AppRunner;
import com.pribebex.intermodal.third.QQListener;
import com.pribebex.intermodal.tools.AppStatusManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;
import com.pribebex.intermodal.ui.activity.LoginAccountActivity;
import com.pribebex.intermodal.ui.activity.LoginPhoneActivity;
import com.pribebex.intermodal.ui.activity.MCHChLanVerifyActivity;
import com.pribebex.intermodal.ui.activity.MainActivity;
import com.pribebex.intermodal.ui.activity.RegisterAccountActivity;
import com.pribebex.intermodal.ui.activity.RegisterAuthenticationActivity;
import com.pribebex.intermodal.ui.activity.RegisterPhoneActivity;
import com.pribebex.intermodal.ui.activity.SetPasswordActivity;
import com.pribebex.intermodal.ui.dialog.YKLoginDialog;
import com.pribebex.intermodal.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import stubserver.Users;

/** Account jobs A1–A14: logging in, guest, QQ and WeChat, the captcha page, registering, the IP ban check. */
@RunWith(AppRunner.class)
public class AccountLoginTest {
    /**
     * The account store of the shared server; tests add users to it and read back what the app
     * changed there.
     */
    private final Users users = AppRunner.SERVER.users;
    /**
     * Every controller that open creates, follow included, so closeScreens can tear all of them
     * down.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** The app has passed its start screen (SplashActivity sets the status), nobody logged in. */
    @Before
    public void startedAndLoggedOut() {
        // Screens an earlier test class left open may still be logging in; their answers land first.
        TestUtil.until("earlier requests answered",
                () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Runs the callbacks those late answers posted before the login is wiped, so none of them
        // can store a user after the wipe.
        shadowOf(Looper.getMainLooper()).idle();
        AppStatusManager.getInstance().setAppStatus(1);
        // Cleared last, after any stray answer has landed, so every test starts with getUser()
        // returning null.
        SQLiteDbHelper.deleteLoginUser();
    }

    /** Screens left open would still receive the login bus tags of later tests. */
    @After
    public void closeScreens() {
        // Posted work runs first, while the screens still exist.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : opened) {
            try {
                // Each screen goes through pause, stop and destroy; a failure on one screen is
                // ignored so the others still close.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
    }

    @Test
    public void A1_openLoginFallsBackToAccountLogin() {
        MainActivity main = open(MainActivity.class, null);
        // The quick-login row checked below appears only once the switch loaded at start has
        // enabled one-key login.
        TestUtil.until("one-key switch", () -> "1".equals(Constant.QUICK_LOGIN_SHANYAN));
        TestUtil.until("my tab", () -> main.findViewById(R.id.btn_login) != null);
        click(main, R.id.btn_login);
        LoginAccountActivity login = follow(main, LoginAccountActivity.class);

        assertEquals(View.VISIBLE, login.findViewById(R.id.rl_btn_quick_login).getVisibility());
        // The agreement box is ticked before each login button; without it the screen refuses the
        // login with a prompt, as formMistakes shows.
        click(login, R.id.img_btn_check);
        click(login, R.id.rl_btn_quick_login);
        // The Robolectric environment reports no SIM or mobile data, so one-key login stops with
        // this toast and the screen stays open for the account form.
        assertEquals("请检查是否安装SIM卡或连接移动网络", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void A2_accountLogin() {
        Users.User u = users.add(newAccount(), "123456", "account");
        // The saved login account should pre-fill the account field of the next login screen.
        SharedPreferencesUtils.setLoginAccount(RuntimeEnvironment.getApplication(), u.account);
        LoginAccountActivity a = open(LoginAccountActivity.class, null);
        assertEquals(u.account, text(a, R.id.edt_account));

        type(a, R.id.edt_password, "123456");
        click(a, R.id.img_btn_check);
        click(a, R.id.btn_login);
        assertLoggedInAs(u);
        assertTrue(a.isFinishing());
    }

    @Test
    public void A3_phoneCodeLogin() {
        String phone = newPhone();
        Users.User u = users.add(phone, "123456", "phone");
        u.phone = phone;
        LoginAccountActivity account = open(LoginAccountActivity.class, null);
        // The current image code is read before switching screens; smsCode then waits for a
        // different code, which is the one the phone screen fetched for itself.
        String img = users.imageCode(device());
        click(account, R.id.btn_tv_code_login);
        // The account screen finishes as it hands over to the phone-code screen.
        assertTrue(account.isFinishing());
        LoginPhoneActivity a = follow(account, LoginPhoneActivity.class);
        type(a, R.id.edt_verification, smsCode(a, phone, img));
        click(a, R.id.img_btn_check);
        click(a, R.id.btn_login);
        assertLoggedInAs(u);
        assertTrue(a.isFinishing());
    }

    @Test
    public void A4_loginMethodsFollowTheSwitches() {
        LoginPhoneActivity a = open(LoginPhoneActivity.class, null);
        TestUtil.until("third-party row", () -> a.findViewById(R.id.layout_third_login).getVisibility() == View.VISIBLE);
        // data.json: qq 1, wx 1, youke_login_switch "1"
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_qq).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_wx).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_yk).getVisibility());
    }

    @Test
    public void A5_firstGuestLoginShowsTheNewGuestAccount() {
        LoginAccountActivity a = open(LoginAccountActivity.class, null);
        View dialog = guestDialog(a);
        // The guest login stored a user; its id finds the account the server created, whose name
        // and password the dialog must show.
        Users.User u = users.byId(SQLiteDbHelper.getUser().id);
        assertEquals("yk", u.login_type);
        assertEquals(u.account, text(dialog, R.id.edt_yklogin_account));
        assertEquals(u.password, text(dialog, R.id.tv_yklogin_passwd));
        assertFalse(a.isFinishing());
    }

    @Test
    public void A6_saveRenamedGuestThenLogInAsIt() {
        LoginAccountActivity a = open(LoginAccountActivity.class, null);
        View dialog = guestDialog(a);
        Users.User u = users.byId(SQLiteDbHelper.getUser().id);
        String name = newAccount();
        ((EditText) dialog.findViewById(R.id.edt_yklogin_account)).setText(name);
        ((EditText) dialog.findViewById(R.id.tv_yklogin_passwd)).setText("");
        dialog.findViewById(R.id.mch_yklogin_save).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.tv_yklogin_passwd)).setText("654321");
        dialog.findViewById(R.id.mch_yklogin_save).performClick();
        TestUtil.until("saved", a::isFinishing);
        // The save changed the server's own record, and the stored token is still the one the
        // guest login received.
        assertEquals(name, u.account);
        assertEquals("654321", u.password);
        assertEquals(u.token, SQLiteDbHelper.getUser().token);

        // the next guest login uses the saved account and shows no dialog
        LoginAccountActivity b = open(LoginAccountActivity.class, null);
        click(b, R.id.img_btn_check);
        click(b, R.id.btn_yk);
        TestUtil.until("guest login", b::isFinishing);
        assertEquals(u.token, SQLiteDbHelper.getUser().token);
        // No fragment under the dialog's tag means that no guest dialog was opened.
        assertNull(b.getFragmentManager().findFragmentByTag("shouyouapp_fragment"));
    }

    /** The guest dialog, rebuilt after the phone is turned, still saves the new password and closes the screen. */
    @Test
    public void A6_saveGuestAfterARotation() {
        LoginAccountActivity a = open(LoginAccountActivity.class, null);
        guestDialog(a);
        Users.User u = users.byId(SQLiteDbHelper.getUser().id);
        // recreate destroys the activity and builds a new one, so the dialog must come back
        // through the fragment manager; it is awaited until it has a view.
        Activity turned = opened.get(0).recreate().get();
        TestUtil.until("guest dialog again", () -> turned.getFragmentManager().findFragmentByTag("shouyouapp_fragment") != null
                && turned.getFragmentManager().findFragmentByTag("shouyouapp_fragment").getView() != null);
        View dialog = turned.getFragmentManager().findFragmentByTag("shouyouapp_fragment").getView();
        ((EditText) dialog.findViewById(R.id.edt_yklogin_account)).setText(u.account);
        ((EditText) dialog.findViewById(R.id.tv_yklogin_passwd)).setText("654321");
        dialog.findViewById(R.id.mch_yklogin_save).performClick();
        TestUtil.until("saved", turned::isFinishing);
        assertEquals("654321", u.password);
    }

    /** The guest login takes the saved account up to its first '_', so a name with one is refused. */
    @Test
    public void A6_guestNameWithUnderscoreIsRefused() {
        LoginAccountActivity a = open(LoginAccountActivity.class, null);
        View dialog = guestDialog(a);
        Users.User u = users.byId(SQLiteDbHelper.getUser().id);
        String guest = u.account;
        ((EditText) dialog.findViewById(R.id.edt_yklogin_account)).setText("wren_guest8");
        ((EditText) dialog.findViewById(R.id.tv_yklogin_passwd)).setText("654321");
        dialog.findViewById(R.id.mch_yklogin_save).performClick();
        TestUtil.until("refusal", () -> "登录失败,账号为6-15位字母或数字组合".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the server still has the old name, there is no record under the new
        // one, and the screen stays open.
        assertEquals(guest, u.account);
        assertNull(users.byAccount("wren_guest8"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void A7_qqLogin() throws Exception {
        // installed adds the package to Robolectric's package manager, so the app finds QQ present
        // and goes on to its sign-in.
        installed("com.tencent.mobileqq");
        LoginAccountActivity a = open(LoginAccountActivity.class, null);
        click(a, R.id.img_btn_check);
        click(a, R.id.btn_qq);
        // The first answer the screen gives is this failure toast; the test then feeds the
        // listener directly.
        TestUtil.until("QQ sign-in answer", () -> "登录失败:未安装QQ".equals(ShadowToast.getTextOfLatestToast()));

        // what QQ hands its listener after a sign-in
        String openid = "QQ" + System.nanoTime();
        // A fresh openid on every run; byOpenid afterwards finds the server record the login made
        // for it, and the screen finishes.
        new QQListener(QQListener.LOGIN).onComplete(new JSONObject().put("openid", openid).put("access_token", "at1"));
        TestUtil.until("logged in", a::isFinishing);
        assertEquals(users.byOpenid("qq", openid).user_id, SQLiteDbHelper.getUser().id);
    }

    /** QQ answers the sign-in request of the phone screen through onActivityResult. */
    @Test
    public void A7_qqAnswerReachesThePhoneScreensListener() {
        installed("com.tencent.mobileqq");
        LoginPhoneActivity a = open(LoginPhoneActivity.class, null);
        click(a, R.id.img_btn_check);
        click(a, R.id.btn_qq);
        TestUtil.until("QQ sign-in answer", () -> "登录失败:未安装QQ".equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the wait below can only be met by a new toast, which the replayed result
        // produces.
        ShadowToast.reset();

        Intent toQQ = new Intent("com.tencent.mobileqq.login");
        a.startActivityForResult(toQQ, 10100);
        // receiveResult delivers RESULT_OK for the started intent to onActivityResult, together
        // with the request code used at startActivityForResult.
        shadowOf(a).receiveResult(toQQ, Activity.RESULT_OK, new Intent());
        TestUtil.until("answer handed to the listener", () -> "登录失败:未安装QQ".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void A8_weChatLogin() {
        installed("com.tencent.mm");
        LoginPhoneActivity a = open(LoginPhoneActivity.class, null);
        click(a, R.id.img_btn_check);
        click(a, R.id.btn_wx);

        // WeChat answers the sign-in request at WXEntryActivity
        WXEntryActivity entry = open(WXEntryActivity.class, null);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx" + System.nanoTime();
        // The entry screen finishes at once and passes the code on; the login screen then logs in
        // with it and finishes.
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        TestUtil.until("logged in", a::isFinishing);
        // The server keys WeChat users by the code it was given, so byOpenid finds that user by
        // resp.code.
        assertEquals(users.byOpenid("wx", resp.code).user_id, SQLiteDbHelper.getUser().id);
    }

    @Test
    public void A9_verificationPageCarriesTheLoginOn() throws Exception {
        Users.User u = users.add(newAccount(), "123456", "account");
        LoginAccountActivity a = open(LoginAccountActivity.class, null);
        TestUtil.until("switches", () -> a.findViewById(R.id.layout_third_login).getVisibility() == View.VISIBLE);
        // smart_verify_switch "1", as ThirdLoginStatus sets it from THIRD_LOGIN_TYPE
        GeetestManager.getInstance().setVerify(true);
        // Verification is switched off again in finally because GeetestManager is a single shared
        // instance that later tests expect in its plain state.
        try {
            type(a, R.id.edt_account, u.account);
            type(a, R.id.edt_password, "123456");
            click(a, R.id.img_btn_check);
            click(a, R.id.btn_login);
            MCHChLanVerifyActivity page = follow(a, MCHChLanVerifyActivity.class);
            WebView web = page.findViewById(R.id.mch_chlan_webview);
            assertEquals(AppRunner.SERVER.abs("/mobile/user/verify.html"), shadowOf(web).getLastLoadedUrl());
            // a result without a ticket does not log in
            bridge(web, "", "");
            assertTrue(page.isFinishing());
            // Idling first gives any login that the empty result might have started the chance to
            // store a user.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(SQLiteDbHelper.getUser());

            // A second tap opens a fresh verification page; this time a ticket and randstr
            // complete the login, and the manager keeps the ticket.
            click(a, R.id.btn_login);
            page = follow(a, MCHChLanVerifyActivity.class);
            bridge((WebView) page.findViewById(R.id.mch_chlan_webview), "ticket1", "rand1");
            assertLoggedInAs(u);
            assertEquals("ticket1", GeetestManager.getInstance().getTicket());
        } finally {
            GeetestManager.getInstance().setVerify(false);
        }
    }

    @Test
    public void A10_registerWithAccount() {
        LoginAccountActivity login = open(LoginAccountActivity.class, null);
        // Captures the current image code so that fillRegisterAccount can wait for the one the
        // register screen fetches.
        String img = users.imageCode(device());
        click(login, R.id.btn_tv_register);
        RegisterAccountActivity r = follow(login, RegisterAccountActivity.class);
        String account = fillRegisterAccount(r, img);
        click(r, R.id.btn_next);
        TestUtil.until("registered", () -> SQLiteDbHelper.getUser() != null);
        assertLoggedInAs(users.byAccount(account));
        assertEquals("账号注册成功", ShadowToast.getTextOfLatestToast());
        // A successful registration finishes both the register screen and the login screen under
        // it.
        assertTrue(r.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void A11_registerByPhoneCode() {
        String phone = newPhone();
        String img = users.imageCode(device());
        RegisterAccountActivity account = open(RegisterAccountActivity.class, null);
        click(account, R.id.btn_to_phone);
        RegisterPhoneActivity r = follow(account, RegisterPhoneActivity.class);
        String sms = smsCode(r, phone, img);
        // Of 000000 and 111111, the one that differs from the real code is typed, so the code is
        // surely wrong.
        type(r, R.id.edt_verification, sms.equals("000000") ? "111111" : "000000");
        click(r, R.id.img_btn_check);
        click(r, R.id.btn_register);
        TestUtil.until("code refused", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no next screen.
        assertNull(shadowOf(r).getNextStartedActivity());

        type(r, R.id.edt_verification, sms);
        click(r, R.id.btn_register);
        // The right code opens the password step, carrying the phone, the code and the register
        // type.
        SetPasswordActivity s = follow(r, SetPasswordActivity.class);
        assertEquals(phone, s.getIntent().getStringExtra("phone"));
        assertEquals(sms, s.getIntent().getStringExtra("verificationCode"));
        assertEquals("register", s.getIntent().getStringExtra("type"));
    }

    @Test
    public void A12_setPasswordFinishesPhoneRegistration() {
        String phone = newPhone();
        String img = users.imageCode(device());
        LoginPhoneActivity login = open(LoginPhoneActivity.class, null);
        type(login, R.id.edt_verification, smsCode(login, phone, img));
        click(login, R.id.img_btn_check);
        click(login, R.id.btn_login);
        // an unknown phone is registered: it asks for a password
        SetPasswordActivity s = follow(login, SetPasswordActivity.class);
        // A phone the server does not know leads to registration, so this step's button reads as a
        // confirm.
        assertEquals("确认", text(s, R.id.btn_register));
        type(s, R.id.edt_password, "abc123");
        click(s, R.id.btn_register);
        TestUtil.until("registered", () -> SQLiteDbHelper.getUser() != null);
        Users.User u = users.byPhone(phone);
        assertLoggedInAs(u);
        // The password typed on this step is the one the server stores for the new phone user.
        assertEquals("abc123", u.password);
        assertEquals("手机注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void A13_registerWithRealName() {
        // REAL_REGISTER is a static field the register screen reads; it is saved here and restored
        // in finally so that later tests see the old value.
        int realRegister = Constant.REAL_REGISTER;
        // GAME_TYPE real_register 1 (real name required), as SplashActivity stores it
        Constant.REAL_REGISTER = 1;
        try {
            LoginAccountActivity login = open(LoginAccountActivity.class, null);
            String img = users.imageCode(device());
            click(login, R.id.btn_tv_register);
            RegisterAccountActivity r = follow(login, RegisterAccountActivity.class);
            assertEquals("下一步", text(r, R.id.btn_next));
            String account = fillRegisterAccount(r, img);
            click(r, R.id.btn_next);
            RegisterAuthenticationActivity au = follow(r, RegisterAuthenticationActivity.class);
            type(au, R.id.edt_name, "");
            type(au, R.id.edt_idcard, "");
            // With both fields empty the register button stays disabled.
            assertFalse(au.findViewById(R.id.btn_register).isEnabled());

            type(au, R.id.edt_name, "张三");
            // This number has 17 digits, one fewer than the 18-digit number accepted below, and it
            // is refused with a toast.
            type(au, R.id.edt_idcard, "11010119900307123");
            click(au, R.id.img_btn_realname_check);
            click(au, R.id.btn_register);
            assertEquals("证件号码错误", ShadowToast.getTextOfLatestToast());

            type(au, R.id.edt_idcard, "110101199003071234");
            click(au, R.id.btn_register);
            TestUtil.until("registered", () -> SQLiteDbHelper.getUser() != null);
            Users.User u = users.byAccount(account);
            assertLoggedInAs(u);
            assertEquals("张三", u.real_name);
            assertEquals("110101199003071234", u.idcard);
            // Success finishes the real-name screen, the register screen and the login screen.
            assertTrue(au.isFinishing());
            assertTrue(r.isFinishing());
            assertTrue(login.isFinishing());
        } finally {
            Constant.REAL_REGISTER = realRegister;
        }
    }

    @Test
    public void A14_bannedAddressMayNotRegister() {
        LoginPhoneActivity login = open(LoginPhoneActivity.class, null);
        users.bannedAddresses.add("127.0.0.1");
        try {
            click(login, R.id.btn_tv_register);
            TestUtil.until("ban answer", () -> "当前IP已被禁止注册".equals(ShadowToast.getTextOfLatestToast()));
            // A refused registration starts no screen.
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            // Removed in finally so that a failed assertion cannot leave registration banned for
            // the tests that follow.
            users.bannedAddresses.remove("127.0.0.1");
        }
        // With the ban lifted, the same tap now opens the register screen, so the check is made on
        // each tap.
        click(login, R.id.btn_tv_register);
        follow(login, RegisterAccountActivity.class);
    }

    /** Mistakes the forms catch before anything is sent. */
    @Test
    public void A2_A3_A10_A12_formMistakes() {
        LoginAccountActivity a = open(LoginAccountActivity.class, null);
        type(a, R.id.edt_account, newAccount());
        type(a, R.id.edt_password, "123456");
        // The agreement box is not ticked, so the login is refused before anything is sent.
        click(a, R.id.btn_login);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请查阅并确认"));

        LoginPhoneActivity p = open(LoginPhoneActivity.class, null);
        type(p, R.id.edt_phone, newPhone());
        // Asking for an SMS with an empty image code is stopped on the screen itself.
        click(p, R.id.btn_verification);
        assertEquals("图片验证码不能为空", ShadowToast.getTextOfLatestToast());

        RegisterAccountActivity r = open(RegisterAccountActivity.class, null);
        type(r, R.id.edt_account, newAccount());
        type(r, R.id.edt_password, "123456");
        // The two passwords differ by one character; the mismatch is caught before the form is
        // sent.
        type(r, R.id.edt_password_agn, "1234567");
        type(r, R.id.edt_photo_code, "ABCD");
        click(r, R.id.img_btn_check);
        click(r, R.id.btn_next);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        // SetPasswordActivity is opened directly with the extras the phone step would pass it.
        Intent setPassword = new Intent().putExtra("phone", newPhone()).putExtra("verificationCode", "123456")
                .putExtra("type", "register");
        SetPasswordActivity s = open(SetPasswordActivity.class, setPassword);
        // Five characters is below the six-character minimum that the toast names.
        type(s, R.id.edt_password, "12345");
        click(s, R.id.btn_register);
        assertEquals("密码由6-15位字母数字组合", ShadowToast.getTextOfLatestToast());

        // Idle so that any request these taps might have sent is answered; still no user is stored
        // and every screen stays open.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SQLiteDbHelper.getUser());
        assertFalse(a.isFinishing() || p.isFinishing() || r.isFinishing() || s.isFinishing());
    }

    // ---- helpers

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the screen through create, start and resume and makes it visible, so it is
        // ready for taps.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Waits until the screen has started something, then takes that intent off the queue,
        // requires it to target cls and opens it as a real screen.
        TestUtil.until(cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    /** A tap and the pause a user leaves after it (ButterKnife ignores clicks until its posted re-enable has run). */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        // The second idle lets the work the click posted run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void assertLoggedInAs(Users.User u) {
        TestUtil.until("logged in", () -> SQLiteDbHelper.getUser() != null);
        // u may come from a lookup that found nothing; assertNotNull reports that plainly instead
        // of a NullPointerException on the next line.
        assertNotNull(u);
        assertEquals(u.user_id, SQLiteDbHelper.getUser().id);
        assertEquals(u.token, SQLiteDbHelper.getUser().token);
    }

    private static String device() {
        // The server keys image codes by the device id the app sends, which is read here from the
        // same source.
        return ChannelInfoUtils.getInstance().OAID();
    }

    /** The image code the screen fetched after `before`, read off the picture as a user would. */
    private String imageCode(String before) {
        // Waits for a code that differs from before, since the previous screen's code stays on
        // record until the new screen fetches its own.
        TestUtil.until("image code", () -> users.imageCode(device()) != null
                && !users.imageCode(device()).equals(before));
        return users.imageCode(device());
    }

    /** Types the phone and image code, asks for the SMS and returns the code the phone receives. */
    private String smsCode(Activity a, String phone, String imageBefore) {
        type(a, R.id.edt_phone, phone);
        type(a, R.id.edt_photo_code, imageCode(imageBefore));
        click(a, R.id.btn_verification);
        // The toast confirms the server sent the code; lastCode reads the code it recorded for
        // that phone.
        TestUtil.until("SMS", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return users.lastCode(phone);
    }

    private String fillRegisterAccount(Activity r, String imageBefore) {
        String account = newAccount();
        type(r, R.id.edt_account, account);
        type(r, R.id.edt_password, "123456");
        type(r, R.id.edt_password_agn, "123456");
        type(r, R.id.edt_photo_code, imageCode(imageBefore));
        click(r, R.id.img_btn_check);
        return account;
    }

    /** Taps the guest button and returns the view of the dialog that the first guest login shows. */
    private View guestDialog(Activity a) {
        click(a, R.id.img_btn_check);
        click(a, R.id.btn_yk);
        // The dialog is found by its fragment tag and awaited until its view exists, since it
        // appears only after the guest login has been answered.
        TestUtil.until("guest dialog", () -> a.getFragmentManager().findFragmentByTag("shouyouapp_fragment") != null
                && ((YKLoginDialog) a.getFragmentManager().findFragmentByTag("shouyouapp_fragment")).getView() != null);
        return ((YKLoginDialog) a.getFragmentManager().findFragmentByTag("shouyouapp_fragment")).getView();
    }

    /** The page's call of the JS object "xgsdk" that the activity put on its WebView. */
    private static void bridge(WebView web, String ticket, String randstr) throws Exception {
        Object xgsdk = shadowOf(web).getJavascriptInterface("xgsdk");
        // The method is looked up by name and invoked as the page would call it, so the test does
        // not need the object's class.
        Method m = xgsdk.getClass().getMethod("newYzmData", String.class, String.class);
        m.setAccessible(true);
        m.invoke(xgsdk, ticket, randstr);
    }

    private static void installed(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The signatures array is filled so that code reading it finds one entry.
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String newAccount() {
        // The nanosecond clock mod 10^9 gives up to nine digits: 1234567891234 becomes
        // "ac567891234".
        return "ac" + (System.nanoTime() % 1000000000L);
    }

    private static String newPhone() {
        // 139 followed by eight zero-padded random digits, so the result always has 11 digits:
        // nextInt 4567 gives 13900004567.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }
}
