/*
 * Shows one article whose id arrives as the int extra "article_id". The WebView is configured
 * first, then getDet posts the id to HttpCom.INFORMATION_DETAIL. On success the WebView loads the
 * returned article URL and a related-game strip is filled from the same reply. The strip is shown
 * only when the reply names a game, and tapping its icon opens GameDetActivity for that game. On
 * failure with an exception, the error text is logged and passed to MCUtils.TS.
 */
package com.pribebex.intermodal.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.InformationDetBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.view.NiceImageView;

public class NewsDetailActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.btn_share)
    RelativeLayout btnShare;
    @BindView(R.id.news_webview)
    WebView newsWebview;
    @BindView(R.id.img_game_icon)
    NiceImageView imgGameIcon;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.tv_game_msg)
    TextView tvGameMsg;
    @BindView(R.id.btn_down)
    TextView btnDown;
    @BindView(R.id.ll_layout_game)
    LinearLayout llLayoutGame;

    /**
     * Read once from the intent. It is 0 when the extra is absent and is sent unchanged as the
     * article_id parameter.
     */
    private int articleID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_information_det);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);
        // Disabled from the start; nothing here enables it again.
        btnDown.setEnabled(false);
        imgGameIcon.setCornerRadius(9);
        articleID = getIntent().getIntExtra("article_id", 0);
        // Hidden until onSuccess finds a related game.
        llLayoutGame.setVisibility(View.GONE);
        // All WebView settings are applied before getDet runs, so the later loadUrl in onSuccess
        // uses them.
        WebSettings mSettings = newsWebview.getSettings();
        mSettings.setSupportZoom(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadsImagesAutomatically(true);
        mSettings.setUseWideViewPort(true);
        mSettings.setAppCacheEnabled(true);
        // LOAD_DEFAULT lets the WebView use its cache according to the page's HTTP cache headers.
        mSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Runs last in onCreate, after the views are bound and the WebView is configured.
        getDet(articleID);
    }

    @OnClick({R.id.btn_back, R.id.btn_share})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    private void getDet(int id) {
        OkGo.<McResponse<InformationDetBean>>post(HttpCom.INFORMATION_DETAIL)
                .tag(this)
                .params("article_id", id)
                .execute(new JsonCallback<McResponse<InformationDetBean>>() {
            @Override
            public void onSuccess(Response<McResponse<InformationDetBean>> response) {
                InformationDetBean data = response.body().data;
                // The article body comes entirely from the URL the server returns; nothing else is
                // rendered into the WebView.
                newsWebview.loadUrl(data.getArticle_url());
                // The icon is loaded through the context held in MCUtils.con, using the shared
                // request options from GlideUtils.
                Glide.with(MCUtils.con)
                        .load(data.getIcon())
                        .apply(GlideUtils.getInstance().getApply())
                        .into(imgGameIcon);
                tvGameName.setText(data.getGame_name());
                // The icon and name are filled whether or not a game exists. The strip's
                // visibility depends only on game_id being non-empty.
                llLayoutGame.setVisibility(TextUtils.isEmpty(data.getGame_id()) ? View.GONE : View.VISIBLE);
                // An empty or null features value hides the line instead of leaving a blank row.
                if (TextUtils.isEmpty(data.getFeatures())) {
                    tvGameMsg.setVisibility(View.GONE);
                } else {
                    tvGameMsg.setVisibility(View.VISIBLE);
                    tvGameMsg.setText(data.getFeatures());
                }
                // The listener keeps this reply's data. The game id is passed to GameDetActivity
                // as a string extra named "game_id".
                imgGameIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(NewsDetailActivity.this, GameDetActivity.class);
                        intent.putExtra("game_id", "" + data.getGame_id());
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onError(Response<McResponse<InformationDetBean>> response) {
                // A failure without an attached exception is neither logged nor reported, and the
                // screen stays as it was.
                if (response.getException() != null) {
                    MCLog.e("获取资讯详情失败", MCUtils.getErrorString(response));
                    MCUtils.TS(MCUtils.getErrorString(response));
                }
            }
        });
    }
}
