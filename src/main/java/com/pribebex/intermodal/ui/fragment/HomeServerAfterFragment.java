/*
 * Shows a paged list of upcoming game servers fetched from GAME_SERVER with type "3", using
 * SmartRefreshLayout for pull-to-refresh and load-more. The shared state is page and listData.
 * Refresh and both bus handlers reset page to 1, which clears the list; load-more increments page,
 * so the next response is appended. Loading first starts in lazyLoad. The BusUtils registration in
 * initView makes the two tagged handlers reachable until onDestroy unregisters them. After each
 * successful response, the adapter receives the whole accumulated list.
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
import com.pribebex.intermodal.adapter.ServerAfterAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.ServerAfterBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：即将开服列表
 */
public class HomeServerAfterFragment extends BaseFragment {

    //region ================变量、View声明区================

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    //数据集合
    private List<ServerAfterBean> listData = new ArrayList<>();
    //适配器
    private ServerAfterAdapter afterAdapter;
    //当前页数
    private int page = 1;
    //endregion

    @Override
    protected int setContentView() {
        return R.layout.fm_home_server_child;
    }

    @Override
    protected void initView(View current) {
        ButterKnife.bind(this, current);
        // Makes topSY and topH5 reachable by their tags; it must stay matched by the unregister in
        // onDestroy.
        BusUtils.register(this);
        afterAdapter = new ServerAfterAdapter(getActivity());
        recyclerView.setAdapter(afterAdapter);

        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        smartRefresh.setRefreshFooter(new BallPulseFooter(getContext()));
        //设置刷新监听事件
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes loadData clear the list before fetching.
                page = 1;
                loadData();
            }
        });
        //设置加载更多监听事件
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page advances before the request, so the following page is fetched; for example,
                // from page 1 this sends "2".
                page++;
                loadData();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }

    private void loadData() {
        // On page 1, the list is emptied and the adapter notified at once, before the response
        // arrives.
        if (page == 1) {
            listData.clear();
            afterAdapter.notifyDataSetChanged();
        }
        OkGo.<McResponse<List<ServerAfterBean>>>post(HttpCom.GAME_SERVER)
                .tag(this)
                .params("page", String.valueOf(page))
                .params("type", "3")
                .execute(new JsonCallback<McResponse<List<ServerAfterBean>>>() {
            @Override
            public void onSuccess(Response<McResponse<List<ServerAfterBean>>> response) {
                // Each response appends to listData. For example, 10 items on page 1 and 6 on page
                // 2 leave 16, and setListData receives all 16.
                listData.addAll(response.body().data);
                // The check runs on the accumulated total, so an empty later page still keeps the
                // earlier rows visible.
                if (listData.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    afterAdapter.setListData(listData);

                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<McResponse<List<ServerAfterBean>>> response) {
                // Any failure hides the list and shows the empty-state text, whatever page was
                // requested.
                tvNoData.setVisibility(View.VISIBLE);
                smartRefresh.setVisibility(View.GONE);
                if (response.getException() != null) {
                    MCLog.e("获取即将开服数据失败", MCUtils.getErrorString(response));
                }
            }
        });
        // These run right after the request is queued, not when it completes; the footer closes
        // after a 100 ms delay and the header closes straight away.
        smartRefresh.finishLoadMore(100);
        smartRefresh.finishRefresh();
    }

    /**
     * Delivered on the main thread, so it may touch views; it reloads from page 1.
     */
    @BusUtils.Bus(tag = "TOP_KF_JJ_SY", threadMode = BusUtils.ThreadMode.MAIN)
    public void topSY() {
        page=1;
        loadData();
    }


    /**
     * Same reload from page 1, reached through the other tag.
     */
    @BusUtils.Bus(tag = "TOP_KF_JJ_H5", threadMode = BusUtils.ThreadMode.MAIN)
    public void topH5() {
        page=1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }

}
