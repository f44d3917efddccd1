// Stand-in for GSYVideoPlayer's GSYVideoManager: the singleton manager and its static shortcuts.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class GSYVideoManager extends GSYVideoBaseManager {

    private static GSYVideoManager videoManager;

    private GSYVideoManager() {
    }

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /**
     * Leaves full screen when a player is in it. The stand-in players never enter full screen, so
     * there is nothing to leave.
     */
    public static boolean backFromWindowFull(Context context) {
        GSYMediaPlayerListener listener = instance().listener();
        if (listener instanceof com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
                && ((com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer) listener).isIfCurrentIsFullscreen()) {
            listener.onBackFullscreen();
            return true;
        }
        return false;
    }

    /** Stops whatever plays and tells its view. */
    public static void releaseAllVideos() {
        GSYMediaPlayerListener listener = instance().listener();
        instance().setListener(null);
        if (listener != null) {
            listener.onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    public static void onPause() {
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener() != null) {
            instance().listener().onVideoResume();
        }
    }

    public static void onResume(boolean seek) {
        if (instance().listener() != null) {
            instance().listener().onVideoResume(seek);
        }
    }
}
