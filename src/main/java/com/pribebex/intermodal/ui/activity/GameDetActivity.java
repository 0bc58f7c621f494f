/*
 * Shows one game's detail page and drives its download, install and open flow. getData fetches the
 * game by the static game_id and fills the header, tags, screenshot strip, tabs and share data,
 * and the click handler routes to collect, voucher, cashback, H5 play, cloud game or download
 * paths. Download state lives in a local SQLite record whose status number picks both the action
 * and the button labels, and onResume re-reads it to repaint them. Aria events arrive through the
 * listener proxy once onCreate registers, and they update the labels only for the task whose key
 * equals the current record's URL.
 */
package com.pribebex.intermodal.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.GameDetPicRecyAdapter;
import com.pribebex.intermodal.adapter.pager.GameDetPagerAdapter;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.GameDetBean;
import com.pribebex.intermodal.bean.GameDownUrlBean;
import com.pribebex.intermodal.channel.ChannelInfoUtils;
import com.pribebex.intermodal.db.DBGame;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.interfaces.TabSwitch;
import com.pribebex.intermodal.model.YunGameManager;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.service.DownLoadService;
import com.pribebex.intermodal.third.ThirdUtils;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.FileTools;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.StatusBarUtil;
import com.pribebex.intermodal.tools.permissions.PermissionUtils;
import com.pribebex.intermodal.tools.permissions.RxPermissions;
import com.pribebex.intermodal.ui.view.FlikerProgressBar;
import com.pribebex.intermodal.ui.view.GameDetTabView;
import com.pribebex.intermodal.ui.view.NiceImageView;
import com.pribebex.intermodal.ui.view.SharePopupWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Tab taps reach TabSelected through TabSwitch, which moves the pager; pager swipes go back to the
 * tab view through the page listener set in onCreate.
 */
public class GameDetActivity extends BaseActivity implements TabSwitch {

