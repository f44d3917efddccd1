// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector, not served on Maven Central).
// Picking files is a device UI: a run or a test hands the files to pick to setNextSelection(...);
// forResult then delivers them, on the main thread, to the caller's onActivityResult(requestCode,
// RESULT_OK, data) (filtered by the chosen media kind and limited to the selection size), where
// obtainMultipleResult(data) reads them back. With nothing set the selection is cancelled
// (RESULT_CANCELED, null data), as when the user backs out of the picker.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static com.luck.picture.lib.config.PictureConfig.EXTRA_RESULT_SELECTION;

public final class PictureSelector {
    private static List<LocalMedia> sNextSelection;

    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /**
     * The files the next forResult returns (null: the next selection is cancelled).
     */
    public static synchronized void setNextSelection(List<LocalMedia> selection) {
        sNextSelection = selection == null ? null : new ArrayList<>(selection);
    }

    static synchronized List<LocalMedia> takeNextSelection() {
        List<LocalMedia> selection = sNextSelection;
        sNextSelection = null;
        return selection;
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    public static Intent putIntentResult(List<LocalMedia> data) {
        return new Intent().putExtra(EXTRA_RESULT_SELECTION, (Serializable) data);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data != null) {
            Object list = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
            if (list instanceof List) {
                result.addAll((List<LocalMedia>) list);
            }
        }
        return result;
    }
}
