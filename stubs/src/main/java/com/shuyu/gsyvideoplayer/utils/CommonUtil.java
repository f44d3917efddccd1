// Stand-in for GSYVideoPlayer's CommonUtil: the helpers the app calls.
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;

public class CommonUtil {

    public static int dip2px(Context context, float dpValue) {
        float fontScale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * fontScale + 0.5f);
    }
}
