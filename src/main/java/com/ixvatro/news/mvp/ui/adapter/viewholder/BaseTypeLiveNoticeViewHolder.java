/*
 * Rotates live-preview titles taken from the item's head list, and reuses the timer, the
 * tap-to-open and the blank-on-empty handling of BaseTypeHotViewHolder with a layout of its own.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;

/**
 * 直播预告: 轮流显示预告(head)中的标题
 */
public class BaseTypeLiveNoticeViewHolder extends BaseTypeHotViewHolder {
    public static final int LAYOUT_ID = R.layout.news_item_live_notice;

    private BaseTypeLiveNoticeViewHolder(View view) {
        super(view);
    }

    public static BaseTypeLiveNoticeViewHolder newInstance(Context context, ViewGroup parent) {
        return new BaseTypeLiveNoticeViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    @Override
    public void setView(NewsData newsData, int pos, Context context) {
        super.setView(newsData, pos, context);
        // This runs after super.setView, which has already loaded the fast list. The head list
        // replaces it and current goes back to 0. In the reverse order the fast list would stay on
        // screen.
        setLoopList(newsData.getHead());
    }
}
