/*
 * Shows a section heading in the live list by putting the item's list title into one text view,
 * with no click handling.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;

/**
 * 直播列表中的分组标题(正在直播、内容回顾、往期精选)
 */
public class BaseTypeLiveTitleViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_live_title;

    private TextView tvTitle;

    private BaseTypeLiveTitleViewHolder(View view) {
        super(view);
    }

    public static BaseTypeLiveTitleViewHolder newInstance(Context context, ViewGroup parent) {
        return new BaseTypeLiveTitleViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        tvTitle = (TextView) findViewById(R.id.title);
    }

    @Override
    public void setView(NewsData newsData, int pos, Context context) {
        // The text is set on every bind, even when it is null, which TextView shows as empty. A
        // recycled holder therefore never keeps the previous heading.
        tvTitle.setText(newsData.getListTitle());
    }
}
