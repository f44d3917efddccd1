/*
 * Contract for the viewer's media streams. It covers playing the anchor's stream into a video
 * view, pushing the viewer's own stream, pausing and resuming audio or video, and mirroring.
 * destory releases everything, and results come back through the listener.
 */
package com.tencent.qcloud.tuikit.tuiplayer.model.service;

import com.tencent.qcloud.tuikit.tuiplayer.model.listener.ITUIPlayerStreamListener;
import com.tencent.rtmp.ui.TXCloudVideoView;

public interface ITUIPlayerStreamService {
    void setListener(ITUIPlayerStreamListener listener);

    int startPlay(String url, TXCloudVideoView view, int playType);

    void stopPlay();

    void startPush(String url, boolean reConnected, TXCloudVideoView view, String accelerateURL);

    void stopPush();

    void setMirror(boolean isMirror);

    void pauseAudio();

    void pauseVideo();

    void resumeAudio();

    void resumeVideo();

    void destory();
}
