/*
 * Shows game videos in a RecyclerView, one row per VideoBean, and plays each one inside its row
 * with a Tencent VOD player owned by that row's holder. onCreateViewHolder inflates the item, and
 * the holder creates the player and attaches it to its view. onBindViewHolder then fills text,
 * images and visibility from the bean, and installs fresh listeners for playback, the game page,
 * likes, comments and sharing. Like, comment and share first check for a logged-in user and open
 * login if there is none. A successful like request changes the bean's follow state and count in
 * place, so later binds of that row show the new values.
 */
package com.pribebex.intermodal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BusUtils;
import com.bumptech.glide.Glide;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.VideoBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.easybarrage.BarrageView;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.http.okgo.request.PostRequest;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.activity.VideoCommentActivity;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class VideoTJAdapter extends RecyclerView.Adapter<VideoTJAdapter.VideoViewHolder> {

    /**
     * Starts empty so the row count is 0 before setListData is first called.
     */
    private List<VideoBean> listData = new ArrayList<>();
    /**
     * Used to start the game, comment and login screens and to load button backgrounds.
     */
    private Activity activity;

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row. Later changes the caller
     * makes to that list show only after another notify.
     */
    public void setListData(List<VideoBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public VideoTJAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_tj, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoViewHolder holder, int position) {
        // The listeners below capture this bean, so a click acts on the row most recently bound to
        // this holder.
        final VideoBean bean = listData.get(position);

        Glide.with(MCUtils.con).load(bean.getVideo_cover()).into(holder.imgCover);
        Glide.with(MCUtils.con).load(R.drawable.loadinggif).into(holder.imgLoding);

        // Holders are reused, so any error text left from a previous row is hidden before this row
        // plays.
        holder.tvError.setVisibility(View.GONE);

        // Replaces the listener on this holder's player at every bind, so player events update
        // this holder's views.
        holder.mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
                switch (event) {
                    // playback started
                    case 2004:
                        // Fades out the cover and spinner so the video surface shows through.
                        holder.imgCover.animate().alpha(0).setDuration(200).start();
                        holder.imgLoding.animate().alpha(0).setDuration(200).start();
                        break;
                    // playback ended
                    case 2006:
                        holder.mVodPlayer.resume();
                        break;
                    // reconnect warning
                    case 2103:
                        // Shows the error text and hides the spinner. The cover keeps its current
                        // alpha.
                        holder.tvError.setText("该视频无法播放");
                        holder.tvError.setVisibility(View.VISIBLE);
                        holder.imgLoding.animate().alpha(0).start();
                        break;
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });

        // Tapping the video area toggles between play and pause. It also writes the choice into
        // the static flag Constant.CAN_PLAY_VIDEO.
        holder.layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (holder.mVodPlayer.isPlaying()) {
                    Constant.CAN_PLAY_VIDEO = false;
                    holder.imgLoding.animate().alpha(0).start();
                    holder.btnStart.animate().alpha(1).start();
                    holder.mVodPlayer.pause();
                } else {
                    Constant.CAN_PLAY_VIDEO = true;

                    // If the player reports a playable duration of 0, playback of the bean's URL
                    // starts. Any other value resumes the current stream.
                    if (holder.mVodPlayer.getPlayableDuration() == 0) {
                        holder.mVodPlayer.startPlay(bean.getVideo_url());
                    } else {
                        holder.mVodPlayer.resume();
                    }
                    // The spinner shows and the play button hides until the start event fades the
                    // spinner out.
                    holder.imgLoding.animate().alpha(1).start();
                    holder.btnStart.animate().alpha(0).start();
                }
            }
        });
        Glide.with(MCUtils.con).load(bean.getIcon()).apply(GlideUtils.getInstance().getApply()).into(holder.imgIcon);
        holder.tvName.setTextColor(Color.parseColor("#ffffff"));
        holder.tvName.setText(bean.getGame_name());
        holder.tvType1.setTextColor(Color.parseColor("#ffffff"));
        holder.tvType1.setText(bean.getGame_type_name());
        // Only the first type label is used here; the second is always hidden.
        holder.tvType2.setVisibility(View.GONE);

        // TextUtils.isEmpty treats null as empty, so a missing server name also hides the server,
        // divider and time.
        if (TextUtils.isEmpty(bean.getServer_name())) {
            holder.tvServer.setVisibility(View.GONE);
            holder.viewLine.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.GONE);
        } else {
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.tvServer.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(bean.getServer_time())) {
                // Long names are shortened only when a time is also shown. A 13-character name
                // becomes its first 10 characters plus "...", and without a time the full name is
                // kept.
                if (bean.getServer_name().length() > 10) {
                    holder.tvServer.setText(bean.getServer_name().substring(0, 10) + "...");
                } else {
                    holder.tvServer.setText(bean.getServer_name());
                }
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(bean.getServer_time());
            } else {
                holder.tvServer.setText(bean.getServer_name());
                holder.tvTime.setVisibility(View.GONE);
            }
        }

        //sdk_version 1 下载 2去玩
        if (bean.getSdk_version() == 1) {
            holder.btnDown.setText("下载");
            // A down_status of 1 gets the active style; any other value gets the grey style.
            if (bean.getDown_status() == 1) {
                //可以下载
                holder.btnDown.setTextColor(Color.parseColor("#2089FE"));
                holder.btnDown.setBackground(activity.getResources().getDrawable(R.drawable.btn_down_lan_bg));
            } else {
                holder.btnDown.setTextColor(Color.parseColor("#d6d6d6"));
                holder.btnDown.setBackground(activity.getResources().getDrawable(R.drawable.btn_down_hui_bg));
            }
        } else {
            // Every sdk_version other than 1 lands here and gets the active style.
            holder.btnDown.setText("去玩");
            holder.btnDown.setTextColor(Color.parseColor("#2089FE"));
            holder.btnDown.setBackground(activity.getResources().getDrawable(R.drawable.btn_down_lan_bg));
        }

        // All three labels are hidden first so a recycled holder keeps none from its previous row,
        // and then one label is shown per tag. Tags after the third match no case and are skipped,
        // so a bean with 5 tags shows only tags 0, 1 and 2.
        holder.lable1.setVisibility(View.GONE);
        holder.lable2.setVisibility(View.GONE);
        holder.lable3.setVisibility(View.GONE);
        if (bean.getTag_name().size()>0){
            for (int i = 0; i < bean.getTag_name().size(); i++) {
                String s=bean.getTag_name().get(i);
                switch (i){
                    case 0:
                        holder.lable1.setVisibility(View.VISIBLE);
                        holder.lable1.setText(s);
                        break;
                    case 1:
                        holder.lable2.setVisibility(View.VISIBLE);
                        holder.lable2.setText(s);
                        break;
                    case 2:
                        holder.lable3.setVisibility(View.VISIBLE);
                        holder.lable3.setText(s);
                        break;
                }
            }
        }

        holder.tvDZNum.setText(String.valueOf(bean.getFollow_num()));
        holder.tvPlNum.setText(bean.getComment_num());

        // A follow_status of 1 shows the selected like icon; any other value shows the unselected
        // one.
        if (bean.getFollow_status() == 1) {
            holder.imgDz.setBackgroundResource(R.mipmap.sp_btn_dz_s);
        } else {
            holder.imgDz.setBackgroundResource(R.mipmap.sp_btn_dz_n);
        }

        holder.layoutGameItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(activity, GameDetActivity.class);
                mIntent.putExtra("game_id", bean.getGame_id());
                activity.startActivity(mIntent);
            }
        });

        // Each tap sends a like request for the game. The response body is not read, and any
        // success toggles the local state.
        holder.btnDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SQLiteDbHelper.getUser() == null) {
                    CHLLoginManager.getInstance().launcherLogin(activity);
                    return;
                }

                PostRequest<McResponse<Object>> request = OkGo.<McResponse<Object>>post(HttpCom.VIDEO_DZ)
                        .tag(this)
                        .params("game_id", bean.getGame_id());
                request.execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        // Example: status 0 with count 5 becomes status 1 with count 6, and the
                        // next success takes it back to 0 and 5. Any status other than 0 is
                        // treated as liked and decrements the count.
                        if (bean.getFollow_status() == 0) {
                            bean.setFollow_status(1);
                            bean.setFollow_num(bean.getFollow_num() + 1);
                            holder.imgDz.setBackgroundResource(R.mipmap.sp_btn_dz_s);
                            holder.tvDZNum.setText(String.valueOf(bean.getFollow_num()));
                        } else {
                            bean.setFollow_status(0);
                            bean.setFollow_num(bean.getFollow_num() - 1);
                            holder.imgDz.setBackgroundResource(R.mipmap.sp_btn_dz_n);
                            holder.tvDZNum.setText(String.valueOf(bean.getFollow_num()));
                        }

                        // Posts a named event through BusUtils so that subscribers to that tag can
                        // refresh.
                        BusUtils.post("REFRESH_VIEDOS_DZ");
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        // Dismisses the loading dialog. The error is logged and shown only when
                        // the response carries an exception.
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("视频点赞", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
            }
        });

        holder.btnPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SQLiteDbHelper.getUser() == null) {
                    CHLLoginManager.getInstance().launcherLogin(activity);
                    return;
                }
                // Passes the comment count and game id to the comment screen.
                Intent intent = new Intent(activity, VideoCommentActivity.class);
                intent.putExtra("comment_size", bean.getComment_num());
                intent.putExtra("game_id", bean.getGame_id());
                activity.startActivity(intent);
            }
        });

        holder.btnFx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SQLiteDbHelper.getUser() == null) {
                    CHLLoginManager.getInstance().launcherLogin(activity);
                    return;
                }
                // Sharing goes through MCUtils.getAuthCode with the invite address constant.
                MCUtils.getAuthCode(activity, HttpCom.INVITE_URL);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Holds one row's views plus a player that lives as long as the holder, so recycling the
     * holder reuses the same player for a new row.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root_view)
        RelativeLayout rootView;
        @BindView(R.id.img_cover)
        ImageView imgCover;
        @BindView(R.id.btn_start)
        ImageView btnStart;
        @BindView(R.id.danmuView)
        BarrageView danmuView;
        @BindView(R.id.img_icon)
        NiceImageView imgIcon;
        @BindView(R.id.btn_down)
        TextView btnDown;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_type1)
        TextView tvType1;
        @BindView(R.id.tv_type2)
        TextView tvType2;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.tv_server)
        TextView tvServer;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.img_dz)
        ImageView imgDz;
        @BindView(R.id.btn_dz)
        LinearLayout btnDz;
        @BindView(R.id.btn_pl)
        LinearLayout btnPl;
        @BindView(R.id.btn_fx)
        LinearLayout btnFx;
        @BindView(R.id.tv_pl_num)
        TextView tvPlNum;
        @BindView(R.id.tv_dz_num)
        TextView tvDZNum;
        @BindView(R.id.layout_game_item)
        LinearLayout layoutGameItem;
        @BindView(R.id.video_view)
        public TXCloudVideoView videoView;

        /**
         * Not bound by ButterKnife. It is created in the constructor and drawn into videoView.
         */
        public TXVodPlayer mVodPlayer;

        @BindView(R.id.tv_error)
        TextView tvError;
        @BindView(R.id.img_loding)
        ImageView imgLoding;
        @BindView(R.id.layout_video)
        RelativeLayout layoutVideo;
        @BindView(R.id.lable_1)
        TextView lable1;
        @BindView(R.id.lable_2)
        TextView lable2;
        @BindView(R.id.lable_3)
        TextView lable3;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fields must be bound first because the lines below use imgIcon and videoView.
            ButterKnife.bind(this, itemView);

            imgIcon.setCornerRadius(9);

            // Built with the shared context MCUtils.con, not the item's context.
            mVodPlayer = new TXVodPlayer(MCUtils.con);
            mVodPlayer.setPlayerView(videoView);
            mVodPlayer.setRenderMode(1);
            mVodPlayer.setRenderRotation(0);
        }
    }
}
