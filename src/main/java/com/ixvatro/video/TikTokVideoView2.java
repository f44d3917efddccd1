/*
 * Declares only the three constructors, so it behaves exactly as the GSY standard player and
 * exists as a separate type for callers to create.
 */
package com.ixvatro.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 视频列表翻页（VideoProvider addTikTokView）共用的播放器，封面由调用方经 setThumbImageView 给出
 */
public class TikTokVideoView2 extends StandardGSYVideoPlayer {

    public TikTokVideoView2(Context context) {
        super(context);
    }

    public TikTokVideoView2(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public TikTokVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
