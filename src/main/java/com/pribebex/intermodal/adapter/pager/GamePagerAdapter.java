/*
 * Builds the home pager's pages from a list of label beans: the tag of the bean at a position
 * decides which fragment is shown there. Six known tags each map to one fragment class, whose
 * instance is created on first use and cached in its own field. Because the cache is per tag, two
 * positions with the same tag receive the same fragment object. Page order and count follow the
 * list, and a tag outside the six yields null.
 */
package com.pribebex.intermodal.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribebex.intermodal.bean.HomeTopLableBean;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.ui.fragment.GameClassFragment;
import com.pribebex.intermodal.ui.fragment.GameDiscountFragment;
import com.pribebex.intermodal.ui.fragment.GameGiftFragment;
import com.pribebex.intermodal.ui.fragment.GameRecommendFragment;
import com.pribebex.intermodal.ui.fragment.HomeRackingFragment;
import com.pribebex.intermodal.ui.fragment.HomeServerFragment;

import java.util.ArrayList;

public class GamePagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, not copied, so changes made to it by the caller change getCount and what
     * getItem returns.
     */
    private final ArrayList<HomeTopLableBean> homeTopLableBeans;

    private GameRecommendFragment gameRecommendFragment;
    private GameClassFragment gameClassFragment;
    private GameDiscountFragment gameDiscountFragment;
    private HomeServerFragment gameServerFragment;
    private HomeRackingFragment gameRackingFragment;
    private GameGiftFragment gameGiftFragment;

    public GamePagerAdapter(ArrayList<HomeTopLableBean> homeTopLableBeans, FragmentManager fm) {
        super(fm);
        this.homeTopLableBeans = homeTopLableBeans;
    }


    @Override
    public Fragment getItem(int position) {
        // The position must lie within the list, or get throws an index error. The tag is read
        // again on each call.
        String tag = homeTopLableBeans.get(position).tag;
        // The fragment depends only on the tag, so a position's fragment changes if the bean at
        // that position is replaced.
        return getFragment(tag);
    }

    @Override
    public int getCount() {
        return homeTopLableBeans.size();
    }

    /**
     * Compares the tag against each constant in turn; a null tag makes the first equals call
     * throw.
     */
    private Fragment getFragment(String tag) {
        if (tag.equals(Constant.TAG_TJ)) {
            if (gameRecommendFragment == null) {
                gameRecommendFragment = new GameRecommendFragment();
            }
            return gameRecommendFragment;
        } else if (tag.equals(Constant.TAG_FL)) {
            if (gameClassFragment == null) {
                gameClassFragment = new GameClassFragment();
            }
            return gameClassFragment;
        } else if (tag.equals(Constant.TAG_ZK)) {
            if (gameDiscountFragment == null) {
                gameDiscountFragment = new GameDiscountFragment();
            }
            return gameDiscountFragment;
        } else if (tag.equals(Constant.TAG_QF)) {
            if (gameServerFragment == null) {
                gameServerFragment = new HomeServerFragment();
            }
            return gameServerFragment;
        } else if (tag.equals(Constant.TAG_PH)) {
            if (gameRackingFragment == null) {
                gameRackingFragment = new HomeRackingFragment();
            }
            return gameRackingFragment;
        } else if (tag.equals(Constant.TAG_LB)) {
            if (gameGiftFragment == null) {
                gameGiftFragment = new GameGiftFragment();
            }
            return gameGiftFragment;
        } else {
            // Any tag that matches none of the six constants gets null.
            return null;
        }
    }
}
