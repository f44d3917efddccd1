/*
 * RelativeLayout that can take over touch events for its subtree. When intercept is true, events
 * go to this layout instead of its children. When it is false, normal RelativeLayout dispatch
 * applies.
 */
package com.ixvatro.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 可拦截子 View 触摸事件的 RelativeLayout：拦截时点击只到达本布局（及其父布局）
 */
public class InterceptRelativeLayout extends RelativeLayout {

    private boolean intercept = false;

    public InterceptRelativeLayout(Context context) {
        super(context);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true also sends ACTION_CANCEL to a child already handling the gesture.
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
