/*
 * Shows a game's news in pages of 20 inside a load-more layout, with pull-to-refresh turned off.
 * lazyLoad requests the first page and each load-more requests the next; every non-empty reply is
 * appended to list and the whole list is handed to the adapter. If a reply is empty while nothing
 * has been loaded yet, an empty view replaces the list.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.GameDetNewsRecyAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.GameDeiNewsBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.GameDetActivity;

import java.util.ArrayList;

/**
 * 游戏详情Fragment 游戏资讯
 */
public class GameDetNewsFragment extends BaseFragment {
    @BindView(R.id.RecyclerView_news)
    RecyclerView RecyclerViewNews;
    @BindView(R.id.layout_have_data)
    SmartRefreshLayout layoutHaveData;
    @BindView(R.id.layout_no_data)
    TextView layoutNoData;

    /**
     * Given the whole accumulated list on each non-empty reply.
     */
    private GameDetNewsRecyAdapter gameDetNewsRecyAdapter;

    /**
     * Starts at 1 and grows through load-more, stepping back when that page fails. This list is
     * never cleared here, so every response is appended.
     */
    int pager = 1;
    ArrayList<GameDeiNewsBean> list = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.fm_game_det_news;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        //初始化RecyclerView
        gameDetNewsRecyAdapter = new GameDetNewsRecyAdapter(getActivity());
        RecyclerViewNews.setAdapter(gameDetNewsRecyAdapter);

        // Only the load-more footer is used; pull-down refresh is off, matching a list that is
        // never reset.
        layoutHaveData.setRefreshFooter(new BallPulseFooter(getActivity()));
        layoutHaveData.setEnableRefresh(false);
        layoutHaveData.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 1 this asks for page 2; if that fails, onError sets pager
                // back to 1 and the next load-more asks for 2 again.
                pager++;
                getData();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Loads the first page; later pages come only from load-more.
        getData();
    }

    private void getData() {
        // The game id is read from GameDetActivity's static field at call time; page and limit are
        // sent as strings.
        OkGo.<McResponse<ArrayList<GameDeiNewsBean>>>post(HttpCom.GAME_NEWS_DETAIL)
                .tag(this)
                .params("game_id", GameDetActivity.game_id)
                .params("page", pager + "")
                .params("limit", "20")
                .execute(new JsonCallback<McResponse<ArrayList<GameDeiNewsBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<ArrayList<GameDeiNewsBean>>> response) {
                        ArrayList<GameDeiNewsBean> dataArr = response.body().data;
                        // An empty reply when list already has items marks the end, and the shown
                        // list stays as it is.
                        if (dataArr != null && dataArr.size() != 0) {
                            list.addAll(dataArr);
                            gameDetNewsRecyAdapter.setData(list);
                        } else if (list.size() == 0) {
                            layoutNoData.setVisibility(View.VISIBLE);
                            layoutHaveData.setVisibility(View.GONE);
                        }
                        // Finished after every success so the footer can start another load-more.
                        layoutHaveData.finishLoadMore();
                    }

                    @Override
                    public void onError(Response<McResponse<ArrayList<GameDeiNewsBean>>> response) {
                        if (response.getException() != null) {
                            MCLog.e("游戏资讯失败", MCUtils.getErrorString(response));
                        }
                        // The footer is finished on error too, so the loading animation stops.
                        // A failed later page is asked for again by the next load-more.
                        if (pager > 1) {
                            pager--;
                        }
                        layoutHaveData.finishLoadMore();
                    }
                });
    }
}
