/*
 * Robolectric tests drive the app from a cold start through splash, privacy dialog and guide to
 * MainActivity, then exercise the video tab's recommended list, the liked-videos grid, the
 * full-screen liked player and the comments screen against AppRunner.SERVER. Every asynchronous
 * step goes through TestUtil.until, which pumps the main looper until a view, counter or flag
 * reaches the expected state. Expected names, ids and danmaku are read from the server's seed file
 * through videoGames, so the assertions follow the order the server serves. freshProcess resets
 * the Constant statics and the signed-in user before each test, because both survive from one test
 * to the next.
 */
package com.pribebex.intermodal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribebex.intermodal.adapter.VideoTJAdapter;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.testing.AppRunner;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.activity.LoginAccountActivity;
import com.pribebex.intermodal.ui.activity.MainActivity;
import com.pribebex.intermodal.ui.activity.SplashActivity;
import com.pribebex.intermodal.ui.activity.VideoCommentActivity;
import com.pribebex.intermodal.ui.activity.VideoDZDetActivity;
import com.pribebex.intermodal.ui.activity.WebViewActivity;
import com.pribebex.intermodal.ui.activity.WelcomeGuideActivity;
import com.pribebex.intermodal.ui.fragment.HomeVideoDZFragment;
import com.pribebex.intermodal.ui.fragment.HomeVideoFragment;
import com.pribebex.intermodal.ui.fragment.HomeVideoTJFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The video tab (V1–V7): recommended videos with danmaku, a card's actions, liked videos, comments.
 */
@RunWith(AppRunner.class)
public class VideoTest {

    @Before
    public void freshProcess() {
        // The app's statics outlive a test in this sandbox; a new process starts with these.
        Constant.IS_CHECK_VIDEO = false;
        // VIDEO_TITLE_POS 0 is the recommended page; tapping the liked tab sets it to 1, as V1
        // checks.
        Constant.VIDEO_TITLE_POS = 0;
        Constant.CAN_PLAY_VIDEO = false;
        Constant.CAN_SHOW_NET_WORK_TIPS = true;
        // The database helper is kept too: no one is logged in at a fresh start.
        SQLiteDbHelper.deleteLoginUser();
    }

