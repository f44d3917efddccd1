// Stand-in for XPopup (com.lxj.xpopup.animator.TranslateAnimator): slides the target in from a side and back out.
package com.lxj.xpopup.animator;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

public class TranslateAnimator extends PopupAnimator {

    private float startTranslationX;
    private float startTranslationY;
    private float defTranslationX;
    private float defTranslationY;

    public TranslateAnimator(View target, PopupAnimation popupAnimation) {
        super(target, popupAnimation);
    }

    @Override
    public void initAnimator() {
        if (targetView == null) {
            return;
        }
        defTranslationX = targetView.getTranslationX();
        defTranslationY = targetView.getTranslationY();
        View parent = targetView.getParent() instanceof ViewGroup ? (View) targetView.getParent() : targetView;
        int width = Math.max(parent.getMeasuredWidth(), targetView.getMeasuredWidth());
        int height = Math.max(parent.getMeasuredHeight(), targetView.getMeasuredHeight());
        if (width == 0 || height == 0) {
            width = targetView.getResources().getDisplayMetrics().widthPixels;
            height = targetView.getResources().getDisplayMetrics().heightPixels;
        }
        float tx = defTranslationX;
        float ty = defTranslationY;
        if (popupAnimation == PopupAnimation.TranslateFromLeft) {
            tx = -width;
        } else if (popupAnimation == PopupAnimation.TranslateFromRight) {
            tx = width;
        } else if (popupAnimation == PopupAnimation.TranslateFromTop) {
            ty = -height;
        } else if (popupAnimation == PopupAnimation.TranslateFromBottom) {
            ty = height;
        }
        startTranslationX = tx;
        startTranslationY = ty;
        targetView.setTranslationX(tx);
        targetView.setTranslationY(ty);
    }

    @Override
    public void animateShow() {
        if (targetView == null) {
            return;
        }
        targetView.animate().translationX(defTranslationX).translationY(defTranslationY)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(XPopup.getAnimationDuration()).start();
    }

    @Override
    public void animateDismiss() {
        if (targetView == null) {
            return;
        }
        targetView.animate().translationX(startTranslationX).translationY(startTranslationY)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(XPopup.getAnimationDuration()).start();
    }
}
