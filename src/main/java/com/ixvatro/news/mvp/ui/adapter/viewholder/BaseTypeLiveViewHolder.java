/*
 * Fills a live-stream card with a cover picture, a styled title and a status label, and opens the
 * item with read tracking when tapped. The cover follows the item's image mode and falls back to
 * the default drawable. The label is picked by comparing the item's live status string against
 * fixed values. Every bind rewrites all views and attaches a new listener for the current item.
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
 * 直播卡片: 封面、标题和直播状态
 */
public class BaseTypeLiveViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_live;

    private ImageView img;
    private TextView tvTitle;
    private TextView tvStatus;

    private BaseTypeLiveViewHolder(View view) {
        super(view);
    }

    public static BaseTypeLiveViewHolder newInstance(Context context, ViewGroup parent) {
        return new BaseTypeLiveViewHolder(getLayoutView(context, parent, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        img = (ImageView) findViewById(R.id.img);
        tvTitle = (TextView) findViewById(R.id.title);
        tvStatus = (TextView) findViewById(R.id.live_status);
    }

    @Override
    public void setView(final NewsData newsData, int pos, final Context context) {
        // Text-only mode and an empty picture both fall back to the placeholder.
        String imgUrl = newsData.isImgMode() ? AdapterUtils.getImage(newsData) : "";
        ImageUtils.loadImage(context, img, imgUrl, R.drawable.pic_default, newsData.isOnlyWifi());
        // The title goes through AdapterUtils.setTitle like the other article rows, not through a
        // plain setText.
        AdapterUtils.setTitle(context, tvTitle, newsData);
        // liveStatus: 1 预告, 2 直播中, 3 回看
        String status = newsData.getLiveStatus();
        // The literal comes first in each comparison, so a null status fails every test and
        // reaches the fallback label instead of throwing.
        if ("1".equals(status)) {
            tvStatus.setText("预告");
        } else if ("2".equals(status)) {
            tvStatus.setText("直播中");
        } else if ("3".equals(status)) {
            tvStatus.setText("回看");
        } else {
            // Any other value, such as "4" or null, gets the generic label.
            tvStatus.setText("直播");
        }
        // A fresh listener is attached on each bind because it holds this newsData.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NewsOpenHelper.openAndReadStatus(context, newsData);
            }
        });
    }
}
