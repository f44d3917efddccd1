/*
 * Fills a picture-set item with a title and up to three thumbnails from AdapterUtils.getImages,
 * and opens the item with read tracking when tapped. A missing list, a slot past the end of the
 * list and text-only mode all send an empty URL with the default drawable. So each of the three
 * ImageViews gets a load call on every bind.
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

import java.util.List;

/**
 * 图集: 标题和前三张图
 */
public class BaseTypePicsViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_pics;
    /**
     * 列表刚刷新(新数据设置后约 1 秒内)时为 true
     */
    public static boolean IS_REFRESH = false;

    private TextView tvTitle;
    private ImageView[] images;

    private BaseTypePicsViewHolder(View view) {
        super(view);
    }

    public static BaseTypePicsViewHolder newInstance(Context context) {
        return new BaseTypePicsViewHolder(getLayoutView(context, LAYOUT_ID));
    }

    @Override
    public void initView(View view) {
        tvTitle = (TextView) findViewById(R.id.title);
        // The array order fixes which URL goes where: list index 0 goes to img1, index 1 to img2
        // and index 2 to img3. Any images after the third are never shown.
        images = new ImageView[]{(ImageView) findViewById(R.id.img1), (ImageView) findViewById(R.id.img2),
                (ImageView) findViewById(R.id.img3)};
    }

    @Override
    public void setView(final NewsData newsData, int pos, final Context context) {
        AdapterUtils.setTitle(context, tvTitle, newsData);
        List<String> list = AdapterUtils.getImages(newsData);
        // All three slots are loaded on each bind. With two URLs, slots 0 and 1 load them and slot
        // 2 gets an empty URL, so it is reloaded instead of skipped.
        for (int i = 0; i < images.length; i++) {
            String url = newsData.isImgMode() && list != null && i < list.size() ? list.get(i) : "";
            ImageUtils.loadImage(context, images[i], url, R.drawable.pic_default, newsData.isOnlyWifi());
        }
        // The listener covers the whole row, not each thumbnail, so a tap anywhere opens the full
        // item.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NewsOpenHelper.openAndReadStatus(context, newsData);
            }
        });
    }
}
