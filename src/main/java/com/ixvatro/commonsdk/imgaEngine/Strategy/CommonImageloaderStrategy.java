/*
 * Implements the image loader strategy on Fresco's image pipeline, and uses Glide only for plain
 * ImageViews. Each pipeline-based method turns a CommonImageConfigImpl into an ImageRequest
 * through buildRequest, which applies resize and the wifi-only cache limit via isCacheOnly. The
 * Glide branch applies the same two rules through RequestOptions. loadBitmap and downloadFile
 * deliver results to the config's ImageCallBack on the main thread, while getInputStream blocks
 * instead. The static downloadImage writes a JPEG to the path held by an IDownloadResult. init
 * must run before any pipeline call, because Fresco has to be initialized first.
 */
package com.ixvatro.commonsdk.imgaEngine.Strategy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSources;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixvatro.arms.http.imageloader.BaseImageLoaderStrategy;
import com.ixvatro.arms.http.imageloader.ImageCallBack;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.NetworkUtils;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.imgaEngine.config.CommonImageConfigImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载策略: 以 Fresco 为主 (SimpleDraweeView 及磁盘缓存), 普通 ImageView 用 Glide 显示
 */
public class CommonImageloaderStrategy implements BaseImageLoaderStrategy<CommonImageConfigImpl> {
    private static final String TAG = "ImageLoader";
    // 渐显时长
    private static final int FADE_DURATION = 300;

    public CommonImageloaderStrategy() {
    }

