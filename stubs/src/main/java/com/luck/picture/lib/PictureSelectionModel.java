// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector, not served on Maven Central):
// the picker options. Only the media kind, selection mode and count limit shape the result (see
// PictureSelector); the display, crop and compression options are kept and otherwise unused.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int chooseMode;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private List<LocalMedia> selectionMedias = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    /**
     * Ignored here: the library keeps the theme in its selection config for the picker screen it
     * opens, while this stub opens no screen.
     */
    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedias = selectionMedia == null ? new ArrayList<LocalMedia>() : selectionMedia;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enablePreviewVideo) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enablePreviewAudio) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel imageFormat(String suffixType) {
        return this;
    }

    public PictureSelectionModel setOutputCameraPath(String outputCameraPath) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    /**
     * Ignored: nothing is cropped or compressed, so cutPath and compressPath stay as the caller
     * set them.
     */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel compress(boolean isCompress) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean isDragFrame) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel videoQuality(int videoQuality) {
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
        return this;
    }

    public PictureSelectionModel videoMinSecond(int videoMinSecond) {
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
        return this;
    }

    /**
     * Delivers the next selection (see PictureSelector.setNextSelection) to the caller's
     * onActivityResult on the main thread.
     */
    public void forResult(final int requestCode) {
        // Unlike the library, which starts its picker activity with startActivityForResult, this
        // stub opens no screen. It takes the list given to setNextSelection and keeps the first
        // items of the chosen kind up to the limit: SINGLE gives 1, and a maxSelectNum below 1
        // counts as 1. It then calls the caller's onActivityResult itself.
        List<LocalMedia> next = PictureSelector.takeNextSelection();
        final Intent data;
        final int resultCode;
        if (next == null) {
            data = null;
            resultCode = Activity.RESULT_CANCELED;
        } else {
            int limit = selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, maxSelectNum);
            List<LocalMedia> picked = new ArrayList<>();
            for (LocalMedia media : next) {
                if (picked.size() >= limit) {
                    break;
                }
                if (chooseMode == PictureConfig.TYPE_ALL
                        || PictureMimeType.isPictureType(media.getPictureType()) == chooseMode) {
                    picked.add(media);
                }
            }
            data = PictureSelector.putIntentResult(picked);
            resultCode = Activity.RESULT_OK;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(requestCode, resultCode, data);
            }
        });
    }

    private void deliver(int requestCode, int resultCode, Intent data) {
        if (selector.fragment != null) {
            if (selector.fragment.isAdded()) {
                selector.fragment.onActivityResult(requestCode, resultCode, data);
            }
            return;
        }
        Activity activity = selector.activity;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, data);
        } catch (Exception e) {
            throw new IllegalStateException("cannot deliver the picked files", e);
        }
    }
}
