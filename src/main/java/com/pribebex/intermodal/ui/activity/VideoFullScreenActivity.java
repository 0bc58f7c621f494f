/*
 * Plays one video, given by a URL in the intent, full screen with no title bar, rotated by a
 * portrait flag. A single player is created in onCreate and attached to the bound view. It is
 * paused and resumed with the activity, then stopped and released in onDestroy.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.tools.MCUtils;

public class VideoFullScreenActivity extends BaseActivity {

    @BindView(R.id.video_fullscreen_view)
    public TXCloudVideoView videoView;

    public TXVodPlayer mVodPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_fullscreen_play);
        ButterKnife.bind(this);

        String vedioUrl = getIntent().getStringExtra("vedio_url");
        // A missing is_portrait extra defaults to true, so the video is shown unrotated.
        boolean isPortrait = getIntent().getBooleanExtra("is_portrait", true);
        // The player takes its context from MCUtils.con, not from this activity.
        mVodPlayer = new TXVodPlayer(MCUtils.con);
        mVodPlayer.setPlayerView(videoView);
        mVodPlayer.setRenderMode(1);
        // 0: portrait, 270: landscape
        mVodPlayer.setRenderRotation(isPortrait ? 0 : 270);
        mVodPlayer.startPlay(vedioUrl);

        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                // 2006: playback reached the end
                if (event == 2006) {
                    mVodPlayer.resume();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so resume is called once on a player that has
        // just been started.
        if (mVodPlayer != null) {
            mVodPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No null check is needed here, because the player is only nulled in onDestroy, which runs
        // after onPause.
        mVodPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVodPlayer != null) {
            // Passing true also clears the last rendered frame; the video view's own onDestroy is
            // called afterwards so the view releases its rendering resources as well.
            mVodPlayer.stopPlay(true);
            mVodPlayer = null;
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
    }
}
