/*
 * Drives the app's account screens end to end under Robolectric, against the in-process server
 * AppRunner.SERVER, whose Users registry the tests seed and then inspect directly. Each test gets
 * a fresh account, phone and mail from setUp, logs in or seeds a user, builds a screen, and
 * follows the intents it starts through next and nextIntent. Taps go through click, which idles
 * the main looper. Results are checked by waiting for toast text, by reading the server's user
 * fields, and by reading the local login record in SQLiteDbHelper. openInfo keeps its controller
 * in infoCtl, so a test can pause and resume the user-info screen to make it reload.
 */
package com.pribebex.intermodal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribebex.intermodal.channel.ChannelInfoUtils;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.testing.AppRunner;
import com.pribebex.intermodal.tools.AppStatusManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.AuthenticationActivity;
import com.pribebex.intermodal.ui.activity.BindMailActivity;
import com.pribebex.intermodal.ui.activity.BindPhoneActivity;
import com.pribebex.intermodal.ui.activity.ChangePasswordActivity;
import com.pribebex.intermodal.ui.activity.ChangePayPasswordActivity;
import com.pribebex.intermodal.ui.activity.LoginAccountActivity;
import com.pribebex.intermodal.ui.activity.MainActivity;
import com.pribebex.intermodal.ui.activity.RetrievePasswordActivity;
import com.pribebex.intermodal.ui.activity.RetrievePasswordCheckAccountActivity;
import com.pribebex.intermodal.ui.activity.SetPasswordActivity;
import com.pribebex.intermodal.ui.activity.SettingNickname;
import com.pribebex.intermodal.ui.activity.UnBindMailActivity;
import com.pribebex.intermodal.ui.activity.UnBindPhoneActivity;
import com.pribebex.intermodal.ui.activity.UserInfoActivity;
import com.pribebex.intermodal.ui.activity.WebViewActivity;
import com.pribebex.intermodal.webjs.WebJSInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import stubserver.Users;

/** Forgotten password, passwords, nickname, QQ, phone and mail bindings, real name, re-login and the user-info screen (A15–A29). */
@RunWith(AppRunner.class)
public class AccountSettingsTest {

