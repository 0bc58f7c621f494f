/*
 * Supplies four ranking pages that all use the same child fragment class and differ only in the
 * type number given when each is created. Each instance is built on its first request and cached,
 * so every position always returns one fixed instance.
 */
package com.pribebex.intermodal.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribebex.intermodal.ui.fragment.HomeRankingChildFragment;

public class HomeRankingChildPagerAdapter extends FragmentPagerAdapter {

    private HomeRankingChildFragment hotFragment;
    private HomeRankingChildFragment newFragment;
    private HomeRankingChildFragment recFragment;
    private HomeRankingChildFragment downFragment;

    public HomeRankingChildPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (hotFragment == null) {
                hotFragment = new HomeRankingChildFragment();
                // The type is set only when the fragment is created, so it stays fixed for the
                // cached instance. Position n gets type n + 1; for example, position 2 gets type
                // 3.
                hotFragment.setType(1);
            }
            return hotFragment;
        } else if (position == 1) {
            if (newFragment == null) {
                newFragment = new HomeRankingChildFragment();
                newFragment.setType(2);
            }
            return newFragment;
        } else if (position == 2) {
            if (recFragment == null) {
                recFragment = new HomeRankingChildFragment();
                recFragment.setType(3);
            }
            return recFragment;
        } else if (position == 3) {
            if (downFragment == null) {
                downFragment = new HomeRankingChildFragment();
                downFragment.setType(4);
            }
            return downFragment;
        } else {
            // Positions past 3 get null; getCount keeps the pager from asking for them.
            return null;
        }
    }

    @Override
    public int getCount() {
        // Four pages, one for each type from 1 to 4.
        return 4;
    }
}
