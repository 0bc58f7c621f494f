/*
 * Lists discounted games in a two-column grid fetched from the server. lazyLoad, pull-to-refresh
 * and the bus events TOP_ZK_SY and TOP_ZK_H5 each call loadData; the last three first reset page
 * to 1. Load-more only closes the footer and requests nothing. The fragment registers with
 * BusUtils in initView and unregisters in onDestroy, so the bus handlers can fire only between
 * those two calls.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.pribebex.intermodal.adapter.HomeDiscountRecyAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.HomeDiscountBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.List;

public class GameDiscountFragment extends BaseFragment{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private HomeDiscountRecyAdapter adapter;
    /**
     * One-based page number sent with each request; in the code shown it is only ever set to 1.
     */
    private int page=1;

    @Override
    protected int setContentView() {
        return R.layout.fm_home_discount;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this,view);
        BusUtils.register(this);
        adapter=new HomeDiscountRecyAdapter(getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2 );
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        smartRefresh.setRefreshFooter(new BallPulseFooter(getContext()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                loadData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // No next page is requested here: the footer just closes after 100 ms, so the grid
                // keeps showing what the last loadData returned.
                smartRefresh.finishLoadMore(100);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        loadData();
    }
    private void loadData() {



        OkGo.<McResponse<List<HomeDiscountBean>>>post(HttpCom.GAME_DISCOUNT)
                .tag(this)
                .params("page", String.valueOf(page))
                .execute(new JsonCallback<McResponse<List<HomeDiscountBean>>>() {
            @Override
            public void onSuccess(Response<McResponse<List<HomeDiscountBean>>> response) {
                // A non-empty reply goes to setListData and shows the refresh layout. An empty
                // reply hides the layout behind the no-data text.
                if (response.body().data.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);
                    adapter.setListData(response.body().data);
                } else {
                    tvNoData.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<McResponse<List<HomeDiscountBean>>> response) {
                // Any failure shows the no-data text, with or without an exception; only the
                // exception cases are logged.
                tvNoData.setVisibility(View.VISIBLE);
                smartRefresh.setVisibility(View.GONE);
                if (response.getException() != null) {
                    MCLog.e("获取折扣列表数据失败", MCUtils.getErrorString(response));
                }
            }
        });

        // These run right after the request is queued rather than in its callbacks, so both
        // indicators close without waiting for the reply.
        smartRefresh.finishLoadMore(100);
        smartRefresh.finishRefresh();
    }

    /**
     * Both tagged handlers run on the main thread and reload from page 1, just like a
     * pull-to-refresh.
     */
    @BusUtils.Bus(tag = "TOP_ZK_SY", threadMode = BusUtils.ThreadMode.MAIN)
    public void topSY() {
        page = 1;
        loadData();
    }

    @BusUtils.Bus(tag = "TOP_ZK_H5", threadMode = BusUtils.ThreadMode.MAIN)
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
