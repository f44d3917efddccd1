/*
 * GridView that measures to the full height of its content instead of scrolling, so it can sit
 * inside a scrolling parent.
 */
package com.ralrobex.wantmsg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class DisableScrollGridView extends GridView {

    public DisableScrollGridView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    public DisableScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableScrollGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits, and
        // AT_MOST lets the grid take the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
