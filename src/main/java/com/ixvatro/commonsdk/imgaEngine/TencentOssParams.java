/*
 * Builds image URLs with size, quality and format parameters for one cloud host, held in a lazily
 * created singleton. Only http URLs on that host with no query and no existing imageView2
 * parameter are rewritten; every other URL is returned unchanged.
 */
package com.ixvatro.commonsdk.imgaEngine;

import android.text.TextUtils;

import com.ixvatro.arms.utils.MLog;

/**
 * describ:腾讯云云加载图片参数配置
 */

public class TencentOssParams extends BaseOssParams {

    /**
     * Volatile so that double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    private static volatile TencentOssParams tencentOssParams;

    private TencentOssParams() {

    }

    public static TencentOssParams getInstance() {

        if (tencentOssParams == null) {
            synchronized (TencentOssParams.class) {
                if (tencentOssParams == null) {
                    tencentOssParams = new TencentOssParams();
                }
            }
        }
        return tencentOssParams;
    }


    /**
     * 获取裁剪图片地址
     * imageUrl:需要剪切图片
     * resizeX:设置图片的宽度
     * resizeY:设置图片的高度
     * quality:设置图片的质量
     */
    @Override
    public String getImageUrl(String imageUrl, int resizeX, int resizeY, int quality, boolean onlyLoadStandardGif) {
        // 针对使用腾讯云转换过的,或者不是使用腾讯云时候,不使用切参数
        if (!TextUtils.isEmpty(imageUrl) && isHttp(imageUrl)
                && imageUrl.contains("myqcloud.com") && !imageUrl.contains("?") && !imageUrl.contains("imageView2")) {

            //使用云加载图片服务
            imageUrl += "?imageView2";

            //设置加载图片的缩放模式 3，w/h 为输出图片的宽和高

            //当图片的高度或者是宽度其中一个为负数的时候，就设置默认值为另外一个的大小。
            if (resizeX > 0 && resizeY < 0) {
                // A missing or negative side takes the value of the other, so resizeX 200 with
                // resizeY -1 becomes 200 x 200.
                resizeY = resizeX;
            }

            if (resizeX < 0 && resizeY > 0) {
                resizeX = resizeY;
            }

            // Each side is capped at getMaxSize. When both sides are non-positive, no size segment
            // is added.
            int maxSize = getMaxSize();
            resizeX = Math.min(resizeX, maxSize);
            resizeY = Math.min(resizeY, maxSize);

            if (resizeX > 0 && resizeY > 0) {
                // Example: a .jpg URL with 200 x 200, quality 80 and a cap of at least 200 ends
                // with ?imageView2/3/w/200/h/200/q/80/format/webp.
                imageUrl += "/3/w/" + resizeX + "/h/" + resizeY;
            }


            //设置加载图片的质量
            if (quality > 0) {
                imageUrl += "/q/" + quality;
            }

            // gif 不做格式转换
            if (!imageUrl.contains(".gif") && !imageUrl.contains(".GIF")) {
                // The GIF check matches ".gif" anywhere in the URL, not only at the end.
                imageUrl += "/format/webp";
            }
        }

        MLog.s("TecentOssParms:" + imageUrl);
        return imageUrl;
    }

}
