/*
 * Shows a two-column grid of videos from HttpCom.VIDEO_LIST_DZ, loaded page by page with
 * pull-to-refresh. initView starts the first page load, because lazyLoad is empty. Refresh, the
 * bus event, and both login-state notices reload page 1. Load-more asks for the next page.
 * getDzVides adds each page to `listVideo`, and a failed later page moves `page` back by one. A
 * tap on an item opens VideoDZDetActivity with the whole loaded list and the tapped position.
 */
package com.pribebex.intermodal.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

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
import com.pribebex.intermodal.adapter.VideoDZRecyAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.VideoBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.interfaces.LoginNotice;
import com.pribebex.intermodal.interfaces.VideoDZItemClickListener;
import com.pribebex.intermodal.tools.BusManager;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.VideoDZDetActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeVideoDZFragment extends BaseFragment implements LoginNotice {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;

    private VideoDZRecyAdapter dzRecyAdapter;

    /**
     * Holds every loaded page in order. It is an ArrayList that is never replaced, so the
     * Serializable cast for the intent extra holds.
     */
    private List<VideoBean> listVideo = new ArrayList<>();

    /**
     * Next page to request. Refresh and the notices reset it to 1, load-more adds one, and a
     * failed later page takes one back.
     */
    private int page = 1;

    @Override
    protected int setContentView() {
        return R.layout.fm_video_dz;
    }

    @Override
    protected void initView(View parentView) {
        ButterKnife.bind(this, parentView);
        BusUtils.register(this);
        // Registers with BusManager as well as BusUtils; onDestroy removes it from both.
        BusManager.getInstance().addBus(this);
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        dzRecyAdapter = new VideoDZRecyAdapter(getActivity());
        recyclerview.setAdapter(dzRecyAdapter);

        // The first load happens here because lazyLoad does nothing.
        getDzVides(page);

        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        smartRefresh.setRefreshFooter(new BallPulseFooter(getContext()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getDzVides(page);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getDzVides(page);
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * The parameter hides the field. Inside the callbacks, `page` is the page asked for in this
     * call, and the field is reached as HomeVideoDZFragment.this.page.
     */
    private void getDzVides(int page) {
        // Clears before page 1 so a refresh doesn't append a second copy of the list.
        if (page == 1) listVideo.clear();
        OkGo.<McResponse<List<VideoBean>>>post(HttpCom.VIDEO_LIST_DZ)
                .tag(this)
                .params("page", String.valueOf(page))
                .execute(new JsonCallback<McResponse<List<VideoBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<VideoBean>>> response) {

                        // The spinners close only once the response arrives.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        smartRefresh.setVisibility(View.VISIBLE);
                        layoutNoData.setVisibility(View.GONE);

                        // Accepts a null or empty result without adding anything.
                        if (response.body().data != null && response.body().data.size() > 0) {
                            listVideo.addAll(response.body().data);
                            // A RecyclerView must not have its adapter changed during a layout
                            // pass. If one is under way, the update is posted to run after it.
                            if (recyclerview.isComputingLayout()) {
                                recyclerview.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dzRecyAdapter.setData(listVideo);
                                    }
                                });
                            } else {
                                dzRecyAdapter.setData(listVideo);
                            }

                            // Set again on each non-empty page. The click reads `listVideo` when
                            // tapped, so it always sends the whole current list.
                            dzRecyAdapter.setOnItemClickListener(new VideoDZItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    Intent detIntent = new Intent(getActivity(), VideoDZDetActivity.class);
                                    // Sends the page number of the request that set this listener,
                                    // not the latest one.
                                    detIntent.putExtra("page", page);
                                    detIntent.putExtra("selected_pos", position);
                                    detIntent.putExtra("list_data",(Serializable) listVideo);
                                    startActivity(detIntent);
                                }
                            });
                        } else if (page == 1) {
                            smartRefresh.setVisibility(View.GONE);
                            layoutNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<List<VideoBean>>> response) {

                        // A failure on page 1 hides the list and shows the no-data view. A failed
                        // later page keeps the list and is asked for again by the next load-more.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        if (page == 1) {
                            smartRefresh.setVisibility(View.GONE);
                            layoutNoData.setVisibility(View.VISIBLE);
                        } else {
                            // Example: load-more moves the field from 2 to 3. If page 3 fails, the
                            // field goes back to 2, so the next load-more asks for page 3 again.
                            HomeVideoDZFragment.this.page--;
                        }
                        if (response.getException() != null) {
                            MCLog.e("获取点赞视频列表失败", MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    @BusUtils.Bus(tag = "REFRESH_VIEDOS_DZ", threadMode = BusUtils.ThreadMode.MAIN)
    public void refresh() {
        page = 1;
        getDzVides(page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
        // Pairs with addBus in initView.
        BusManager.getInstance().RemoveBus(this);
    }

    @Override
    public void LoginNotice() {
        page = 1;
        getDzVides(page);
    }

    @Override
    public void LogOutNotice() {
        page = 1;
        getDzVides(page);
    }
}
