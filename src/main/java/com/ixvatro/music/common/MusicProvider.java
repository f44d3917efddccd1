/*
 * Dispatches string-named audio calls: doMethod maps each known name to adding an inline play bar,
 * adding or refreshing a floating bar, stopping, or exiting through PDMusicManager, and ignores
 * other names. The view calls take their container and song data from the params map.
 */
package com.ixvatro.music.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixvatro.music.application.AppCache;
import com.ixvatro.music.application.PDMusicManager;
import com.ixvatro.music.model.Music;
import com.ixvatro.music.widget.AudioPlayView;
import com.ixvatro.music.widget.FloatingAudioView;
import com.ixvatro.router.provider.MusicRouterProvider;

import java.util.HashMap;

/**
 * 音频模块对外的方法, 其他模块经 RouterDataManager.doMusicMethod 按名字调用
 */
@Route(path = "/audio/provider")
public class MusicProvider implements MusicRouterProvider {

    @Override
    public void init(Context context) {
        AppCache.init(context, null);
    }

    @Override
    public Object doMethod(Context context, String method, HashMap<String, Object> params) {
        if (TextUtils.isEmpty(method)) {
            return null;
        }
        // Two names share each of these branches: both view names build the same AudioPlayView and
        // both stop names make the same stop call.
        if ("addSingleAudioView".equals(method) || "addDetailAudioView".equals(method)) {
            addAudioView(context, params);
        } else if ("addFloatingAudioView".equals(method)) {
            addFloatingAudioView(context, params);
        } else if ("stop".equals(method) || "stopLiveAudio".equals(method)) {
            PDMusicManager.stop();
        } else if ("exit".equals(method)) {
            PDMusicManager.exit();
        }
        // Every path returns null, so callers get no result or status back.
        return null;
    }

    /**
     * 在 container 里放一条音频的播放条. 参数: container, title, url, articleId, times,
     * 可选 layoutParams, date
     */
    private void addAudioView(Context context, HashMap<String, Object> params) {
        // Without params or a ViewGroup under "container" nothing happens; instanceof is false for
        // a missing value.
        if (params == null || !(params.get("container") instanceof ViewGroup)) {
            return;
        }
        ViewGroup container = (ViewGroup) params.get("container");
        Music music = new Music(string(params, "articleId"), string(params, "title"), string(params, "url"));
        // The song keeps a copy of the remaining params, such as date and times, but the
        // container, recycler view and layout params entries are removed from it.
        HashMap<String, Object> extra = new HashMap<>(params);
        extra.remove("container");
        extra.remove("recyclerView");
        extra.remove("layoutParams");
        music.setParams(extra);
        AudioPlayView view;
        // Only the first child is checked; anything else in the container is cleared before a new
        // bar is added.
        if (container.getChildCount() > 0 && container.getChildAt(0) instanceof AudioPlayView) {
            // A recycled row reuses its bar.
            view = (AudioPlayView) container.getChildAt(0);
        } else {
            container.removeAllViews();
            view = new AudioPlayView(context);
            if (params.get("layoutParams") instanceof ViewGroup.LayoutParams) {
                container.addView(view, (ViewGroup.LayoutParams) params.get("layoutParams"));
            } else {
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // Runs for both the reused and the new bar, so a recycled bar switches to the new song.
        view.setMusic(music, string(params, "times"));
    }

    /**
     * 在 container 里放悬浮播放条, 已有时只刷新
     */
    private void addFloatingAudioView(Context context, HashMap<String, Object> params) {
        if (params == null || !(params.get("container") instanceof ViewGroup)) {
            return;
        }
        ViewGroup container = (ViewGroup) params.get("container");
        // Unlike the inline bar, all children are searched; the first floating bar found is
        // refreshed and no second one is added.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof FloatingAudioView) {
                ((FloatingAudioView) container.getChildAt(i)).refresh();
                return;
            }
        }
        container.addView(new FloatingAudioView(context), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A missing or null value yields an empty string instead of null; other values go through
     * toString, e.g. an Integer 120 becomes "120".
     */
    private static String string(HashMap<String, Object> params, String key) {
        Object value = params.get(key);
        return value != null ? value.toString() : "";
    }
}
