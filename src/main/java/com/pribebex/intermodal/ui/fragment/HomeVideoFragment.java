/*
 * Keeps two video pages in a ViewPager in step with their tab headers and with the shared flag
 * Constant.VIDEO_TITLE_POS. A tab click and a swipe both end in btnType, which restyles the
 * headers and moves the pager. Each page change posts VIDEO_TJ_S or VIDEO_TJ_N on BusUtils, so
 * HomeVideoTJFragment restarts or pauses its player. The bullet-comment button flips
 * Constant.IS_SHOW_DANMU, posts DANMU_ON or DANMU_OFF and saves the choice. initView must run
 * before lazyLoad and before any click, since it binds the views and takes the two text paints
 * that btnType changes.
 */
package com.pribebex.intermodal.ui.fragment;

import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BusUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.pager.VideoPagerAdapter;
import com.pribebex.intermodal.base.BaseBackFragment;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;
import com.pribebex.intermodal.tools.StatusBarUtil;

public class HomeVideoFragment extends BaseBackFragment {
    @BindView(R.id.img_line) ImageView imgLine;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.tv_tuijian) TextView tvTuijian;
    @BindView(R.id.line_tuijian) ImageView lineTuijian;
    @BindView(R.id.btn_tuijian) LinearLayout btnTuijian;
    @BindView(R.id.tv_zan) TextView tvZan;
    @BindView(R.id.line_zan) ImageView lineZan;
    @BindView(R.id.btn_zan) LinearLayout btnZan;
    @BindView(R.id.img_danmu) ImageView imgDanmu;
    @BindView(R.id.btn_tanmu) RelativeLayout btnTanmu;
    /**
     * Tab indexes double as ViewPager page positions; being finals with constant initializers,
     * they can serve as case labels in btnType's switch.
     */
    private final int TYPE_TJ = 0;
    private final int TYPE_DZ = 1;
    private VideoPagerAdapter pagerAdapter;
    @Override
    protected int setContentView() {
        return R.layout.fm_home_video;
    }

    @Override
    protected void initView(View view) {
        // Binding must come first, because every line below and btnType read the bound views; the
        // BusUtils registration pairs with the unregister in onDestroy.
        ButterKnife.bind(this, view);
        BusUtils.register(this);
        // Sizes the spacer image to the status bar height so the tab row sits below the bar.
        imgLine.getLayoutParams().height = BarUtils.getStatusBarHeight();
        StatusBarUtil.setIsHuaWei(imgLine,getContext());
        // The paints are kept so btnType can toggle fake bold directly; the first tab starts bold
        // to match page 0 being shown first.
        paintTj = tvTuijian.getPaint();
        paintDz = tvZan.getPaint();
        paintTj.setFakeBoldText(true);
        paintDz.setFakeBoldText(false);
    }

    @Override
    protected void lazyLoad() {
        //适配器
        pagerAdapter = new VideoPagerAdapter(getChildFragmentManager());
        //给ViewPager设置适配器
        viewPager.setAdapter(pagerAdapter);
        // Swipes land here, and so do clicks that change the page, because btnType calls
        // setCurrentItem; setting the page that is already current does not select it again, so
        // the btnType call inside does not loop.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                btnType(position);
                // VIDEO_TITLE_POS is set before posting because HomeVideoTJFragment.playVideo
                // plays only while it equals 0, so the handlers already see the new value.
                Constant.VIDEO_TITLE_POS = position;
                if (position==TYPE_TJ){
                    BusUtils.post("VIDEO_TJ_S");
                }else {
                    BusUtils.post("VIDEO_TJ_N");
                }

            }
        });
    }
    /**
     * Taken from the two header TextViews in initView and null before then, so btnType must not
     * run earlier.
     */
    TextPaint paintTj;
    TextPaint paintDz;
    @OnClick({R.id.btn_tuijian, R.id.btn_zan,R.id.btn_tanmu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_tuijian:
                btnType(TYPE_TJ);
                break;
            case R.id.btn_zan:
                btnType(TYPE_DZ);
                break;
            // Flips the global flag, swaps the icon, tells HomeVideoTJFragment through DANMU_ON or
            // DANMU_OFF and persists the choice with SharedPreferencesUtils.
            case R.id.btn_tanmu:{
                //弹幕开关
                if (Constant.IS_SHOW_DANMU){
                    imgDanmu.setBackgroundResource(R.mipmap.sp_btn_bullet_off);
                    BusUtils.post("DANMU_OFF");
                    Constant.IS_SHOW_DANMU = false;
                    SharedPreferencesUtils.setDanmu(getActivity(), false);
                }else {
                    imgDanmu.setBackgroundResource(R.mipmap.sp_btn_bullet_on);
                    BusUtils.post("DANMU_ON");
                    Constant.IS_SHOW_DANMU = true;
                    SharedPreferencesUtils.setDanmu(getActivity(), true);
                }
                // Copying into IS_SHOW_DANMU_A keeps the two flags equal, so the restore branch in
                // HomeVideoTJFragment.onResume, which needs IS_SHOW_DANMU_A false and
                // IS_SHOW_DANMU true, is skipped after a toggle made here.
                Constant.IS_SHOW_DANMU_A = Constant.IS_SHOW_DANMU;
            }
        }
    }

    /**
     * The selected tab is drawn fake-bold at 48pt and the other at 44pt, both converted to pixels
     * by AdaptScreenUtils. Only the selected tab shows its underline, and the bullet button is
     * visible only on page 0. A position other than 0 or 1 changes nothing.
     */
    private void btnType(int position){
        switch (position){
            case TYPE_TJ:{
                paintTj.setFakeBoldText(true);
                paintDz.setFakeBoldText(false);
                tvTuijian.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(48));
                tvZan.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(44));
                lineTuijian.setVisibility(View.VISIBLE);
                lineZan.setVisibility(View.GONE);
                btnTanmu.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(TYPE_TJ);
            }
            break;
            case TYPE_DZ:{
                paintTj.setFakeBoldText(false);
                paintDz.setFakeBoldText(true);
                tvTuijian.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(44));
                tvZan.setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptScreenUtils.pt2Px(48));
                lineTuijian.setVisibility(View.GONE);
                lineZan.setVisibility(View.VISIBLE);
                btnTanmu.setVisibility(View.GONE);
                viewPager.setCurrentItem(TYPE_DZ);
            }
            break;
        }
    }

    /**
     * Posts VIDEO_TJ_S only while page 0 is current, so HomeVideoTJFragment.chooseTJ can restart
     * its player; on page 1 nothing is sent.
     */
    public void showVideo(){
        if (viewPager.getCurrentItem()==TYPE_TJ){
            BusUtils.post("VIDEO_TJ_S");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the bullet icon from the global flag on each resume. No other code sets it before
        // the first click, so the first resume gives it its initial image.
        if (Constant.IS_SHOW_DANMU){
            imgDanmu.setBackgroundResource(R.mipmap.sp_btn_bullet_on);
        }else {
            imgDanmu.setBackgroundResource(R.mipmap.sp_btn_bullet_off);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so BusUtils stops delivering events to this fragment
        // once it is destroyed.
        BusUtils.unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When this fragment leaves view, the adapter stops its videos; pagerAdapter is null until
        // lazyLoad, so a hint that arrives earlier is ignored.
        if(!isVisibleToUser) {
            MCLog.e("LazyLoadFragment", "pagerAdapter setUserVisibleHint");
            if (pagerAdapter!=null){
                pagerAdapter.vedioStop();
            }
        }
    }
}
