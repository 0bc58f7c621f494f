/*
 * Hosts three tabs in a ViewPager with a MagicIndicator title strip. It also keeps one pair of
 * buttons, delete and cancel, in step with the current page. Which button shows depends on
 * pagePos, on whether that page has data and on the isSelectDel flag. Whether a page has data
 * comes from pagerAdapter on each page change, or from BusUtils tags posted with data reports. The
 * buttons post bus tags that switch the lists into or out of delete mode. Bus registration in
 * onCreate is paired with unregistration in onDestroy, which also clears the static instace
 * reference.
 */
package com.pribebex.intermodal.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.BusUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.pager.MyGamePagerAdapter;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.tools.BarUtils;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MyGameActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.btn_img_delate)
    RelativeLayout btnImgDelate;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_delate_cancel)
    TextView btnDelCancel;

    private MyGamePagerAdapter pagerAdapter;
    /**
     * Tab order follows insertion order: indexes 0, 1 and 2 match the positions checked in
     * onPageSelected and in the bus handlers. Its size is the navigator's tab count. It is filled
     * only in initMagicIndicator, so calling that method twice would duplicate the titles.
     */
    private ArrayList<String> titleArr = new ArrayList<>();
    /**
     * Points at the most recently created instance. It is set in onCreate and cleared when that
     * instance is destroyed.
     */
    public static MyGameActivity instace = null;
    /**
     * Index of the last page reported by onPageSelected. It starts at 0 and keeps that value until
     * the user changes page, because adding the listener does not report the page already showing.
     * The bus handlers use it to ignore data reports for pages that are not on screen.
     */
    private int pagePos;
    /**
     * True while delete mode is on. The delete button sets it, and the cancel button or delSucc
     * clears it. When the current page has data, it decides whether delete or cancel is visible.
     */
    private boolean isSelectDel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instace = this;
        setContentView(R.layout.act_my_game);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);
        // Registration must come before any post aimed at the @Bus methods below, or those posts
        // are not delivered to this instance.
        BusUtils.register(this);
        // The delete button starts hidden. It appears only after onPageSelected or a HAVE_DATA
        // event reports data for the current page.
        btnImgDelate.setVisibility(View.GONE);
        pagerAdapter = new MyGamePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        initMagicIndicator();
        // This is the first of two page listeners; initMagicIndicator adds a second. Both run on
        // every selection.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pagePos = position;
                // Same rule on every page: with no data both buttons hide; with data in delete
                // mode cancel shows; with data outside delete mode delete shows. Pages 0 and 1 ask
                // downHaveData, page 2 asks collectHaveData. Any other position leaves the buttons
                // as they were.
                if (position == 0){
                    if (pagerAdapter.downHaveData()){
                        if (isSelectDel){
                            btnImgDelate.setVisibility(View.GONE);
                            btnDelCancel.setVisibility(View.VISIBLE);
                        }else{
                            btnImgDelate.setVisibility(View.VISIBLE);
                            btnDelCancel.setVisibility(View.GONE);
                        }
                    }else{
                        btnImgDelate.setVisibility(View.GONE);
                        btnDelCancel.setVisibility(View.GONE);
                    }
                }else if(position == 1){
                    if (pagerAdapter.downHaveData()){
                        if (isSelectDel){
                            btnImgDelate.setVisibility(View.GONE);
                            btnDelCancel.setVisibility(View.VISIBLE);
                        }else{
                            btnImgDelate.setVisibility(View.VISIBLE);
                            btnDelCancel.setVisibility(View.GONE);
                        }
                    }else{
                        btnImgDelate.setVisibility(View.GONE);
                        btnDelCancel.setVisibility(View.GONE);
                    }
                }else if(position == 2){
                    if (pagerAdapter.collectHaveData()){
                        if (isSelectDel){
                            btnImgDelate.setVisibility(View.GONE);
                            btnDelCancel.setVisibility(View.VISIBLE);
                        }else{
                            btnImgDelate.setVisibility(View.VISIBLE);
                            btnDelCancel.setVisibility(View.GONE);
                        }
                    }else{
                        btnImgDelate.setVisibility(View.GONE);
                        btnDelCancel.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.btn_back, R.id.btn_img_delate, R.id.btn_delate_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_img_delate:
                isSelectDel = true;
                // Posts to both the game tag and the collect tag, so both lists enter delete mode
                // whichever page is showing.
                BusUtils.post("MY_GAME_MANGER");
                BusUtils.post("MY_COLLECT_MANGER");
                btnImgDelate.setVisibility(View.GONE);
                btnDelCancel.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_delate_cancel:
                isSelectDel = false;
                // Posts both cancel tags and shows the delete button again without rechecking
                // whether the current page has data.
                BusUtils.post("MY_GAME_CANCEL");
                BusUtils.post("MY_COLLECT_CANCEL");
                btnImgDelate.setVisibility(View.VISIBLE);
                btnDelCancel.setVisibility(View.GONE);
                break;
        }
    }

    private void initMagicIndicator() {
        titleArr.add("云游戏");
        titleArr.add("下载管理");
        titleArr.add("我的收藏");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleArr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2089FE"));
                simplePagerTitleView.setText(titleArr.get(index));
                // With COMPLEX_UNIT_PX the size is the raw pixel value returned by pt2Px.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(44));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title only moves the pager. The resulting onPageSelected then
                        // updates pagePos, the buttons and the indicator.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed lineWidth of 170pt instead of the
                // title's width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(AdaptScreenUtils.pt2Px(170));
                linePagerIndicator.setLineHeight(AdaptScreenUtils.pt2Px(4));
                linePagerIndicator.setColors(Color.parseColor("#2089FE"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // SHOW_DIVIDER_MIDDLE places dividers only between titles, not at the ends. The otherwise
        // empty ColorDrawable exists only to report a 14pt intrinsic width, which becomes the gap.
        titleContainer.setDividerDrawable(new ColorDrawable() {

            @Override
            public int getIntrinsicWidth() {
                return AdaptScreenUtils.pt2Px(14);
            }
        });
        // The helper animates the indicator with an overshoot over 300 ms. It moves only when its
        // own page listener below calls handlePageSelected.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

    /**
     * Clears only the flag and changes no button. The buttons catch up on the next page selection
     * or the next data event.
     */
    public void delSucc(){
        isSelectDel = false;
    }

    /**
     * Posts both cancel tags. Unlike the cancel button, it leaves isSelectDel and both buttons
     * unchanged.
     */
    @BusUtils.Bus(tag = "BTN_DELETE", threadMode = BusUtils.ThreadMode.MAIN)
    public void BusMethod(){
        BusUtils.post("MY_COLLECT_CANCEL");
        BusUtils.post("MY_GAME_CANCEL");
    }

    @BusUtils.Bus(tag = "MY_DOWN_HAVE_DATA", threadMode = BusUtils.ThreadMode.MAIN)
    public void haveDwonData(){
        // Only page 1 reacts. A report that arrives while another page is showing is dropped, and
        // onPageSelected rechecks through pagerAdapter when page 1 is selected.
        if (pagePos == 1){
            if (isSelectDel){
                btnImgDelate.setVisibility(View.GONE);
                btnDelCancel.setVisibility(View.VISIBLE);
            }else{
                btnImgDelate.setVisibility(View.VISIBLE);
                btnDelCancel.setVisibility(View.GONE);
            }
        }
    }

    @BusUtils.Bus(tag = "MY_DOWN_NO_DATA", threadMode = BusUtils.ThreadMode.MAIN)
    public void noDwonData(){
        // Hides both buttons only if page 1 is current; otherwise the event is ignored.
        if (pagePos == 1){
            btnImgDelate.setVisibility(View.GONE);
            btnDelCancel.setVisibility(View.GONE);
        }
    }

    @BusUtils.Bus(tag = "MY_COLLECT_HAVE_DATA", threadMode = BusUtils.ThreadMode.MAIN)
    public void haveCollectData(){
        // Same rule as haveDwonData, applied to page 2 and its collect data report.
        if (pagePos == 2){
            if (isSelectDel){
                btnImgDelate.setVisibility(View.GONE);
                btnDelCancel.setVisibility(View.VISIBLE);
            }else{
                btnImgDelate.setVisibility(View.VISIBLE);
                btnDelCancel.setVisibility(View.GONE);
            }
        }
    }

    @BusUtils.Bus(tag = "MY_COLLECT_NO_DATA", threadMode = BusUtils.ThreadMode.MAIN)
    public void noCollectData(){
        // Hides both buttons only if page 2 is current.
        if (pagePos == 2){
            btnImgDelate.setVisibility(View.GONE);
            btnDelCancel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
        // The identity check stops the destruction of an older instance from clearing a reference
        // that a newer instance has already taken.
        if (instace == this) {
            instace = null;
        }
    }
}
