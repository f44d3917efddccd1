/*
 * Binds a topic card with an image, a title and a tag label built from the item's tags. A tap
 * opens the item and records its read status.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;
/**
 * 主题大图卡片: 大图上标出“专题”
 */
public class BaseTypeBannerTopicViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_banner_topic;

    private ImageView img;
    private TextView tvTitle;
    private TextView tvTag;

    private BaseTypeBannerTopicViewHolder(View view) {
        super(view);
    }

    public static BaseTypeBannerTopicViewHolder newInstance(Context context, ViewGroup parent) {
        // Inflating against the parent lets the row take that parent's layout params.
        return new BaseTypeBannerTopicViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        img = (ImageView) findViewById(R.id.img);
        tvTitle = (TextView) findViewById(R.id.title);
        tvTag = (TextView) findViewById(R.id.tag);
    }

    @Override
    public void setView(final NewsData newsData, int pos, final Context context) {
        // Text-only mode and an empty picture both fall back to the placeholder.
        String imgUrl = newsData.isImgMode() ? AdapterUtils.getImage(newsData) : "";
        ImageUtils.loadImage(context, img, imgUrl, R.drawable.pic_default, newsData.isOnlyWifi());
        AdapterUtils.setTitle(context, tvTitle, newsData);
        // The label text comes from the item's tags list through AdapterUtils.addTagView, not from
        // a fixed string.
        AdapterUtils.addTagView(tvTag, newsData.getTags());
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the item and marks it as read, like the common big-image card.
                NewsOpenHelper.openAndReadStatus(context, newsData);
            }
        });
    }
}
