// Stand-in for GSYVideoPlayer's IPlayerManager: the media player behind the manager.
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {

    void start();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    void seekTo(long time);

    void setNeedMute(boolean needMute);
}
