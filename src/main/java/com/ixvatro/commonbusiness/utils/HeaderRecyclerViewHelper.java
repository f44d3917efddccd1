/*
 * Snaps a RecyclerView when the finger lifts, so the header is either scrolled fully away or fully
 * back into view. addHelper installs a touch listener that forwards events to OnTouch without
 * consuming them. On ACTION_UP, OnTouch acts only while the first item is visible and the refresh
 * layout is not refreshing. It then compares the offset from getScollYDistance with a 30dp
 * threshold: above it, the list scrolls by the rest of the header height; otherwise it scrolls
 * back to offset 0.
 */
package com.ixvatro.commonbusiness.utils;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonview.widget.recycler.SimpleRecyclerView;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class HeaderRecyclerViewHelper {
    private RecyclerView recyclerView;
    private View header;
    /**
     * Snap threshold in pixels, 30dp converted for screen density; for example 90px at density 3.
     */
    private int min_distance;
    private LinearLayoutManager layoutManager;
    private SimpleRecyclerView mPDRecyclerView;

    public HeaderRecyclerViewHelper(View header, RecyclerView recyclerView, SimpleRecyclerView mPDRecyclerView) {
        this.header = header;
        this.recyclerView = recyclerView;
        // The cast requires a LinearLayoutManager to be set on the RecyclerView before
        // construction.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.mPDRecyclerView = mPDRecyclerView;
        min_distance = DeviceParameter.dip2px(recyclerView.getContext(), 30);
    }

    private void OnTouch(MotionEvent event) {
        // header is non-null here because addHelper installs the listener only when it is.
        ViewGroup.LayoutParams params = header.getLayoutParams();
        if (recyclerView == null || header == null || mPDRecyclerView == null || params == null) return;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (layoutManager.findFirstVisibleItemPosition() == 0
                        && mPDRecyclerView.getSmartRefreshLayout().getState() != RefreshState.Refreshing) {
                    // With a 90px threshold and a 600px header, an offset of 200 scrolls by 400 to
                    // hide the header, while an offset of 50 scrolls by -50 back to the top.
                    if (getScollYDistance() > min_distance) {
                        // Posting defers the scroll until after the current touch event is
                        // handled, and the offset is read again when the Runnable runs. new
                        // Handler() binds to the looper of the thread that delivers the touch.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.smoothScrollBy(0, header.getHeight() - getScollYDistance());
                            }
                        });
                    } else {
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.smoothScrollBy(0, -getScollYDistance());
                            }
                        });
                    }
                }
                break;
        }
    }

    public void addHelper(){
        if (recyclerView == null || header == null || mPDRecyclerView == null) return;
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the event for the RecyclerView's own scrolling and fling
                // handling.
                OnTouch(motionEvent);
                return false;
            }
        });
    }

    /**
     * Estimates the scroll offset as if every item had the first visible item's height: position
     * times height, minus its top. Position 0 with top -120 gives 120; position 2 at height 300
     * with top -50 gives 650. With no view at that position, including an empty list, it returns
     * 0.
     */
    public int getScollYDistance() {
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * Same scroll as the over-threshold branch, but runs immediately, with no null, position or
     * refresh-state checks.
     */
    public void smoothTop(){
        recyclerView.smoothScrollBy(0, header.getHeight() - getScollYDistance());
    }
}
