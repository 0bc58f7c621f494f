/*
 * Shows a game's gift list in pages of 20 inside a load-more layout, with pull-to-refresh turned
 * off. Before the first page it checks for a stored user: with one, that user's VIP level is
 * fetched and passed to the adapter along with the gifts; without one, or if that lookup fails,
 * level 0 is used. Login and logout callbacks restart from page 1 through the same path. pager,
 * list and userVIP are shared by the load-more handler and the request callbacks.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.GameDetGiftRecyAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.GameDetGiftBean;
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
import com.pribebex.intermodal.ui.activity.GameDetActivity;

import java.util.ArrayList;

/**
 * 游戏详情Fragment 游戏礼包
 */
public class GameDetGiftFragment extends BaseFragment implements LoginNotice {
    /**
     * Static reference set in setContentView to the fragment that ran it last; nothing here clears
     * it.
     */
    public static GameDetGiftFragment instance;
    @BindView(R.id.RecyclerView_gift)
    RecyclerView RecyclerViewGift;
    @BindView(R.id.layout_no_data)
    TextView layoutNoData;
    @BindView(R.id.layout_have_data)
    SmartRefreshLayout layoutHaveData;

    private GameDetGiftRecyAdapter gameDetGiftRecyAdapter;
    /**
     * Next page to request, from 1; load-more raises it and a failed later page lowers it again.
     */
    int pager = 1;
    /**
     * Gifts of all pages so far; cleared only when a page 1 request starts.
     */
    ArrayList<GameDetGiftBean> list = new ArrayList<>();
    /**
     * VIP level from the last successful user-info response. It stays 0 until then, goes back to 0
     * on logout and is used by load-more requests.
     */
    private int userVIP;

    @Override
    protected int setContentView() {
        instance = this;
        return R.layout.fm_game_det_gift;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void lazyLoad() {
        // Bus registration, adapter and footer setup happen here, before the first request;
        // onDestroy removes the registration.
        BusManager.getInstance().addBus(this);
        //初始化RecyclerView
        gameDetGiftRecyAdapter = new GameDetGiftRecyAdapter(getActivity());
        RecyclerViewGift.setAdapter(gameDetGiftRecyAdapter);
        layoutHaveData.setRefreshFooter(new BallPulseFooter(getActivity()));
        layoutHaveData.setEnableRefresh(false);
        layoutHaveData.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more uses the stored level, which is 0 until user info has arrived.
                pager++;
                getGiftList(userVIP);
            }
        });
        getData();
    }
    /**
     * 得到数据
     */
    public void getData() {
        // A stored user needs a user-info request first, so the gifts can be shown with that
        // user's VIP level.
        if (SQLiteDbHelper.getUser() != null) {
            getUserInfo(SQLiteDbHelper.getUser().id);

        } else {
            getGiftList(0);
        }
    }

    /**
     * 获取用户信息
     *
     * @param userid user's id
     */
    private void getUserInfo(String userid) {
        OkGo.<McResponse<UserInfoBean>>post(HttpCom.GET_USER_INFO)
                .tag(this)
                .params("user_id", userid)
                .execute(new JsonCallback<McResponse<UserInfoBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<UserInfoBean>> response) {
                        UserInfoBean user = response.body().data;
                        // Stored for later load-more pages, then page 1 is fetched with it.
                        userVIP = user.getVip_level();
                        getGiftList(userVIP);
                    }

                    @Override
                    public void onError(Response<McResponse<UserInfoBean>> response) {
                        if (response.getException() != null) {
                            MCLog.e("请求用户信息失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                        // Gifts still load on failure, shown as for level 0; the stored userVIP is
                        // left unchanged.
                        getGiftList(0);
                    }
                });
    }

    /**
     * The parameter hides the field of the same name and is only passed to the adapter with the
     * list.
     */
    private void getGiftList(int userVIP) {
        // Page 1 starts over, both on the first load and after login or logout.
        if (pager == 1) {
            list.clear();
        }

        // The game id is read from a static field of GameDetActivity at call time, and 20 items
        // are asked for per page.
        OkGo.<McResponse<ArrayList<GameDetGiftBean>>>post(HttpCom.GAME_GIFT_DETAIL).tag(this)
                .params("game_id", GameDetActivity.game_id)
                .params("page", pager + "")
                .params("limit", "20")
                .execute(new JsonCallback<McResponse<ArrayList<GameDetGiftBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<ArrayList<GameDetGiftBean>>> response) {
                        ArrayList<GameDetGiftBean> dataArr = response.body().data;
                        // Example: page 1 returns 20 gifts and page 2 none; the list keeps its 20
                        // and only the footer is finished. The empty view appears only if nothing
                        // was ever loaded.
                        if (dataArr != null && dataArr.size() != 0) {
                            list.addAll(dataArr);
                            gameDetGiftRecyAdapter.setData(list, userVIP);
                        } else if (list.size() == 0) {
                            layoutNoData.setVisibility(View.VISIBLE);
                            layoutHaveData.setVisibility(View.GONE);
                        }
                        layoutHaveData.finishLoadMore();
                    }

                    @Override
                    public void onError(Response<McResponse<ArrayList<GameDetGiftBean>>> response) {
                        if (response.getException() != null) {
                            MCLog.e("获取游戏详情礼包失败", MCUtils.getErrorString(response));
                        }
                        // The footer is finished on error too, so the loading animation stops.
                        // A failed later page is asked for again by the next load-more.
                        if (pager > 1) {
                            pager--;
                        }
                        layoutHaveData.finishLoadMore();
                    }
                });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        BusManager.getInstance().RemoveBus(this);
    }

    @Override
    public void LoginNotice() {
        // Restarts at page 1; getData reads the stored user again and picks its path by it.
        pager = 1;
        getData();

    }

    @Override
    public void LogOutNotice() {
        pager = 1;
        userVIP = 0;
        getData();
    }

}
