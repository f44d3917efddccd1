// Stand-in for GSYVideoPlayer's IjkPlayerManager: an IPlayerManager over the IjkMediaPlayer stand-in.
package com.shuyu.gsyvideoplayer.player;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerManager implements IPlayerManager {

    private final IjkMediaPlayer mediaPlayer = new IjkMediaPlayer();

    /**
     * No prepared, completion or error listener is set on the player here, so its events reach
     * nobody; in the library the manager receives them.
     */
    public void initVideoPlayer(String url, List<VideoOptionModel> optionModelList, boolean needMute) {
        if (optionModelList != null) {
            for (VideoOptionModel model : optionModelList) {
                if (model.getValueType() == VideoOptionModel.VALUE_TYPE_INT) {
                    mediaPlayer.setOption(model.getCategory(), model.getName(), model.getValueInt());
                } else {
                    mediaPlayer.setOption(model.getCategory(), model.getName(), model.getValueString());
                }
            }
        }
        mediaPlayer.setDataSource(url);
        setNeedMute(needMute);
        mediaPlayer.prepareAsync();
    }

    public IjkMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public void seekTo(long time) {
        mediaPlayer.seekTo(time);
    }

    @Override
    public void setNeedMute(boolean needMute) {
        mediaPlayer.setVolume(needMute ? 0f : 1f, needMute ? 0f : 1f);
    }
}
