/*
 * A MagicIndicator view that exposes the ITab API by handing every call to a TabDelegate. A bind
 * method must run first, because it creates the delegate that all other methods use; calling bind
 * again replaces it with a new delegate. bind(titles) sets up tabs with no pager, so clicks select
 * through the delegate's helper. bind(viewPager) starts with an empty list, so the titles are
 * taken from the pager's adapter. Each method returns this so calls can be chained.
 */
package com.ixvatro.commonview.widget.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TabLayout extends MagicIndicator implements ITab {

    private TabDelegate tabDelegate;

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ITab bind(List<String> titles) {
        return bind(titles, null);
    }

    @Override
    public ITab bind(ViewPager viewPager) {
        return bind(new ArrayList<>(), viewPager);
    }

    private ITab bind(List<String> titles, ViewPager viewPager) {
        tabDelegate = new TabDelegate(getContext(), this, titles, viewPager);
        return this;
    }

    @Override
    public ITab setViewPager(ViewPager viewPager) {
        tabDelegate.setViewPager(viewPager);
        return this;
    }

    @Override
    public ITab setTitles(List<String> titles) {
        tabDelegate.setTitles(titles);
        return this;
    }

    @Override
    public ITab setTitleVisibility(int position, int visibility) {
        tabDelegate.setTitleVisibility(position, visibility);
        return this;
    }

    @Override
    public ITab setAdjustMode(boolean adjustMode) {
        tabDelegate.setAdjustMode(adjustMode);
        return this;
    }

    @Override
    public ITab setTextSize(int textSize) {
        tabDelegate.setTextSize(textSize);
        return this;
    }

    @Override
    public ITab select(int position) {
        tabDelegate.select(position);
        return this;
    }

    @Override
    public ITab setOnTabListener(OnTabListener listener) {
        tabDelegate.setOnTabListener(listener);
        return this;
    }
}
