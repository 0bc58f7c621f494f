/*
 * Supplies three fixed tabs for the user's game screen: yun games, downloads and collected games.
 * Each fragment is created once and cached. The two query methods read from the cached fragments,
 * so they answer false until the pager has created the matching tab.
 */
package com.pribebex.intermodal.adapter.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribebex.intermodal.ui.fragment.MyGameCollectFragment;
import com.pribebex.intermodal.ui.fragment.MyGameDownFragment;
import com.pribebex.intermodal.ui.fragment.YunGameFragment;

public class MyGamePagerAdapter extends FragmentPagerAdapter {

    private YunGameFragment yungameFragment;
    private MyGameCollectFragment gameCollectFragment;
    private MyGameDownFragment gameDownFragment;

    public MyGamePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        // Position 0 is the yun tab, 1 is downloads and 2 is collected; anything else yields null.
        if (position == 0) {
            if (yungameFragment == null)
                yungameFragment = new YunGameFragment();
            return yungameFragment;
        }else if (position == 1) {
            if (gameDownFragment == null)
                gameDownFragment = new MyGameDownFragment();
            return gameDownFragment;
        } else if (position == 2) {
            if (gameCollectFragment == null)
                gameCollectFragment = new MyGameCollectFragment();
            return gameCollectFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }

    public boolean downHaveData(){
        // A download tab that was never created counts as having no data.
        if (gameDownFragment != null){
            return gameDownFragment.downHaveData();
        }
        return false;
    }

    public boolean collectHaveData(){
        if (gameCollectFragment != null){
            // The answer comes from the collect fragment's own downHaveData method.
            return gameCollectFragment.downHaveData();
        }
        return false;
    }
}
