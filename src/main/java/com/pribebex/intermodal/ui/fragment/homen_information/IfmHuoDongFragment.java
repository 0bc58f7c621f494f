/*
 * Loads the activity articles page by page into a pull-to-refresh list. initView only finds the
 * views; lazyLoad wires the adapter, the refresh header and load-more footer, then requests the
 * current page. A pull-down resets page to 1 and load-more advances it, and both go through
 * getArticles. That callback replaces listData on page 1 and appends to it on later pages, then
 * hands the whole list to the adapter. The page field and listData are the state the listeners and
 * the callback share.
 */
package com.pribebex.intermodal.ui.fragment.homen_information;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.NewsHuoDongRecyAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.InformationBean;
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
 * 资讯中心-活动: HOME_INFORMATION category 1，每页20条
 */
public class IfmHuoDongFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private TextView layoutNoData;
    private SmartRefreshLayout smartRefresh;

    private NewsHuoDongRecyAdapter recyAdapter;

    /**
     * Holds every loaded page in order; the adapter always receives this same list object, which
     * is emptied and refilled when page 1 arrives.
     */
    private List<InformationBean> listData = new ArrayList<>();

    /**
     * The page requested next, starting at 1; refresh sets it back to 1 and load-more increments
     * it before each call.
     */
    private int page = 1;

    @Override
    protected int setContentView() {
        return R.layout.fm_information;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        layoutNoData = view.findViewById(R.id.layout_no_data);
        smartRefresh = view.findViewById(R.id.smartRefresh);
    }

    @Override
    protected void lazyLoad() {
        // The adapter and listeners are wired here rather than in initView, so the list has no
        // adapter until the first lazy load runs.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyAdapter = new NewsHuoDongRecyAdapter(getActivity());
        recyclerView.setAdapter(recyAdapter);

        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setRefreshHeader(new MaterialHeader(getActivity()));
        smartRefresh.setRefreshFooter(new BallPulseFooter(getActivity()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getArticles(page);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getArticles(page);
            }
        });

        getArticles(page);
    }

    /**
     * The parameter shadows the field, so the callback tests the page this request asked for, not
     * the field's value when the answer arrives: if load-more sets the field to 3 and a refresh
     * then resets it to 1, the page-3 answer still appends.
     */
    private void getArticles(final int page) {
        OkGo.<McResponse<List<InformationBean>>>post(HttpCom.HOME_INFORMATION)
                .tag(this)
                .params("category", 1)
                .params("page", page)
                .params("limit", 20)
                .execute(new JsonCallback<McResponse<List<InformationBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<InformationBean>>> response) {
                        // Both finish calls run on every answer because one callback serves
                        // refresh and load-more, and either indicator may be the one showing.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        List<InformationBean> data = response.body().data;
                        // Page 1 starts the list over; an empty first page hides the whole refresh
                        // layout and shows the no-data text instead.
                        if (page == 1) {
                            listData.clear();
                            if (data.size() > 0) {
                                listData.addAll(data);
                                smartRefresh.setVisibility(View.VISIBLE);
                                layoutNoData.setVisibility(View.GONE);
                                recyAdapter.setListData(listData);
                            } else {
                                smartRefresh.setVisibility(View.GONE);
                                layoutNoData.setVisibility(View.VISIBLE);
                            }
                        } else if (data.size() > 0) {
                            listData.addAll(data);
                            recyAdapter.setListData(listData);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<List<InformationBean>>> response) {
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // Every error, on any page, hides the refresh layout and shows the no-data
                        // text.
                        smartRefresh.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                        // Only errors that carry an exception are logged and shown to the user as
                        // a toast.
                        if (response.getException() != null) {
                            MCLog.e("获取活动列表失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }
}
