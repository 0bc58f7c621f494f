/*
 * Runs the app's startup chain, main tab bar and home game pages under Robolectric, with
 * AppRunner.SERVER answering the app's HTTP requests, and checks what each screen shows and which
 * screen it opens next. Tests build activities through start(), which records each controller so
 * tearDown can close it. They read each following screen with next(), which consumes one started
 * intent per call. launch() walks a returning user through the splash, and main() then builds the
 * main screen and waits for its nested fragments. Static Constant fields, the stored login user
 * and shared preferences carry state between calls, so setUp logs out and tearDown resets the seal
 * flag.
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
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribebex.intermodal.bean.AdvBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.testing.AppRunner;
import com.pribebex.intermodal.tools.AppStatusManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;
import com.pribebex.intermodal.ui.activity.AdActivity;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.activity.InformationActivity;
import com.pribebex.intermodal.ui.activity.LoginAccountActivity;
import com.pribebex.intermodal.ui.activity.MainActivity;
import com.pribebex.intermodal.ui.activity.MyGameActivity;
import com.pribebex.intermodal.ui.activity.SearchActivity;
import com.pribebex.intermodal.ui.activity.SplashActivity;
import com.pribebex.intermodal.ui.activity.WelcomeGuideActivity;
import com.pribebex.intermodal.ui.fragment.GameClassFragment;
import com.pribebex.intermodal.ui.fragment.GameDiscountFragment;
import com.pribebex.intermodal.ui.fragment.GameRecommendFragment;
import com.pribebex.intermodal.ui.fragment.HomeGameFragment;
import com.pribebex.intermodal.ui.fragment.HomeMallFragment;
import com.pribebex.intermodal.ui.fragment.HomeRackingFragment;
import com.pribebex.intermodal.ui.fragment.HomeSealFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Users;

/** Startup chain, main tab bar and the home game tab (JOBS.md S3–S15), on a 1080x1920 phone. */
@RunWith(AppRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HomeTabsTest {
    /**
     * Holds the controllers that start() created, so tearDown can close every activity a test left
     * open. Tests that build their own controller close it themselves and never add it here.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        // S15 tests set this static flag to 1. Resetting it keeps the trade tab out of the main
        // screens built by later tests.
        Constant.MAIN_SEAL_STATUS = 0;
        // Closes each recorded activity in the order it was started. A controller whose activity
        // the app already finished may throw, and the catch lets the remaining ones still be
        // closed.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }

    @Before
    public void setUp() {
        // Every test starts logged out. Tests that need a user call TestUtil.login before building
        // the screens that read it.
        SQLiteDbHelper.deleteLoginUser();
    }

    @Test
    public void S2_homeDataFailureStillOpensTheMainScreen() {
        Constant.homeData = null; // as in a fresh process
        // The failure is armed before launch(), because launch() starts the splash that sends this
        // request.
        AppRunner.SERVER.failNext("game/index");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("网络异常，请稍候再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void S2_leavingTheSplashMidwayOpensNothing() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // With both flags false the splash skips the agreement dialog and the guide, so its only
        // remaining work is the delayed move to the next screen.
        SharedPreferencesUtils.setShowAgreement(app, false);
        SharedPreferencesUtils.setShowGuild(app, false);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        c.get().onBackPressed();
        // This controller is not in started, so the test closes it here, before the waiting that
        // follows.
        c.pause().stop().destroy();
        idleAWhile();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void S3_privacyAgreeIsAskedOnce() {
        Activity splash = start(SplashActivity.class, null);
        Dialog dialog = privacyDialog();
        assertTrue(text(dialog.findViewById(R.id.tv_msg)).contains("《用户服务协议》与《隐私政策》"));
        click(dialog.findViewById(R.id.btn_ok));
        assertTrue(CHLLoginManager.getInstance().isAgree);
        assertFalse(dialog.isShowing());
        assertEquals(WelcomeGuideActivity.class.getName(), next(splash).getComponent().getClassName());

        Activity again = start(SplashActivity.class, null);
        assertEquals(WelcomeGuideActivity.class.getName(), next(again).getComponent().getClassName());
        // ShadowDialog counts every dialog shown during the test. A total of 1 means the second
        // splash showed no dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void S3_titlesOpenTheirPagesAndDisagreeStillStarts() {
        Activity splash = start(SplashActivity.class, null);
        Dialog dialog = privacyDialog();
        TextView msg = dialog.findViewById(R.id.tv_msg);
        Spanned text = (Spanned) msg.getText();
        // The message holds several clickable spans. Only the span that starts where the privacy
        // title first occurs in the text is tapped.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.getSpanStart(span) == text.toString().indexOf("《隐私政策》")) {
                span.onClick(msg);
            }
        }
        Intent page = next(splash);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Constant.YINSI_URL, page.getDataString());
        // The privacy address must sit under the app's own domain path, not on an unrelated host.
        assertTrue(Constant.YINSI_URL.startsWith(HttpCom.domainUrl + "/mobile/user/privacy/"));

        // The dialog is still showing after the title tap, so its cancel button can be pressed
        // next.
        click(dialog.findViewById(R.id.btn_cancel));
        assertFalse(CHLLoginManager.getInstance().isAgree);
        assertEquals(WelcomeGuideActivity.class.getName(), next(splash).getComponent().getClassName());
        assertFalse(SharedPreferencesUtils.getShowAgreement(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void S4_splashAdOpensMainOrItsGame() {
        Intent toAd = launch();
        assertEquals(AdActivity.class.getName(), toAd.getComponent().getClassName());
        AdvBean ad = (AdvBean) toAd.getSerializableExtra("addata");
        // The AdvBean travels under the "addata" extra. Its data is the absolute address that
        // SERVER.abs builds from the uploaded image path.
        assertEquals(AppRunner.SERVER.abs("/upload/ad_splash.png"), ad.getData());

        Activity adScreen = start(AdActivity.class, toAd);
        click(adScreen.findViewById(R.id.img));
        Intent main = next(adScreen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(adScreen.isFinishing());
        // Started with the intent the ad tap produced, MainActivity itself goes on to open the
        // game, so that intent carries game id "1".
        Activity mainScreen = start(MainActivity.class, main);
        Intent game = next(mainScreen);
        assertEquals(GameDetActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1", game.getStringExtra("game_id"));

        // The same ad intent is reused to start a fresh ad screen for each way of leaving it.
        Activity skipped = start(AdActivity.class, toAd);
        click(skipped.findViewById(R.id.btn_jump));
        Intent plain = next(skipped);
        assertEquals(MainActivity.class.getName(), plain.getComponent().getClassName());
        assertEquals(null, plain.getStringExtra("game_id"));

        // left alone, the ad screen moves on to the main screen by itself
        Activity waited = start(AdActivity.class, toAd);
        // next() keeps polling until the countdown has run out and the main screen is started.
        assertEquals(MainActivity.class.getName(), next(waited).getComponent().getClassName());
        assertTrue(waited.isFinishing());
    }

    @Test
    public void S4_backDuringTheAdCountdownOpensNothing() throws InterruptedException {
        Intent toAd = launch();
        assertEquals(AdActivity.class.getName(), toAd.getComponent().getClassName());
        ActivityController<AdActivity> c = Robolectric.buildActivity(AdActivity.class, toAd).setup();
        // Waits until the jump button shows the countdown text, which proves the timer has started
        // before back is pressed.
        TestUtil.until("countdown", () -> "跳过2s".equals(text(c.get().findViewById(R.id.btn_jump))));
        c.get().onBackPressed();
        c.pause().stop().destroy();
        idleAWhile();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    @Test
    public void S5_screenAfterProcessKillRestartsFromSplash() {
        AppStatusManager.getInstance().setAppStatus(-1);
        Activity restored = start(SearchActivity.class, null);
        Intent restart = next(restored);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restored.isFinishing());

        SharedPreferencesUtils.setShowAgreement(RuntimeEnvironment.getApplication(), false);
        SharedPreferencesUtils.setShowGuild(RuntimeEnvironment.getApplication(), false);
        // next() waits until the splash opens its next screen, and by then the splash has set the
        // status to 1.
        next(start(SplashActivity.class, restart));
        assertEquals(1, AppStatusManager.getInstance().getAppStatus());
        Activity search = start(SearchActivity.class, null);
        // With the status set to 1, the same screen now stays open instead of redirecting.
        assertFalse(search.isFinishing());
    }

    @Test
    public void S6_tabBarSwitchesPages() {
        MainActivity main = main();
        ViewGroup tabs = main.findViewById(R.id.layout_tab);
        assertEquals("游戏视频商城我的", tabNames(tabs));
        ViewPager pager = main.findViewById(R.id.view_pager);
        click(tabs.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(Constant.IS_CHECK_VIDEO);
        // The colours are compared as ARGB ints: the selected label takes one colour and the
        // others another.
        assertEquals(0xFF2089FE, tabText(tabs, 1).getCurrentTextColor());
        assertEquals(0xFF999999, tabText(tabs, 0).getCurrentTextColor());
        click(tabs.getChildAt(3));
        assertEquals(3, pager.getCurrentItem());
        assertFalse(Constant.IS_CHECK_VIDEO);
    }

    @Test
    public void S7_homeLabelsSwitchPagesAndOpenSearchAndMyGames() {
        MainActivity main = main();
        View home = frag(main, HomeGameFragment.class).getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_title).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.layout_child_search).getVisibility());
        for (int id : new int[]{R.id.btn_tuijian, R.id.btn_classification, R.id.btn_zhekou, R.id.btn_server,
                R.id.btn_racking, R.id.btn_gift}) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        ViewPager pages = home.findViewById(R.id.game_pager);
        assertEquals(6, pages.getAdapter().getCount());
        click(home.findViewById(R.id.btn_gift));
        assertEquals(5, pages.getCurrentItem());
        // a selected label is drawn larger, on a blue ground
        assertTrue(((TextView) home.findViewById(R.id.tv_gift)).getTextSize()
                > ((TextView) home.findViewById(R.id.tv_tuijian)).getTextSize());

        click(home.findViewById(R.id.layout_title).findViewById(R.id.btn_sreach));
        assertEquals(SearchActivity.class.getName(), next(main).getComponent().getClassName());
        click(home.findViewById(R.id.btn_down));
        assertEquals(LoginAccountActivity.class.getName(), next(main).getComponent().getClassName());
        TestUtil.login("homes7");
        click(home.findViewById(R.id.btn_down));
        assertEquals(MyGameActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void S8_switchToH5AndBackReloadsTheCatalogue() {
        MainActivity main = main();
        View home = frag(main, HomeGameFragment.class).getView();
        // These views are taken before the switch and checked after it. The pages that already
        // exist must therefore reload their own lists in place.
        TextView first = home.findViewById(R.id.tv_tuijian);
        View recommend = frag(main, GameRecommendFragment.class).getView();
        RecyclerView renqi = recommend.findViewById(R.id.RecyclerView_renqi);
        RecyclerView classTabs = frag(main, GameClassFragment.class).getView().findViewById(R.id.recyclerview_tab);
        ViewGroup rankTitles = frag(main, HomeRackingFragment.class).getView().findViewById(R.id.magic_indicator);
        assertEquals("星海远征", text(renqi, 0, R.id.tv_game_name));

        click(home.findViewById(R.id.btn_title_h5));
        assertEquals(2, Constant.CHANGE_GAME_TYPE);
        assertEquals("H5", first.getText().toString());
        TestUtil.until("H5 lists", () -> "仙途问道".equals(text(renqi, 0, R.id.tv_game_name)));
        assertEquals(View.VISIBLE, recommend.findViewById(R.id.layout_h5_recommend).getVisibility());
        assertEquals(View.GONE, recommend.findViewById(R.id.layout_tuijian).getVisibility());
        TestUtil.until("H5 categories", () -> classTabs.getAdapter().getItemCount() == 5);
        assertTrue(allText(rankTitles).endsWith("在玩榜"));

        click(home.findViewById(R.id.btn_title_shouyou));
        assertEquals(1, Constant.CHANGE_GAME_TYPE);
        assertEquals("手游", first.getText().toString());
        TestUtil.until("mobile lists", () -> "星海远征".equals(text(renqi, 0, R.id.tv_game_name)));
        TestUtil.until("mobile categories", () -> classTabs.getAdapter().getItemCount() == 7);
        assertTrue(allText(rankTitles).endsWith("下载榜"));
    }

    @Test
    public void S9_recommendPageListsBannerMarqueeAndMore() {
        MainActivity main = main();
        View page = frag(main, GameRecommendFragment.class).getView();
        RecyclerView tuijian = page.findViewById(R.id.RecyclerView_tuijian);
        assertEquals(4, tuijian.getAdapter().getItemCount());
        assertEquals("星海远征", text(tuijian, 0, R.id.tv_game_name));
        assertEquals("角色扮演 | 856.4MB", text(tuijian, 0, R.id.tv_game_type));
        assertEquals(6, ((RecyclerView) page.findViewById(R.id.RecyclerView_renqi)).getAdapter().getItemCount());
        assertEquals("龙纹传说", text(page.findViewById(R.id.RecyclerView_newGame), 0, R.id.tv_game_name));
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.RecyclerView_news)).getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.layout_lately).getVisibility());
        ViewGroup marquee = page.findViewById(R.id.marqueeView);
        assertEquals(4, marquee.getChildCount());
        assertTrue(text(marquee.getChildAt(0)).startsWith("恭喜玩家"));

        Banner banner = page.findViewById(R.id.home_banner);
        assertEquals(3, banner.getRealCount());
        // Shows banner item 1 without animation. The row at adapter position 1 of the pager's
        // inner RecyclerView is then tapped.
        banner.setCurrentItem(1, false);
        click(row((RecyclerView) banner.getViewPager2().getChildAt(0), 1));
        Intent game = next(main);
        assertEquals(GameDetActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1", game.getStringExtra("game_id"));

        // The new-games more button jumps to home page 4 and also selects the second board of the
        // ranking pager.
        click(page.findViewById(R.id.btn_newGame_more));
        assertEquals(4, ((ViewPager) frag(main, HomeGameFragment.class).getView().findViewById(R.id.game_pager))
                .getCurrentItem());
        assertEquals(1, ((ViewPager) frag(main, HomeRackingFragment.class).getView().findViewById(R.id.view_pager))
                .getCurrentItem());
        click(page.findViewById(R.id.btn_news_more));
        assertEquals(InformationActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void S10_categoriesPageAndFilter() {
        MainActivity main = main();
        click(frag(main, HomeGameFragment.class).getView().findViewById(R.id.btn_classification));
        View page = frag(main, GameClassFragment.class).getView();
        RecyclerView tabs = page.findViewById(R.id.recyclerview_tab);
        RecyclerView games = page.findViewById(R.id.recyclerview_game);
        RecyclerView subs = page.findViewById(R.id.rc_second_type);
        TestUtil.until("first page", () -> games.getAdapter().getItemCount() == 8);
        assertEquals(7, tabs.getAdapter().getItemCount());
        assertEquals("全部", text(tabs, 0, R.id.tv_name));
        assertEquals(View.GONE, subs.getVisibility());

        // load more, then paging past the end keeps the list
        SmartRefreshLayout refresh = page.findViewById(R.id.smartRefresh);
        refresh.autoLoadMore();
        TestUtil.until("second page", () -> games.getAdapter().getItemCount() == 12);
        refresh.autoLoadMore();
        // No count change can be awaited for an empty page, so settle() runs the looper for a
        // fixed time before the count is checked.
        settle();
        assertEquals(12, games.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.layout_no_data).getVisibility());

        click(row(tabs, 2));
        TestUtil.until("动作 games", () -> games.getAdapter().getItemCount() == 3
                && subs.getAdapter() != null && subs.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, subs.getVisibility());
        assertEquals("射击", text(subs, 2, R.id.tv_name));
        click(row(subs, 2).findViewById(R.id.tv_name));
        TestUtil.until("射击 games", () -> games.getAdapter().getItemCount() == 2);
        assertEquals("深渊猎手", text(games, 0, R.id.tv_game_name));
    }

    @Test
    public void S10_tabsAndFiltersShowOnlyTheLastChoiceFromItsFirstPage() {
        MainActivity main = main();
        View home = frag(main, HomeGameFragment.class).getView();
        click(home.findViewById(R.id.btn_classification));
        View page = frag(main, GameClassFragment.class).getView();
        RecyclerView tabs = page.findViewById(R.id.recyclerview_tab);
        RecyclerView games = page.findViewById(R.id.recyclerview_game);
        RecyclerView subs = page.findViewById(R.id.rc_second_type);
        SmartRefreshLayout refresh = page.findViewById(R.id.smartRefresh);
        TestUtil.until("first page", () -> games.getAdapter().getItemCount() == 8);
        // the footer stays until the next page is in, so a second pull up waits for it
        assertTrue(refresh.autoLoadMore());
        // The second call returns false because a load is still running, so the two pulls do not
        // send two requests.
        assertFalse(refresh.autoLoadMore());
        TestUtil.until("second page", () -> games.getAdapter().getItemCount() == 12);

        // two quick taps on tabs: only the second tab's games and sub-categories show
        assertTrue(row(tabs, 1).performClick());
        // the next frame lays the tabs out again while the first tab's games are on their way
        tabs.measure(View.MeasureSpec.makeMeasureSpec(tabs.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(tabs.getHeight(), View.MeasureSpec.EXACTLY));
        // This layout pass comes between the two taps, as a real frame would, while the first
        // tab's answer is still pending. The second tap then goes to a row that has just been laid
        // out again.
        tabs.layout(tabs.getLeft(), tabs.getTop(), tabs.getRight(), tabs.getBottom());
        assertTrue(row(tabs, 2).performClick());
        settle();
        // 3 games and 3 sub-types belong to the second tapped tab. The first tab's later answer
        // must not have replaced them.
        assertEquals(3, games.getAdapter().getItemCount());
        assertEquals(3, subs.getAdapter().getItemCount());

        // a sub-category picked after a load-more shows its own first page
        refresh.autoLoadMore();
        settle();
        // This comes after a load-more. The sub-type must still show its own first page of 2
        // games, not a page counted on from the earlier list.
        click(row(subs, 2).findViewById(R.id.tv_name));
        TestUtil.until("射击 games", () -> games.getAdapter().getItemCount() == 2);
        assertEquals("深渊猎手", text(games, 0, R.id.tv_game_name));

        // the 手游/H5 switch goes back to 全部 with no sub-category left over
        click(home.findViewById(R.id.btn_title_h5));
        TestUtil.until("H5 categories", () -> tabs.getAdapter().getItemCount() == 5);
        click(home.findViewById(R.id.btn_title_shouyou));
        TestUtil.until("mobile categories", () -> tabs.getAdapter().getItemCount() == 7);
        settle();
        // 8 is the first-page count for 全部, so the game-type switch reset both the tab and the
        // paging.
        assertEquals(8, games.getAdapter().getItemCount());
        assertEquals(View.GONE, subs.getVisibility());
    }

    @Test
    public void S11_discountsShowRatesAndOpenGame() {
        MainActivity main = main();
        click(frag(main, HomeGameFragment.class).getView().findViewById(R.id.btn_zhekou));
        RecyclerView list = frag(main, GameDiscountFragment.class).getView().findViewById(R.id.recyclerView);
        TestUtil.until("discounts", () -> list.getAdapter().getItemCount() == 6);
        View first = row(list, 0);
        assertEquals("星海远征", text(first.findViewById(R.id.tv_game_name)));
        RecyclerView rates = first.findViewById(R.id.recy_dis_info);
        assertEquals("8.5折", text(rates, 0, R.id.tv_dis_value));
        assertEquals("续充", text(rates, 1, R.id.tv_dis_title));
        click(first);
        Intent game = next(main);
        assertEquals(GameDetActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("1", game.getStringExtra("game_id"));
    }

    @Test
    public void S12_rankingTopThreeListAndMore() {
        MainActivity main = main();
        click(frag(main, HomeGameFragment.class).getView().findViewById(R.id.btn_racking));
        ViewPager boards = frag(main, HomeRackingFragment.class).getView().findViewById(R.id.view_pager);
        TestUtil.until("boards", () -> boards.getAdapter() != null);
        View hot = ((FragmentPagerAdapter) boards.getAdapter()).getItem(0).getView();
        TestUtil.until("top three", () -> "星海远征".equals(text(hot.findViewById(R.id.tv_name_one))));
        assertEquals("剑影江湖", text(hot.findViewById(R.id.tv_name_two)));
        assertEquals("三国策", text(hot.findViewById(R.id.tv_name_three)));
        assertEquals("下载", text(hot.findViewById(R.id.btn_down_one)));
        RecyclerView list = hot.findViewById(R.id.recy_game);
        // 9 rows are the twelve games less the three shown on top. That is why the first row's
        // rank is "4".
        assertEquals(9, list.getAdapter().getItemCount());
        assertEquals("4", text(list, 0, R.id.tv_rank));
        assertEquals("末日方舟", text(list, 0, R.id.tv_game_name));

        // all twelve came on the first page: loading more adds nothing
        ((SmartRefreshLayout) hot.findViewById(R.id.SmartRefresh)).autoLoadMore();
        settle();
        assertEquals(9, list.getAdapter().getItemCount());

        click(hot.findViewById(R.id.ll_layout_top_two));
        Intent game = next(main);
        assertEquals(GameDetActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("2", game.getStringExtra("game_id"));
    }

    @Test
    public void S13_searchHotTypedResultsAndCancel() {
        MainActivity main = main();
        click(frag(main, HomeGameFragment.class).getView().findViewById(R.id.layout_title)
                .findViewById(R.id.btn_sreach));
        Activity search = start(SearchActivity.class, next(main));
        RecyclerView hot = search.findViewById(R.id.RecyclerView_hot);
        TestUtil.until("hot list", () -> hot.getAdapter().getItemCount() == 7);
        assertEquals("星海远征", text(hot, 0, R.id.tv_game_name));

        ((EditText) search.findViewById(R.id.edit_search)).setText("三国策");
        // No search button is pressed; changing the text alone must start the query.
        TestUtil.until("results", () -> search.findViewById(R.id.layout_have_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.layout_hot).getVisibility());
        RecyclerView games = search.findViewById(R.id.RecyclerView_game);
        assertEquals(1, games.getAdapter().getItemCount());
        assertEquals("三国策", text(games, 0, R.id.tv_game_name));
        assertEquals("三国策 新手礼包", text(search.findViewById(R.id.RecyclerView_gift), 0, R.id.tv_gift_name));
        RecyclerView news = search.findViewById(R.id.RecyclerView_news);
        assertEquals(2, news.getAdapter().getItemCount());
        assertTrue(text(news, 0, R.id.tv_title).startsWith("【三国策】"));

        ((EditText) search.findViewById(R.id.edit_search)).setText("");
        // Clearing the text is checked at once, with no wait, so the hot list must come back
        // without waiting for a request.
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_hot).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.layout_have_data).getVisibility());
        click(search.findViewById(R.id.btn_cancel));
        assertTrue(search.isFinishing());
    }

    @Test
    public void S14_mallTabLoadsPointsPageWithAuthCodeAndBack() {
        TestUtil.login("malls14");
        MainActivity main = main();
        click(((ViewGroup) main.findViewById(R.id.layout_tab)).getChildAt(2));
        WebView web = frag(main, HomeMallFragment.class).getView().findViewById(R.id.webview);
        TestUtil.until("mall page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(authPage(HttpCom.POINT_URL), shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("xgsdk"));
        // getLatestDialog is assumed non-null here, so the mall page must have shown a dialog and
        // closed it once loading finished.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void S14_mallWithoutLoginOpensLogin() {
        MainActivity main = main();
        click(((ViewGroup) main.findViewById(R.id.layout_tab)).getChildAt(2));
        assertEquals(LoginAccountActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals(null, shadowOf((WebView) frag(main, HomeMallFragment.class).getView()
                .findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void S15_tradeTabOnlyWithTheSealFlag() {
        TestUtil.login("trades15");
        launch();
        // the start forces the flag off, so the tab bar has no trade tab
        assertEquals(0, Constant.MAIN_SEAL_STATUS);
        // with the flag as a server would set it, the tab shows and loads the trade page
        Constant.MAIN_SEAL_STATUS = 1;
        // A new MainActivity is needed because the tab bar reads the flag when it is built. The
        // screen from launch() was created while the flag was 0.
        MainActivity main = start(MainActivity.class, null);
        ViewGroup tabs = main.findViewById(R.id.layout_tab);
        assertEquals("游戏交易视频商城我的", tabNames(tabs));
        click(tabs.getChildAt(1));
        // The trade fragment is created only after its tab is chosen, so the wait first checks
        // that frag finds it and then that its page has loaded.
        TestUtil.until("trade page", () -> frag(main, HomeSealFragment.class) != null
                && shadowOf((WebView) frag(main, HomeSealFragment.class).getView().findViewById(R.id.webview))
                .getLastLoadedUrl() != null);
        WebView web = frag(main, HomeSealFragment.class).getView().findViewById(R.id.webview);
        assertEquals(authPage(HttpCom.TRADE), shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(web).getJavascriptInterface("mengchuang"));
    }

    @Test
    public void S15_tradePageReadsItsCodeAndSendsOtherSitesToTheBrowser() throws Exception {
        TestUtil.login("trades15web");
        launch();
        Constant.MAIN_SEAL_STATUS = 1;
        MainActivity main = start(MainActivity.class, null);
        click(((ViewGroup) main.findViewById(R.id.layout_tab)).getChildAt(1));
        TestUtil.until("trade page", () -> frag(main, HomeSealFragment.class) != null
                && shadowOf((WebView) frag(main, HomeSealFragment.class).getView().findViewById(R.id.webview))
                .getLastLoadedUrl() != null);
        WebView web = frag(main, HomeSealFragment.class).getView().findViewById(R.id.webview);
        // the server reads the code and the target from the address just as it was loaded
        HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        // Redirects are turned off so the 302 and its Location header can be read, rather than
        // following them to the trade page.
        c.setInstanceFollowRedirects(false);
        assertEquals(302, c.getResponseCode());
        assertEquals(HttpCom.TRADE, c.getHeaderField("Location"));

        // no plain-HTTP parts in a secure page; a link to another site opens in the browser
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads the link itself. true means the client handled it, here by
        // starting an ACTION_VIEW intent that next() reads.
        assertFalse(client.shouldOverrideUrlLoading(web, HttpCom.TRADE + "?page=2"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/pay"));
        Intent browser = next(main);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/pay", browser.getDataString());
    }

    // ---- helpers

    /** A tap, with the main looper run before and after it as between a user's taps. */
    private static void click(View v) {
        // Running posted work first makes the tap land on the current screen state. performClick
        // returns false when the view has no click listener, so the assert catches taps on inert
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** A returning user's start (privacy answered, guide seen): the screen the splash opens. */
    private Intent launch() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.setShowAgreement(app, false);
        SharedPreferencesUtils.setShowGuild(app, false);
        return next(start(SplashActivity.class, null));
    }

    /** The main screen as the ad's jump button opens it, with the home pages built. */
    private MainActivity main() {
        launch();
        MainActivity main = start(MainActivity.class, null);
        TestUtil.until("home pages", () -> frag(main, GameClassFragment.class) != null
                && frag(main, HomeRackingFragment.class) != null
                && frag(main, GameRecommendFragment.class).getView() != null);
        return main;
    }

    /** Lets a few seconds pass, in which the stand-in answers whatever is still asked. */
    private static void idleAWhile() throws InterruptedException {
        // Runs 40 steps of 100 ms of looper time, 4 s in all. About 1 s of real sleep lets work
        // done on other threads post back to the main looper.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    private static Dialog privacyDialog() {
        // Polls until the latest dialog is showing, so a dialog that was created but not yet shown
        // is not returned.
        TestUtil.until("privacy dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Intent next(Activity from) {
        // peek waits without taking the intent, and get then removes it. Each call therefore
        // returns the following started screen, in order.
        TestUtil.until("next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Builds the address the app must load for the logged-in user. The account's auth code and the
     * redirect target are Base64-encoded without line breaks and then URI-encoded, so '+', '/' and
     * '=' become escapes. A '/' in the Base64, for example, turns into %2F and the value stays one
     * path segment.
     */
    private static String authPage(String redirect) {
        Users.User u = AppRunner.SERVER.users.byAccount(SQLiteDbHelper.getUser().account);
        return HttpCom.domainUrl + "/mobile/user/check_auth_code/auth_code/"
                + Uri.encode(Base64.encodeToString(u.auth_code.getBytes(), Base64.NO_WRAP))
                + "/request_source/app/redirect_url/" + Uri.encode(Base64.encodeToString(redirect.getBytes(), Base64.NO_WRAP));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T frag(FragmentActivity activity, Class<T> cls) {
        // Searches the activity's fragments and, recursively, their children. Returns null until
        // the wanted fragment exists, which is why callers poll on it.
        return find(activity.getSupportFragmentManager(), cls);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        // Depth-first: a fragment is checked before its children, and the first match wins. Only
        // added fragments are searched, because getChildFragmentManager throws for a fragment that
        // is not attached.
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
            T child = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** A laid-out row of a list, as the user sees and taps it. */
    private static View row(RecyclerView list, int pos) {
        // Waits until the RecyclerView has bound a view for this position. A row that is not yet
        // laid out, or is scrolled off, has no view holder.
        TestUtil.until("row " + pos, () -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(RecyclerView list, int pos, int id) {
        // Gives a missing row one short looper run. It returns null rather than failing, so an
        // until lambda that calls it can try again.
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(pos);
        if (h == null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            h = list.findViewHolderForAdapterPosition(pos);
        }
        return h == null ? null : text(h.itemView.findViewById(id));
    }

    private static String text(View v) {
        // Throws ClassCastException when the id points at a view that is not a TextView.
        return ((TextView) v).getText().toString();
    }

    private static TextView tabText(ViewGroup tabs, int i) {
        // Each tab item is a ViewGroup whose first child is its label.
        return (TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(0);
    }

    private static String tabNames(ViewGroup tabs) {
        // Joins the labels in tab order with no separator, so a missing or extra tab changes the
        // compared string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            sb.append(tabText(tabs, i).getText());
        }
        return sb.toString();
    }

    private static String allText(ViewGroup group) {
        // Collects text depth-first through nested groups. Views that are neither TextView nor
        // ViewGroup add nothing, so only the order and content of the text are compared.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            sb.append(v instanceof TextView ? ((TextView) v).getText() : v instanceof ViewGroup ? allText((ViewGroup) v) : "");
        }
        return sb.toString();
    }

    /** Runs the main looper a while, for an answer that changes nothing on screen. */
    private static void settle() {
        // Waits 800 ms of real time whatever happens, running 50 ms of looper time with a 20 ms
        // sleep each round. Use it when the expected result is that nothing changes.
        long end = System.currentTimeMillis() + 800;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of throwing, so the caller can still see the
                // interrupt.
                Thread.currentThread().interrupt();
            }
        }
    }
}
