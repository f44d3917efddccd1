/*
 * Lays out a RecyclerView one full page at a time. A PagerSnapHelper and a child attach listener
 * are set up when the manager first joins a RecyclerView, and the snap helper makes every scroll
 * settle on a single page. Each scroll stores its distance in mDrift, and the detach callback
 * later reads it to tell which way a page left. When scrolling stops, the page that settled goes
 * to the OnViewPagerListener and the PositionListener. The first child to attach signals that
 * setup is complete.
 */
package com.ixvatro.commonview.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 整页翻动的 LinearLayoutManager（PagerSnapHelper），通过 OnViewPagerListener / PositionListener 报告翻页
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * Created in each constructor but attached only in onAttachedToWindow, where a RecyclerView is
     * available.
     */
    private final PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    private PositionListener mPositionListener;
    private RecyclerView mRecyclerView;
    /**
     * Last scroll distance: positive when moving to later pages.
     */
    private int mDrift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // A second attach to the same RecyclerView returns here, so the child attach listener is
        // not added again and events are not reported twice.
        if (mRecyclerView == view) {
            return;
        }
        mRecyclerView = view;
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    /**
     * When scrolling stops, the page the snap helper settled on is reported.
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View viewIdle = mPagerSnapHelper.findSnapView(this);
            if (viewIdle == null) {
                return;
            }
            int positionIdle = getPosition(viewIdle);
            // onPageSelected runs only when exactly one child is laid out, as when a full-size
            // page has settled; PositionListener below is told either way. The flag is true for
            // the last item, e.g. position 9 of 10 items.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onPageSelected(positionIdle, positionIdle == getItemCount() - 1);
            }
            if (mPositionListener != null) {
                mPositionListener.onPosition(positionIdle);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Vertical scrolls only record the distance; the left and right callbacks are sent for
        // horizontal scrolls alone.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        if (mOnViewPagerListener != null) {
            // Positive dx moves toward later items and goes to onScrollLeft, negative dx goes to
            // onScrollRight; a zero distance sends neither.
            if (dx > 0) {
                mOnViewPagerListener.onScrollLeft(dx);
            } else if (dx < 0) {
                mOnViewPagerListener.onScrollRight(dx);
            }
        }
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Fires each time a child attaches while it is the only child, as when the first page
            // is laid out.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (mOnViewPagerListener != null) {
                // mDrift >= 0 means the last scroll went toward later pages or had no distance.
                // For example, dx 40 gives true and dx -40 gives false.
                mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
            }
        }
    };

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.mOnViewPagerListener = listener;
    }

    public void setPositionListener(PositionListener positionListener) {
        this.mPositionListener = positionListener;
    }

    /**
     * Page shown after a scroll has stopped.
     */
    public interface PositionListener {
        void onPosition(int position);
    }
}
