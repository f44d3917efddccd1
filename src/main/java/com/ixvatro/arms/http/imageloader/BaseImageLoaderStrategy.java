package com.ixvatro.arms.http.imageloader;

import android.content.Context;
import android.support.annotation.Nullable;

import java.io.InputStream;

/**
 * 图片加载策略, 实现此接口后通过 GlobalConfigModule.Builder#imageLoaderStrategy 配置给 {@link ImageLoader}
 *
 * @param <T> 图片加载的配置信息
 */
public interface BaseImageLoaderStrategy<T> {

    /**
     * 初始化图片加载框架
     */
    void init(Context context);

    /**
     * 加载图片并显示到配置中的 ImageView
     */
    void loadImage(@Nullable Context ctx, @Nullable T config);

    /**
     * 加载 Bitmap, 结果通过配置中的 {@link ImageCallBack} 回调
     */
    void loadBitmap(@Nullable Context ctx, @Nullable T config);

    /**
     * 下载图片到磁盘缓存, 文件路径 (String) 通过配置中的 {@link ImageCallBack} 回调
     */
    void downloadFile(@Nullable Context ctx, @Nullable T config);

    /**
     * 同步取得图片的输入流
     */
    @Nullable
    InputStream getInputStream(@Nullable Context ctx, @Nullable T config);
}
