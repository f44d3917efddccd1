/*
 * Shows a subject name above a rotating line of titles from the subject's articles, built on the
 * timer in BaseTypeHotViewHolder. Tapping the name opens the subject itself. A tap anywhere else
 * in the row goes to the parent's handler and opens the article whose title is showing.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;

/**
 * 轮播专题: 专题名, 下面轮流显示专题里的文章标题
 */
public class BaseTypeSubjectCycleViewHolder extends BaseTypeHotViewHolder {
    public static final int LAYOUT_ID = R.layout.news_item_subject_cycle;

    private TextView tvSubject;

    private BaseTypeSubjectCycleViewHolder(View view) {
        super(view);
    }

    public static BaseTypeSubjectCycleViewHolder newInstance(Context context, ViewGroup parent) {
        return new BaseTypeSubjectCycleViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        // The parent finds the rotating title view here. Without this call tvTitle stays null and
        // showCurrent fails on the first bind.
        super.initView(view);
        tvSubject = (TextView) findViewById(R.id.subject);
    }

    @Override
    public void setView(final NewsData newsData, int pos, final Context context) {
        super.setView(newsData, pos, context);
        tvSubject.setText(newsData.getListTitle());
        // This replaces the fast list that super.setView loaded, and rotation starts again from
        // the first article.
        setLoopList(newsData.getSubjectArticleList());
        // This listener sits on the name only, so taps on the name open the subject and not the
        // article shown.
        tvSubject.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NewsOpenHelper.openAndReadStatus(context, newsData);
            }
        });
    }
}
