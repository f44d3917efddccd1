/*
 * Adds two full-size layers to the GSY standard player: a centre-cropped cover image and an empty
 * FrameLayout where the page places its own controls. Both are created in init and added after the
 * base player's children, so they draw above the video and the container draws above the cover.
 * loadCoverImage shows the cover and loads it with Glide. The changeUi overrides hide the cover
 * only in the playing state and show it in the normal, preparing and complete states.
 */
package com.ixvatro.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 小视频页面的播放器：铺满的封面图，加上一层给页面放操作栏的自定义容器。
 * 封面在播放前显示，开始播放后隐藏。
 */
public class TikTokVideoView extends StandardGSYVideoPlayer {

    private ImageView mCoverImage;
    private FrameLayout mCustomContainer;

    public TikTokVideoView(Context context) {
        super(context);
    }

    public TikTokVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public TikTokVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // The base init must run first so that these two views are added after its own children
        // and stack on top of them.
        super.init(context);
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCoverImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCustomContainer = new FrameLayout(context);
        // Added after the cover, so the page's controls always lie above the cover image.
        addView(mCustomContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 页面自己的控件（标题、操作栏）加在这里，盖在视频上面
     */
    public ViewGroup getCustomContainer() {
        return mCustomContainer;
    }

    public ImageView getCoverImage() {
        return mCoverImage;
    }

    /**
     * 加载封面，res 为加载中和失败时的占位
     */
    public void loadCoverImage(String url, int res) {
        // The cover is made visible before loading, so the placeholder shows even if the player
        // had hidden the cover.
        mCoverImage.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions()
                .frame(1000000)
                .centerCrop()
                .placeholder(res)
                .error(res);
        // Loading through the application context ties the request to the application's lifecycle
        // rather than to the hosting activity.
        Glide.with(getContext().getApplicationContext()).setDefaultRequestOptions(options).load(url).into(mCoverImage);
    }

    @Override
    protected void changeUiToNormal() {
        mCoverImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        mCoverImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        // The playing state is the only one here that hides the cover.
        mCoverImage.setVisibility(View.GONE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        mCoverImage.setVisibility(View.VISIBLE);
    }
}
