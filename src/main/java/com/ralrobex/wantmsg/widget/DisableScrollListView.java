/*
 * ListView that measures to the full height of all its items instead of scrolling, so it can sit
 * inside a scrolling parent.
 */
package com.ralrobex.wantmsg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DisableScrollListView extends ListView {

    public DisableScrollListView(Context context) {
        super(context);
    }

    public DisableScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableScrollListView(Context context, AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits, and
        // AT_MOST lets the list take the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
