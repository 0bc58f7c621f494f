/*
 * Supplies four game-detail pages (description, news, open, gift) for positions 0 to 3. Each
 * fragment is created on its first request and then cached in a field, so every later call returns
 * the same instance. setGameDesc shares the description field with getItem, so text set before or
 * after page 0 exists lands on the instance the pager shows.
 */
package com.pribebex.intermodal.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pribebex.intermodal.ui.fragment.GameDetGiftFragment;
import com.pribebex.intermodal.ui.fragment.GameDetNewsFragment;
import com.pribebex.intermodal.ui.fragment.GameDetOpenFragment;
import com.pribebex.intermodal.ui.fragment.GameDetailDescFragment;

public class GameDetPagerAdapter extends FragmentPagerAdapter {

    /**
     * Shared between getItem(0) and setGameDesc; whichever runs first creates it.
     */
    private GameDetailDescFragment gameDetDescFragment;
    private GameDetNewsFragment gameDetNewsFragment;
    private GameDetOpenFragment gameDetOpenFragment;
    private GameDetGiftFragment gameDetGiftFragment;

    public GameDetPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            if (gameDetDescFragment == null) {
                gameDetDescFragment = new GameDetailDescFragment();
            }
            return gameDetDescFragment;
        } else if (position == 1) {
            if (gameDetNewsFragment == null) {
                gameDetNewsFragment = new GameDetNewsFragment();
            }
            return gameDetNewsFragment;
        } else if (position == 2) {
            if (gameDetOpenFragment == null) {
                gameDetOpenFragment = new GameDetOpenFragment();
            }
            return gameDetOpenFragment;
        } else if (position == 3) {
            if (gameDetGiftFragment == null) {
                gameDetGiftFragment = new GameDetGiftFragment();
            }
            return gameDetGiftFragment;
        } else {
            // Positions outside 0 to 3 give null; getCount keeps the pager from asking for them.
            return null;
        }
    }

    @Override
    public int getCount() {
        // Four pages, matching the four positions that getItem handles.
        return 4;
    }

    /**
     * Creates the description fragment when getItem(0) has not yet, so that getItem returns the one
     * that holds the text.
     */
    public void setGameDesc(String desc) {
        if (gameDetDescFragment == null) {
            gameDetDescFragment = new GameDetailDescFragment();
        }
        gameDetDescFragment.setGameDesc(desc);
    }
}
