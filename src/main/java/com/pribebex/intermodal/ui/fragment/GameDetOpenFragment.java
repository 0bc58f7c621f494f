/*
 * Shows a game's server-opening list in pages of 20 rows inside a refresh layout that only loads
 * more. lazyLoad builds the adapter and fetches page 1. Each load-more raises pager and fetches
 * the next page, and getData appends every non-empty reply to list and hands the whole list to the
 * adapter. The adapter's click callback empties list and starts again from page 1. Every request
 * reads the game id from GameDetActivity at the moment it is sent.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.GameDetOpenRecyAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.GameDetServerBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.GameDetActivity;

import java.util.ArrayList;

public class GameDetOpenFragment extends BaseFragment {

    @BindView(R.id.RecyclerView_open)
    RecyclerView RecyclerViewOpen;
    @BindView(R.id.layout_no_data)
    TextView layoutNoData;
    @BindView(R.id.layout_have_data)
    SmartRefreshLayout layoutHaveData;

    private GameDetOpenRecyAdapter gameDetOpenRecyAdapter;


    /**
     * One-based page number sent to the server. It is raised before each load-more fetch and
     * lowered again when a later page fails.
     */
    int pager = 1;
    /**
     * Holds every row fetched so far; setData is given this whole list, not just the latest page.
     */
    ArrayList<GameDetServerBean> list = new ArrayList<>();




    @Override
    protected int setContentView() {
        return R.layout.fm_game_det_open;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);

        layoutHaveData.setRefreshFooter(new BallPulseFooter(getActivity()));
        // Pull-to-refresh is off, so the footer's load-more is the only gesture that fetches data.
        layoutHaveData.setEnableRefresh(false);
        layoutHaveData.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pager++;
                getData();
            }
        });


    }

    @Override
    protected void lazyLoad() {
        // getData's success handler calls setData on this adapter, so the adapter has to exist
        // before the first reply is handled.
        gameDetOpenRecyAdapter = new GameDetOpenRecyAdapter(getActivity(), GameDetActivity.game_id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MCUtils.TS("预约成功");
                // The list is emptied and refetched from page 1, so the reload replaces the rows
                // instead of appending to them.
                list.clear();
                pager = 1;
                getData();
            }
        });
        RecyclerViewOpen.setAdapter(gameDetOpenRecyAdapter);

        getData();
    }


    private void getData() {
        OkGo.<McResponse<ArrayList<GameDetServerBean>>>post(HttpCom.GAME_SERVER_DETAIL)
                .tag(this)
                .params("game_id", GameDetActivity.game_id)
                .params("page", pager + "")
                .params("limit", "20")
                .execute(new JsonCallback<McResponse<ArrayList<GameDetServerBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<ArrayList<GameDetServerBean>>> response) {
                        ArrayList<GameDetServerBean> data = response.body().data;
                        // Example: page 2 brings 20 rows after a 20-row page 1, which leaves list
                        // at 40 rows, and all 40 go to setData. A null or empty page changes
                        // nothing on screen unless list is still empty; then the refresh layout is
                        // swapped for the no-data text.
                        if (data != null && data.size() != 0) {
                            list.addAll(data);
                            gameDetOpenRecyAdapter.setData(list);
                        } else {
                            if (list.size()==0){
                                layoutNoData.setVisibility(View.VISIBLE);
                                layoutHaveData.setVisibility(View.GONE);
                            }

                        }
                        // The footer is closed on success here and on error below, so the
                        // load-more animation stops whatever the reply.
                        layoutHaveData.finishLoadMore();
                    }

                    @Override
                    public void onError(Response<McResponse<ArrayList<GameDetServerBean>>> response) {
                        // Only failures that carry an exception are logged; the page step below
                        // runs either way.
                        if (response.getException() != null) {
                            MCLog.e("游戏详情开服失败", MCUtils.getErrorString(response));
                        }
                        // A failed later page is asked for again by the next load-more.
                        if (pager > 1) {
                            pager--;
                        }
                        layoutHaveData.finishLoadMore();
                    }
                });
    }
}
