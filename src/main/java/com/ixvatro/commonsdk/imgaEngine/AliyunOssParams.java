/*
 * Builds OSS image-processing URLs from a lazily created singleton, appending an x-oss-process
 * parameter made of resize, quality, blur and format steps.
 */
package com.ixvatro.commonsdk.imgaEngine;

import android.text.TextUtils;

import com.ixvatro.commonsdk.imgaEngine.Strategy.BitmapUtils;
import com.ixvatro.commonsdk.utils.HttpConnectionUtils;

/**
 * 阿里云oss参数拼接
 */
public class AliyunOssParams extends BaseOssParams{
    
    private static volatile AliyunOssParams aliyunOssParams;
    
    private AliyunOssParams() {}
    
    /**
     * Double-checked locking on the volatile field means concurrent first callers still create
     * only one instance.
     */
    public static AliyunOssParams getInstance() {
        if (aliyunOssParams == null) {
            synchronized (AliyunOssParams.class) {
                if (aliyunOssParams == null) {
                    aliyunOssParams = new AliyunOssParams();
                }
            }
        }
        return aliyunOssParams;
    }
    
    @Override
    public String getImageUrl(String path, int w, int h, int quality, boolean isShowGif) {
        if (TextUtils.isEmpty(path) || !isHttp(path)) {
            return path;
        }
        if (path.contains("x-oss-process")) {
            return path;
        }

        String head = "image";//阿里云图片处理头部

        // Both sides are capped at the BitmapUtils limit before the resize step is built.
        int maxSize = BitmapUtils.getBitmapMaxSize();
        if (w > maxSize) {
            w = maxSize;
        }
        if (h > maxSize) {
            h = maxSize;
        }
        // A negative side, or both sides zero, leaves out the resize step; a single zero side is
        // kept, so w=300,h=0 yields resize,w_300,h_0.
        if (w < 0 || h < 0 || (w == 0 && h == 0)) {

        } else {
            head += "/resize,w_" + w + ",h_" + h;
        }

        if (quality > 0) {
            head += "/quality,q_" + quality;
        }
        
        if (isShowGif) {
            head += "/blur,r_20,s_20";
        }

        String parameter = "x-oss-process";
        // GIF paths keep their format and others get format,webp, e.g. a.jpg with w=300,h=0,
        // quality 80 and no blur gives image/resize,w_300,h_0/quality,q_80/format,webp.
        if (!path.contains(".gif") && !path.contains(".GIF")) {
            head += "/format,webp";
        }

        return HttpConnectionUtils.setUrlParameter(path, parameter, head);
    }
}
