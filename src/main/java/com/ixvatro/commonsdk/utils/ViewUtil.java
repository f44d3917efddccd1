/*
 * Sets a view's width and height in pixels. It can also size both sides from fractions of the
 * screen width, so proportions stay the same on any screen.
 */
package com.ixvatro.commonsdk.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixvatro.arms.utils.DeviceParameter;

/**
 * 设置 View 尺寸
 */
public class ViewUtil {

    /**
     * 设置宽高 (px), 值按 LayoutParams 的含义 (-1 为 MATCH_PARENT, -2 为 WRAP_CONTENT)
     */
    public static void setViewSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view with no layout params gets fresh ViewGroup.LayoutParams holding just the two
        // sizes.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        // Set the params back even when they were changed in place, so the view picks up the new
        // size.
        view.setLayoutParams(lp);
    }

    /**
     * 宽高都按屏幕宽度的比例设置, 如 1f、0.5625f 为满屏宽的 16:9
     */
    public static void setViewSizeByScreen(Context context, View view, float ratioWidth, float ratioHeight) {
        int screenWidth = DeviceParameter.getIntScreenWidth(context);
        // Both sides are measured from the screen width and cut down to whole pixels. Example:
        // width 1080 with 1f and 0.5625f gives 1080 × 607, since 607.5 is truncated.
        setViewSize(view, (int) (screenWidth * ratioWidth), (int) (screenWidth * ratioHeight));
    }
}
