/*
 * Runs the My page, the screens it opens, and the balance and withdrawal flow in Robolectric
 * against the stub server AppRunner.SERVER, whose Users object each test changes directly to set
 * up accounts, messages and withdrawals. Each test logs in a fresh account, opens a screen with
 * Robolectric.buildActivity, and waits on TestUtil.until for network-driven UI changes. The
 * helpers work as a set: click idles the main looper after each click, next consumes started
 * intents one at a time, layout gives the window a real size so lists create rows, and find and
 * row search the laid-out tree for visible text. mainController and main hold the MainActivity
 * that openMy built, which tabDot and the listId form of row read.
 */
package com.pribebex.intermodal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import com.pribebex.intermodal.channel.ChannelInfoUtils;
import com.pribebex.intermodal.db.DBGame;
import com.pribebex.intermodal.db.DBUser;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.testing.AppRunner;
import com.pribebex.intermodal.tools.AppStatusManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.FileTools;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;
import com.pribebex.intermodal.ui.activity.BalanceActivity;
import com.pribebex.intermodal.ui.activity.BalanceWithdrawRecordActivity;
import com.pribebex.intermodal.ui.activity.BindPhoneActivity;
import com.pribebex.intermodal.ui.activity.LoginAccountActivity;
import com.pribebex.intermodal.ui.activity.MainActivity;
import com.pribebex.intermodal.ui.activity.MyCashBackActivity;
import com.pribebex.intermodal.ui.activity.MyGameActivity;
import com.pribebex.intermodal.ui.activity.MyGameOrderActivity;
import com.pribebex.intermodal.ui.activity.MyGiftActivity;
import com.pribebex.intermodal.ui.activity.MyMsgActivity;
import com.pribebex.intermodal.ui.activity.RegisterAccountActivity;
import com.pribebex.intermodal.ui.activity.UserInfoActivity;
import com.pribebex.intermodal.ui.activity.WebViewActivity;
import com.pribebex.intermodal.ui.activity.balancedraw.BalanceWithdrawActivity;
import com.pribebex.intermodal.ui.activity.balancedraw.VerifyCardIdActivity;
import com.pribebex.intermodal.ui.fragment.HomeMyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.Users;

/** The My page and what it opens (JOBS.md M1-M12), the balance and the withdrawal (B1-B5). */
@RunWith(AppRunner.class)
public class MyPageBalanceTest {

    /**
     * Counts up across tests so that each login gets a distinct account name.
     */
    private static int seq;
    /**
     * Set by openMy and then used to pause and resume the My page so it reloads.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    @Before
    public void setUp() {
        // Static state outlives a test's application: the start SplashActivity marks, and a
        // database helper on this test's application.
        AppStatusManager.getInstance().setAppStatus(1);
        // Clearing the helper first makes initDatabase open a fresh one, rather than keeping the
        // helper bound to an earlier test's application.
        SQLiteDbHelper.sqLiteOpenHelper = null;
        SQLiteDbHelper.initDatabase(RuntimeEnvironment.getApplication());
        // As SplashActivity sets them from the stand-in's game/getModel (mcard_status, vip_status 1).
        Constant.MCCARD_STATUS = 1;
        Constant.VIP_STATUS = 1;
        Constant.SERVICE_SWITCH = ""; // set again by MainActivity from about_us
    }

    /**
     * The account name joins a per-class counter with nanoTime mod 100000, so two logins in one
     * run never share a name.
     */
    private static Users.User login() {
        return TestUtil.login("mpb" + (++seq) + "_" + System.nanoTime() % 100000);
    }

    // ---------------- M: the My page

    @Test
    public void M1_myPageShowsUserDataAndMessageDot() {
        Users.User u = login();
        View my = openMy();
        assertEquals(u.account, text(my, R.id.tv_nickname));
        // 100.00 and 50.00 are the coin and bound-coin balances every new account has on the stub
        // server, as B1 also reads.
        assertEquals("100.00", text(my, R.id.tv_ptb_balance));
        assertEquals("50.00", text(my, R.id.tv_bindPTB_balance));
        assertEquals("尊享卡", text(my, R.id.tv_card_title));
        assertEquals("立即开通>>", text(my, R.id.btn_open));
        assertEquals("VIP0", text(my, R.id.tv_vip_leve));
        // The login also saves the account name in shared preferences.
        assertEquals(u.account, SharedPreferencesUtils.getLoginAccount(main));
        // The welcome message is unread: a dot on 消息中心 and on the My tab.
        assertEquals(View.VISIBLE, row(my, R.id.recy_view_common_wanjia, "消息中心")
                .findViewById(R.id.view_point).getVisibility());
        assertEquals(View.VISIBLE, tabDot().getVisibility());
    }

