/*
 * Custom view that draws a fixed text inside a filled rectangle, with a downward triangle under it
 * whose position is taken from another view. onMeasure lays the text out with a StaticLayout for
 * the given width and sizes the view to fit the text, its padding and the triangle. onDraw paints
 * the box, the text and the triangle from that layout. setRelayView registers a global-layout
 * listener on the target view that copies its x into relayX and redraws. The attach and detach
 * callbacks add and remove that listener with the window.
 */
package com.ralrobex.wantmsg.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MLog;

/**
 * description: 弹出提示框
 */
public class WhatTips extends View {

    private final static String TAG = "WhatTips";

    private String content = "因办理需要，您的联系方式和备注信息会发给领导或办理机构，但不会给任何第三方。";

    private TextPaint contentPaint;
    private Paint bgPaint;

    private Path trianglePath;

    private StaticLayout staticLayout;
    //文本内边距
    private int padding;
    private int radius;
    //箭头底边一半
    private float sideLenHalf;

    private int width, height;
    private float x, y;

    /**
     * Left edge of the triangle in this view's pixels. It is 100 until a relay view reports its x,
     * which is relative to that view's own parent.
     */
    private float relayX = 100;

    private int leftMargin, topMargin, rightMargin, bottomMargin;

    private View relayView;
    private ViewTreeObserver.OnGlobalLayoutListener relayLayoutListener;

    public WhatTips(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WhatTips(Context context) {
        this(context, null);
    }

    private void init() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.parseColor("#cc000000"));

        contentPaint = new TextPaint();
        contentPaint.setAntiAlias(true);
        contentPaint.setTextSize(DeviceParameter.sp2px(getContext(), 14));
        contentPaint.setStyle(Paint.Style.FILL);
        contentPaint.setColor(Color.parseColor("#ffffff"));

        trianglePath = new Path();

        // These are raw pixels, not scaled by density. Text is inset by padding*2 horizontally and
        // by padding vertically, and the box adds padding*3 to the text height.
        padding = 6;
        radius = 5;
        sideLenHalf = 15;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        //根据父布局类型读取自身外边距
        if (getParent() instanceof RelativeLayout) {
            // Margins stay 0 under any other parent type.
            RelativeLayout.LayoutParams tipViewLayoutParam = (RelativeLayout.LayoutParams) getLayoutParams();
            leftMargin = tipViewLayoutParam.leftMargin;
            topMargin = tipViewLayoutParam.topMargin;
            rightMargin = tipViewLayoutParam.rightMargin;
            bottomMargin = tipViewLayoutParam.bottomMargin;
        } else if (getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams tipViewLayoutParam = (LinearLayout.LayoutParams) getLayoutParams();
            leftMargin = tipViewLayoutParam.leftMargin;
            topMargin = tipViewLayoutParam.topMargin;
            rightMargin = tipViewLayoutParam.rightMargin;
            bottomMargin = tipViewLayoutParam.bottomMargin;
        } else if (getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams tipViewLayoutParam = (FrameLayout.LayoutParams) getLayoutParams();
            leftMargin = tipViewLayoutParam.leftMargin;
            topMargin = tipViewLayoutParam.topMargin;
            rightMargin = tipViewLayoutParam.rightMargin;
            bottomMargin = tipViewLayoutParam.bottomMargin;
        }

