/*
 * Runs the app's launch screen. It fetches platform settings into static Constant fields, builds
 * the agreement and privacy page URLs, may show the privacy dialog, loads the splash ad and home
 * data, then opens the guide, ad or main screen and finishes. Each request's success and error
 * callbacks both call the next step, so one failed request does not stop the chain; a failure only
 * leaves its Constant fields or adData as they were. The last step posts a delayed message to
 * handler, and its handleMessage picks the next screen. Every request is tagged with the activity,
 * so onDestroy can cancel them together.
 */
package com.pribebex.intermodal.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.pribebex.intermodal.bean.AdvBean;
import com.pribebex.intermodal.bean.AppGameTypeBean;
import com.pribebex.intermodal.bean.HomeDataBean;
import com.pribebex.intermodal.bean.registerAgreementBean;
import com.pribebex.intermodal.channel.v2.WalleChannelReader;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.third.ThirdUtils;
import com.pribebex.intermodal.tools.AppStatusManager;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.HandleBackUtil;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;
import com.pribebex.intermodal.ui.dialog.PrivacyAgreeDialog;

import java.util.ArrayList;

/**
 * Drives startup as a chain where each request starts only from the previous callback: game type,
 * then agreement titles, then the privacy dialog, then the ad, then home data, then the guide, ad
 * or main screen.
 */
