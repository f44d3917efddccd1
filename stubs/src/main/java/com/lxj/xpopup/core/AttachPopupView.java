// Stand-in for XPopup (com.lxj.xpopup.core.AttachPopupView): the content placed under the atView (above it when there
// is no room below), moved by offsetX / offsetY.
package com.lxj.xpopup.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {

    protected FrameLayout attachPopupContainer;
    private boolean isShowUp = false;

    public AttachPopupView(@NonNull Context context) {
        super(context);
        attachPopupContainer = new FrameLayout(context);
        addView(attachPopupContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected ViewGroup getPopupContainer() {
        return attachPopupContainer;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View atView = popupInfo == null ? null : popupInfo.atView;
        if (atView == null) {
            return;
        }
        int[] anchor = new int[2];
        atView.getLocationOnScreen(anchor);
        int[] self = new int[2];
        getLocationOnScreen(self);
        int w = attachPopupContainer.getMeasuredWidth();
        int h = attachPopupContainer.getMeasuredHeight();
        int x = anchor[0] - self[0] + popupInfo.offsetX;
        x = Math.max(0, Math.min(x, getWidth() - w));
        int below = anchor[1] - self[1] + atView.getHeight() + popupInfo.offsetY;
        int above = anchor[1] - self[1] - h - popupInfo.offsetY;
        isShowUp = below + h > getHeight() && above >= 0;
        int y = isShowUp ? above : below;
        attachPopupContainer.layout(x, y, x + w, y + h);
    }

    /**
     * True when the content is placed above the atView.
     */
    protected boolean isShowUpToTarget() {
        return isShowUp;
    }
}
