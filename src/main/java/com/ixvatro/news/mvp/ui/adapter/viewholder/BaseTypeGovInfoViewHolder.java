/*
 * Fills one organisation row with an icon, a name and an introduction, all read from the GovInfo
 * attached to the news item. When that GovInfo is missing, the row uses the item's list title, an
 * empty introduction and an empty image URL with the default drawable. newInstance inflates the
 * layout, initView finds the three views once, and setView rewrites all three on every bind.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonbusiness.bean.GovInfo;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;

/**
 * 单个政务机构: 图标、名称和简介
 */
public class BaseTypeGovInfoViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_gov_single;

    private ImageView img;
    private TextView tvName;
    private TextView tvDesc;

    private BaseTypeGovInfoViewHolder(View view) {
        super(view);
    }

    /**
     * The layout is inflated from the Context alone, unlike the holders whose newInstance also
     * takes a parent ViewGroup.
     */
    public static BaseTypeGovInfoViewHolder newInstance(Context context) {
        return new BaseTypeGovInfoViewHolder(getLayoutView(context, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        img = (ImageView) findViewById(R.id.img);
        tvName = (TextView) findViewById(R.id.title);
        tvDesc = (TextView) findViewById(R.id.description);
    }

    @Override
    public void setView(NewsData newsData, int pos, Context context) {
        GovInfo info = newsData.getOrgInfo();
        // All three views are rewritten on this path too, so a recycled holder keeps neither the
        // earlier organisation's introduction nor its logo request.
        if (info == null) {
            tvName.setText(newsData.getListTitle());
            tvDesc.setText("");
            ImageUtils.loadImage(context, img, "", R.drawable.pic_default, newsData.isOnlyWifi());
            return;
        }
        tvName.setText(info.getName());
        tvDesc.setText(info.getIntroduction());
        // The logo URL goes to the loader with pic_default as the fallback drawable and the item's
        // Wi-Fi-only flag.
        ImageUtils.loadImage(context, img, info.getLogo(), R.drawable.pic_default, newsData.isOnlyWifi());
    }
}
