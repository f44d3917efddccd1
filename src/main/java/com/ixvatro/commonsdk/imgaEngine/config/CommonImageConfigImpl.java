/*
 * Holds the settings for one image load, and offers no setters. Fields are set only through the
 * nested Builder and copied into the instance by the private constructor. newBuilder copies every
 * field back into a fresh Builder, so a caller can change one setting and build a new config while
 * the original stays as it was. Unset fields keep Java defaults: null url, view and callback, 0
 * placeholder and sizes, and false flags. The loader treats each of these as not set.
 */
package com.ixvatro.commonsdk.imgaEngine.config;

import android.widget.ImageView;

import com.ixvatro.arms.http.imageloader.ImageCallBack;

/**
 * 图片加载的配置信息, 交给 {@link com.ixvatro.commonsdk.imgaEngine.Strategy.CommonImageloaderStrategy} 使用。
 * 用 {@link #builder()} 创建, 用 {@link #newBuilder()} 在已有配置上修改。
 */
public class CommonImageConfigImpl {
    /**
     * The loader parses it with Uri.parse. If it is null or empty, every loader method returns
     * without doing work.
     */
    private String url;
    /**
     * The loader chooses Fresco or Glide by this view's runtime type.
     */
    private ImageView imageView;
    // 占位图资源 id, 0 为不设
    private int placeholder;
    // 是否渐显
    private boolean isCrossFade;
    // 是否只在 wifi 下从网络加载 (非 wifi 只用缓存)
    private boolean isOnlyWifi;
    // gif 是否只显示第一帧
    private boolean isOnlyLoadPreviewFrameGif;
    // 解码尺寸, <= 0 为不限
    private int resizeX;
    /**
     * Paired with resizeX; both must be positive for any resize to apply.
     */
    private int resizeY;
    // 加载 bitmap / 下载文件的结果回调
    private ImageCallBack callBack;
    // 是否只预取到磁盘缓存
    private boolean isPrefetchToDiskCache;

    /**
     * Copies each Builder field, so later changes to the Builder do not affect this config.
     */
    private CommonImageConfigImpl(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.placeholder = builder.placeholder;
        this.isCrossFade = builder.isCrossFade;
        this.isOnlyWifi = builder.isOnlyWifi;
        this.isOnlyLoadPreviewFrameGif = builder.isOnlyLoadPreviewFrameGif;
        this.resizeX = builder.resizeX;
        this.resizeY = builder.resizeY;
        this.callBack = builder.callBack;
        this.isPrefetchToDiskCache = builder.isPrefetchToDiskCache;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 以当前配置为初值的 Builder
     */
    public Builder newBuilder() {
        // Any field added to the class must be copied here and in the constructor, or newBuilder
        // will reset it to its default.
        Builder builder = new Builder();
        builder.url = url;
        builder.imageView = imageView;
        builder.placeholder = placeholder;
        builder.isCrossFade = isCrossFade;
        builder.isOnlyWifi = isOnlyWifi;
        builder.isOnlyLoadPreviewFrameGif = isOnlyLoadPreviewFrameGif;
        builder.resizeX = resizeX;
        builder.resizeY = resizeY;
        builder.callBack = callBack;
        builder.isPrefetchToDiskCache = isPrefetchToDiskCache;
        return builder;
    }

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public boolean isCrossFade() {
        return isCrossFade;
    }

    public boolean isOnlyWifi() {
        return isOnlyWifi;
    }

    public boolean isOnlyLoadPreviewFrameGif() {
        return isOnlyLoadPreviewFrameGif;
    }

    public int getResizeX() {
        return resizeX;
    }

    public int getResizeY() {
        return resizeY;
    }

    public ImageCallBack getCallBack() {
        return callBack;
    }

    public boolean isPrefetchToDiskCache() {
        return isPrefetchToDiskCache;
    }

    /**
     * Setters return this so calls chain. build can be called more than once, and each call makes
     * a new config from the current values.
     */
    public static final class Builder {
        private String url;
        private ImageView imageView;
        private int placeholder;
        private boolean isCrossFade;
        private boolean isOnlyWifi;
        private boolean isOnlyLoadPreviewFrameGif;
        private int resizeX;
        private int resizeY;
        private ImageCallBack callBack;
        private boolean isPrefetchToDiskCache;

        /**
         * Private, so builders come only from builder() or newBuilder().
         */
        private Builder() {
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public Builder isCrossFade(boolean isCrossFade) {
            this.isCrossFade = isCrossFade;
            return this;
        }

        public Builder isOnlyWifi(boolean isOnlyWifi) {
            this.isOnlyWifi = isOnlyWifi;
            return this;
        }

        public Builder isOnlyLoadPreviewFrameGif(boolean isOnlyLoadPreviewFrameGif) {
            this.isOnlyLoadPreviewFrameGif = isOnlyLoadPreviewFrameGif;
            return this;
        }

        /**
         * Both sizes are set together because the loader only uses them as a pair.
         */
        public Builder resize(int resizeX, int resizeY) {
            this.resizeX = resizeX;
            this.resizeY = resizeY;
            return this;
        }

        public Builder callBack(ImageCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        /**
         * When true, downloadFile drops the callback and only fills the disk cache.
         */
        public Builder isPrefetchToDiskCache(boolean isPrefetchToDiskCache) {
            this.isPrefetchToDiskCache = isPrefetchToDiskCache;
            return this;
        }

        public CommonImageConfigImpl build() {
            return new CommonImageConfigImpl(this);
        }
    }
}
