/*
 * Page events carrying the position and whether the move went forward; onPageRelease takes the
 * flag first.
 */
package com.pribebex.intermodal.interfaces;

/**
 * 整页滑动的RecyclerView页面回调
 */
public interface OnViewPagerListener {
    void onInitComplete(int position, boolean isNext);

    void onPageSelected(int position, boolean isNext);

    void onPageRelease(boolean isNext, int position);
}
