/*
 * Shows a vertically paged list of videos passed in through the intent, starting at a chosen
 * position, and plays only the page currently on screen. The layout manager's page callbacks drive
 * the flow: the first layout plays the initial page, and each new selection plays that page and,
 * at the last item, fetches the next server page. Each released page has its player stopped and
 * its views reset. Playback and the bullet comment overlay both read static flags in Constant, and
 * the bullet toggle also saves its state. selectedPos ties these together, since the overlay code
 * reads listData at that index.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.VideoTJAdapter;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.VideoBean;
import com.pribebex.intermodal.easybarrage.Barrage;
import com.pribebex.intermodal.easybarrage.BarrageView;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.interfaces.OnViewPagerListener;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.MyLayoutManager;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;
import com.pribebex.intermodal.tools.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoDZDetActivity extends BaseActivity {
    @BindView(R.id.img_top)
    ImageView imgTop;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.img_danmu)
    ImageView imgDanmu;
    @BindView(R.id.btn_tanmu)
    RelativeLayout btnTanmu;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private MyLayoutManager myLayoutManager;
    private VideoTJAdapter videoTJAdapter;
    /**
     * Guards onInitComplete so that only its first call starts playback.
     */
    private boolean isFirst = true;
    private List<VideoBean> listData = new ArrayList<>();
    private List<Barrage> listDanMu = new ArrayList<>();

    /**
     * These three point at the overlay, player and video view of the page last passed to
     * playVideo; the lifecycle methods and the bullet toggle act only on them.
     */
    private BarrageView playDanmmu;

    private TXVodPlayer playVideoView;
    private TXCloudVideoView txVideoView;
    /**
     * Server page number the passed list ended at; it is raised by one before each load-more
     * request.
     */
    private int page;
    /**
     * Index into listData of the page on screen; the bullet comment code reads the item at this
     * index, not the position passed to playVideo.
     */
    private int selectedPos;

    private String TAG = "VideoDZDetActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_dz_det);
        ButterKnife.bind(this);
        BarUtils.setTranslucentStatus2(this);
        // The top spacer is sized to the status bar height because the status bar was just made
        // translucent, so content draws under it.
        imgTop.getLayoutParams().height = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
        StatusBarUtil.setIsHuaWei(imgTop, VideoDZDetActivity.this);

        page = getIntent().getIntExtra("page", 0);
        selectedPos = getIntent().getIntExtra("selected_pos", 0);
        // Replaces the empty list from the field initialiser with the passed list; later pages are
        // appended to this same list, which the adapter also receives.
        listData = (List<VideoBean>) getIntent().getSerializableExtra("list_data");

        if (Constant.IS_SHOW_DANMU) {
            imgDanmu.setBackgroundResource(R.mipmap.sp_btn_bullet_on);
        } else {
            imgDanmu.setBackgroundResource(R.mipmap.sp_btn_bullet_off);
        }

        // With an empty list no adapter or layout manager is set, so no page callbacks ever fire.
        if (listData.size() > 0) {
            initListener(selectedPos);
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_tanmu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_tanmu:
                // The flag is static, so toggling it here also changes it for any other code that
                // reads Constant.
                if (Constant.IS_SHOW_DANMU) {
                    imgDanmu.setBackgroundResource(R.mipmap.sp_btn_bullet_off);
                    Constant.IS_SHOW_DANMU = false;
                    // 保存数据
                    SharedPreferencesUtils.setDanmu(this, false);
                    danmuOff();
                } else {
                    imgDanmu.setBackgroundResource(R.mipmap.sp_btn_bullet_on);
                    Constant.IS_SHOW_DANMU = true;
                    // 保存数据
                    SharedPreferencesUtils.setDanmu(this, true);
                    danmuOn();
                }
                break;
        }
    }


    private void initListener(int pos) {
        videoTJAdapter = new VideoTJAdapter(this);
        videoTJAdapter.setListData(listData);
        myLayoutManager = new MyLayoutManager(this, RecyclerView.VERTICAL, false);
        // The start position is applied before the adapter is attached, so the first layout lands
        // on the selected page.
        myLayoutManager.scrollToPositionWithOffset(pos, 0);
        myLayoutManager.setStackFromEnd(true);
        recyclerView.setAdapter(videoTJAdapter);
        recyclerView.setLayoutManager(myLayoutManager);

        // 设置滑动事件
        myLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(int position, boolean isTopTabVisible) {
                if (isFirst) {
                    isFirst = false;
                    // 播放当前视频
                    selectedPos = position;
                    playVideo(position);
                }
            }

            @Override
            public void onPageSelected(int position, boolean isTopTabVisible) {
                // A page reported again as selected is ignored, so the current video is not
                // restarted.
                if (position == selectedPos) {
                    return;
                }
                selectedPos = position;
                Log.i(TAG, "选择位置:" + position + " 下一页:" + isTopTabVisible);
                playVideo(position);
                // Example: with 10 items and page 1, selecting index 9 raises page to 2 and
                // requests page 2; on success the items are appended and the adapter is refreshed.
                if (position == (listData.size() - 1)) {
                    MCLog.w(TAG, "加载更多视频数据");
                    page = page + 1;
                    getDzVides(page);// 获取下一页数据
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.i(TAG, "释放位置:" + position + " 下一页:" + isNext);
                // Releases attached child 0 when isNext is true and child 1 otherwise;
                // releaseVideo does nothing when that child is not attached.
                if (isNext) {
                    releaseVideo(0);
                } else {
                    releaseVideo(1);
                }
            }
        });
    }

    private void getDzVides(int page) {
        OkGo.<McResponse<List<VideoBean>>>post(HttpCom.VIDEO_LIST_DZ)
                .tag(this)
                .params("page", String.valueOf(page))
                .execute(new JsonCallback<McResponse<List<VideoBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<VideoBean>>> response) {
                        // A null or empty result adds nothing and keeps page at its raised value,
                        // so the next load-more asks for the page after it.
                        if (response.body().data != null && response.body().data.size() > 0) {
                            listData.addAll(response.body().data);
                            // RecyclerView rejects adapter updates while it is computing a layout,
                            // so in that case the refresh is posted to run after the current pass.
                            if (recyclerView.isComputingLayout()) {
                                // 更新列表数据
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoTJAdapter.setListData(listData);
                                    }
                                });
                            } else {
                                videoTJAdapter.setListData(listData);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<List<VideoBean>>> response) {
                        // The failed page is stepped back, so reaching the last item again asks for
                        // it once more.
                        VideoDZDetActivity.this.page = page - 1;
                        if (response.getException() != null) {
                            MCLog.e("获取点赞视频列表失败", MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * 播放视频
     *
     * @param position
     */
    private void playVideo(int position) {
        // The page to play is taken as child 0, the first attached item view; position only
        // selects the URL from listData.
        View itemView = recyclerView.getChildAt(0);
        if (itemView == null) {
            return;
        }
        VideoTJAdapter.VideoViewHolder holder = (VideoTJAdapter.VideoViewHolder) recyclerView.getChildViewHolder(itemView);
        playVideoView = holder.mVodPlayer;
        ImageView playBtnStop = itemView.findViewById(R.id.btn_start);
        txVideoView = itemView.findViewById(R.id.video_view);
        playDanmmu = itemView.findViewById(R.id.danmuView);

        // The overlay is rebuilt from the comments of the item at selectedPos; the list is cleared
        // and the view destroyed first, so the previous page's bullets do not carry over.
        if (Constant.IS_SHOW_DANMU && listData.get(selectedPos).getComment().size() > 0) {
            listDanMu.clear();
            playDanmmu.destroy();
            // 获取弹幕列表
            for (int i = 0; i < listData.get(selectedPos).getComment().size(); i++) {
                String msg = listData.get(selectedPos).getComment().get(i);
                Barrage barrage = new Barrage(msg);
                barrage.setColor(R.color.bai);
                listDanMu.add(barrage);
            }
            playDanmmu.setBarrages(listDanMu);
        }
        // 开始播放视频
        if (Constant.CAN_PLAY_VIDEO) {
            playBtnStop.animate().alpha(0.f).start();
            playVideoView.startPlay(listData.get(position).getVideo_url()); // 立即播放
        } else {
            playBtnStop.animate().alpha(1.f).start();
        }
    }

    private void releaseVideo(int index) {
        View itemView = recyclerView.getChildAt(index);
        if (itemView == null) {
            return;
        }
        ImageView imgThumb = itemView.findViewById(R.id.img_cover);
        ImageView btnStop = itemView.findViewById(R.id.btn_start);
        BarrageView danmuView = itemView.findViewById(R.id.danmuView);
        TXCloudVideoView videoView = itemView.findViewById(R.id.video_view);

        VideoTJAdapter.VideoViewHolder holder = (VideoTJAdapter.VideoViewHolder) recyclerView.getChildViewHolder(itemView);
        // Stopping the player, destroying the video and bullet views, then showing the cover and
        // hiding the play button return the page to its unplayed look for when it is scrolled
        // back.
        holder.mVodPlayer.stopPlay(true);
        videoView.onDestroy();
        danmuView.destroy();
        imgThumb.animate().alpha(1.f).start();
        btnStop.animate().alpha(0.f).start();
    }

    /**
     * Destroys the current page's bullets and fades the overlay out; it does nothing before the
     * first playVideo has set playDanmmu.
     */
    private void danmuOff() {
        if (playDanmmu != null) {
            playDanmmu.destroy();
            playDanmmu.animate().alpha(0.f).start();
        }
    }

    private void danmuOn() {
        // Rebuilds the bullets from the current item's comments and fades the overlay back in;
        // with no comments the overlay stays as it was.
        if (playDanmmu != null && listData.get(selectedPos).getComment().size() > 0) {
            listDanMu.clear();
            // 获取弹幕列表
            for (int i = 0; i < listData.get(selectedPos).getComment().size(); i++) {
                String msg = listData.get(selectedPos).getComment().get(i);
                Barrage barrage = new Barrage(msg);
                barrage.setColor(R.color.bai);
                listDanMu.add(barrage);
            }
            playDanmmu.setBarrages(listDanMu);
            playDanmmu.animate().alpha(1.f).start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a player that is not already playing, and only when CAN_PLAY_VIDEO allows
        // it.
        if (playVideoView != null) {
            if (!playVideoView.isPlaying()) {
                if (Constant.CAN_PLAY_VIDEO) {
                    playVideoView.resume();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != playVideoView) {
            if (playVideoView.isPlaying()) {
                playVideoView.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the player and view of the last played page are released here; pages scrolled away
        // earlier were already stopped in releaseVideo.
        if (playVideoView != null) {
            playVideoView.stopPlay(true);
        }
        if (txVideoView != null) {
            txVideoView.onDestroy();
        }
    }
}
