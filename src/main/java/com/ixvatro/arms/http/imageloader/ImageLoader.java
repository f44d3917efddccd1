/*
 * Forwards every image operation to one injected strategy and stops with an error when none was
 * supplied. Each public method passes the context and an untyped config straight through
 * obtainStrategy. Only the strategy decides what the config must contain and what each call does.
 */
package com.ixvatro.arms.http.imageloader;

import android.content.Context;
import android.support.annotation.Nullable;

import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 图片加载类, 使用策略模式: 所有操作都交给 {@link BaseImageLoaderStrategy}
 */
@Singleton
public final class ImageLoader {
    /**
     * Nullable because injection may supply no strategy. The null case is only detected when an
     * operation is first called, not at construction.
     */
    @Nullable
    private final BaseImageLoaderStrategy mStrategy;

    @Inject
    public ImageLoader(@Nullable BaseImageLoaderStrategy strategy) {
        this.mStrategy = strategy;
    }

    public void init(Context context) {
        obtainStrategy().init(context);
    }

    @SuppressWarnings("unchecked")
    public <T> void loadImage(Context context, T config) {
        obtainStrategy().loadImage(context, config);
    }

    @SuppressWarnings("unchecked")
    public <T> void loadBitmap(Context context, T config) {
        obtainStrategy().loadBitmap(context, config);
    }

    @SuppressWarnings("unchecked")
    public <T> void downloadFile(Context context, T config) {
        obtainStrategy().downloadFile(context, config);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> InputStream getInputStream(Context context, T config) {
        return obtainStrategy().getInputStream(context, config);
    }

    /**
     * Throws IllegalStateException on every call while the strategy is null, so a missing strategy
     * shows up when an image is first loaded rather than when the loader is injected.
     */
    private BaseImageLoaderStrategy obtainStrategy() {
        if (mStrategy == null) {
            throw new IllegalStateException("Please implement BaseImageLoaderStrategy and call GlobalConfigModule.Builder#imageLoaderStrategy(BaseImageLoaderStrategy) in the applyOptions method of ConfigModule");
        }
        return mStrategy;
    }
}
