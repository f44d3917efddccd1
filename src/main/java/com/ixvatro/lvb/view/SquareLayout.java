/*
 * RelativeLayout that passes its width spec as both width and height when measuring, so its height
 * follows its width.
 */
package com.ixvatro.lvb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Passing widthMeasureSpec twice means any height from layout params or the parent is ignored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 强制宽度和高度保持一致
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
