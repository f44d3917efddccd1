/*
 * ViewPager whose swiping can be switched off. isScroll starts false, so swiping stays off until
 * setScroll(true) is called.
 */
package com.ralrobex.wantmsg.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

//自定义Viewpager 可设置是否禁止左右滑动、默认禁止
public class NoScrollViewPager extends ViewPager {

    //是否可以滑动
    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When scrolling is off it never intercepts, so child views still receive their touches.
        return this.isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When scrolling is off it returns true, consuming the touch so the pager does not page
        // and the event is not passed back to the parent.
        return !this.isScroll || super.onTouchEvent(ev);
    }

    /**
     * 设置可否滑动
     */
    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

}
