/*
 * Wraps a horizontal RecyclerView in a FrameLayout so it works as a pager, with an inner Adapter
 * that maps adapter positions onto a raw data list and can report an effectively endless count so
 * pages loop. setAdapter passes the cycle flag to the adapter and registers a data observer. On
 * each full data change, that observer restarts the auto-advance timer, jumps to the start
 * position and reports page 0. While isWheel holds, the auto-advance runnable runs on a
 * main-thread Handler and scrolls one item forward every delayTIme milliseconds; it is cancelled
 * on detach. Snapping comes from a PagerSnapHelper unless the userCustomSnapHelper attribute
 * defers it to setCusTomSnapHelper.
 */
package com.ixvatro.commonview.widget.vp;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixvatro.commonview.R;

import java.util.List;

public class ViewPager2 extends FrameLayout {


    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private Adapter mPagerAdapter;
    /**
     * Bound to the main looper so each auto-advance step runs on the UI thread, where the
     * RecyclerView is touched.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isUseCustomSnapHelper;
    /**
     * Milliseconds between auto-advance steps, and also the wait before the first step after a
     * data change.
     */
    private int delayTIme = 4000;
    private boolean isCycle;
    private boolean isWheel;

    public ViewPager2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ViewPager2(@NonNull Context context) {
        this(context, null);
    }

