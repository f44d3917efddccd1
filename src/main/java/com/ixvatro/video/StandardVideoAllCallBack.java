package com.ixvatro.video;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * 带标准界面（封面、空白区域点击）事件的播放回调
 */
public interface StandardVideoAllCallBack extends VideoAllCallBack {

    //点击了封面
    void onClickStartThumb(String url, Object... objects);

    //点击了空白区域
    void onClickBlank(String url, Object... objects);

    //全屏时点击了空白区域
    void onClickBlankFullscreen(String url, Object... objects);
}
