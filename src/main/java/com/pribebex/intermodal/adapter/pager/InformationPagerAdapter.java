/*
 * Supplies four information pages for positions 0 to 3, each a different fragment class. Each
 * fragment is created on its first request and cached in its own field, so every later call for
 * the same position returns the same instance.
 */
package com.pribebex.intermodal.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribebex.intermodal.ui.fragment.homen_information.IfmGongGaoFragment;
import com.pribebex.intermodal.ui.fragment.homen_information.IfmGongLveFragment;
import com.pribebex.intermodal.ui.fragment.homen_information.IfmHuoDongFragment;
import com.pribebex.intermodal.ui.fragment.homen_information.IfmZiXunFragment;

public class InformationPagerAdapter extends FragmentPagerAdapter {

    /**
     * Each field stays null until its page is first requested through getItem.
     */
    private IfmHuoDongFragment huodongFarment;
    private IfmGongGaoFragment gonggaoFragment;
    private IfmZiXunFragment zixunFragment;
    private IfmGongLveFragment gonglveFragment;

    public InformationPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (huodongFarment == null) {
                huodongFarment = new IfmHuoDongFragment();
            }
            return huodongFarment;
        } else if (position == 1) {
            if (gonggaoFragment == null) {
                gonggaoFragment = new IfmGongGaoFragment();
            }
            return gonggaoFragment;
        } else if (position == 2) {
            if (zixunFragment == null) {
                zixunFragment = new IfmZiXunFragment();
            }
            return zixunFragment;
        } else if (position == 3) {
            if (gonglveFragment == null) {
                gonglveFragment = new IfmGongLveFragment();
            }
            return gonglveFragment;
        } else {
            // Positions past 3 get null; getCount keeps the pager from asking for them.
            return null;
        }
    }

    @Override
    public int getCount() {
        // Four pages, matching the positions that getItem handles.
        return 4;
    }
}
