/*
 * Dispatched events first feed the pinch detector, then go through normal dispatch.
 * onInterceptTouchEvent decides once per gesture, on ACTION_DOWN, whether to track it, and tracked
 * events go to ViewDragHelper. Its DragCallback captures the child, clamps it to rightward moves,
 * records the offset and dims the background. On release the helper settles the child either back
 * to 0 or off to the full width; computeScroll drives that animation each frame, and reaching the
 * full width closes the activity once. onLayout puts the recorded offset back after layout passes,
 * so the page stays where it was dragged.
 */
package com.ixvatro.commonview.widget.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixvatro.commonview.base.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动返回布局
 * <p>
 * Holds the page content and lets it be dragged to the right; released past a third of the width
 * (or flung) the page leaves and the activity closes through swipeBack. Touches that start on an
 * ignored view, or away from the left edge when swipeFromEdge is set, are left to the content.
 */
public class SwipeBackLayout extends FrameLayout {

    /**
     * 关闭滑动返回
     */
    public static final int DIRECTION_NONE = -1;
    /**
     * 从左向右滑动返回
     */
    public static final int FROM_LEFT = 1;

    /**
     * At a width of 1080 px, a release with left above 360 closes the page.
     */
    private static final float FINISH_RATIO = 1 / 3f;
    /**
     * isInEdge scales this by display density, so at density 3 the edge is 120 px wide.
     */
    private static final int EDGE_SIZE_DP = 40;

    private Activity mActivity;
    private View mContentView;
    private final ViewDragHelper mDragHelper;
    /**
     * Only compared against DIRECTION_NONE, so any other value also enables swiping.
     */
    private int mDirectionMode = FROM_LEFT;
    private boolean mSwipeFromEdge = false;
    private final List<View> mIgnoreViews = new ArrayList<>();
    /**
     * Last drag offset reported by onViewPositionChanged, reapplied in onLayout.
     */
    private int mContentLeft;
    /**
     * Set the first time onSwipeFinished proceeds and never reset, so the close path runs at most
     * once per layout.
     */
    private boolean mFinished;
    private MultFingerTouchListener mFingerListener;
    private ScaleGestureDetector mScaleDetector;

