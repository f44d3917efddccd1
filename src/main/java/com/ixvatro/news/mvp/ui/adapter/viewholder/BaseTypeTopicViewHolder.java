/*
 * Fills an ordinary news row with a picture, a styled title, a source and a time, and opens the
 * item with read tracking when tapped. The picture follows the item's image mode.
 * AdapterUtils.addSourceView fills the source view, and TimeUtils.getNewsTime formats the date.
 * Every bind rewrites all four views and attaches a new listener for the current item.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;
/**
 * 普通新闻的主题样式: 左图右标题, 带来源和时间
 */
public class BaseTypeTopicViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_topic;

    private ImageView img;
    private TextView tvTitle;
    private TextView tvSource;
    private TextView tvDate;

    private BaseTypeTopicViewHolder(View view) {
        super(view);
    }

    public static BaseTypeTopicViewHolder newInstance(Context context, ViewGroup parent) {
        return new BaseTypeTopicViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        img = (ImageView) findViewById(R.id.img);
        tvTitle = (TextView) findViewById(R.id.title);
        tvSource = (TextView) findViewById(R.id.source);
        tvDate = (TextView) findViewById(R.id.date);
    }

    @Override
    public void setView(final NewsData newsData, int pos, final Context context) {
        // Text-only mode and an empty picture both fall back to the placeholder.
        String imgUrl = newsData.isImgMode() ? AdapterUtils.getImage(newsData) : "";
        // pic_default is the fallback drawable, and the item's Wi-Fi-only flag is passed along
        // with the URL.
        ImageUtils.loadImage(context, img, imgUrl, R.drawable.pic_default, newsData.isOnlyWifi());
        AdapterUtils.setTitle(context, tvTitle, newsData);
        // addSourceView receives the whole item and fills the source view itself.
        AdapterUtils.addSourceView(tvSource, newsData);
        // The raw date of the item is turned into the display text by getNewsTime.
        tvDate.setText(TimeUtils.getNewsTime(newsData.getDate()));
        // The listener is rebuilt per bind because it holds this newsData and context. Tapping
        // anywhere on the row opens the article.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NewsOpenHelper.openAndReadStatus(context, newsData);
            }
        });
    }
}
