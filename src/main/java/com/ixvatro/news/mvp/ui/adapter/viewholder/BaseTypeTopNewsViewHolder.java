/*
 * Renders a text-only top news row with a title, an optional source and a formatted time. A tap
 * routes by the item's sysCode. Film items open a video screen seeded with a one-item result, and
 * all others open through NewsOpenHelper.openAndReadStatus.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvatro.commonbusiness.bean.Page;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.bean.NewsGroup;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;
import com.ixvatro.router.RouterHelper;

import java.util.ArrayList;

public class BaseTypeTopNewsViewHolder extends BaseViewHolder<NewsData> {

    public static final int LAYOUT_ID = R.layout.news_item_news_top;
    public TextView tvTitle;
    public TextView tvTime;
    public TextView tvSource;

    private BaseTypeTopNewsViewHolder(View itemView) {
        super(itemView);
    }

    public static BaseTypeTopNewsViewHolder newInstance(Context context, ViewGroup parent) {
        return new BaseTypeTopNewsViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    @Override
    public void initView(View rootView) {
        tvTitle = findViewById(R.id.title);
        tvTime = findViewById(R.id.time);
        tvSource = findViewById(R.id.source);
    }

    @Override
    public void setView(final NewsData newsData, int position, final Context context) {
        // Null is passed for the tag view, so only the title is filled in.
        AdapterUtils.setTagAndTitle(context, null, tvTitle , newsData);
        // The source is hidden when empty and made visible again otherwise, since a recycled
        // holder may still be GONE from a previous item.
        if (CheckUtils.isNoEmptyStr(newsData.getSource())) {
            tvSource.setText(newsData.getSource());
            tvSource.setVisibility(View.VISIBLE);
        } else {
            tvSource.setVisibility(View.GONE);
        }
        String newsTime = TimeUtils.getNewsTime(newsData.getDate());
        tvTime.setText(newsTime);
        // The listener is rebuilt on each bind so it captures the current newsData.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The constant is on the left, so a null sysCode falls to the else branch instead
                // of throwing.
                if ("film".equals(newsData.getSysCode())) {
                    // Wraps this single item in a NewsResult with a new Page and a one-element
                    // list, the shape the video route reads from the bundle. A pos of 0 points at
                    // that only item.
                    NewsResult newsResult = new NewsResult();
                    newsResult.setPage(new Page());
                    NewsGroup data = new NewsGroup();
                    newsResult.setData(data);
                    ArrayList<NewsData> list = new ArrayList<>();
                    list.add(newsData);
                    data.setList(list);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("mainVideoResult", newsResult);
                    bundle.putParcelable("page", newsResult.getPage());
                    bundle.putInt("pos", 0);
                    RouterHelper.open(context, "/news/tiktok", bundle);
                } else {
                    NewsOpenHelper.openAndReadStatus(context, newsData);
                }
            }
        });
    }
}
