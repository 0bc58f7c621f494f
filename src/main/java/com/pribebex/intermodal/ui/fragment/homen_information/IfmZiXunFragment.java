/*
 * Fetches pages of information items over HTTP and shows them in a RecyclerView wrapped in a
 * SmartRefreshLayout. lazyLoad builds the list and adapter, registers the pull-to-refresh and
 * load-more listeners, then requests the current page. Refresh resets page to 1 and load-more
 * increments it, and both go through getActivitys. The page field and listData are shared across
 * requests: a page-1 response replaces listData, later pages append to it, and the adapter is
 * handed the whole accumulated list each time.
 */
package com.pribebex.intermodal.ui.fragment.homen_information;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.NewsRecyAdapter;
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
 * Paged list of information items from HOME_INFORMATION, sent with getCategory() (2 here) and 20
 * items per page. The list and its listeners are only set up when the fragment first loads.
 */
public class IfmZiXunFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_no_data)
    TextView layoutNoData;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private NewsRecyAdapter recyAdapter;

    /**
     * Every item loaded since the last page-1 response, in arrival order; the same instance is
     * passed to the adapter after each change.
     */
    private List<InformationBean> listData = new ArrayList<>();

    /**
     * Number of the most recently requested page, starting at 1; load-more raises it before the
     * request and onError lowers it when that later page fails.
     */
    private int page = 1;

    /**
     * 文章类型: 1活动 2资讯 3公告 4攻略
     */
    protected int getCategory() {
        // Sent as the category parameter on every request; being protected, a subclass can
        // override it to list another category with the same paging code.
        return 2;
    }

    @Override
    protected int setContentView() {
        return R.layout.fm_information;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void lazyLoad() {
        // The adapter is created here, and onSuccess calls recyAdapter without a null check, so
        // getActivitys must not run before this method has.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyAdapter = new NewsRecyAdapter(getActivity());
        recyclerView.setAdapter(recyAdapter);

        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setRefreshHeader(new MaterialHeader(getActivity()));
        smartRefresh.setRefreshFooter(new BallPulseFooter(getActivity()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the response handler clear listData instead of appending,
                // so a refresh replaces the list rather than duplicating it.
                page = 1;
                getActivitys(page);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request so the next page is asked for; after page 1, a
                // load-more sends page 2.
                page++;
                getActivitys(page);
            }
        });

        getActivitys(page);
    }

    /**
     * The parameter shadows the page field, and the callbacks read this final copy, so each
     * response is handled as the page it was requested for even if the field changes meanwhile.
     */
    private void getActivitys(final int page) {
        OkGo.<McResponse<List<InformationBean>>>post(HttpCom.HOME_INFORMATION)
                .tag(this)
                .params("category", getCategory())
                .params("page", page)
                .params("limit",20)
                .execute(new JsonCallback<McResponse<List<InformationBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<InformationBean>>> response) {
                        // Both finish calls run on every response, whichever gesture started it,
                        // so neither the refresh header nor the load-more footer keeps spinning.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        List<InformationBean> data = response.body().data;
                        // A page-1 response of 20 items leaves listData at 20, and a page-2
                        // response of 5 then brings it to 25.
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
                        } else {
                            // An empty later page changes nothing on screen, and page keeps its
                            // incremented value.
                            if (data.size() > 0) {
                                listData.addAll(data);

                                recyAdapter.setListData(listData);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<List<InformationBean>>> response) {
                        // A failure on page 1 hides the list and shows the no-data view. A failed
                        // later page keeps the list and is asked for again by the next load-more.
                        // An error toast appears only when the response carries an exception.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        if (page == 1) {
                            smartRefresh.setVisibility(View.GONE);
                            layoutNoData.setVisibility(View.VISIBLE);
                        } else {
                            // Qualified with the outer instance because the parameter named page
                            // shadows the field here.
                            IfmZiXunFragment.this.page--;
                        }

                        if (response.getException() != null) {
                            MCLog.e("请求用户信息失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }
}
