/*
 * Runs the rotating title row of BaseTypeHotViewHolder with its own layout and adds one switch
 * that the list uses to run or halt the rotation. The inherited setView loads the fast list and
 * shows its first title, and the title stays still until this switch turns the timer on.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.ixvatro.news.R;

/**
 * 快播: 和快讯一样轮流显示标题, 页面可见时由列表启动和暂停
 */
public class BaseTypeFastViewHolder extends BaseTypeHotViewHolder {
    public static final int LAYOUT_ID = R.layout.news_item_fast;

    private BaseTypeFastViewHolder(android.view.View view) {
        super(view);
    }

    public static BaseTypeFastViewHolder newInstance(Context context, ViewGroup parent) {
        return new BaseTypeFastViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    /**
     * 轮播启动和暂停
     */
    public void bannerStart(boolean isStart) {
        // When true, startLoop first disposes any running timer, so a repeated start never stacks
        // two timers. When false, the timer is only disposed and the title on screen stays where
        // it stopped.
        if (isStart) {
            startLoop();
        } else {
            stopLoop();
        }
    }
}
