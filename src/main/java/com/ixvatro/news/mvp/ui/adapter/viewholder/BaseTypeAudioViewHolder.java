/*
 * Binds an audio row with its cover, title and formatted hit count. It asks the music module,
 * through RouterDataManager, to build a player in flAudio from the item's first media. setView
 * passes mRecyclerView along, so setRecyclerView must be called first; AudioListHelper does this.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.Media;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;
import com.ixvatro.router.RouterDataManager;

import java.util.HashMap;

/**
 * 音频: 封面、标题和收听次数, 播放条由音频模块放进 fl_audio
 */
public class BaseTypeAudioViewHolder extends BaseViewHolder<NewsData> {
    public static final int LAYOUT_ID = R.layout.news_item_audio;

    private ImageView img;
    private TextView tvTitle;
    private TextView tvHits;
    private FrameLayout flAudio;
    /**
     * Null until setRecyclerView is called; it is passed to the module as it is.
     */
    private RecyclerView mRecyclerView;

    private BaseTypeAudioViewHolder(View view) {
        super(view);
    }

    public static BaseTypeAudioViewHolder newInstance(Context context) {
        return new BaseTypeAudioViewHolder(getLayoutView(context, LAYOUT_ID));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    @Override
    public void initView(View view) {
        img = (ImageView) findViewById(R.id.img);
        tvTitle = (TextView) findViewById(R.id.title);
        tvHits = (TextView) findViewById(R.id.hits);
        flAudio = (FrameLayout) findViewById(R.id.fl_audio);
    }

    @Override
    public void setView(final NewsData newsData, int pos, final Context context) {
        String imgUrl = newsData.isImgMode() ? AdapterUtils.getImage(newsData) : "";
        ImageUtils.loadImage(context, img, imgUrl, R.drawable.pic_default, newsData.isOnlyWifi());
        AdapterUtils.setTitle(context, tvTitle, newsData);
        // The raw hit count is turned into display text by AdapterUtils.getAudioCount.
        tvHits.setText(AdapterUtils.getAudioCount(newsData.getHits()));

        // Empty strings are sent when there is no media. times comes from the first media even
        // when that media has no resources.
        String url = "";
        String times = "";
        if (CheckUtils.isNoEmptyList(newsData.getMedias())) {
            Media media = newsData.getMedias().get(0);
            times = media.getTimes();
            if (CheckUtils.isNoEmptyList(media.getResources())) {
                url = media.getResources().get(0).getUrl();
            }
        }
        // Keys read by the music module's addSingleAudioView: the container is where the player
        // goes, and the url, title, article id and times describe the track.
        HashMap<String, Object> options = new HashMap<>();
        options.put("recyclerView", mRecyclerView);
        options.put("container", flAudio);
        options.put("title", newsData.getListTitle());
        options.put("url", url);
        options.put("articleId", newsData.getArticleId());
        options.put("times", times);
        // Called on every bind, so a recycled holder hands its container to the module again with
        // the new item's data.
        RouterDataManager.doMusicMethod(context, "addSingleAudioView", options);

        // In AudioListHelper this listener is replaced right after setView by one that also
        // records a hit.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NewsOpenHelper.openAndReadStatus(context, newsData);
            }
        });
    }
}
