/*
 * Shows gift packs in an expandable list with every group opened, and gives the adapter the
 * current user's VIP level. getData picks that level: 0 when no user is stored, the cached userVip
 * when it is known, or else a user-info request whose level is cached before getGiftList runs.
 * getGiftList empties the list, fetches all gifts and refills the adapter. Refresh, lazyLoad, the
 * two bus tags and the login and logout notices all go through getData.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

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
import com.pribebex.intermodal.adapter.HomeGiftAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.HomeGiftBean;
import com.pribebex.intermodal.bean.UserInfoBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.interfaces.LoginNotice;
import com.pribebex.intermodal.tools.BusManager;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.ArrayList;

public class GameGiftFragment extends BaseFragment implements LoginNotice {
    @BindView(R.id.home_gift_list)
    ExpandableListView homeGiftList;
    @BindView(R.id.sf_layout)
    SmartRefreshLayout sfLayout;
    @BindView(R.id.layout_no_data)
    TextView layoutNoData;
    private HomeGiftAdapter giftAdapter;
    private ArrayList<HomeGiftBean> listData = new ArrayList<>();
    /**
     * -1 means the level is not known yet. Any other value is reused by getData instead of asking
     * the server again.
     */
    private int userVip = -1;

    /**
     * Refers to the most recently created instance. It is set in setContentView and never cleared
     * in this class.
     */
    public static GameGiftFragment instance = null;

    @Override
    protected int setContentView() {
        instance = this;
        return R.layout.fm_home_gift;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        BusUtils.register(this);
        // Registered with both buses; onDestroy removes it from each.
        BusManager.getInstance().addBus(this);
        giftAdapter = new HomeGiftAdapter(getActivity(), listData);
        homeGiftList.setAdapter(giftAdapter);
        sfLayout.setEnableLoadMore(true);
        sfLayout.setRefreshHeader(new MaterialHeader(getContext()));
        sfLayout.setRefreshFooter(new BallPulseFooter(getContext()));
        sfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        sfLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The gift request sends no page, so load-more fetches nothing and only closes the
                // footer after 100 ms.
                sfLayout.finishLoadMore(100);
            }
        });
        homeGiftList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so tapping a header never collapses the
                // groups expanded after loading.
                return true;
            }
        });
    }

    @Override
    protected void lazyLoad() {
        getData();
    }


    public void getData() {
        // Example: a stored user with userVip 3 goes straight to getGiftList(3). The same user
        // with userVip -1 first fetches the user info. With no stored user the list is fetched
        // with level 0.
        if (SQLiteDbHelper.getUser() != null) {
            if (userVip != -1) {
                getGiftList(userVip);
            }else {
                getUserInfo(SQLiteDbHelper.getUser().id);
            }
        } else {
            getGiftList(0);
        }

    }

    private void getUserInfo(String userid) {
        OkGo.<McResponse<UserInfoBean>>post(HttpCom.GET_USER_INFO)
                .tag(this)
                .params("user_id", userid)
                .execute(new JsonCallback<McResponse<UserInfoBean>>() {
            @Override
            public void onSuccess(Response<McResponse<UserInfoBean>> response) {
                UserInfoBean bean = response.body().data;
                // The level is cached before the gift list is requested, so later reloads skip
                // this request until LoginNotice resets it.
                userVip = bean.getVip_level();
                 getGiftList(userVip);
            }

            @Override
            public void onError(Response<McResponse<UserInfoBean>> response) {
                if (response.getException() != null) {
                    MCLog.e("请求用户信息失败", MCUtils.getErrorString(response));
                    MCUtils.TS(MCUtils.getErrorString(response));
                }
                // On failure the gifts still load with level 0, and userVip stays -1, so the next
                // getData asks again.
                getGiftList(0);
            }
        });
    }

    private void getGiftList(int userVIP) {
        // The list is emptied and the adapter notified before the request, so old rows disappear
        // while it runs and the reply replaces them instead of appending.
        listData.clear();
        giftAdapter.notifyDataSetChanged();
        OkGo.<McResponse<ArrayList<HomeGiftBean>>>post(HttpCom.GIFT_LIST)
                .tag(this)
                .execute(new JsonCallback<McResponse<ArrayList<HomeGiftBean>>>() {
            @Override
            public void onSuccess(Response<McResponse<ArrayList<HomeGiftBean>>> response) {
                ArrayList<HomeGiftBean> data = response.body().data;
                if (data != null && data.size() > 0) {
                    sfLayout.setVisibility(View.VISIBLE);
                    layoutNoData.setVisibility(View.GONE);
                    listData.addAll(data);
                    // The level reaches the adapter together with the new rows and before
                    // notifyDataSetChanged, so the redrawn rows use it.
                    giftAdapter.setUserVIP(userVIP);
                    giftAdapter.notifyDataSetChanged();
                    //展开所有组
                    for (int i = 0; i < data.size(); i++) {
                        homeGiftList.expandGroup(i);
                    }
                } else {
                    if (listData.size() == 0) {
                        sfLayout.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                    }

                }
                sfLayout.finishLoadMore(100);
                sfLayout.finishRefresh();
            }

            @Override
            public void onError(Response<McResponse<ArrayList<HomeGiftBean>>> response) {
                // Any failure shows the no-data text; only failures that carry an exception are
                // logged.
                sfLayout.setVisibility(View.GONE);
                layoutNoData.setVisibility(View.VISIBLE);
                if (response.getException() != null) {
                    MCLog.e("获取礼包列表失败", MCUtils.getErrorString(response));
                }
                // The indicators close with the reply, so no second refresh starts before it.
                sfLayout.finishLoadMore(100);
                sfLayout.finishRefresh();
            }
        });
    }

    /**
     * Both tagged handlers run on the main thread and reload through getData, which keeps any
     * cached level.
     */
    @BusUtils.Bus(tag = "TOP_GIFT_SY", threadMode = BusUtils.ThreadMode.MAIN)
    public void topSY() {
        getData();
    }

    @BusUtils.Bus(tag = "TOP_GIFT_H5", threadMode = BusUtils.ThreadMode.MAIN)
    public void topH5() {
        getData();
    }

    /**
     * 登录通知
     */
    @Override
    public void LoginNotice() {
        // Login and logout both reload the list for the new user state. The cached level belongs
        // to the previous user, so the new user's level is fetched again.
        userVip = -1;
        getData();
    }

    /**
     * Logout leaves userVip as it is. getData uses level 0 only when no user is stored.
     */
    @Override
    public void LogOutNotice() {
        getData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BusManager.getInstance().RemoveBus(this);
        BusUtils.unregister(this);
    }
}
