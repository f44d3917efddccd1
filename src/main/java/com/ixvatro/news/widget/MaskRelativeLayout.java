/*
 * Draws a dark overlay over all of its children whenever the mask flag is set. Setting the flag
 * redraws the view only when the value actually changes.
 */
package com.ixvatro.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 深色视频列表的条目: 非当前播放的条目盖一层半透明黑色遮罩
 */
public class MaskRelativeLayout extends RelativeLayout {

    /**
     * Parsed once when the class loads and drawn over the whole canvas.
     */
    private static final int MASK_COLOR = Color.parseColor("#99000000");
    private boolean isMask = false;

    public MaskRelativeLayout(@NonNull Context context) {
        super(context);
    }

    public MaskRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMask(boolean mask) {
        // Setting the same value again skips invalidate, so repeated binds cause no redraw.
        if (isMask != mask) {
            isMask = mask;
            invalidate();
        }
    }

    public boolean isMask() {
        return isMask;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the color below covers them rather than sitting behind
        // them.
        super.dispatchDraw(canvas);
        if (isMask) {
            canvas.drawColor(MASK_COLOR);
        }
    }
}
