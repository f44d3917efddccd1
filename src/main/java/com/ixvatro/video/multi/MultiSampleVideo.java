/*
 * Registers itself in MultiGsyManager under the url given to setUp before the base setUp runs, so
 * the static pause, resume and stop calls can reach it by that url. The entry is made even when
 * the base setUp returns false, and getKey reads the url back through getUrl.
 */
package com.ixvatro.video.multi;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvatro.video.PeopleVideo;

import java.io.File;

/**
 * 可与其它播放器并存的播放器，按播放地址登记在 MultiGsyManager 中
 */
public class MultiSampleVideo extends PeopleVideo {

    public MultiSampleVideo(Context context) {
        super(context);
    }

    public MultiSampleVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MultiSampleVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        // A null url is not registered, since register ignores a null key.
        MultiGsyManager.register(url, this);
        return super.setUp(url, cacheWithPlay, cachePath, title);
    }

    /**
     * 本播放器在 MultiGsyManager 中的 key
     */
    public String getKey() {
        return getUrl();
    }
}
