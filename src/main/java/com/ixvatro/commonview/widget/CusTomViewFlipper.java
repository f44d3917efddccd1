/*
 * Turns the flipper's visibility and window-focus changes into pause and resume callbacks for one
 * optional listener. Both hooks report, so a listener can receive repeated resume or pause calls
 * for a single on-screen change.
 */
package com.ixvatro.commonview.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

public class CusTomViewFlipper extends ViewFlipper {

    public OnViewListener onViewListener;

    public CusTomViewFlipper(Context context) {
        super(context);
    }

    public CusTomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 页面生命周期回调监听
     *
     * @param onViewListener
     */
    public void setOnViewListener(OnViewListener onViewListener) {
        this.onViewListener = onViewListener;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The framework can call this during construction, before any listener is registered, so
        // the check is needed.
        if (onViewListener != null) {
            // Only VISIBLE counts as resume; INVISIBLE and GONE both report pause. changedView may
            // be an ancestor, so hiding a parent also pauses.
            if (View.VISIBLE == visibility) {
                onViewListener.onViewResume();
            } else {
                onViewListener.onViewOnPause();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (onViewListener != null) {
            // Losing focus to a dialog or another window reports pause even while the flipper
            // stays visible.
            if (hasWindowFocus) {
                onViewListener.onViewResume();
            } else {
                onViewListener.onViewOnPause();
            }
        }
    }

    public interface OnViewListener {
        void onViewOnPause();

        void onViewResume();
    }

}
