// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a ViewGroup holding one
// content view plus a header and a footer, with pull-down refresh, pull-up / scroll-to-end load more and the state
// machine the app reads. Only the members the app calls (and PSmartLayout reads) are here.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    protected RefreshState mState = RefreshState.None;
    protected RefreshInternal mRefreshHeader;
    protected RefreshInternal mRefreshFooter;
    protected RefreshContent mRefreshContent;
    protected RefreshKernel mKernel = new RefreshKernelImpl();
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected OnMultiPurposeListener mOnMultiPurposeListener;

    protected boolean mIsBeingDragged;
    protected boolean mNestedInProgress;
    protected float mTouchX;
    protected float mTouchY;
    protected float mLastTouchX;
    protected float mLastTouchY;
    protected int mTouchSpinner;
    protected int mSpinner;
    protected int mTouchSlop;
    protected int mTotalUnconsumed;
    protected int mReboundDuration = 300;
    protected Interpolator mReboundInterpolator = new DecelerateInterpolator();
    protected ValueAnimator reboundAnimator;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mManualLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mEnableOverScrollDrag = true;
    protected boolean mEnableHeaderTranslationContent = true;
    protected boolean mEnableScrollContentWhenLoaded = true;
    protected boolean mEnableScrollContentWhenRefreshed = true;
    protected boolean mFooterNoMoreData = false;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The AttributeSet goes only to ViewGroup; the library also reads its own srl-prefixed XML
        // attributes, such as srlEnableLoadMore, here.
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    //<editor-fold desc="children">
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureChildren();
    }

    /**
     * Like the library, a layout taken off the window drops a pending autoRefresh(delayed), so a
     * destroyed page does not refresh later.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mState == RefreshState.PullDownToRefresh) {
            notifyStateChanged(RefreshState.None);
        }
    }

    /**
     * Header and footer are the children implementing RefreshHeader / RefreshFooter; the first
     * other child is the content. A missing header or footer gets a classic one.
     */
    private void ensureChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (mRefreshHeader == null) mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                if (mRefreshFooter == null) mRefreshFooter = (RefreshFooter) child;
            } else if (mRefreshContent == null) {
                mRefreshContent = new ContentWrapper(child);
            }
        }
        if (mRefreshHeader == null) {
            ClassicsHeader header = new ClassicsHeader(getContext());
            mRefreshHeader = header;
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mRefreshFooter == null) {
            ClassicsFooter footer = new ClassicsFooter(getContext());
            mRefreshFooter = footer;
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mRefreshContent == null && !(child instanceof RefreshInternal) && getChildCount() > 0 && isAttachedToWindow()) {
            mRefreshContent = new ContentWrapper(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int hPad = getPaddingLeft() + getPaddingRight();
            int vPad = getPaddingTop() + getPaddingBottom();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, hPad, lp.width);
            if (child instanceof RefreshInternal) {
                int childHeightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidthSpec, childHeightSpec);
            } else {
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, vPad, lp.height);
                child.measure(childWidthSpec, childHeightSpec);
                contentHeight = child.getMeasuredHeight() + vPad;
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(contentHeight, height) : contentHeight;
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                int bottom = getMeasuredHeight() - getPaddingBottom();
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
    //</editor-fold>

    //<editor-fold desc="touch">
    private boolean mDragDown;

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // mNestedInProgress is never set to true in this stub, so touch events are the only way to
        // drag; the library also moves the spinner from the content's nested scrolling.
        if (!isEnabled() || mNestedInProgress || mRefreshContent == null) {
            return super.dispatchTouchEvent(e);
        }
        final float x = e.getX();
        final float y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = mLastTouchX = x;
                mTouchY = mLastTouchY = y;
                mTouchSpinner = mSpinner;
                mIsBeingDragged = false;
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                mLastTouchX = x;
                mLastTouchY = y;
                float dy = y - mTouchY;
                if (!mIsBeingDragged && Math.abs(dy) >= mTouchSlop && Math.abs(dy) > Math.abs(x - mTouchX)) {
                    if (dy > 0 && mState == RefreshState.None && mEnableRefresh && mRefreshContent.canRefresh()) {
                        mIsBeingDragged = true;
                        mDragDown = true;
                    } else if (dy < 0 && mState == RefreshState.None && isEnableLoadMoreNow() && mRefreshContent.canLoadMore()) {
                        mIsBeingDragged = true;
                        mDragDown = false;
                    }
                    if (mIsBeingDragged) {
                        mTouchY = y;
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mIsBeingDragged) {
                    // The spinner follows half the finger distance and has no upper limit; the
                    // library damps the drag and caps it at a multiple of the header or footer
                    // height.
                    int spinner = (int) ((y - mTouchY) / 2) + mTouchSpinner;
                    if (mDragDown) {
                        spinner = Math.max(0, spinner);
                        mKernel.moveSpinner(spinner, true);
                        mKernel.setState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                    } else {
                        spinner = Math.min(0, spinner);
                        mKernel.moveSpinner(spinner, true);
                        mKernel.setState(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    overSpinner();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * Released after a drag: starts the refresh / load when dragged far enough, else rebounds.
     */
    protected void overSpinner() {
        if (mState == RefreshState.ReleaseToRefresh) {
            setStateRefreshing();
        } else if (mState == RefreshState.ReleaseToLoad) {
            setStateLoading();
        } else if (mState == RefreshState.Refreshing) {
            animSpinner(headerHeight(), 0, mReboundInterpolator, mReboundDuration);
        } else if (mState == RefreshState.Loading) {
            animSpinner(-footerHeight(), 0, mReboundInterpolator, mReboundDuration);
        } else {
            mKernel.setState(RefreshState.None);
            animSpinner(0, 0, mReboundInterpolator, mReboundDuration);
        }
    }

    private int headerHeight() {
        View v = mRefreshHeader == null ? null : mRefreshHeader.getView();
        int h = v == null ? 0 : v.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int footerHeight() {
        View v = mRefreshFooter == null ? null : mRefreshFooter.getView();
        int h = v == null ? 0 : v.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }
    //</editor-fold>

    //<editor-fold desc="state">
    protected void notifyStateChanged(RefreshState state) {
        final RefreshState oldState = mState;
        if (oldState != state) {
            mState = state;
            if (mRefreshHeader != null) {
                mRefreshHeader.onStateChanged(this, oldState, state);
            }
            if (mRefreshFooter != null) {
                mRefreshFooter.onStateChanged(this, oldState, state);
            }
        }
    }

    protected void setStateRefreshing() {
        notifyStateChanged(RefreshState.Refreshing);
        // Started from rest, as by autoRefresh, the spinner is 0, so nothing animates and the
        // header stays hidden while refreshing; the library's autoRefresh animates the header
        // open.
        if (mSpinner != 0) {
            animSpinner(headerHeight(), 0, mReboundInterpolator, mReboundDuration);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    protected void setStateLoading() {
        notifyStateChanged(RefreshState.Loading);
        if (mSpinner != 0) {
            animSpinner(-footerHeight(), 0, mReboundInterpolator, mReboundDuration);
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private boolean isEnableLoadMoreNow() {
        return mEnableLoadMore && !mFooterNoMoreData;
    }

    /**
     * Animates the spinner (offset of header, content and footer) to endSpinner. Returns null
     * when it is already there.
     */
    protected ValueAnimator animSpinner(int endSpinner, int startDelay, Interpolator interpolator, int duration) {
        if (mSpinner != endSpinner) {
            if (reboundAnimator != null) {
                reboundAnimator.cancel();
            }
            reboundAnimator = ValueAnimator.ofInt(mSpinner, endSpinner);
            reboundAnimator.setDuration(duration);
            reboundAnimator.setInterpolator(interpolator);
            reboundAnimator.setStartDelay(startDelay);
            reboundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mKernel.moveSpinner((int) animation.getAnimatedValue(), false);
                }
            });
            reboundAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    reboundAnimator = null;
                    if (mSpinner == 0 && mState != RefreshState.None && mState != RefreshState.Refreshing
                            && mState != RefreshState.Loading) {
                        notifyStateChanged(RefreshState.None);
                    }
                }
            });
            reboundAnimator.start();
            return reboundAnimator;
        }
        return null;
    }
    //</editor-fold>

    //<editor-fold desc="RefreshLayout">
    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        if (mRefreshFooter != null) {
            mRefreshFooter.getView().setVisibility(enabled ? VISIBLE : GONE);
        }
        return this;
    }

    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        // The flag is stored but never read in this stub; the library uses it to let the content
        // be dragged past its ends.
        mEnableOverScrollDrag = enabled;
        return this;
    }

    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        return this;
    }

    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        // The flag is stored but never read in this stub; the library uses it to scroll the
        // content up by the footer height after a load finishes.
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public RefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true, null);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true, null);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success, null);
    }

    /**
     * Ends a running refresh after delayed ms (at least 1, so never inside the caller's call).
     */
    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success, final Boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing) {
                    notifyStateChanged(RefreshState.RefreshFinish);
                    if (mRefreshHeader != null) {
                        // The int that onFinish returns is ignored here; the library waits that
                        // many milliseconds before closing the header, so the result can be shown.
                        mRefreshHeader.onFinish(SmartRefreshLayout.this, success);
                        if (mOnMultiPurposeListener != null && mRefreshHeader instanceof RefreshHeader) {
                            mOnMultiPurposeListener.onHeaderFinish((RefreshHeader) mRefreshHeader, success);
                        }
                    }
                    if (mSpinner != 0) {
                        animSpinner(0, 0, mReboundInterpolator, mReboundDuration);
                    } else {
                        notifyStateChanged(RefreshState.None);
                    }
                    if (noMoreData != null) {
                        setNoMoreData(noMoreData);
                    }
                }
            }
        }, delayed <= 0 ? 1 : delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Loading) {
                    notifyStateChanged(RefreshState.LoadFinish);
                    if (mRefreshFooter != null) {
                        mRefreshFooter.onFinish(SmartRefreshLayout.this, success);
                    }
                    if (mSpinner != 0) {
                        animSpinner(0, 0, mReboundInterpolator, mReboundDuration);
                    } else {
                        notifyStateChanged(RefreshState.None);
                    }
                    if (noMoreData) {
                        setNoMoreData(true);
                    }
                }
            }
        }, delayed <= 0 ? 1 : delayed);
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter instanceof RefreshFooter) {
            ((RefreshFooter) mRefreshFooter).setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /**
     * Starts a refresh as if pulled: the state becomes Refreshing and the refresh listener runs,
     * at once or after delayed ms.
     */
    @Override
    public boolean autoRefresh(int delayed) {
        if (mState == RefreshState.None && mEnableRefresh) {
            if (delayed > 0) {
                notifyStateChanged(RefreshState.PullDownToRefresh);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mState == RefreshState.PullDownToRefresh) {
                            setStateRefreshing();
                        }
                    }
                }, delayed);
            } else {
                setStateRefreshing();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState == RefreshState.None && isEnableLoadMoreNow()) {
            setStateLoading();
            return true;
        }
        return false;
    }
    //</editor-fold>

    /**
     * Moves header, content and footer together by the spinner and keeps the state.
     */
    private class RefreshKernelImpl implements RefreshKernel {
        @Override
        public RefreshKernel setState(RefreshState state) {
            notifyStateChanged(state);
            return this;
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
            // Header and footer hear only of state changes; the library also reports each spinner
            // move to them, so they can animate with the drag.
            mSpinner = spinner;
            if (mRefreshHeader != null) {
                mRefreshHeader.getView().setTranslationY(Math.max(0, spinner));
            }
            if (mRefreshFooter != null) {
                mRefreshFooter.getView().setTranslationY(Math.min(0, spinner));
            }
            if (mRefreshContent != null) {
                if (spinner >= 0) {
                    mRefreshContent.getView().setTranslationY(mEnableHeaderTranslationContent ? spinner : 0);
                } else {
                    mRefreshContent.getView().setTranslationY(spinner);
                }
            }
            return this;
        }
    }

    /**
     * Wraps the content; a RecyclerView content also starts load more when scrolled to its end.
     */
    private class ContentWrapper implements RefreshContent {
        private final View mContentView;

        ContentWrapper(View view) {
            mContentView = view;
            if (view instanceof RecyclerView) {
                ((RecyclerView) view).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                            autoLoadMore();
                        }
                    }
                });
            }
        }

        @NonNull
        @Override
        public View getView() {
            return mContentView;
        }

        @Override
        public boolean canRefresh() {
            return !mContentView.canScrollVertically(-1);
        }

        @Override
        public boolean canLoadMore() {
            return !mContentView.canScrollVertically(1);
        }

        @Override
        public ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int spinner) {
            // Always null in this stub, so nothing scrolls the content after a load; the library
            // returns a listener that does.
            return null;
        }
    }
}
