/*
 * Robolectric UI tests that drive the app's gift centre, my-gift pages, voucher link, server
 * schedules and information screens against the stub server held in AppRunner.SERVER. Each test
 * starts signed out, signs in through TestUtil.login or signIn if it needs to, and opens screens
 * only through open, which records every controller so restore can tear them all down. Interaction
 * goes through tap, which clicks and then drains the main looper. Waiting goes through see, which
 * lays out the window at a fixed size on every poll so that list rows exist before a condition
 * reads them. The static Constant fields shared by the whole app are saved before each test and
 * put back after it.
 */
package com.pribebex.intermodal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribebex.intermodal.db.DBUser;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.testing.AppRunner;
import com.pribebex.intermodal.tools.AppStatusManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.activity.InformationActivity;
import com.pribebex.intermodal.ui.activity.LoginAccountActivity;
import com.pribebex.intermodal.ui.activity.MainActivity;
import com.pribebex.intermodal.ui.activity.MyGiftActivity;
import com.pribebex.intermodal.ui.activity.NewsDetailActivity;
import com.pribebex.intermodal.ui.activity.WebViewActivity;
import com.pribebex.intermodal.ui.fragment.GameGiftFragment;
import com.pribebex.intermodal.ui.fragment.HomeMyFragment;
import com.pribebex.intermodal.ui.fragment.HomeServerAfterFragment;
import com.pribebex.intermodal.ui.fragment.HomeServerAlreadyFragment;
import com.pribebex.intermodal.ui.fragment.HomeServerFragment;
import com.pribebex.intermodal.ui.fragment.HomeServerTodayFragment;
import com.pribebex.intermodal.ui.fragment.MyGiftExpiredFragment;
import com.pribebex.intermodal.ui.fragment.MyGiftHavedFragment;
import com.pribebex.intermodal.ui.fragment.homen_information.IfmHuoDongFragment;
import com.pribebex.intermodal.ui.fragment.homen_information.IfmZiXunFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Users;

/** Gifts and vouchers (C1–C6), server openings (K1–K4) and the information centre (N1–N4). */
@RunWith(AppRunner.class)
public class GiftServerNewsTest {

    /**
     * Values of the static Constant fields from before the test. Constant is global to the
     * process, so without these a changed value would leak into later tests.
     */
    private int serverShow;
    private int gameType;

    /**
     * Controllers in the order open built them. restore walks this list, and the rotation test
     * relies on index 0 being the main screen that the test opened first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** A fresh start as the splash leaves it: nobody signed in, the 区服 tab shown, mobile games chosen. */
    @Before
    public void settings() {
        // Sets the app status to 1 and clears the stored login user, so a test is signed out
        // unless it calls TestUtil.login or signIn.
        AppStatusManager.getInstance().setAppStatus(1);
        SQLiteDbHelper.deleteLoginUser();
        serverShow = Constant.HOME_SERVER_STATUS;
        gameType = Constant.CHANGE_GAME_TYPE;
        // Both fields are forced to 1 for every test, whatever an earlier test or the app left in
        // them.
        Constant.HOME_SERVER_STATUS = 1;
        Constant.CHANGE_GAME_TYPE = 1;
    }

    /** Screens left open would still answer the bus and login notices of later tests. */
    @After
    public void restore() {
        // Destroys screens in the order they were opened. An exception from one controller, such
        // as a screen that already finished, is swallowed so the remaining screens still close and
        // the Constant fields below are still restored.
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        Constant.HOME_SERVER_STATUS = serverShow;
        Constant.CHANGE_GAME_TYPE = gameType;
    }

    // ---- gifts

    @Test
    public void C1_giftCentreGroupsByGameAtUserVip() {
        // The returned record is the stub server's copy of the user, and the test relies on
        // raising vip_level on it before the main screen loads its gifts.
        Users.User u = TestUtil.login("c1vip");
        u.vip_level = 1;
        MainActivity m = main();
        ExpandableListView list = giftCentre(m);
        // Each of the twelve groups must load already expanded; nothing in the test expands them.
        assertEquals(12, list.getExpandableListAdapter().getGroupCount());
        for (int g = 0; g < 12; g++) {
            assertTrue(list.isGroupExpanded(g));
        }
        // The list starts at the top, so child view 0 is the header of the first group.
        View group = list.getChildAt(0);
        assertEquals("星海远征", text(group, R.id.tv_game_name));
        assertEquals("共22个礼包", text(group, R.id.tv_gift_num));
        // Group 0, child 2 is the third gift of the first game, which is the VIP gift in the stub
        // data.
        View vip = child(m, list, 0, 2);
        assertEquals("VIP专属礼包", text(vip, R.id.tv_gift_name));
        assertEquals("VIP1", text(vip, R.id.tv_vip));
        tap(vip.findViewById(R.id.btn_receive));
        // A successful claim opens the code dialog; receivedCode waits for it and reads the code.
        assertTrue(receivedCode(m).startsWith("LB3"));
    }

