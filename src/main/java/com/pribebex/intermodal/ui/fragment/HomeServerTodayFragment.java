/*
 * Shows the type "1" server list from HttpCom.GAME_SERVER in a pull-to-refresh list. Refresh and
 * two bus events reset `page` to 1 and call loadData. loadData hands each successful response
 * straight to the group adapter, or shows the no-data text when the response is empty. Nothing
 * here raises `page`, so only the first page is ever requested.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BusUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.ServerTodayGroupAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.ServerTodayBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.List;

public class HomeServerTodayFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private ServerTodayGroupAdapter groupAdapter;

    /**
     * Stays 1: refresh and both bus handlers set it to 1, and load-more doesn't touch it.
     */
    private int page = 1;

    @Override
    protected int setContentView() {
        return R.layout.fm_home_server_child;
    }

    @Override
    protected void initView(View parentView) {
        ButterKnife.bind(this, parentView);
        // Lets the @Bus methods receive events; onDestroy unregisters.
        BusUtils.register(this);
        groupAdapter = new ServerTodayGroupAdapter(getActivity());
        recyclerView.setAdapter(groupAdapter);

        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        smartRefresh.setRefreshFooter(new BallPulseFooter(getContext()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends no request. It only closes the footer after 100 ms.
                smartRefresh.finishLoadMore(100);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    private void loadData() {
        OkGo.<McResponse<List<ServerTodayBean>>>post(HttpCom.GAME_SERVER)
                .tag(this)
                .params("page", String.valueOf(page))
                .params("type", "1")
                .execute(new JsonCallback<McResponse<List<ServerTodayBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<ServerTodayBean>>> response) {
                        // Tests only this response, since the fragment keeps no list of its own.
                        // Each success passes just the new data to the adapter.
                        if (response.body().data.size() > 0) {
                            tvNoData.setVisibility(View.GONE);
                            smartRefresh.setVisibility(View.VISIBLE);
                            groupAdapter.setListData(response.body().data);
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<List<ServerTodayBean>>> response) {
                        // A failed request hides the list and shows the no-data text.
                        tvNoData.setVisibility(View.VISIBLE);
                        smartRefresh.setVisibility(View.GONE);
                        if (response.getException() != null)
                            MCLog.e("获取今日开服数据失败", MCUtils.getErrorString(response));
                    }
                });
        // These run right after the request is queued, so the spinners close without waiting for
        // the response.
        smartRefresh.finishLoadMore(100);
        smartRefresh.finishRefresh();
    }

    /**
     * Both handlers run on the main thread and repeat the page-1 request.
     */
    @BusUtils.Bus(tag = "TOP_KF_JR_SY", threadMode = BusUtils.ThreadMode.MAIN)
    public void topSY() {
        page = 1;
        loadData();
    }

    @BusUtils.Bus(tag = "TOP_KF_JR_H5", threadMode = BusUtils.ThreadMode.MAIN)
    public void topH5() {
        page = 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        BusUtils.unregister(this);
    }
}
