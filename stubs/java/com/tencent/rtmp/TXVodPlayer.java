// Stand-in for the Tencent VOD player: it decodes nothing, keeps the play state and reports "play begin" (2004) on the main looper when playback starts or resumes.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    /** The event code for "playback started". */
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private String url;
    private boolean playing;
    private long playedMs;
    private long startedAt;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    /**
     * This and setRenderRotation ignore their argument, as nothing is drawn; the SDK's player
     * applies them to its video view.
     */
    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    /** Returns -1 for an empty URL, as nothing can be played; 0 otherwise. */
    public int startPlay(String playUrl) {
        stopPlay(false);
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        url = playUrl;
        begin();
        return 0;
    }

    public void pause() {
        if (playing) {
            playedMs += SystemClock.uptimeMillis() - startedAt;
            playing = false;
        }
    }

    public void resume() {
        if (url != null && !playing) {
            begin();
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        url = null;
        playing = false;
        playedMs = 0;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Seconds played so far; 0 until a URL has been started. */
    public float getPlayableDuration() {
        if (url == null) {
            return 0;
        }
        long ms = playedMs + (playing ? SystemClock.uptimeMillis() - startedAt : 0);
        return ms / 1000f;
    }

    private void begin() {
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && playing) {
                    listener.onPlayEvent(TXVodPlayer.this, PLAY_EVT_PLAY_BEGIN, new Bundle());
                }
            }
        });
    }
}
