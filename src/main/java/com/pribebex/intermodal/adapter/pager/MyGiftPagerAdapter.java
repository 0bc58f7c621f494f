/*
 * Supplies two fixed tabs for the user's gifts: gifts already held at position 0 and expired gifts
 * at position 1. Each fragment is built lazily on first request and reused afterwards.
 */
package com.pribebex.intermodal.adapter.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribebex.intermodal.ui.fragment.MyGiftExpiredFragment;
import com.pribebex.intermodal.ui.fragment.MyGiftHavedFragment;

public class MyGiftPagerAdapter extends FragmentPagerAdapter {

    private MyGiftHavedFragment havedFragment;
    private MyGiftExpiredFragment expiredFragment;

    public MyGiftPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Positions other than 0 and 1 return null; getCount limits the pager to those two.
        if (position == 0) {
            if (havedFragment == null)
                havedFragment = new MyGiftHavedFragment();
            return havedFragment;
        }else if (position == 1) {
            if (expiredFragment == null)
                expiredFragment = new MyGiftExpiredFragment();
            return expiredFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
