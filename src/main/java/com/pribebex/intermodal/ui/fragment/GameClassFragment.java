/*
 * Shows games by category: a row of top-level tabs, an optional sideways row of sub-categories,
 * and a paged game list with pull-to-refresh and load-more. lazyLoad starts things by fetching the
 * tabs. Their reply selects tab 0, and any later tab click goes the same way: back to page 1,
 * fetch the tab's sub-categories, then fetch its games. selectedPos, selectSecondType and page
 * together make the query that every game request sends, so each handler sets them before calling
 * getGameData. Two bus events reset all three and reload the tabs from scratch.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.pribebex.intermodal.adapter.ClassGameRecyAdapter;
import com.pribebex.intermodal.adapter.ClassTabRecyAdapter;
import com.pribebex.intermodal.adapter.SecondTypeRecyAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.ClassGameBean;
import com.pribebex.intermodal.bean.ClassTabBean;
import com.pribebex.intermodal.bean.SecondTabBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.interfaces.ClassTabItemClickListener;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别
 */


public class GameClassFragment extends BaseFragment {

    @BindView(R.id.rc_second_type)
    RecyclerView rcSecondType;
    @BindView(R.id.recyclerview_tab)
    RecyclerView recyclerviewTab;
    @BindView(R.id.recyclerview_game)
    RecyclerView recyclerviewGame;
    @BindView(R.id.layout_no_data)
    TextView layoutNoData;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;


    /**
     * Adapters for the three lists; each gets its backing list through setData after a reply.
     */
    private ClassTabRecyAdapter tabRecyAdapter;
    private SecondTypeRecyAdapter secondTypeRecyAdapter;
    private ClassGameRecyAdapter gameRecyAdapter;
    /**
     * Index 0 is always the local '全部' entry with category id 0 added by getTab, so a tab position
     * indexes this list directly and position 0 means no category filter.
     */
    private List<ClassTabBean> listTab = new ArrayList<>();
    /**
     * Filled the same way by getSecondTab, with a local '全部' entry whose sub-category id is "0" at
     * index 0.
     */
    private List<SecondTabBean> secondTab = new ArrayList<>();
    /**
     * Holds the pages of games loaded so far; getGameData clears it only when page is 1.
     */
    private List<ClassGameBean> listGame = new ArrayList<>();

    /**
     * Next page to request, from 1; load-more raises it before asking, and a failed later page
     * lowers it back.
     */
    private int page = 1;
    /**
     * Position in listTab of the selected tab, read again by the refresh and load-more handlers.
     */
    private int selectedPos;
    private int selectedSecondTypePos;
    /**
     * Sub-category id sent with every game request; "0" matches the '全部' entry, so it goes back to
     * "0" whenever the top-level tab changes.
     */
    private String selectSecondType = "0";
    /**
     * Count game and sub-category requests. Only the reply to the latest one of each is shown, so a
     * slower reply for an earlier tab, filter or page is dropped.
     */
    private int gameRequest;
    private int secondRequest;


    @Override
    protected int setContentView() {
        return R.layout.fm_game_hot;
    }

