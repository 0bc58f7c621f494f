/*
 * Shows recommended short videos one per screen in a vertically paged RecyclerView and loads them
 * page by page from HttpCom.VIDEO_LIST_TJ with OkGo. MyLayoutManager's callbacks decide what
 * plays. The first completed layout and each newly selected page call playVideo, the page sliding
 * away goes through releaseVideo, and reaching the last item requests the next page. playVideo
 * stores the current item's player, start button and bullet view in fields. The BusUtils handlers
 * and lifecycle methods use these fields to pause, restart or redraw bullets, gated by global
 * flags in Constant. Login and logout reload the list from page 1.
 */
package com.pribebex.intermodal.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BusUtils;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.VideoTJAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.VideoBean;
import com.pribebex.intermodal.easybarrage.Barrage;
import com.pribebex.intermodal.easybarrage.BarrageView;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.interfaces.LoginNotice;
import com.pribebex.intermodal.interfaces.OnViewPagerListener;
import com.pribebex.intermodal.tools.BusManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.MyLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频-播放-推荐
 */

public class HomeVideoTJFragment extends BaseFragment implements LoginNotice {

    /**
     * Shown whenever a reply has videos; replaced by layoutNoData when page 1 comes back empty or
     * fails.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    /**
     * Created in initListener with vertical orientation; it reports layout completion, page
     * selection and page release to the listener set there.
     */
    private MyLayoutManager myLayoutManager;
    /**
     * Starts at -1 so that no real position matches it before onInitComplete or onPageSelected
     * sets it.
     */
    private int selectedPos = -1; //当前选中的位置
    /**
     * Stays null until the first non-empty reply; that null check is what makes initListener run
     * only once.
     */
    private VideoTJAdapter videoTJAdapter;
    /******************播放视频等全局布局**********************/
    private TXVodPlayer playVideoView;
    /**
     * Set by playVideo to views inside the item that was the first attached child at that moment;
     * null until the first play, which is why the bus and lifecycle handlers test them before use.
     */
    private ImageView playBtnStop;
    private BarrageView playDanmmu;

