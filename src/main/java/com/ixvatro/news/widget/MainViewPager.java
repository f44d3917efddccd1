/*
 * A ViewPager whose swipe paging stays off until setScrollable(true) is called. While off, it
 * takes no touches from its children and consumes its own, so children still get gestures but the
 * pages do not move. Only touch handling is overridden, so setCurrentItem still changes pages.
 */
package com.ixvatro.news.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Description:  主页面的ViewPager（可以禁止左右滑动）
 */

public class MainViewPager extends ViewPager {

    private boolean isScrollable = false;

    public MainViewPager(@NonNull Context context) {
        super(context);
    }

    public MainViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //当view处于可滑动状态时，调用父类处理
        if (isScrollable)
            return super.onTouchEvent(ev);
        //不可滑动时直接消费事件
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //当view处于可滑动状态时，调用父类处理
        if (isScrollable)
            return super.onInterceptTouchEvent(ev);
        // Not intercepting leaves the whole gesture with the child views.
        return false;
    }

    public void setScrollable(boolean enable){
        isScrollable = enable;
    }


}
