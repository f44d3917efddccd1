/*
 * Stores a greyscale display flag as a boolean preference and filters views by giving them a
 * hardware layer whose paint carries a colour matrix. needGreyMode and setGreyMode only read and
 * write the flag, and callers decide when to apply grey or recover.
 */
package com.ixvatro.commonsdk.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.utils.PreferenceUtils;

public class ViewFilterUtils {

    public static boolean needGreyMode() {
        // Returns false until setGreyMode has saved a value under the same key.
        return PreferenceUtils.getBoolPreference("sp_grey_mode", false, BaseApplication.getContext());
    }

    public static void setGreyMode(boolean need) {
        PreferenceUtils.saveBoolPreference("sp_grey_mode", need, BaseApplication.getContext());
    }

    public static void grey(View... v) {
        if (v == null) return;;
        // One Paint and filter are built per call and shared by every view passed in.
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 replaces each pixel with its luminance, so all colour is removed.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        for (View view : v) {
            // The filter takes effect when the layer is drawn to the screen; null entries are
            // skipped, and a null varargs array returns early.
            if (view != null)view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    public static void saturate(View... v) {
        if (v == null) return;;
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 10 scales each colour's distance from grey by ten, so colours become strongly
        // exaggerated and many clip to full intensity.
        cm.setSaturation(10);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        for (View view : v) {
            if (view != null)view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    /**
     * Clearing the layer with a null paint removes the filter set by grey or saturate.
     */
    public static void recover(View... v) {
        if (v == null) return;
        for (View view : v) {
            if (view != null)view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

}
