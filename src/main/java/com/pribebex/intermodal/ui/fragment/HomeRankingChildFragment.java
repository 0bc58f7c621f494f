/*
 * Shows one ranking list of games fetched from the server in pages of 20. On the first page the
 * first three entries fill three fixed header slots and the rest go to the RecyclerView, while
 * later pages are only appended to the list. Pull-to-refresh, the two bus events and the first
 * lazy load all request page 1, and load-more advances the shared page counter. topData and
 * listData are the state every successful response rewrites. type is read when each request is
 * built, so setType affects only requests made after it.
 */
package com.pribebex.intermodal.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.GameRecommendRecyAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.ClassGameBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜单: type 1热门 2新游 3推荐 4下载(在玩)。前三名显示在顶部，其余在列表中，分页加载
 */
public class HomeRankingChildFragment extends BaseFragment {
    @BindView(R.id.img_hg_two)
    ImageView imgHgTwo;
    @BindView(R.id.img_icon_two)
    NiceImageView imgIconTwo;
    @BindView(R.id.img_two)
    ImageView imgTwo;
    @BindView(R.id.tv_name_two)
    TextView tvNameTwo;
    @BindView(R.id.btn_down_two)
    TextView btnDownTwo;
    @BindView(R.id.ll_layout_top_two)
    LinearLayout llLayoutTopTwo;
    @BindView(R.id.ll_layout_top_three)
    LinearLayout llLayoutTopThree;
    @BindView(R.id.img_hg_one)
    ImageView imgHgOne;
    @BindView(R.id.img_icon_one)
    NiceImageView imgIconOne;
    @BindView(R.id.img_one)
    ImageView imgOne;
    @BindView(R.id.tv_name_one)
    TextView tvNameOne;
    @BindView(R.id.btn_down_one)
    TextView btnDownOne;
    @BindView(R.id.ll_layout_top_one)
    LinearLayout llLayoutTopOne;
    @BindView(R.id.img_hg_three)
    ImageView imgHgThree;
    @BindView(R.id.img_icon_three)
    NiceImageView imgIconThree;
    @BindView(R.id.img_three)
    ImageView imgThree;
    @BindView(R.id.tv_name_three)
    TextView tvNameThree;
    @BindView(R.id.btn_down_three)
    TextView btnDownThree;
    @BindView(R.id.recy_game)
    RecyclerView recyGame;
    @BindView(R.id.SmartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * Sent as the request's type parameter; stays 1 unless setType is called.
     */
    private int type = 1;
    /**
     * Page to request next; reset to 1 by refresh and bus events, incremented by load-more before
     * its request is sent.
     */
    private int page = 1;
    private GameRecommendRecyAdapter adapter;
    /**
     * Holds at most three entries and is filled only from a first-page response; indices 0, 1 and
     * 2 feed the one, two and three header slots.
     */
    private List<ClassGameBean> topData = new ArrayList<>();
    /**
     * Everything after the first three items of page 1 plus every item of later pages; handed
     * whole to the adapter after each successful response.
     */
    private List<ClassGameBean> listData = new ArrayList<>();

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int setContentView() {
        return R.layout.fm_home_ranking_child;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroy; between the two, topSY and topH5 can receive bus
        // events.
        BusUtils.register(this);
        imgIconOne.setCornerRadius(9);
        imgIconTwo.setCornerRadius(9);
        imgIconThree.setCornerRadius(9);
        adapter = new GameRecommendRecyAdapter(getActivity(), 4);
        recyGame.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the list does not pass its scroll deltas to a
        // nested-scrolling parent.
        recyGame.setNestedScrollingEnabled(false);
        recyGame.setAdapter(adapter);

        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        smartRefresh.setRefreshFooter(new BallPulseFooter(getContext()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at page 1, which makes onSuccess rebuild the header
                // slots and the list from scratch.
                page = 1;
                loadData(page);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter advances before the request, so the new value is both stored and
                // sent; after page 1, load-more asks for page 2.
                page++;
                loadData(page);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Uses the current page value, which is 1 when no refresh or load-more has changed it yet.
        loadData(page);
    }

    /**
     * The parameter shadows the field, so each callback tests the page it actually asked for, not
     * whatever the field holds when the response arrives.
     */
    private void loadData(final int page) {
        // Tagging the request with this fragment lets OkGo find or cancel it by that tag; limit 20
        // fixes the page size.
        OkGo.<McResponse<List<ClassGameBean>>>post(HttpCom.GAME_RANKING)
                .tag(this)
                .params("type", type)
                .params("page", page)
                .params("limit", 20)
                .execute(new JsonCallback<McResponse<List<ClassGameBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<ClassGameBean>>> response) {
                        // Both finish calls run whichever gesture started the load, so the refresh
                        // header and the load-more footer both stop.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        List<ClassGameBean> data = response.body().data;
                        // Page 1 replaces all state: 25 items give topData 3 and listData 22,
                        // while 2 items give topData 2 and an empty list.
                        if (page == 1) {
                            topData.clear();
                            listData.clear();
                            for (int i = 0; i < data.size(); i++) {
                                if (i < 3) {
                                    topData.add(data.get(i));
                                } else {
                                    listData.add(data.get(i));
                                }
                            }
                            // An empty first page hides the whole refresh layout and shows the
                            // no-data text in its place.
                            if (data.size() > 0) {
                                smartRefresh.setVisibility(View.VISIBLE);
                                tvNoData.setVisibility(View.GONE);
                            } else {
                                smartRefresh.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                            }
                            // Each slot is filled or made invisible according to how many entries
                            // topData now holds.
                            setTop(llLayoutTopOne, imgIconOne, tvNameOne, btnDownOne, 0);
                            setTop(llLayoutTopTwo, imgIconTwo, tvNameTwo, btnDownTwo, 1);
                            setTop(llLayoutTopThree, imgIconThree, tvNameThree, btnDownThree, 2);
                        } else {
                            // Later pages skip the header and append every item; an empty page
                            // adds nothing.
                            listData.addAll(data);
                        }
                        // The adapter gets the same listData instance each time, holding the full
                        // accumulated contents.
                        adapter.setListData(listData);
                    }

                    @Override
                    public void onError(Response<McResponse<List<ClassGameBean>>> response) {
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // Only a failed first page switches to the no-data text; a failed later
                        // page leaves the current list on screen.
                        if (page == 1) {
                            smartRefresh.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }
                        // Logged only when the failure carries an exception.
                        if (response.getException() != null) {
                            MCLog.e("获取排行榜失败", MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    private void setTop(LinearLayout layout, NiceImageView icon, TextView name, TextView btnDown, int pos) {
        // A missing entry uses INVISIBLE rather than GONE, so the slot keeps its space and the
        // other slots stay where they are.
        if (pos >= topData.size()) {
            layout.setVisibility(View.INVISIBLE);
            return;
        }
        ClassGameBean bean = topData.get(pos);
        layout.setVisibility(View.VISIBLE);
        Glide.with(MCUtils.con).load(bean.getIcon()).apply(GlideUtils.getInstance().getApply()).into(icon);
        name.setText(bean.getGame_name());
        // The button label depends only on whether sdk_version equals 1.
        btnDown.setText(bean.getSdk_version() == 1 ? "下载" : "去玩");
    }

    @OnClick({R.id.ll_layout_top_one, R.id.ll_layout_top_two, R.id.ll_layout_top_three})
    public void onViewClicked(View view) {
        // pos starts at 0, so an id matching none of the cases would act as the first slot.
        int pos = 0;
        switch (view.getId()) {
            case R.id.ll_layout_top_one:
                pos = 0;
                break;
            case R.id.ll_layout_top_two:
                pos = 1;
                break;
            case R.id.ll_layout_top_three:
                pos = 2;
                break;
        }
        // A click on a slot with no entry does nothing; the game id goes to the detail screen as a
        // string extra.
        if (pos < topData.size()) {
            Intent intent = new Intent(getActivity(), GameDetActivity.class);
            intent.putExtra("game_id", "" + topData.get(pos).getGame_id());
            startActivity(intent);
        }
    }

    /**
     * Runs on the main thread when this tag is posted and reloads from page 1, just like a
     * pull-to-refresh.
     */
    @BusUtils.Bus(tag = "TOP_PH_GROUP_SY", threadMode = BusUtils.ThreadMode.MAIN)
    public void topSY() {
        page = 1;
        loadData(page);
    }

    /**
     * Same reload as topSY, bound to the other bus tag.
     */
    @BusUtils.Bus(tag = "TOP_PH_GROUP_H5", threadMode = BusUtils.ThreadMode.MAIN)
    public void topH5() {
        page = 1;
        loadData(page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters once super.onDestroy has run, so no bus event reaches the fragment after it
        // is destroyed.
        BusUtils.unregister(this);
    }
}