    @Test
    public void V1_videoTabPagesAndDanmakuToggle() {
        // videoTab taps the tab and also waits for the pager adapter, so the page count below does
        // not race the fragment.
        HomeVideoFragment video = videoTab(start());
        View root = video.getView();
        ViewPager pager = root.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("推荐", text(root, R.id.tv_tuijian));
        assertEquals("点赞", text(root, R.id.tv_zan));
        // The danmaku runs over the first card; the toggle hides it, is kept, and brings it back.
        ViewGroup danmu = recommended(video).getChildAt(0).findViewById(R.id.danmuView);
        // Lines are collected through a hierarchy listener, because each danmaku line is added as
        // a TextView child of danmuView.
        List<String> lines = new ArrayList<>();
        record(danmu, lines);
        TestUtil.until("danmaku", () -> !lines.isEmpty());
        tap(root.findViewById(R.id.btn_tanmu));
        // The toggle is observed through the view's alpha reaching 0, not its visibility; the
        // state is also written to Constant.IS_SHOW_DANMU and the danmu key of the app
        // preferences.
        TestUtil.until("danmaku off", () -> danmu.getAlpha() == 0f);
        assertFalse(Constant.IS_SHOW_DANMU);
        // The default of true makes this pass only if the key was actually written as false.
        assertFalse(prefs().getBoolean("danmu", true));
        // Cleared so the next wait passes only on lines added after the danmaku is switched back
        // on.
        lines.clear();
        tap(root.findViewById(R.id.btn_tanmu));
        TestUtil.until("danmaku on", () -> danmu.getAlpha() == 1f && !lines.isEmpty());
        // The default of false here means only a stored true passes.
        assertTrue(prefs().getBoolean("danmu", false));

        // The liked page hides the danmaku button and shows the liked underline; the page index is
        // mirrored in Constant.VIDEO_TITLE_POS.
        tap(root.findViewById(R.id.btn_zan));
        TestUtil.until("liked page", () -> pager.getCurrentItem() == 1);
        assertEquals(1, Constant.VIDEO_TITLE_POS);
        assertEquals(View.GONE, root.findViewById(R.id.btn_tanmu).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.line_zan).getVisibility());
        tap(root.findViewById(R.id.btn_tuijian));
        TestUtil.until("recommended page", () -> pager.getCurrentItem() == 0);
        assertEquals(0, Constant.VIDEO_TITLE_POS);
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_tanmu).getVisibility());
    }

    @Test
    public void V1_danmakuSwitchedOnElsewhereWhileALoginReloadsTheVideos() {
        // A signed-in user with one liked video is needed so the liked grid has a card to open.
        TestUtil.login("videov1dz");
        MainActivity main = start();
        // The like is sent before the video tab opens, so the liked page's first load already
        // contains it.
        like(ids(0));
        HomeVideoFragment video = videoTab(main);
        RecyclerView tj = recommended(video);
        tap(video.getView().findViewById(R.id.btn_tanmu));
        // The danmaku is switched off from the tab first, so the later assertTrue proves the
        // full-screen toggle changed it.
        assertFalse(Constant.IS_SHOW_DANMU);
        // the full-screen liked video switches the danmaku back on
        tap(video.getView().findViewById(R.id.btn_zan));
        RecyclerView grid = child(video, HomeVideoDZFragment.class).getView().findViewById(R.id.recyclerview);
        TestUtil.until("liked video", () -> grid.getChildCount() > 0);
        tap(grid.getChildAt(0));
        // Robolectric only records the start, so the Intent from the grid tap is built into a real
        // VideoDZDetActivity here.
        Activity det = Robolectric.buildActivity(VideoDZDetActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        tap(det.findViewById(R.id.btn_tanmu));
        assertTrue(Constant.IS_SHOW_DANMU);
        // another user signs in, and the main screen is back before the videos have reloaded
        Activity login = Robolectric.buildActivity(LoginAccountActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_account)).setText(
                AppRunner.SERVER.users.add("videov1next", "123456", "account").account);
        ((EditText) login.findViewById(R.id.edt_password)).setText("123456");
        tap(login.findViewById(R.id.img_btn_check));
        tap(login.findViewById(R.id.btn_login));
        // The login screen finishing is the sign that the sign-in answer has been handled.
        TestUtil.until("signed in", login::isFinishing);
        leaveAndReturn(main);
        // tj is the list captured before the sign-in, so the wait checks that this same list is
        // refilled to the first page of 5 after the main screen resumes.
        TestUtil.until("videos back", () -> tj.getAdapter().getItemCount() == 5);
    }

    @Test
    public void V2_recommendedVideosPageVerticallyWithTheirDanmaku() {
        RecyclerView tj = recommended(videoTab(start()));
        View first = tj.getChildAt(0);
        List<String> firstLines = new ArrayList<>();
        // Recording begins before playback so the first line shown after the tap is caught.
        record(first.findViewById(R.id.danmuView), firstLines);
        assertEquals(game(0).get("game_name").getAsString(), text(first, R.id.tv_name));
        // Nothing plays until the user taps the video; then the cover gives way to the picture.
        assertFalse(player(tj, first).isPlaying());
        tap(first.findViewById(R.id.layout_video));
        assertTrue(Constant.CAN_PLAY_VIDEO);
        // Playback is observed through the cover's alpha dropping to 0.
        TestUtil.until("first video plays", () -> first.findViewById(R.id.img_cover).getAlpha() == 0f);
        TestUtil.until("its danmaku", () -> !firstLines.isEmpty());
        // The first recorded line must equal the first danmaku entry of that game in the seed
        // file, so lines run in seed order.
        assertEquals(game(0).getAsJsonObject("video").getAsJsonArray("danmaku").get(0).getAsString(),
                firstLines.get(0));

        // The danmaku of the cards that come into view.
        List<String> lines = new ArrayList<>();
        // The second card's view does not exist yet, so cards are recorded as they attach during
        // the scroll.
        tj.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View card) {
                record(card.findViewById(R.id.danmuView), lines);
            }

            @Override
            public void onChildViewDetachedFromWindow(View card) {
            }
        });
        tj.smoothScrollToPosition(1);
        // One card fills the screen: once paging settles, a single child is attached, at adapter
        // position 1, and it plays without a tap because the earlier tap set CAN_PLAY_VIDEO.
        TestUtil.until("second page", () -> tj.getChildCount() == 1 && position(tj) == 1
                && player(tj, tj.getChildAt(0)).isPlaying());
        View second = tj.getChildAt(0);
        assertEquals(game(1).get("game_name").getAsString(), text(second, R.id.tv_name));
        TestUtil.until("danmaku of the second video", () -> !lines.isEmpty());
        assertEquals(game(1).getAsJsonObject("video").getAsJsonArray("danmaku").get(0).getAsString(), lines.get(0));

        // The stand-in pages 5 videos; reaching the last one loads the next page.
        int videos = videoGames().size();
        // The first page holds 5; the wait after the scroll expects the next page to bring every
        // remaining seeded video, so with 8 seeded videos the count goes from 5 to 8.
        assertEquals(5, tj.getAdapter().getItemCount());
        tj.smoothScrollToPosition(4);
        TestUtil.until("next page", () -> tj.getAdapter().getItemCount() == videos);
        // Loading the next page must not move the list off the fifth card.
        assertEquals(4, position(tj));
    }

    @Test
    public void V2_videoPlaysOnAfterLeavingAndAFailedPageComesAgain() {
        MainActivity main = start();
        RecyclerView tj = recommended(videoTab(main));
        View first = tj.getChildAt(0);
        tap(first.findViewById(R.id.layout_video));
        TestUtil.until("first video plays", () -> player(tj, first).isPlaying());
        // the user leaves the app and comes back: the video plays again
        leaveAndReturn(main);
        // The cover alpha is checked too, so resuming must both restart the player and hide the
        // cover again.
        TestUtil.until("plays again", () -> player(tj, first).isPlaying()
                && first.findViewById(R.id.img_cover).getAlpha() == 0f);

        // a dropped next page keeps the videos, and the last one asks for it again
        AppRunner.SERVER.failNext("game/video_list");
        // failNext is set for the video_list path before the scroll, so the request sent on
        // reaching the last card is the one that fails.
        tj.smoothScrollToPosition(4);
        TestUtil.until("failed page", () -> position(tj) == 4
                && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取推荐视频失败"));
        // After the failure the list stays visible with its 5 videos.
        assertEquals(View.VISIBLE, tj.getVisibility());
        // Moving back one card and then forward again reaches the last card anew, which sends the
        // page request again.
        tj.smoothScrollToPosition(3);
        TestUtil.until("fourth video", () -> position(tj) == 3);
        tj.smoothScrollToPosition(4);
        TestUtil.until("next page", () -> tj.getAdapter().getItemCount() == videoGames().size());
    }

    @Test
    public void V3_videoCardLikeCommentShareAndGame() {
        // Like, comment and share need a signed-in user; the signed-out path is covered by
        // V3_likeCommentAndShareAskForLogin.
        TestUtil.login("videov3");
        MainActivity main = start();
        HomeVideoFragment video = videoTab(main);
        View card = recommended(video).getChildAt(0);
        String gameId = game(0).get("game_id").getAsString();
        // The count is read from the card, so the checks follow whatever total the server seeded.
        int likes = Integer.parseInt(text(card, R.id.tv_dz_num));

        tap(card.findViewById(R.id.btn_dz));
        TestUtil.until("liked", () -> text(card, R.id.tv_dz_num).equals(String.valueOf(likes + 1)));
        // The like reaches the stand-in, and the liked page reloads to show it.
        RecyclerView liked = child(video, HomeVideoDZFragment.class).getView().findViewById(R.id.recyclerview);
        // The liked list reaching 1 item shows the like was stored on the server and the liked
        // page reloaded from it.
        TestUtil.until("liked list", () -> liked.getAdapter().getItemCount() == 1);
        // A second tap on the same button takes the like back, bringing the count to its starting
        // value.
        tap(card.findViewById(R.id.btn_dz));
        TestUtil.until("unliked", () -> text(card, R.id.tv_dz_num).equals(String.valueOf(likes)));

        tap(card.findViewById(R.id.btn_pl));
        // The comment button starts VideoCommentActivity with the card's game_id, read without
        // waiting.
        Intent comments = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(gameId, comments.getStringExtra("game_id"));

        tap(card.findViewById(R.id.btn_fx));
        // The share start is awaited instead of read right after the tap.
        TestUtil.until("share page", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), share.getComponent().getClassName());
        // The share URL carries HttpCom.INVITE_URL Base64-encoded without line breaks and then
        // URI-encoded, so the assertion rebuilds that same encoding.
        assertTrue(share.getStringExtra("url").contains(
                Uri.encode(Base64.encodeToString(HttpCom.INVITE_URL.getBytes(), Base64.NO_WRAP))));

        // The game row opens GameDetActivity with the same game_id as the comments.
        tap(card.findViewById(R.id.layout_game_item));
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(GameDetActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(gameId, game.getStringExtra("game_id"));
    }

    @Test
    public void V3_likeCommentAndShareAskForLogin() {
        MainActivity main = start();
        View card = recommended(videoTab(main)).getChildAt(0);
        String likes = text(card, R.id.tv_dz_num);
        // Each button's started Intent is consumed after checking, so the next peek only sees the
        // start caused by the next button.
        for (int button : new int[]{R.id.btn_dz, R.id.btn_pl, R.id.btn_fx}) {
            tap(card.findViewById(button));
            TestUtil.until("login screen", () -> shadowOf(main).peekNextStartedActivity() != null);
            assertEquals(LoginAccountActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // The like count is unchanged, so a signed-out like changes nothing on the card.
        assertEquals(likes, text(card, R.id.tv_dz_num));
    }

    @Test
    public void V4_likedVideosGrid() {
        TestUtil.login("videov4");
        MainActivity main = start();
        // Six likes, one more than the liked list's page of 5, so a second page exists.
        like(ids(0, 1, 2, 3, 4, 5));
        HomeVideoFragment video = videoTab(main);
        recommended(video);
        tap(video.getView().findViewById(R.id.btn_zan));
        RecyclerView grid = child(video, HomeVideoDZFragment.class).getView().findViewById(R.id.recyclerview);
        // The first page holds 5 of the 6 likes, and a laid-out child is also awaited before its
        // text is read.
        TestUtil.until("liked videos", () -> grid.getAdapter().getItemCount() == 5 && grid.getChildCount() > 0);
        // Latest like first.
        assertEquals(game(5).get("game_name").getAsString(), text(grid.getChildAt(0), R.id.tv_name));

        // a lost second page keeps the liked videos on screen and comes with the next scroll
        AppRunner.SERVER.failNext("game/follow_list");
        // A large scroll reaches the end of the grid and sends the load-more request that failNext
        // makes fail.
        grid.scrollBy(0, 100000);
        // No view changes when the failed answer arrives, so the looper is pumped for one second
        // of real time instead.
        long answered = System.currentTimeMillis() + 1000;
        TestUtil.until("failed page", () -> System.currentTimeMillis() > answered);
        View page = child(video, HomeVideoDZFragment.class).getView();
        // After the failure the refresh layout stays visible and the no-data view stays gone.
        assertEquals(View.VISIBLE, page.findViewById(R.id.smartRefresh).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_no_data).getVisibility());
        // Scrolling up a little and back down reaches the end again, which asks for the second
        // page once more; it brings the sixth video.
        grid.scrollBy(0, -10);
        grid.scrollBy(0, 100000);
        TestUtil.until("second page", () -> grid.getAdapter().getItemCount() == 6);

        grid.scrollToPosition(0);
        TestUtil.until("first row", () -> grid.findViewHolderForAdapterPosition(1) != null);
        // Latest-first order makes grid index 1 game 4; the detail screen gets that index, page 2,
        // and all 6 loaded items in list_data.
        tap(grid.findViewHolderForAdapterPosition(1).itemView);
        Intent det = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDZDetActivity.class.getName(), det.getComponent().getClassName());
        assertEquals(1, det.getIntExtra("selected_pos", -1));
        assertEquals(2, det.getIntExtra("page", 0));
        assertEquals(6, ((List<?>) det.getSerializableExtra("list_data")).size());
    }

    @Test
    public void V5_likedVideosFullScreenAndNextPage() {
        TestUtil.login("videov5");
        MainActivity main = start();
        like(ids(0, 1, 2, 3, 4, 5));
        HomeVideoFragment video = videoTab(main);
        recommended(video);
        tap(video.getView().findViewById(R.id.btn_zan));
        RecyclerView grid = child(video, HomeVideoDZFragment.class).getView().findViewById(R.id.recyclerview);
        TestUtil.until("liked videos", () -> grid.getAdapter().getItemCount() == 5);
        grid.scrollToPosition(3);
        TestUtil.until("fourth video", () -> grid.findViewHolderForAdapterPosition(3) != null);
        // With games 0 to 5 liked in that order, latest first gives 5, 4, 3, 2, 1, so index 3 is
        // game 2, the name checked on the detail card.
        tap(grid.findViewHolderForAdapterPosition(3).itemView);

        Activity det = Robolectric.buildActivity(VideoDZDetActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView pages = det.findViewById(R.id.recyclerview);
        // The detail screen opens on the tapped index; a single attached child means its paging
        // has settled.
        TestUtil.until("chosen video", () -> pages.getChildCount() == 1 && position(pages) == 3);
        View card = pages.getChildAt(0);
        assertEquals(game(2).get("game_name").getAsString(), text(card, R.id.tv_name));
        tap(card.findViewById(R.id.layout_video));
        // The tap starts playback at once, so the player is checked without waiting.
        assertTrue(player(pages, card).isPlaying());

        // The last one asks for the next page; lost once, it is asked for again when the last one
        // is reached again.
        AppRunner.SERVER.failNext("game/follow_list");
        pages.smoothScrollToPosition(4);
        // Waiting also for no running OkHttp calls makes sure the failed request has ended before
        // the count is read.
        TestUtil.until("last video", () -> position(pages) == 4
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Still 5: the failed page added nothing.
        assertEquals(5, pages.getAdapter().getItemCount());
        pages.smoothScrollToPosition(3);
        TestUtil.until("back one", () -> position(pages) == 3);
        pages.smoothScrollToPosition(4);
        // After the retry the list holds 6 and stays on index 4, which in the order 5, 4, 3, 2, 1,
        // 0 is game 1.
        TestUtil.until("next page", () -> pages.getAdapter().getItemCount() == 6 && position(pages) == 4);
        assertEquals(game(1).get("game_name").getAsString(), text(pages.getChildAt(0), R.id.tv_name));

        // Switching danmaku off here updates both the static flag and the danmu preference, as the
        // tab's toggle does.
        tap(det.findViewById(R.id.btn_tanmu));
        assertFalse(Constant.IS_SHOW_DANMU);
        assertFalse(prefs().getBoolean("danmu", true));
    }

    @Test
    public void V6_readPostAndReplyToComments() {
        TestUtil.login("videov6");
        String gameId = game(1).get("game_id").getAsString();
        Activity act = comments(gameId);
        RecyclerView list = act.findViewById(R.id.recyclerView);
        // comments opens the screen with a comment_size of 0, so the header showing the adapter's
        // count proves it was replaced by the loaded list.
        int count = list.getAdapter().getItemCount();
        assertEquals(count + "条评论", text(act.getWindow().getDecorView(), R.id.tv_comment_size));
        // The seeded comment on top, its reply to the author and the author's answer to that reply.
        View row = list.getChildAt(0);
        assertEquals("夜猫子", text(row, R.id.tv_nick_name));
        RecyclerView replies = row.findViewById(R.id.recyclerView);
        // Replies are a nested list inside the row and fill in after the row itself.
        TestUtil.until("replies", () -> replies.getChildCount() == 2);
        // A reply reads as nick, full-width colon, text; a reply to a reply puts 回复 and the
        // addressed nick between them.
        assertEquals("风一样的少年：说得对，我也是这么觉得的", text(replies.getChildAt(0), R.id.tv_comment_msg));
        assertEquals("夜猫子回复风一样的少年：哈哈，一起加油", text(replies.getChildAt(1), R.id.tv_comment_msg));

        // A comment: under 10 characters it stays in the box.
        tap(act.findViewById(R.id.btn_comment));
        // popup returns the box the comment button just opened; the hint states the 10-character
        // minimum.
        PopupWindow box = popup();
        assertEquals("亲，点评内容不少于10个字~", edit(box).getHint().toString());
        edit(box).setText("太短了");
        tap(box.getContentView().findViewById(R.id.btn_publish));
        assertEquals("评论字数不可少于10个", ShadowToast.getTextOfLatestToast());
        assertTrue(box.isShowing());
        publish(box, "这个视频拍得真好看，我很喜欢");

        // A reply to the comment, then a reply to a reply.
        tap(row.findViewById(R.id.btn_layout_pl));
        box = popup();
        assertEquals("向Ta请教~", edit(box).getHint().toString());
        publish(box, "请问这个副本怎么过呀大佬");
        // Tapping a reply's text addresses the new reply to that reply's author, which the hint
        // names.
        tap(replies.getChildAt(0).findViewById(R.id.tv_comment_msg));
        box = popup();
        assertEquals("回复 风一样的少年", edit(box).getHint().toString());
        publish(box, "谢谢你的回复，我明白了哈");

        // Reopening the screen reloads from the server: the new comment is first, so the seeded
        // one moves to index 1, where its nested list holds the 2 seeded replies and the 2 new
        // ones.
        RecyclerView list2 = comments(gameId).findViewById(R.id.recyclerView);
        assertEquals(count + 1, list2.getAdapter().getItemCount());
        // The new comment's author shows as the account name given to TestUtil.login.
        assertEquals("videov6", text(list2.getChildAt(0), R.id.tv_nick_name));
        assertEquals("这个视频拍得真好看，我很喜欢", text(list2.getChildAt(0), R.id.tv_comment_msg));
        RecyclerView replies2 = list2.getChildAt(1).findViewById(R.id.recyclerView);
        TestUtil.until("new replies", () -> replies2.getChildCount() == 4);
        assertEquals("videov6：请问这个副本怎么过呀大佬", text(replies2.getChildAt(2), R.id.tv_comment_msg));
        assertEquals("videov6回复风一样的少年：谢谢你的回复，我明白了哈", text(replies2.getChildAt(3), R.id.tv_comment_msg));
    }

    @Test
    public void V6_moreCommentsLoadAtTheEnd() {
        Activity act = comments(game(0).get("game_id").getAsString());
        RecyclerView list = act.findViewById(R.id.recyclerView);
        // The first page holds 10 comments; scrolling to the end loads more.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        TestUtil.until("second page", () -> list.getAdapter().getItemCount() > 10);
        // The header follows the grown count, not the first page's 10.
        assertEquals(list.getAdapter().getItemCount() + "条评论",
                text(act.getWindow().getDecorView(), R.id.tv_comment_size));
    }

    @Test
    public void V6_failedLaterPageKeepsTheCommentsAndIsAskedForAgain() {
        Activity act = comments(game(0).get("game_id").getAsString());
        RecyclerView list = act.findViewById(R.id.recyclerView);
        // The loading footer has no id here, so it is found by type among the refresh layout's
        // children.
        com.scwang.smartrefresh.layout.SmartRefreshLayout more = act.findViewById(R.id.smartRefresh);
        View dots = null;
        for (int i = 0; i < more.getChildCount(); i++) {
            if (more.getChildAt(i) instanceof com.scwang.smartrefresh.layout.footer.BallPulseFooter) {
                dots = more.getChildAt(i);
            }
        }
        // Copied into an effectively final local so the lambda below can read it.
        View footer = dots;
        AppRunner.SERVER.failNext("game/get_all_comment");
        // autoLoadMore starts a load-more as if the user reached the end; true means one was
        // started.
        assertTrue(more.autoLoadMore());
        // The footer going GONE marks the end of the failed load.
        TestUtil.until("load-more ends", () -> footer.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.layout_no_data).getVisibility());
        // The header still counts the first page's 10 after the failure.
        assertEquals("10条评论", text(act.getWindow().getDecorView(), R.id.tv_comment_size));
        // A second load-more sends the request again and this time adds comments.
        assertTrue(more.autoLoadMore());
        TestUtil.until("second page", () -> list.getAdapter().getItemCount() > 10);
    }

    @Test
    public void V7_likeAComment() {
        TestUtil.login("videov7");
        String gameId = game(2).get("game_id").getAsString();
        Activity act = comments(gameId);
        View row = ((RecyclerView) act.findViewById(R.id.recyclerView)).getChildAt(0);
        // The count is read from the row, so the checks follow whatever total the server seeded.
        int likes = Integer.parseInt(text(row, R.id.tv_dz_num));
        tap(row.findViewById(R.id.btn_layout_dz));
        TestUtil.until("liked", () -> text(row, R.id.tv_dz_num).equals(String.valueOf(likes + 1)));

        // The stand-in kept it: the list shows it again, and a second tap takes it back.
        View again = ((RecyclerView) comments(gameId).findViewById(R.id.recyclerView)).getChildAt(0);
        // A fresh screen reloads from the server, so the raised count here was stored there, not
        // only on the first screen.
        assertEquals(String.valueOf(likes + 1), text(again, R.id.tv_dz_num));
        tap(again.findViewById(R.id.btn_layout_dz));
        TestUtil.until("unliked", () -> text(again, R.id.tv_dz_num).equals(String.valueOf(likes)));
        // A third fresh screen confirms the unlike was stored as well.
        View third = ((RecyclerView) comments(gameId).findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals(String.valueOf(likes), text(third, R.id.tv_dz_num));
    }

    // ---- helpers

    /** The app's start: splash, privacy dialog, guide, main screen. */
    private static MainActivity start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash shows a privacy dialog whose ok button must be tapped before the guide
        // starts.
        TestUtil.until("privacy dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        Activity guide = follow(splash, WelcomeGuideActivity.class);
        tap(guide.findViewById(R.id.btn_jump));
        return (MainActivity) follow(guide, MainActivity.class);
    }

    private static Activity follow(Activity from, Class<? extends Activity> expected) {
        // Waits until from has started another activity.
        TestUtil.until(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails if the started screen is not the expected one, so a wrong route surfaces at this
        // step.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Building with the recorded Intent runs the new screen through create, start and resume
        // with the extras the app passed.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The user leaves the app and comes back: the screen is paused and resumed as the system does it. */
    private static void leaveAndReturn(Activity a) {
        // Pause then resume through the instrumentation, which calls the activity's own lifecycle
        // methods.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        // callActivityOnResume only invokes onResume, so onPostResume, where FragmentActivity
        // resumes its fragments, is invoked by reflection.
        ReflectionHelpers.callInstanceMethod(a, "onPostResume");
    }

    /** Taps the main screen's 视频 tab. */
    private static HomeVideoFragment videoTab(MainActivity main) {
        ViewGroup tabs = main.findViewById(R.id.layout_tab);
        View tab = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each tab is a group whose first child is a TextView, and the tab is matched by its
            // label.
            View t = ((ViewGroup) tabs.getChildAt(i)).getChildAt(0);
            if ("视频".equals(((TextView) t).getText().toString())) {
                tab = tabs.getChildAt(i);
            }
        }
        assertNotNull("video tab", tab);
        tap(tab);
        HomeVideoFragment video = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeVideoFragment) {
                video = (HomeVideoFragment) f;
            }
        }
        assertNotNull(video);
        // Tapping the tab sets Constant.IS_CHECK_VIDEO, which freshProcess cleared.
        assertTrue(Constant.IS_CHECK_VIDEO);
        ViewPager pager = video.getView().findViewById(R.id.view_pager);
        // The pager's adapter is set only once the fragment has built its pages.
        TestUtil.until("video pages", () -> pager.getAdapter() != null);
        return video;
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Child fragments may be added after the parent's view exists, so this waits for one of
        // that type with its own view.
        TestUtil.until(type.getSimpleName(), () -> find(parent, type) != null && find(parent, type).getView() != null);
        return find(parent, type);
    }

    /**
     * Returns the first attached child fragment of that type, or null if there is none.
     */
    private static <T extends Fragment> T find(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The recommended videos' list, once its first card shows. */
    private static RecyclerView recommended(HomeVideoFragment video) {
        // The list is read from the recommended child fragment, waiting first for it to have a
        // view.
        RecyclerView tj = child(video, HomeVideoTJFragment.class).getView().findViewById(R.id.recyclerview);
        TestUtil.until("first video", () -> tj.getChildCount() > 0);
        return tj;
    }

    private static int position(RecyclerView list) {
        // Adapter position of the first attached child; on the one-card-per-screen lists this is
        // the card being shown.
        return list.getChildAdapterPosition(list.getChildAt(0));
    }

    private static com.tencent.rtmp.TXVodPlayer player(RecyclerView list, View card) {
        // The player is the mVodPlayer field of the card's view holder, so it is the one bound to
        // that card.
        return ((VideoTJAdapter.VideoViewHolder) list.getChildViewHolder(card)).mVodPlayer;
    }

    /** The stand-in's seeded games of the current kind (手游) that have a video, in its order. */
    private static JsonArray videoGames() {
        JsonArray list = new JsonArray();
        try {
            // The seed file is read relative to the working directory on every call, so each game
            // call parses it again.
            String json = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
            for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("games")) {
                JsonObject g = e.getAsJsonObject();
                // A game with no model counts as model 1; only those with a video object are kept,
                // in file order.
                if (g.has("video") && (!g.has("model") || g.get("model").getAsInt() == 1)) {
                    list.add(g);
                }
            }
        } catch (IOException e) {
            // An unreadable seed file fails the test at once instead of yielding an empty list.
            throw new AssertionError(e);
        }
        return list;
    }

    private static JsonObject game(int index) {
        return videoGames().get(index).getAsJsonObject();
    }

    private static String[] ids(int... index) {
        String[] ids = new String[index.length];
        for (int i = 0; i < index.length; i++) {
            // Indexes count only the games videoGames keeps, not raw positions in the seed file.
            ids[i] = game(index[i]).get("game_id").getAsString();
        }
        return ids;
    }

    /** Likes videos earlier, one after another, with the request the like button sends. */
    private static void like(String... gameIds) {
        for (String id : gameIds) {
            // A one-element array lets the callback set a flag that the wait lambda below can
            // read.
            final boolean[] done = {false};
            // Each like waits for its success before the next is sent, so the server records them
            // in the given order, which the latest-first checks rely on.
            OkGo.<McResponse<Object>>post(HttpCom.VIDEO_DZ).params("game_id", id)
                    .execute(new JsonCallback<McResponse<Object>>() {
                        @Override
                        public void onSuccess(Response<McResponse<Object>> response) {
                            done[0] = true;
                        }
                    });
            TestUtil.until("like " + id, () -> done[0]);
        }
    }

    /** The comments screen as a card's 评论 button opens it. */
    private static Activity comments(String gameId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCommentActivity.class);
        // comment_size 0 is the count the header starts from before the list loads.
        intent.putExtra("comment_size", "0");
        intent.putExtra("game_id", gameId);
        Activity act = Robolectric.buildActivity(VideoCommentActivity.class, intent).setup().get();
        RecyclerView list = act.findViewById(R.id.recyclerView);
        // Returns only once the first comment row is laid out, so callers can read rows at once.
        TestUtil.until("comments", () -> list.getChildCount() > 0);
        return act;
    }

    private static PopupWindow popup() {
        Application app = RuntimeEnvironment.getApplication();
        // The latest popup window of the application is the box the last tap opened.
        PopupWindow box = shadowOf(app).getLatestPopupWindow();
        assertNotNull(box);
        assertTrue(box.isShowing());
        return box;
    }

    private static EditText edit(PopupWindow box) {
        return box.getContentView().findViewById(R.id.edt_msg);
    }

    private static void publish(PopupWindow box, String msg) {
        edit(box).setText(msg);
        tap(box.getContentView().findViewById(R.id.btn_publish));
        // The box closing marks the post as sent; the toast then confirms success.
        TestUtil.until("posted", () -> !box.isShowing());
        assertEquals("评论发表成功，请等待平台审核~", ShadowToast.getTextOfLatestToast());
    }

    private static android.content.SharedPreferences prefs() {
        // The same app preferences file where the danmaku toggle stores its danmu key.
        return RuntimeEnvironment.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    /** A tap, then what it posts for now (a user cannot tap twice within one frame). */
    private static void tap(View view) {
        // performClick returns true only when a click listener ran, so a tap on a view without one
        // fails here.
        assertTrue(view.performClick());
        // Running only what is due now keeps later delayed steps, such as timed animations, for
        // until to advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps the lines that run across a danmaku view from now on. */
    private static void record(ViewGroup danmu, final List<String> lines) {
        // Setting the listener replaces any earlier one, so a danmaku view records only into the
        // latest list given.
        danmu.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Every child added is read as a TextView line.
                lines.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    private static String text(View root, int id) {
        // The view is cast to TextView, so an id that names another kind of view fails with a
        // ClassCastException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
