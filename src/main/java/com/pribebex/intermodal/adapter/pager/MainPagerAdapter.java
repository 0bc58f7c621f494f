/*
 * Supplies the fragments for the main pager, whose tab count and order depend on
 * Constant.MAIN_SEAL_STATUS and Constant.MAIN_VIDEO_STATUS. The game tab always comes first and
 * the "my" tab always comes last. The seal, video and mall tabs sit in between, depending on which
 * flags are on. getCount and getItem read the same flags, so the flags must not change while the
 * pager is showing.
 */
package com.pribebex.intermodal.adapter.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.ui.fragment.HomeGameFragment;
import com.pribebex.intermodal.ui.fragment.HomeMallFragment;
import com.pribebex.intermodal.ui.fragment.HomeMyFragment;
import com.pribebex.intermodal.ui.fragment.HomeSealFragment;
import com.pribebex.intermodal.ui.fragment.HomeVideoFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Each fragment is created lazily on first request and then cached, so one instance is
     * returned even when the flags move it to another position.
     */
    private HomeGameFragment homeGameFragment;
    private HomeMallFragment homeMallFragment;
    private HomeVideoFragment homeVideoFragment;
    private HomeMyFragment homeMyFragment;
    private HomeSealFragment homeSealFragment;

    public MainPagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // With both flags at 1 the order is game, seal, video, mall, my. With only seal on it is
        // game, seal, mall, my; with only video on, game, video, mall, my; with both off, game,
        // mall, my.
        switch (position) {
            case 0:
                if (homeGameFragment == null)
                    homeGameFragment = new HomeGameFragment();
                return homeGameFragment;
            case 1:
                // Seal takes precedence over video for the second tab; mall fills it only when
                // both flags are off.
                if (Constant.MAIN_SEAL_STATUS == 1) {
                    if (homeSealFragment == null)
                        homeSealFragment = new HomeSealFragment();
                    return homeSealFragment;
                } else if (Constant.MAIN_VIDEO_STATUS == 1) {
                    if (homeVideoFragment == null)
                        homeVideoFragment = new HomeVideoFragment();
                    return homeVideoFragment;
                } else {
                    if (homeMallFragment == null)
                        homeMallFragment = new HomeMallFragment();
                    return homeMallFragment;
                }
            case 2:
                // The third tab is video only when seal already took the second tab; with both
                // flags off it is the last tab, "my".
                if (Constant.MAIN_VIDEO_STATUS == 1 && Constant.MAIN_SEAL_STATUS == 1) {
                    if (homeVideoFragment == null)
                        homeVideoFragment = new HomeVideoFragment();
                    return homeVideoFragment;
                } else if (Constant.MAIN_VIDEO_STATUS == 0 && Constant.MAIN_SEAL_STATUS == 0) {
                    if (homeMyFragment == null)
                        homeMyFragment = new HomeMyFragment();
                    return homeMyFragment;
                } else {
                    if (homeMallFragment == null)
                        homeMallFragment = new HomeMallFragment();
                    return homeMallFragment;
                }
            case 3: {
                // With exactly one flag on, position 3 is the last of four tabs; the trailing
                // return covers the remaining combination.
                if (Constant.MAIN_VIDEO_STATUS == 1 && Constant.MAIN_SEAL_STATUS == 1) {
                    if (homeMallFragment == null)
                        homeMallFragment = new HomeMallFragment();
                    return homeMallFragment;
                } else if(Constant.MAIN_VIDEO_STATUS == 1 || Constant.MAIN_SEAL_STATUS == 1){
                    if (homeMyFragment == null)
                        homeMyFragment = new HomeMyFragment();
                    return homeMyFragment;
                }
                if (homeMyFragment == null)
                    homeMyFragment = new HomeMyFragment();
                return homeMyFragment;
            }
            case 4:
                if (homeMyFragment == null)
                    homeMyFragment = new HomeMyFragment();
                return homeMyFragment;
        }
        // Reached only for positions outside every case, which getCount keeps the pager from
        // requesting.
        return null;
    }

    @Override
    public int getCount() {
        // Example: seal 1 and video 0 fall past both checks and give 4 tabs.
        if (Constant.MAIN_SEAL_STATUS == 1 && Constant.MAIN_VIDEO_STATUS == 1)
            return 5;
        if (Constant.MAIN_SEAL_STATUS == 0 && Constant.MAIN_VIDEO_STATUS == 0)
            return 3;
        return 4;
    }
}
