// Stand-in for XPopup's default animators (com.lxj.xpopup.animator.*): fades the target in and out.
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

public class AlphaAnimator extends PopupAnimator {

    public AlphaAnimator(View target, PopupAnimation popupAnimation) {
        super(target, popupAnimation);
    }

    @Override
    public void initAnimator() {
        if (targetView != null) {
            targetView.setAlpha(0f);
        }
    }

    @Override
    public void animateShow() {
        if (targetView != null) {
            targetView.animate().alpha(1f).setDuration(XPopup.getAnimationDuration()).start();
        }
    }

    @Override
    public void animateDismiss() {
        if (targetView != null) {
            targetView.animate().alpha(0f).setDuration(XPopup.getAnimationDuration()).start();
        }
    }
}