    @Test
    public void C1_vipGiftRefusedBelowUserLevel() {
        // This user's VIP level is left unchanged, so the VIP gift must be refused.
        TestUtil.login("c1plain");
        MainActivity m = main();
        ExpandableListView list = giftCentre(m);
        View vip = child(m, list, 0, 2);
        tap(vip.findViewById(R.id.btn_receive));
        assertEquals("VIP1及以上才能领取", ShadowToast.getTextOfLatestToast());
        // The row is fetched again through child because the list may rebind its views; the button
        // keeps its unclaimed label after the refusal.
        assertEquals("领取", text(child(m, list, 0, 2), R.id.btn_receive));
    }

    @Test
    public void C1_nextUserSignedInGetsGiftsAtTheirOwnLevel() {
        Users.User vip = TestUtil.login("c1vipfirst");
        vip.vip_level = 1;
        MainActivity m = main();
        ExpandableListView list = giftCentre(m);
        // the VIP member signs out and a plain user signs in on the login screen
        Users.User plain = AppRunner.SERVER.users.add("c1plainnext", "123456", "account");
        SQLiteDbHelper.deleteLoginUser();
        // The login screen is opened on its own, while the main screen from before stays alive and
        // can react to the new sign-in.
        LoginAccountActivity login = open(LoginAccountActivity.class, null);
        ((EditText) login.findViewById(R.id.edt_account)).setText(plain.account);
        ((EditText) login.findViewById(R.id.edt_password)).setText("123456");
        // Ticks img_btn_check before submitting; login then runs against the stub server.
        tap(login.findViewById(R.id.img_btn_check));
        tap(login.findViewById(R.id.btn_login));
        // The login screen finishes itself once sign-in succeeds, which is the signal awaited
        // here.
        see(m, "signed in", () -> login.isFinishing());
        // Nothing on screen marks the end of the gift reload, so the test waits one second of
        // wall-clock time. The deadline is computed once, and see keeps laying out and polling
        // until it passes.
        long reloaded = System.currentTimeMillis() + 1000;
        see(m, "gifts reloaded", () -> System.currentTimeMillis() > reloaded);
        // The list from the first screen now belongs to the plain user, so the VIP gift gives the
        // refusal toast again.
        tap(child(m, list, 0, 2).findViewById(R.id.btn_receive));
        assertEquals("VIP1及以上才能领取", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void C2_receiveGiftShowsCodeCopiesItAndLeavesStock() {
        TestUtil.login("c2user");
        MainActivity m = main();
        ExpandableListView list = giftCentre(m);
        View row = child(m, list, 0, 0);
        assertEquals("新手礼包", text(row, R.id.tv_gift_name));
        // Stock before the claim; after the refresh it must be exactly one lower.
        int left = surplus(row);
        tap(row.findViewById(R.id.btn_receive));
        String code = receivedCode(m);
        assertTrue(code.startsWith("LB1"));
        tap(dialog(m, "ReceiveGiftsDialog").getView().findViewById(R.id.btn_copy));
        // Copy must put the same code into the system clipboard as the first clip item.
        ClipboardManager cm = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        tap(dialog(m, "ReceiveGiftsDialog").getView().findViewById(R.id.btn_colse));
        // Closing removes the dialog fragment itself, not just its view.
        see(m, "dialog closed", () -> m.getSupportFragmentManager().findFragmentByTag("ReceiveGiftsDialog") == null);
        assertEquals("已领取", text(child(m, list, 0, 0), R.id.btn_receive));

        ((SmartRefreshLayout) m.findViewById(R.id.sf_layout)).autoRefresh();
        see(m, "reloaded", () -> list.getExpandableListAdapter().getGroupCount() > 0);
        View after = child(m, list, 0, 0);
        assertEquals(left - 1, surplus(after));
        assertEquals("已领取", text(after, R.id.btn_receive));
    }

    @Test
    public void C2_giftOutOfStockIsAnError() {
        // Two accounts and two main screens. signIn swaps only the stored user, so whichever
        // account is stored decides who claims on either screen.
        Users.User first = TestUtil.login("c2first");
        MainActivity firstScreen = main();
        ExpandableListView firstList = giftCentre(firstScreen);
        Users.User second = AppRunner.SERVER.users.add("c2second", "123456", "account");
        signIn(second);
        MainActivity secondScreen = main();
        ExpandableListView secondList = giftCentre(secondScreen);
        // The second screen loads while the second user is stored, and it shows one item of the
        // limited gift left. That view goes stale once the first user takes the last item.
        View stale = child(secondScreen, secondList, 0, 1);
        assertEquals("限量礼包", text(stale, R.id.tv_gift_name));
        assertEquals("剩余：1", text(stale, R.id.tv_surplus));

        // Switches the stored account back to the first user, who claims the last item from the
        // first screen.
        signIn(first);
        tap(child(firstScreen, firstList, 0, 1).findViewById(R.id.btn_receive));
        assertTrue(receivedCode(firstScreen).startsWith("LB2"));

        // Back as the second user, claiming from the stale row must fail on the server: a toast,
        // no code dialog, and the button left unclaimed.
        signIn(second);
        tap(child(secondScreen, secondList, 0, 1).findViewById(R.id.btn_receive));
        see(secondScreen, "refusal", () -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(secondScreen.getSupportFragmentManager().findFragmentByTag("ReceiveGiftsDialog"));
        assertEquals("领取", text(child(secondScreen, secondList, 0, 1), R.id.btn_receive));
    }

    @Test
    public void C3_giftDetailShowsContentAndValidity() {
        TestUtil.login("c3user");
        MainActivity m = main();
        ExpandableListView list = giftCentre(m);
        // Tapping the text area of a row, not its button, opens the detail dialog.
        tap(child(m, list, 0, 0).findViewById(R.id.layout_gift_text));
        View v = dialog(m, "GiftDetDialog").getView();
        assertEquals("金币x5000、体力药水x5、初级宝箱x2", text(v, R.id.tv_neirong));
        assertTrue(text(v, R.id.tv_shuming).startsWith("进入游戏后点击设置-兑换码"));
        // The expected validity starts 30 days before today, formatted as year, month and day,
        // followed by the permanent-validity suffix.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -30);
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(c.getTime()) + "-永久有效", text(v, R.id.tv_time));
    }

    /** The code and the detail dialogs stay up, with their gift, when the phone is turned. */
    @Test
    public void C2_C3_giftDialogsOutliveARotation() {
        TestUtil.login("c3turn");
        MainActivity m = main();
        tap(child(m, giftCentre(m), 0, 0).findViewById(R.id.btn_receive));
        String code = receivedCode(m);
        // recreate destroys and rebuilds the first main screen as a configuration change would.
        // The code dialog must come back in the new activity showing the same code.
        MainActivity turned = (MainActivity) opened.get(0).recreate().get();
        assertEquals(code, receivedCode(turned));
        // The code dialog is closed first so the detail dialog can be opened on the rebuilt
        // screen.
        tap(dialog(turned, "ReceiveGiftsDialog").getView().findViewById(R.id.btn_colse));

        // giftCentre taps the gift tab again, this time on the rebuilt activity.
        ExpandableListView list = giftCentre(turned);
        tap(child(turned, list, 0, 0).findViewById(R.id.layout_gift_text));
        String content = text(dialog(turned, "GiftDetDialog").getView(), R.id.tv_neirong);
        // A second recreate; the detail dialog must come back with the gift's content.
        MainActivity again = (MainActivity) opened.get(0).recreate().get();
        View v = dialog(again, "GiftDetDialog").getView();
        assertEquals(content, text(v, R.id.tv_neirong));
        assertEquals("金币x5000、体力药水x5、初级宝箱x2", content);
    }

    @Test
    public void C4_myGiftsFromMyPageListReceivedCode() {
        TestUtil.login("c4user");
        MainActivity m = main();
        ExpandableListView list = giftCentre(m);
        tap(child(m, list, 0, 0).findViewById(R.id.btn_receive));
        String code = receivedCode(m);

        // Navigates from the main screen to My page and then to the my-gifts screen, rather than
        // opening it directly.
        myPage(m);
        tap(gridItem(m, R.id.recy_view_common, "我的礼包"));
        // next checks that the started intent targets MyGiftActivity and then builds the activity
        // from that intent.
        MyGiftActivity gifts = next(m, MyGiftActivity.class);
        RecyclerView rows = frag(gifts, MyGiftHavedFragment.class).getView().findViewById(R.id.recycler_view);
        see(gifts, "received gifts", () -> rows.getChildCount() > 0);
        // Only the one gift claimed above is listed, labelled with the game and gift names and
        // showing the same code.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("星海远征 新手礼包", text(rows.getChildAt(0), R.id.tv_gift_name));
        assertEquals("激活码：" + code, text(rows.getChildAt(0), R.id.tv_gift_code));
    }

    @Test
    public void C5_expiredGiftsDeleteOneThenClearAll() {
        TestUtil.login("c5user");
        // Opened directly with no intent; the expired gifts come from the stub data for this user.
        MyGiftActivity a = open(MyGiftActivity.class, null);
        // Tapping the second tab's title must move the pager to page 1.
        tap(withText(a.getWindow().getDecorView(), "已过期"));
        assertEquals(1, ((ViewPager) a.findViewById(R.id.view_pager)).getCurrentItem());
        View page = frag(a, MyGiftExpiredFragment.class).getView();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        // Exactly two expired gifts exist for this user.
        see(a, "expired gifts", () -> rows.getChildCount() == 2);
        assertEquals("剑影江湖周年庆礼包", text(rows.getChildAt(0), R.id.tv_gift_name));

        // Deleting asks for confirmation first; confirm waits for that dialog and accepts it.
        tap(rows.getChildAt(0).findViewById(R.id.btn_delate));
        confirm("确认删除过期礼包？");
        // After one delete the other gift moves up to row 0.
        see(a, "one deleted", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("深渊猎手周年庆礼包", text(rows.getChildAt(0), R.id.tv_gift_name));

        // Clear-all also asks for confirmation. Afterwards the page shows its empty state:
        // tv_error visible, with the clear button and the list gone.
        tap(page.findViewById(R.id.btn_clear));
        confirm("确认清空所有过期礼包？");
        see(a, "cleared", () -> page.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.btn_clear).getVisibility());
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void C6_vouchersOpenCouponPageSignedIn() {
        Users.User u = TestUtil.login("c6user");
        MainActivity m = main();
        myPage(m);
        tap(gridItem(m, R.id.recy_view_common_wanjia, "代金券"));
        // The voucher item starts a new activity instead of switching fragments. peek leaves the
        // intent queued, and get then takes it.
        see(m, "coupon page", () -> shadowOf(m).peekNextStartedActivity() != null);
        Intent web = shadowOf(m).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // The coupon page is reached through the server's auth-code check. The user's auth_code
        // and the target coupon URL both travel in the URL, each Base64-encoded and then
        // URI-encoded as b64 does.
        assertTrue(url.startsWith(AppRunner.SERVER.url() + "/mobile/user/check_auth_code/auth_code/"));
        assertTrue(url.contains(b64(u.auth_code)));
        assertTrue(url.contains(b64(AppRunner.SERVER.url() + "/mobile/coupon/index")));
    }

    // ---- servers

    @Test
    public void K1_serverTabsSwitchSchedules() {
        MainActivity m = main();
        View server = serverTab(m);
        ViewPager pager = server.findViewById(R.id.view_pager);
        // Three schedule pages. The tabs are tapped from last to first so that every tap actually
        // changes the page: 2, then 1, then 0.
        assertEquals(3, pager.getAdapter().getCount());
        tap(withText(server, "已开服"));
        assertEquals(2, pager.getCurrentItem());
        tap(withText(server, "即将开服"));
        assertEquals(1, pager.getCurrentItem());
        tap(withText(server, "今日开服"));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void K2_reserveTodayServerWithSmsCode() {
        TestUtil.login("k2user");
        MainActivity m = main();
        serverTab(m);
        // todayPage waits for the groups of today's servers to be bound.
        View page = todayPage(m);
        // Only a server that opens later today can still be reserved. The test depends on the
        // stub's schedule having such a group and fails with an AssertionError otherwise.
        View row = laterToday(page);
        String game = text(row, R.id.tv_game_name);
        String server = text(row, R.id.tv_server_name);
        assertEquals("预约", text(row, R.id.tv_reserve));
        tap(row.findViewById(R.id.tv_reserve));
        // The reserve dialog is a platform android.app fragment, so it is found through
        // getFragmentManager and not through the support manager.
        View dlg = reserveDialog(m);
        ((EditText) dlg.findViewById(R.id.edt_yuyue_phone)).setText("13800001234");
        // Asking for an SMS code makes the stub record it for the phone number; lastCode reads
        // that code back so the test can type it in.
        tap(dlg.findViewById(R.id.txt_send_smscode));
        see(m, "code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) dlg.findViewById(R.id.edt_yuyue_code)).setText(AppRunner.SERVER.users.lastCode("13800001234"));
        tap(dlg.findViewById(R.id.mch_reserve));
        // On success the reserve dialog removes itself.
        see(m, "dialog closed", () -> m.getFragmentManager().findFragmentByTag("shouyouapp_fragment") == null);

        ((SmartRefreshLayout) page.findViewById(R.id.smartRefresh)).autoRefresh();
        see(m, "reserved", () -> {
            View r = todayRow(page, game, server);
            return r != null && "已预约".equals(text(r, R.id.tv_reserve));
        });
    }

    @Test
    public void K2_reserveRefusesMissingOrWrongCode() {
        TestUtil.login("k2wrong");
        MainActivity m = main();
        serverTab(m);
        tap(laterToday(todayPage(m)).findViewById(R.id.tv_reserve));
        View dlg = reserveDialog(m);
        // Reserving with no code is refused with a toast, checked right after the tap without
        // polling.
        tap(dlg.findViewById(R.id.mch_reserve));
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) dlg.findViewById(R.id.edt_yuyue_phone)).setText("13800005678");
        tap(dlg.findViewById(R.id.txt_send_smscode));
        see(m, "code sent", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code typed in must differ from the one the stub sent. If the sent code happens to be
        // 000000, 111111 is used instead.
        String wrong = "000000".equals(AppRunner.SERVER.users.lastCode("13800005678")) ? "111111" : "000000";
        ((EditText) dlg.findViewById(R.id.edt_yuyue_code)).setText(wrong);
        tap(dlg.findViewById(R.id.mch_reserve));
        see(m, "refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("预约失败："));
        // After a refused reservation the dialog stays open.
        assertNotNull(m.getFragmentManager().findFragmentByTag("shouyouapp_fragment"));
    }

    @Test
    public void K3_upcomingServerReminderToggles() {
        TestUtil.login("k3user");
        MainActivity m = main();
        tap(withText(serverTab(m), "即将开服"));
        View page = frag(m, HomeServerAfterFragment.class).getView();
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        see(m, "upcoming servers", () -> rows.getChildCount() > 0);
        // The first upcoming server in the stub data; it starts without a reminder.
        assertEquals("萌宠农场", text(rows.getChildAt(0), R.id.tv_game_name));
        assertEquals("双线4服", text(rows.getChildAt(0), R.id.tv_server_name));
        assertEquals("提醒", text(rows.getChildAt(0), R.id.btn_remind));
        tap(rows.getChildAt(0).findViewById(R.id.btn_remind));
        // Tapping toggles the label to cancel once the server accepts.
        see(m, "reminder set", () -> "取消".equals(text(rows.getChildAt(0), R.id.btn_remind)));

        ((SmartRefreshLayout) page.findViewById(R.id.smartRefresh)).autoRefresh();
        // The reminder must survive a reload from the server before it is switched off again.
        see(m, "reloaded", () -> rows.getChildCount() > 0 && "取消".equals(text(rows.getChildAt(0), R.id.btn_remind)));
        tap(rows.getChildAt(0).findViewById(R.id.btn_remind));
        see(m, "reminder off", () -> "提醒".equals(text(rows.getChildAt(0), R.id.btn_remind)));
    }

    @Test
    public void K3_reminderAsksGuestToLogIn() {
        // No login here, since settings cleared the stored user.
        MainActivity m = main();
        tap(withText(serverTab(m), "即将开服"));
        RecyclerView rows = frag(m, HomeServerAfterFragment.class).getView().findViewById(R.id.recyclerView);
        see(m, "upcoming servers", () -> rows.getChildCount() > 0);
        // Clears the queue of started activities so the next intent read is the one caused by the
        // tap.
        shadowOf(m).clearNextStartedActivities();
        tap(rows.getChildAt(0).findViewById(R.id.btn_remind));
        Intent login = shadowOf(m).getNextStartedActivity();
        assertNotNull(login);
        // Any login screen will do; only the class name is checked.
        assertTrue(login.getComponent().getClassName().contains("Login"));
        // The guest's tap must not change the reminder label.
        assertEquals("提醒", text(rows.getChildAt(0), R.id.btn_remind));
    }

    @Test
    public void K4_openedServersListAndOpenGame() {
        MainActivity m = main();
        tap(withText(serverTab(m), "已开服"));
        RecyclerView rows = frag(m, HomeServerAlreadyFragment.class).getView().findViewById(R.id.recyclerView);
        see(m, "opened servers", () -> rows.getChildCount() > 0);
        View top = rows.getChildAt(0);
        assertEquals("星海远征", text(top, R.id.tv_game_name));
        assertEquals("双线19服", text(top, R.id.tv_server_name));
        // The top opened server opened yesterday at 20:00, shown as month-day followed by the
        // time.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(new SimpleDateFormat("MM-dd").format(c.getTime()) + " 20:00", text(top, R.id.tv_time));
        assertEquals("下载", text(top, R.id.btn_down));
        // Tapping the row, not its download button, opens the game detail with game_id passed as
        // the string "1".
        shadowOf(m).clearNextStartedActivities();
        tap(top);
        Intent det = shadowOf(m).getNextStartedActivity();
        assertEquals(GameDetActivity.class.getName(), det.getComponent().getClassName());
        assertEquals("1", det.getStringExtra("game_id"));
    }

    // ---- information

    @Test
    public void N1_informationCentreFromNewsMoreHasFourTabs() {
        MainActivity m = main();
        // The news-more button may appear only after the home page loads, so the test waits for
        // it.
        see(m, "news more", () -> m.findViewById(R.id.btn_news_more) != null);
        shadowOf(m).clearNextStartedActivities();
        tap(m.findViewById(R.id.btn_news_more));
        InformationActivity info = next(m, InformationActivity.class);
        ViewPager pager = info.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        String[] titles = {"活动", "公告", "资讯", "攻略"};
        // Walks the tabs from last to first, so every tap moves the pager and the final tap brings
        // it back to 0.
        for (int i = titles.length - 1; i >= 0; i--) {
            tap(withText(info.getWindow().getDecorView(), titles[i]));
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void N2_newsListPagesAndOpensArticle() {
        InformationActivity info = open(InformationActivity.class, null);
        tap(withText(info.getWindow().getDecorView(), "资讯"));
        // The news fragment may be created only once its tab is selected.
        see(info, "news tab", () -> frag(info, IfmZiXunFragment.class) != null);
        View page = frag(info, IfmZiXunFragment.class).getView();
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        // The first page holds 20 articles.
        see(info, "news", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 20);
        assertEquals("【星海远征】版本更新公告：全新玩法上线", text(rows.getChildAt(0), R.id.tv_title));
        SmartRefreshLayout refresh = page.findViewById(R.id.smartRefresh);
        // a lost page 2 keeps the news on screen and comes with the next load-more
        AppRunner.SERVER.failNext("article/articlelists");
        // autoLoadMore returns true when it starts a load; loading then reports the footer hidden
        // once that load has ended.
        assertTrue(refresh.autoLoadMore());
        see(info, "page 2 failed", () -> !loading(refresh));
        // A failed page 2 must leave the list on screen with the no-data view hidden.
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_no_data).getVisibility());
        refresh.autoLoadMore();
        // A retry brings page 2, four more articles, for 24 in all.
        see(info, "page 2", () -> rows.getAdapter().getItemCount() == 24 && !loading(refresh));
        // Page 3 brings nothing new: the count stays 24 and the list stays visible.
        assertTrue(refresh.autoLoadMore());
        see(info, "page 3 answered", () -> !loading(refresh));
        assertEquals(24, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, refresh.getVisibility());

        tap(rows.getChildAt(0));
        Intent det = shadowOf(info).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), det.getComponent().getClassName());
        // The article id is passed as an int extra; the first news row is article 1.
        assertEquals(1, det.getIntExtra("article_id", 0));
    }

    @Test
    public void N3_activityListOpensArticle() {
        InformationActivity info = open(InformationActivity.class, null);
        // Activities is the tab the information screen opens on, so no tap is needed.
        see(info, "activities tab", () -> frag(info, IfmHuoDongFragment.class) != null);
        RecyclerView rows = frag(info, IfmHuoDongFragment.class).getView().findViewById(R.id.recycler_view);
        see(info, "activities", () -> rows.getAdapter() != null && rows.getChildCount() > 0);
        assertEquals(8, rows.getAdapter().getItemCount());
        View top = rows.getChildAt(0);
        assertEquals("【星海远征】充值返利活动", text(top, R.id.tv_msg));
        // The top activity's publish time is today, in year-month-day form.
        assertEquals("发布时间：" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(top, R.id.tv_time));
        tap(top);
        Intent det = shadowOf(info).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), det.getComponent().getClassName());
        assertEquals(25, det.getIntExtra("article_id", 0));
    }

    @Test
    public void N4_articleLoadsItsPage() throws Exception {
        NewsDetailActivity a = open(NewsDetailActivity.class, new Intent().putExtra("article_id", 1));
        WebView web = a.findViewById(R.id.news_webview);
        see(a, "article", () -> shadowOf(web).getLastLoadedUrl() != null);
        // The web view loads the article's page from the stub server by id.
        assertEquals(AppRunner.SERVER.url() + "/mobile/article/1.html", shadowOf(web).getLastLoadedUrl());
        // The same URL is fetched directly to check the page body, since the web view does not
        // render it under Robolectric.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("<h1>【星海远征】版本更新公告：全新玩法上线</h1><p>新版本已上线，"));
        }
    }

