/*
 * Binds a news item that carries a video into a dark-styled list row. It sizes the cover and its
 * container to a 16:9 box across the full screen width, and fills the title, tag, source, date and
 * duration. It then packs the row's views and the first media resource into a parameter map and
 * hands it to the video module through RouterDataManager under the name addDarkListVideoView.
 * Tapping the row opens the article and marks it read, while the play listener in the map logs a
 * video event. Last, the row is masked unless its play button is hidden or it is the first fully
 * visible item of the RecyclerView.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.utils.AnalyticsManager;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.NoDoubleClickListener;
import com.ixvatro.commonsdk.utils.TimeUtils;
import com.ixvatro.commonsdk.utils.ViewUtil;
import com.ixvatro.commonview.widget.recycler.basequick.viewholder.BaseViewHolder;
import com.ixvatro.news.R;
import com.ixvatro.news.bean.NewsData;
import com.ixvatro.news.common.NewsOpenHelper;
import com.ixvatro.news.manager.AdapterUtils;
import com.ixvatro.news.widget.MaskRelativeLayout;
import com.ixvatro.router.RouterDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description : 文章列表的视频
 */
public class BaseTypeVideoDarkViewHolder extends BaseViewHolder<NewsData> {
    private static final String TAG = "BaseTypeVideoDarkViewHolder";
    /**
     * Layout inflated by newInstance; initView looks up each view id in it, so the layout must
     * contain all of them.
     */
    public static final int LAYOUT_ID = R.layout.news_item_banner_video_dark;

    // 视频缩略图宽高比例
    public static final float SCALE = 9.0f / 16;

    private FrameLayout mFl_container;

    //用于设置视频父布局的高度
    private RelativeLayout mRl_container;

    private TextView mTv_video_time;
    private TextView mTitle;
    private ImageView mVideoCover;
    /**
     * Public, and also stored as the row view's tag in setView, so code holding only the row can
     * reach the play button.
     */
    public ImageView mBtnPlay;
    private TextView mDate;
    private TextView mTag;
    private TextView mSource;

    /**
     * The context argument is not kept; only the inflated view reaches the base class.
     */
    private BaseTypeVideoDarkViewHolder(Context context, View view) {
        super(view);
    }

    public static BaseTypeVideoDarkViewHolder newInstance(Context context) {
        return new BaseTypeVideoDarkViewHolder(context, getLayoutView(context, LAYOUT_ID));
    }

    @Override
    public void initView(View convertView) {
        mFl_container = findViewById(R.id.fl_container);
        mRl_container = findViewById(R.id.rl_container);
        mTv_video_time = findViewById(R.id.tv_video_time);
        mTitle = findViewById(R.id.title);
        mDate = findViewById(R.id.date);
        mTag = findViewById(R.id.tag);
        mBtnPlay = findViewById(R.id.btnPlay);
        mSource = findViewById(R.id.source);
        mVideoCover = findViewById(R.id.videoCover);
    }