    /**
     * Last requested page, starting at 1: load-more raises it, a failed later page lowers it
     * again, and login or logout resets it to 1.
     */
    private int page=1;
    /**
     * Lets only the first onInitComplete start playback; nothing sets it back to true.
     */
    private boolean isFirst = true;
    /**
     * Grows by appending each page and is cleared only when page 1 is requested; this same list is
     * passed to the adapter on every success.
     */
    private List<VideoBean> listVideo =new ArrayList<>();
    /**
     * Reused buffer of bullets for the current video, refilled by playVideo, danmuOn and onResume.
     */
    private List<Barrage> listDanMu = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.fm_video_tj;
    }


    @Override
    protected void initView(View view) {
        // Binds the views, registers the @Bus handlers with BusUtils and this fragment with
        // BusManager, then requests page 1; lazyLoad is empty, so loading starts here.
        ButterKnife.bind(this, view);
        BusUtils.register(this);
        BusManager.getInstance().addBus(this);
        getTJVides(page);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * 获取推荐视频列表
     */
    private void getTJVides(int page){
        // The list is emptied when the request is sent, not when the reply arrives, so it stays
        // empty until then.
        if (page == 1){
            listVideo.clear();
        }
        OkGo.<McResponse<List<VideoBean>>>post(HttpCom.VIDEO_LIST_TJ)
                .tag(this)
                .params("page",String.valueOf(page))
                .execute(new JsonCallback<McResponse<List<VideoBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<VideoBean>>> response) {
                        // Inside the callback, page is the method parameter, so it names the page
                        // this request asked for even if the field has moved on.
                        if (response.body().data!=null&&response.body().data.size()>0){
                            recyclerView.setVisibility(View.VISIBLE);
                            layoutNoData.setVisibility(View.GONE);
                            // The adapter and layout manager are created only on the first
                            // non-empty reply.
                            if (videoTJAdapter == null){
                                initListener();
                            }
                            listVideo.addAll(response.body().data);
                            // If the reply lands during a layout pass, the update is posted to run
                            // after that pass instead of changing adapter data mid-layout.
                            if (recyclerView.isComputingLayout()){
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoTJAdapter.setListData(listVideo);
                                    }
                                });
                            }else {
                                videoTJAdapter.setListData(listVideo);
                            }
                        }else {
                            // An empty later page leaves the list and the page field unchanged, so
                            // the next load-more asks for the page after it.
                            if (page==1){
                                recyclerView.setVisibility(View.GONE);
                                layoutNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<List<VideoBean>>> response) {
                        // An error on page 1 hides the list and shows the empty view. A failed later
                        // page keeps the list and is asked for again by the next load-more.
                        if (page == 1) {
                            recyclerView.setVisibility(View.GONE);
                            layoutNoData.setVisibility(View.VISIBLE);
                        } else {
                            // Example: page 3 fails, the field drops from 3 to 2, and the next
                            // load-more raises it to 3 again.
                            HomeVideoTJFragment.this.page--;
                        }
                        // A toast appears only when the failure carries an exception.
                        if (response.getException()!= null){
                            MCUtils.TS("获取推荐视频失败："+MCUtils.getErrorString(response));
                        }

                    }
                });
    }
    /**
     * The adapter is set before the layout manager, and the listener below drives all playback
     * from page events.
     */
    private void initListener() {
        videoTJAdapter= new VideoTJAdapter(getActivity());
        recyclerView.setAdapter(videoTJAdapter);

        //创建自定义的ViewPagerLayoutManager
        myLayoutManager = new MyLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        recyclerView.setLayoutManager(myLayoutManager);
        myLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete(int position, boolean isNext) {
                //首次初始化完成时播放当前视频
                if (isFirst){
                    // Once isFirst is cleared, later layout completions, including one after a
                    // login reload, do not start playback here.
                    isFirst = false;
                    selectedPos = position;
                    playVideo(position);
                }
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                // A repeated report of the current page is ignored, so the playing video is not
                // restarted.
                if (position == selectedPos) {
                    return;
                }
                selectedPos = position;
                Log.i("LazyLoadFragment", "选择位置:" + position + "是否有下一页:" + isNext);
                playVideo(position);
                /**
                 * 判断是否加载更多数据
                 * */
                if (position==listVideo.size()-1){
                    MCLog.w("LazyLoadFragment","加载更多视频数据");
                    page++;
                    getTJVides(page);
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                //释放滑出页面的视频
                Log.i("LazyLoadFragment", "释放位置:" + position + " 下一页:" + isNext);
                // When moving forward, the page sliding out is taken as child 0; when moving back,
                // it is taken as child 1.
                if (isNext)
                    releaseVideo(0);
                else
                    releaseVideo(1);
            }
        });
    }

    /**
     * Plays only when IS_CHECK_VIDEO is set, tab 0 is selected and position is in the list. The
     * first attached child is taken as the current page. Its player, start button and bullet view
     * are stored for the pause, resume and bullet methods below. position only picks the URL and
     * the comments.
     */
    private void playVideo(int position) {
        if (Constant.IS_CHECK_VIDEO&&Constant.VIDEO_TITLE_POS==0&&position<listVideo.size()){
            View itemView =recyclerView.getChildAt(0);
            VideoTJAdapter.VideoViewHolder holder= (VideoTJAdapter.VideoViewHolder) recyclerView.getChildViewHolder(itemView);
            playVideoView = holder.mVodPlayer;
            playBtnStop = itemView.findViewById(R.id.btn_start);
            ImageView imgLoding = itemView.findViewById(R.id.img_loding);
            playDanmmu=itemView.findViewById(R.id.danmuView);

            // With CAN_PLAY_VIDEO unset, the start button stays visible and nothing plays.
            // Otherwise the button fades out and the loading image fades in before startPlay is
            // called with this position's URL.
            if (Constant.CAN_PLAY_VIDEO){
                playBtnStop.animate().alpha(0).start();
                imgLoding.animate().alpha(1).start();
                playVideoView.startPlay(listVideo.get(position).getVideo_url());
            }else {
                playBtnStop.animate().alpha(1).start();
            }
            // The data-use tip is shown once, only when getNetWorkType returns 1, after which the
            // flag is cleared.
            if (Constant.CAN_SHOW_NET_WORK_TIPS){
                if (MCUtils.getNetWorkType() == 1){
                    MCUtils.TS("当前非WiFi网络播放，请注意流量消耗");
                    Constant.CAN_SHOW_NET_WORK_TIPS = false;
                }
            }
            // Bullets are rebuilt only when the video has comments; the buffer and the view are
            // cleared first so the previous video's bullets do not carry over.
            if (Constant.IS_SHOW_DANMU){
                if (listVideo.get(position).getComment().size()>0){
                    listDanMu.clear();
                    playDanmmu.destroy();
                    for (int i = 0; i < listVideo.get(position).getComment().size(); i++) {
                        String value = listVideo.get(position).getComment().get(i);
                        Barrage barrage = new Barrage(value);
                        barrage.setColor(R.color.bai);
                        listDanMu.add(barrage);
                    }
                    playDanmmu.setBarrages(listDanMu);
                }
            }
        }else {
            MCLog.w("当前不在视频界面","不播放视频");
        }

    }

    /**
     * 释放视频
     */
    public void releaseVideo(int index) {
        // Returns without action when the view is gone or there is no child at index, so lifecycle
        // callbacks may call it before the list has items.
        if (recyclerView == null)
            return;
        View item = recyclerView.getChildAt(index);
        if (item == null)
            return;
        ImageView imgThumb = item.findViewById(R.id.img_cover);
        ImageView btnStop = item.findViewById(R.id.btn_start);
        BarrageView danmuView = item.findViewById(R.id.danmuView);
        TXCloudVideoView videoView = item.findViewById(R.id.video_view);
        VideoTJAdapter.VideoViewHolder holder= (VideoTJAdapter.VideoViewHolder) recyclerView.getChildViewHolder(item);
        // Stops the item's own player and tears down its video surface and bullets, then shows the
        // cover and hides the start button, returning the item to its idle look.
        holder.mVodPlayer.stopPlay(true);
        videoView.onDestroy();
        danmuView.destroy();
        imgThumb.animate().alpha(1).start();
        btnStop.animate().alpha(0).start();
    }

    /**
     * 切换回推荐界面
     */
    @BusUtils.Bus(tag = "VIDEO_TJ_S", threadMode = BusUtils.ThreadMode.MAIN)
    public void chooseTJ() {
//切换到推荐界面
        if (playVideoView != null){
            // Has no effect until playVideo has set a player. Restarts only a player that is not
            // playing, and only while CAN_PLAY_VIDEO is set.
            if (!playVideoView.isPlaying()
                 && Constant.CAN_PLAY_VIDEO){
                //暂停后播放
                playBtnStop.animate().alpha(0).start();

                // Hiding the page released the player, so the current video starts again.
                playVideo(selectedPos);

            }
        }

    }

    /**
     * 从推荐界面切换过来
     */
    @BusUtils.Bus(tag = "VIDEO_TJ_N", threadMode = BusUtils.ThreadMode.MAIN)
    public void chooseDZ() {
        //切换到点赞界面
        if (playVideoView != null){
            // Pausing keeps the player, so a later VIDEO_TJ_S finds it not playing and calls
            // playVideo, which starts the current URL again.
            if (playVideoView.isPlaying()){
                playVideoView.pause();
            }

        }
    }
    /**
     * 停止弹幕
     */
    @BusUtils.Bus(tag = "DANMU_OFF", threadMode = BusUtils.ThreadMode.MAIN)
    public void danmuOff(){
        // Clears and fades out the current item's bullets, which danmuOn later rebuilds and fades
        // back in; nothing happens before the first play.
        if (playDanmmu!=null){
            playDanmmu.destroy();
            playDanmmu.animate().alpha(0).start();
        }
    }
    /**
     * 开启弹幕
     */
    @BusUtils.Bus(tag = "DANMU_ON", threadMode = BusUtils.ThreadMode.MAIN)
    public void danmuOn(){
        // A login reload empties the list until its reply, so selectedPos is looked up only while
        // the list still holds it.
        if (playDanmmu!=null && selectedPos < listVideo.size()){
            // A video with no comments leaves the bullet view faded out.
            if (listVideo.get(selectedPos).getComment().size()>0){
                listDanMu.clear();
                for (int i = 0; i < listVideo.get(selectedPos).getComment().size(); i++) {
                    String value = listVideo.get(selectedPos).getComment().get(i);
                    Barrage barrage = new Barrage(value);
                    barrage.setColor(R.color.bai);
                    listDanMu.add(barrage);
                }
                playDanmmu.setBarrages(listDanMu);
                playDanmmu.animate().alpha(1).start();
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (playVideoView != null){
            // Restarts only under the same conditions playVideo requires before it plays.
            if (!playVideoView.isPlaying()
                            && Constant.CAN_PLAY_VIDEO&& Constant.IS_CHECK_VIDEO&&Constant.VIDEO_TITLE_POS==0){
                //暂停后播放
                playBtnStop.animate().alpha(0).start();

                // onPause released the player, so the current video starts again.
                playVideo(selectedPos);

            }
        }

        // Runs only when IS_SHOW_DANMU is on but IS_SHOW_DANMU_A is off, and copies the flag after
        // rebuilding, so it repeats on later resumes only while the rebuild could not run.
        if (!Constant.IS_SHOW_DANMU_A){
            if (Constant.IS_SHOW_DANMU){
                if (playDanmmu!=null && selectedPos < listVideo.size()){
                    if (listVideo.get(selectedPos).getComment().size()>0){
                        listDanMu.clear();
                        for (int i = 0; i < listVideo.get(selectedPos).getComment().size(); i++) {
                            String value = listVideo.get(selectedPos).getComment().get(i);
                            Barrage barrage = new Barrage(value);
                            barrage.setColor(R.color.bai);
                            listDanMu.add(barrage);
                        }
                        playDanmmu.setBarrages(listDanMu);
                        playDanmmu.animate().alpha(1).start();
                        Constant.IS_SHOW_DANMU_A = Constant.IS_SHOW_DANMU;
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On hiding, the player pauses and child 0 is released; releaseVideo's own null checks
        // cover a hint that arrives before the view exists.
        if(!isVisibleToUser){
            MCLog.e("LazyLoadFragment","setUserVisibleHint");
            if (playVideoView != null) {
                playVideoView.pause();
            }
            releaseVideo(0); //置0代表正在播放的视频

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playVideoView != null) {
            // Pauses only a playing player while CAN_PLAY_VIDEO is set, but releases child 0
            // either way.
            if (playVideoView.isPlaying()&&Constant.CAN_PLAY_VIDEO){
                playVideoView.pause();
            }
        }
        releaseVideo(0); //置0代表正在播放的视频
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from initView and clears any bullets still shown.
        BusUtils.unregister(this);
        BusManager.getInstance().RemoveBus(this);
        if (playDanmmu != null) {
            playDanmmu.destroy();
        }
    }
    @Override
    public void LoginNotice() {
        // Restarts from page 1, which empties listVideo at once; selectedPos keeps its value,
        // which is why danmuOn and onResume bound-check it.
        page =1;
        getTJVides(page);
    }

    @Override
    public void LogOutNotice() {
        page =1;
        getTJVides(page);
    }
}