    private static final String TAG = "GameDetActivity";
    @BindView(R.id.btn_back)
    LinearLayout btnBack;
    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.btn_collect)
    RelativeLayout btnCollect;
    @BindView(R.id.txt_vip_game_name)
    TextView txtVipGame;
    @BindView(R.id.ll_vip_game)
    LinearLayout llVipGame;

    @BindView(R.id.RecyclerView_pic)
    RecyclerView RecyclerViewPic;
    @BindView(R.id.img_game)
    NiceImageView imgGame;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_downNum)
    TextView tvDownNum;
    @BindView(R.id.lable_1)
    TextView lable1;
    @BindView(R.id.lable_2)
    TextView lable2;
    @BindView(R.id.lable_3)
    TextView lable3;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_type1)
    TextView tvType1;
    @BindView(R.id.tv_type2)
    TextView tvType2;
    @BindView(R.id.tv_game_fen)
    TextView tvGameFen;
    @BindView(R.id.game_pager)
    ViewPager gamePager;
    @BindView(R.id.gameTabView)
    GameDetTabView gameTabView;
    @BindView(R.id.btn_dowm)
    TextView btnDowm;
    @BindView(R.id.btn_cloudgame_dowm)
    TextView btnCloudGameDown;
    @BindView(R.id.tv_top_name)
    TextView tvTopName;
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.layout_top)
    RelativeLayout layoutTop;
    @BindView(R.id.img_btn_comment)
    ImageView imgBtnComment;
    @BindView(R.id.img_btn_comment2)
    ImageView imgBtnComment2;
    @BindView(R.id.layout_fen)
    RelativeLayout layoutFen;
    @BindView(R.id.layout_top2)
    RelativeLayout layoutTop2;
    @BindView(R.id.layout_top3)
    LinearLayout layoutTop3;
    @BindView(R.id.btn_fanli)
    ImageView btnFanli;
    @BindView(R.id.btn_daijinquan)
    ImageView btnDaijinquan;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.view_shu_1)
    View shu1;
    @BindView(R.id.view_shu_2)
    View shu2;
    @BindView(R.id.btn_cloud_game)
    TextView btnCloudGame;
    @BindView(R.id.btn_weiduan)
    TextView btnWeiDuan;
    @BindView(R.id.btn_top_down)
    RelativeLayout btnTopDown;
    @BindView(R.id.btn_dowm_progress)
    FlikerProgressBar btnDowmProgress;
    @BindView(R.id.ll_dowm_progress)
    LinearLayout llDownloadProgress;
    @BindView(R.id.btn_re_dowm)
    TextView btnRedowmload;
    @BindView(R.id.btn_share)
    RelativeLayout btnShare;
    @BindView(R.id.ll_layout_down)
    LinearLayout llLayoutDown;
    /**
     * Last Aria task whose key matched dbGame.url. The status 4, 7 and 8 branches stop it by its
     * entity id, and refetch the link instead while it is null.
     */
    DownloadTask downloadTask;
    /**
     * Server detail for the current game, null until getData succeeds; the download clicks check
     * it because DownOrOpenGame reads its fields.
     */
    private GameDetBean data;
    private GameDetPagerAdapter gameDetPagerAdapter;
    private GameDetPicRecyAdapter picRecyAdapter;

    /**
     * Static, so it holds the id from the most recent intent of any instance; getGameDowmUrl reads
     * it directly for its database lookup.
     */
    public static String game_id;//游戏ID
    /**
     * Cleared on the first onPause, so only later resumes call getData again; the first load comes
     * from onCreate.
     */
    private boolean isFirst = true;
    private String url = "";
    private Activity activity;
    /**
     * Two-decimal pattern with no forced integer digit: 25.5 formats as "25.50" but 0.5 as ".50",
     * which running patches with a leading zero.
     */
    private DecimalFormat df;
    /**
     * Local record of the game being tracked. Its url is the key every Aria callback is matched
     * against, so events for other downloads are ignored.
     */
    private DBGame dbGame;

    /**
     * Filled by getData; the share button refuses to open its popup while any of these four is
     * empty.
     */
    private String shareTitle;
    private String shareMsg;
    private String shareUrl;
    private String shareIconUrl;
    private SharePopupWindow sharePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_game_det);
        ButterKnife.bind(this);
        BarUtils.setTranslucentStatus2(this);

        // Sizes the top spacer to the status bar height, because the status bar was just made
        // translucent and content would otherwise sit under it.
        imgTop.getLayoutParams().height = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
        StatusBarUtil.setIsHuaWei(imgTop,this);

        imgGame.setCornerRadius(9);

        btnWeiDuan.setVisibility(View.GONE);
        // Must be read before getData and onResume, which key their requests and database lookups
        // on it.
        game_id = getIntent().getStringExtra("game_id");
        // Registers this activity with Aria so the listener proxy starts receiving task events;
        // onDestroy unregisters it.
        Aria.download(this).register();
        //横向排列
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        RecyclerViewPic.setLayoutManager(linearLayoutManager);

        // Hidden until the detail response says which of the discount and coupon entries are open.
        layoutTop3.setVisibility(View.GONE);
        btnFanli.setVisibility(View.GONE);
        btnDaijinquan.setVisibility(View.GONE);

        // Keeps three pages on each side alive, so switching tabs does not rebuild their
        // fragments.
        gamePager.setOffscreenPageLimit(3);
        gameDetPagerAdapter = new GameDetPagerAdapter(getSupportFragmentManager());
        gamePager.setAdapter(gameDetPagerAdapter);
        gamePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tab indicator on the swiped page; tab taps travel the other way
                // through TabSelected.
                gameTabView.setPos(position);
            }
        });
        gameTabView.setListener(this);
        // Counters start blank and are filled from the detail response, except the description
        // count, which nothing in this class sets later.
        gameTabView.setDescNum("");
        gameTabView.setHuoDongNum("");
        gameTabView.setOpenNum("");
        gameTabView.setGiftNum("");


        // Starts as a full bar with the fresh-download label; onResume then repaints it from the
        // stored record.
        btnDowmProgress.setText("立即下载");
        btnDowmProgress.setProgress(100);

        // Hidden until getData decides whether this game uses the download path or the H5 play
        // path.
        btnDowmProgress.setVisibility(View.INVISIBLE);
        llDownloadProgress.setVisibility(View.INVISIBLE);

        df = new DecimalFormat("#.00");

        btnCloudGameDown.setVisibility(View.GONE);

        getData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Only the id changes here. The following onResume uses it for the database lookup and,
        // once an earlier onPause has cleared isFirst, calls getData with it.
        game_id = getIntent().getStringExtra("game_id");
    }

    private void getData() {
        // Posts the game id and, on success, paints the whole page from the response; failures
        // only log.
        OkGo.<McResponse<GameDetBean>>post(HttpCom.GAME_DETAIL)
                .tag(this)
                .params("game_id", game_id)
                .execute(new JsonCallback<McResponse<GameDetBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<GameDetBean>> response) {
                        // Kept for later clicks: DownOrOpenGame, the cloud-game button and
                        // getGameDowmUrl all read this field.
                        data = response.body().data;
                        Log.d(TAG, "data=== " + data);
                        // The cloud client download button shows only when the cloud status field
                        // is exactly "1".
                        boolean cloudGame = "1".equals(data.getCloud_weiduan_status());

                        btnCloudGameDown.setVisibility(cloudGame ? View.VISIBLE : View.GONE);

                        // The row hides when closeDiscountAndCoupon reports true, and each icon
                        // shows only when its own check passes.
                        layoutTop3.setVisibility(data.closeDiscountAndCoupon() ? View.GONE : View.VISIBLE);
                        btnFanli.setVisibility(data.discountOpen() ? View.VISIBLE : View.GONE);
                        btnDaijinquan.setVisibility(data.couponOpen() ? View.VISIBLE : View.GONE);
                        gameDetPagerAdapter.setGameDesc(data.getIntroduction());
                        shareTitle = data.getGame_name();
                        shareMsg = data.getFeatures();
                        // Share link is the detail base URL, the game id, "/pid/" and the channel
                        // promote id; for example, id 42 and promote id 7 give base + "42/pid/7".
                        shareUrl = HttpCom.GAME_DET_URL + data.getGame_id() + "/pid/" + ChannelInfoUtils.getInstance().getPromoteId();
                        Log.d(TAG, "shareUrl+++++: " + shareUrl);
                        shareIconUrl = data.getIcon();
                        // Set again on each successful load, and a new popup is built per click,
                        // so sharing uses the fields from the latest response.
                        btnShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // All four share values must be non-empty; otherwise a toast
                                // reports a blank parameter instead of opening the popup.
                                if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareMsg) && !TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(shareIconUrl)){
                                    sharePopupWindow = new SharePopupWindow(GameDetActivity.this,shareItemsOnClick);
                                    if (!sharePopupWindow.isShowing()) {
                                        sharePopupWindow.showAtLocation(rlMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }
                                }else {
                                    MCUtils.TS("分享失败！分享参数有空值");
                                }

                            }
                        });
                        // sdk_version 3 marks a game played in the browser. The button reads as
                        // play, the progress views stay hidden and the size column is dropped, and
                        // the client button appears only when down_status is 1.
                        if (data.getSdk_version() == 3) {
                            tvDownNum.setText(data.getDow_num() + "人在玩");
                            btnDowm.setText("去玩");
                            btnDowm.setBackgroundResource(R.drawable.btn_gamedown_lan_bg);
                            btnDowmProgress.setVisibility(View.INVISIBLE);
                            llDownloadProgress.setVisibility(View.INVISIBLE);

                            llLayoutDown.setVisibility(View.VISIBLE);
                            if (data.getDown_status()==1){
                                btnWeiDuan.setVisibility(View.VISIBLE);
                            }
                            shu2.setVisibility(View.GONE);
                            tvSize.setVisibility(View.GONE);
                        } else {
                            // Other versions use the download path. The cloud-game button shows
                            // only for is_cloud_game "1", the progress views become visible, and
                            // down_status 0 greys the button.
                            btnCloudGame.setVisibility("1".equals(data.getIs_cloud_game()) ? View.VISIBLE : View.GONE);//云游戏按钮
                            tvDownNum.setText(data.getDow_num() + "人下载");
                            btnDowm.setText("立即下载");
                            llDownloadProgress.setVisibility(View.VISIBLE);
                            btnDowmProgress.setVisibility(View.VISIBLE);
                            if (data.getDown_status() == 0) {//是否可下载1=可下载 0 =不可下载
                                btnDowm.setBackgroundResource(R.drawable.btn_gamedown_hui_bg);
                            } else {
                                btnDowm.setBackgroundResource(R.drawable.btn_gamedown_lan_bg);
                            }
                            shu2.setVisibility(View.VISIBLE);
                            tvSize.setVisibility(View.VISIBLE);
                        }
                        // The divider before the type name shows only when there is a type name to
                        // separate.
                        if (TextUtils.isEmpty(data.getGame_type_name())) {
                            shu1.setVisibility(View.GONE);
                        } else {
                            shu1.setVisibility(View.VISIBLE);
                        }
                        // The group entry shows only when the VIP table picture is set; tapping it
                        // asks the server for the link to open.
                        llVipGame.setVisibility(TextUtils.isEmpty(data.getVip_table_pic()) ? View.GONE : View.VISIBLE);
                        txtVipGame.setText(String.format("《%s》一键加入QQ群", data.getGame_name()));

                        tvName.setText(data.getGame_name());
                        Glide.with(MCUtils.con).load(data.getIcon()).apply(GlideUtils.getInstance().getApply()).into(imgGame);
                        // Only the first three tags get a label, and later entries are skipped.
                        // Tags ["A","B"] fill lable1 and lable2 and leave lable3 as the layout had
                        // it.
                        List<String> tag_name = data.getTag_name();
                        //标签处理
                        if (tag_name != null && tag_name.size() > 0) {
                            for (int i = 0; i < tag_name.size(); i++) {
                                if (i == 0) {
                                    lable1.setVisibility(View.VISIBLE);
                                    lable1.setText(tag_name.get(i));
                                }
                                if (i == 1) {
                                    lable2.setVisibility(View.VISIBLE);
                                    lable2.setText(tag_name.get(i));
                                }
                                if (i == 2) {
                                    lable3.setVisibility(View.VISIBLE);
                                    lable3.setText(tag_name.get(i));
                                }

                            }
                        }
                        tvSize.setText(data.getGame_size());
                        tvType1.setText(data.getGame_type_name());
                        tvType2.setVisibility(View.GONE);
                        tvGameFen.setText(data.getGame_score() + "");

                        // A missing list becomes an empty one. When present, data's own list is
                        // used, so inserting the video item below also changes data's list.
                        List<GameDetBean.ScreenshotBean> screenshot = data.getScreenshot() == null ? new ArrayList<>() : data.getScreenshot();
                        // A video is added only in front of existing screenshots; a video URL with
                        // no screenshots adds nothing.
                        if (!TextUtils.isEmpty(data.getScreenshot_video()) && (screenshot.size() > 0)) {
                            if (data.getScreenshot() == null) {
                                data.setScreenshot(new ArrayList<>());
                            }
                            GameDetBean.ScreenshotBean ScreenBean = new GameDetBean.ScreenshotBean();
                            // Video type defaults to 1 when the type string is missing or not a
                            // number. "2" gives 2, while "abc" logs a warning and keeps 1.
                            int type = 1;
                            try{
                                type = Integer.parseInt(data.getScreenshot_video_type());
                            }catch (Exception e){
                                MCLog.w(TAG,e.getMessage());
                            }
                            ScreenBean.setType(type);
                            ScreenBean.setUrl(data.getVideo_cover());
                            ScreenBean.isVedio = true;
                            // Index 0 puts the video cover first in the horizontal strip; the
                            // adapter also receives the video URL itself.
                            screenshot.add(0, ScreenBean);
                        }
                        // A fresh adapter on every load replaces the old one; onPause and
                        // onDestroy act on whichever is current.
                        picRecyAdapter = new GameDetPicRecyAdapter(screenshot, data.getScreenshot_video(), GameDetActivity.this);
                        RecyclerViewPic.setAdapter(picRecyAdapter);
                        gameTabView.setHuoDongNum(data.getArticle_count() + "");
                        gameTabView.setOpenNum(data.getServer_count() + "");
                        gameTabView.setGiftNum(data.getGift_count() + "");

                        tvTopName.setText(data.getGame_name());
                        //收藏按钮判断
                        if (data.getIs_collect() == 1) {
                            imgCollect.setBackgroundResource(R.mipmap.detalis_bar_btn_collection_s);
                        } else {
                            imgCollect.setBackgroundResource(R.mipmap.detalis_bar_btn_collection_n);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<GameDetBean>> response) {
                        // Only failures that carry an exception are logged; other error responses
                        // pass silently.
                        if (response.getException() != null) {
                            MCLog.e("游戏详情失败", MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    @Override
    public void TabSelected(int pos) {
        gamePager.setCurrentItem(pos);
    }

    @OnClick({R.id.btn_back, R.id.img_btn_comment, R.id.img_btn_comment2,
        R.id.btn_dowm, R.id.btn_collect, R.id.btn_daijinquan, R.id.btn_fanli, R.id.btn_cloudgame_dowm,
        R.id.btn_cloud_game, R.id.btn_dowm_progress, R.id.btn_weiduan, R.id.btn_top_down,
        R.id.btn_re_dowm, R.id.ll_vip_game})
    public void onViewClicked(View view) {
        // Only the voucher, my-games and collect buttons need a logged-in user up front, and for
        // them a missing user opens login and stops. The empty first branch lets every other id
        // through to the switch.
        if (view.getId() != R.id.btn_daijinquan && view.getId() != R.id.btn_top_down && view.getId() != R.id.btn_collect) {
        } else if (SQLiteDbHelper.getUser() == null) {
            CHLLoginManager.getInstance().launcherLogin(this);
            return;
        }
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_btn_comment:
            case R.id.img_btn_comment2:
                // Feedback also needs a user, checked here because the comment buttons are not in
                // the up-front list.
                if (SQLiteDbHelper.getUser() == null) {
                    CHLLoginManager.getInstance().launcherLogin(this);
                    return;
                }
                MCUtils.getAuthCode(this,HttpCom.FEEDBACK);
                break;
            case R.id.btn_collect:
                collectGame();
                break;
            case R.id.btn_daijinquan:
                Intent intent1 = new Intent(this, ReceiveDJQActivity.class);
                intent1.putExtra("game_id", game_id);
                startActivity(intent1);
                break;
            case R.id.btn_dowm:
            case R.id.btn_dowm_progress:
                // Ignored until the detail has loaded, since DownOrOpenGame reads sdk_version and
                // down_status from it.
                if (data != null)
                    DownOrOpenGame(game_id, false);//非云游戏下载游戏
                break;
            case R.id.btn_fanli:
                Intent intent = new Intent(this, CashBackActivity.class);
                intent.putExtra("game_id", game_id);
                startActivity(intent);
                break;
            case R.id.btn_cloudgame_dowm:
                if (data != null)
                    DownOrOpenGame(game_id, true);//云游戏下载游戏
                break;
            case R.id.btn_cloud_game:
                // Opens the cloud game only when the detail carries a cloud URL; otherwise a toast
                // reports a bad address.
                if (!TextUtils.isEmpty(data.getCloud_game_url()))
                    YunGameManager.getInstance().openYnGame(this, data.getCloud_game_url());
                else MCUtils.TS("云游戏地址错误");
                break;
            case R.id.btn_weiduan:
                downWeiDuan(game_id,false);
                break;
            case R.id.btn_top_down:
                startActivity(new Intent(this, MyGameActivity.class));
                break;
            case R.id.btn_re_dowm:
                // Re-download reuses the stored task id and cloud flag of the existing record;
                // with no record the click does nothing.
                DBGame game = SQLiteDbHelper.getGame(game_id);
                if (game != null) {
                    getGameDowmUrl(game.taskid, game_id, "1".equals(game.cloudStatus));
                }
                break;
            case R.id.ll_vip_game:
                Log.d(TAG, "onViewClicked: +" + HttpCom.Helper);
                // Asks the server for the group link with user_id fixed at 0 and opens the
                // returned URL in whatever app handles it.
                OkGo.<McResponse<String>>post(HttpCom.Helper)
                    .tag(this)
                    .params("game_id", game_id)
                    .params("user_id", 0)
                    .execute(new JsonCallback<McResponse<String>>() {
                        @Override
                        public void onSuccess(Response<McResponse<String>> response) {
                            // This local data shadows the activity's detail field within the
                            // callback.
                            String data = response.body().data;
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(data);
                            intent.setData(content_url);
                            startActivity(intent);
                        }

                        @Override
                        public void onError(Response<McResponse<String>> response) {
                            // a failed request may carry no body
                            if (response.body() == null || TextUtils.isEmpty(response.body().data)) {
                                return;
                            }
                            // Opens the link even on the error path when the response still holds
                            // a non-empty one.
                            String data = response.body().data;
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(data);
                            intent.setData(content_url);
                            startActivity(intent);
                        }
                    });
                break;
        }
    }

    //收藏游戏
    private void collectGame() {
        // The server toggles the collection and reports the new state: "1" means now collected and
        // "2" means removed. Any other code leaves the icon unchanged.
        OkGo.<McResponse<String>>post(HttpCom.GAME_COLLECT)
                .tag(this)
                .params("game_id", game_id)
                .execute(new JsonCallback<McResponse<String>>() {
                    @Override
                    public void onSuccess(Response<McResponse<String>> response) {
                        String code = response.body().data;
                        if (code.equals("1")) {
                            imgCollect.setBackgroundResource(R.mipmap.detalis_bar_btn_collection_s);
                            MCUtils.TS("已收藏");
                        }
                        if (code.equals("2")) {
                            imgCollect.setBackgroundResource(R.mipmap.detalis_bar_btn_collection_n);
                            MCUtils.TS("已取消收藏");
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<String>> response) {
                        // A toast appears only when the failure carries an exception.
                        if (response.getException() != null)
                            MCUtils.TS("收藏失败：" + MCUtils.getErrorString(response));
                    }
                });
    }

    /**
     * True only for a stored record with status 2, 3 or 6, the statuses onResume assigns after
     * checking the installed app and the package file; no record gives false.
     */
    private boolean appDownloadStatus(String gameid) {
        DBGame game = SQLiteDbHelper.getGame(gameid);
        MCLog.e("按钮状态", "appDownloadStatus");
        if (game == null) return false;
        MCLog.e("按钮状态", "appDownloadStatus:" + game.status);
        return game.status == 2 || game.status == 3 || game.status == 6;

    }

    /**
     * sdk_version 1 with down_status 1 goes on to the download flow below, and sdk_version 3 opens
     * the browser game after a login check. Every other combination returns with no action.
     */
    private void DownOrOpenGame(final String gameid, final boolean isCloudGame) {
        if (data.getSdk_version() == 1 && data.getDown_status() == 1) {
        } else if (data.getSdk_version() == 3) {
            if (SQLiteDbHelper.getUser() == null) {
                CHLLoginManager.getInstance().launcherLogin(this);
                return;
            }
            // Built like the share link: OPEN_H5_GAME base, game id, "/pid/" and promote id, with
            // screen_type passed through.
            MCUtils.getAuthCodePlayH5Game(this, HttpCom.OPEN_H5_GAME + data.getGame_id() + "/pid/" + ChannelInfoUtils.getInstance().getPromoteId(), data.getScreen_type());
            return;
        } else return;

        // Storage permission must be granted before any download work; a denial only shows a
        // toast.
        PermissionUtils.requestExternalStorage(this, new RxPermissions(this), new PermissionUtils.RequestPermission() {
            @Override
            public void onSuccess() {
                // The stored record's status picks the action; no record means a first download
                // with an empty task id.
                DBGame game = SQLiteDbHelper.getGame(gameid);
                if (game == null) {
                    getGameDowmUrl("", gameid, isCloudGame);
                } else if (game.status == 6) {
                    getGameDowmUrl(game.taskid, gameid, isCloudGame);
                    markGameDown();
                } else {
                    dbGame = game;
                    MCLog.e("按钮状态", game.status + "");
                    switch (game.status) {
                        // Case 0 has no break. After refetching and reporting, it continues into
                        // the next block, where status 0 is not 5, so DownLoadService is also
                        // started with the stored url, id and task id.
                        case 0:
                            getGameDowmUrl(game.taskid, gameid, isCloudGame);
                            markGameDown();
                        case 1:
                        case 5:
                        case 6:

                            // Status 5 refetches the link; other statuses reaching here restart
                            // the service from the stored record without a new request.
                            if (game.status == 5) {
                                getGameDowmUrl(game.taskid, gameid, isCloudGame);
                            } else {

                                Intent intent = new Intent(GameDetActivity.this, DownLoadService.class);
                                intent.putExtra("url", game.url);
                                intent.putExtra("id", game.id);
                                intent.putExtra("taskid", game.taskid);
                                startService(intent);
                            }
                            break;
                        // Status 2 installs the package from the game path, and status 3 launches
                        // the installed package by name.
                        case 2:
                            MCUtils.installAPK(FileTools.getInstance().getGamePath(gameid));
                            break;
                        case 3:
                            MCUtils.OpenGame(game.packageName);
                            break;
                        // For 4, 7 and 8, a known task is stopped through Aria and the label
                        // switches to resume; without one, the link is fetched again.
                        case 4:
                        case 7:
                        case 8:
                            if (downloadTask != null) {
                                Aria.download(this).load(downloadTask.getDownloadEntity().getId()).stop();
                                btnDowmProgress.setText("继续下载");
                            } else {
                                getGameDowmUrl(game.taskid, gameid, isCloudGame);
                            }
                            break;

                    }
                }
            }

            @Override
            public void onFailure(List<String> failurePermissions, List<String> askNeverAgainPermissions) {

                MCUtils.TS("权限被拒绝，无法下载游戏");
            }
        });


    }

    /**
     * Follows the same status-driven flow as DownOrOpenGame, without the sdk gating or the
     * download report, and shows the resume label on the client button when stopping.
     */
    private void downWeiDuan(final String gameid, final boolean isCloudGame) {
        PermissionUtils.requestExternalStorage(this, new RxPermissions(this), new PermissionUtils.RequestPermission() {
            @Override
            public void onSuccess() {
                DBGame game = SQLiteDbHelper.getGame(gameid);
                if (game == null) {
                    getGameDowmUrl("", gameid, isCloudGame);
                } else if (game.status == 6) {
                    getGameDowmUrl(game.taskid, gameid, isCloudGame);
                } else {
                    dbGame = game;
                    MCLog.e("按钮状态", game.status + "");
                    switch (game.status) {
                        // Here status 0 shares the service restart with status 1 instead of
                        // refetching; only status 5 refetches.
                        case 0:
                        case 1:
                        case 5:
                        case 6:

                            if (game.status == 5) {
                                getGameDowmUrl(game.taskid, gameid, isCloudGame);
                            } else {
                                Intent intent = new Intent(GameDetActivity.this, DownLoadService.class);
                                intent.putExtra("url", game.url);
                                intent.putExtra("id", game.id);
                                intent.putExtra("taskid", game.taskid);
                                startService(intent);
                            }
                            break;
                        case 2:
                            MCUtils.installAPK(FileTools.getInstance().getGamePath(gameid));
                            break;
                        case 3:
                            MCUtils.OpenGame(game.packageName);
                            break;
                        case 4:
                        case 7:
                        case 8:
                            if (downloadTask != null) {
                                Aria.download(this).load(downloadTask.getDownloadEntity().getId()).stop();
                                btnWeiDuan.setText("继续下载");
                            } else {
                                getGameDowmUrl(game.taskid, gameid, isCloudGame);
                            }
                            break;

                    }
                }
            }

            @Override
            public void onFailure(List<String> failurePermissions, List<String> askNeverAgainPermissions) {

                MCUtils.TS("权限被拒绝，无法下载微端包");
            }
        });


    }

    /**
     * Shows the loading dialog, asks for a download link and branches on its ending: a link ending
     * in ".apk" downloads through DownLoadService, and anything else opens in a viewer app. The
     * dialog is dismissed on every response path.
     */
    private void getGameDowmUrl(final String taskid, final String game_id, final boolean isCloudGame) {
        MCUtils.ShowLoadDialog(this);
        OkGo.<McResponse<GameDownUrlBean>>post(HttpCom.GET_DOWN_URL)
                .tag(this)
                .params("game_id", game_id)
                .params("is_cloud", isCloudGame ? "1" : "0")
                .execute(new JsonCallback<McResponse<GameDownUrlBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<GameDownUrlBean>> response) {
                        GameDownUrlBean data = response.body().data;
                        String downUrl = data.getUrl();
                        if (!TextUtils.isEmpty(downUrl)) {
                            // The last four characters decide the branch: ".../pack.apk" gives
                            // ".apk", while ".../page.html" gives "html".
                            String suffix = downUrl.substring(downUrl.length() - 4);
                            MCLog.w(TAG,"下载链接后缀："+suffix);
                            // For sdk_version 1, the client download row is hidden once a link
                            // arrives.
                            if (GameDetActivity.this.data.getSdk_version() == 1) {
                                llLayoutDown.setVisibility(View.GONE);
                            }
                            if (suffix.equals(".apk")) {
                                // The lookup uses the static id while the new record uses the
                                // parameter, and every caller here passes the static id, so both
                                // name the same game. An existing record is kept as is, and dbGame
                                // stays unchanged.
                                DBGame game = SQLiteDbHelper.getGame(GameDetActivity.game_id);
                                if (game == null) {
                                    // A new record starts at status 0 with the link as its url, so
                                    // Aria callbacks for that link match dbGame.
                                    dbGame = new DBGame();
                                    dbGame.status = 0;
                                    dbGame.icon = GameDetActivity.this.data.getIcon();
                                    dbGame.id = game_id;
                                    dbGame.name = GameDetActivity.this.data.getGame_name();
                                    dbGame.url = downUrl;
                                    dbGame.taskid = taskid;
                                    dbGame.cloudStatus = isCloudGame ? "1" : "0";
                                    SQLiteDbHelper.addGame(dbGame);
                                }
                                Intent intent = new Intent(GameDetActivity.this, DownLoadService.class);
                                intent.putExtra("url", downUrl);
                                intent.putExtra("id", game_id);
                                intent.putExtra("taskid", taskid);
                                startService(intent);
                            } else {

                                // Non-APK links go to whatever app handles the URL; a failure to
                                // start one is logged and toasted.
                                try{
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri content_url = Uri.parse(downUrl);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                }catch(Exception e){
                                    MCLog.e(TAG,e.toString());
                                    MCUtils.TS("跳转异常，请稍候再试");
                                }
                            }
                            // Both branches report the download to the server, which markGameDown
                            // skips when no user is logged in.
                            markGameDown();
                            MCUtils.DissLoadDialog();
                        } else {
                            MCUtils.DissLoadDialog();
                            MCUtils.TS("下载链接为空");
                        }

                    }

                    @Override
                    public void onError(Response<McResponse<GameDownUrlBean>> response) {
                        // The dialog closes on any error, but the toast appears only when an
                        // exception is attached.
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null)
                            MCUtils.TS("下载失败" + MCUtils.getErrorString(response));
                    }
                });


    }

    /**
     * Each Aria handler first checks that the task's key equals dbGame.url, so progress from other
     * downloads never touches this page's buttons. Waiting shows Aria's current percent on the
     * bar.
     */
    void onWait(DownloadTask task) {

        if (dbGame != null && task.getKey().equals(dbGame.url)) {
            downloadTask = task;
            btnDowmProgress.setText("等待");
            btnDowmProgress.setProgress(task.getPercent());
            btnWeiDuan.setText("等待");

        }

    }

    /**
     * Same filter as onWait; the preparing label replaces the waiting one.
     */
    protected void onPre(DownloadTask task) {

        if (dbGame != null && task.getKey().equals(dbGame.url)) {
            downloadTask = task;
            btnDowmProgress.setText("准备");
            btnDowmProgress.setProgress(task.getPercent());
            btnWeiDuan.setText("准备");

        }

    }

    /**
     * Start only records the task so a later click can stop it; running paints the progress.
     */
    void taskStart(DownloadTask task) {

        if (dbGame != null && task.getKey().equals(dbGame.url)) {
            downloadTask = task;

        }

    }

    /**
     * Computes the percent from bytes done over file size to two decimals, so 512 of 2048 bytes
     * gives 25.0, shown as "25.00%".
     */
    protected void running(DownloadTask task) {
        if (dbGame != null && task.getKey().equals(dbGame.url)) {
            downloadTask = task;
            double len = task.getFileSize();
            double p=task.getCurrentProgress()/len*100;
            String format = df.format(p);

            // Below 1 the pattern drops the integer zero, so 0.5 formats as ".50" and the prefix
            // turns it into "0.50%".
            if (p < 1){
                btnDowmProgress.setText("0"+format + "%");
                btnWeiDuan.setText("0"+format + "%");
            }else {
                btnDowmProgress.setText(format + "%");
                btnWeiDuan.setText(format + "%");
            }
            // The bar takes the same rounded value, parsed back from the text.
            btnDowmProgress.setProgress(Float.parseFloat(format));
        }
    }

    /**
     * Resume only records the task; the next running event repaints the labels.
     */
    void taskResume(DownloadTask task) {

        if (dbGame != null && task.getKey().equals(dbGame.url)) {
            downloadTask = task;

        }

    }

    /**
     * Stop shows the resume label with Aria's percent, so the bar keeps its place.
     */
    void taskStop(DownloadTask task) {

        if (dbGame != null && task.getKey().equals(dbGame.url)) {
            downloadTask = task;
            btnDowmProgress.setText("继续下载");
            btnDowmProgress.setProgress(task.getPercent());
            btnWeiDuan.setText("继续下载");

        }

    }

    /**
     * Cancel resets both buttons to their download labels with a full bar.
     */
    void taskCancel(DownloadTask task) {

        if (dbGame != null && task.getKey().equals(dbGame.url)) {
            downloadTask = task;
            btnDowmProgress.setText("下载游戏");
            btnDowmProgress.setProgress(100);
            btnWeiDuan.setText("下载微端");

        }
    }

    /**
     * Matches on the download entity's key rather than task.getKey(), and skips a null task or
     * missing record. Any exception while matching still shows the failure labels.
     */
    void taskFail(DownloadTask task) {
        try {
            if (dbGame != null && task!=null) {
                MCLog.e(TAG, task.getDownloadEntity().getKey());
                if (task.getDownloadEntity().getKey().equals(dbGame.url)) {
                    downloadTask = task;
                    btnDowmProgress.setText("下载失败");
                    btnDowmProgress.setProgress(100);
                    btnWeiDuan.setText("下载失败");

                }

            }
        }catch (Exception e){
            MCLog.e(TAG,"下载异常，"+e.toString());
            btnDowmProgress.setText("下载失败");
            btnDowmProgress.setProgress(100);
            btnWeiDuan.setText("下载失败");

        }
    }

    /**
     * Completion only records the task; install state is repainted from the database on the next
     * onResume.
     */
    void taskComplete(DownloadTask task) {

        if (dbGame != null && task.getKey().equals(dbGame.url)) {
            downloadTask = task;
        }
    }


    /**
     * Repaints the download controls from the stored record on every resume, so state changed
     * elsewhere, such as an install or a deleted package, shows up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DBGame game = SQLiteDbHelper.getGame(game_id);
        if (game != null) {
            // Any stored record hides the client download row.
            llLayoutDown.setVisibility(View.GONE);

            MCLog.e("数据不为空", "数据不为空");

            dbGame = game;
            switch (game.status) {
                // Records at 0 or 6 are deleted, so the next click starts a fresh download with a
                // new link.
                case 0:
                case 6:
                    SQLiteDbHelper.deleteGame(game.id);
                    btnDowmProgress.setText("立即下载");
                    btnDowmProgress.setProgress(100);
                    btnWeiDuan.setText("下载微端");

                    break;
                // Takes the bar percent from Aria's unfinished task with the same URL, then labels
                // both buttons for resuming; the percent text set in the loop is overwritten right
                // after.
                case 1:

                    List<DownloadEntity> allNotCompleteTask = Aria.download(this).getAllNotCompleteTask();
                    for (int i = 0; i < allNotCompleteTask.size(); i++) {
                        DownloadEntity downloadEntity = allNotCompleteTask.get(i);
                        if (downloadEntity.getKey().equals(game.url)) {
                            btnDowmProgress.setProgress(downloadEntity.getPercent());
                            btnWeiDuan.setText(downloadEntity.getPercent() + "%");

                        }
                    }
                    btnDowmProgress.setText("继续下载");
                    btnWeiDuan.setText("继续下载");
                    break;
                case 2:
                case 3:

                    // With no package name there is nothing to check, and returning here also
                    // skips the getData refresh at the end.
                    if (TextUtils.isEmpty(game.packageName)) {
                        MCLog.e(TAG,"包名为空");
                        return;
                    }
                    // The record is 2 or 3 at this point, so appDownloadStatus returns true and
                    // the re-download button shows.
                    btnRedowmload.setVisibility(appDownloadStatus(game_id)?View.VISIBLE:View.GONE);
                    // If installed, status becomes 3, the bar reads open and the package file is
                    // deleted. If not, an existing package file gives status 2 and install, and a
                    // missing one gives status 6 and download.
                    if (AppUtils.isAppInstalled(game.packageName)) {
                        SQLiteDbHelper.updateGameStatus(game_id, 3);
                        btnDowmProgress.setProgress(100);
                        btnDowmProgress.setText("打开");
                        btnWeiDuan.setText("打开微端");
                        //安装成功删除安装包
                        MCLog.w("准备删除的路径为",FileTools.getInstance().getGamePath(game_id));
                        boolean deleted = FileUtils.delete(FileTools.getInstance().getGamePath(game_id));
                        MCLog.w("删除安装包是否成功",""+deleted);
                    }
                    else {
                        String apkPath = FileTools.getInstance().getGamePath(game_id);//安装包路径
                        boolean isFileExists = FileUtils.isFileExists(apkPath);
                        if (isFileExists) {

                            btnDowmProgress.setProgress(100);
                            btnDowmProgress.setText("安装");
                            btnWeiDuan.setText("安装微端");
                            SQLiteDbHelper.updateGameStatus(game_id,2);

                        } else {
                            SQLiteDbHelper.updateGameStatus(game_id, 6);
                            btnDowmProgress.setProgress(100);
                            btnDowmProgress.setText("下载游戏");
                            btnWeiDuan.setText("下载微端");
                        }

                    }
                    break;
                // Status 5 shows the failure label on a full bar.
                case 5:
                    btnDowmProgress.setText("下载失败");
                    btnDowmProgress.setProgress(100);
                    btnWeiDuan.setText("下载失败");

                    break;
                // Status 7 shows the waiting label with an empty bar.
                case 7:
                    btnDowmProgress.setText("等待");
                    btnDowmProgress.setProgress(0);
                    btnWeiDuan.setText("等待");


                    break;

                case 8:

                    // Status 8 takes the bar percent from the matching unfinished Aria task and
                    // shows the preparing label.
                    List<DownloadEntity> notCompleteTasks = Aria.download(this).getAllNotCompleteTask();
                    for (int i = 0; i < notCompleteTasks.size(); i++) {
                        DownloadEntity downloadEntity = notCompleteTasks.get(i);
                        if (downloadEntity.getKey().equals(game.url)) {
                            btnDowmProgress.setProgress(downloadEntity.getPercent());
                            btnWeiDuan.setText(downloadEntity.getPercent() + "%");
                        }
                    }
                    btnDowmProgress.setText("准备");
                    btnWeiDuan.setText("准备");

                    break;
            }
        } else {
            // No record means the game was never fetched, so both buttons get their default
            // download labels.
            btnWeiDuan.setText("下载微端");
            btnDowmProgress.setText("立即下载");
            btnDowmProgress.setProgress(100);
        }
        // Skipped on the first resume because onCreate has already requested the detail.
        if (!isFirst) {
            getData();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks later resumes as returns so they refetch the detail, and stops any playing
        // screenshot video.
        isFirst = false;
        if (picRecyAdapter != null)
            picRecyAdapter.stopPlay();
    }


    private void markGameDown() {
        // Reporting needs a logged-in user; a successful report needs no handling.
        if (SQLiteDbHelper.getUser() == null) return;
        OkGo.<McResponse<Object>>post(HttpCom.DOWN_GAME_MARK)
                .tag(this)
                .params("game_id", game_id)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {

                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        if (response.getException() != null)
                            MCUtils.TS("上报下载的游戏-失败：" + MCUtils.getErrorString(response));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops Aria events reaching this activity through the proxy; the screenshot
        // adapter is then released.
        Aria.download(this).unRegister();
        if (picRecyAdapter != null) picRecyAdapter.close();
    }


    /**
     * Maps each share button to a message number for shareItemsClickHandler: 1 and 2 go to
     * QQShare, and 3 and 4 to WXShare, each pair differing only in the last flag.
     */
    private View.OnClickListener shareItemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_qq:
                    shareItemsClickHandler.sendEmptyMessage(1);
                    break;
                case R.id.btn_kongjian:
                    shareItemsClickHandler.sendEmptyMessage(2);
                    break;
                case R.id.btn_weixin:
                    shareItemsClickHandler.sendEmptyMessage(3);
                    break;
                case R.id.btn_pengyouquan:
                    shareItemsClickHandler.sendEmptyMessage(4);
                    break;
            }
        }
    };

    /**
     * Bound to the main looper, so the share calls run on the UI thread. The share fields are read
     * when the message is handled, which gives the values from the latest getData.
     */
    Handler shareItemsClickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ThirdUtils.QQShare(GameDetActivity.this, shareTitle, shareMsg, shareUrl, shareIconUrl, true);
                    break;
                case 2:
                    ThirdUtils.QQShare(GameDetActivity.this, shareTitle, shareMsg, shareUrl, shareIconUrl, false);
                    break;
                case 3:
                    ThirdUtils.WXShare(GameDetActivity.this, shareTitle, shareMsg, shareUrl, shareIconUrl, true);
                    break;
                case 4:
                    ThirdUtils.WXShare(GameDetActivity.this, shareTitle, shareMsg, shareUrl, shareIconUrl, false);
                    break;
            }
        }
    };
}
