/*
 * Shows a zoomable image loaded through Fresco and can copy that image into a per-app folder under
 * the public Pictures directory. setPhotoUri records the uri and builds a downsampled request.
 * Once the final image is set, it widens the maximum zoom for tall images and passes the decoded
 * size to the base view. downloadImage reads the recorded uri, so setPhotoUri must be called
 * first. Taps on the photo can be routed to an ordinary click listener.
 */
package com.ixvatro.commonview.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.imgaEngine.ImageUtils;
import com.ixvatro.commonsdk.imgaEngine.Strategy.BitmapUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class PDZoomView extends PhotoDraweeView {

    private Uri imgUri;

    public PDZoomView(Context context) {
        super(context);
    }

    public PDZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDZoomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Adapts a plain click listener to the photo view's tap callback. A null listener is accepted,
     * and taps then do nothing. Each call replaces the previous tap listener.
     */
    public void setPDClickListener(View.OnClickListener clickListener){
        setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (clickListener != null){
                    clickListener.onClick(view);
                }
            }
        });
    }

    @Override
    @TargetApi(Build.VERSION_CODES.DONUT)
    public void setPhotoUri(final Uri uri) {
        // Kept so downloadImage can find the same image in Fresco's disk cache or on the file
        // system.
        this.imgUri = uri;
        int decodeMaxSize = BitmapUtils.getBitmapMaxSize();
        MLog.s("setPhotoUri size=" + decodeMaxSize);
        // The resize options ask Fresco to downsample the decode to decodeMaxSize. The sizes
        // reported to the listener below are therefore those of the reduced bitmap, not of the
        // source file.
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setImageRequest(
                        ImageRequestBuilder.newBuilderWithSource(uri)
                                .setResizeOptions(new ResizeOptions(decodeMaxSize, decodeMaxSize, decodeMaxSize))
                                .build());

        builder.setAutoPlayAnimations(true);
        // Passing the current controller lets Fresco reuse it instead of building a fresh one each
        // time the uri changes.
        builder.setOldController(this.getController());

        // 监听 解码返回[压缩后]的图片宽高
        BaseControllerListener mControllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // Both calls use the decoded size. With a null imageInfo, neither the zoom bound
                // nor the base view is touched.
                if (imageInfo != null) {
                    setPDMaximumScale(imageInfo.getWidth(), imageInfo.getHeight());
                    update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            }
        };
        builder.setControllerListener(mControllerListener);
        DraweeController draweeController = builder.build();
        this.setController(draweeController);
    }

    /**
     * Only handles portrait images taller than the screen. It computes the scale at which the
     * image, first fitted to screen height, fills the screen width, and raises the maximum scale
     * to that value but never lowers it. Example: a 1000x4000 image on a 1080x1920 screen gives
     * 4000/1920 ≈ 2.083, then 1000/2.083 = 480, so the scale is 1080/480 = 2.25. Any exception
     * leaves the current maximum unchanged.
     */
    private void setPDMaximumScale(int width, int height) {
        if (height > width) {
            try {
                float screenH = (float) DeviceParameter.getScreenHeight(this.getContext());
                float screenW = (float) DeviceParameter.getScreenWidth(this.getContext());
                float imgH = (float) height;
                //判断图片是否有缩放
                if (imgH > screenH) {
                    float newMaxScale = screenW / (width / (imgH / screenH));
                    if (newMaxScale < this.getMaximumScale()) {
                        return;
                    }
                    this.setMaximumScale(newMaxScale);
                }
            } catch (Exception ex) {
            }
        }
    }

    public void downloadImage() {
        File imgFile = ImageUtils.getCachedImageOnDisk(imgUri);
        if (imgFile == null) {
            if (URLUtil.isFileUrl(imgUri.toString())) {
                imgFile = new File(imgUri.getPath());
            }
        }

        if (imgFile != null && imgFile.exists()) {
            String saveDir = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + File.separator + getAppName(this.getContext()));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the header to learn the mime type without allocating the
            // bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgFile.getPath(), options);
            String mimeType = options.outMimeType;
            // The name is the current time in milliseconds plus an extension taken from the mime
            // type, so image/png gives <millis>.png. An unknown or non-image type falls back to
            // .jpg.
            String newFileName = System.currentTimeMillis() + "";
            if (!TextUtils.isEmpty(mimeType) && mimeType.contains("image/")) {
                mimeType = mimeType.substring("image/".length());
                newFileName = newFileName + "." + mimeType;
            } else {
                newFileName = newFileName + ".jpg";
            }
            File bmpFile = new File(saveDir + File.separator + newFileName);
            if (!bmpFile.getParentFile().exists()) {
                bmpFile.getParentFile().mkdirs();
            }
            FileChannel outChannel;
            try {
                // Any existing file with that name is deleted and recreated, so the copy starts
                // from an empty file.
                if (!bmpFile.exists()) {
                    bmpFile.createNewFile();
                } else {
                    bmpFile.delete();
                    bmpFile.createNewFile();
                }

                try (FileInputStream inputStream = new FileInputStream(imgFile);
                     FileOutputStream outputStream = new FileOutputStream(bmpFile)) {

                    FileChannel inChannel = inputStream.getChannel();
                    outChannel = outputStream.getChannel();
                    inChannel.transferTo(0, inChannel.size(), outChannel);
                }
            } catch (Exception e) {
                // On any failure the method returns quietly, with no scan broadcast and no toast.
                return;
            }
            // Runs only if the copy above succeeded. The scan broadcast makes the gallery index
            // the new file.
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(bmpFile)));
            ToastUtils.makeText(getContext(), "图片已保存到 " + Environment.DIRECTORY_PICTURES + "/" + getAppName(this.getContext()), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the app's display label, which names the folder under Pictures. If the package
     * lookup fails, the result is the empty string.
     */
    private static String getAppName(Context context) {
        String appName = "";
        String packageName = context.getPackageName();
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            appName = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return appName;
    }
}
