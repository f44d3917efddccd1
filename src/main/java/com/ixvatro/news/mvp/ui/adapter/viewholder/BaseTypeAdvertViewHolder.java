/*
 * Binds an advert row with its image, title and a fixed tag text. It reports a view to
 * AdvertStaticsManager each time it binds, and a click each time the row is tapped, before opening
 * the item. Both reports use the item's article id and list title as keys.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonbusiness.manager.advert.AdvertStaticsManager;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;

/**
 * 广告: 大图、标题和“广告”标记. 展示和点击都记入广告统计.
 */
public class BaseTypeAdvertViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_advert;

    private ImageView img;
    private TextView tvTitle;
    private TextView tvTag;

    private BaseTypeAdvertViewHolder(View view) {
        super(view);
    }

    public static BaseTypeAdvertViewHolder newInstance(Context context) {
        return new BaseTypeAdvertViewHolder(getLayoutView(context, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        img = (ImageView) findViewById(R.id.img);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTag = (TextView) findViewById(R.id.tag);
    }

    @Override
    public void setView(final NewsData newsData, int pos, final Context context) {
        // With image mode off the URL is empty, so the placeholder image is shown.
        String imgUrl = newsData.isImgMode() ? AdapterUtils.getImage(newsData) : "";
        ImageUtils.loadImage(context, img, imgUrl, R.drawable.pic_default, newsData.isOnlyWifi());
        AdapterUtils.setTitle(context, tvTitle, newsData);
        tvTag.setText("广告");
        // Runs on every bind, so a row that scrolls away and back reports another view.
        AdvertStaticsManager.setAdlistView(newsData.getArticleId(), newsData.getListTitle());
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The click is recorded before opening, under the same keys as the view.
                AdvertStaticsManager.setAdListClick(newsData.getArticleId(), newsData.getListTitle());
                // Uses plain open, while the other rows use openAndReadStatus.
                NewsOpenHelper.open(context, newsData);
            }
        });
    }
}
