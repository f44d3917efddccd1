/*
 * Callbacks through which a player pushes its state and progress to views. In PlayService, a new
 * track brings onChange and then onPlayerPrePare, and onStop follows a stop, a player error or a
 * source that cannot be set.
 */
package com.ixvatro.music.service;

import com.ixvatro.music.enums.PlayModeEnum;
import com.ixvatro.music.model.Music;

/**
 * 播放进度和状态的回调
 */
public interface OnPlayerEventListener {

    /**
     * 切换歌曲
     */
    void onChange(Music music);

    /**
     * 开始准备
     */
    void onPlayerPrePare();

    /**
     * 继续播放
     */
    void onPlayerStart(Music music);

    /**
     * 暂停播放
     */
    void onPlayerPause(Music music);

    /**
     * 更新进度(毫秒)
     */
    void onPublish(int progress);

    /**
     * 缓冲百分比
     */
    void onBufferingUpdate(int percent);

    /**
     * 更新定时停止播放时间
     */
    void onTimer(long remain);

    /**
     * Sent after the new mode has been saved, with that mode.
     */
    void onPlayModeChange(PlayModeEnum mode);

    void onMusicListUpdate();

    /**
     * 停止播放
     */
    void onStop();
}
