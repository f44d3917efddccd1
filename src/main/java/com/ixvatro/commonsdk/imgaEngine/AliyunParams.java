/*
 * Static helpers that turn image URLs into device-sized variants, either by adding an
 * x-oss-process parameter or by rewriting an img/data path segment into a thumbnail path. Width
 * tiers come from the screen width read once when the class is loaded, so the application context
 * has to be available before any method here is first called.
 */
package com.ixvatro.commonsdk.imgaEngine;

import android.text.TextUtils;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.utils.HttpConnectionUtils;

public class AliyunParams {
    
    private static final boolean isSupportAliYunImageDisplay = true;//是否支持阿里云图片显示
    
    
    
    private static final int screen_w = DeviceParameter.getIntScreenWidth(BaseApplication.getContext());
    
    /**
     * 获取阿里云详情图片url
     */
    public static String getDetailAliImageUrl(String path) {
    
        int w = 0;
    
        // Tiers are checked from the widest down, so a 1080 px screen maps to 1020 and a 700 px
        // screen falls to 600 because it is below 720 but at least 640.
        if (screen_w >= 1080) {
            w = 1020;
        } else if (screen_w >= 720) {
            w = 680;
        } else if (screen_w >= 640) {
            w = 600;
        } else {
            w = 454;
        }
        
        // Passing h=0 gives a resize step of w_1020,h_0 on a 1080 px screen.
        return getAliYunImageUrl(path, w, 0);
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
                // Every img/data occurrence is replaced, e.g. .../img/data/a.jpg on a 1080 px
                // screen becomes .../img/thumbs/360/256/data/a.jpg; URLs without that segment come
                // back unchanged.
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
                // Same substitution using the thumbs1 tiers, whose second number is always 0.
                url = url.replace("img/data", thumbPath);
            } catch (Exception e) {
            }
        }
        return url;
    }
    
    
    public static String getAliYunImageUrl(String path, int w, int h) {
        // Quality -1 and no blur, so only the resize and format steps can be added.
        return getAliYunImageUrl(path, w, h, -1, false);
    }
    
    /**
     * 给url动态添加阿里云参数 如果为非阿里云图片url 或者gif图片 返回原url地址
     *
     * @param path 图片地址
     * @param w  显示最大宽度
     * @param h  显示最大高度
     * @return 添加参数后的地址
     */
    private static String getAliYunImageUrl(String path, int w, int h, int quality, boolean isShowGif) {
        // Empty, non-http and GIF paths come back unchanged without any parameter.
        if (TextUtils.isEmpty(path) || !isHttp(path) || !isSupportAliYunImageDisplay || path.contains(".gif") || path.contains(".GIF")) {//未使用阿里云图片
            return path;
        }
        // An already processed URL is returned as is, so calling this twice appends the parameter
        // only once.
        if (path.contains("x-oss-process")) {
            return path;
        }

        String head = "image";//阿里云图片处理头部

        // Sides are capped at a fixed 4096 here, not at the BitmapUtils limit.
        if (w > 4096) {
            w = 4096;
        }
        if (h > 4096) {
            h = 4096;
        }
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
        // WebP is requested without a GIF check, since GIF paths were already returned above.
        head += "/format,webp";
        
        return HttpConnectionUtils.setUrlParameter(path, parameter, head);
    }
    
    /**
     * A string passes only if it starts with http in all lower or all upper case; mixed case such
     * as Http fails, and a null url throws.
     */
    private static boolean isHttp(String url) {
        return url.startsWith("http") || url.startsWith("https") || url.startsWith("HTTP") || url.startsWith("HTTPS");
    }
}
