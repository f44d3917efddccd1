/*
 * Static wrapper around the PlayService held by AppCache: queries return 0, false or null when no
 * service is bound, and play finds or appends the song in AppCache's music list, then plays that
 * index at once or after binding.
 */
package com.ixvatro.music.application;

import android.app.Application;
import android.content.Context;

import com.ixvatro.music.model.Music;
import com.ixvatro.music.service.PlayService;

import java.util.List;

/**
 * 对外的播放入口: 没有服务时先启动并绑定 PlayService, 再播放
 */
public class PDMusicManager {

    /**
     * Read from AppCache on every use, so each null check sees the current binding.
     */
    private static PlayService service() {
        return AppCache.getPlayService();
    }

    public static long getCurrentPosition() {
        return service() != null ? service().getCurrentPosition() : 0;
    }

    public static long getCurrentDuration() {
        return service() != null ? service().getDuration() : 0;
    }

    public static boolean isPlaying() {
        return service() != null && service().isPlaying();
    }

    public static boolean isPausing() {
        return service() != null && service().isPausing();
    }

    public static boolean isPreparing() {
        return service() != null && service().isPreparing();
    }

    public static Music getPlayingMusic() {
        return service() != null ? service().getPlayingMusic() : null;
    }

    /**
     * 该歌曲是否就是当前(在播、暂停或准备中)的那首
     */
    public static boolean isCurrent(Music music) {
        Music playing = getPlayingMusic();
        // Uses Music.equals; a matching song that is neither playing, paused nor preparing is not
        // current, so playPause starts it through play.
        return playing != null && playing.equals(music) && (isPlaying() || isPausing() || isPreparing());
    }

    /**
     * 当前这首则播放/暂停, 否则加入列表并从它开始播放
     */
    public static void playPause(Context context, Music music) {
        if (isCurrent(music)) {
            service().playPause();
        } else {
            play(context, music);
        }
    }

    public static void play(Context context, final Music music) {
        if (AppCache.getContext() == null) {
            AppCache.init(context, null);
        }
        List<Music> list = AppCache.getMusicList();
        // indexOf relies on Music.equals, so replaying a listed song reuses its index; a new song
        // is appended, e.g. to a list of 3 it gets index 3.
        int index = list.indexOf(music);
        if (index < 0) {
            list.add(music);
            index = list.size() - 1;
        }
        final int position = index;
        if (service() != null) {
            service().play(position);
        } else {
            // With no service yet, binding is requested on the application context and playback
            // waits for the callback.
            AppCache.getInstance().checkService((Application) context.getApplicationContext(), new AppCache.BindeCallBack() {
                @Override
                public void onCall() {
                    service().play(position);
                }
            });
        }
    }

    public static void pause() {
        if (service() != null) {
            service().pause();
        }
    }

    public static void stop() {
        if (service() != null) {
            service().stop();
        }
    }

    /**
     * 退出应用: 停止播放, 解绑并结束服务
     */
    public static void exit() {
        PlayService service = service();
        if (service != null) {
            service.quit();
            AppCache.getInstance().unbindService();
            // Clearing the cached reference makes the next play bind again rather than reuse the
            // quit service.
            AppCache.setPlayService(null);
        }
    }
}