    @Override
    public void init(Context context) {
        // The guard stops repeated init calls from initializing Fresco twice. The application
        // context keeps any activity from being held.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.getApplicationContext());
        }
    }

    @Override
    public void loadImage(@Nullable Context ctx, @Nullable CommonImageConfigImpl config) {
        // Without a context, config or view there is nothing to load into, so it returns silently.
        if (ctx == null || config == null || config.getImageView() == null) {
            return;
        }
        ImageView imageView = config.getImageView();
        // SimpleDraweeView goes through Fresco and plain ImageViews go through Glide. Any other
        // DraweeView matches neither branch and is left untouched.
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            if (config.getPlaceholder() != 0) {
                hierarchy.setPlaceholderImage(config.getPlaceholder());
            }
            // Fade is 300 ms when cross-fade is set and 0 otherwise. It is set on every call, so a
            // reused view never keeps an older value.
            hierarchy.setFadeDuration(config.isCrossFade() ? FADE_DURATION : 0);
            // An empty url drops the view's previous controller and its request, instead of
            // building a new one.
            if (TextUtils.isEmpty(config.getUrl())) {
                draweeView.setController(null);
                return;
            }
            // Passing the old controller lets Fresco reuse it. Animation auto-play is off when
            // only the first GIF frame is wanted.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(buildRequest(ctx, config))
                    .setAutoPlayAnimations(!config.isOnlyLoadPreviewFrameGif())
                    .setOldController(draweeView.getController())
                    .build();
            draweeView.setController(controller);
        } else if (!(imageView instanceof DraweeView)) {
            RequestOptions options = new RequestOptions();
            if (config.getPlaceholder() != 0) {
                options = options.placeholder(config.getPlaceholder());
            }
            // Both sizes must be positive. For example, 200x0 applies no override.
            if (config.getResizeX() > 0 && config.getResizeY() > 0) {
                options = options.override(config.getResizeX(), config.getResizeY());
            }
            // For a wifi-only config on a non-wifi network, Glide may only use its caches, so an
            // uncached image fails instead of downloading.
            if (isCacheOnly(ctx, config)) {
                options = options.onlyRetrieveFromCache(true);
            }
            if (config.isOnlyLoadPreviewFrameGif()) {
                options = options.dontAnimate();
            }
            Glide.with(ctx).load(config.getUrl()).apply(options).into(imageView);
        }
    }

    /**
     * 解码出 Bitmap, 在主线程交给配置中的回调; 回调拿到的是一份拷贝, 可以长期持有
     */
    @Override
    public void loadBitmap(@Nullable Context ctx, @Nullable CommonImageConfigImpl config) {
        if (ctx == null || config == null || TextUtils.isEmpty(config.getUrl())) {
            return;
        }
        final ImageCallBack callBack = config.getCallBack();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(buildRequest(ctx, config), ctx);
        // Callbacks run on the UI thread through UiThreadImmediateExecutorService, so
        // callBack.call happens on the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                // With no callback there is no one to hand the result to, so even the copy is
                // skipped.
                if (bitmap == null || bitmap.isRecycled() || callBack == null) {
                    return;
                }
                // The copy keeps the source's pixel config, using ARGB_8888 when getConfig() is
                // null. It is immutable because of the false argument.
                Bitmap copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                if (copy != null) {
                    callBack.call(copy);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                MLog.e(TAG, "loadBitmap failed: " + dataSource.getFailureCause());
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 下载到 Fresco 磁盘缓存; 不是只预取时, 成功后在主线程把缓存文件的路径 (String) 交给配置中的回调
     */
    @Override
    public void downloadFile(@Nullable Context ctx, @Nullable CommonImageConfigImpl config) {
        if (ctx == null || config == null || TextUtils.isEmpty(config.getUrl())) {
            return;
        }
        // 只预取时不需要回调文件路径
        final ImageCallBack callBack = config.isPrefetchToDiskCache() ? null : config.getCallBack();
        // The uri is parsed once here so the success callback can look up the cache file for the
        // same url.
        final Uri uri = Uri.parse(config.getUrl());
        // prefetchToDiskCache downloads without decoding. Its result type is Void, so success
        // shows only through isFinished.
        DataSource<Void> dataSource = Fresco.getImagePipeline().prefetchToDiskCache(buildRequest(ctx, config), ctx);
        dataSource.subscribe(new BaseDataSubscriber<Void>() {
            @Override
            protected void onNewResultImpl(DataSource<Void> dataSource) {
                // Intermediate results are ignored; only the final one triggers the path lookup.
                if (!dataSource.isFinished() || callBack == null) {
                    return;
                }
                // If ImageUtils finds no cache file for the uri, no path is reported and the
                // callback is not called.
                File file = ImageUtils.getCachedImageOnDisk(uri);
                if (file != null) {
                    callBack.call(file.getAbsolutePath());
                }
            }

            @Override
            protected void onFailureImpl(DataSource<Void> dataSource) {
                MLog.e(TAG, "downloadFile failed: " + dataSource.getFailureCause());
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 同步取图片数据 (先找磁盘缓存, 没有再下载), 不要在主线程调用; 失败返回 null
     */
    @Nullable
    @Override
    public InputStream getInputStream(@Nullable Context ctx, @Nullable CommonImageConfigImpl config) {
        if (ctx == null || config == null || TextUtils.isEmpty(config.getUrl())) {
            return null;
        }
        try {
            // A disk cache hit returns a stream straight over the cache file, with no pipeline
            // request.
            File file = ImageUtils.getCachedImageOnDisk(Uri.parse(config.getUrl()));
            if (file != null && file.exists()) {
                return new FileInputStream(file);
            }
            DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                    Fresco.getImagePipeline().fetchEncodedImage(buildRequest(ctx, config), ctx);
            // Blocks the calling thread until the pipeline finishes, which is why the main thread
            // must not be used. A null result returns null.
            CloseableReference<PooledByteBuffer> ref = DataSources.waitForFinalResult(dataSource);
            if (ref == null) {
                return null;
            }
            // The bytes are copied into a heap array so the pooled buffer can be released in
            // finally while the caller still reads the returned stream.
            try {
                InputStream in = new PooledByteBufferInputStream(ref.get());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return new ByteArrayInputStream(out.toByteArray());
            } finally {
                // Closing the reference and the data source gives the pooled memory back, whether
                // the copy succeeded or threw.
                CloseableReference.closeSafely(ref);
                dataSource.close();
            }
        } catch (Throwable e) {
            MLog.e(TAG, "getInputStream failed: " + e);
            return null;
        }
    }

    /**
     * 下载图片 (解码边长不超过 width、height), 以 jpg 存到 result 给出的路径, 成功后回调 result.onResult(绝对路径)。
     *
     * @param notifyGallery 保存后是否通知媒体库扫描, 让相册能看到
     */
    public static void downloadImage(final Context context, String url, int width, int height,
                                     final boolean notifyGallery, final IDownloadResult result) {
        // Nothing happens, and no callback is sent, without a context, url, result and non-empty
        // target path.
        if (context == null || TextUtils.isEmpty(url) || result == null || TextUtils.isEmpty(result.getFilePath())) {
            return;
        }
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // Resize options are set only when both bounds are positive; otherwise none are set.
        if (width > 0 && height > 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }
        // The application context serves the async callback and the broadcast, so the caller's
        // activity is not held.
        final Context appContext = context.getApplicationContext();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(requestBuilder.build(), appContext);
        // CallerThreadExecutor runs the callbacks on the thread that delivers the result. The JPEG
        // write happens there, and onResult may arrive off the main thread.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                // result.onResult is called only when saveBitmap reports a successful write.
                File file = new File(result.getFilePath());
                if (saveBitmap(bitmap, file)) {
                    if (notifyGallery) {
                        // The media scanner broadcast makes the new file visible to gallery apps.
                        appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    }
                    result.onResult(file.getAbsolutePath());
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                MLog.e(TAG, "downloadImage failed: " + dataSource.getFailureCause());
            }
        }, CallerThreadExecutor.getInstance());
    }

    /**
     * Writes quality-100 JPEG, which has no alpha channel. Returns false if the stream cannot be
     * opened or compress fails, and closes the stream in every case.
     */
    private static boolean saveBitmap(Bitmap bitmap, File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; a directory that could not be made shows up as the
            // FileOutputStream exception.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            MLog.e(TAG, "saveBitmap failed: " + e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private ImageRequest buildRequest(Context ctx, CommonImageConfigImpl config) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(config.getUrl()))
                .setProgressiveRenderingEnabled(true);
        if (config.getResizeX() > 0 && config.getResizeY() > 0) {
            builder.setResizeOptions(new ResizeOptions(config.getResizeX(), config.getResizeY()));
        }
        if (isCacheOnly(ctx, config)) {
            // 省流量: 非 wifi 时只取已缓存的图片
            builder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE);
        }
        return builder.build();
    }

    /**
     * True only when the config asks for wifi-only and the active network is not wifi.
     */
    private static boolean isCacheOnly(Context ctx, CommonImageConfigImpl config) {
        return config.isOnlyWifi() && !NetworkUtils.isActiveNetworkWifi(ctx);
    }
}