    @Override
    public void setView(final NewsData newsData, int position, final Context context) {
        int width = DeviceParameter.getIntScreenWidth(context);
        // Height is width times 9/16: on a 1080 px wide screen that is 1080 × 0.5625 = 607.5,
        // which the int cast truncates to 607 px.
        int height = (int) (width * SCALE);
        ViewUtil.setViewSize(mVideoCover, width, height);

        // The parent container gets the same full-width 16:9 size as the cover.
        int rlWidth = DeviceParameter.getIntScreenWidth(context);
        int rlHeight = (int) (rlWidth * SCALE);
        ViewUtil.setViewSize(mRl_container, rlWidth, rlHeight);

        // Stays empty when the item has no images; otherwise the first image is the cover.
        String videoCoverUrl = "";
        if (CheckUtils.isNoEmptyList(newsData.getImages())) {
            videoCoverUrl = newsData.getImages().get(0);
        }
        String title = newsData.getListTitle();
        AdapterUtils.addTagView(mTag, newsData.getTags());
        AdapterUtils.addSourceView(mSource, newsData);
        mDate.setText(TimeUtils.getNewsTime(newsData.getDate()));
        AdapterUtils.setTitle(context, mTitle, newsData);

        long fileSize = 0;
        String remoteUrl = "";
        // Only the first media and its first resource are used; when either list is empty the URL
        // stays empty, the size stays 0 and the duration label is hidden.
        if (CheckUtils.isNoEmptyList(newsData.getMedias())
                && CheckUtils.isNoEmptyList(newsData.getMedias().get(0).getResources())) {
            remoteUrl = newsData.getMedias().get(0).getResources().get(0).getUrl();
            fileSize = newsData.getMedias().get(0).getResources().get(0).getSize();

            // Opacity is restored on each bind because recycled holders reuse this label.
            mTv_video_time.setAlpha(1.0f);

            if (CheckUtils.isNoEmptyStr(newsData.getMedias().get(0).getTimes())) {
                mTv_video_time.setVisibility(View.VISIBLE);
                mTv_video_time.setText(TimeUtils.formatMediaTime("mm:ss", newsData.getMedias().get(0).getTimes()));
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the layout does not shift
                // between items with and without a duration.
                mTv_video_time.setVisibility(View.INVISIBLE);
            }

        } else {
            mTv_video_time.setVisibility(View.INVISIBLE);
        }
        final String videoUrl = remoteUrl;

        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an adapter update is
        // pending, and that value is passed on as is.
        final int pos = getAdapterPosition();

        // With image mode off, the whole video area is collapsed, and loadImage still runs for
        // this item with an empty URL and the default drawable.
        if (newsData.isImgMode()) {
            mVideoCover.setVisibility(View.VISIBLE);
            mRl_container.setVisibility(View.VISIBLE);
            mFl_container.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, mVideoCover, videoCoverUrl, R.drawable.pic_default, newsData.isOnlyWifi());
        } else {
            mVideoCover.setVisibility(View.GONE);
            mRl_container.setVisibility(View.GONE);
            mFl_container.setVisibility(View.GONE);

            ImageUtils.loadImage(context, mVideoCover, "", R.drawable.pic_default, newsData.isOnlyWifi());
        }
        itemView.setTag(mBtnPlay);


        // The duration label goes in as the other-view list. The map keys and value types are the
        // contract with the addDarkListVideoView receiver, so renaming a key or changing a value's
        // type changes what it gets.
        ArrayList<View> otherViewList = new ArrayList<>();
        otherViewList.add(mTv_video_time);
        HashMap<String, Object> videoParams = new HashMap<>();
        videoParams.put("container", mFl_container);
        videoParams.put("coverView", mVideoCover);
        videoParams.put("btnPlay", mBtnPlay);
        videoParams.put("url", videoUrl);
        videoParams.put("title", title);
        videoParams.put("position", pos);
        videoParams.put("size", fileSize);
        videoParams.put("TAG", TAG);
        videoParams.put("recyclerView", recycleView);
        videoParams.put("otherView", otherViewList);
        videoParams.put("isLive", false);
        videoParams.put("isImgMode", newsData.isImgMode());
        // Runs only through the play control and logs the article id, the share URL and the
        // resolved video URL, which may be empty.
        videoParams.put("playListener", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.eventVideo(context, newsData.getArticleId(), newsData.getShareUrl(), videoUrl);
            }
        });

        RouterDataManager.doVideoMethod(context, "addDarkListVideoView", videoParams);

        // NoDoubleClickListener filters rapid repeat taps before the article is opened.
        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NewsOpenHelper.openAndReadStatus(context, newsData);
            }
        });

        // The check runs after the router call, so it reads the play button's visibility as that
        // call left it. When no item is completely visible, the manager returns -1, so every row
        // with a visible play button is masked.
        if (mBtnPlay.getVisibility() != View.VISIBLE || isFirst(position)) {
            ((MaskRelativeLayout) itemView).setMask(false);
        } else {
            ((MaskRelativeLayout) itemView).setMask(true);
        }
    }

    /**
     * Requires the holder's recyclerView to use a LinearLayoutManager, or the cast throws
     * ClassCastException. The position is compared with the first item that is entirely on screen.
     */
    boolean isFirst(int position) {
        LinearLayoutManager manager = (LinearLayoutManager) recycleView.getLayoutManager();
        int firstCompletelyVisibleItemPosition = manager.findFirstCompletelyVisibleItemPosition();
        return position == firstCompletelyVisibleItemPosition;
    }

}
