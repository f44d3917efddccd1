/*
 * A ViewPager that stops touch interception from throwing: if the superclass throws
 * IllegalArgumentException, it returns false, so the event is not intercepted. It also logs each
 * scrollBy offset and whether the pager can still scroll left and right.
 */
package com.ralrobex.msglib.view.image_pop;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixvatro.arms.utils.MLog;

public class MyHackyViewPager extends ViewPager {
    private static final String TAG = "MyHackyViewPager";
    public MyHackyViewPager(@NonNull Context context) {
        super(context);
    }

    public MyHackyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When false is returned, the touch is left to the child views instead of ending in a
        // crash.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
        MLog.i(TAG,"HackyViewPager scrollBy left: "+ canScrollHorizontally(-1)+" right: "+canScrollHorizontally(1)+" x: "+x+"y: "+y);
    }
}
