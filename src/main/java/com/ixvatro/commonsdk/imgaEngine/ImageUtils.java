/*
 * Static helpers that send image loading, bitmap fetching, file download and stream access through
 * the app component's image loader. Before each request, the URL is rewritten with
 * getAliYunImageUrl using the requested or view-derived width and height. The two blurImage
 * overloads use Glide directly to load a blurred cover and a blurred gray mask into a pair of
 * ImageViews; one runs the two loads in parallel, the other runs them in sequence. Other helpers
 * read Fresco's disk caches, pause or resume its pipeline, clear an ImageView's drawables, and
 * size views from the screen width or a clamped width.
 */
package com.ixvatro.commonsdk.imgaEngine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ixvatro.arms.di.component.AppComponent;
import com.ixvatro.arms.http.imageloader.ImageCallBack;
import com.ixvatro.arms.http.imageloader.glide.BlurTransformation;
import com.ixvatro.arms.utils.ArmsUtils;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonsdk.imgaEngine.config.CommonImageConfigImpl;

import java.io.File;
import java.io.InputStream;

/**
 * describ:图片帮助类
 */

public class ImageUtils {

    // 封面模糊度
    public static final int IMAGE_BLUR = 40;
    // 遮罩模糊度
    public static final int GRAY_BLUR = 30;
    // 遮罩透明度
    public static final float GRAY_ALPHA = 0.65f;