    @Test
    public void M1_expiredLoginIsDroppedAndPageLogsOut() {
        Users.User u = login();
        // The user stays in the local database with the old token until the page's request comes
        // back, and that is when it is dropped.
        AppRunner.SERVER.users.newToken(u); // logged in elsewhere: the stored token no longer works
        View my = openMy();
        assertNull(SQLiteDbHelper.getUser());
        // Pausing and resuming makes the page redraw for the now-missing user, which brings back
        // the logged-out layout and the 0.00 balance.
        mainController.pause().resume();
        assertEquals(View.VISIBLE, my.findViewById(R.id.layout_nologin).getVisibility());
        assertEquals("0.00", text(my, R.id.tv_ptb_balance));
    }

    @Test
    public void M9_messagesListedAndDotsClearedOnReturn() {
        Users.User u = login();
        View my = openMy();
        click(row(my, R.id.recy_view_common_wanjia, "消息中心"));
        Activity msg = start(next(main), MyMsgActivity.class);
        RecyclerView list = msg.findViewById(R.id.recyview);
        // A new account has only the welcome message, so the list settles at one item.
        TestUtil.until("messages", () -> list.getAdapter().getItemCount() == 1);
        layout(msg);
        assertNotNull(find(list, "注册成功"));
        // Back on the My page the messages are read: no dots.
        mainController.pause().resume();
        TestUtil.until("dots cleared", () -> tabDot().getVisibility() == View.GONE);
        assertEquals(View.GONE, row(my, R.id.recy_view_common_wanjia, "消息中心")
                .findViewById(R.id.view_point).getVisibility());
        // No message left with status 0 on the server shows that opening the list marked every
        // message read there too.
        assertEquals(0, u.msgs.stream().filter(m -> m.status == 0).count());
    }

    @Test
    public void M9_failedLaterPageOfMessagesIsAskedForAgain() {
        Users.User u = login();
        // Twenty extra messages plus the welcome message make 21, so the first page shows 20 and
        // the second page adds just 1.
        for (int i = 0; i < 20; i++) {
            AppRunner.SERVER.users.message(u, "通知" + i, "内容" + i);
        }
        Activity msg = Robolectric.buildActivity(MyMsgActivity.class).setup().get();
        RecyclerView list = msg.findViewById(R.id.recyview);
        TestUtil.until("page 1", () -> list.getAdapter().getItemCount() == 20);
        com.scwang.smartrefresh.layout.SmartRefreshLayout sr = msg.findViewById(R.id.SR_layout);
        failedLoadMore(sr, "user/get_tip_lists");
        // The failed request must not drop the 20 rows already shown.
        assertEquals(20, list.getAdapter().getItemCount());
        sr.autoLoadMore();
        TestUtil.until("page 2", () -> list.getAdapter().getItemCount() == 21);
        layout(msg);
        // The welcome message is the 21st row. Scrolling to position 20 and laying out again makes
        // the list create that row, so find can see it.
        list.scrollToPosition(20);
        layout(msg);
        assertNotNull(find(list, "注册成功"));
    }

