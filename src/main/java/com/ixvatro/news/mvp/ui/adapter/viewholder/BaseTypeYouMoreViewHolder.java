/*
 * Binds a category header row. It shows the category name and opens a category list with
 * filterType 2 when More is tapped. It picks the divider colour and a matching icon from two
 * parallel four-entry tables, indexed by the article id modulo 4.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.router.RouterHelper;

public class BaseTypeYouMoreViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_news_youzan_more;
    private TextView tvTitle;
    private TextView mMore;
    private ImageView mIcon;
    private View vLine;
    /**
     * Parallel to img: one index picks both the divider colour and the icon, so both arrays need
     * the 4 entries that the modulo in setView assumes.
     */
    private String[] color = {"#FDD6D6", "#D4F2DD", "#FDDFB1", "#C5E9FD"};

    private int[] img = {R.drawable.icon_travel0, R.drawable.icon_travel1, R.drawable.icon_travel2, R.drawable.icon_travel3};

    private BaseTypeYouMoreViewHolder(View view) {
        super(view);
    }

    public static BaseTypeYouMoreViewHolder newInstance(Context context, ViewGroup parent) {
        return new BaseTypeYouMoreViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    @Override
    public void initView(View convertView) {
        tvTitle = findViewById(R.id.title);
        mMore = findViewById(R.id.more);
        mIcon = findViewById(R.id.icon);
        vLine = findViewById(R.id.vline);
    }

    @Override
    public void setView(final NewsData newsData, final int position, final Context context) {
        tvTitle.setText(newsData.getCategoryName());
        mMore.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("categoryId", newsData.getCategoryId());
                bundle.putString("categoryName", newsData.getCategoryName());
                // The route /news/NEWS_CHANG_XIANG_LIST receives the bundle keys categoryId,
                // categoryName and filterType.
                bundle.putInt("filterType", 2);
                RouterHelper.open(context, "/news/NEWS_CHANG_XIANG_LIST", bundle);
            }
        });

        if (!TextUtils.isEmpty(newsData.getImageUrl())) {
            newsData.getImageUrl();
        }
        if (!TextUtils.isEmpty(newsData.getArticleId())) {
            // The id must parse as an int, or parseInt throws NumberFormatException. Id "10" gives
            // 10 % 4 = 2, which selects the third colour and icon. An empty id leaves the colour
            // and icon the recycled view already had.
            int position0 = Integer.parseInt(newsData.getArticleId()) % 4;
            vLine.setBackgroundColor(Color.parseColor(color[position0]));
            mIcon.setImageResource(img[position0]);
        }
    }
}