    /**
     * Loads the cover from a URL and the mask from a resource id in parallel, and shows both views
     * only once both have arrived. If either load never succeeds, both views stay invisible,
     * because onLoadFailed is not overridden.
     */
    public static void blurImage(final Context context, final ImageView imageView,
                                 String imageUrl, final ImageView grayImage, int grayId) {

        // The mask is drawn at 65% opacity, so whatever lies under it in the layout stays partly
        // visible.
        grayImage.setAlpha(GRAY_ALPHA);
        // Both views are hidden first so that the cover never appears without its mask, or the
        // mask without the cover, while the loads are in flight.
        imageView.setVisibility(View.INVISIBLE);
        grayImage.setVisibility(View.INVISIBLE);

        // Single-element arrays act as mutable flags that both anonymous targets can write, since
        // captured locals must be effectively final; Glide delivers both callbacks on the main
        // thread, so the flags need no locking.
        final boolean[] getImage = new boolean[1];
        final boolean[] getGray = new boolean[1];

        RequestOptions options;
        options = new RequestOptions().transforms(new BlurTransformation(IMAGE_BLUR));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(imageUrl)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        getImage[0] = true;
                        imageView.setImageDrawable(resource);
                        // Whichever callback runs second sees both flags set and reveals both
                        // views; the first one only stores its drawable.
                        if (getGray[0] && getImage[0]) {
                            grayImage.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // The mask uses a lighter blur radius (30) than the cover (40).
        options = new RequestOptions().transforms(new BlurTransformation(GRAY_BLUR));
        grayImage.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(grayId)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        getGray[0] = true;
                        grayImage.setImageDrawable(resource);
                        if (getGray[0] && getImage[0]) {
                            grayImage.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Resource-id variant: the mask load starts only after the cover has arrived, and both
     * drawables are set together in the inner callback. It changes neither view's visibility, so
     * the caller controls when they show.
     */
    public static void blurImage(final Context mContext, final ImageView imageView, int imageUrl,
                                 final ImageView grayImage, final int grayId) {
        grayImage.setAlpha(GRAY_ALPHA);
        RequestOptions options = new RequestOptions().transforms(new BlurTransformation(IMAGE_BLUR));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext)
                .load(imageUrl)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        RequestOptions grayOptions = new RequestOptions().transforms(new BlurTransformation(GRAY_BLUR));
                        grayImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        Glide.with(mContext)
                                .load(grayId)
                                .apply(grayOptions)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable gray, @Nullable Transition<? super Drawable> transition) {
                                        // Setting both drawables in the same callback keeps the
                                        // cover and the mask from appearing at different moments.
                                        imageView.setImageDrawable(resource);
                                        grayImage.setImageDrawable(gray);
                                    }
                                });
                    }
                });
    }

    /**
     * 加载图片
     *
     * @param context
     * @param config
     */
    public static void loadImage(Context context, CommonImageConfigImpl config) {
        // Passes a prebuilt config to the app component's loader unchanged; no URL rewrite or
        // resize happens here.
        ArmsUtils.obtainAppComponentFromContext(context).imageLoader().loadImage(context, config);
    }

    /**
     * 按指定宽高加载图片
     *
     * @param context
     * @param imageView
     * @param imgUrl
     */
    public static void loadImage(Context context, ImageView imageView, String imgUrl, int width, int height, int resId, boolean isOnlyWifi) {
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        CommonImageConfigImpl.Builder builder = CommonImageConfigImpl.builder()
                .placeholder(resId)
                .imageView(imageView)
                .isCrossFade(true)
                .isOnlyWifi(isOnlyWifi);
        // The same width and height go both into the rewritten URL and into resize, so the
        // requested image and the decoded size match.
        imgUrl = AliyunParams.getAliYunImageUrl(imgUrl, width, height);
        builder.resize(width, height);
        builder.url(imgUrl);
        appComponent.imageLoader().loadImage(context, builder.build());
    }

    /**
     * 加载图片
     *
     * @param context
     * @param imageView
     * @param imgUrl
     */
    public static void loadImage(Context context, ImageView imageView, String imgUrl, int resId, boolean isOnlyWifi) {
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        CommonImageConfigImpl.Builder builder = CommonImageConfigImpl.builder()
                .placeholder(resId)
                .imageView(imageView)
                .isCrossFade(true)
                .isOnlyWifi(isOnlyWifi);
        // Layout params are null until the view has been given them, and in that case the URL is
        // used as given and no resize is set. The width and height may also be MATCH_PARENT (-1)
        // or WRAP_CONTENT (-2); these are passed on as they stand.
        if (imageView.getLayoutParams() != null) {
            imgUrl = AliyunParams.getAliYunImageUrl(imgUrl, imageView.getLayoutParams().width, imageView.getLayoutParams().height);
            builder.resize(imageView.getLayoutParams().width, imageView.getLayoutParams().height);
        }
        builder.url(imgUrl);
        appComponent.imageLoader().loadImage(context, builder.build());
    }

    /**
     * 加载Gif图片
     *
     * @param context
     * @param imageView
     * @param imgUrl
     */
    public static void loadImage(Context context, ImageView imageView, String imgUrl, int resId, boolean isOnlyWifi, boolean isOnlyLoadPreviewFrameGif) {
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        CommonImageConfigImpl.Builder builder = CommonImageConfigImpl.builder()
                .placeholder(resId)
                .imageView(imageView)
                .isCrossFade(true)
                .isOnlyWifi(isOnlyWifi)
                .isOnlyLoadPreviewFrameGif(isOnlyLoadPreviewFrameGif);
        // Same sizing rule as the overload above, with the extra flag that asks the loader for
        // only the preview frame of a GIF.
        if (imageView.getLayoutParams() != null) {
            imgUrl = AliyunParams.getAliYunImageUrl(imgUrl, imageView.getLayoutParams().width, imageView.getLayoutParams().height);
            builder.resize(imageView.getLayoutParams().width, imageView.getLayoutParams().height);
        }
        builder.url(imgUrl);
        appComponent.imageLoader().loadImage(context, builder.build());
    }

    /**
     * 下载图片, 结果通过 {@link BitmapCallBack} 回调
     *
     * @param context
     */
    public static void loadBitmap(Context context, String imgUrl, boolean isOnlyWifi, final BitmapCallBack callBack) {
        // Both resize values are -1, so no fixed pixel size is set; the -1 values still reach
        // getAliYunImageUrl through getResizeX and getResizeY in the overload below.
        CommonImageConfigImpl cimg = CommonImageConfigImpl.builder().url(imgUrl)
                .resize(-1, -1)
                .isOnlyWifi(isOnlyWifi)
                .build();
        loadBitmap(context, cimg, callBack);
    }

    /**
     * 下载图片, 结果通过 {@link BitmapCallBack} 回调
     *
     * @param context
     */
    public static void loadBitmap(Context context, CommonImageConfigImpl config, final BitmapCallBack callBack) {
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        // The URL is rewritten from the config's own resize values, and a new config is built from
        // it with that URL and a callback that adapts the loader's result.
        String url = AliyunParams.getAliYunImageUrl(config.getUrl(), config.getResizeX(), config.getResizeY());
        appComponent.imageLoader().loadBitmap(context, config.newBuilder().url(url).callBack(new ImageCallBack<Bitmap>() {
            @Override
            public void call(@NonNull Bitmap object) {
                // A null callback is allowed; the loaded bitmap is then simply dropped.
                if (callBack != null) {
                    callBack.call(object);
                }
            }
        }).build());
    }

    /**
     * bitmap 转化为 drawable
     *
     * @param bitmap 待转换的bitmap
     * @return 转化完成的 drawable
     */
    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        // Null in gives null out; otherwise the bitmap is wrapped without being copied or scaled.
        if (bitmap == null) return null;
        Drawable drawable = new BitmapDrawable(bitmap);
        return drawable;
    }

    public static void prefetchImageToDiskCache(Context context, CommonImageConfigImpl config) {
        // Reuses the download path with the prefetch flag set and a null callback, so the
        // resulting file path is discarded.
        downloadImage(context, config.newBuilder().isPrefetchToDiskCache(true).build(), null);
    }

    /**
     * 下载图片, 文件路径通过 {@link FileCallBack} 回调
     *
     * @param context
     */
    public static void downloadImage(Context context, String imgUrl, boolean isOnlyWifi, final FileCallBack callBack) {
        CommonImageConfigImpl cimg = CommonImageConfigImpl.builder().url(imgUrl).isOnlyWifi(isOnlyWifi).build();
        downloadImage(context, cimg, callBack);
    }

    /**
     * 下载图片, 文件路径通过 {@link FileCallBack} 回调
     *
     * @param context
     */
    public static void downloadImage(Context context, CommonImageConfigImpl config, final FileCallBack callBack) {
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        String url = AliyunParams.getAliYunImageUrl(config.getUrl(), config.getResizeX(), config.getResizeY());
        appComponent.imageLoader().downloadFile(context, config.newBuilder().url(url).callBack(new ImageCallBack() {
            @Override
            public void call(@NonNull Object object) {
                if (callBack != null) {
                    // The raw ImageCallBack hands back an Object, which this code expects to be
                    // the downloaded file's path as a String.
                    callBack.call((String) object);
                }
            }
        }).build());
    }


    public static InputStream getInputStream(Context context, CommonImageConfigImpl config) {
        AppComponent appComponent = ArmsUtils.obtainAppComponentFromContext(context);
        // Applies the same URL rewrite as the other loaders, then returns whatever stream the
        // loader gives back.
        String url = AliyunParams.getAliYunImageUrl(config.getUrl(), config.getResizeX(), config.getResizeY());
        return appComponent.imageLoader().getInputStream(context, config.newBuilder().url(url).build());
    }

    /**
     * Looks up a URI in Fresco's disk caches, building the encoded cache key the pipeline uses for
     * that request. The main cache is checked first and the small-image cache only on a miss.
     * Returns null for a null URI, for a miss in both caches, or for a resource that is not
     * file-backed. Fresco must already be initialized.
     */
    public static File getCachedImageOnDisk(Uri loadUri) {
        File localFile = null;
        if (loadUri != null) {
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
                    .getEncodedCacheKey(ImageRequest.fromUri(loadUri), null);
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                if (resource != null && resource instanceof FileBinaryResource) {
                    localFile = ((FileBinaryResource) resource).getFile();
                }
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                BinaryResource resource = ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey);
                if (resource != null && resource instanceof FileBinaryResource) {
                    localFile = ((FileBinaryResource) resource).getFile();
                }
            }
        }
        return localFile;
    }


    /**
     * Pairs with pauseFresco: requests submitted while the pipeline is paused wait until this is
     * called.
     */
    public static void resumeFresco() {
        Fresco.getImagePipeline().resume();
    }

    public static void pauseFresco() {
        Fresco.getImagePipeline().pause();
    }


    /**
     * 释放图片资源
     *
     * @param imageView
     */
    public static void releaseImage(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                // Detaching the callback stops the old drawable from calling back into this view
                // once the image and background have been cleared.
                drawable.setCallback(null);
            }
            imageView.setImageDrawable(null);
            imageView.setBackgroundDrawable(null);
        }
    }

    /**
     * 根据手机屏幕宽，给出对应比例的尺寸
     *
     * @param context
     * @param view
     * @param ratioWidth
     * @param ratioHeight
     */
    public static void setViewSize(Context context, View view, float ratioWidth, float ratioHeight) {
        // Both sizes are scaled from the screen width, so the height ratio is relative to the
        // width. For example, a 1080 px screen with ratios 1.0 and 0.5 gives 1080 x 540. Nothing
        // changes if the view has no layout params.
        int width = (int) (DeviceParameter.getIntScreenWidth(context) * ratioWidth);
        int height = (int) (DeviceParameter.getIntScreenWidth(context) * ratioHeight);
        if (view.getLayoutParams() != null) {
            view.getLayoutParams().width = width;
            view.getLayoutParams().height = height;
        }
    }

    public static void setViewSize(View view, int w, float heightrio, int maxwidth) {
        if (view != null && view.getLayoutParams() != null) {
            // The width is clamped only when maxwidth is positive. For example, w 1200, maxwidth
            // 1000 and heightrio 0.75 give 1000 x 750; with maxwidth 0 they give 1200 x 900.
            if (maxwidth > 0 && w > maxwidth) {
                w = maxwidth;
            }
            view.getLayoutParams().width = w;
            view.getLayoutParams().height = (int) (w * heightrio);
        }
    }

    /**
     * 图片文件下载回调接口
     */
    public interface FileCallBack {
        /**
         * Receives the local path of a downloaded image.
         */
        void call(String path);
    }

    /**
     * 图片 bitmap 加载回调接口
     */
    public interface BitmapCallBack {
        /**
         * Receives the decoded bitmap from loadBitmap.
         */
        void call(@NonNull Bitmap bitmap);
    }

}
