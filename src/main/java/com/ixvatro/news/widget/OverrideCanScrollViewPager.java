/*
 * A ViewPager that skips nested YViewPager children when it checks whether a child can scroll
 * sideways, so it can still page when a drag starts over one.
 */
package com.ixvatro.news.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.ixvatro.commonview.widget.yviewpager.YViewPager;

public class OverrideCanScrollViewPager extends ViewPager {
    public OverrideCanScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public OverrideCanScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    // YViewPager 不作为可滚动的子view
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // A true result makes the pager leave the drag to the child. Forcing false for a
        // YViewPager lets this pager take the horizontal swipe.
        return super.canScroll(v, checkV, dx, x, y) && !(v instanceof YViewPager);
    }
}
