/*
 * Plays one video URL from its arguments inside a vertical TikTokRecyclerView paged by
 * ViewPagerLayoutManager, with a TikTokAdapter2 over the one-URL list. When the layout manager
 * reports its first layout, startPlay fills a parameter map with the URL, position, item container
 * and a cover view. It passes that map to the video component through RouterDataManager as
 * addTikTokView. Release, pause, resume and stop reach the same component as named commands, and
 * mCurrentPosition tracks which item is playing.
 */
package com.ralrobex.message.ui;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrobex.message.R;
import com.ralrobex.message.adapter.TikTokAdapter2;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.imgaEngine.PImageView;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonview.base.BaseViewFragment;
import com.ixvatro.commonview.widget.OnViewPagerListener;
import com.ixvatro.commonview.widget.TikTokRecyclerView;
import com.ixvatro.commonview.widget.ViewPagerLayoutManager;
import com.ixvatro.router.RouterDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频播放
 */
public class VideoViewerFragment extends BaseViewFragment {

    private TikTokRecyclerView mRecyclerView;
    private ObjectAnimator mAlphaAnimator;
    /**
     * Holds at most the one URL from the arguments, so the only valid play index is 0.
     */
    private List<String> mVideoUrls = new ArrayList<>();
    /**
     * Starts at 0, so a first onPageSelected for position 0 does not restart playback.
     */
    private int mCurrentPosition;
    /**
     * Created in initView and refilled by each startPlay, so the release command carries the
     * parameters of the last started item.
     */
    private HashMap<String, Object> mHashMap;
    //视频来源,抖音播放器专用
    public static final String MODE_FROM_UP = "1";
    public static final String MODE_FROM_DOWN = "2";
    public static final String MODE_FROM_BOTH = "3";
    /**
     * Read from pos; the gallery passes 0, which stays inside the one-entry list.
     */
    private int mIndex;
    private ViewPagerLayoutManager layoutManager;
    private TikTokAdapter2 mTikTokAdapter;
    private String videoUrl;


    @Override
    public void initView(View view) {
        mHashMap = new HashMap<>();
        videoUrl = getArguments().getString("video_url");
        mIndex = getArguments().getInt("pos");
        // With no URL the recycler view is never set up, so nothing plays, though the lifecycle
        // commands below are still sent.
        if (!CheckUtils.isNoEmptyStr(videoUrl)) {
            return;
        }
        mVideoUrls.clear();
        mVideoUrls.add(videoUrl);
        initRecyclerView(view);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.video_play_act;
    }

    @Override
    public void setData(@Nullable Object data) {

    }


    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    private void initRecyclerView(View view) {
        mRecyclerView = (TikTokRecyclerView) view.findViewById(R.id.trv);
        layoutManager = new ViewPagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        //设置滑动监听
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            // Playback starts here rather than in initView because startPlay reads the recycler's
            // first child, which exists only after layout.
            @Override
            public void onInitComplete() {
                //初始化完成自动播放指定的一条
                startPlay(mIndex);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // Only the playing item's release is forwarded, so scrolling past other items
                // leaves the player alone.
                if (mCurrentPosition == position) {
                    RouterDataManager.doVideoMethod(mContext, "tikTokViewRelease", mHashMap);
                }
            }

            @Override
            public void onPageSelected(int position, boolean isNext) {
                if (mCurrentPosition == position) {
                    return;
                }
                startPlay(position);
                mCurrentPosition = position;
            }

            @Override
            public void onScrollLeft(int position) {

            }

            @Override
            public void onScrollRight(int position) {

            }


        });

        mRecyclerView.setLayoutManager(layoutManager);
        if (CheckUtils.isEmptyList(mVideoUrls)) {
            return;
        }
        mTikTokAdapter = new TikTokAdapter2(mContext, mVideoUrls);
        mRecyclerView.setAdapter(mTikTokAdapter);


        //初始化的时候 到指定的
        mRecyclerView.scrollToPosition(mIndex);
    }


    @Override
    public void onPause() {
        // Forwarded to the video component by command name with no parameters, before the base
        // class pauses.
        RouterDataManager.doVideoMethod(mContext, "onPause", null);
        super.onPause();
    }

    @Override
    public void onResume() {
        RouterDataManager.doVideoMethod(mContext, "onResume", null);
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        // Stops the video and asks the comment component to clean up its dialog before the view
        // goes away.
        RouterDataManager.doVideoMethod(mContext, "stopVideo", null);
        RouterDataManager.doCommentMethod(mContext,"showCommentDialogDestroy",null);
        if (mAlphaAnimator != null) {
            mAlphaAnimator.cancel();
        }
        super.onDestroyView();
    }

    /**
     * 开始播放
     */
    private void startPlay(int position) {
        // Takes the first attached child as the item to play, which matches position only while
        // the list holds one item. It also needs layout to be done, or itemView is null.
        View itemView = mRecyclerView.getChildAt(0);
        FrameLayout frameLayout = itemView.findViewById(R.id.msg_item_tik_tok_container);
        String videoUrl = mVideoUrls.get(position);
        if (CheckUtils.isNoEmptyStr(videoUrl)) {
            // A new cover view goes into the map under cover each time. After the video component
            // receives it, an empty image URL with a black placeholder is loaded into it.
            PImageView coverImageView = new PImageView(mContext);
            mHashMap.put("tag", TAG);
            mHashMap.put("videoImgUrl", "");
            mHashMap.put("url", videoUrl);
            mHashMap.put("position", position);
            mHashMap.put("videoContainer", frameLayout);
            mHashMap.put("cover", coverImageView);
            mHashMap.put("title", "");
            mHashMap.put("articleId", "");
            mHashMap.put("date", "");

            //组件间的调用，使用统一的方式;
            RouterDataManager.doVideoMethod(mContext, "addTikTokView", mHashMap);
            //抖音视频还用的imageView作为封面
            ImageUtils.loadImage(mContext, coverImageView, "", R.color.black, false);
        }
        // Set even when the URL is empty, so later page callbacks compare against this position.
        mCurrentPosition = position;
    }

}
