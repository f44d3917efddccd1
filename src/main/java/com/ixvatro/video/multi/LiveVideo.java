/*
 * Adds to PeopleVideo a pause call and a play call that picks between resuming and starting. For
 * example, onPlay in the paused state resumes the video; in a state that is neither paused nor
 * playing it runs the full start logic; while playing it does nothing.
 */
package com.ixvatro.video.multi;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvatro.video.PeopleVideo;

/**
 * 直播间头部的播放器，音频播放时暂停，之后可恢复
 */
public class LiveVideo extends PeopleVideo {

    public LiveVideo(Context context) {
        super(context);
    }

    public LiveVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LiveVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 暂停（仅在正在播放时）
     */
    public void onPause() {
        onVideoPause();
    }

    /**
     * 暂停过的继续播放，还没开始播放的开始播放
     */
    public void onPlay() {
        // The paused state is checked first because the else branch would otherwise restart
        // playback from scratch.
        if (getCurrentState() == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else if (!isInPlayingState()) {
            startPlayLogic();
        }
    }
}
