/*
 * Shows a subscribed organisation's news item as a row with title, source and formatted time, and
 * opens the item when the row is tapped. The adapter given to newInstance is kept so that after a
 * tap the row's current position is bound again. That second bind runs AdapterUtils.setTitle again
 * on the same item, which lets the title reflect the item's new state.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.recycler.basequick.BaseQuickAdapter;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;

/**
 * 已订阅机构的资讯: 标题、机构和时间
 */
public class BaseTypeGovSubNewsViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_gov_sub_news;

    private TextView tvTitle;
    private TextView tvSource;
    private TextView tvDate;
    /**
     * May be null. The click handler then opens the item and leaves the row as it is.
     */
    private BaseQuickAdapter adapter;

    private BaseTypeGovSubNewsViewHolder(View view, BaseQuickAdapter adapter) {
        super(view);
        this.adapter = adapter;
    }

    public static BaseTypeGovSubNewsViewHolder newInstance(Context context, ViewGroup parent, BaseQuickAdapter adapter) {
        return new BaseTypeGovSubNewsViewHolder(getLayoutView(context, parent, LAYOUT_ID), adapter);
    }

    @Override
    public void initView(View view) {
        tvTitle = (TextView) findViewById(R.id.title);
        tvSource = (TextView) findViewById(R.id.source);
        tvDate = (TextView) findViewById(R.id.date);
    }

    @Override
    public void setView(final NewsData newsData, final int pos, final Context context) {
        // The title goes through AdapterUtils.setTitle instead of a plain setText, so the title's
        // styling is decided there.
        AdapterUtils.setTitle(context, tvTitle, newsData);
        AdapterUtils.addSourceView(tvSource, newsData);
        // TimeUtils.getNewsTime turns the item's raw date into the text shown in this row.
        tvDate.setText(TimeUtils.getNewsTime(newsData.getDate()));
        // A new listener replaces the old one on every bind, so the newsData it holds is always
        // the item on screen.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NewsOpenHelper.openAndReadStatus(context, newsData);
                // The row turns grey as read once it has been opened.
                if (adapter != null) {
                    // getAdapterPosition is read at tap time instead of the captured pos. pos was
                    // fixed at bind time and goes stale once rows above this one are inserted or
                    // removed.
                    adapter.notifyItemChanged(getAdapterPosition());
                }
            }
        });
    }
}