    /**
     * Seeded from the clock modulo one million and incremented in every setUp, so two tests in one
     * run always get different numbers. Because USERS outlives a single test, reused names would
     * collide with users an earlier test left behind.
     */
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.currentTimeMillis() % 1000000));
    /**
     * Static and shared by every test, so users added here stay for the whole run; tests change
     * fields such as phone or email on it directly instead of going through the app.
     */
    private static final Users USERS = AppRunner.SERVER.users;

    private Application app;
    private String account, phone, mail;
    /**
     * Set only by openInfo, so it is valid only after that call in the same test. Tests call
     * pause().resume() on it to make the user-info screen fetch and redraw the changed user data.
     */
    private ActivityController<UserInfoActivity> infoCtl;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppStatusManager.getInstance().setAppStatus(1); // started through the splash screen
        SQLiteDbHelper.deleteLoginUser(); // the app's database outlives a test
        int n = SEQ.incrementAndGet();
        account = "acs" + n;
        // %08d pads n to eight digits, so the phone number stays 11 characters long for any n
        // below 100,000,000.
        phone = String.format("139%08d", n);
        mail = "acs" + n + "@example.com";
    }

    // ---- A15–A17 forgotten password

    @Test
    public void A15_A16_A17_forgottenPasswordFromLogin() {
        // The password 123456 given here is the value the later asserts treat as the old password.
        Users.User u = USERS.add(account, "123456", "account");
        u.phone = phone;
        Activity login = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        click(login, R.id.btn_forget_password);
        Activity check = next(login, RetrievePasswordCheckAccountActivity.class);
        type(check, R.id.edt_account, account);
        // Taken before the tap, because RetrievePasswordActivity fetches a new image code when it
        // opens; newImageCode then waits until the server's code differs from this one.
        String before = imageCode();
        click(check, R.id.btn_next);
        Activity retrieve = next(check, RetrievePasswordActivity.class);
        // The check screen must pass on the server's user_id for the account, not the typed
        // account name.
        assertEquals(u.user_id, retrieve.getIntent().getStringExtra("userid"));

        type(retrieve, R.id.edt_phone, phone);
        type(retrieve, R.id.edt_photo_code, newImageCode(before));
        click(retrieve, R.id.btn_verification);
        toast("发送成功");
        // Reads the SMS code the server recorded for this phone when the send request succeeded.
        type(retrieve, R.id.edt_verification, USERS.lastCode(phone));
        click(retrieve, R.id.btn_next);
        Activity set = next(retrieve, SetPasswordActivity.class);
        assertEquals("retrieve_password", set.getIntent().getStringExtra("type"));

        type(set, R.id.edt_password, "newpass1");
        click(set, R.id.btn_register);
        toast("修改成功");
        assertEquals("newpass1", u.password);
        // A successful reset must close the check, retrieve and set screens together, not only the
        // last one.
        assertTrue(check.isFinishing() && retrieve.isFinishing() && set.isFinishing());
    }

    @Test
    public void A15_A16_A17_mistakes() {
        Users.User u = USERS.add(account, "123456", "account");
        u.phone = phone;
        Activity check = Robolectric.buildActivity(RetrievePasswordCheckAccountActivity.class).setup().get();
        // The next button stays disabled until an account is typed.
        assertFalse(check.findViewById(R.id.btn_next).isEnabled());
        // Adding the nobody prefix gives a name that was never added to USERS, so the server
        // reports that the account does not exist.
        type(check, R.id.edt_account, "nobody" + account);
        click(check, R.id.btn_next);
        toast("账号不存在");

        String before = imageCode();
        // Built with the same userid and account extras the check screen would pass, so this part
        // starts without going through the check step.
        Activity retrieve = Robolectric.buildActivity(RetrievePasswordActivity.class, new Intent(app, RetrievePasswordActivity.class)
                .putExtra("userid", u.user_id).putExtra("account", account)).setup().get();
        type(retrieve, R.id.edt_phone, phone);
        // Tapped with the image-code field still empty, so the screen must refuse to request an
        // SMS code.
        click(retrieve, R.id.btn_verification);
        toast("图片验证码不能为空");
        type(retrieve, R.id.edt_photo_code, newImageCode(before));
        click(retrieve, R.id.btn_verification);
        toast("发送成功");
        type(retrieve, R.id.edt_verification, "00000");
        click(retrieve, R.id.btn_next);
        toast("验证码错误");

        // Opened directly with the extras the retrieve screen would pass. The five-character
        // password is then refused by the length rule, and the final assert confirms the server
        // password was not changed.
        Activity set = Robolectric.buildActivity(SetPasswordActivity.class, new Intent(app, SetPasswordActivity.class)
                .putExtra("phone", phone).putExtra("verificationCode", "000000").putExtra("userid", u.user_id)
                .putExtra("type", "retrieve_password")).setup().get();
        type(set, R.id.edt_password, "12345");
        click(set, R.id.btn_register);
        toast("密码由6-15位字母数字组合");
        assertEquals("123456", u.password);
    }

    // ---- A18–A21 passwords, nickname, QQ

    @Test
    public void A18_changePassword() {
        // The old password typed below, 123456, must match the one TestUtil.login gave this
        // account.
        Users.User u = TestUtil.login(account);
        UserInfoActivity info = openInfo();
        click(info, R.id.btn_password);
        Activity change = next(info, ChangePasswordActivity.class);
        type(change, R.id.edt_old_password, "123456");
        type(change, R.id.edt_new_password, "abc1234");
        type(change, R.id.edt_again_password, "abc1234");
        click(change, R.id.btn_ok);
        toast("密码重置成功");
        assertEquals("abc1234", u.password);
        // After the change, the session token saved on the device must still equal the server's
        // token, so the user stays logged in.
        assertEquals(u.token, SQLiteDbHelper.getUser().token);
        // The info screen finishes together with the change screen.
        assertTrue(change.isFinishing() && info.isFinishing());
    }

    @Test
    public void A19_payPassword() {
        Users.User u = TestUtil.login(account);
        u.phone = phone;
        UserInfoActivity info = openInfo();
        String before = imageCode();
        click(info, R.id.btn_pay_password);
        Activity pay = next(info, ChangePayPasswordActivity.class);
        // The phone field is filled from the user's bound phone, which the info screen passes on.
        assertEquals(phone, text(pay, R.id.edt_phone));
        type(pay, R.id.edt_photo_code, newImageCode(before));
        click(pay, R.id.btn_verification);
        toast("发送成功");
        type(pay, R.id.edt_verification, USERS.lastCode(phone));
        type(pay, R.id.edt_old_password, "123456");
        type(pay, R.id.edt_pay_password, "888888");
        click(pay, R.id.btn_ok);
        toast("绑定成功");
        assertEquals("888888", u.pay_password);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void A20_nickname() {
        Users.User u = TestUtil.login(account);
        UserInfoActivity info = openInfo();
        click(info, R.id.btn_nickname);
        Activity nick = next(info, SettingNickname.class);
        assertEquals(account, text(nick, R.id.edt_nickname));
        type(nick, R.id.edt_nickname, "小明同学");
        click(nick, R.id.btn_ok);
        toast("修改成功");
        assertTrue(nick.isFinishing());
        assertEquals("小明同学", u.nickname);
        // A pause and resume makes the info screen reload the user; until waits for the answer to
        // arrive and be shown.
        infoCtl.pause().resume();
        TestUtil.until("new nickname shown", () -> "小明同学".equals(text(info, R.id.tv_nickname)));
    }

    @Test
    public void A21_bindQQ() {
        Users.User u = TestUtil.login(account);
        UserInfoActivity info = openInfo();
        click(info, R.id.btn_qq);
        // The QQ button opens a dialog instead of a new activity, so the dialog is found through
        // ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_qq)).setText("123456789");
        dialog.findViewById(R.id.btn_ok).performClick();
        // Idling runs the click handler and the posted request callback before the toast is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        toast("绑定成功");
        assertFalse(dialog.isShowing());
        assertEquals("123456789", u.qq);
    }

    @Test
    public void A18_A19_A20_A21_mistakes() {
        Users.User u = TestUtil.login(account);
        UserInfoActivity info = openInfo();
        click(info, R.id.btn_password);
        Activity change = next(info, ChangePasswordActivity.class);
        type(change, R.id.edt_old_password, "123456");
        type(change, R.id.edt_new_password, "abc1234");
        // The confirmation differs from the new password by one character, so the mismatch check
        // fires first.
        type(change, R.id.edt_again_password, "abc1235");
        click(change, R.id.btn_ok);
        toast("两次输入的密码不一致");
        // The mismatch is corrected and the old password is made wrong, so the second refusal can
        // come only from the old-password check.
        type(change, R.id.edt_again_password, "abc1234");
        type(change, R.id.edt_old_password, "654321");
        click(change, R.id.btn_ok);
        toast("原密码错误");
        assertEquals("123456", u.password);

        // The phone comes in through the user_phone extra, the same extra A29 checks that the info
        // screen sends.
        Activity pay = Robolectric.buildActivity(ChangePayPasswordActivity.class, new Intent(app, ChangePayPasswordActivity.class)
                .putExtra("user_phone", phone)).setup().get();
        click(pay, R.id.btn_verification);
        toast("图片验证码不能为空");
        type(pay, R.id.edt_verification, "000000");
        type(pay, R.id.edt_old_password, "123456");
        // The five-character pay password breaks the 6 to 15 character rule shown in the toast.
        type(pay, R.id.edt_pay_password, "12345");
        click(pay, R.id.btn_ok);
        toast("支付密码为6-15位字母或数字组合");

        Activity nick = Robolectric.buildActivity(SettingNickname.class, new Intent(app, SettingNickname.class)
                .putExtra("nickname", account)).setup().get();
        type(nick, R.id.edt_nickname, "");
        // Clearing the nickname must disable OK, so an empty name can never be sent.
        assertFalse(nick.findViewById(R.id.btn_ok).isEnabled());

        // Reuses the info screen opened at the start of this test; the earlier screens do not
        // replace it.
        click(info, R.id.btn_qq);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        toast("请输入QQ号");
        // With an empty QQ number, the dialog stays open after the error toast.
        assertTrue(dialog.isShowing());
    }

    // ---- A22–A25 phone and mail

    @Test
    public void A22_bindPhone() {
        Users.User u = TestUtil.login(account);
        UserInfoActivity info = openInfo();
        // A user with no phone shows the not-bound label, and tapping the phone entry opens the
        // bind screen.
        assertEquals("未绑定", text(info, R.id.tv_phone));
        String before = imageCode();
        click(info, R.id.btn_phone);
        Activity bind = next(info, BindPhoneActivity.class);
        type(bind, R.id.edt_1_phone, phone);
        click(bind, R.id.btn_1_next);
        // Binding runs as steps inside one activity: layout_2 appears after the phone step, and
        // layout_3 appears once binding succeeds.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.layout_2).getVisibility());
        type(bind, R.id.edt_photo_code, newImageCode(before));
        click(bind, R.id.tv_2_time);
        toast("发送成功");
        // The SMS code goes into the code boxes through typeCode, not into a plain EditText.
        typeCode(bind, USERS.lastCode(phone));
        click(bind, R.id.btn_2_next);
        TestUtil.until("bound", () -> bind.findViewById(R.id.layout_3).getVisibility() == View.VISIBLE);
        assertEquals("绑定成功", text(bind, R.id.tv_title));
        assertEquals(phone, u.phone);
        infoCtl.pause().resume();
        // The info screen shows the phone masked by MCUtils.hiddenPhone, so the expected text uses
        // the same helper.
        TestUtil.until("phone shown", () -> MCUtils.hiddenPhone(phone).equals(text(info, R.id.tv_phone)));
    }

    @Test
    public void A23_unbindPhone() {
        Users.User u = TestUtil.login(account);
        u.phone = phone;
        UserInfoActivity info = openInfo();
        String before = imageCode();
        click(info, R.id.btn_phone);
        Activity unbind = next(info, UnBindPhoneActivity.class);
        // The unbind screen already knows the bound phone, so step one needs no typing.
        click(unbind, R.id.btn_1_next);
        type(unbind, R.id.edt_photo_code, newImageCode(before));
        click(unbind, R.id.tv_2_time);
        toast("发送成功");
        typeCode(unbind, USERS.lastCode(phone));
        click(unbind, R.id.btn_2_next);
        // Unbinding opens the bind-phone screen and closes the unbind screen; the server phone is
        // cleared to an empty string.
        next(unbind, BindPhoneActivity.class);
        assertTrue(unbind.isFinishing());
        assertEquals("", u.phone);
    }

    @Test
    public void A24_bindMail() {
        Users.User u = TestUtil.login(account);
        u.phone = phone;
        UserInfoActivity info = openInfo();
        String before = imageCode();
        click(info, R.id.btn_mail);
        Activity bind = next(info, BindMailActivity.class);
        // The mask keeps the first three digits and the last three, from index 8 on; for example,
        // 13900123457 becomes 139****457.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(8), text(bind, R.id.tv_verifyphone));
        // This first step sends an SMS to the bound phone without asking for an image code; the
        // image code is needed only later, for the mail code.
        click(bind, R.id.tv_btn_verifyphone);
        toast("发送成功");
        type(bind, R.id.edt_mail_verifyphone, USERS.lastCode(phone));
        click(bind, R.id.btn_verifyphone_next);
        // layout_1, the mail step, appears only after the phone code has been checked.
        TestUtil.until("mail step", () -> bind.findViewById(R.id.layout_1).getVisibility() == View.VISIBLE);
        type(bind, R.id.edt_1_mail, mail);
        click(bind, R.id.btn_1_next);
        type(bind, R.id.edt_photo_code, newImageCode(before));
        click(bind, R.id.tv_2_time);
        // Mail codes report success with a different toast from SMS codes, and lastCode is read by
        // the mail address.
        toast("验证码发放成功，请注意查收");
        typeCode(bind, USERS.lastCode(mail));
        click(bind, R.id.btn_2_next);
        TestUtil.until("bound", () -> bind.findViewById(R.id.layout_3).getVisibility() == View.VISIBLE);
        assertEquals(mail, u.email);
    }

    @Test
    public void A25_unbindMail() {
        Users.User u = TestUtil.login(account);
        u.phone = phone;
        u.email = mail;
        UserInfoActivity info = openInfo();
        String before = imageCode();
        click(info, R.id.btn_mail);
        Activity unbind = next(info, UnBindMailActivity.class);
        click(unbind, R.id.btn_1_next);
        type(unbind, R.id.edt_photo_code, newImageCode(before));
        click(unbind, R.id.tv_2_time);
        toast("验证码发放成功，请注意查收");
        typeCode(unbind, USERS.lastCode(mail));
        click(unbind, R.id.btn_2_next);
        Activity bind = next(unbind, BindMailActivity.class);
        assertEquals("", u.email);
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(8), text(bind, R.id.tv_verifyphone));
    }

    @Test
    public void A22_A23_A24_A25_mistakes() {
        Users.User u = TestUtil.login(account);
        UserInfoActivity info = openInfo();
        click(info, R.id.btn_mail);
        // Without a bound phone, the mail entry only shows a toast asking the user to bind a phone
        // first.
        toast("请先绑定手机号");

        Activity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        type(bind, R.id.edt_1_phone, phone);
        click(bind, R.id.btn_1_next);
        // Moving on to the code step and tapping send with no image code must be refused.
        click(bind, R.id.tv_2_time);
        toast("图片验证码不能为空");

        u.phone = phone;
        Activity unbind = Robolectric.buildActivity(UnBindPhoneActivity.class, new Intent(app, UnBindPhoneActivity.class)
                .putExtra("bind_phone", phone)).setup().get();
        click(unbind, R.id.btn_1_next);
        // A code is typed without first asking for one, so the screen refuses before anything
        // reaches the server, and the phone stays bound.
        typeCode(unbind, "000000");
        click(unbind, R.id.btn_2_next);
        toast("请先获取验证码");
        assertEquals(phone, u.phone);

        Activity bindMail = Robolectric.buildActivity(BindMailActivity.class, new Intent(app, BindMailActivity.class)
                .putExtra("bind_phone", phone)).setup().get();
        // Tapping next with an empty phone code is refused.
        click(bindMail, R.id.btn_verifyphone_next);
        toast("验证码不能为空");
        // The mail step can be reached here without the phone step because its fields are shown on
        // the same screen; a malformed address is refused.
        type(bindMail, R.id.edt_1_mail, "not-a-mail");
        click(bindMail, R.id.btn_1_next);
        toast("请输入正确的邮箱地址");

        u.email = mail;
        Activity unbindMail = Robolectric.buildActivity(UnBindMailActivity.class, new Intent(app, UnBindMailActivity.class)
                .putExtra("bind_mail", mail).putExtra("bind_phone", phone)).setup().get();
        click(unbindMail, R.id.btn_1_next);
        click(unbindMail, R.id.tv_2_time);
        toast("图片验证码不能为空");
    }

    // ---- A26 real name

    @Test
    public void A26_realNameAuthentication() {
        Users.User u = TestUtil.login(account);
        UserInfoActivity info = openInfo();
        assertEquals("未认证", text(info, R.id.tv_real_name));
        click(info, R.id.btn_real_name);
        Activity auth = next(info, AuthenticationActivity.class);
        type(auth, R.id.edt_1_name, "张三丰");
        type(auth, R.id.edt_1_idcard, "11010119900307123X");
        click(auth, R.id.btn_1_next);
        // The agreement box is not yet ticked, so the screen asks the user to read and confirm the
        // two documents named by the Constant titles, and real_name stays empty on the server.
        toast(String.format("请查阅并确认%s%s", Constant.AGREEMENT_TITLE, Constant.YINSI_TITLE));
        assertEquals("", u.real_name);

        // Ticking the agreement box and tapping next again sends the name and ID number.
        click(auth, R.id.img_btn_realname_check);
        click(auth, R.id.btn_1_next);
        TestUtil.until("done", () -> auth.findViewById(R.id.layout_2).getVisibility() == View.VISIBLE);
        // The name keeps only its first character; the 18-character ID keeps its first four and
        // last four characters, with the ten between masked.
        assertEquals("姓名：张**", text(auth, R.id.tv_2_name));
        assertEquals("身份证号：1101**********123X", text(auth, R.id.tv_2_idcard));
        assertEquals("张三丰", u.real_name);
        infoCtl.pause().resume();
        TestUtil.until("real name shown", () -> "张**".equals(text(info, R.id.tv_real_name)));
    }

    // ---- A27, A28 sessions

    @Test
    public void A27_reloginFromWebPage() {
        TestUtil.login(account);
        Activity web = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("url", AppRunner.SERVER.url() + "/mobile/point/index").putExtra("title", "积分")).setup().get();
        // The page's bridge object is the one registered on the WebView under xgsdk; calling it
        // directly stands for the web page's own call.
        WebJSInterface js = (WebJSInterface) shadowOf((WebView) web.findViewById(R.id.web_view)).getJavascriptInterface("xgsdk");
        // A re-login request must clear the local user, open the login screen and close the web
        // screen.
        js.h5shellAndAppReLogin();
        assertNull(SQLiteDbHelper.getUser());
        next(web, LoginAccountActivity.class);
        assertTrue(web.isFinishing());
    }

    @Test
    public void A28_expiredSessionOnMyTab() {
        Users.User u = TestUtil.login(account);
        USERS.newToken(u); // a login elsewhere
        // Setting up the main screen checks the stored token; the server now rejects it, so the
        // app reports the expired login and removes the local user.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        toast("登录已失效，请重新登录");
        assertNull(SQLiteDbHelper.getUser());
        // A pause and resume makes the main screen redraw and show the logged-out layout.
        main.pause().resume();
        TestUtil.until("logged-out view", () -> main.get().findViewById(R.id.layout_nologin).getVisibility() == View.VISIBLE);
    }

    // ---- A29 user info

    @Test
    public void A29_userInfoShowsDataAndOpensEntries() {
        Users.User u = TestUtil.login(account);
        u.phone = phone;
        u.email = mail;
        u.nickname = "阿明";
        UserInfoActivity info = openInfo();
        assertEquals("阿明", text(info, R.id.tv_nickname));
        assertEquals(MCUtils.hiddenPhone(phone), text(info, R.id.tv_phone));
        assertEquals(MCUtils.hiddenMail(mail), text(info, R.id.tv_mail));

        // Only the started intents are checked here, not the screens, so each tap's intent is
        // taken off the queue before the next tap.
        click(info, R.id.btn_nickname);
        assertEquals("阿明", nextIntent(info, SettingNickname.class).getStringExtra("nickname"));
        click(info, R.id.btn_pay_password);
        assertEquals(phone, nextIntent(info, ChangePayPasswordActivity.class).getStringExtra("user_phone"));
        click(info, R.id.btn_phone);
        assertEquals(phone, nextIntent(info, UnBindPhoneActivity.class).getStringExtra("bind_phone"));
        click(info, R.id.btn_mail);
        Intent unbindMail = nextIntent(info, UnBindMailActivity.class);
        assertEquals(mail, unbindMail.getStringExtra("bind_mail"));
        assertEquals(phone, unbindMail.getStringExtra("bind_phone"));
        click(info, R.id.btn_real_name);
        // The authentication screen receives the user data as a Serializable extra named bean.
        assertNotNull(nextIntent(info, AuthenticationActivity.class).getSerializableExtra("bean"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void A29_headImageFromCameraAndAlbum() throws Exception {
        Users.User u = TestUtil.login(account);
        // With the camera permission already granted, the camera choice starts the capture intent
        // right away.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        UserInfoActivity info = openInfo();

        click(info, R.id.btn_head);
        choose(R.id.mch_paizhao);
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The captured photo is returned as a Bitmap in the data extra of the result intent.
        Intent photo = new Intent().putExtra("data", picture(640, 480, Color.RED));
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        toast("头像修改成功");
        // A 640 by 480 picture scaled to fit 300 pixels becomes 300 by 225, because 480 × 300 /
        // 640 = 225.
        assertHeadImage(u, 300, 225);
        ImageView head = info.findViewById(R.id.img_head);
        // Loose colour limits allow for scaling and compression changes; until retries while the
        // view still shows the old image.
        TestUtil.until("red head shown", () -> Color.red(middle(head)) > 200 && Color.blue(middle(head)) < 60);

        click(info, R.id.btn_head);
        choose(R.id.mch_xiangce);
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The content URI is only a key; registerInputStream makes the app's ContentResolver
        // return the PNG bytes for it.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture(120, 200, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(uri));
        toast("头像修改成功");
        // At 120 by 200, the picture already fits within 300 pixels, so it is stored at its own
        // size.
        assertHeadImage(u, 120, 200);
        TestUtil.until("blue head shown", () -> Color.blue(middle(head)) > 200 && Color.red(middle(head)) < 60);
    }

    // ---- helpers

    private UserInfoActivity openInfo() {
        // Saved in infoCtl so the test can later pause and resume this same screen.
        infoCtl = Robolectric.buildActivity(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)).setup();
        UserInfoActivity info = infoCtl.get();
        // The account name appears only after the user data has loaded, so waiting for it means
        // every later read sees server data.
        TestUtil.until("user info", () -> account.equals(text(info, R.id.tv_account)));
        return info;
    }

    private Intent nextIntent(Activity from, Class<? extends Activity> cls) {
        // A one-element array, because the lambda cannot assign a local variable; it keeps the
        // match across the retries of until.
        Intent[] found = new Intent[1];
        TestUtil.until(cls.getSimpleName(), () -> {
            Intent i;
            // Draws from the started-activity queue until it finds a match, dropping intents for
            // other screens along the way, so each intent is returned at most once.
            while (found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Opens the screen that `from` started, with the intent it gave. */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // The screen is built from the exact intent the previous screen started, so its extras are
        // the real ones.
        return Robolectric.buildActivity(cls, nextIntent(from, cls)).setup().get();
    }

    private static String imageCode() {
        // The server keeps the image code for each device, keyed by the OAID the app sends.
        return USERS.imageCode(ChannelInfoUtils.getInstance().OAID());
    }

    /** The image code the screen just fetched, as the user reads it off the picture. */
    private static String newImageCode(String before) {
        // Waits until the server holds a code that differs from the one recorded before the screen
        // opened, so a stale code is never typed.
        TestUtil.until("image code", () -> imageCode() != null && !imageCode().equals(before));
        return imageCode();
    }

    /** A tap, and the frame after it. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs everything the tap posted, including callbacks from the
        // server, before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types into the code boxes. */
    private static void typeCode(Activity a, String code) {
        // The code is set on the second child of the code view, the field where these screens read
        // the typed code.
        ViewGroup boxes = a.findViewById(R.id.verificationCodeView);
        ((EditText) boxes.getChildAt(1)).setText(code);
    }

    private static void toast(String text) {
        // Waits until the latest toast has exactly this text, then resets, so a later check with
        // the same text can only pass on a new toast.
        TestUtil.until("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    private void choose(int id) {
        // The head-image menu is a PopupWindow; choosing an item must close it.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }

    private static Bitmap picture(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** The colour in the middle of what an image view shows. */
    private static int middle(ImageView v) {
        if (!(v.getDrawable() instanceof BitmapDrawable)) {
            // Returns 0 when the view does not show a bitmap, so the colour checks fail and until
            // keeps waiting.
            return 0;
        }
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** The stand-in holds the uploaded picture, scaled to fit 300 px, as the user's head image. */
    private static void assertHeadImage(Users.User u, int w, int h) throws Exception {
        // The user's head_img value is the key under which the server stored the uploaded bytes.
        byte[] stored = AppRunner.SERVER.uploads.get(u.head_img);
        assertNotNull(stored);
        // The bytes are decoded with the JVM's ImageIO, so the size check does not depend on
        // Android's decoder.
        java.awt.image.BufferedImage img = ImageIO.read(new ByteArrayInputStream(stored));
        assertEquals(w, img.getWidth());
        assertEquals(h, img.getHeight());
    }
}
