/*
 * Shows the ad image from the launch intent and then moves on to MainActivity in one of four ways:
 * the image fails to load, a countdown started once it loads runs out, the skip label is tapped,
 * or the image is tapped. Each way except the failed load also removes any pending tick message.
 * This keeps the handler from opening MainActivity a second time. The field time is shared between
 * the handler and the skip label it rewrites.
 */
package com.pribebex.intermodal.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.AdvBean;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

/**
 * Splash ad screen. It shows the ad image, counts down once the image has loaded, and ends by
 * opening MainActivity and finishing itself, unless the user leaves it first.
 */
public class AdActivity extends BaseActivity {

    private static final String TAG = "AdActivity";
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.btn_jump)
    TextView btnJump;

    /**
     * Read from the "addata" extra in onCreate; its image source picks what is loaded, and its
     * type, url and game id decide what a tap on the image does.
     */
    private AdvBean addata;
    /**
     * Seconds left; each tick lowers it before relabelling the skip button, so it reads 2, 1, then
     * 0, and the screen leaves on the third tick, about three seconds after the image appears.
     */
    private int time = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ad);

        ButterKnife.bind(this);
        BarUtils.setTranslucentStatus2(this);
        addata = (AdvBean) getIntent().getSerializableExtra("addata");

        // Both listener callbacks return false, so Glide still applies its own handling of the
        // result to img.
        Glide.with(MCUtils.con).load(addata.getData())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        MCUtils.TS("启动页广告图加载失败...");
                        Intent intent = new Intent(AdActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The countdown starts only once the image is shown, so a slow load does
                        // not shorten the display time.
                        handler.sendEmptyMessageDelayed(1, 1000);
                        return false;
                    }
                })
                .apply(GlideUtils.getInstance().getApply())
                .into(img);

        btnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AdActivity.this, MainActivity.class);
                startActivity(intent);
                handler.removeMessages(1);
                finish();
            }
        });

    }

    /**
     * Each message counts as one tick whatever its what value; a tick that does not end the
     * countdown posts the next one a second later.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            btnJump.setText("跳过" + time + "s");
            // From 3 the ticks give 2, 1 and 0; only the 0 tick enters here, and it returns
            // without scheduling another.
            if (time == 0) {
                Intent intent = new Intent(AdActivity.this, MainActivity.class);
                startActivity(intent);
                handler.removeMessages(1);
                finish();
                return;
            }
            handler.sendEmptyMessageDelayed(1, 1000);

        }
    };

    @Override
    protected void onDestroy() {
        // A tick still pending when the screen goes, as on back, would open MainActivity, and so
        // would an image load still running, once it ends.
        handler.removeMessages(1);
        Glide.with(MCUtils.con).clear(img);
        super.onDestroy();
    }

    @OnClick(R.id.img)
    public void onViewClicked() {

        // Type 0 opens MainActivity and then the ad url in whatever app handles ACTION_VIEW; any
        // other type opens MainActivity with the game id as an extra.
        if (addata.getType() == 0) {

            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            // MainActivity is already started, so if no app can open the url only a log entry and
            // a toast follow, and the screen still finishes.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri contentUrl = Uri.parse(addata.getUrl());
                intent.setData(contentUrl);
                startActivity(intent);
            } catch (Exception e) {
                MCLog.e(TAG, e.toString());
                MCUtils.TS("跳转异常，请稍候再试");
            }
            handler.removeMessages(1);
            finish();
        } else {
            Intent intent = new Intent(AdActivity.this, MainActivity.class);
            intent.putExtra("game_id", addata.getGame_id());

            startActivity(intent);
            handler.removeMessages(1);
            finish();
        }
    }
}