    @Override
    protected void initView(View view) {
        // Views must be bound before the adapters below are attached; the BusUtils registration
        // here is undone in onDestroy.
        ButterKnife.bind(this, view);
        BusUtils.register(this);

        tabRecyAdapter = new ClassTabRecyAdapter(getActivity());
        recyclerviewTab.setAdapter(tabRecyAdapter);
        tabRecyAdapter.setOnItemClickListener(new ClassTabItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // selectedPos is stored first because later refresh and load-more calls read it,
                // and the sub-filter is reset because the old sub-category belongs to another tab.
                selectedPos = position;
                selectSecondType = "0";
                selectedTab(position);
            }

            @Override
            public void onSecondTypeClick(int position) {

            }
        });
        gameRecyAdapter = new ClassGameRecyAdapter(getActivity());
        recyclerviewGame.setAdapter(gameRecyAdapter);


        // Sub-categories scroll sideways in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//方向
        secondTypeRecyAdapter = new SecondTypeRecyAdapter(getActivity());
        rcSecondType.setLayoutManager(layoutManager);
        rcSecondType.setAdapter(secondTypeRecyAdapter);
        secondTypeRecyAdapter.setOnItemClickListener(new ClassTabItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onSecondTypeClick(int position) {
                selectedSecondTypePos = position;
                // Position 0 gives "0", the '全部' entry, which drops the sub-category filter.
                selectSecondType = secondTab.get(position).getSub_category_id();
                selectedSecondType(position);
                // A new filter starts again at page 1, so getGameData clears the list.
                page = 1;
                getGameData(selectedPos);
            }
        });


    }

    @Override
    protected void lazyLoad() {
        // Pull-to-refresh reloads page 1 of the current tab and filter, and load-more asks for the
        // next page; both reuse selectedPos and selectSecondType as they stand.
        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setRefreshHeader(new MaterialHeader(getActivity()));
        smartRefresh.setRefreshFooter(new BallPulseFooter(getActivity()));
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getGameData(selectedPos);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: on page 2 this asks for page 3; if that fails, onError in getGameData
                // sets page back to 2.
                page++;
                getGameData(selectedPos);
            }
        });

        // Tabs are fetched first; their reply selects tab 0, which in turn loads the games.
        getTab();
    }

    /**
     * get tab list
     */
    private void getTab() {
        // Clearing and re-adding the '全部' entry keeps it at index 0 when a bus event fetches the
        // tabs again.
        if (listTab.size() > 0) {
            listTab.clear();
            tabRecyAdapter.notifyDataSetChanged();
        }
        ClassTabBean item = new ClassTabBean();
        item.setCategory_id(0);
        item.setType_name("全部");
        listTab.add(item);

        OkGo.<McResponse<List<ClassTabBean>>>post(HttpCom.GET_TYPE)
                .tag(this)
                .execute(new JsonCallback<McResponse<List<ClassTabBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<ClassTabBean>>> response) {
                        // Server categories follow the local entry, so their positions start at 1;
                        // selecting tab 0 then hides the sub-row and loads all games.
                        listTab.addAll(response.body().data);
                        tabRecyAdapter.setData(listTab);
                        selectedTab(0);
                    }

                    @Override
                    public void onError(Response<McResponse<List<ClassTabBean>>> response) {
                        // On failure listTab holds only the local entry, the adapter is not given
                        // it, and no games are requested.
                        if (response.getException() != null) {
                            MCUtils.TS("获取类别失败：" + MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * 分类列表， 全部类别不显示子列表 其他类别再调用
     *
     * @param pos
     */
    private void getSecondTab(int pos) {
        // The counter is raised before the pos 0 check, so switching to '全部' still makes any
        // pending sub-category reply stale; otherwise a late reply could fill the hidden row with
        // another tab's entries.
        final int request = ++secondRequest;
        // The '全部' tab has no sub-categories, so the row is hidden and no request is sent.
        if (pos == 0) {
            rcSecondType.setVisibility(View.GONE);
            return;
        } else {
            rcSecondType.setVisibility(View.VISIBLE);
        }
        if (secondTab.size() > 0) {
            secondTab.clear();
            secondTypeRecyAdapter.notifyDataSetChanged();
        }

        SecondTabBean item = new SecondTabBean();
        item.setSub_category_id("0");
        item.setType_name("全部");
        secondTab.add(item);
        // Asks with the selected tab's category id; the reply is appended after the local entry
        // and entry 0 is marked, matching selectSecondType of "0".
        OkGo.<McResponse<List<SecondTabBean>>>post(HttpCom.GET_SECOND_TYPE)
                .tag(this)
                .params("category_id", listTab.get(pos).getCategory_id())
                .execute(new JsonCallback<McResponse<List<SecondTabBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<SecondTabBean>>> response) {
                        if (request != secondRequest) {
                            return;
                        }
                        secondTab.addAll(response.body().data);
                        secondTypeRecyAdapter.setData(secondTab);
                        selectedSecondType(0);

                    }

                    @Override
                    public void onError(Response<McResponse<List<SecondTabBean>>> response) {
                        if (response.getException() != null) {
                            MCUtils.TS("获取类别失败：" + MCUtils.getErrorString(response));
                        }
                    }
                });

    }


    /**
     * 选中一级页打开点击状态
     *
     * @param pos tab pos
     */
    private void selectedTab(int pos) {
        // Marks the tab and resets to page 1 before both requests, so getGameData clears the old
        // tab's games. Example: a click on position 2 sends listTab.get(2)'s category id, sub id
        // "0" and page 1.
        tabRecyAdapter.setSelectedItem(pos);
        page = 1;
        getSecondTab(pos);
        getGameData(pos);
    }

    /**
     * 点击item变色
     *
     * @param pos pos
     */
    private void selectedSecondType(int pos) {
        // Only changes which entry is shown as selected; loading games is left to the caller.
        secondTypeRecyAdapter.setSelectedItem(pos);
        secondTypeRecyAdapter.notifyDataSetChanged();
    }

    /**
     * Requests one page of games for listTab.get(pos) with the current sub-category and page, and
     * appends the reply to listGame.
     */
    private void getGameData(int pos) {

        // Page 1 starts a new list, so the old games are cleared on screen before the reply
        // arrives.
        if (page == 1) {
            listGame.clear();
            gameRecyAdapter.notifyDataSetChanged();
        }


        // Each call, including a load-more, supersedes any pending one. Example: a load-more sends
        // request 7, then a tab click sends 8; when 7 returns it is dropped, so page 2 of the old
        // tab never joins the new list.
        final int request = ++gameRequest;
        OkGo.<McResponse<List<ClassGameBean>>>post(HttpCom.GET_TYPE_GAMES)
                .tag(this)
                .params("category_id", listTab.get(pos).getCategory_id())
                .params("sub_category_id", selectSecondType)
                .params("page", String.valueOf(page))
                .execute(new JsonCallback<McResponse<List<ClassGameBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<ClassGameBean>>> response) {
                        if (request != gameRequest) {
                            return;
                        }
                        // A non-empty page also brings the list back if an earlier empty result
                        // had hidden it.
                        if (response.body().data != null && response.body().data.size() > 0) {
                            smartRefresh.setVisibility(View.VISIBLE);
                            layoutNoData.setVisibility(View.GONE);
                            listGame.addAll(response.body().data);
                            gameRecyAdapter.setData(listGame);
                        } else {
                            // An empty first page means the filter has no games, so the empty view
                            // replaces the list; an empty later page just marks the end and the
                            // list stays.
                            if (page == 1) {
                                smartRefresh.setVisibility(View.GONE);
                                layoutNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<List<ClassGameBean>>> response) {
                        // A failed later page is asked for again by the next load-more.
                        if (request == gameRequest && page > 1) {
                            page--;
                        }
                        if (response.getException() != null) {
                            MCUtils.TS("获取游戏列表失败：" + MCUtils.getErrorString(response));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The latest request's reply ends the indicators, so no second load-more
                        // starts while it is pending.
                        if (request == gameRequest) {
                            smartRefresh.finishRefresh();
                            smartRefresh.finishLoadMore();
                        }
                    }
                });

    }

    /**
     * Runs on the main thread, resets tab, sub-filter and page, then reloads the tabs; getTab's
     * reply selects tab 0 again.
     */
    @BusUtils.Bus(tag = "TOP_FL_SY", threadMode = BusUtils.ThreadMode.MAIN)
    public void topSY() {
        page = 1;
        selectedPos = 0;
        selectSecondType = "0";
        getTab();
    }

    /**
     * Same reset as topSY, for the other tag.
     */
    @BusUtils.Bus(tag = "TOP_FL_H5", threadMode = BusUtils.ThreadMode.MAIN)
    public void topH5() {
        page = 1;
        selectedPos =0;
        selectSecondType = "0";
        getTab();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus delivery once the fragment is destroyed, pairing with register in initView.
        BusUtils.unregister(this);
    }
}
