/*
 * Plays a 300 ms press animation on a view, scaling both axes from 0.6 back to 1 together.
 */
package com.ixvatro.commonsdk.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * 按钮点击动画
 */
public class ButtonAnimUtils {
    private static final long DURATION = 300;

    /**
     * 缩小后弹回原大小
     */
    public static void start(View view) {
        if (view == null) {
            return;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.6f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.6f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleX, scaleY);
        set.setDuration(DURATION);
        // OvershootInterpolator carries the scale slightly past 1 before it settles, which gives
        // the bounce.
        set.setInterpolator(new OvershootInterpolator());
        set.start();
    }
}
