/*
 * Keeps one static map from key to manager, each holding at most one player.
 * MultiSampleVideo.setUp fills the map through register, and the static onPause, onResume, onStop
 * and backFromWindowFull methods act on the player stored under a key. The All variants repeat the
 * single-key call for every key. All static entry points lock the class, so registering and
 * iterating do not interleave.
 */
package com.ixvatro.video.multi;

import android.content.Context;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多个播放器同时存在时（直播间图文里的视频），按播放地址(key)各记一个播放器，分别暂停、恢复、停止。
 */
public class MultiGsyManager {

    /**
     * Keyed by play url; onStop and onStopAll are the only methods that remove entries.
     */
    private static final Map<String, MultiGsyManager> sMap = new HashMap<>();

    private GSYVideoView player;

    private MultiGsyManager() {
    }

    public static synchronized MultiGsyManager getCustomManager(String key) {
        // A lookup for an unknown key creates and stores an empty manager, so even a query leaves
        // an entry that onStopAll later clears.
        MultiGsyManager manager = sMap.get(key);
        if (manager == null) {
            manager = new MultiGsyManager();
            sMap.put(key, manager);
        }
        return manager;
    }

    /**
     * 播放器 setUp 时登记到它的 key 下，同一个 key 后登记的替换先登记的
     */
    static void register(String key, GSYVideoView player) {
        if (key == null) {
            return;
        }
        // Replaces any player already stored under the key, and the replaced player is not
        // released here.
        getCustomManager(key).player = player;
    }

    public GSYVideoView getPlayer() {
        return player;
    }

    public boolean isPlaying() {
        // Being in the playing state is not enough: the player must also be the one
        // GSYVideoManager currently reports as its listener.
        return player != null
                && player.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING
                && GSYVideoManager.instance().listener() == player;
    }

    public static synchronized void onPause(String key) {
        MultiGsyManager manager = sMap.get(key);
        if (manager != null && manager.player != null) {
            manager.player.onVideoPause();
        }
    }

    public static synchronized void onResume(String key) {
        MultiGsyManager manager = sMap.get(key);
        if (manager != null && manager.player != null) {
            manager.player.onVideoResume(false);
        }
    }

    /**
     * 停止并释放该 key 的播放器，之后不再记录它
     */
    public static synchronized void onStop(String key) {
        // Removes the entry before releasing, so this key is unknown afterwards even when it had
        // no player.
        MultiGsyManager manager = sMap.remove(key);
        if (manager != null && manager.player != null) {
            manager.player.release();
        }
    }

    public static synchronized void onPauseAll() {
        // Iterates over a copy of the keys, so the map can change during the loop without breaking
        // it.
        for (String key : new ArrayList<>(sMap.keySet())) {
            onPause(key);
        }
    }

    public static synchronized void onResumeAll() {
        for (String key : new ArrayList<>(sMap.keySet())) {
            onResume(key);
        }
    }

    public static synchronized void onStopAll() {
        // The copy is required here, since each onStop removes its key from the map during the
        // loop.
        List<String> keys = new ArrayList<>(sMap.keySet());
        for (String key : keys) {
            onStop(key);
        }
    }

    /**
     * 该 key 的播放器在全屏时退出全屏并返回 true
     */
    public static synchronized boolean backFromWindowFull(Context context, String key) {
        MultiGsyManager manager = sMap.get(key);
        if (manager != null && manager.player != null && manager.player.isIfCurrentIsFullscreen()) {
            // Returns true only after leaving fullscreen, so the caller can treat the back press
            // as handled.
            manager.player.onBackFullscreen();
            return true;
        }
        return false;
    }
}