    @Test
    public void N4_articleShowsItsGameCard() {
        NewsDetailActivity a = open(NewsDetailActivity.class, new Intent().putExtra("article_id", 1));
        View card = a.findViewById(R.id.ll_layout_game);
        // The game card is shown only once the article's data has arrived.
        see(a, "game card", () -> card.getVisibility() == View.VISIBLE);
        assertEquals("星海远征", ((TextView) a.findViewById(R.id.tv_game_name)).getText().toString());
        tap(a.findViewById(R.id.img_game_icon));
        Intent det = shadowOf(a).getNextStartedActivity();
        assertEquals(GameDetActivity.class.getName(), det.getComponent().getClassName());
        assertEquals("1", det.getStringExtra("game_id"));

        // an article with no game has no card
        NewsDetailActivity plain = open(NewsDetailActivity.class, new Intent().putExtra("article_id", 33));
        WebView web = plain.findViewById(R.id.news_webview);
        see(plain, "article", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(View.GONE, plain.findViewById(R.id.ll_layout_game).getVisibility());
    }

    @Test
    public void N4_unknownArticleShowsError() {
        // An unknown id gives an error toast and no page load at all.
        NewsDetailActivity a = open(NewsDetailActivity.class, new Intent().putExtra("article_id", 9999));
        see(a, "error", () -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf((WebView) a.findViewById(R.id.news_webview)).getLastLoadedUrl());
    }

    // ---- helpers

    private MainActivity main() {
        // Waits until the gift tab button is visible, because giftCentre taps it.
        MainActivity m = open(MainActivity.class, null);
        see(m, "home tabs", () -> m.findViewById(R.id.btn_gift) != null
                && m.findViewById(R.id.btn_gift).getVisibility() == View.VISIBLE);
        return m;
    }

    private static ExpandableListView giftCentre(MainActivity m) {
        tap(m.findViewById(R.id.btn_gift));
        // Waits for the gift fragment and its view, which are created after the tab tap.
        see(m, "gift centre", () -> frag(m, GameGiftFragment.class) != null && frag(m, GameGiftFragment.class).getView() != null);
        ExpandableListView list = frag(m, GameGiftFragment.class).getView().findViewById(R.id.home_gift_list);
        // Both an adapter with groups and laid-out rows are needed before callers read child
        // views.
        see(m, "gift groups", () -> list.getExpandableListAdapter().getGroupCount() > 0 && list.getChildCount() > 0);
        return list;
    }

    /** The bound row of a gift, brought into view. */
    private static View child(Activity a, ExpandableListView list, int group, int child) {
        // The flat position counts group headers and the children of expanded groups. For example,
        // group 0 child 2 is at flat position 3, after the header at 0 and children at 1 and 2.
        long packed = ExpandableListView.getPackedPositionForChild(group, child);
        int flat = list.getFlatListPosition(packed);
        // Scrolling the row to the top and laying out binds it. Its index among the visible
        // children is its flat position minus the first visible position.
        list.setSelection(flat);
        layout(a);
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    private static int surplus(View row) {
        // Strips the stock label's prefix and parses the number that remains. Any other text makes
        // parseInt throw.
        return Integer.parseInt(text(row, R.id.tv_surplus).replace("剩余：", ""));
    }

    private static DialogFragment dialog(FragmentActivity a, String tag) {
        // Waits for both the tagged fragment and its view, since a dialog fragment's view exists
        // only after it has been shown.
        see(a, tag, () -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView() != null);
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String receivedCode(FragmentActivity a) {
        return text(dialog(a, "ReceiveGiftsDialog").getView(), R.id.tv_jihuoma);
    }

    private static void myPage(MainActivity m) {
        // The last child of the tab bar is the My-page tab.
        LinearLayout tabs = m.findViewById(R.id.layout_tab);
        tap(tabs.getChildAt(tabs.getChildCount() - 1));
        see(m, "my page", () -> frag(m, HomeMyFragment.class) != null && frag(m, HomeMyFragment.class).getView() != null);
    }

    private static View gridItem(MainActivity m, int gridId, String name) {
        RecyclerView grid = frag(m, HomeMyFragment.class).getView().findViewById(gridId);
        // Polls until a grid cell whose tv_name equals the given name is bound, then returns the
        // first such cell.
        see(m, name, () -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (name.equals(text(grid.getChildAt(i), R.id.tv_name))) return true;
            }
            return false;
        });
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (name.equals(text(grid.getChildAt(i), R.id.tv_name))) return grid.getChildAt(i);
        }
        return null;
    }

