/*
 * Shows a single line of text in a list. newInstance inflates the layout into the parent, initView
 * finds the title view, and setView replaces the layout's own text only when the item has a list
 * title.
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
 * 政务资讯为空时的提示行
 */
public class BaseTypeGovEmptyViewHolder extends BaseViewHolder<NewsData> {
    /**
     * This layout's title view keeps whatever text it defines until setView replaces it.
     */
    public static final int LAYOUT_ID = R.layout.news_item_gov_empty;

    private TextView tvTitle;

    private BaseTypeGovEmptyViewHolder(View view) {
        super(view);
    }

    public static BaseTypeGovEmptyViewHolder newInstance(Context context, ViewGroup parent) {
        return new BaseTypeGovEmptyViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        // The lookup runs once per holder, so every later bind reuses the same TextView.
        tvTitle = (TextView) findViewById(R.id.title);
    }

    @Override
    public void setView(NewsData newsData, int pos, Context context) {
        // The server may send its own wording; otherwise the default hint stays.
        if (newsData.getListTitle() != null) {
            // An empty title is not null, so it still replaces the text and leaves the row blank.
            tvTitle.setText(newsData.getListTitle());
        }
    }
}
