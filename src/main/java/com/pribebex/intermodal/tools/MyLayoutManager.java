/*
 * Makes a RecyclerView page one item at a time and reports page events to an OnViewPagerListener.
 * A PagerSnapHelper snaps each scroll to a whole page. Child attach and detach events report the
 * first page shown and each released page, and scroll-state changes report the page that settles.
 * The last scroll offset is recorded so that a release can tell which way the list moved.
 */
package com.pribebex.intermodal.tools;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.interfaces.OnViewPagerListener;

/**
 * 整页滑动的LayoutManager: 每次停在一页，回调选中、释放
 */
public class MyLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {
    private PagerSnapHelper pagerSnapHelper;
    private OnViewPagerListener onViewPagerListener;
    //最近一次滑动的距离，>=0 为向下一页
    private int drift;
    //停止滚动时还有多余的页，等下次布局完成再回调选中
    private boolean selectAfterLayout;

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        pagerSnapHelper = new PagerSnapHelper();
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // attachToRecyclerView rejects a view that already has a fling listener, so an existing
        // listener is left in place.
        if (view.getOnFlingListener() == null) {
            pagerSnapHelper.attachToRecyclerView(view);
        }
        // Removing first keeps repeated attaches from registering this listener twice.
        view.removeOnChildAttachStateChangeListener(this);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Every scroll-state change drops a pending deferred selection, so a scroll that starts
        // again cancels it.
        selectAfterLayout = false;
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (getChildCount() > 1) {
                // 平滑滚动会多排出下一页；重新布局去掉它之后再选中
                selectAfterLayout = true;
                requestLayout();
                return;
            }
            selectSnapView();
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Fires once per deferral. If the layout still leaves several children, selection waits
        // for a later completed layout that leaves one.
        if (selectAfterLayout && getChildCount() == 1) {
            selectAfterLayout = false;
            selectSnapView();
        }
    }

    private void selectSnapView() {
        View snapView = pagerSnapHelper.findSnapView(this);
        if (snapView == null || onViewPagerListener == null) {
            return;
        }
        int position = getPosition(snapView);
        // The second argument is true while a later page exists: with 5 items, position 3 gives
        // true and position 4 gives false.
        onViewPagerListener.onPageSelected(position, position < getItemCount() - 1);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested offset, not the amount the scroll actually consumed.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // onInitComplete is sent only when this is the sole child, as with the first page laid
        // out.
        if (onViewPagerListener != null && getChildCount() == 1) {
            int position = getPosition(view);
            onViewPagerListener.onInitComplete(position, position < getItemCount() - 1);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (onViewPagerListener != null) {
            // drift >= 0 reports the release as a forward move. The value is the last offset from
            // either scroll method.
            onViewPagerListener.onPageRelease(drift >= 0, getPosition(view));
        }
    }
}
