/*
 * Shows a game's screenshots and an optional video preview as a list, using the
 * item_gamedet_pic_shu layout for type 1 entries and item_gamedet_pic_heng for all others. Each
 * bind loads the image with Glide. For a video entry, the bind also wires a play button that
 * reveals the holder's video container and starts the current TXVodPlayer on the adapter's video
 * URL. Tapping a video item pauses that player and opens VideoFullScreenActivity; tapping any
 * other item opens ScreenshotsActivity with the whole list and the tapped position. stopPlay
 * pauses the current player and close stops and drops it, both for the host to call.
 */
package com.pribebex.intermodal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.GameDetBean;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.activity.ScreenshotsActivity;
import com.pribebex.intermodal.ui.activity.VideoFullScreenActivity;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 游戏详情
 * </pre>
 */

public class GameDetPicRecyAdapter extends RecyclerView.Adapter<GameDetPicRecyAdapter.ScreenshotHolder> {

    private Activity activity;
    /**
     * Held as given by the constructor; the screenshot viewer receives this same list.
     */
    private final List<GameDetBean.ScreenshotBean> objects;
    /**
     * Each bind of a video item stops the current player and creates a new one in its place.
     * stopPlay, close and the play button all act on whichever player was created last.
     */
    public TXVodPlayer mVodPlayer;
    /**
     * The video view of the last video item bound; close calls onDestroy on it.
     */
    private TXCloudVideoView mVideoView;
    /**
     * An empty or null URL turns off every video entry, because TextUtils.isEmpty treats both as
     * empty.
     */
    private String vedioUrl = "";

    /**
     * The activity arrives as GameDetActivity but is stored only as an Activity, used for starting
     * screens.
     */
    public GameDetPicRecyAdapter(List<GameDetBean.ScreenshotBean> data, String video, GameDetActivity gameDetActivity) {
        objects = data;
        activity = gameDetActivity;
        vedioUrl = video;
    }

    @Override
    public GameDetPicRecyAdapter.ScreenshotHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ScreenshotHolder holder;
        // viewType comes from getItemViewType, so 1 here means that entry's getType() returned 1.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gamedet_pic_shu, parent, false);
            holder = new shuViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gamedet_pic_heng, parent, false);
            holder = new hengViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final GameDetPicRecyAdapter.ScreenshotHolder holder, final int position) {
        final GameDetBean.ScreenshotBean bean = objects.get(position);
        String imageUrl = bean.getUrl();
        // The view type is recomputed so the holder can be cast to the subclass created for it.
        // The two always agree because both come from getType.
        int itemViewType = getItemViewType(position);

        if (itemViewType == 1) {
            shuViewHolder shuHolder = (shuViewHolder) holder;
            Glide.with(MCUtils.con).load(imageUrl).apply(GlideUtils.getInstance().getApply()).into(shuHolder.imgShu);
        } else {
            hengViewHolder hengHolder = (hengViewHolder) holder;
            Glide.with(MCUtils.con).load(imageUrl).apply(GlideUtils.getInstance().getApply()).into(hengHolder.imgHeng);
        }
        // An entry counts as a video only if it is flagged isVedio and the adapter has a non-empty
        // URL. For example, a flagged entry with an empty URL shows no play button and behaves
        // like a screenshot.
        final boolean isVideo = bean.isVedio && !TextUtils.isEmpty(vedioUrl);
        holder.imgPlay.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        holder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideo) {
                    holder.imgPlay.setVisibility(View.GONE);
                    holder.rlVideoView.setVisibility(View.VISIBLE);
                    if (mVodPlayer != null) {
                        // startPlay goes to the current mVodPlayer, which is null after close; in
                        // that case only the views change.
                        mVodPlayer.startPlay(vedioUrl);
                    }
                }
            }
        });

        if (isVideo) {
            // Every bind of a video entry replaces the player, including rebinding the same row
            // after scrolling.
            initPlayTools(holder.videoView, itemViewType == 1);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideo) {
                    if (mVodPlayer != null) {
                        // Pausing first means the inline video does not keep playing while the
                        // full-screen activity is up.
                        mVodPlayer.pause();
                    }
                    Intent in = new Intent(activity, VideoFullScreenActivity.class);
                    in.putExtra("vedio_url", vedioUrl);
                    // Type 1 entries are sent as portrait, the same flag that is passed to
                    // initPlayTools as isShuPing.
                    in.putExtra("is_portrait", itemViewType == 1);
                    activity.startActivity(in);
                } else {
                    // 跳转图片浏览
                    if (objects.size() > 0) {
                        // Only the first entry's URL is checked, so an empty first URL stops the
                        // viewer from opening from any item.
                        if (TextUtils.isEmpty(objects.get(0).getUrl())) {
                            return;
                        }
                        Intent intent = new Intent(activity, ScreenshotsActivity.class);
                        // The cast needs the runtime list to be Serializable, as ArrayList is;
                        // otherwise it throws.
                        intent.putExtra("list_bean", (Serializable) objects);
                        // The position is read at tap time, so it reflects any moves since this
                        // row was bound.
                        intent.putExtra("select_pos", holder.getAdapterPosition());
                        activity.startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Stops any earlier player first, clearing its last frame, then creates a fresh player that
     * renders into the given view and becomes the one all other methods use.
     */
    private void initPlayTools(TXCloudVideoView videoView, boolean isShuPing) {
        mVideoView = videoView;
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
        }
        mVodPlayer = new TXVodPlayer(MCUtils.con);
        mVodPlayer.setPlayerView(videoView);
        mVodPlayer.setRenderMode(1);
        mVodPlayer.setRenderRotation(0);
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                // Event code 2006 triggers resume on the current player; all other events are
                // ignored.
                if (event == 2006) {
                    mVodPlayer.resume();
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }


    /**
     * Pauses rather than stops, so the player and its view stay available for later playback;
     * close is the call that releases them.
     */
    public void stopPlay() {
        if (mVodPlayer != null) {
            mVodPlayer.pause();
        }
    }

    public void close() {
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true); // true代表清除最后一帧画面
            // Nulling the player makes later stopPlay calls and play-button taps do nothing until
            // a video row is bound again.
            mVodPlayer = null;
        }
        if (mVideoView != null) {
            // onDestroy is called on the last bound video view even when the player was already
            // null.
            mVideoView.onDestroy();
        }
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 1, including 0, gets the heng layout.
        if (objects.get(position).getType() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Holder for type 1 entries; it adds imgShu to the play button and video views inherited from
     * ScreenshotHolder.
     */
    public class shuViewHolder extends ScreenshotHolder {
        @BindView(R.id.img_shu)
        NiceImageView imgShu;
        private final View view;

        public shuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
            // The corner radius is set once, when the holder is created, not on each bind.
            imgShu.setCornerRadius(9);
        }
    }

    /**
     * Holder for every entry whose type is not 1; it adds imgHeng to the inherited views.
     */
    public class hengViewHolder extends ScreenshotHolder {

        @BindView(R.id.img_heng)
        NiceImageView imgHeng;
        private final View view;


        public hengViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
            imgHeng.setCornerRadius(9);
        }
    }

    /**
     * Base holder with the play button and video views that onBindViewHolder uses for every entry,
     * whichever subclass was created.
     */
    protected class ScreenshotHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_btn_vedio_play)
        ImageView imgPlay;
        @BindView(R.id.video_game_view)
        public TXCloudVideoView videoView;
        @BindView(R.id.rl_game_vedio)
        public RelativeLayout rlVideoView;
        private final View view;


        public ScreenshotHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
        }
    }
}
