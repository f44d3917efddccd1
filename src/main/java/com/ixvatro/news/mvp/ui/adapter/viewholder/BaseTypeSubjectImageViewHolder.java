/*
 * Fills a subject item with a picture, a styled title and a plain description, and opens the item
 * with read tracking when tapped. initView finds the three views once, and each setView rewrites
 * every one of them, so a recycled holder keeps nothing from its last item.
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
 * 专题: 带图不带分享
 */
public class BaseTypeSubjectImageViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_subject_image;

    private ImageView img;
    private TextView tvTitle;
    private TextView tvDesc;

    private BaseTypeSubjectImageViewHolder(View view) {
        super(view);
    }

    public static BaseTypeSubjectImageViewHolder newInstance(Context context) {
        return new BaseTypeSubjectImageViewHolder(getLayoutView(context, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        img = (ImageView) findViewById(R.id.img);
        tvTitle = (TextView) findViewById(R.id.title);
        tvDesc = (TextView) findViewById(R.id.description);
    }

    @Override
    public void setView(final NewsData newsData, int pos, final Context context) {
        // Text-only mode and an empty picture both fall back to the placeholder.
        String imgUrl = newsData.isImgMode() ? AdapterUtils.getImage(newsData) : "";
        ImageUtils.loadImage(context, img, imgUrl, R.drawable.pic_default, newsData.isOnlyWifi());
        AdapterUtils.setTitle(context, tvTitle, newsData);
        // The description is set directly, not through AdapterUtils the way the title is.
        tvDesc.setText(newsData.getDescription());
        // The listener covers the whole row and is rebuilt per bind because it holds this
        // newsData.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NewsOpenHelper.openAndReadStatus(context, newsData);
            }
        });
    }
}
