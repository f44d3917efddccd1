/*
 * Binds a case-base news item: the title, an optional description, the formatted date and the
 * source, with a tap opening the article.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;

/**
 * 咨询类型：案例库 caseBase
 */
public class BaseTypeCaseBaseViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_case_base;
    public TextView titleView;
    public TextView descriptionView;
    TextView tvDate;
    TextView tvSource;
    TextView tvnNum;

    private BaseTypeCaseBaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates LAYOUT_ID against the given parent and wraps it; the private constructor leaves
     * creation to this factory.
     */
    public static BaseTypeCaseBaseViewHolder newInstance(Context context, ViewGroup parent) {
        return new BaseTypeCaseBaseViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    @Override
    public void initView(View itemView) {
        titleView = (TextView) findViewById(R.id.title);
        descriptionView = (TextView) findViewById(R.id.description);
        tvDate = (TextView) findViewById(R.id.date);
        tvSource = (TextView) findViewById(R.id.source);
        tvnNum = (TextView) findViewById(R.id.commentnum);
    }

    @Override
    public void setView(final NewsData newsData, int position, final Context context) {
        titleView.setText(newsData.getTitle());
        String description = newsData.getDescription();
        // An empty or missing description hides the view entirely, so a recycled holder shows no
        // text from an earlier item.
        if (CheckUtils.isNoEmptyStr(description)) {
            descriptionView.setText(description);
            descriptionView.setVisibility(View.VISIBLE);
        } else {
            descriptionView.setVisibility(View.GONE);
        }
        // The item's date goes through TimeUtils.getNewsTime before display.
        String newsTime = TimeUtils.getNewsTime(newsData.getDate());
        tvDate.setText(newsTime);
        //设置来源
        AdapterUtils.addSourceView(tvSource, newsData);

        // The double-tap guarded listener opens the article through NewsOpenHelper.open, with no
        // separate read-status call as in the card cells.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                NewsOpenHelper.open(context, newsData);
            }
        });
    }

}
