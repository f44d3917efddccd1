/*
 * Extends the pull-to-refresh layout so the header's bounce-back after a refresh can also feed one
 * extra animator update listener registered by the owner. The overridden finishRefresh reproduces
 * the base finishing sequence in a posted Runnable and reads the base class's shared state fields.
 * If a drag or nested scroll is still in progress, it re-synthesises touch events so tracking
 * restarts from the current offset. The extra listener is attached only when the header is pulled
 * down.
 */
package com.ixvatro.commonview.widget.recycler;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 刷新结束回弹时可附加动画监听的 SmartRefreshLayout
 */
public class PSmartLayout extends SmartRefreshLayout {

    /**
     * At most one extra listener, replaced by each addRefreshAnimListener call and applied only to
     * the downward rebound animator.
     */
    ValueAnimator.AnimatorUpdateListener refreshAnimListener;

    public PSmartLayout(Context context) {
        super(context);
    }

    public PSmartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PSmartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The finishing work runs later on the view's queue and does nothing unless the layout is
     * still Refreshing. A second or late call after the state has changed is therefore a no-op.
     */
    @Override
    public RefreshLayout finishRefresh(final int delayed, final boolean success, final Boolean noMoreData) {
        // A successful refresh sets no-more-data as requested right away, before any delay. It is
        // cleared unless requested, so load-more can run again.
        if (mState == RefreshState.Refreshing && success) {
            setNoMoreData(Boolean.TRUE.equals(noMoreData));
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing && mRefreshHeader != null && mRefreshContent != null) {
                    notifyStateChanged(RefreshState.RefreshFinish);
                    // The header returns how long its finish animation lasts, and that value
                    // becomes the delay before rebounding. Integer.MAX_VALUE means the header
                    // keeps the offset, so no rebound happens.
                    int finished = mRefreshHeader.onFinish(PSmartLayout.this, success);
                    if (mOnMultiPurposeListener != null) {
                        if (mRefreshHeader instanceof RefreshHeader) {
                            mOnMultiPurposeListener.onHeaderFinish((RefreshHeader) mRefreshHeader, success);
                        }
                    }
                    if (finished < Integer.MAX_VALUE) {
                        // During an active drag, a synthetic DOWN placed two touch slops above the
                        // current point, followed by a MOVE at the current point, makes the base
                        // class resume dragging from the present spinner offset instead of
                        // jumping.
                        if (mIsBeingDragged || mNestedInProgress) {
                            if (mIsBeingDragged) {
                                mTouchY = mLastTouchY;
                                mTouchSpinner = 0;
                                mIsBeingDragged = false;
                            }
                            long time = System.currentTimeMillis();
                            PSmartLayout.super.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, mLastTouchX, mLastTouchY + mSpinner - mTouchSlop * 2, 0));
                            PSmartLayout.super.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, mLastTouchX, mLastTouchY + mSpinner, 0));
                            if (mNestedInProgress) {
                                mTotalUnconsumed = 0;
                            }
                        }

                        // A positive spinner means the header is pulled down. It animates back to
                        // 0 after the header's finish delay, optionally scrolling the content
                        // along with it and notifying refreshAnimListener on each frame.
                        if (mSpinner > 0) {
                            ValueAnimator.AnimatorUpdateListener listener = null;

                            ValueAnimator animator = animSpinner(0, finished, mReboundInterpolator, mReboundDuration);

                            if (mEnableScrollContentWhenRefreshed) {
                                listener = mRefreshContent.scrollContentWhenFinished(mSpinner);
                            }

                            // Listeners are attached only when animSpinner returned an animator.
                            if (animator != null) {
                                if (listener != null) {
                                    animator.addUpdateListener(listener);
                                }
                                if (refreshAnimListener != null) {
                                    animator.addUpdateListener(refreshAnimListener);
                                }
                            }

                        } else if (mSpinner < 0) {
                            animSpinner(0, finished, mReboundInterpolator, mReboundDuration);
                        } else {
                            // Already at 0, no animation is needed, so the offset and state are
                            // set directly.
                            mKernel.moveSpinner(0, false);
                            mKernel.setState(RefreshState.None);
                        }
                    }
                }
            }
        };
        // Zero or negative delays are still posted with 1 ms, so the finish always runs after the
        // caller returns, never inside it.
        if(delayed > 0){
            postDelayed(runnable,delayed);
        }else {
            postDelayed(runnable,1);
        }
        return this;
    }

    public void addRefreshAnimListener(ValueAnimator.AnimatorUpdateListener listener) {
        this.refreshAnimListener = listener;
    }

}
