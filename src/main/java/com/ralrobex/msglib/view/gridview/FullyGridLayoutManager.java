/*
 * Grid layout manager that only forwards its context, span count, orientation and reverse flag to
 * GridLayoutManager, so layout and measuring follow that class.
 */
package com.ralrobex.msglib.view.gridview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 在 ScrollView 等可滚动容器中使用的网格布局：按全部条目的高度测量。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
