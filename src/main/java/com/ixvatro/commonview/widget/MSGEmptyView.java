/*
 * Overlay for a message page. LOADING shows it with a centred spinner, and NULL hides the whole
 * view. While it is shown, a tap anywhere switches it back to loading and asks the listener to
 * reload.
 */
package com.ixvatro.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 留言页面的加载视图：LOADING 显示加载中，NULL 隐藏
 */
public class MSGEmptyView extends FrameLayout {

    public enum Mode {
        LOADING,
        NULL
    }

    private final ProgressBar mProgressBar;
    private OnReloadClickListener mOnReloadClickListener;

    public MSGEmptyView(Context context) {
        this(context, null);
    }

    public MSGEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context);
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Being clickable also stops touches from reaching views underneath while the overlay is
        // visible.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing and the mode stays the same.
                if (mOnReloadClickListener != null) {
                    // The spinner is shown before the reload is requested, so a listener that sets
                    // NULL right away still wins.
                    setMode(Mode.LOADING);
                    mOnReloadClickListener.reloadClick();
                }
            }
        });
    }

    public void setMode(Mode mode) {
        if (mode == Mode.LOADING) {
            setVisibility(VISIBLE);
            mProgressBar.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setOnReloadClickListener(OnReloadClickListener listener) {
        this.mOnReloadClickListener = listener;
    }

    public interface OnReloadClickListener {
        void reloadClick();
    }
}
