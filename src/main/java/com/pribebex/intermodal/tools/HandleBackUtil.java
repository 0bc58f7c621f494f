/*
 * Routes a back press to the fragments on screen and lets nested fragments answer before their
 * parent. The first BaseBackFragment whose onBackPressed returns true consumes the press. A false
 * result means nothing handled it, and the activity should fall back to its default behaviour.
 */
package com.pribebex.intermodal.tools;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pribebex.intermodal.base.BaseBackFragment;

import java.util.List;

/**
 * 返回键分发: 先询问可见的BaseBackFragment(含子Fragment)是否处理
 */
public class HandleBackUtil {

    public static boolean handleBackPress(FragmentActivity activity) {
        return handleBackPress(activity.getSupportFragmentManager());
    }

    private static boolean handleBackPress(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Walks from the most recently added fragment backwards. Hidden, paused or
        // non-user-visible fragments are skipped together with their children, because the skip
        // happens before the recursion.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment == null || !fragment.isResumed() || !fragment.isVisible() || !fragment.getUserVisibleHint()) {
                continue;
            }
            //子Fragment优先
            if (handleBackPress(fragment.getChildFragmentManager())) {
                return true;
            }
            if (fragment instanceof BaseBackFragment && ((BaseBackFragment) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
