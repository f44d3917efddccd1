/*
 * Extends the GSY standard player with three plain fields that callers set and read: whether the
 * stream is live, a size in bytes and whether the page should close on completion. Nothing in this
 * class acts on those fields itself. setCustomCallback installs a StandardVideoAllCallBack through
 * the base setVideoAllCallBack, and getUrl exposes the base player's mOriginUrl, which
 * MultiSampleVideo returns as its key.
 */
package com.ixvatro.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 应用的通用播放器：在标准播放器上记住是否直播、视频大小（字节）和播完后是否关闭页面。
 */
public class PeopleVideo extends StandardGSYVideoPlayer {

    //是否直播
    protected boolean isLive;
    //视频大小，0 表示未知
    protected long videoSize;
    //播放完成后是否关闭页面
    protected boolean isFinished;

    public PeopleVideo(Context context) {
        super(context);
    }

    public PeopleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public PeopleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public boolean isFinished() {
        return isFinished;
    }

    /**
     * 设置播放事件回调
     */
    public void setCustomCallback(StandardVideoAllCallBack callBack) {
        setVideoAllCallBack(callBack);
    }

    /**
     * 当前设置的播放地址
     */
    public String getUrl() {
        // Returns the base player's mOriginUrl field directly.
        return mOriginUrl;
    }
}
