// Stand-in for GSYVideoPlayer's GSYVideoBaseManager: the one shared media player, which view is
// playing it (listener), and its list tag and position. Preparing completes on the main thread,
// as a real player's prepared event would.
package com.shuyu.gsyvideoplayer;

import android.os.Handler;
import android.os.Looper;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;

import java.util.List;

public abstract class GSYVideoBaseManager {

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected GSYMediaPlayerListener listener;
    protected GSYMediaPlayerListener lastListener;
    protected IPlayerManager playerManager;
    protected List<VideoOptionModel> optionModelList;
    protected String playTag = "";
    protected int playPosition = -22;
    protected boolean needMute = false;
    protected String currentUrl;

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public GSYMediaPlayerListener lastListener() {
        return lastListener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setLastListener(GSYMediaPlayerListener lastListener) {
        this.lastListener = lastListener;
    }

    public IPlayerManager getCurPlayerManager() {
        return playerManager;
    }

    /**
     * loop and cache are not used here, while the library applies looping and caching to the
     * player it builds.
     */
    public void prepare(final String url, boolean loop, boolean cache) {
        if (playerManager != null) {
            playerManager.release();
        }
        IjkPlayerManager manager = new IjkPlayerManager();
        manager.initVideoPlayer(url, optionModelList, needMute);
        playerManager = manager;
        currentUrl = url;
        final IPlayerManager prepared = manager;
        // onPrepared comes from this post to the main looper, not from the player's own prepared
        // event as in the library.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A newer prepare or a release replaced this player meanwhile.
                if (playerManager == prepared && listener != null) {
                    listener.onPrepared();
                }
            }
        });
    }

    public void start() {
        if (playerManager != null) {
            playerManager.start();
        }
    }

    public void pause() {
        if (playerManager != null) {
            playerManager.pause();
        }
    }

    public void seekTo(long time) {
        if (playerManager != null) {
            playerManager.seekTo(time);
        }
    }

    public boolean isPlaying() {
        return playerManager != null && playerManager.isPlaying();
    }

    public long getCurrentPosition() {
        return playerManager != null ? playerManager.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return playerManager != null ? playerManager.getDuration() : 0;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void releaseMediaPlayer() {
        if (playerManager != null) {
            playerManager.release();
            playerManager = null;
        }
        currentUrl = null;
        playTag = "";
        playPosition = -22;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag == null ? "" : playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public boolean isNeedMute() {
        return needMute;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        if (playerManager != null) {
            playerManager.setNeedMute(needMute);
        }
    }

    public List<VideoOptionModel> getOptionModelList() {
        return optionModelList;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }
}
