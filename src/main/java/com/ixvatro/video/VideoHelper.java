/*
 * Keeps one lazily created instance that callers reach through getHelper. The seek position map is
 * filled by saveVideoSeekPos and read by getVideoSeekPos, and clearVideoSeekPos empties it; all
 * three, and the getter, are synchronized on the instance or the class. The no-wifi flag is a
 * plain field that is read and written without locking.
 */
package com.ixvatro.video;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放的全局状态：按 url 记住的续播位置（毫秒），以及用户是否已确认在非 wifi 下播放。
 * 只在内存中保存，VideoProvider.exit 时清空。
 */
public class VideoHelper {

    private static VideoHelper helper;

    private final Map<String, Integer> seekPosMap = new HashMap<>();

    private boolean videoNoWifiConfirm;

    private VideoHelper() {
    }

    public static synchronized VideoHelper getHelper() {
        if (helper == null) {
            helper = new VideoHelper();
        }
        return helper;
    }

    /**
     * 保存续播位置；url 为空时不保存
     */
    public synchronized void saveVideoSeekPos(String url, int seekPos) {
        if (url == null) {
            return;
        }
        // A later save for the same url overwrites the earlier one, so only the latest position is
        // kept.
        seekPosMap.put(url, seekPos);
    }

    /**
     * 没有记录时返回 0，从头播放
     */
    public synchronized int getVideoSeekPos(String url) {
        Integer pos = url == null ? null : seekPosMap.get(url);
        // For example, getVideoSeekPos(null) and a url never saved both return 0, while a url
        // saved at 15000 returns 15000.
        return pos == null ? 0 : pos;
    }

    public synchronized void clearVideoSeekPos() {
        seekPosMap.clear();
    }

    public boolean isVideoNoWifiConfirm() {
        return videoNoWifiConfirm;
    }

    public void setVideoNoWifiConfirm(boolean videoNoWifiConfirm) {
        this.videoNoWifiConfirm = videoNoWifiConfirm;
    }
}