public class SplashActivity extends FragmentActivity {
    private String TAG = "SplashActivity";
    Context context = this;
    /**
     * Read from the package channel in getAgreement and spliced into both agreement URLs.
     */
    private String channelId;
    /**
     * Holds the splash ad for handler to pass on to AdActivity.
     */
    private AdvBean adData;
    /**
     * Clearing the flag here means later launches skip the dialog in getAgreement and go straight
     * to the ad.
     */
    private final View.OnClickListener secondClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SharedPreferencesUtils.setShowAgreement(SplashActivity.this, false);
            loadAD();
        }
    };
    private final View.OnClickListener secondClick2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SharedPreferencesUtils.setShowAgreement(SplashActivity.this, false);
            loadAD();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Scales resources to a 1080-wide design before super.onCreate inflates anything;
        // getResources below repeats this for each later lookup.
        AdaptScreenUtils.adaptWidth(getResources(), 1080);
        super.onCreate(savedInstanceState);
        // A launch that lands on top of an existing task finishes at once, so none of the request
        // chain or navigation runs a second time.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏
        BarUtils.setTranslucentStatus2(this);
        ThirdUtils.config(this);
        // Starts the request chain; the rest of the setup below does not wait for it.
        getGameType();
        // Copies the stored danmu setting into both IS_SHOW_DANMU and IS_SHOW_DANMU_A, so the two
        // start equal on each launch.
        if(SharedPreferencesUtils.getDanmu(this)){
            Constant.IS_SHOW_DANMU = true;
        }else {
            Constant.IS_SHOW_DANMU = false;
        }
        Constant.IS_SHOW_DANMU_A = Constant.IS_SHOW_DANMU;
    }

    private void showTips() {
        // Agree and cancel share one listener, so either button clears the show-agreement flag and
        // goes on to load the ad.
        new PrivacyAgreeDialog.Builder()
                .setAgreeClick(secondClick)
                .setCancelClick(secondClick)
                .show(SplashActivity.this, getFragmentManager());
    }

    private void getGameType() {

        OkGo.<McResponse<AppGameTypeBean>>post(HttpCom.GAME_TYPE)
                .tag(this)
                .execute(new JsonCallback<McResponse<AppGameTypeBean>>() {
            @Override
            public void onSuccess(Response<McResponse<AppGameTypeBean>> response) {
                // Each field below is copied from the server's settings object, except
                // MAIN_SEAL_STATUS, which is set to 0 whatever the server sends.
                AppGameTypeBean bean = response.body().data;
                Constant.GAMET_TYPE = bean.getModelX();
                Constant.CHOOSE_GAME_TYPE = bean.getDefault_show_sy_h5();
                Constant.MUST_UPDATA = bean.getForced_update();
                Constant.HOME_DISCOUNT_STATUS = bean.getDiscount_show();
                Constant.HOME_SERVER_STATUS = bean.getServer_show();
                Constant.HOME_RANKING_STATUS = bean.getRank_show();
                Constant.HOME_CLASS_STATUS = bean.getCategory_show();
                Constant.MAIN_VIDEO_STATUS = bean.getVideo_show();
                Constant.MAIN_SEAL_STATUS = 0;
                Constant.MAIN_MALL_STATUS = bean.getZhuanjin();
                Constant.REAL_REGISTER = bean.getReal_register();
                Constant.MCCARD_STATUS = bean.getMcard_status();
                Constant.VIP_STATUS = bean.getVip_status();
                // Derives CHANGE_GAME_TYPE from the platform mode: 1 and 2 map to themselves, and
                // 3 follows the default display choice. So mode 3 with CHOOSE_GAME_TYPE 2 gives 2,
                // and with any other value gives 1; a mode outside 1 to 3 leaves CHANGE_GAME_TYPE
                // unchanged.
                switch (Constant.GAMET_TYPE) {
                    case 1:
                        MCLog.w(TAG, "当前为单手游平台");
                        Constant.CHANGE_GAME_TYPE = 1;
                        break;
                    case 2:
                        MCLog.w(TAG, "当前为单H5平台");
                        Constant.CHANGE_GAME_TYPE = 2;
                        break;
                    case 3:
                        if (Constant.CHOOSE_GAME_TYPE == 2) {
                            MCLog.w(TAG, "当前为手游H5双平台，默认定位H5游戏");
                            Constant.CHANGE_GAME_TYPE = 2;
                        } else {
                            MCLog.w(TAG, "当前为手游H5双平台，默认定位手游");
                            Constant.CHANGE_GAME_TYPE = 1;
                        }
                        break;
                }
                getAgreement();
            }

            @Override
            public void onError(Response<McResponse<AppGameTypeBean>> response) {
                // The chain goes on before logging, so the settings keep their earlier values and
                // startup still proceeds.
                getAgreement();
                if (response.getException() != null) {
                    MCLog.e("获取购买App游戏类型失败", MCUtils.getErrorString(response));
                }
            }
        });
    }

    private void getAgreement() {
        OkGo.<McResponse<registerAgreementBean>>post(HttpCom.AGREEMENT)
                .tag(this)
                .execute(new JsonCallback<McResponse<registerAgreementBean>>() {
            @Override
            public void onSuccess(Response<McResponse<registerAgreementBean>> response) {
                registerAgreementBean bean = response.body().data;
                // Titles are wrapped in book-title brackets, so a title of Terms becomes 《Terms》.
                Constant.AGREEMENT_TITLE = "《" + bean.getPost_title() + "》";
                Constant.YINSI_TITLE = "《" + bean.getPrivacy_title() + "》";
                channelId = WalleChannelReader.getChannel(context);
                Log.e(TAG, "channelId========: " + channelId);
                // Both URLs have the same shape and differ only in the privacy or protocol
                // segment; a channel of abc yields domainUrl +
                // /mobile/user/privacy/language_type/abc/issdk/1.html.
                Constant.YINSI_URL = HttpCom.domainUrl + "/mobile/user/privacy/language_type/" + channelId + "/issdk/1.html";
                Constant.AGREEMENT_URL = HttpCom.domainUrl + "/mobile/user/protocol/language_type/" + channelId + "/issdk/1.html";
                // The dialog appears only when the titles loaded and it was not answered before.
                // Otherwise the flow goes straight on to the ad.
                if (SharedPreferencesUtils.getShowAgreement(context)) {
                    showTips();
                } else {
                    loadAD();
                }
            }

            @Override
            public void onError(Response<McResponse<registerAgreementBean>> response) {
                // Without titles or URLs the dialog is skipped for this launch, but the stored
                // flag stays set, so the dialog can still show next time.
                loadAD();
                if (response.getException() != null) {
                    MCLog.e("查询隐私政策协议地址失败", MCUtils.getErrorString(response));
                }
            }
        });
    }

    private void loadAD() {
        OkGo.<McResponse<AdvBean>>post(HttpCom.GET_AD_PAGER)
                .tag(this)
                .execute(new JsonCallback<McResponse<AdvBean>>() {
            @Override
            public void onSuccess(Response<McResponse<AdvBean>> response) {
                // adData is set only here; an error leaves it null, which later sends the user to
                // MainActivity instead of AdActivity.
                adData = response.body().data;
                loadData();
            }

            @Override
            public void onError(Response<McResponse<AdvBean>> response) {
                if (response.getException() != null) {
                    MCLog.e("获取广告失败", MCUtils.getErrorString(response));
                }
                loadData();
            }
        });
    }

    private void loadData() {
        OkGo.<McResponse<HomeDataBean>>post(HttpCom.HOME_DATA)
                .tag(this)
                .execute(new JsonCallback<McResponse<HomeDataBean>>() {
            @Override
            public void onSuccess(Response<McResponse<HomeDataBean>> response) {
                Constant.homeData = response.body().data;
                // handler ignores the what value, so this 200 ms delayed message only triggers the
                // navigation below.
                handler.sendEmptyMessageDelayed(1, 200);
            }

            @Override
            public void onError(Response<McResponse<HomeDataBean>> response) {
                if (response.getException() != null) {
                    MCLog.e("首页数据", MCUtils.getErrorString(response));
                }
                // A toast, then the same navigation as on success, without home data.
                MCUtils.TS("网络异常，请稍候再试");
                handler.sendEmptyMessageDelayed(1, 200);
            }
        });
    }

    /**
     * Built on the main looper so the navigation runs on the UI thread whichever thread posts the
     * message.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Sets the app status to 1 before any screen opens, whichever branch follows.
            AppStatusManager.getInstance().setAppStatus(1);
            // While the guide flag is set, getGuide fetches the pages and finishes this screen
            // itself, so the finish below is skipped on that branch.
            if (SharedPreferencesUtils.getShowGuild(SplashActivity.this)) {
                getGuide();
            } else {
                // The ad screen needs all three: home data loaded, an ad returned and non-empty ad
                // content; if any one is missing, MainActivity opens directly.
                if (Constant.homeData != null && adData != null && !TextUtils.isEmpty(adData.getData())) {
                    Intent intent = new Intent(SplashActivity.this, AdActivity.class);
                    intent.putExtra("addata", adData);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        }
    };

    private void getGuide() {
        OkGo.<McResponse<ArrayList<String>>>post(HttpCom.GET_GUIDE)
                .tag(this)
                .execute(new JsonCallback<McResponse<ArrayList<String>>>() {
            @Override
            public void onSuccess(Response<McResponse<ArrayList<String>>> response) {
                // The guide page list goes along as an extra; on error the guide screen opens
                // without it.
                ArrayList<String> listGuide = response.body().data;
                Intent intent = new Intent(SplashActivity.this, WelcomeGuideActivity.class);
                intent.putExtra("list_guide", listGuide);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Response<McResponse<ArrayList<String>>> response) {
                if (response.getException() != null) {
                    MCLog.e("获取引导页失败", MCUtils.getErrorString(response));
                }
                Intent intent = new Intent(SplashActivity.this, WelcomeGuideActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Leaving mid-chain drops the pending requests and navigation, so none runs on this screen.
        OkGo.getInstance().cancelTag(this);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        // Each resource lookup goes through the width adaptation, so sizes stay scaled to the 1080
        // design width after onCreate.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1080);
    }

    @Override
    public void onBackPressed() {
        // HandleBackUtil gets the back press first; the default close happens only when it reports
        // the press as unhandled.
        if(!HandleBackUtil.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
