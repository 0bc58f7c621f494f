/*
 * Supplies two video tabs, TJ at position 0 and DZ at position 1. Both fragments are cached after
 * first creation. vedioStop acts only on the cached TJ instance.
 */
package com.pribebex.intermodal.adapter.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribebex.intermodal.ui.fragment.HomeVideoDZFragment;
import com.pribebex.intermodal.ui.fragment.HomeVideoTJFragment;

public class VideoPagerAdapter extends FragmentPagerAdapter {
    private HomeVideoTJFragment tjFragment;
    private HomeVideoDZFragment dzFragment;

    public VideoPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0){
            if (tjFragment == null){
                tjFragment = new HomeVideoTJFragment();
            }
            return tjFragment;
        } else if (position == 1){
            if (dzFragment == null){
                dzFragment = new HomeVideoDZFragment();
            }
            return dzFragment;
        }
        return null;
    }

    /**
     * Calls releaseVideo(0) on the TJ fragment; if that tab was never created there is nothing to
     * release, and the DZ fragment is not touched.
     */
    public void vedioStop(){
        if (tjFragment != null){
            tjFragment.releaseVideo(0);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
