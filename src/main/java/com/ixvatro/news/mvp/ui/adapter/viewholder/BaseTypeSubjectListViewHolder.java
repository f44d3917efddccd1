/*
 * Shows a subject name followed by one tappable line per article in the subject's article list.
 * Each line is inflated from a row layout into a LinearLayout. Tapping the name opens the subject.
 * Tapping a line copies the subject's category id onto that article and then opens it.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;

/**
 * 专题列表: 专题名和其中的文章标题, 每条可点开
 */
public class BaseTypeSubjectListViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_subject_list;

    private TextView tvTitle;
    private LinearLayout llList;

    private BaseTypeSubjectListViewHolder(View view) {
        super(view);
    }

    public static BaseTypeSubjectListViewHolder newInstance(Context context) {
        return new BaseTypeSubjectListViewHolder(getLayoutView(context, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        tvTitle = (TextView) findViewById(R.id.title);
        llList = (LinearLayout) findViewById(R.id.ll_list);
    }

    @Override
    public void setView(final NewsData newsData, int pos, final Context context) {
        // A plain setText, so the subject name skips the AdapterUtils.setTitle styling used by the
        // article rows.
        tvTitle.setText(newsData.getListTitle());
        tvTitle.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NewsOpenHelper.openAndReadStatus(context, newsData);
            }
        });
        // Rows are rebuilt on every bind so a recycled holder shows only this subject's articles.
        llList.removeAllViews();
        // The loop reads the article list directly, so this list must not be null. An empty list
        // leaves only the subject name.
        for (final NewsData item : newsData.getSubjectArticleList()) {
            // The row is inflated against llList with attachToRoot false. The LinearLayout's
            // layout parameters apply, and the row is added explicitly below.
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.news_item_subject_list_row, llList, false);
            tv.setText(item.getListTitle());
            tv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // The category is copied at tap time, so the article opens under the subject's
                    // category. The article object itself is changed, so the new value stays on it
                    // afterwards.
                    item.setBelongCategoryId(newsData.getBelongCategoryId());
                    NewsOpenHelper.openAndReadStatus(context, item);
                }
            });
            llList.addView(tv);
        }
    }
}
