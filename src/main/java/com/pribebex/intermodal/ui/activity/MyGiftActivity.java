/*
 * Hosts a two-tab pager whose pages come from createAdapter and whose titles come from titleArr,
 * drawn by a MagicIndicator CommonNavigator. Tapping a title sets the pager item. Each page
 * selection is then forwarded to a FragmentContainerHelper, which animates the indicator. titleArr
 * and createAdapter are protected so a subclass can supply other titles and pages. The number of
 * titles must match the adapter's page count, since both are indexed by the same position.
 */
package com.pribebex.intermodal.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.pager.MyGiftPagerAdapter;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.tools.BarUtils;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 我的礼包: 已领取 / 已过期. InformationActivity is the same tab host with its own tabs.
 */
public class MyGiftActivity extends BaseActivity {

    /**
     * Index i labels pager page i, and its length sets the tab count.
     */
    protected String[] titleArr = {"已领取", "已过期"};
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_gift);
        BarUtils.setStatusBarLightMode(this);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = findViewById(R.id.view_pager);
        // The adapter is set before the indicator is built, so title taps have pages to move to.
        viewPager.setAdapter(createAdapter());
        initMagicIndicator((MagicIndicator) findViewById(R.id.magic_indicator));
    }

    /**
     * By default returns MyGiftPagerAdapter, built on the support fragment manager.
     */
    protected PagerAdapter createAdapter() {
        return new MyGiftPagerAdapter(getSupportFragmentManager());
    }

    private void initMagicIndicator(MagicIndicator magicIndicator) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles to fill the indicator width equally.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleArr.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title shifts between the grey normal colour and the blue selected colour as
                // its tab is left or entered.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2089FE"));
                simplePagerTitleView.setText(titleArr[index]);
                // pt2Px turns 44 AdaptScreenUtils points into pixels, and the size is set in px so
                // no further sp scaling applies.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(44));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Selecting a page here fires onPageSelected below, which moves the
                        // indicator, so the click does not move it directly.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of the fixed 100pt width, 4pt high, rather than the
                // full tab width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(AdaptScreenUtils.pt2Px(100));
                linePagerIndicator.setLineHeight(AdaptScreenUtils.pt2Px(4));
                linePagerIndicator.setColors(Color.parseColor("#2089FE"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Only onPageSelected is forwarded, so the indicator jumps on selection with a 300ms
        // animation that overshoots at tension 2.0, instead of tracking a finger drag.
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
}
