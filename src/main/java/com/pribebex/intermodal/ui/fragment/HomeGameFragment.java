/*
 * Builds the game home screen as a ViewPager of tabs, with a row of tab buttons whose selected
 * state tracks the current page. initView binds the views, registers for BusUtils events, hides
 * every tab button and picks the title or search header from Constant.GAMET_TYPE. lazyLoad then
 * decides the tab list from the Constant.HOME_*_STATUS flags, gives each tab a contiguous pager
 * position, shows the matching buttons and attaches the adapter. Button clicks map a tag to a
 * position through getPos, and page swipes map a position back to a tag. lazyLoad relies on views
 * that initView binds, and the bus registration made in initView ends in onDestroy.
 */
package com.pribebex.intermodal.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.pager.GamePagerAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.HomeTopLableBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.StatusBarUtil;
import com.pribebex.intermodal.ui.activity.MyGameActivity;
import com.pribebex.intermodal.ui.activity.SearchActivity;
import com.pribebex.intermodal.ui.view.HomeTopTtitleView;
import com.pribebex.intermodal.ui.view.TopLabelTextView;

import java.util.ArrayList;

public class HomeGameFragment extends BaseFragment {
    /**
     * These fields are filled by ButterKnife.bind in initView and are null before it runs.
     */
    @BindView(R.id.img_line)
    ImageView imgLine;
    @BindView(R.id.tv_tuijian)
    TopLabelTextView tvTuijian;
    @BindView(R.id.btn_tuijian)
    RelativeLayout btnTuijian;
    @BindView(R.id.tv_server)
    TopLabelTextView tvServer;
    @BindView(R.id.btn_server)
    RelativeLayout btnServer;
    @BindView(R.id.tv_racking)
    TopLabelTextView tvRacking;
    @BindView(R.id.btn_racking)
    RelativeLayout btnRacking;
    @BindView(R.id.tv_zhekou)
    TopLabelTextView tvZhekou;
    @BindView(R.id.btn_zhekou)
    RelativeLayout btnZhekou;
    @BindView(R.id.tv_classification)
    TopLabelTextView tvClass;
    @BindView(R.id.btn_classification)
    RelativeLayout btnClass;
    @BindView(R.id.tv_gift)
    TopLabelTextView tvGift;
    @BindView(R.id.btn_gift)
    RelativeLayout btnGift;
    @BindView(R.id.game_pager)
    ViewPager gamePager;
    @BindView(R.id.btn_down)
    RelativeLayout btnDown;
    @BindView(R.id.btn_sreach)
    RelativeLayout btnSreach;
    @BindView(R.id.layout_title)
    HomeTopTtitleView layoutTitle;
    private GamePagerAdapter gamePagerAdapter;
    /**
     * Lists the tabs in pager order. Each bean's pos equals its index, and both tab clicks and
     * page changes rely on that.
     */
    private ArrayList<HomeTopLableBean> homeTopLableBeans;
    @BindView(R.id.layout_child_search)
    RelativeLayout layoutChildSearch;

    @Override
    protected int setContentView() {
        return R.layout.fm_home_game;
    }

