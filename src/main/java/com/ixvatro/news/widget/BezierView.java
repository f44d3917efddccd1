/*
 * Fills a white shape whose top edge is a quadratic Bézier dip, painted behind the child views.
 * Each dispatchDraw rebuilds the path from the current measured size, fills it, then lets the
 * children draw on top.
 */
package com.ixvatro.news.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * desc:      贝塞尔曲线View
 */
public class BezierView extends View {

    protected Path mBezierPath;
    protected Paint mBezierPaint;
    private boolean mShowBezierWave = true;
    private int bezierStartHeight = 0;
    private int color = Color.TRANSPARENT;

    public BezierView(Context context) {
        this(context, null);
    }

    public BezierView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        color = Color.WHITE;

        mBezierPath = new Path();
        mBezierPaint = new Paint();
        mBezierPaint.setAntiAlias(true);
        mBezierPaint.setStyle(Paint.Style.FILL);
        mBezierPaint.setColor(color);
        mBezierPaint.setStrokeWidth(1);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        if (mShowBezierWave) {
            // Resetting makes the path start again at (0,0) instead of adding to the previous
            // frame's shape.
            mBezierPath.reset();

            mBezierPath.lineTo(0, bezierStartHeight);
            // The control point is at twice the height. With bezierStartHeight 0, the curve's
            // midpoint is at y = 0.25·0 + 0.5·2h + 0.25·0 = h. The fill is full height at both
            // edges and narrows to nothing at the centre.
            mBezierPath.quadTo(getMeasuredWidth() / 2.0F,2*getMeasuredHeight(),getMeasuredWidth(),bezierStartHeight);
            mBezierPath.lineTo(getMeasuredWidth(), getMeasuredHeight());
            mBezierPath.lineTo(0, getMeasuredHeight());
            mBezierPath.lineTo(0, bezierStartHeight);
            canvas.drawPath(mBezierPath, mBezierPaint);
        }
        // This runs after the path is filled, so the children paint over the curve.
        super.dispatchDraw(canvas);

    }
}
