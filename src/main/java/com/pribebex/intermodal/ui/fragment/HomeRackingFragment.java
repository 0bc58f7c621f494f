/*
 * Shows a four-tab ranking screen: a MagicIndicator tab strip above a ViewPager whose pages come
 * from a child pager adapter. initView binds the views, registers the fragment on BusUtils and
 * builds the tab strip, and lazyLoad then attaches the adapter. The fourth tab title depends on
 * Constant.CHANGE_GAME_TYPE, so two bus tags rebuild the strip in place, reusing the same
 * CommonNavigator.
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
import com.blankj.utilcode.util.BusUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.pager.HomeRankingChildPagerAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.tools.Constant;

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

public class HomeRackingFragment extends BaseFragment{
		@BindView(R.id.magic_indicator)
		MagicIndicator magicIndicator;
		@BindView(R.id.view_pager)
		ViewPager viewPager;
		private CommonNavigator commonNavigator;
		private HomeRankingChildPagerAdapter pagerAdapter;
		/**
		 * Tab labels read by index by the navigator adapter. initMagicIndicator clears the list
		 * before filling it, so a rebuild never appends a second set.
		 */
		private ArrayList<String> titleArr;

		public HomeRackingFragment() {
				// Created in the constructor, so the list exists before initView and before any
				// bus event arrives.
				titleArr = new ArrayList<>();
		}

		/**
		 * 布局资源
		 */
		@Override
		protected int setContentView() {
				return R.layout.fm_home_ranking;
		}

		/**
		 * 初始化View
		 */
		@Override
		protected void initView(View rootView) {
				// Must run before initMagicIndicator, which dereferences magicIndicator and
				// viewPager.
				ButterKnife.bind(this, rootView);
				// 注册事件监听
				BusUtils.register(this);

				initMagicIndicator();
		}

		/**
		 * 懒加载
		 */
		@Override
		protected void lazyLoad() {
				// The child fragment manager makes the page fragments belong to this fragment
				// rather than to the activity.
				pagerAdapter = new HomeRankingChildPagerAdapter(getChildFragmentManager());
				viewPager.setAdapter(pagerAdapter);
				// A limit of 4 keeps up to four pages alive on each side of the current one. With
				// four tabs, that covers every other page, so switching tabs does not recreate
				// pages.
				viewPager.setOffscreenPageLimit(4);
		}


		private void initMagicIndicator() {
				titleArr.clear();
				titleArr.add("热门榜");
				titleArr.add("新游榜");
				titleArr.add("推荐榜");
				// Only the fourth label varies: value 1 picks one title and any other value picks
				// the other. The count stays four either way.
				if (Constant.CHANGE_GAME_TYPE == 1) {
						titleArr.add("下载榜");
				} else {
						titleArr.add("在玩榜");
				}

				// Reused across rebuilds. Setting a new adapter replaces both the titles and the
				// indicator.
				if (commonNavigator == null)
						commonNavigator = new CommonNavigator(getActivity());
				commonNavigator.setAdapter(new CommonNavigatorAdapter() {
						@Override
						public int getCount() {
								return titleArr.size();
						}

						@Override
						public IPagerTitleView getTitleView(Context context, final int index) {
								// The color-transition title blends between the normal and
								// selected colors as the page scrolls.
								SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
								simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
								simplePagerTitleView.setSelectedColor(Color.parseColor("#018FFF"));
								simplePagerTitleView.setText(titleArr.get(index));
								// Text size and indicator sizes are given in AdaptScreenUtils pt
								// units and converted to pixels, so they scale with the screen
								// adaptation.
								simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(44));
								simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
												// index is final and captured per title, so each tab
												// jumps to its own page.
												viewPager.setCurrentItem(index);
										}
								});
								return simplePagerTitleView;
						}

						@Override
						public IPagerIndicator getIndicator(Context context) {
								LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
								// MODE_EXACTLY draws the line at the fixed width set below instead
								// of the title's width.
								linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
								linePagerIndicator.setLineWidth(AdaptScreenUtils.pt2Px(160));
								linePagerIndicator.setLineHeight(AdaptScreenUtils.pt2Px(4));
								linePagerIndicator.setColors(Color.parseColor("#018FFF"));
								return linePagerIndicator;
						}
				});

				magicIndicator.setNavigator(commonNavigator);
				LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
				titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
				// A ColorDrawable used only for its overridden intrinsic width, which sets the gap
				// between adjacent titles.
				titleContainer.setDividerDrawable(new ColorDrawable() {
						@Override
						public int getIntrinsicWidth() {
								return AdaptScreenUtils.pt2Px(60);
						}
				});

				// The helper animates the indicator to the selected position with an overshoot
				// curve and a duration of 300.
				final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
				fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
				fragmentContainerHelper.setDuration(300);

				// Tab clicks call setCurrentItem, which fires this same listener. Both swipes and
				// taps therefore move the indicator. A rebuild drops the previous rebuild's listener.
				viewPager.clearOnPageChangeListeners();
				viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
								fragmentContainerHelper.handlePageSelected(position);
						}
				});
		}

	/**
	 * Both tags run the same rebuild on the main thread, so the fourth title re-reads
	 * CHANGE_GAME_TYPE.
	 */
	@BusUtils.Bus(tag = "TOP_PH_SY", threadMode = BusUtils.ThreadMode.MAIN)
	public void topSY() {
		initMagicIndicator();
	}

	@BusUtils.Bus(tag = "TOP_PH_H5", threadMode = BusUtils.ThreadMode.MAIN)
	public void topH5() {
		initMagicIndicator();
	}

		@Override
		public void onDestroy() {
				// Matches the register call in initView, so bus events stop reaching this fragment
				// once it is destroyed.
				super.onDestroy();
				//解除注册事件监听
				BusUtils.unregister(this);
		}
}