        // Only the size from the width spec is used; the height is computed here and only then
        // resolved against the height spec.
        int measureSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getMode(widthMeasureSpec);
        MeasureSpec.getMode(heightMeasureSpec);
        if (measureSizeWidth > 0) {
            // The text wraps to the width minus padding*3, so a 300px width gives 282px lines.
            staticLayout = new StaticLayout(content, contentPaint, measureSizeWidth - padding * 3, Layout.Alignment.ALIGN_NORMAL, 1.1f, 0, true);
        }
        // Height is text height + padding*3 + tan(40°)*sideLenHalf, the last term being the arrow
        // height. With 60px of text that is 60 + 18 + about 12.59, which the int cast makes 90px.
        double measureSizeHeight = (staticLayout != null ? staticLayout.getHeight() : 0) + padding * 3 + Math.tan(Math.toRadians(40)) * sideLenHalf;
        // resolveSize caps each value by an AT_MOST spec and replaces it with the spec size under
        // EXACTLY.
        setMeasuredDimension(resolveSize(measureSizeWidth, widthMeasureSpec), resolveSize((int) measureSizeHeight, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stored width sets the right edge of the box in onDraw.
        width = w;
        height = h;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-adding on attach restores the listener dropped at detach, and removing it first keeps
        // it from being registered twice.
        if (relayLayoutListener != null) {
            relayView.getViewTreeObserver().removeOnGlobalLayoutListener(relayLayoutListener);
            relayView.getViewTreeObserver().addOnGlobalLayoutListener(relayLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (relayLayoutListener != null) {
            relayView.getViewTreeObserver().removeOnGlobalLayoutListener(relayLayoutListener);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        x = 0;
        y = 0;
        Paint.FontMetrics fontMetrics = contentPaint.getFontMetrics();
        // v is the line height taken from the font metrics; it is only logged.
        float v = fontMetrics.bottom - fontMetrics.top + fontMetrics.leading;
        MLog.i(TAG, "fontMetrics.top: " + fontMetrics.top);
        MLog.i(TAG, "fontMetrics.ascent: " + fontMetrics.ascent);
        MLog.i(TAG, "fontMetrics.descent: " + fontMetrics.descent);
        MLog.i(TAG, "fontMetrics.bottom: " + fontMetrics.bottom);
        MLog.i(TAG, "fontMetrics.leading: " + fontMetrics.leading);
        MLog.i(TAG, "x: "+x+" y: "+y+" v: "+v);

        int staticLayoutHeight = staticLayout.getHeight();
        float tipsBgRight = x + width;
        // The box bottom matches onMeasure without the arrow: 60px of text gives 78px, which
        // leaves the arrow height below the box inside the view.
        float tipsBgBottom = y + staticLayoutHeight + padding * 3;
        canvas.drawRect(x, y, tipsBgRight, tipsBgBottom, bgPaint);
        canvas.save();
        // The text is drawn shifted padding*2 to the right and padding down inside the box.
        canvas.translate(padding * 2, padding);
        staticLayout.draw(canvas);
        canvas.restore();

        trianglePath.reset();
        // The triangle spans relayX to relayX + 2*sideLenHalf, which is 30px wide. Its tip sits in
        // the middle, tan(40°)*15 ≈ 12.6px below the box.
        trianglePath.moveTo(relayX, tipsBgBottom);
        trianglePath.lineTo(relayX + sideLenHalf, (float) (tipsBgBottom + Math.tan(Math.toRadians(40)) * sideLenHalf));
        trianglePath.lineTo(relayX + sideLenHalf * 2, tipsBgBottom);
        trianglePath.close();
        canvas.drawPath(trianglePath, bgPaint);
    }


    public void setRelayView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        MLog.i(TAG, "setRelayView getLocationOnScreen: " + location[0]);
        int[] location2 = new int[2];
        view.getLocationInWindow(location2);
        MLog.i(TAG, "setRelayView getLocationInWindow: " + location2[0]);

        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        MLog.i(TAG, "setRelayView getGlobalVisibleRect: " + rect.toString());

        Rect rect2 = new Rect();
        view.getLocalVisibleRect(rect2);
        MLog.i(TAG, "setRelayView getLocalVisibleRect: " + rect2.toString());

        // Logs the visible rectangle again after the target's next layout pass; this has no effect
        // on drawing.
        view.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                MLog.i(TAG, "setRelayView getGlobalVisibleRect Runnable: " + rect.toString());
            }
        });
        // The earlier target's listener is removed before switching, so only the newest target
        // moves the arrow.
        if (relayLayoutListener != null) {
            relayView.getViewTreeObserver().removeOnGlobalLayoutListener(relayLayoutListener);
        }
        relayView = view;
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        relayLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MLog.i(TAG, "setRelayView getViewTreeObserver : " + view.getX());
                // relayX takes the target's x within its own parent, and invalidate redraws the
                // triangle at that offset.
                relayX = view.getX();
                invalidate();
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(relayLayoutListener);
    }
}
