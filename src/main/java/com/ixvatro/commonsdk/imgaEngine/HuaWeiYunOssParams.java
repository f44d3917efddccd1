/*
 * Singleton that builds image-processing URLs by appending an x-image-process parameter through
 * the base class helper, skipping URLs that are empty, not http or already processed.
 */
package com.ixvatro.commonsdk.imgaEngine;

import android.text.TextUtils;

public class HuaWeiYunOssParams extends BaseOssParams {

    private static volatile HuaWeiYunOssParams huaWeiYunOssParams;

    private HuaWeiYunOssParams() {
    }

    public static HuaWeiYunOssParams getInstance() {
        if (huaWeiYunOssParams == null) {
            synchronized (HuaWeiYunOssParams.class) {
                if (huaWeiYunOssParams == null) {
                    huaWeiYunOssParams = new HuaWeiYunOssParams();
                }
            }
        }
        return huaWeiYunOssParams;
    }

    @Override
    public String getImageUrl(String path, int w, int h, int quality, boolean isShowGif) {
        if (TextUtils.isEmpty(path) || !isHttp(path)) {
            return path;
        }
        if (path.contains("x-image-process")) {
            return path;
        }

        String head = "image";//图片处理头部

        int maxSize = getMaxSize();
        // Math.min caps each side at getMaxSize but keeps negatives, which the check below treats
        // as no resize.
        w = Math.min(w, maxSize);
        h = Math.min(h, maxSize);
        if (w < 0 || h < 0 || (w == 0 && h == 0)) {

        } else {
            head += "/resize,m_mfit,w_" + w + ",h_" + h;
        }

        if (quality > 0) {
            head += "/quality,q_" + quality;
        }

        if (isShowGif) {
            head += "/blur,r_20,s_20";
        }

        String parameter = "x-image-process";
        if (!path.contains(".gif") && !path.contains(".GIF")) {
            head += "/format,webp";
        }
        return super.setUrlParameter(path, parameter, head);
    }
}
