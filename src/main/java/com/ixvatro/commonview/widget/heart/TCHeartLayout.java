/*
 * Each addFavor call adds a small coloured circle at the bottom centre. It animates the circle
 * upward, sideways by a random amount, growing from 0.4 scale and fading out over 2.5 seconds. The
 * circle is removed when its animation ends, so repeated calls leave no children behind.
 */
package com.ixvatro.commonview.widget.heart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * 点赞飘心动画：每次 addFavor 从底部中间飘出一颗随机颜色的心，上升并淡出后移除
 */
public class TCHeartLayout extends RelativeLayout {

    private static final int[] COLORS = {
            Color.parseColor("#FF4081"), Color.parseColor("#FF9800"), Color.parseColor("#E91E63"),
            Color.parseColor("#9C27B0"), Color.parseColor("#03A9F4"), Color.parseColor("#4CAF50")
    };
    private static final long DURATION = 2500;
    private final Random mRandom = new Random();

    public TCHeartLayout(Context context) {
        super(context);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TCHeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addFavor() {
        // 24 dp in pixels, e.g. 72 px at density 3.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        final View heart = new View(getContext());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // One of the six COLORS, picked at random.
        drawable.setColor(COLORS[mRandom.nextInt(COLORS.length)]);
        heart.setBackground(drawable);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        // The heart rises the full height less its own size, so it ends at the top, e.g. 1000 - 72
        // = 928 px. Before the first layout the height is 0, and 8 sizes are used instead.
        float rise = getHeight() > 0 ? getHeight() - size : 8 * size;
        // nextFloat in [0, 1) gives a drift between -2 and just under 2 sizes, e.g. 0.75 moves 72
        // px right at size 72.
        float drift = (mRandom.nextFloat() - 0.5f) * 4 * size;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0, -rise),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0, drift),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(heart, View.SCALE_X, 0.4f, 1f),
                ObjectAnimator.ofFloat(heart, View.SCALE_Y, 0.4f, 1f));
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs when the animation is cancelled, since Animator calls onAnimationEnd
                // after a cancel.
                removeView(heart);
            }
        });
        set.start();
    }
}