    public SwipeBackLayout(Activity activity) {
        // The Context constructor already stores an Activity in mActivity, so the next line only
        // repeats that.
        this((Context) activity);
        mActivity = activity;
    }

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * Moves the window's content into this layout, so the whole page can be dragged.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Returns early when the window has no content yet or this layout is already attached, so
        // a second call cannot nest the layout inside itself.
        if (decorView.getChildCount() == 0 || decorView.getChildAt(0) == this) {
            return;
        }
        View decorChild = decorView.getChildAt(0);
        decorView.removeView(decorChild);
        // The original content fills this layout and this layout takes its slot at index 0, so
        // dragging this layout's child moves the whole page.
        addView(decorChild, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decorView.addView(this, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * FROM_LEFT enables swiping, -1 turns it off.
     */
    public void setDirectionMode(int directionMode) {
        mDirectionMode = directionMode;
    }

    public int getDirectionMode() {
        return mDirectionMode;
    }

    public void addIgnoreView(View view) {
        if (view != null && !mIgnoreViews.contains(view)) {
            mIgnoreViews.add(view);
        }
    }

    public void removeIgnoreView(View view) {
        mIgnoreViews.remove(view);
    }

    public void setSwipeFromEdge(boolean swipeFromEdge) {
        mSwipeFromEdge = swipeFromEdge;
    }

    /**
     * Two-finger pinch on the page: spreading calls enlarge, pinching calls reduce (once per
     * gesture).
     */
    public void setFingerListener(MultFingerTouchListener fingerListener) {
        mFingerListener = fingerListener;
        // The detector is created once; later calls only swap mFingerListener, which the listener
        // reads when each gesture ends.
        if (mScaleDetector == null) {
            mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                private float mScale = 1f;

                @Override
                public boolean onScaleBegin(ScaleGestureDetector detector) {
                    // Resets per gesture, so the scale is measured from the start of each pinch.
                    mScale = 1f;
                    return true;
                }

                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Scale factors multiply: 1.1 then 1.15 gives 1.265, which is above 1.2, so
                    // enlarge fires. Anything between 0.8 and 1.2 fires nothing.
                    mScale *= detector.getScaleFactor();
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    if (mFingerListener == null) {
                        return;
                    }
                    if (mScale > 1.2f) {
                        mFingerListener.enlarge();
                    } else if (mScale < 0.8f) {
                        mFingerListener.reduce();
                    }
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mFingerListener != null && mScaleDetector != null) {
            // Fed before normal dispatch, so pinches are seen even when children or the drag
            // consume the events.
            mScaleDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isSwipeEnabled() {
        // A child is needed to have something to drag.
        return mDirectionMode != DIRECTION_NONE && getChildCount() > 0;
    }

    private boolean isOnIgnoreView(MotionEvent ev) {
        Rect rect = new Rect();
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        // Touch coordinates are shifted by this layout's position on screen before comparing them
        // with each view's global visible rect.
        int x = (int) ev.getX() + loc[0];
        int y = (int) ev.getY() + loc[1];
        for (View view : mIgnoreViews) {
            // Views that are hidden or have no visible area never block a swipe.
            if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    private boolean isInEdge(MotionEvent ev) {
        return ev.getX() <= EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
    }

    private boolean mTracking;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSwipeEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Decided only on ACTION_DOWN, and the result holds for the rest of the gesture.
            mTracking = !isOnIgnoreView(ev) && (!mSwipeFromEdge || isInEdge(ev));
        }
        if (!mTracking) {
            return super.onInterceptTouchEvent(ev);
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSwipeEnabled() || !mTracking) {
            return super.onTouchEvent(event);
        }
        try {
            mDragHelper.processTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each call advances the settle animation one step, and re-invalidating makes
        // computeScroll run again on the next frame until it stops.
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mContentView != null && mContentLeft != 0) {
            // A layout pass puts the child back at its laid-out position; shifting by the
            // difference restores the drag, e.g. left 0 with mContentLeft 300 moves it by 300.
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    private void onSwipeFinished() {
        if (mFinished || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mFinished = true;
        // BaseSwipeBackActivity closes itself through swipeBack. Other activities finish with no
        // exit animation, since the page has already slid away.
        if (mActivity instanceof BaseSwipeBackActivity) {
            ((BaseSwipeBackActivity) mActivity).swipeBack();
        } else {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    public interface MultFingerTouchListener {
        void enlarge();

        void reduce();
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Remembered so onLayout can reapply the offset; capture succeeds only while swiping
            // is enabled.
            mContentView = child;
            return isSwipeEnabled();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Limits the drag to rightward moves within the width: on 1080 px, -20 becomes 0 and
            // 1200 becomes 1080.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A nonzero range lets the helper treat horizontal movement as a drag of this child.
            return getWidth();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            float ratio = getWidth() == 0 ? 0 : 1f * left / getWidth();
            // The scrim fades from alpha 0x99 (153) at left 0 to 0 at full width; at half width it
            // is 76. The zero-width check avoids dividing by zero.
            setBackgroundColor(Color.argb((int) (0x99 * (1 - ratio)), 0, 0, 0));
            // Reached by dragging to the right edge or when the settle to getWidth completes.
            if (left >= getWidth()) {
                onSwipeFinished();
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // The page closes when it is past a third of the width, or flung right faster than
            // four times the helper's minimum velocity; for example, left 400 on 1080 px closes
            // it.
            boolean finish = releasedChild.getLeft() > getWidth() * FINISH_RATIO || xvel > mDragHelper.getMinVelocity() * 4;
            // The target is either fully off screen or back at 0, and computeScroll animates the
            // child there.
            mDragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
            postInvalidateOnAnimation();
        }
    }
}
