/*
 * Tests a game's detail screen and the screens it leads to. GameDetActivity and related activities
 * run in Robolectric against AppRunner.SERVER, and the text they show is compared with the seed
 * file stubs/server/data.json. start builds an activity and records its controller, so close can
 * destroy it after each test; open adds a wait until the game's name has loaded. row lays the
 * activity out at 1080x1920 before asking a RecyclerView for a row, because only laid-out rows
 * have views. next, toast and TestUtil.until poll for results that come after a tap.
 */
package com.pribebex.intermodal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribebex.intermodal.adapter.GameDetPicRecyAdapter;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.testing.AppRunner;
import com.pribebex.intermodal.tools.AppStatusManager;
import com.pribebex.intermodal.ui.activity.CashBackActivity;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.activity.LoginAccountActivity;
import com.pribebex.intermodal.ui.activity.MyGameActivity;
import com.pribebex.intermodal.ui.activity.ReceiveDJQActivity;
import com.pribebex.intermodal.ui.activity.ScreenshotsActivity;
import com.pribebex.intermodal.ui.activity.SearchActivity;
import com.pribebex.intermodal.ui.activity.VideoFullScreenActivity;
import com.pribebex.intermodal.ui.activity.WebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** A game's detail screen and what it opens (G1–G6, G11–G20). Downloads are in DownloadTest. */
@RunWith(AppRunner.class)
public class GameDetailTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the controllers of every activity that start builds, of any type, for close to tear
     * down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void startedThroughTheSplash() {
        AppStatusManager.getInstance().setAppStatus(1);
    }

    @After
    public void close() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs create, start and resume, so the returned activity is already on screen.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** The detail screen as a list row opens it, once its details have loaded. */
    private GameDetActivity open(String id) {
        GameDetActivity a = start(GameDetActivity.class, new Intent(app, GameDetActivity.class).putExtra("game_id", id));
        TestUtil.until("detail", () -> !text(a, R.id.tv_name).isEmpty());
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Lays the screen out on a phone-sized window. */
    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // The decor view is measured at exactly 1080x1920 pixels and laid out at the origin, so
        // RecyclerViews bind the rows that fit on such a screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The row's view, once laid out. */
    private static View row(Activity a, int listId, int pos) {
        layout(a);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, for
        // example one below the screen. row then returns null, and the polls that use it check for
        // that.
        RecyclerView.ViewHolder h = ((RecyclerView) a.findViewById(listId)).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private static int count(Activity a, int listId) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(listId)).getAdapter();
        // A list with no adapter yet counts as empty, so polls on count can run before the data
        // arrives.
        return ad == null ? 0 : ad.getItemCount();
    }

    private static Intent next(Activity from) {
        // peek leaves the intent queued, and get then removes it, so the next call sees only the
        // next started screen.
        TestUtil.until("next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** A field of a game in the stand-in's seed data. */
    private static String game(String id, String field) throws Exception {
        // The seed file is read on every call, from a path relative to the working directory. The
        // first game whose game_id matches gives the field as a string; an unknown id fails the
        // test with an AssertionError.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement g : seed.getAsJsonArray("games")) {
            if (g.getAsJsonObject().get("game_id").getAsString().equals(id)) {
                return g.getAsJsonObject().get(field).getAsString();
            }
        }
        throw new AssertionError("no game " + id);
    }

    /** The page a logged-in user reaches through the auth-code check, for the given target. */
    private static void assertAuthPage(Intent web, String target) {
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // Only the start and the end of the url are checked; the auth code between them is not.
        // The url is passed as the message, so a failure shows it.
        assertTrue(url, url.startsWith(AppRunner.SERVER.url() + "/mobile/user/check_auth_code/auth_code/"));
        assertTrue(url, url.endsWith("/redirect_url/" + segment(target)));
    }

    private static void toast(String expected) {
        // Waits until the latest toast has exactly this text, so an earlier toast does not satisfy
        // a wait for a different text.
        TestUtil.until("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void G1_detailFromAListRow() throws Exception {
        SearchActivity search = start(SearchActivity.class, new Intent(app, SearchActivity.class));
        TestUtil.until("hot list", () -> count(search, R.id.RecyclerView_hot) > 0);
        // The first row of the hot list is tapped, and its name is kept to compare with the detail
        // screen.
        View first = row(search, R.id.RecyclerView_hot, 0);
        String name = text(first, R.id.tv_game_name);
        first.performClick();
        Intent detail = next(search);
        assertEquals(GameDetActivity.class.getName(), detail.getComponent().getClassName());

        GameDetActivity a = start(GameDetActivity.class, detail);
        // Waiting for the tapped row's name shows the detail belongs to the game that was tapped.
        TestUtil.until("detail", () -> name.equals(text(a, R.id.tv_name)));
        String id = detail.getStringExtra("game_id");
        assertEquals(name, text(a, R.id.tv_top_name));
        // Size and score are compared with the seed data for the id the intent carried.
        assertEquals(game(id, "game_size"), text(a, R.id.tv_size));
        assertEquals(game(id, "game_score"), text(a, R.id.tv_game_fen));
        assertTrue(text(a, R.id.tv_downNum).endsWith("人下载"));
        assertEquals(4, ((ViewPager) a.findViewById(R.id.game_pager)).getAdapter().getCount());
    }

    @Test
    public void G2_descriptionTab() throws Exception {
        GameDetActivity a = start(GameDetActivity.class, new Intent(app, GameDetActivity.class).putExtra("game_id", "1"));
        // The description view is looked up on every poll, because it sits in a tab page that may
        // not exist yet when the screen opens.
        TestUtil.until("description", () -> a.findViewById(R.id.txt_detail_desc) != null
                && !text(a, R.id.txt_detail_desc).isEmpty());
        assertEquals(game("1", "introduction"), text(a, R.id.txt_detail_desc));
    }

    @Test
    public void G3_newsTab() {
        GameDetActivity a = open("3");
        // The number on the tab says how many news rows to expect.
        int n = Integer.parseInt(text(a, R.id.tv_huodong_num));
        a.findViewById(R.id.btn_huodong).performClick();
        TestUtil.until("news", () -> count(a, R.id.RecyclerView_news) > 0);
        assertEquals(n, count(a, R.id.RecyclerView_news));
        View news = row(a, R.id.RecyclerView_news, 0);
        assertFalse(text(news, R.id.tv_title).isEmpty());
    }

    @Test
    public void G4_reserveANewServerByPhoneCode() {
        TestUtil.login("gdgame4");
        GameDetActivity a = open("4");
        a.findViewById(R.id.btn_open).performClick();
        TestUtil.until("servers", () -> count(a, R.id.RecyclerView_open) > 0);
        // The number on the servers tab must equal the number of rows in the list.
        assertEquals(Integer.parseInt(text(a, R.id.tv_open_num)), count(a, R.id.RecyclerView_open));
        TextView reserve = row(a, R.id.RecyclerView_open, 0).findViewById(R.id.tv_reserve);
        assertEquals("预约", reserve.getText().toString());

        reserve.performClick();
        TestUtil.until("reserve dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.mch_reserve) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        String phone = "13800004444";
        ((EditText) d.findViewById(R.id.edt_yuyue_phone)).setText(phone);
        d.findViewById(R.id.txt_send_smscode).performClick();
        toast("验证码已发送");
        ((EditText) d.findViewById(R.id.edt_yuyue_code)).setText("000000".equals(AppRunner.SERVER.users.lastCode(phone)) ? "111111" : "000000");
        d.findViewById(R.id.mch_reserve).performClick();
        toast("预约失败：验证码错误");

        ((EditText) d.findViewById(R.id.edt_yuyue_code)).setText(AppRunner.SERVER.users.lastCode(phone));
        d.findViewById(R.id.mch_reserve).performClick();
        toast("预约成功");
        assertFalse(d.isShowing());
        // row lays the screen out again and fetches the holder afresh on every poll, so the wait
        // sees the list as redrawn after reserving.
        TestUtil.until("reserved row", () -> row(a, R.id.RecyclerView_open, 0) != null
                && "已预约".equals(text(row(a, R.id.RecyclerView_open, 0), R.id.tv_reserve)));
    }

    @Test
    public void G4_reserveAfterMoreServersShowsTheListFromItsStart() {
        TestUtil.login("gdgame4more");
        GameDetActivity a = open("1");
        a.findViewById(R.id.btn_open).performClick();
        // The first page holds 20 servers. autoLoadMore on the list's parent, cast to
        // SmartRefreshLayout, loads 2 more, for 22 in all.
        TestUtil.until("servers", () -> count(a, R.id.RecyclerView_open) == 20);
        ((SmartRefreshLayout) a.findViewById(R.id.RecyclerView_open).getParent()).autoLoadMore();
        TestUtil.until("more servers", () -> count(a, R.id.RecyclerView_open) == 22);
        row(a, R.id.RecyclerView_open, 0).findViewById(R.id.tv_reserve).performClick();
        TestUtil.until("reserve dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.mch_reserve) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        String phone = "13800004445";
        ((EditText) d.findViewById(R.id.edt_yuyue_phone)).setText(phone);
        d.findViewById(R.id.txt_send_smscode).performClick();
        toast("验证码已发送");
        ((EditText) d.findViewById(R.id.edt_yuyue_code)).setText(AppRunner.SERVER.users.lastCode(phone));
        d.findViewById(R.id.mch_reserve).performClick();
        toast("预约成功");
        // the list shows again from its first page, with the reserved server on top
        TestUtil.until("list from its start", () -> row(a, R.id.RecyclerView_open, 0) != null
                && "已预约".equals(text(row(a, R.id.RecyclerView_open, 0), R.id.tv_reserve)));
        // After reserving, only the first page is shown again: 20 rows, not 22.
        assertEquals(20, count(a, R.id.RecyclerView_open));
    }

    @Test
    public void G5_giftsTab() {
        GameDetActivity a = open("7");
        int n = Integer.parseInt(text(a, R.id.tv_gift_num));
        a.findViewById(R.id.btn_gift).performClick();
        TestUtil.until("gifts", () -> count(a, R.id.RecyclerView_gift) > 0);
        assertEquals(n, count(a, R.id.RecyclerView_gift));
        assertFalse(text(row(a, R.id.RecyclerView_gift, 0), R.id.tv_gift_name).isEmpty());
    }

    /** On a denser screen the tab labels keep their sizes: 22pt for the chosen tab, 19pt for the others. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void G5_tabLabelSizesOnADenseScreen() {
        GameDetActivity a = open("7");
        View tabs = a.findViewById(R.id.gameTabView);
        // The expected pixel sizes come from AdaptScreenUtils.pt2Px under the xhdpi qualifier,
        // with 0.5 px allowed for rounding. The description tab is the chosen one when the screen
        // opens.
        assertEquals(AdaptScreenUtils.pt2Px(22), ((TextView) tabs.findViewById(R.id.tv_desc)).getTextSize(), 0.5f);
        assertEquals(AdaptScreenUtils.pt2Px(19), ((TextView) tabs.findViewById(R.id.tv_gift)).getTextSize(), 0.5f);
        // Choosing the gift tab swaps the two sizes.
        tabs.findViewById(R.id.btn_gift).performClick();
        assertEquals(AdaptScreenUtils.pt2Px(19), ((TextView) tabs.findViewById(R.id.tv_desc)).getTextSize(), 0.5f);
        assertEquals(AdaptScreenUtils.pt2Px(22), ((TextView) tabs.findViewById(R.id.tv_gift)).getTextSize(), 0.5f);
    }

    @Test
    public void G6_collectThenUncollect() {
        TestUtil.login("gdgame6");
        GameDetActivity a = open("5");
        a.findViewById(R.id.btn_collect).performClick();
        toast("已收藏");
        // A fresh detail screen is opened to read the icon, so the test checks the collected state
        // the screen loads, not just the icon the tap changed.
        assertEquals(R.mipmap.detalis_bar_btn_collection_s, collectIcon(open("5")));

        a.findViewById(R.id.btn_collect).performClick();
        toast("已取消收藏");
        assertEquals(R.mipmap.detalis_bar_btn_collection_n, collectIcon(open("5")));
    }

    private static int collectIcon(GameDetActivity a) {
        // Compares the resource id the background drawable was created from, read through its
        // shadow.
        return shadowOf(((ImageView) a.findViewById(R.id.img_collect)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void loginGuardedButtonsOpenLoginForAGuest() {
        GameDetActivity a = open("1");
        // For a guest, each of these four buttons must open LoginAccountActivity instead of doing
        // its own action.
        for (int id : new int[]{R.id.btn_collect, R.id.btn_daijinquan, R.id.btn_top_down, R.id.img_btn_comment}) {
            a.findViewById(id).performClick();
            assertEquals(LoginAccountActivity.class.getName(), next(a).getComponent().getClassName());
            shadowOf(Looper.getMainLooper()).idle(); // a frame passes before the next tap
        }
    }

    @Test
    public void G11_playAnH5Game() {
        TestUtil.login("gdgame11");
        GameDetActivity a = open("15");
        TextView play = a.findViewById(R.id.btn_dowm);
        // This game's main button is a play button, and its count label ends with a different
        // suffix from a downloadable game's.
        assertEquals("去玩", play.getText().toString());
        assertTrue(text(a, R.id.tv_downNum).endsWith("人在玩"));

        play.performClick();
        Intent web = next(a);
        // The target is HttpCom.OPEN_H5_GAME followed by game id 15 and "/pid/0".
        assertAuthPage(web, HttpCom.OPEN_H5_GAME + "15/pid/0");
        // screen_type 1 is passed on to WebViewActivity, and -1 shows up if the extra is missing.
        assertEquals(1, web.getIntExtra("screen_type", -1));
    }

    @Test
    public void G12_playACloudGame() throws Exception {
        TestUtil.login("gdgame12");
        GameDetActivity a = open("11");
        View cloud = a.findViewById(R.id.btn_cloud_game);
        assertEquals(View.VISIBLE, cloud.getVisibility());
        cloud.performClick();
        Intent web = next(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // each path segment is one line of Base64, percent-encoded; the check page takes the code
        String target = AppRunner.SERVER.abs("/mobile/cloud/play/game_id/11.html");
        String url = web.getStringExtra("url");
        // The auth code may hold only letters, digits and % escapes, and "/request_source/app"
        // must come between it and the redirect segment.
        assertTrue(url, url.matches(Pattern.quote(AppRunner.SERVER.url() + "/mobile/user/check_auth_code/auth_code/")
                + "[A-Za-z0-9%]+" + Pattern.quote("/request_source/app/redirect_url/" + segment(target))));
        // The url is requested from the server with redirects turned off. A 302 whose Location
        // equals the target shows that the check page accepted the code and turned the segment
        // back into the target.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        assertEquals(target, c.getHeaderField("Location"));
    }

    private static String segment(String s) {
        // NO_WRAP keeps the Base64 on one line, and Uri.encode escapes characters such as '/', '+'
        // and '=' so the result fits in one path segment.
        return Uri.encode(Base64.encodeToString(s.getBytes(), Base64.NO_WRAP));
    }

    @Test
    public void G13_vipQQGroupLink() {
        GameDetActivity a = open("6");
        View vip = a.findViewById(R.id.ll_vip_game);
        assertEquals(View.VISIBLE, vip.getVisibility());
        vip.performClick();
        Intent group = next(a);
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        assertEquals(AppRunner.SERVER.abs("/mobile/game/vip_group/game_id/6.html"), group.getDataString());
        // Game 3 has no VIP group, so its screen hides the row.
        assertEquals(View.GONE, open("3").findViewById(R.id.ll_vip_game).getVisibility());
    }

    @Test
    public void G14_feedback() {
        TestUtil.login("gdgame14");
        GameDetActivity a = open("1");
        a.findViewById(R.id.img_btn_comment).performClick();
        assertAuthPage(next(a), HttpCom.FEEDBACK);
    }

    @Test
    public void G15_shareToQQWithoutQQ() {
        GameDetActivity a = open("1");
        a.findViewById(R.id.btn_share).performClick();
        // The share tap shows a PopupWindow, which Robolectric records as the application's latest
        // popup.
        PopupWindow share = shadowOf(app).getLatestPopupWindow();
        assertNotNull(share);
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.btn_qq).performClick();
        // The failure toast appears because the share target's app is not installed in
        // Robolectric's package manager.
        toast("分享失败:未安装QQ");
    }

    private static List<String> lines(Activity a, int listId) {
        List<String> out = new ArrayList<>();
        // count and row run again on every pass. This only works if every row is bound at
        // 1080x1920, because row returns null otherwise.
        for (int i = 0; i < count(a, listId); i++) {
            out.add(text(row(a, listId, i), R.id.tv_zi));
        }
        return out;
    }

    @Test
    public void G16_rebateTiersAndTopUpDiscount() {
        GameDetActivity a = open("1");
        View fanli = a.findViewById(R.id.btn_fanli);
        assertEquals(View.VISIBLE, fanli.getVisibility());
        fanli.performClick();
        Intent rules = next(a);
        assertEquals(CashBackActivity.class.getName(), rules.getComponent().getClassName());

        CashBackActivity c = start(CashBackActivity.class, rules);
        TestUtil.until("rules", () -> count(c, R.id.list_fanli) > 0);
        // The three tiers for game 1 must appear in this order.
        assertEquals(List.of("充值100元及以上，返利5%", "充值500元及以上，返利8%", "充值1000元及以上，返利10%"), lines(c, R.id.list_fanli));
        assertEquals(View.VISIBLE, c.findViewById(R.id.layout_BBzhekou).getVisibility());
        // The discount block is visible, and its first line holds the first-charge discount.
        assertEquals("首充8.5折", lines(c, R.id.list_bind).get(0));
    }

    @Test
    public void G16_singleRebateRule() {
        // Opened directly with game 4's id, whose rebate is a single rule.
        CashBackActivity c = start(CashBackActivity.class, new Intent(app, CashBackActivity.class).putExtra("game_id", "4"));
        TestUtil.until("rules", () -> count(c, R.id.list_fanli) > 0);
        assertEquals(List.of("单次返利6%"), lines(c, R.id.list_fanli));
    }

    @Test
    public void G17_vouchersAndReceivingOne() {
        TestUtil.login("gdgame17");
        GameDetActivity a = open("2");
        a.findViewById(R.id.btn_daijinquan).performClick();
        Intent list = next(a);
        assertEquals(ReceiveDJQActivity.class.getName(), list.getComponent().getClassName());

        ReceiveDJQActivity r = start(ReceiveDJQActivity.class, list);
        TestUtil.until("vouchers", () -> count(r, R.id.recyview) > 0);
        assertEquals(3, count(r, R.id.recyview));
        TextView receive = row(r, R.id.recyview, 0).findViewById(R.id.btn_receive);
        assertEquals("领取", receive.getText().toString());
        receive.performClick();
        toast("领取成功");
        // The tapped button's label changes in place after the success toast.
        assertEquals("已领取", receive.getText().toString());

        // A second screen built from the same intent reloads the list. It shows that the claim was
        // kept by the server and that only the first voucher changed.
        ReceiveDJQActivity again = start(ReceiveDJQActivity.class, list);
        TestUtil.until("vouchers", () -> count(again, R.id.recyview) > 0);
        assertEquals("已领取", text(row(again, R.id.recyview, 0), R.id.btn_receive));
        assertEquals("领取", text(row(again, R.id.recyview, 1), R.id.btn_receive));
    }

    @Test
    public void G18_myGamesFromTheDetail() {
        TestUtil.login("gdgame18");
        GameDetActivity a = open("1");
        a.findViewById(R.id.btn_top_down).performClick();
        assertEquals(MyGameActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void G19_screenshotsAndTrailer() {
        GameDetActivity a = open("1");
        assertEquals(5, count(a, R.id.RecyclerView_pic)); // the trailer's cover first, then 4 screenshots
        View cover = row(a, R.id.RecyclerView_pic, 0);
        assertEquals(View.VISIBLE, cover.findViewById(R.id.img_btn_vedio_play).getVisibility());
        assertEquals(View.GONE, row(a, R.id.RecyclerView_pic, 1).findViewById(R.id.img_btn_vedio_play).getVisibility());

        // Tapping the play icon shows the video area in the cover row and starts the adapter's
        // player.
        cover.findViewById(R.id.img_btn_vedio_play).performClick();
        assertEquals(View.VISIBLE, cover.findViewById(R.id.rl_game_vedio).getVisibility());
        GameDetPicRecyAdapter pics = (GameDetPicRecyAdapter) ((RecyclerView) a.findViewById(R.id.RecyclerView_pic)).getAdapter();
        assertTrue(pics.mVodPlayer.isPlaying());

        // Row 2 is the second screenshot. The screenshots screen counts pages over all 5 rows,
        // cover included, so it shows 2+1 = "3/5".
        row(a, R.id.RecyclerView_pic, 2).performClick();
        Intent shots = next(a);
        assertEquals(ScreenshotsActivity.class.getName(), shots.getComponent().getClassName());
        ScreenshotsActivity s = start(ScreenshotsActivity.class, shots);
        assertEquals("3/5", text(s, R.id.tv_num));
        ViewPager pager = s.findViewById(R.id.view_pager);
        // Moving without smooth scrolling updates the label at once, to "1/5".
        pager.setCurrentItem(0, false);
        assertEquals("1/5", text(s, R.id.tv_num));
        layout(s);
        // The page on screen is the child whose left edge equals the pager's scroll offset.
        // Tapping that page must finish the screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
        assertTrue(s.isFinishing());
    }

    @Test
    public void G20_trailerFullScreen() {
        GameDetActivity a = open("1");
        // Tapping the cover row itself, not its play icon, opens the trailer full screen.
        row(a, R.id.RecyclerView_pic, 0).performClick();
        Intent trailer = next(a);
        assertEquals(VideoFullScreenActivity.class.getName(), trailer.getComponent().getClassName());
        assertEquals(AppRunner.SERVER.abs("/upload/game1_video.mp4"), trailer.getStringExtra("vedio_url"));
        assertTrue(trailer.getBooleanExtra("is_portrait", false));

        ActivityController<VideoFullScreenActivity> c = Robolectric.buildActivity(VideoFullScreenActivity.class, trailer).setup();
        assertTrue(c.get().mVodPlayer.isPlaying());
        // The player follows the screen's lifecycle: pausing the screen stops it, and resuming
        // starts it again.
        c.pause();
        assertFalse(c.get().mVodPlayer.isPlaying());
        c.resume();
        assertTrue(c.get().mVodPlayer.isPlaying());
        // This controller is not in screens, so the test destroys it itself.
        c.pause().stop().destroy();
    }
}
