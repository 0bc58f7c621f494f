/*
 * Supplies two pager pages: position 0 gets one balance fragment and position 1 the other. Each
 * fragment is created on its first request and then kept in a field, so later calls return the
 * same instance.
 */
package com.pribebex.intermodal.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribebex.intermodal.ui.fragment.BalanceBindBFragment;
import com.pribebex.intermodal.ui.fragment.BalancePTBFragment;

public class BalancePagerAdapter extends FragmentPagerAdapter {

    private BalancePTBFragment ptbFragment;
    private BalanceBindBFragment bindBFragment;

    public BalancePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (ptbFragment == null) {
                ptbFragment = new BalancePTBFragment();
            }
            return ptbFragment;
        } else if (position == 1) {
            if (bindBFragment == null) {
                bindBFragment = new BalanceBindBFragment();
            }
            return bindBFragment;
        }
        // getCount limits positions to 0 and 1, so this is reached only with a position outside
        // that range.
        return null;
    }

    @Override
    public int getCount() {
        // The count must match the positions handled in getItem.
        return 2;
    }
}
