/*
 * Receives the non-null result of an image load, typed by T.
 */
package com.ixvatro.arms.http.imageloader;

import android.support.annotation.NonNull;

/**
 * 图片加载结果回调 (Bitmap, 文件路径等)
 */
public interface ImageCallBack<T> {
    void call(@NonNull T object);
}