    private static View serverTab(MainActivity m) {
        tap(m.findViewById(R.id.btn_server));
        // Waits until the schedule pager has its adapter, so callers can count pages or tap tab
        // titles.
        see(m, "server tabs", () -> frag(m, HomeServerFragment.class) != null
                && ((ViewPager) frag(m, HomeServerFragment.class).getView().findViewById(R.id.view_pager)).getAdapter() != null);
        return frag(m, HomeServerFragment.class).getView();
    }

    private static View todayPage(MainActivity m) {
        see(m, "today", () -> frag(m, HomeServerTodayFragment.class) != null);
        View page = frag(m, HomeServerTodayFragment.class).getView();
        RecyclerView groups = page.findViewById(R.id.recyclerView);
        see(m, "today's servers", () -> groups.getChildCount() > 0);
        return page;
    }

    /** The first row of the first group of today's servers that still opens later today. */
    private static View laterToday(View page) {
        // Zero-padded 24-hour "HH:mm" strings sort the same as the times themselves, so a string
        // comparison works: "09:30" is less than "20:00". The comparison is strict, so a group
        // opening in the current minute is skipped.
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        RecyclerView groups = page.findViewById(R.id.recyclerView);
        for (int i = 0; i < groups.getChildCount(); i++) {
            View g = groups.getChildAt(i);
            if (text(g, R.id.tv_time).compareTo(now) > 0) {
                // Each group holds its own nested list; its first row is returned.
                return ((RecyclerView) g.findViewById(R.id.recyclerView)).getChildAt(0);
            }
        }
        throw new AssertionError("no server opens later today");
    }

