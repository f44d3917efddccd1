/*
 * Appends URL-encoded query parameters to URL strings and checks whether a URL answers a GET with
 * HTTP 200. The map overload loops over the single-pair overload, which calls addUrlSeparator
 * before each pair, so every parameter gets the right "?" or "&" in front.
 */
package com.ixvatro.commonsdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 资源链接格式化处理工具类
 */
public class HttpConnectionUtils {

    /**
     * 追加url中分隔符
     *
     * @param url 当前URL
     * @return 处理后url
     */
    public static String addUrlSeparator(String url) {
        // An empty URL is returned as it is. Otherwise "a" becomes "a?" and "a?x=1" becomes
        // "a?x=1&", ready for the next pair.
        if (!CheckUtils.isEmptyStr(url)) {
            //如果已经存在参数
            if (url.indexOf("?") != -1) {
                url += "&";
            } else {
                url += "?";
            }
        }
        return url;
    }


    /**
     * 设置Get参数
     *
     * @param url   当前URL
     * @param key   参数的key
     * @param value 参数的value
     * @return 处理后url
     */
    public static String setUrlParameter(String url, String key, String value) {
        if (!CheckUtils.isEmptyStr(url) && !CheckUtils.isEmptyStr(key)) {
            try {
                // Only the value is UTF-8 encoded; the key is appended raw. If encoding fails, the
                // URL is returned unchanged.
                url = addUrlSeparator(url) + key + "=" + URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        return url;
    }

    /**
     * 设置Get参数
     *
     * @param url    当前URL
     * @param params 参数Map对象
     * @return 处理后url
     */
    public static String setUrlParameter(String url, Map<String, String> params) {
        if (!CheckUtils.isEmptyStr(url) && params != null && params.size() > 0) {
            // Pairs follow the map's key iteration order; for example, {a=1, b=2} on "u" gives
            // "u?a=1&b=2".
            for (String key : params.keySet()) {
                url = setUrlParameter(url, key, params.get(key));
            }
        }
        return url;
    }

    /**
     * 检测Http地址是否通畅
     *
     * @param url  通用地址
     * @return 响应码为200时返回true
     */
    public static boolean checkUrlAndHaveContent(String url) {
        HttpURLConnection httpURLConnection = null;
        try {
            // Any exception, such as a malformed URL or a timeout after 5000 ms for connecting or
            // reading, ends in false. Any status other than 200, including redirects, also gives
            // false.
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDefaultUseCaches(false);
            int responseCode = httpURLConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return true;
            }
        } catch (Exception e) {
        } finally {
            if (httpURLConnection != null) {
                // The finally block disconnects whether the probe succeeded or threw.
                httpURLConnection.disconnect();
            }
        }
        return false;
    }

}
