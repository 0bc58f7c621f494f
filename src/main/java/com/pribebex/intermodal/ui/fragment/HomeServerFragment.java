/*
 * Hosts three server-list child pages in a ViewPager, with a tab strip of three fixed titles above
 * it. initView binds the views and builds the tab strip. lazyLoad builds the pager adapter
 * afterwards, so child fragments appear only when this fragment first loads. A title click moves
 * the ViewPager to that page. A page change, by swipe or by click, is passed to a
 * FragmentContainerHelper, which animates the tab highlight.
 */
package com.pribebex.intermodal.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.pager.HomeServerChildPagerAdapter;
import com.pribebex.intermodal.base.BaseFragment;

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

public class HomeServerFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab titles in order. Index i labels ViewPager page i, because the click handler sets the
     * current item to the same index.
     */
    private ArrayList<String> titleArr = new ArrayList<>();

    private HomeServerChildPagerAdapter pagerAdapter;

    @Override
    protected int setContentView() {
        return R.layout.fm_home_server;
    }

    @Override
    protected void initView(View parentView) {
        ButterKnife.bind(this, parentView);
        initMagicIndicator();
    }

    @Override
    protected void lazyLoad() {
        // The child fragment manager nests the page fragments inside this fragment rather than the
        // activity.
        pagerAdapter = new HomeServerChildPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one. With three tabs the furthest
        // page is two away, so all of them stay alive once created.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * Must run after ButterKnife.bind, since it uses `magicIndicator` and `viewPager`.
     */
    private void initMagicIndicator() {
        titleArr.clear();
        titleArr.add("今日开服");
        titleArr.add("即将开服");
        titleArr.add("已开服");
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows `titleArr`, which is filled just above before the
                // navigator is attached.
                return titleArr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Blends the title color from grey toward the selected blue as the selection
                // moves.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#018FFF"));
                simplePagerTitleView.setText(titleArr.get(index));
                // pt2Px turns 44 screen-adapted points into pixels. COMPLEX_UNIT_PX stops the
                // value being scaled a second time.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(44));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the set width of 180 pt and height of 4 pt,
                // whatever the title's text width.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(AdaptScreenUtils.pt2Px(180));
                linePagerIndicator.setLineHeight(AdaptScreenUtils.pt2Px(4));
                linePagerIndicator.setColors(Color.parseColor("#018FFF"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The title container only exists after setNavigator attaches the navigator, so this must
        // come after that call.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A ColorDrawable with no color is transparent. Its overridden 50 pt width acts as blank
        // spacing between titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return AdaptScreenUtils.pt2Px(50);
            }
        });

        // The ViewPager isn't bound to the indicator directly, so this helper moves the highlight.
        // It uses an overshoot curve with tension 2.0 over 300 ms.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Title clicks also reach this method, since setCurrentItem fires onPageSelected.
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
    }

}
