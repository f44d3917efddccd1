package com.ixvatro.share;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class ShareManager {

    /**
     * Platform keys that ShareDialog passes to share, one for each grid position 0 to 4.
     */
    public static final String PLATFORM_WECHAT = "wechat";
    public static final String PLATFORM_WECHAT_MOMENTS = "wechat_moments";
    public static final String PLATFORM_SINA_WEIBO = "sina";
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_QZONE = "qzone";

    private int getShareType(String platform) {
        return 0;
    }

    public void share(Context activity, @NonNull String platform, @NonNull IShare params, @Nullable ShareCallBack shareCallBack) {
    }

}
