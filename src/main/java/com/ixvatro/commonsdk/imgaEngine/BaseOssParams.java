/*
 * Shared base for image URL builders: subclasses implement getImageUrl, while the static helpers
 * append query parameters, test the scheme and supply the size cap.
 */
package com.ixvatro.commonsdk.imgaEngine;

import android.text.TextUtils;

import com.ixvatro.commonsdk.imgaEngine.Strategy.BitmapUtils;

public abstract class BaseOssParams {
    
    /**
     * 添加参数
     *
     * @param path           url地址
     * @param parameterName 参数名
     * @param parameterValue  参数值
     */
    public static String setUrlParameter(String path, String parameterName, String parameterValue) {
        // An empty path or name returns the path untouched; an empty value still yields name=, and
        // a?b=1 with x and v becomes a?b=1&x=v.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(parameterName)) {
            return path;
        }
        String source = addUrlSeparator(path);
        source += parameterName;
        source += "=";
        source += parameterValue;
        return source;
    }
    
    /**
     * url地址以&或者?结尾
     *
     * @param source url地址
     * @return 添加分隔符后的地址
     */
    public static String addUrlSeparator(String source) {
        if (!TextUtils.isEmpty(source)) {
            // Any existing ? makes the new parameter start with &, otherwise ? opens the query
            // string.
            if (source.indexOf("?") != -1) {
                source += "&";
            } else {
                source += "?";
            }
        }
        return source;
    }
    
    
    
    public static boolean isHttp(String url) {
        // Prefix checks only, so https passes through the http test; a null url throws.
        return url.startsWith("http") || url.startsWith("HTTP");
    }
    
    /**
     * 宽高最大值
     * @return 最大尺寸
     */
    public static int getMaxSize() {
        int maxSize = BitmapUtils.getBitmapMaxSize();
        return maxSize;
    }

    // w h 最大宽 高
    // quality 质量
    // isShowGif 是否模糊处理

    public abstract String getImageUrl(String path, int w, int h, int quality, boolean isShowGif);
}
