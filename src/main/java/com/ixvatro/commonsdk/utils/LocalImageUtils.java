/*
 * Checks a picked media item before upload. Videos over 100 MB are rejected, and images must be
 * png, bmp, jpeg or jpg and at most 5 MB. Each rejection shows a toast and returns false.
 * getMediaPath chooses which file to measure: the cropped, compressed or original path.
 */
package com.ixvatro.commonsdk.utils;

import android.content.Context;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

public class LocalImageUtils {

    /**
     * 判断文件格式是否支持、大小是否超出限制值
     */
    public static boolean checkUpLoadImage(Context context, LocalMedia media) {
        String pictureType = media.getPictureType();
        String mediaPath = getMediaPath(media);
        File file = new File(mediaPath);
        if (PictureMimeType.isVideo(pictureType)) {//视频
            // If the file is missing, the size check is skipped and the item passes.
            if (file.exists()) {
                if (file.length() > 100 * 1024 * 1024) {
                    ToastUtils.showShort(context, "视频大小不能超过100M");
                    return false;
                }
            }
        } else {
            // This is a substring match on the MIME type, so "image/jpeg" matches "jpeg".
            if (pictureType.contains("png") || pictureType.contains("bmp") || pictureType.contains("jpeg") || pictureType.contains("jpg")) {
                if (file.exists()) {
                    if (file.length() > 5 * 1024 * 1024) {
                        ToastUtils.showShort(context, "图片大小不能超过5M");
                        return false;
                    }
                }
            } else {
                ToastUtils.showShort(context, "只支持jpg、png、bmp格式的图片");
                return false;
            }
        }
        return true;
    }

    public static String getMediaPath(LocalMedia media) {
        String compressPath = "";
        // A crop without compression uses the crop path, and any compressed item uses the compress
        // path. Otherwise the original path is used if it is non-empty; if not, "" is returned.
        if (media.isCut() && !media.isCompressed()) {
            compressPath = media.getCutPath();
        } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
            compressPath = media.getCompressPath();
        } else if (CheckUtils.isNoEmptyStr(media.getPath())) {
            compressPath = media.getPath();
        }
        return compressPath;
    }

}
