/*
 * Shows a subject picture and title with no click handling. The picture is requested only in image
 * mode; otherwise an empty URL goes to the loader with the default drawable.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.manager.AdapterUtils;

/**
 * 专题小图: 只展示图和标题, 不可点击
 */
public class BaseTypeSubjectImageNoLinkViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_subject_small_image;

    private ImageView img;
    private TextView tvTitle;

    private BaseTypeSubjectImageNoLinkViewHolder(View view) {
        super(view);
    }

    public static BaseTypeSubjectImageNoLinkViewHolder newInstance(Context context) {
        // The layout is inflated from the Context alone, like the other holders whose newInstance
        // takes no parent.
        return new BaseTypeSubjectImageNoLinkViewHolder(getLayoutView(context, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        img = (ImageView) findViewById(R.id.img);
        tvTitle = (TextView) findViewById(R.id.title);
    }

    @Override
    public void setView(NewsData newsData, int pos, Context context) {
        String imgUrl = newsData.isImgMode() ? AdapterUtils.getImage(newsData) : "";
        ImageUtils.loadImage(context, img, imgUrl, R.drawable.pic_default, newsData.isOnlyWifi());
        // The title goes through AdapterUtils.setTitle, so it is styled the same way as in the
        // clickable subject rows.
        AdapterUtils.setTitle(context, tvTitle, newsData);
    }
}
