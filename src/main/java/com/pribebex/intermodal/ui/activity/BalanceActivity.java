/*
 * Shows a two-tab balance screen where a ViewPager, filled by BalancePagerAdapter, is paired with
 * a MagicIndicator tab strip. onCreate binds the views, installs the adapter and builds the strip
 * through initMagicIndicator. Only after that does it apply the page asked for by the launching
 * intent's "type" extra. The two widgets stay in step both ways: tapping a title moves the pager,
 * and each page selection is passed to a FragmentContainerHelper that moves the indicator line.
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

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.pager.BalancePagerAdapter;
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

public class BalanceActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private BalancePagerAdapter pagerAdapter;

    /**
     * Tab titles filled by initMagicIndicator. The navigator's count and each title's text are
     * read from this list, and the title at index i selects page i of the pager.
     */
    private ArrayList<String> titleArr = new ArrayList<>();

    private int inputType;
    private int type; // 0平台币 1绑币


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_balance);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);

        pagerAdapter = new BalancePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        initMagicIndicator();

        // This runs after initMagicIndicator, so the page-change listener is already registered
        // and the indicator follows this first selection. With no extra, type is 0, the pager
        // stays on its first page, and no call is made.
        type = getIntent().getIntExtra("type", 0);
        if (type != 0) {
            viewPager.setCurrentItem(type);
        }
    }


    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the tab strip: it appends the titles, gives a CommonNavigator one colour-fading title
     * per entry plus a fixed-size line indicator, attaches it, spaces the titles with dividers and
     * links pager selections to the indicator animation. Calling it a second time would append the
     * titles again.
     */
    private void initMagicIndicator() {
        titleArr.add("平台币");
        titleArr.add("绑币");


        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleArr.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);

                // Unselected titles are grey and the selected one is blue;
                // ColorTransitionPagerTitleView blends between the two colours while the pager
                // scrolls.
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#2089FE"));
                simplePagerTitleView.setText(titleArr.get(index));
                // COMPLEX_UNIT_PX uses the pixel value from pt2Px without further scaling.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(46));
                // index is captured as final, so tapping the title at position i always selects
                // page i.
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
                // MODE_EXACTLY makes the line the fixed 140pt width set below rather than the
                // width of the title under it.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(AdaptScreenUtils.pt2Px(140));
                linePagerIndicator.setLineHeight(AdaptScreenUtils.pt2Px(4));
                linePagerIndicator.setColors(Color.parseColor("#2089FE"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider is a ColorDrawable with no colour set, so it is transparent. Its only effect
        // is the 80pt intrinsic width that SHOW_DIVIDER_MIDDLE places between neighbouring titles,
        // which with two tabs is a single gap.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return AdaptScreenUtils.pt2Px(80);
            }
        });

        // The helper animates the indicator to each selected position over 300 ms with an
        // overshoot curve; tension 2.0 swings the line past its target before it settles.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);

        // This listener is what moves the indicator when the user swipes: each newly selected
        // position is handed to the helper.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }

        });

    }

}