    private static View todayRow(View page, String game, String server) {
        List<View> names = new ArrayList<>();
        // Collects every game-name view on the page, whatever group it sits in.
        all(page, R.id.tv_game_name, names);
        for (View v : names) {
            View row = (View) v.getParent();
            while (row.findViewById(R.id.tv_reserve) == null) row = (View) row.getParent();
            // Both the game and the server name must match. null means not found yet, so see keeps
            // polling.
            if (game.equals(((TextView) v).getText().toString()) && server.equals(text(row, R.id.tv_server_name))) {
                return row;
            }
        }
        return null;
    }

    private static View reserveDialog(MainActivity m) {
        // Uses the platform fragment manager, as the reserve dialog is an android.app fragment.
        see(m, "reserve dialog", () -> m.getFragmentManager().findFragmentByTag("shouyouapp_fragment") != null
                && m.getFragmentManager().findFragmentByTag("shouyouapp_fragment").getView() != null);
        return m.getFragmentManager().findFragmentByTag("shouyouapp_fragment").getView();
    }

    private static void confirm(String msg) {
        // Polls without a layout pass, since the confirm dialog has its own window. It accepts
        // only the dialog whose message matches, then taps its OK button.
        TestUtil.until("tips", () -> ShadowDialog.getLatestDialog() != null
                && msg.equals(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_msg)));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
    }

    private <T extends Activity> T next(Activity from, Class<T> expected) {
        // Waits for the start request, checks its target class and then builds that activity from
        // the same intent, so its extras carry over.
        see(from, expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return open(expected, i);
    }

    private <T extends Activity> T open(Class<T> c, Intent i) {
        // setup takes the activity through create, start and resume until visible. The controller
        // is recorded so restore can close it.
        ActivityController<T> controller = Robolectric.buildActivity(c, i).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Stores the account in the app as the login screens do. */
    private static void signIn(Users.User u) {
        // Replaces the stored login user with this account's id, account and token, with no
        // request to the server.
        SQLiteDbHelper.deleteLoginUser();
        DBUser user = new DBUser();
        user.id = u.user_id;
        user.account = u.account;
        user.token = u.token;
        SQLiteDbHelper.addUser(user);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T frag(FragmentActivity a, Class<T> c) {
        // Starts the search at the activity's support fragment manager.
        return frag(a.getSupportFragmentManager(), c);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T frag(FragmentManager fm, Class<T> c) {
        // Depth-first search that matches the exact class, not subclasses, and descends only into
        // added fragments. It returns null if nothing matches.
        for (Fragment f : fm.getFragments()) {
            if (c == f.getClass()) return (T) f;
            if (f.isAdded()) {
                T t = frag(f.getChildFragmentManager(), c);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** A click, and the moment after it in which the main looper runs. */
    private static void tap(View v) {
        // performClick returns true only when a click listener ran, so tapping a view with no
        // listener fails the test. Idling then runs whatever the click posted to the main looper.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void see(Activity a, String what, BooleanSupplier cond) {
        // Lays out before every poll so that rows bound since the last poll are present when the
        // condition reads them.
        TestUtil.until(what, () -> {
            layout(a);
            return cond.getAsBoolean();
        });
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // A fixed 1080 by 1920 measure and layout pass, so list views create their child rows and
        // getChildAt can reach them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String text(View root, int id) {
        // A null root or a missing id yields null instead of throwing, so conditions comparing
        // from the literal side stay false while a screen is still loading.
        View v = root == null ? null : root.findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private static View withText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        return v;
    }

    private static View find(View root, String text) {
        // Pre-order depth-first search that returns the first view whose text matches exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The refresh layout's footer shows while a page loads. */
    private static boolean loading(SmartRefreshLayout refresh) {
        // Returns false when no BallPulseFooter child is found.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof BallPulseFooter) {
                return refresh.getChildAt(i).getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    private static void all(View root, int id, List<View> out) {
        // Adds every view with the id in pre-order, including the root itself.
        if (root.getId() == id) out.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) all(g.getChildAt(i), id, out);
        }
    }

    private static String b64(String s) {
        // The Base64 text is URI-encoded so that '+', '/' and '=' survive inside a URL path.
        // getBytes uses the platform default charset.
        return Uri.encode(Base64.getEncoder().encodeToString(s.getBytes()));
    }
}
