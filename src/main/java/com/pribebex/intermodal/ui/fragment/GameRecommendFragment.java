/*
 * initView binds the views, registers for bus events and gives each game list its own vertical
 * adapter. lazyLoad renders the cached Constant.homeData if present, and otherwise requests it.
 * setData is the single render path: it creates the banner adapter on its first run and only swaps
 * data later, and it switches each section between its list and its empty label. The "more"
 * buttons open InformationActivity or move the parent HomeGameFragment to a ranking board. The bus
 * registration made in initView is undone in onDestroy.
 */
package com.pribebex.intermodal.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.GameDetNewsRecyAdapter;
import com.pribebex.intermodal.adapter.GameRecommendRecyAdapter;
import com.pribebex.intermodal.adapter.pager.ImageAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.ClassGameBean;
import com.pribebex.intermodal.bean.HomeDataBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.InformationActivity;
import com.youth.banner.Banner;

import java.util.List;

/**
 * 首页推荐: 轮播图、公告跑马灯、推荐/人气/新游/最近在玩/H5推荐游戏和公告资讯。
 * 数据先取SplashActivity载入的Constant.homeData，下拉刷新或切换手游/H5时重新请求HOME_DATA
 */
public class GameRecommendFragment extends BaseFragment {
    @BindView(R.id.home_banner)
    Banner homeBanner;
    @BindView(R.id.game_SmartRefresh)
    SmartRefreshLayout gameSmartRefresh;
    @BindView(R.id.RecyclerView_tuijian)
    RecyclerView RecyclerViewTuijian;
    @BindView(R.id.btn_renqi_more)
    RelativeLayout btnRenqiMore;
    @BindView(R.id.RecyclerView_renqi)
    RecyclerView RecyclerViewRenqi;
    @BindView(R.id.btn_newGame_more)
    RelativeLayout btnNewGameMore;
    @BindView(R.id.RecyclerView_newGame)
    RecyclerView RecyclerViewNewGame;
    @BindView(R.id.btn_news_more)
    RelativeLayout btnNewsMore;
    @BindView(R.id.RecyclerView_news)
    RecyclerView RecyclerViewNews;
    @BindView(R.id.layout_no_tuijian)
    TextView layoutNoTuijian;
    @BindView(R.id.layout_no_renqi)
    TextView layoutNoRenqi;
    @BindView(R.id.layout_no_newGame)
    TextView layoutNoNewGame;
    @BindView(R.id.layout_no_gongGao)
    TextView layoutNoGongGao;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.layout_lately)
    LinearLayout layoutLately;
    @BindView(R.id.layout_tuijian)
    RelativeLayout layoutTuijian;
    @BindView(R.id.recyclerView_lately)
    RecyclerView recyclerViewLately;
    @BindView(R.id.ll_home_store_marquee)
    LinearLayout llHomeStoreMarquee;
    @BindView(R.id.layout_h5_recommend)
    LinearLayout layoutH5Recommend;
    @BindView(R.id.recyclerView_h5_recommend)
    RecyclerView recyclerH5Recommend;

    /**
     * Created once in initView and refilled by every setData call.
     */
    private GameRecommendRecyAdapter tuijianAdapter;
    private GameRecommendRecyAdapter renqiAdapter;
    private GameRecommendRecyAdapter newGameAdapter;
    private GameRecommendRecyAdapter latelyAdapter;
    private GameRecommendRecyAdapter h5Adapter;
    private GameDetNewsRecyAdapter newsAdapter;
    /**
     * Stays null until the first setData; that null check decides whether the banner is set up or
     * only given new data.
     */
    private ImageAdapter bannerAdapter;

    @Override
    protected int setContentView() {
        return R.layout.fm_game_recommend;
    }

    @Override
    protected void initView(View view) {
        // Must run before any of the @BindView fields is used below.
        ButterKnife.bind(this, view);
        // Lets topSY and topH5 receive tagged bus events; paired with unregister in onDestroy.
        BusUtils.register(this);
        tuijianAdapter = initGameList(RecyclerViewTuijian);
        renqiAdapter = initGameList(RecyclerViewRenqi);
        newGameAdapter = initGameList(RecyclerViewNewGame);
        latelyAdapter = initGameList(recyclerViewLately);
        h5Adapter = initGameList(recyclerH5Recommend);
        // News uses its own adapter, filled through setData rather than setListData.
        newsAdapter = new GameDetNewsRecyAdapter(getActivity());
        RecyclerViewNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerViewNews.setNestedScrollingEnabled(false);
        RecyclerViewNews.setAdapter(newsAdapter);

        // Only pull-to-refresh is used; load-more is turned off.
        gameSmartRefresh.setEnableLoadMore(false);
        gameSmartRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        gameSmartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull always goes to the network and ignores the cached homeData.
                loadData();
            }
        });
    }

    /**
     * Shared setup for the five game lists. Nested scrolling is off so each list moves with the
     * page instead of scrolling inside it.
     */
    private GameRecommendRecyAdapter initGameList(RecyclerView recyclerView) {
        GameRecommendRecyAdapter adapter = new GameRecommendRecyAdapter(getActivity(), 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @Override
    protected void lazyLoad() {
        // On a cache hit no request is sent, so the data stays as cached until a pull or a bus
        // event reloads it.
        if (Constant.homeData != null) {
            setData(Constant.homeData);
        } else {
            loadData();
        }
    }

    private void loadData() {
        OkGo.<McResponse<HomeDataBean>>post(HttpCom.HOME_DATA)
                .tag(this)
                .execute(new JsonCallback<McResponse<HomeDataBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<HomeDataBean>> response) {
                        // Called on both paths so the refresh header stops; it also runs when the
                        // request came from lazyLoad.
                        gameSmartRefresh.finishRefresh();
                        // Overwrites the shared cache, so later readers of Constant.homeData get
                        // this response.
                        Constant.homeData = response.body().data;
                        setData(Constant.homeData);
                    }

                    @Override
                    public void onError(Response<McResponse<HomeDataBean>> response) {
                        // On failure the sections keep their previous content.
                        gameSmartRefresh.finishRefresh();
                        if (response.getException() != null) {
                            MCLog.e("首页数据", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    private void setData(HomeDataBean data) {
        //轮播图
        List<HomeDataBean.AdvBean.SlideBean> slides = data.getAdv().getSlide();
        // The lifecycle observer and the adapter are attached only once; later calls pass new
        // slides through setDatas.
        if (bannerAdapter == null) {
            bannerAdapter = new ImageAdapter(slides, getActivity());
            homeBanner.addBannerLifecycleObserver(this);
            homeBanner.setAdapter(bannerAdapter);
        } else {
            homeBanner.setDatas(slides);
        }
        // An empty slide list hides the banner entirely.
        homeBanner.setVisibility(slides.size() > 0 ? View.VISIBLE : View.GONE);

        //跑马灯公告
        if (data.getMarquee().size() > 0) {
            llHomeStoreMarquee.setVisibility(View.VISIBLE);
            marqueeView.startWithList(data.getMarquee());
        } else {
            llHomeStoreMarquee.setVisibility(View.GONE);
        }

        //H5模式显示H5推荐，否则显示推荐
        if (Constant.CHANGE_GAME_TYPE == 2) {
            layoutTuijian.setVisibility(View.GONE);
            layoutH5Recommend.setVisibility(View.VISIBLE);
            h5Adapter.setListData(data.getH5_recommend());
        } else {
            layoutTuijian.setVisibility(View.VISIBLE);
            layoutH5Recommend.setVisibility(View.GONE);
            showList(data.getTuijian(), tuijianAdapter, RecyclerViewTuijian, layoutNoTuijian);
        }

        //最近在玩
        if (data.getLately().size() > 0) {
            layoutLately.setVisibility(View.VISIBLE);
            latelyAdapter.setListData(data.getLately());
        } else {
            layoutLately.setVisibility(View.GONE);
        }

        // Popular and new-game sections go through showList in both modes.
        showList(data.getRenqi(), renqiAdapter, RecyclerViewRenqi, layoutNoRenqi);
        showList(data.getNew_game(), newGameAdapter, RecyclerViewNewGame, layoutNoNewGame);

        // The news section toggles between the list and layoutNoGongGao.
        if (data.getNews().size() > 0) {
            RecyclerViewNews.setVisibility(View.VISIBLE);
            layoutNoGongGao.setVisibility(View.GONE);
            newsAdapter.setData(data.getNews());
        } else {
            RecyclerViewNews.setVisibility(View.GONE);
            layoutNoGongGao.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For example, an empty popular list hides RecyclerViewRenqi and shows layoutNoRenqi. The
     * adapter is left unchanged in that case and simply stays hidden.
     */
    private void showList(List<ClassGameBean> list, GameRecommendRecyAdapter adapter,
                          RecyclerView recyclerView, TextView noData) {
        if (list.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            adapter.setListData(list);
        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_renqi_more, R.id.btn_newGame_more, R.id.btn_news_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Popular goes to board 0 and new games to board 1; news opens InformationActivity.
            case R.id.btn_renqi_more://热门榜
                toRanking(0);
                break;
            case R.id.btn_newGame_more://新游榜
                toRanking(1);
                break;
            case R.id.btn_news_more:
                startActivity(new Intent(getActivity(), InformationActivity.class));
                break;
        }
    }

    /**
     * 切换到首页的排行标签，再选中排行里的第index个榜单
     */
    private void toRanking(int index) {
        // Does nothing when this fragment is not hosted inside HomeGameFragment.
        if (!(getParentFragment() instanceof HomeGameFragment)) {
            return;
        }
        HomeGameFragment homeGameFragment = (HomeGameFragment) getParentFragment();
        // Reuses the parent's own click handler with its ranking button to switch tabs.
        homeGameFragment.onViewClicked(homeGameFragment.btnRacking);
        // The board is chosen on the ranking fragment's ViewPager. If that pager or its adapter
        // does not exist yet, the index is not applied.
        for (Fragment fragment : homeGameFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomeRackingFragment) {
                HomeRackingFragment rackingFragment = (HomeRackingFragment) fragment;
                if (rackingFragment.viewPager != null && rackingFragment.viewPager.getAdapter() != null) {
                    rackingFragment.viewPager.setCurrentItem(index);
                }
            }
        }
    }

    /**
     * Runs on the main thread so loadData's UI updates are allowed. setData then uses the current
     * CHANGE_GAME_TYPE to choose between the H5 and normal recommend sections.
     */
    @BusUtils.Bus(tag = "TOP_TJ_SY", threadMode = BusUtils.ThreadMode.MAIN)
    public void topSY() {
        loadData();
    }

    /**
     * Same reload as topSY; the two tags differ only in who sends them.
     */
    @BusUtils.Bus(tag = "TOP_TJ_H5", threadMode = BusUtils.ThreadMode.MAIN)
    public void topH5() {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only when the fragment is destroyed, so events are still delivered while
        // the view is torn down.
        BusUtils.unregister(this);
    }
}
