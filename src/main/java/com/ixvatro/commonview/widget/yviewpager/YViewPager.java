/*
 * Adds no behaviour to ViewPager: both constructors only pass their arguments up, and the
 * two-argument one serves inflation from layout XML.
 */
package com.ixvatro.commonview.widget.yviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 内嵌用的 ViewPager；外层 ViewPager（如 OverrideCanScrollViewPager）不把它当作可滚动的子 View
 */
public class YViewPager extends ViewPager {

    public YViewPager(Context context) {
        super(context);
    }

    public YViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
