/*
 * Binds a news item carrying a video into a standard list row, then registers its playback views
 * with the video module through RouterDataManager under addListVideoView. The container height is
 * 16:9 of the screen width minus the left padding taken on both sides, while its width follows the
 * parent. Items whose category id contains wangqijingxuan show a long date and hide the source and
 * comment count; others show the source and a relative news time. Tapping the row opens the
 * article and marks it read, and the play listener in the map logs a video event.
 */
package com.ixvatro.news.mvp.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixvatro.router.RouterDataManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description : 文章列表的视频
 */
public class BaseTypeVideoViewHolder extends BaseViewHolder<NewsData> {

    private static final String TAG = "BaseTypeVideoViewHolder";
    public static final int LAYOUT_ID = R.layout.news_item_banner_video;

    // 视频缩略图宽高比例
    public static final float SCALE = 9.0f / 16;

    private FrameLayout mFl_container;

    //用于设置视频父布局的高度
    private RelativeLayout mRl_container;

    private TextView mTv_video_time;
    private TextView mTitle;
    private ImageView mVideoCover;
    public ImageView mBtnPlay;
    private TextView mDate;
    private TextView mTag;
    private TextView mSource;

    /**
     * Comment count view, hidden for the wangqijingxuan category.
     */
    private TextView tvnNum;

    private BaseTypeVideoViewHolder(Context context, View view) {
        super(view);
    }

    public static BaseTypeVideoViewHolder newInstance(Context context) {
        return new BaseTypeVideoViewHolder(context, getLayoutView(context, LAYOUT_ID));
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
        tvnNum = findViewById(R.id.commentnum);
    }

    @Override
    public void setView(final NewsData newsData, int position, final Context context) {
        int width = DeviceParameter.getIntScreenWidth(context);
        float padding = context.getResources().getDimension(R.dimen.news_list_news_padding_left);

        // Padding is removed from both sides and the result is rounded up. With a width of 1080 px
        // and padding of 30 px, (1080 − 60) × 0.5625 = 573.75, so the height is 574 px.
        int ivHeight = (int) Math.ceil((width - (padding * 2)) * SCALE);
        ViewUtil.setViewSize(mRl_container, ViewGroup.LayoutParams.MATCH_PARENT, ivHeight);

        String videoCoverUrl = "";
        if (CheckUtils.isNoEmptyList(newsData.getImages())) {
            videoCoverUrl = newsData.getImages().get(0);
        }
        AdapterUtils.setTagAndTitle(context, mTag, mTitle, newsData);
        // belongCategoryId is checked for null before contains, so an unset category takes the
        // else path.
        if (belongCategoryId!= null && belongCategoryId.contains("wangqijingxuan")){
            mSource.setVisibility(View.GONE);
            tvnNum.setVisibility(View.GONE);
        } else {
            AdapterUtils.addSourceView(mSource, newsData);
        }
        if (belongCategoryId != null && belongCategoryId.contains("wangqijingxuan")) {
            // The UTC date string is first converted to a long, then formatted as a long date
            // instead of a relative news time.
            mDate.setText(TimeUtils.getLongDate(TimeUtils.utc2Long(newsData.getDate())));
        } else {
            mDate.setText(TimeUtils.getNewsTime(newsData.getDate()));
        }

        long fileSize = 0;
        String remoteUrl = "";
        // Only the first media's first resource feeds the URL, size and duration. Empty lists
        // leave an empty URL and a size of 0, and hide the duration while keeping its space.
        if (CheckUtils.isNoEmptyList(newsData.getMedias())
                && CheckUtils.isNoEmptyList(newsData.getMedias().get(0).getResources())) {
            remoteUrl = newsData.getMedias().get(0).getResources().get(0).getUrl();
            fileSize = newsData.getMedias().get(0).getResources().get(0).getSize();

            mTv_video_time.setAlpha(1.0f);

            if (CheckUtils.isNoEmptyStr(newsData.getMedias().get(0).getTimes())) {
                mTv_video_time.setVisibility(View.VISIBLE);
                mTv_video_time.setText(TimeUtils.formatMediaTime("mm:ss", newsData.getMedias().get(0).getTimes()));
            } else {
                mTv_video_time.setVisibility(View.INVISIBLE);
            }

        } else {
            mTv_video_time.setVisibility(View.INVISIBLE);
        }
        final String videoUrl = remoteUrl;

        // This can be RecyclerView.NO_POSITION (-1) while an adapter update is pending; the value
        // goes into the map unchanged.
        final int pos = getAdapterPosition();

        // With image mode off, the whole video area is collapsed, and loadImage still runs with an
        // empty URL and the default drawable.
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

        ArrayList<View> otherViewList = new ArrayList<>();
        otherViewList.add(mTv_video_time);
        HashMap<String, Object> videoParams = new HashMap<>();
        videoParams.put("container", mFl_container);
        videoParams.put("coverView", mVideoCover);
        // The whole container layout, not mBtnPlay, is passed under btnPlay. The title is read
        // back from mTitle, so this must run after setTagAndTitle has filled it.
        videoParams.put("btnPlay", mRl_container);
        videoParams.put("url", videoUrl);
        videoParams.put("title", mTitle.getText().toString());
        videoParams.put("position", pos);
        videoParams.put("size", fileSize);
        videoParams.put("TAG", TAG);
        videoParams.put("recyclerView", recycleView);
        // Unlike the dark row, this map also carries the article id and the date converted to a
        // long.
        videoParams.put("articleId", newsData.getArticleId());
        videoParams.put("otherView", otherViewList);
        videoParams.put("date", TimeUtils.utc2Long(newsData.getDate()));
        videoParams.put("isLive", false);
        videoParams.put("isImgMode", newsData.isImgMode());

        videoParams.put("playListener", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.eventVideo(context, newsData.getArticleId(), newsData.getShareUrl(), videoUrl);
            }
        });
        // The key names and value types are the contract with the addListVideoView receiver.
        RouterDataManager.doVideoMethod(context, "addListVideoView", videoParams);

        itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                NewsOpenHelper.openAndReadStatus(context, newsData);
            }
        });
    }

    /**
     * Divides to 10 decimal places with half-up rounding, then converts to double. getScale(9, 16)
     * gives 0.5625 and getScale(1, 3) gives 0.3333333333; a value2 of 0 throws
     * ArithmeticException.
     */
    double getScale(int value1, int value2) {
        BigDecimal bigDecimal1 = new BigDecimal(Integer.toString(value1));
        BigDecimal bigDecimal2 = new BigDecimal(Integer.toString(value2));
        return bigDecimal1.divide(bigDecimal2, 10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
