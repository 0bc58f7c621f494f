/*
 * Shows one paged list of game servers in a pull-to-refresh list, using type "2". A refresh, a
 * load-more or either bus event sets `page` and calls loadData. loadData posts to
 * HttpCom.GAME_SERVER and adds each successful page to `listData`. It then hands the whole list to
 * the adapter, or shows the no-data text when the list is empty. initView must run before
 * lazyLoad, because loadData uses the adapter and views bound there.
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
import com.pribebex.intermodal.adapter.ServerAlreadAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.ServerAlreadyBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeServerAlreadyFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    /**
     * `listData` keeps the rows of every page loaded so far, and the adapter always gets this
     * whole list.
     */
    private ServerAlreadAdapter alreadAdapter;
    private List<ServerAlreadyBean> listData = new ArrayList<>();

    /**
     * 1-based page number sent to the server. Refresh and both bus events reset it to 1, and each
     * load-more adds one.
     */
    private int page = 1;

    @Override
    protected int setContentView() {
        return R.layout.fm_home_server_child;
    }

    @Override
    protected void initView(View parentView) {
        ButterKnife.bind(this, parentView);
        // Registering here lets the two @Bus methods receive events; onDestroy undoes it.
        BusUtils.register(this);
        alreadAdapter = new ServerAlreadAdapter(getActivity());
        recyclerView.setAdapter(alreadAdapter);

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
        // Only page 1 clears first, so a refresh replaces the rows instead of adding a second copy
        // of them. Pages 2 and later append.
        if (page == 1) {
            listData.clear();
            alreadAdapter.notifyDataSetChanged();
        }
        // Uses the same endpoint as HomeServerTodayFragment, which sends type "1" instead of "2".
        OkGo.<McResponse<List<ServerAlreadyBean>>>post(HttpCom.GAME_SERVER)
                .tag(this)
                .params("page", String.valueOf(page))
                .params("type", "2")
                .execute(new JsonCallback<McResponse<List<ServerAlreadyBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<ServerAlreadyBean>>> response) {
                        // Appends this page. For example, page 1 with 10 rows and page 2 with 8
                        // rows leave 18 rows in `listData`.
                        listData.addAll(response.body().data);
                        // The test is on the running total, not this response, so an empty later
                        // page leaves the earlier rows on screen.
                        if (listData.size() > 0) {
                            tvNoData.setVisibility(View.GONE);
                            smartRefresh.setVisibility(View.VISIBLE);
                            alreadAdapter.setListData(listData);
                        } else {
                            tvNoData.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<List<ServerAlreadyBean>>> response) {
                        // Any failure, on page 1 or a later page, hides the list and shows the
                        // no-data text.
                        tvNoData.setVisibility(View.VISIBLE);
                        smartRefresh.setVisibility(View.GONE);
                        if (response.getException() != null) {
                            MCLog.e("获取已开服数据失败", MCUtils.getErrorString(response));
                        }
                    }
                });
        // These calls run as soon as the request is queued, not when the response arrives. The
        // footer closes after a 100 ms delay.
        smartRefresh.finishLoadMore(100);
        smartRefresh.finishRefresh();
    }

    /**
     * Both handlers run on the main thread and reload from page 1, which clears the list first.
     */
    @BusUtils.Bus(tag = "TOP_KF_YK_SY", threadMode = BusUtils.ThreadMode.MAIN)
    public void topSY() {
        page = 1;
        loadData();
    }

    @BusUtils.Bus(tag = "TOP_KF_YK_H5", threadMode = BusUtils.ThreadMode.MAIN)
    public void topH5() {
        page = 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }
}
