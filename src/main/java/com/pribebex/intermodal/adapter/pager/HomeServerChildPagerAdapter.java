/*
 * Supplies three server-list pages (today, after and already) for positions 0 to 2. Each fragment
 * is created on its first request and kept in a field, so later calls return the same instance.
 */
package com.pribebex.intermodal.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribebex.intermodal.ui.fragment.HomeServerAfterFragment;
import com.pribebex.intermodal.ui.fragment.HomeServerAlreadyFragment;
import com.pribebex.intermodal.ui.fragment.HomeServerTodayFragment;

public class HomeServerChildPagerAdapter extends FragmentPagerAdapter {

    private HomeServerTodayFragment todayFragment;
    private HomeServerAfterFragment afterFragment;
    private HomeServerAlreadyFragment alreadyFragment;

    public HomeServerChildPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (todayFragment == null) {
                todayFragment = new HomeServerTodayFragment();
            }
            return todayFragment;
        } else if (position == 1) {
            if (afterFragment == null) {
                afterFragment = new HomeServerAfterFragment();
            }
            return afterFragment;
        } else if (position == 2) {
            if (alreadyFragment == null) {
                alreadyFragment = new HomeServerAlreadyFragment();
            }
            return alreadyFragment;
        } else {
            // Any position other than 0, 1 or 2 gets null.
            return null;
        }
    }

    @Override
    public int getCount() {
        // Three pages, matching the positions that getItem handles.
        return 3;
    }
}