    public ViewPager2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        mRecyclerView = new RecyclerView(context);
        // Defaults are MATCH_PARENT (-1) and WRAP_CONTENT (-2), used when there are no attributes;
        // otherwise the inner RecyclerView copies this view's own layout_width and layout_height.
        int width = -1;
        int height = -2;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPager2);
            width = typedArray.getLayoutDimension(R.styleable.ViewPager2_android_layout_width, -1);
            height = typedArray.getLayoutDimension(R.styleable.ViewPager2_android_layout_height, -2);
            isUseCustomSnapHelper = typedArray.getBoolean(R.styleable.ViewPager2_userCustomSnapHelper, false);
            typedArray.recycle();
        }
        LayoutParams params = new LayoutParams(width, height);
        addView(mRecyclerView, params);

        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.requestFocus();

        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The custom-snap flag has to be read above, before this branch; when it is true nothing
        // snaps until setCusTomSnapHelper is called.
        if (!isUseCustomSnapHelper) {
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(mRecyclerView);
        }
        // Each scroll-state change reports the new state and then the current raw index, so
        // onPageSelected can fire several times for the same page during one swipe.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(newState);
                    int position = getCurrentItem();
                    // findFirstCompletelyVisibleItemPosition gives -1 while no page is fully
                    // shown, and -1 % n stays -1 in Java, so this check drops those reports.
                    if (position >= 0) {
                        mOnPageChangeListener.onPageSelected(position);
                    }
                }
            }
        });
    }

    public void setAdapter(@Nullable Adapter pagerAdapter) {
        this.mPagerAdapter = pagerAdapter;
        if (pagerAdapter == null) {
            mRecyclerView.setAdapter(null);
            return;
        }
        // The flag must reach the adapter before it is attached, because it decides getItemCount.
        mPagerAdapter.setCycle(isCycle);
        // onChanged runs for notifyDataSetChanged, not for ranged notifications. Adapter.setData
        // does not notify, so callers must call notifyDataSetChanged for this block to run.
        mPagerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                try {
                    // Removing first keeps at most one pending step, so repeated data changes do
                    // not stack timers.
                    mHandler.removeCallbacks(wheelRunnable);
                    if (isWheel) {
                        mHandler.postDelayed(wheelRunnable, delayTIme);
                    }
                    if (mPagerAdapter.isCycle() && mPagerAdapter.getItemRawCount() > 1) {
                        // Starts at a multiple of the raw count, so the first raw item shows with
                        // room to swipe backwards; e.g. 5 items gives 5000, and 5000 % 5 = 0.
                        mRecyclerView.scrollToPosition(mPagerAdapter.getItemRawCount() * 1000);
                    } else if (mPagerAdapter.getItemRawCount() > 0) {
                        mRecyclerView.scrollToPosition(0);
                    }
                    if (mOnPageChangeListener != null && mPagerAdapter.getItemRawCount() > 0) {
                        mOnPageChangeListener.onPageSelected(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRecyclerView.setAdapter(pagerAdapter);
    }

    /**
     * SnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so the current
     * one is cleared first. Does nothing unless userCustomSnapHelper was true.
     */
    public void setCusTomSnapHelper(SnapHelper snapHelper) {
        if (isUseCustomSnapHelper) {
            mRecyclerView.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(mRecyclerView);
        }
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOrientation(int orientation) {
        mLayoutManager.setOrientation(orientation);
    }


    public void setDelayTIme(int delayTIme) {
        this.delayTIme = delayTIme;
    }

    /**
     * Only stores the flag on the adapter; the RecyclerView sees the changed item count only after
     * the adapter is next notified.
     */
    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
        if (mPagerAdapter != null) {
            mPagerAdapter.setCycle(this.isCycle);
        }
    }

    /**
     * Enabling forces cycling on; disabling leaves cycling as it is. The timer starts at the next
     * onChanged, and a pending step stops rescheduling once the flag is false.
     */
    public void setWheel(boolean wheel) {
        this.isWheel = wheel;
        if (wheel) {
            setCycle(true);
        }
    }

    /**
     * Returns the index within the raw data, or 0 when there is no adapter or no data.
     */
    public int getCurrentItem() {
        if (mPagerAdapter == null || mPagerAdapter.getItemRawCount() == 0) {
            return 0;
        }

        // Folds the adapter position back into the data list, e.g. position 5002 with 5 items
        // gives 2.
        return mLayoutManager.findFirstCompletelyVisibleItemPosition() % mPagerAdapter.getItemRawCount();
    }


    public abstract static class Adapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        private List<T> mData;
        private boolean isCycle;

        public boolean isCycle() {
            return isCycle;
        }

        public void setCycle(boolean isRecyclable) {
            this.isCycle = isRecyclable;
        }

        public void setData(List<T> data) {
            this.mData = data;
        }

        @Override
        public void onBindViewHolder(@NonNull VH viewHolder, int position) {
            // Maps a large cycled position onto the list, e.g. 3001 with 3 items binds index 1.
            int realPosition = position % getItemRawCount();
            onBindViewHolder(viewHolder, mData.get(realPosition), realPosition);
        }

        public abstract void onBindViewHolder(@NonNull VH vh, T data, int position);

        @Override
        public int getItemCount() {
            if (mData == null || mData.size() == 0) {
                return 0;
            }
            // Two or more items report Integer.MAX_VALUE so scrolling looks endless; a single item
            // stays at 1 so it never repeats.
            if (isCycle) {
                if (mData.size() == 1) {
                    return 1;
                } else {
                    return Integer.MAX_VALUE;
                }
            }

            return mData.size();
        }

        public int getItemRawCount() {
            if (mData != null) {
                return mData.size();
            } else {
                return 0;
            }
        }
    }

    Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            // Each step scrolls to the item after the first visible one and then reposts itself;
            // once isWheel is false the chain ends without reposting.
            if (isWheel) {
                if (mRecyclerView != null) {
                    mRecyclerView.smoothScrollToPosition(mLayoutManager.findFirstVisibleItemPosition() + 1);
                    mHandler.postDelayed(this, delayTIme);
                }
            }
        }
    };

    /**
     * state is a RecyclerView scroll-state constant, and position is the raw data index, not the
     * adapter position.
     */
    public interface OnPageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageSelected(int position);
    }

    private OnPageChangeListener mOnPageChangeListener;


    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.mOnPageChangeListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the auto-advance chain so no step runs against a detached view; nothing here
        // restarts it on reattach.
        mHandler.removeCallbacks(wheelRunnable);
    }
}
