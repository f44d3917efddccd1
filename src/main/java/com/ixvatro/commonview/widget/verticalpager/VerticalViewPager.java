/*
 * A ViewPager that pages vertically by pairing DefaultTransformer's page offsets with touch events
 * whose axes are swapped and rescaled, so the horizontal paging logic reads vertical drags.
 */
package com.ixvatro.commonview.widget.verticalpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new DefaultTransformer());
    }

    // swaps x and y so the horizontal pager logic handles vertical swipes
    private MotionEvent swapTouchEvent(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // Scaling keeps the swapped point inside the view: in a 1080x1920 view, (540, 480) becomes
        // (270, 960), and swapping again gives back (540, 480).
        event.setLocation((event.getY() / height) * width, (event.getX() / width) * height);

        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(swapTouchEvent(ev));
        // Swapping a second time restores the original coordinates, so the caller, which may pass
        // the event on to child views, sees them unchanged.
        swapTouchEvent(ev);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapTouchEvent(ev));
    }
}
