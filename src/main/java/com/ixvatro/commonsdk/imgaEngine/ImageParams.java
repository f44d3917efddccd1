/*
 * Static entry points for sized image URLs: width tiers and img/data path rewriting follow the
 * screen width read when the class loads, and getImageUrl hands every request to the
 * HuaWeiYunOssParams singleton.
 */
package com.ixvatro.commonsdk.imgaEngine;

import android.text.TextUtils;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.DeviceParameter;

public class ImageParams{

    private static final boolean isSupportAliYunImageDisplay = false;
    private static final boolean isSupportTecentYunImageDisplay = false; //是否支持腾讯云图片显示

    private static final boolean isSupportHuaWeiYunImageDisplay = true;


    private static final int screen_w = DeviceParameter.getIntScreenWidth(BaseApplication.getContext());

    /**
     * 获取阿里云详情图片url
     */
    public static String getDetailAliImageUrl(String path) {
        int w = 0;
        // Widest tier first: 1080 px or more gives 1020, 720 to 1079 gives 680, 640 to 719 gives
        // 600, and anything smaller gives 454.
        if (screen_w >= 1080) {
            w = 1020;
        } else if (screen_w >= 720) {
            w = 680;
        } else if (screen_w >= 640) {
            w = 600;
        } else {
            w = 454;
        }
        // With h=0, a 1080 px screen gives the resize step w_1020,h_0.
        return getImageUrl(path, w, 0);
    }

    /**
     * 获取新闻列表,信息流频道页面图片地址 此路径为阿里云特有路径 如果其它云不适用
     *
     * @param url 图片地址
     * @return 替换为缩略图路径后的地址
     */
    public static String getPaperListImgUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String thumbPath = "";
            if (screen_w >= 1080) {
                thumbPath = "img/thumbs/360/256/data";
            } else if (screen_w >= 720) {
                thumbPath = "img/thumbs/240/270/data";
            } else if (screen_w >= 640) {
                thumbPath = "img/thumbs/320/240/data";
            } else {
                thumbPath = "img/thumbs/160/114/data";
            }

            try {
                // Every img/data segment is replaced, e.g. on a 720 px screen .../img/data/x.jpg
                // becomes .../img/thumbs/240/270/data/x.jpg, and other URLs pass through
                // unchanged.
                url = url.replace("img/data", thumbPath);
            } catch (Exception e) {

            }
        }
        return url;
    }

    /**
     * 获取详情页内容图片 此路径为阿里云特有路径 如果其它云不适用
     *
     * @param url 图片地址
     * @return 替换为缩略图路径后的地址
     */
    public static String getPaperDetailImgUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            String thumbPath = "";
            if (screen_w >= 1080) {
                thumbPath = "img/thumbs1/1020/0/data";
            } else if (screen_w >= 720) {
                thumbPath = "img/thumbs1/650/0/data";
            } else if (screen_w >= 640) {
                thumbPath = "img/thumbs1/600/0/data";
            } else {
                thumbPath = "img/thumbs1/454/0/data";
            }

            try {
                // Same rewrite into the thumbs1 tiers, e.g. a 640 px screen yields
                // img/thumbs1/600/0/data.
                url = url.replace("img/data", thumbPath);
            } catch (Exception e) {

            }
        }
        return url;
    }


    public static String getImageUrl(String path, int w, int h) {
        // Quality -1 and no blur mean only resize and format steps are added.
        return getImageUrl(path, w, h, -1, false);
    }

    /**
     * 华为云图片
     * @param path 图片地址
     * @param w  显示最大宽度
     * @param h  显示最大高度
     * @return 添加参数后的地址
     */
    public static String getImageUrl(String path, int w, int h, int quality, boolean isShowGif) {
        // The provider is fixed to the HuaWeiYunOssParams singleton, which returns non-http and
        // already processed URLs unchanged.
        return HuaWeiYunOssParams.getInstance().getImageUrl(path, w, h, quality, isShowGif);
    }

    private static boolean isHttp(String url) {
        return url.startsWith("http") || url.startsWith("https") || url.startsWith("HTTP") || url.startsWith("HTTPS");
    }
}