    @Override
    protected void initView(View view) {
        // Binding must happen before any field is touched below. The bus registration is paired
        // with the unregister in onDestroy.
        ButterKnife.bind(this, view);
        BusUtils.register(this);
        // Gives the line view the status bar's height so that the content starts below the status
        // bar.
        imgLine.getLayoutParams().height = BarUtils.getStatusBarHeight();
        StatusBarUtil.setIsHuaWei(imgLine, getContext());
        layoutTitle.setActivity(getActivity());
        // All tab buttons start hidden, and lazyLoad shows only the tabs it adds to the list.
        btnTuijian.setVisibility(View.GONE);
        btnServer.setVisibility(View.GONE);
        btnRacking.setVisibility(View.GONE);
        btnZhekou.setVisibility(View.GONE);
        btnClass.setVisibility(View.GONE);
        btnGift.setVisibility(View.GONE);
        // Type 3 uses the full title view. Types 1 and 2 use the child search bar and relabel the
        // recommend tab. Any other value shows the search bar and leaves the label as it is.
        if (Constant.GAMET_TYPE == 3) {
            layoutTitle.setVisibility(View.VISIBLE);
            layoutChildSearch.setVisibility(View.GONE);
        } else {
            if (Constant.GAMET_TYPE == 1) {
                tvTuijian.setText("手游");
            }
            if (Constant.GAMET_TYPE == 2) {
                tvTuijian.setText("H5");
            }
            layoutTitle.setVisibility(View.GONE);
            layoutChildSearch.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void lazyLoad() {
        // pos advances only when a tab is added, so positions stay contiguous. For example, with
        // class off, discount on, server off and ranking on, the tabs get TJ 0, ZK 1, PH 2 and LB
        // 3.
        int pos = 0;
        homeTopLableBeans = new ArrayList<>();
        //推荐显示配置
        HomeTopLableBean homeTopLableBean = new HomeTopLableBean();
        homeTopLableBean.tag = Constant.TAG_TJ;
        homeTopLableBean.pos = pos;
        btnTuijian.setVisibility(View.VISIBLE);
        homeTopLableBeans.add(homeTopLableBean);
        // Only a status of exactly 1 enables the tab; any other value leaves its button hidden and
        // keeps it out of the list.
        if (Constant.HOME_CLASS_STATUS == 1) {//1显示
            HomeTopLableBean classLableBean = new HomeTopLableBean();
            classLableBean.tag = Constant.TAG_FL;
            classLableBean.pos = ++pos;
            btnClass.setVisibility(View.VISIBLE);
            homeTopLableBeans.add(classLableBean);
        }
        if (Constant.HOME_DISCOUNT_STATUS == 1) {
            HomeTopLableBean zhekouLableBean = new HomeTopLableBean();
            zhekouLableBean.tag = Constant.TAG_ZK;
            zhekouLableBean.pos = ++pos;
            btnZhekou.setVisibility(View.VISIBLE);
            homeTopLableBeans.add(zhekouLableBean);
        }
        if (Constant.HOME_SERVER_STATUS == 1) {
            HomeTopLableBean serverLableBean = new HomeTopLableBean();
            serverLableBean.tag = Constant.TAG_QF;
            serverLableBean.pos = ++pos;
            btnServer.setVisibility(View.VISIBLE);
            homeTopLableBeans.add(serverLableBean);
        }
        if (Constant.HOME_RANKING_STATUS == 1) {
            HomeTopLableBean rackingLableBean = new HomeTopLableBean();
            rackingLableBean.tag = Constant.TAG_PH;
            rackingLableBean.pos = ++pos;
            btnRacking.setVisibility(View.VISIBLE);
            homeTopLableBeans.add(rackingLableBean);
        }
        //礼包默认显示
        HomeTopLableBean giftLableBean = new HomeTopLableBean();
        giftLableBean.tag = Constant.TAG_LB;
        giftLableBean.pos = ++pos;
        btnGift.setVisibility(View.VISIBLE);
        homeTopLableBeans.add(giftLableBean);

        // Setting the limit to the tab count keeps every page's fragment alive when the user
        // switches tabs.
        gamePager.setOffscreenPageLimit(homeTopLableBeans.size());
        // The recommend bean is added first unconditionally, so index 0 is always TAG_TJ and the
        // recommend label starts selected.
        HomeTopLableBean topLableBean = homeTopLableBeans.get(0);
        if (topLableBean.tag.equals(Constant.TAG_TJ)) {
            tvTuijian.setSelected(true);
        } else if (topLableBean.tag.equals(Constant.TAG_FL)) {
            tvClass.setSelected(true);
        } else if (topLableBean.tag.equals(Constant.TAG_ZK)) {
            tvZhekou.setSelected(true);
        } else if (topLableBean.tag.equals(Constant.TAG_QF)) {
            tvServer.setSelected(true);
        } else if (topLableBean.tag.equals(Constant.TAG_PH)) {
            tvRacking.setSelected(true);
        } else if (topLableBean.tag.equals(Constant.TAG_LB)) {
            tvGift.setSelected(true);
        }
        //主页面ViewPager
        gamePagerAdapter = new GamePagerAdapter(homeTopLableBeans, getChildFragmentManager());
        gamePager.setAdapter(gamePagerAdapter);
        gamePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Finds the bean whose pos equals the new page. Because pos equals index, exactly
                // one bean matches. Each branch selects one label and clears the other five.
                for (int i = 0; i < homeTopLableBeans.size(); i++) {
                    HomeTopLableBean homeTopLableBean = homeTopLableBeans.get(i);
                    if (homeTopLableBean.pos == position) {
                        //显示当前选中
                        if (homeTopLableBean.tag.equals(Constant.TAG_TJ)) {
                            tvTuijian.setSelected(true);
                            tvZhekou.setSelected(false);
                            tvServer.setSelected(false);
                            tvRacking.setSelected(false);
                            tvClass.setSelected(false);
                            tvGift.setSelected(false);
                        } else if (homeTopLableBean.tag.equals(Constant.TAG_FL)) {
                            tvTuijian.setSelected(false);
                            tvZhekou.setSelected(false);
                            tvServer.setSelected(false);
                            tvRacking.setSelected(false);
                            tvClass.setSelected(true);
                            tvGift.setSelected(false);
                        } else if (homeTopLableBean.tag.equals(Constant.TAG_ZK)) {
                            tvTuijian.setSelected(false);
                            tvZhekou.setSelected(true);
                            tvServer.setSelected(false);
                            tvRacking.setSelected(false);
                            tvClass.setSelected(false);
                            tvGift.setSelected(false);
                        } else if (homeTopLableBean.tag.equals(Constant.TAG_QF)) {
                            tvTuijian.setSelected(false);
                            tvZhekou.setSelected(false);
                            tvServer.setSelected(true);
                            tvRacking.setSelected(false);
                            tvClass.setSelected(false);
                            tvGift.setSelected(false);
                        } else if (homeTopLableBean.tag.equals(Constant.TAG_PH)) {
                            tvTuijian.setSelected(false);
                            tvZhekou.setSelected(false);
                            tvServer.setSelected(false);
                            tvRacking.setSelected(true);
                            tvClass.setSelected(false);
                            tvGift.setSelected(false);
                        } else if (homeTopLableBean.tag.equals(Constant.TAG_LB)) {
                            tvTuijian.setSelected(false);
                            tvZhekou.setSelected(false);
                            tvServer.setSelected(false);
                            tvRacking.setSelected(false);
                            tvClass.setSelected(false);
                            tvGift.setSelected(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Both the search button and the child search bar open SearchActivity. Each tab button moves
     * the pager and sets the labels directly. When the page actually changes, the ViewPager also
     * fires onPageSelected, which sets the same state again.
     */
    @OnClick({R.id.btn_tuijian, R.id.btn_server, R.id.btn_racking, R.id.btn_zhekou, R.id.btn_classification, R.id.btn_gift, R.id.btn_down, R.id.btn_sreach, R.id.layout_child_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sreach://搜索
            case R.id.layout_child_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.btn_tuijian://推荐
                gamePager.setCurrentItem(getPos(Constant.TAG_TJ));
                tvTuijian.setSelected(true);
                tvZhekou.setSelected(false);
                tvServer.setSelected(false);
                tvRacking.setSelected(false);
                tvClass.setSelected(false);
                tvGift.setSelected(false);
                break;
            case R.id.btn_server://区服
                gamePager.setCurrentItem(getPos(Constant.TAG_QF));
                tvTuijian.setSelected(false);
                tvZhekou.setSelected(false);
                tvServer.setSelected(true);
                tvRacking.setSelected(false);
                tvClass.setSelected(false);
                tvGift.setSelected(false);
                break;
            case R.id.btn_racking://排行
                gamePager.setCurrentItem(getPos(Constant.TAG_PH));
                tvTuijian.setSelected(false);
                tvZhekou.setSelected(false);
                tvServer.setSelected(false);
                tvRacking.setSelected(true);
                tvClass.setSelected(false);
                tvGift.setSelected(false);
                break;
            case R.id.btn_zhekou://折扣
                gamePager.setCurrentItem(getPos(Constant.TAG_ZK));
                tvTuijian.setSelected(false);
                tvZhekou.setSelected(true);
                tvServer.setSelected(false);
                tvRacking.setSelected(false);
                tvClass.setSelected(false);
                tvGift.setSelected(false);
                break;
            case R.id.btn_classification://分类
                gamePager.setCurrentItem(getPos(Constant.TAG_FL));
                tvTuijian.setSelected(false);
                tvZhekou.setSelected(false);
                tvServer.setSelected(false);
                tvRacking.setSelected(false);
                tvClass.setSelected(true);
                tvGift.setSelected(false);
                break;
            case R.id.btn_gift://礼包
                gamePager.setCurrentItem(getPos(Constant.TAG_LB));
                tvTuijian.setSelected(false);
                tvZhekou.setSelected(false);
                tvServer.setSelected(false);
                tvRacking.setSelected(false);
                tvClass.setSelected(false);
                tvGift.setSelected(true);
                break;
            case R.id.btn_down://我的游戏
                // My Games needs a logged-in user. With no user, this starts the login flow and
                // returns without opening the activity. The activity check covers a fragment that
                // is no longer attached.
                if (SQLiteDbHelper.getUser() == null) {
                    if (getActivity() != null){
                        CHLLoginManager.getInstance().launcherLogin(getActivity());
                    }
                    return;
                }
                startActivity(new Intent(getActivity(), MyGameActivity.class));
                break;
        }
    }

    /**
     * Returns the pager position of the tab with the given tag, or 0 (the recommend tab) when that
     * tab was not added. It requires lazyLoad to have built the list first.
     */
    private int getPos(String name) {
        for (int i = 0; i < homeTopLableBeans.size(); i++) {
            HomeTopLableBean homeTopLableBean = homeTopLableBeans.get(i);
            if (homeTopLableBean.tag.equals(name)) {
                return homeTopLableBean.pos;
            }
        }
        return 0;
    }

    /**
     * Runs on the main thread when a "TOP_TOP_SY" event is posted and relabels the recommend tab.
     * The sender must use this exact tag string.
     */
    @BusUtils.Bus(tag = "TOP_TOP_SY", threadMode = BusUtils.ThreadMode.MAIN)
    public void topSY() {
        tvTuijian.setText("手游");
    }

    /**
     * Same as topSY for the "TOP_TOP_H5" tag, and it sets the label used when Constant.GAMET_TYPE
     * is 2.
     */
    @BusUtils.Bus(tag = "TOP_TOP_H5", threadMode = BusUtils.ThreadMode.MAIN)
    public void topH5() {
        tvTuijian.setText("H5");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the bus registration made in initView, so posted events stop reaching this
        // fragment.
        BusUtils.unregister(this);
    }

}