    @Test
    public void M2_loggedOutShowsPlaceholdersAndOpensLoginOrRegister() {
        View my = openMy();
        assertEquals(View.VISIBLE, my.findViewById(R.id.layout_nologin).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.layout_logined).getVisibility());
        assertEquals("0.00", text(my, R.id.tv_ptb_balance));
        click(my.findViewById(R.id.btn_login));
        assertEquals(LoginAccountActivity.class.getName(), next(main).getComponent().getClassName());
        click(my.findViewById(R.id.btn_register));
        assertEquals(RegisterAccountActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void M2_loggedOutGuardedItemsOpenLogin() {
        View my = openMy();
        // Each guarded button is clicked while logged out and must start the login screen instead
        // of its own target.
        for (int id : new int[]{R.id.btn_layout_ptb, R.id.btn_layout_point, R.id.btn_open}) {
            click(my.findViewById(id));
            assertEquals(LoginAccountActivity.class.getName(), next(main).getComponent().getClassName());
        }
        click(row(my, R.id.recy_view_common_wanjia, "我的返利"));
        assertEquals(LoginAccountActivity.class.getName(), next(main).getComponent().getClassName());
        click(row(my, R.id.recy_view_common, "我的游戏"));
        assertEquals(LoginAccountActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void M3_headAndUserBlockOpenUserInfo() {
        login();
        View my = openMy();
        click(my.findViewById(R.id.img_head_icon));
        assertEquals(UserInfoActivity.class.getName(), next(main).getComponent().getClassName());
        click(my.findViewById(R.id.layout_logined));
        assertEquals(UserInfoActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void M4_M5_pointsVipAndCardOpenTheirPages() {
        Users.User u = login();
        View my = openMy();
        click(my.findViewById(R.id.btn_layout_point));
        // The points and the VIP buttons both lead to the same mall task page; only the card
        // button goes elsewhere.
        assertPage(next(main), HttpCom.MALL_TASK_URL, u);
        click(my.findViewById(R.id.btn_vip_layout));
        assertPage(next(main), HttpCom.MALL_TASK_URL, u);
        click(my.findViewById(R.id.btn_open));
        assertPage(next(main), HttpCom.MCCARD_URL, u);
    }

    @Test
    public void M6_playerGridOpensEachTarget() {
        Users.User u = login();
        View my = openMy();
        String[][] pages = {{"代金券", HttpCom.COUPON_URL}, {"邀请奖励", HttpCom.INVITE_URL},
                {"试玩有奖", HttpCom.TPLAY_URL}, {"小号管理", HttpCom.TRUMPET_URL}};
        for (String[] p : pages) {
            click(row(my, R.id.recy_view_common_wanjia, p[0]));
            assertPage(next(main), p[1], u);
        }
        click(row(my, R.id.recy_view_common_wanjia, "我的返利"));
        assertEquals(MyCashBackActivity.class.getName(), next(main).getComponent().getClassName());
        click(row(my, R.id.recy_view_common_wanjia, "消息中心"));
        assertEquals(MyMsgActivity.class.getName(), next(main).getComponent().getClassName());
        click(row(my, R.id.recy_view_common_wanjia, "客服咨询"));
        Intent service = next(main);
        assertEquals(WebViewActivity.class.getName(), service.getComponent().getClassName());
        // With a non-empty service switch, customer service opens the server's service page in the
        // web view, not a chat intent.
        assertEquals(AppRunner.SERVER.url() + "/mobile/user/service.html", service.getStringExtra("url"));
    }

    @Test
    public void M7_commonGridOpensGamesGiftsFeedbackAndBill() {
        Users.User u = login();
        View my = openMy();
        click(row(my, R.id.recy_view_common, "我的游戏"));
        assertEquals(MyGameActivity.class.getName(), next(main).getComponent().getClassName());
        click(row(my, R.id.recy_view_common, "我的礼包"));
        assertEquals(MyGiftActivity.class.getName(), next(main).getComponent().getClassName());
        click(row(my, R.id.recy_view_common, "投诉反馈"));
        assertPage(next(main), HttpCom.FEEDBACK, u);
        click(row(my, R.id.recy_view_common, "游戏账单"));
        Intent bill = next(main);
        assertEquals(MyGameOrderActivity.class.getName(), bill.getComponent().getClassName());
        // a new account has no orders
        Activity a = Robolectric.buildActivity(MyGameOrderActivity.class, bill).setup().get();
        TestUtil.until("no orders", () -> a.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.recyview)).getAdapter().getItemCount());
    }

    @Test
    public void M7_gameOrdersPagedNewestFirstUntilTheEnd() {
        // This account comes already seeded on the stub server with orders.
        Users.User u = AppRunner.SERVER.users.byAccount("wrenorders");
        DBUser user = new DBUser();
        user.id = u.user_id;
        user.account = u.account;
        user.token = u.token;
        // Writing the user row straight into the local database logs in as that account without a
        // login request.
        SQLiteDbHelper.addUser(user);
        Activity a = Robolectric.buildActivity(MyGameOrderActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyview);
        TestUtil.until("page 1", () -> list.getAdapter().getItemCount() == 20);
        layout(a);
        View first = list.getChildAt(0);
        assertTrue(text(first, R.id.tv_pay_amount).startsWith("订单号：SO"));
        String newest = text(first, R.id.tv_time);
        // The times are compared as strings, which orders correctly only while both use the same
        // fixed-width format.
        assertTrue(newest.compareTo(text(list.getChildAt(1), R.id.tv_time)) >= 0);
        com.scwang.smartrefresh.layout.SmartRefreshLayout sr = a.findViewById(R.id.SR_layout);
        sr.autoLoadMore();
        // The seeded account has 25 orders: page one shows 20 and the second load adds 5.
        TestUtil.until("page 2", () -> list.getAdapter().getItemCount() == 25);
        sr.autoLoadMore();
        // A third load finds nothing more, so the screen shows an end-of-list toast and keeps the
        // rows and the empty view hidden.
        TestUtil.until("end toast", () -> "已经到底了~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.layout_no_data).getVisibility());
    }

    @Test
    public void M8_rebatesPagedWithTotalUntilTheEnd() {
        login();
        Activity a = Robolectric.buildActivity(MyCashBackActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyview);
        TestUtil.until("page 1", () -> list.getAdapter().getItemCount() == 20);
        // The total is the server's sum over all 25 rebates, shown before the second page has
        // loaded.
        assertEquals("￥340.72", text(a.getWindow().getDecorView(), R.id.tv_money));
        layout(a);
        assertNotNull(find(list, "充值金额：30.00"));
        com.scwang.smartrefresh.layout.SmartRefreshLayout sr = a.findViewById(R.id.SR_layout);
        sr.autoLoadMore();
        // As with orders, 25 rebates split into a page of 20 and a page of 5, and the next load
        // only raises the end toast.
        TestUtil.until("page 2", () -> list.getAdapter().getItemCount() == 25);
        sr.autoLoadMore();
        TestUtil.until("end toast", () -> "已经到底了~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, list.getAdapter().getItemCount());
    }

    @Test
    public void M8_failedLaterPageOfRebatesIsAskedForAgain() {
        login();
        Activity a = Robolectric.buildActivity(MyCashBackActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyview);
        TestUtil.until("page 1", () -> list.getAdapter().getItemCount() == 20);
        com.scwang.smartrefresh.layout.SmartRefreshLayout sr = a.findViewById(R.id.SR_layout);
        // Only the next request to the rebate path fails, so the retry below gets the second page
        // normally.
        failedLoadMore(sr, "user/user_rebate");
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.layout_no_data).getVisibility());
        sr.autoLoadMore();
        TestUtil.until("page 2", () -> list.getAdapter().getItemCount() == 25);
    }

    @Test
    public void M10_cloudGamesTab() {
        login();
        MyGameActivity a = Robolectric.buildActivity(MyGameActivity.class).setup().get();
        View yun = page(a, 0).getView();
        RecyclerView list = yun.findViewById(R.id.recyclerView);
        // The adapter is set only after the cloud-games response, so the wait checks for null
        // first.
        TestUtil.until("cloud games", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(a);
        assertNotNull(find(list, "剑影江湖"));
        assertNotNull(find(list, "末日方舟"));
    }

    @Test
    public void M10_downloadsDeleteMode() throws Exception {
        login();
        // An empty file at game 3's package path lets the test see the package removed along with
        // the database row; game 5 has no file.
        File apk = new File(FileTools.getInstance().getGamePath("3"));
        apk.getParentFile().mkdirs();
        new FileOutputStream(apk).close();
        addGame("3", "萌宠农场");
        addGame("5", "极速飞车");
        MyGameActivity a = Robolectric.buildActivity(MyGameActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The download tab is selected by clicking its label; clickText also waits for the page to
        // scroll in.
        clickText(a, "下载管理");
        View down = page(a, 1).getView();
        RecyclerView list = down.findViewById(R.id.recyclerView);
        TestUtil.until("downloads", () -> list.getAdapter().getItemCount() == 2);
        View delete = root.findViewById(R.id.btn_img_delate);
        // The delete icon shows only while the tab has entries.
        assertEquals(View.VISIBLE, delete.getVisibility());

        click(delete);
        assertEquals(View.VISIBLE, down.findViewById(R.id.btn_delete).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_delate_cancel).getVisibility());
        layout(a);
        // Only game 3 is selected, so after the delete, game 5 must remain in both the list and
        // the database.
        click(row(list, "萌宠农场").findViewById(R.id.btn_select));
        click(down.findViewById(R.id.btn_delete));
        TestUtil.until("list reloaded", () -> list.getAdapter().getItemCount() == 1
                && down.findViewById(R.id.btn_delete).getVisibility() == View.GONE);
        assertNull(SQLiteDbHelper.getGame("3"));
        assertNotNull(SQLiteDbHelper.getGame("5"));
        // The file is removed asynchronously, so the test waits for it instead of asserting at
        // once.
        TestUtil.until("package deleted", () -> !apk.exists());
        assertEquals(View.VISIBLE, delete.getVisibility());

        // Select all and delete: nothing left, no delete button.
        click(delete);
        click(down.findViewById(R.id.btn_select_all));
        click(down.findViewById(R.id.btn_delete));
        TestUtil.until("no data", () -> down.findViewById(R.id.layout_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.btn_delate_cancel).getVisibility());
    }

    @Test
    public void M10_collectionsDeleteModeAndCancel() {
        login();
        // Both games are collected on the server through the app's own request before the screen
        // opens, so the tab loads them on its first request.
        collect("1");
        collect("4");
        MyGameActivity a = Robolectric.buildActivity(MyGameActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        clickText(a, "我的收藏");
        View tab = page(a, 2).getView();
        // The delete icon turning visible is the sign that the collection list has loaded.
        TestUtil.until("collections", () -> root.findViewById(R.id.btn_img_delate).getVisibility() == View.VISIBLE);
        layout(a);
        assertNotNull(find(tab, "星海远征"));
        assertNotNull(find(tab, "幻境卡牌"));

        // Cancel leaves the delete mode.
        click(root.findViewById(R.id.btn_img_delate));
        layout(a);
        assertEquals(View.VISIBLE, row(tab, "星海远征").findViewById(R.id.btn_select).getVisibility());
        click(root.findViewById(R.id.btn_delate_cancel));
        layout(a);
        assertEquals(View.GONE, row(tab, "星海远征").findViewById(R.id.btn_select).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.btn_delete).getVisibility());

        click(root.findViewById(R.id.btn_img_delate));
        layout(a);
        click(row(tab, "星海远征").findViewById(R.id.btn_select));
        click(tab.findViewById(R.id.btn_delete));
        TestUtil.until("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list reloads from the server after the delete, so layout and search are repeated
        // until the deleted game is gone and the other remains.
        TestUtil.until("reloaded", () -> {
            layout(a);
            return find(tab, "星海远征") == null && find(tab, "幻境卡牌") != null;
        });
        assertEquals(View.GONE, tab.findViewById(R.id.btn_delete).getVisibility());
    }

    @Test
    public void M11_customerServiceByQqWhenTheSwitchIsOff() {
        login();
        View my = openMy();
        // The switch is set only after openMy, because openMy waits for the about-us response that
        // would otherwise overwrite it.
        Constant.SERVICE_SWITCH = "0"; // a backend whose service_switch is 0
        click(row(my, R.id.recy_view_common_wanjia, "客服咨询"));
        // With the switch at 0 and no chat package installed, the click only shows a toast and
        // starts no screen.
        assertEquals("请先安装QQ客户端", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mobileqq");
        click(row(my, R.id.recy_view_common_wanjia, "客服咨询"));
        Intent qq = next(main);
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        // Once the package is installed, the same click sends a VIEW intent with this chat URI.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", qq.getDataString());
    }

    @Test
    public void M12_pageInvitesFriends() {
        Users.User u = login();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        in.putExtra("url", HttpCom.INVITE_URL);
        Activity web = Robolectric.buildActivity(WebViewActivity.class, in).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        // The page registers its script bridge under the name xgsdk, and the test calls the bridge
        // method directly as page script would.
        Object js = shadowOf(view).getJavascriptInterface("xgsdk");
        ((com.pribebex.intermodal.webjs.WebJSInterface) js).shareRegister();
        // The bridge opens the invite page through the same auth-code URL the My page uses.
        assertPage(next(web), HttpCom.INVITE_URL, u);
    }

    // ---------------- B: balance and withdrawal

    @Test
    public void B1_balanceTabsShowCoinsRulesAndBoundCoins() {
        login();
        View my = openMy();
        click(my.findViewById(R.id.btn_layout_ptb));
        Activity ptb = start(next(main), BalanceActivity.class);
        View root = ptb.getWindow().getDecorView();
        TestUtil.until("balance", () -> "100.00".equals(text(root, R.id.tv_ptb_balance)));
        // The withdrawal rule text comes in its own response, so it is waited on separately from
        // the balance.
        TestUtil.until("rules", () -> text(root, R.id.tv_withdraw_rule).contains("不低于10元"));
        assertTrue(text(root, R.id.tv_withdraw_rule).contains("支付宝、微信"));

        click(my.findViewById(R.id.btn_layout_bindPTB));
        Activity bind = start(next(main), BalanceActivity.class);
        // The bound-coin button opens the same screen on its second tab, index 1.
        assertEquals(1, ((ViewPager) bind.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView list = page(bind, 1).getView().findViewById(R.id.recyclerView);
        TestUtil.until("bound coins", () -> list.getAdapter().getItemCount() == 1);
        layout(bind);
        assertNotNull(find(list, "星海远征"));
        // The only bound-coin entry is the 50.00 held for one game.
        assertNotNull(find(list, "绑币：50.00"));
    }

    @Test
    public void B2_withdrawWithoutPhoneAsksToBindOne() {
        login();
        Activity balance = balance();
        // A fresh account has no phone, so the withdraw button shows the bind-phone dialog instead
        // of opening verification.
        click(balance.findViewById(R.id.btn_withdraw));
        TestUtil.until("bind phone dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.mch_getmoney_bind));
        assertEquals(BindPhoneActivity.class.getName(), next(balance).getComponent().getClassName());
    }

    /** The bind prompt, rebuilt after the phone is turned, still opens phone binding. */
    @Test
    public void B2_bindPromptAfterARotationOpensBinding() {
        login();
        ActivityController<BalanceActivity> c = Robolectric.buildActivity(BalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class).putExtra("type", 0)).setup();
        View root = c.get().getWindow().getDecorView();
        TestUtil.until("balance", () -> "100.00".equals(text(root, R.id.tv_ptb_balance))
                && text(root, R.id.tv_withdraw_rule).length() > 0);
        click(c.get().findViewById(R.id.btn_withdraw));
        TestUtil.until("bind phone dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog first = ShadowDialog.getLatestDialog();
        // Recreating the activity drops the first dialog, so the test waits for a different dialog
        // instance to show and then clicks it on the new activity.
        Activity turned = c.recreate().get();
        TestUtil.until("bind phone dialog again", () -> ShadowDialog.getLatestDialog() != first
                && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.mch_getmoney_bind));
        assertEquals(BindPhoneActivity.class.getName(), next(turned).getComponent().getClassName());
    }

    @Test
    public void B2_verifyPhoneCodeOpensWithdrawal() {
        Users.User u = login();
        // The phone is set on the server's user object, so the app learns of it from its next
        // request.
        u.phone = "13800138123";
        Activity balance = balance();
        click(balance.findViewById(R.id.btn_withdraw));
        Activity verify = start(next(balance), VerifyCardIdActivity.class);
        View root = verify.getWindow().getDecorView();
        // The phone shown is masked: 13800138123 keeps its first three and last four digits,
        // giving 138****8123.
        TestUtil.until("phone shown", () -> text(root, R.id.txt_tips_verify_cardid).contains("138****8123"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_verifyphone).getVisibility());

        click(root.findViewById(R.id.ll_btn_submit_verifycardid));
        // An empty code is refused locally with a toast before any request is made.
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        String device = ChannelInfoUtils.getInstance().OAID();
        // The image code is created on the server per device id, so the test waits until the
        // screen has asked for it.
        TestUtil.until("image code", () -> AppRunner.SERVER.users.imageCode(device) != null);
        type(root, R.id.edt_image_code, AppRunner.SERVER.users.imageCode(device));
        click(root.findViewById(R.id.btn_verifyphone_getcode));
        TestUtil.until("sms", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong code is chosen to always differ from the real one: 111111 when the real code
        // is 000000, otherwise 000000.
        type(root, R.id.edt_verifyphone_code, "000000".equals(AppRunner.SERVER.users.lastCode(u.phone)) ? "111111" : "000000");
        click(root.findViewById(R.id.ll_btn_submit_verifycardid));
        TestUtil.until("wrong code", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(root, R.id.edt_verifyphone_code, AppRunner.SERVER.users.lastCode(u.phone));
        click(root.findViewById(R.id.ll_btn_submit_verifycardid));
        Intent w = next(verify);
        assertEquals(BalanceWithdrawActivity.class.getName(), w.getComponent().getClassName());
        // The withdrawal screen gets the balance, the 10 minimum and both payment switches as
        // extras, and the verify screen finishes itself.
        assertEquals("100.00", w.getStringExtra("pthbalance"));
        assertEquals("10", w.getStringExtra("limit_money"));
        assertTrue(w.getBooleanExtra("alipay", false) && w.getBooleanExtra("wx", false));
        assertTrue(verify.isFinishing());
    }

    @Test
    public void B2_switchToMailCode() {
        Users.User u = login();
        u.phone = "13800138124";
        u.email = "mpb@example.com";
        Activity balance = balance();
        click(balance.findViewById(R.id.btn_withdraw));
        Activity verify = start(next(balance), VerifyCardIdActivity.class);
        View root = verify.getWindow().getDecorView();
        // The switch to mail only appears once the server reports an email for the user.
        TestUtil.until("switch shown", () -> root.findViewById(R.id.ll_verifyphone_tips).getVisibility() == View.VISIBLE);
        click(root.findViewById(R.id.ll_verifyphone_tips));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_verifyemail).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_verifyphone).getVisibility());
        // After the switch the phone block is hidden and the tip text names the mailbox instead.
        assertTrue(text(root, R.id.txt_tips_verify_cardid).contains("邮箱上"));
        click(root.findViewById(R.id.btn_verifyemail_code));
        TestUtil.until("mail code", () -> AppRunner.SERVER.users.lastCode(u.email) != null);
        type(root, R.id.edt_verifyemail_code, AppRunner.SERVER.users.lastCode(u.email));
        click(root.findViewById(R.id.ll_btn_submit_verifycardid));
        assertEquals(BalanceWithdrawActivity.class.getName(), next(verify).getComponent().getClassName());
    }

    @Test
    public void B3_B4_withdrawToWechatThenSeeTheRecord() {
        Users.User u = login();
        Activity w = withdraw();
        View root = w.getWindow().getDecorView();
        assertEquals("可提现100.00元, ", text(root, R.id.txt_total_money));
        click(root.findViewById(R.id.rl_btn_withdraw_wx));
        // Choosing the second payment option hides the first option's name and account fields.
        assertEquals(View.GONE, root.findViewById(R.id.ll_zfb).getVisibility());
        type(root, R.id.edt_money, "20");
        click(root.findViewById(R.id.ll_btn_submit_withdraw));
        TestUtil.until("done", w::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // The server took 20 from the balance of 100, leaving 80.
        assertEquals(80.0, u.balance, 0.001);

        click(root.findViewById(R.id.ll_btn_withdraw_record));
        Activity rec = start(next(w), BalanceWithdrawRecordActivity.class);
        RecyclerView list = rec.findViewById(R.id.recyclerView);
        TestUtil.until("records", () -> list.getAdapter().getItemCount() == 1);
        // The total withdrawn is summed by the server over the one record, 20.00.
        assertEquals("20.00", text(rec.getWindow().getDecorView(), R.id.txt_total_withdraw_money));
        layout(rec);
        assertNotNull(find(list, "微信"));
        assertNotNull(find(list, "20.00"));
    }

    @Test
    public void B4_failedLaterPageOfRecordsKeepsTheRowsAndIsAskedForAgain() {
        Users.User u = login();
        // 21 records with amounts 10 to 30 make one full page of 20 and a second page of 1.
        for (int i = 0; i < 21; i++) {
            Users.Withdraw w = new Users.Withdraw();
            w.amount = 10 + i;
            w.type = "微信";
            w.create_time = Users.now();
            w.status = 1;
            u.withdraws.add(w);
        }
        Activity rec = Robolectric.buildActivity(BalanceWithdrawRecordActivity.class).setup().get();
        RecyclerView list = rec.findViewById(R.id.recyclerView);
        TestUtil.until("page 1", () -> list.getAdapter().getItemCount() == 20);
        com.scwang.smartrefresh.layout.SmartRefreshLayout sr = rec.findViewById(R.id.smartRefresh);
        failedLoadMore(sr, "cash_out/cash_out_record");
        // After the failed load the list stays shown and its rows stay in place; one of them is
        // the 10.00 record.
        assertEquals(View.VISIBLE, sr.getVisibility());
        layout(rec);
        assertNotNull(find(list, "10.00"));
        sr.autoLoadMore();
        TestUtil.until("page 2", () -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void B3_onlyWechatOfferedWithdrawsToWechat() {
        Users.User u = login();
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BalanceWithdrawActivity.class);
        in.putExtra("pthbalance", "100.00");
        // No alipay extra is put here, so that option's button and fields are hidden and the
        // withdrawal goes through the other option.
        in.putExtra("limit_money", "10");
        in.putExtra("payment_fee", "2");
        in.putExtra("wx", true);
        Activity w = Robolectric.buildActivity(BalanceWithdrawActivity.class, in).setup().get();
        View root = w.getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(R.id.rl_btn_withdraw_zfb).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_zfb).getVisibility());
        type(root, R.id.edt_money, "20");
        click(root.findViewById(R.id.ll_btn_submit_withdraw));
        TestUtil.until("done", w::isFinishing);
        // The server recorded the single withdrawal with that type.
        assertEquals("微信", u.withdraws.get(0).type);
    }

    @Test
    public void B3_amountRules() {
        Users.User u = login();
        Activity w = withdraw();
        View root = w.getWindow().getDecorView();
        View submit = root.findViewById(R.id.ll_btn_submit_withdraw);
        // The checks run in order: amount, minimum, then the fields of the selected payment
        // option; each toast comes from the first check that fails.
        click(submit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(root, R.id.edt_money, "10");
        click(submit);
        // 10 equals the limit_money extra and is refused, so the amount must be strictly above it.
        assertEquals("请重新输入金额，大于最低限额", ShadowToast.getTextOfLatestToast());
        // Alipay (the default) needs the name and the account.
        type(root, R.id.edt_money, "30");
        click(submit);
        assertEquals("请输入支付宝姓名", ShadowToast.getTextOfLatestToast());
        type(root, R.id.edt_zfb_account_name, "张三");
        click(submit);
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        type(root, R.id.edt_zfb_account, "zs@example.com");
        // Not over the balance, and not over the single limit (the stand-in's rules).
        click(root.findViewById(R.id.txt_btn_total_money));
        // The all-money button fills in the full balance from the extras.
        assertEquals("100.00", ((EditText) root.findViewById(R.id.edt_money)).getText().toString());
        type(root, R.id.edt_money, "100.01");
        click(submit);
        // The balance and single-limit checks come back from the server, so their toasts are
        // awaited rather than asserted at once.
        TestUtil.until("over balance", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        type(root, R.id.edt_money, "6000");
        click(submit);
        TestUtil.until("over limit", () -> "单笔提现金额不能超过5000元".equals(ShadowToast.getTextOfLatestToast()));
        // None of the refused attempts reached the server's ledger: the balance is still 100 and
        // there are no records.
        assertFalse(w.isFinishing());
        assertEquals(100.0, u.balance, 0.001);
        assertTrue(u.withdraws.isEmpty());
    }

    // ---------------- helpers

    /** MainActivity with its last tab (My) selected; waits for the user's data when logged in. */
    private View openMy() {
        // Builds a new MainActivity every call and stores it for the helpers that need main.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        LinearLayout tabs = main.findViewById(R.id.layout_tab);
        // The My tab is the last child of the tab bar.
        click(tabs.getChildAt(tabs.getChildCount() - 1));
        ViewPager pager = main.findViewById(R.id.view_pager);
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(f instanceof HomeMyFragment);
        View my = f.getView();
        if (SQLiteDbHelper.getUser() != null) {
            String account = SQLiteDbHelper.getUser().account;
            // Waits until the account line is shown, or until the stored user is gone, which is
            // what happens when the token has expired.
            TestUtil.until("user info", () -> ("账号：" + account).equals(text(my, R.id.tv_account))
                    || SQLiteDbHelper.getUser() == null);
        }
        // setUp clears the switch, so a non-empty value shows that MainActivity's about-us
        // response has arrived.
        TestUtil.until("about us", () -> !"".equals(Constant.SERVICE_SWITCH));
        // The loop drains every started intent, so the next call to next returns the screen the
        // test itself opens.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens started before the user acts are not the ones under test
        }
        return my;
    }

    /** The plain-coin tab of the balance screen as the My page opens it, loaded. */
    private Activity balance() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class);
        in.putExtra("type", 0);
        Activity a = Robolectric.buildActivity(BalanceActivity.class, in).setup().get();
        View root = a.getWindow().getDecorView();
        // Waits for both the balance and the rule text, since the withdraw button's behaviour
        // depends on data from these responses.
        TestUtil.until("balance", () -> "100.00".equals(text(root, R.id.tv_ptb_balance))
                && text(root, R.id.tv_withdraw_rule).length() > 0);
        return a;
    }

    /** The withdrawal screen with the extras VerifyCardIdActivity passes on (stand-in config). */
    private Activity withdraw() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BalanceWithdrawActivity.class);
        in.putExtra("pthbalance", "100.00");
        in.putExtra("limit_money", "10");
        in.putExtra("payment_fee", "2");
        in.putExtra("alipay", true);
        in.putExtra("wx", true);
        return Robolectric.buildActivity(BalanceWithdrawActivity.class, in).setup().get();
    }

    /** A load-more whose request drops as a brief network loss would; waits for the footer to stop. */
    private static void failedLoadMore(com.scwang.smartrefresh.layout.SmartRefreshLayout sr, String path) {
        // Only the next request to path fails.
        AppRunner.SERVER.failNext(path);
        // autoLoadMore returns true only when a load-more actually started.
        assertTrue(sr.autoLoadMore());
        View footer = null;
        for (int i = 0; i < sr.getChildCount(); i++) {
            // The footer is looked up by type among the refresh layout's children; it turns GONE
            // once the load has ended, whether it succeeded or failed.
            if (sr.getChildAt(i) instanceof com.scwang.smartrefresh.layout.footer.BallPulseFooter) {
                footer = sr.getChildAt(i);
            }
        }
        View dots = footer;
        TestUtil.until("load-more ends", () -> dots.getVisibility() == View.GONE);
    }

    private static Fragment page(Activity a, int index) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        // Reads the fragment for that index from the pager's adapter.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static void addGame(String id, String name) {
        DBGame g = new DBGame();
        g.id = id;
        g.name = name;
        g.icon = "";
        // Status 1 and an empty icon are the values this row is stored with.
        g.status = 1;
        SQLiteDbHelper.addGame(g);
    }

    /** Collects a game through the app's own request, as the game page does. */
    private static void collect(String gameId) {
        AtomicReference<Object> done = new AtomicReference<>();
        OkGo.<McResponse<Object>>post(HttpCom.GAME_COLLECT).params("game_id", gameId)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        done.set(response.body().data);
                    }
                });
        // The wait ends once the response carries data.
        TestUtil.until("collected", () -> done.get() != null);
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // The package is given a signatures array with one entry.
        info.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void assertPage(Intent in, String pageUrl, Users.User u) {
        assertEquals(WebViewActivity.class.getName(), in.getComponent().getClassName());
        String url = in.getStringExtra("url");
        // The URL is the domain, then the auth-code path with the user's auth code in Base64
        // without line breaks and Uri-encoded, so for example a code of "ab" becomes YWI%3D.
        assertTrue(url, url.startsWith(HttpCom.domainUrl + "/mobile/user/check_auth_code/auth_code/"
                + Uri.encode(Base64.encodeToString(u.auth_code.getBytes(), Base64.NO_WRAP))));
        // The target page URL is encoded the same way and must be the last path segment after
        // redirect_url.
        assertTrue(url, url.endsWith("/redirect_url/" + Uri.encode(Base64.encodeToString(pageUrl.getBytes(), Base64.NO_WRAP))));
    }

    private View tabDot() {
        LinearLayout tabs = main.findViewById(R.id.layout_tab);
        // The dot is the second child, index 1, of the last tab.
        return ((ViewGroup) tabs.getChildAt(tabs.getChildCount() - 1)).getChildAt(1);
    }

    private static Intent next(Activity from) {
        // Peek only waits, and the get below consumes the intent, so successive calls return
        // started screens in order.
        TestUtil.until("next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Intent in, Class<T> cls) {
        // Asserting the class first gives a clear failure when a different screen was started; the
        // same intent is reused so its extras reach the new activity.
        assertEquals(cls.getName(), in.getComponent().getClassName());
        return Robolectric.buildActivity(cls, in).setup().get();
    }

    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // The window is given an exact 1080 by 1920 size. Without a measure and layout pass, a
        // RecyclerView creates no row views and find sees no list text.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    /** A shown view under root whose text is s, or null. */
    private static View find(View root, String s) {
        // Both GONE and INVISIBLE subtrees are skipped, so only text a user could see matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            // The search is depth-first in child order, so the first match in tree order is
            // returned.
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), s);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A click; ButterKnife's click listeners take the next one only after the looper ran. */
    private static void click(View v) {
        // performClick returns true only when a click listener handled the click.
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickText(Activity a, String s) {
        layout(a);
        View v = find(a.getWindow().getDecorView(), s);
        assertNotNull(s, v);
        click(v);
        // Waits one second of looper time so the selected page finishes scrolling into view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page scrolls in
    }

    /** The list row (the item view of the innermost list) that shows the text s. */
    private static View row(View root, String s) {
        View v = find(root, s);
        assertNotNull(s, v);
        // Climbing from the text view stops at the first ancestor whose parent is a RecyclerView,
        // which gives the row of the innermost list.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private View row(View my, int listId, String s) {
        // Lays out the main window first so the grid has created its rows before the search.
        layout(main);
        return row(my.findViewById(listId), s);
    }
}
