/*
 * Stores the play mode as an int in a private preferences file. init must be given a context
 * before either accessor is called, because both read through the stored application context.
 */
package com.ixvatro.music.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 音频模块保存的设置: 播放模式
 */
public class Preferences {

    private static final String NAME = "music_preferences";
    private static final String PLAY_MODE = "play_mode";
    /**
     * The application context is kept so that this static field does not hold on to an activity.
     */
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static int getPlayMode() {
        // Defaults to 0, which PlayModeEnum reads as LOOP.
        return getPreferences().getInt(PLAY_MODE, 0);
    }

    public static void savePlayMode(int mode) {
        // apply returns at once and writes in the background.
        getPreferences().edit().putInt(PLAY_MODE, mode).apply();
    }

    private static SharedPreferences getPreferences() {
        return sContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
