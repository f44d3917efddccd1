/*
 * Shows a banner with one picture and a caption, and hands the whole item to
 * NewsOpenHelper.openOperate when the banner is tapped. Each bind fills both views and attaches a
 * new listener that holds the current item.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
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
 * 未订阅时的横幅: 一张图和提示, 点击打开其链接
 */
public class BaseTypeGovUnSubViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_gov_unsub;

    private ImageView img;
    private TextView tvTitle;

    private BaseTypeGovUnSubViewHolder(View view) {
        super(view);
    }

    public static BaseTypeGovUnSubViewHolder newInstance(Context context) {
        return new BaseTypeGovUnSubViewHolder(getLayoutView(context, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        img = (ImageView) findViewById(R.id.img);
        tvTitle = (TextView) findViewById(R.id.title);
    }

    @Override
    public void setView(final NewsData newsData, int pos, final Context context) {
        // Image mode is not checked here, unlike the topic and live rows. The URL from
        // AdapterUtils.getImage is requested for every item.
        ImageUtils.loadImage(context, img, AdapterUtils.getImage(newsData), R.drawable.pic_default, newsData.isOnlyWifi());
        // A plain setText, so the caption skips the AdapterUtils.setTitle styling that the article
        // rows use.
        tvTitle.setText(newsData.getListTitle());
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // openOperate is called here, where the other news rows call openAndReadStatus.
                NewsOpenHelper.openOperate(context, newsData);
            }
        });
    }
}
