// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener: what the manager tells the current player view.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {

    void onPrepared();

    void onAutoCompletion();

    void onCompletion();

    void onError(int what, int extra);

    void onVideoPause();

    void onVideoResume();

    void onVideoResume(boolean seek);

    void onBackFullscreen();
}
