/*
 * Builds the bottom tab bar at runtime, one tab per page of MainPagerAdapter, and keeps the tab
 * colours and Constant.IS_CHECK_VIDEO in step with the selected page. On creation it forwards a
 * "game_id" extra to GameDetActivity. It also fetches platform settings into static Constant
 * fields, which may open an UpdateDialog. Other code reaches the running screen through the static
 * instance to toggle the message dot. Activity results are passed on to WebUploadFileManager.
 */
package com.pribebex.intermodal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pribebex.intermodal.BuildConfig;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.adapter.pager.MainPagerAdapter;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.AboutUsBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.webview.WebUploadFileManager;
import com.pribebex.intermodal.ui.dialog.UpdateDialog;
import com.pribebex.intermodal.ui.fragment.HomeGameFragment;
import com.pribebex.intermodal.ui.fragment.HomeMallFragment;
import com.pribebex.intermodal.ui.fragment.HomeMyFragment;
import com.pribebex.intermodal.ui.fragment.HomeSealFragment;
import com.pribebex.intermodal.ui.fragment.HomeVideoFragment;

import java.util.ArrayList;

/**
 * 主界面: MainPagerAdapter的页签 + 底部导航
 */
public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no MainActivity has been
     * created or the last one was destroyed.
     */
    public static MainActivity instance = null;

    private ViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    /**
     * Holds one label per tab in pager order, so index i is page i; selectTab depends on that
     * match.
     */
    private ArrayList<TextView> tabTexts = new ArrayList<>();
    /**
     * Stays null when no page is a HomeMyFragment, which is why showMsgDots and hideMsgDots check
     * it first.
     */
    private ImageView imgMsgDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.act_main);
        BarUtils.setTranslucentStatus2(this);
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page alive once built, so switching tabs
        // does not recreate fragments.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Must run before selectTab(0), because selectTab colours whatever is in tabTexts and an
        // empty list colours nothing.
        initTabs((LinearLayout) findViewById(R.id.layout_tab));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // The page-change listener fires only on a change, so page 0's colours and video flag are
        // set here explicitly.
        selectTab(0);

        // A non-empty id opens the game detail on top, with this screen left underneath it.
        String gameId = getIntent().getStringExtra("game_id");
        if (!TextUtils.isEmpty(gameId)) {
            Intent intent = new Intent(this, GameDetActivity.class);
            intent.putExtra("game_id", gameId);
            startActivity(intent);
        }
        getAboutUs();
    }

    private void initTabs(LinearLayout layoutTab) {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment fragment = pagerAdapter.getItem(i);
            FrameLayout tab = new FrameLayout(this);
            TextView tv = new TextView(this);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(14);
            tv.setText(tabName(fragment));
            tab.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (fragment instanceof HomeMyFragment) {
                // 消息红点，位于"我的"右上方
                imgMsgDot = new ImageView(this);
                imgMsgDot.setBackgroundResource(R.drawable.circle_hong_bg);
                imgMsgDot.setVisibility(View.GONE);
                // The dot is 8dp square. At density 2.0 that is 16px, with margins of 48px left
                // and 32px bottom. With centre gravity this shifts it 48px right of and 32px above
                // the tab centre.
                int size = (int) (8 * getResources().getDisplayMetrics().density);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.CENTER);
                lp.leftMargin = size * 3;
                lp.bottomMargin = size * 2;
                tab.addView(imgMsgDot, lp);
            }
            // Gives the click listener a fixed copy of the loop index.
            final int pos = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumps without animation. The resulting onPageSelected then calls selectTab,
                    // so the click handler does not colour the tab itself.
                    viewPager.setCurrentItem(pos, false);
                }
            });
            // Zero width with weight 1 splits the bar evenly among all tabs.
            layoutTab.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabTexts.add(tv);
        }
    }

    /**
     * Any fragment that is not one of the four listed types, HomeMyFragment included, is labelled
     * "我的".
     */
    private String tabName(Fragment fragment) {
        if (fragment instanceof HomeGameFragment) return "游戏";
        if (fragment instanceof HomeSealFragment) return "交易";
        if (fragment instanceof HomeVideoFragment) return "视频";
        if (fragment instanceof HomeMallFragment) return "商城";
        return "我的";
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabTexts.size(); i++) {
            tabTexts.get(i).setTextColor(Color.parseColor(i == position ? "#2089FE" : "#999999"));
        }
        // 视频页签选中时才允许自动播放
        Fragment fragment = pagerAdapter.getItem(position);
        // Any other page writes false, so leaving the video tab clears the flag.
        Constant.IS_CHECK_VIDEO = fragment instanceof HomeVideoFragment;
        // showVideo is skipped until the video fragment's view exists, so an early selection does
        // not touch an uncreated view.
        if (Constant.IS_CHECK_VIDEO && fragment.getView() != null) {
            ((HomeVideoFragment) fragment).showVideo();
        }
    }

    public void showMsgDots() {
        if (imgMsgDot != null) {
            imgMsgDot.setVisibility(View.VISIBLE);
        }
    }

    public void hideMsgDots() {
        if (imgMsgDot != null) {
            imgMsgDot.setVisibility(View.GONE);
        }
    }

    /**
     * 平台配置与版本更新
     */
    private void getAboutUs() {
        // The request is tagged with this activity. If data is null, nothing in Constant is
        // changed and earlier values stay.
        OkGo.<McResponse<AboutUsBean>>post(HttpCom.ABOUT_US)
                .tag(this)
                .execute(new JsonCallback<McResponse<AboutUsBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<AboutUsBean>> response) {
                        AboutUsBean bean = response.body().data;
                        if (bean == null) {
                            return;
                        }
                        Constant.serverQQ = bean.getQq();
                        Constant.appName = bean.getApp_name();
                        Constant.SERVICE_SWITCH = bean.getService_switch();
                        Constant.SERVICE_URL = bean.getService_url();
                        Constant.QUICK_LOGIN_SHANYAN = bean.getShanyan_switch();
                        Constant.SHANYAN_APPID = bean.getShanyan_appid();
                        // Only the exact string "1" triggers the CHLLoginManager call. Null or any
                        // other value skips it.
                        if ("1".equals(Constant.QUICK_LOGIN_SHANYAN)) {
                            CHLLoginManager.getInstance().onCreate(MainActivity.this);
                        }
                        // Server version 12 against installed 11 shows the dialog, while equal or
                        // lower shows nothing. The isFinishing check keeps the dialog off a
                        // closing activity.
                        if (bean.getVersion() > BuildConfig.VERSION_CODE && !isFinishing()) {
                            new UpdateDialog(MainActivity.this, R.style.MyDialogStyle, bean).show();
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<AboutUsBean>> response) {
                        // Failures are only logged and the user sees nothing.
                        if (response.getException() != null) {
                            MCLog.e("获取平台信息失败", MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        // 网页选择文件的结果(ZpWebChromeClient)
        WebUploadFileManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only while it still points to this object, so a newer instance is
        // not cleared by an older one's destroy.
        if (instance == this) {
            instance = null;
        }
    }
}
