/*
 * Draws a triangle with its apex at the top center and its base along the bottom edge, filling the
 * view's bounds. onDraw first fills the closed shape, then strokes only the two slanted sides with
 * a thin round-capped line, leaving the base without a line. Each of the three constructors gives
 * the shared paint the same anti-aliasing, cap and stroke width.
 */
package com.ralrobex.wantmsg.ui.steptwo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.arms.utils.MLog;

/**
 * 功能说明：子领域线条图
 */
public class SubFiledTriangle extends View {

    private static String TAG = "SubFiledTriangle";

    /**
     * path is closed and filled; path2 stays open and is only stroked. Both are reused on every
     * draw.
     */
    private Path path,path2;
    private Paint mPaint = new Paint();
    public SubFiledTriangle(Context context) {
        super(context);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width comes from DeviceParameter.dip2px with 0.8f.
        mPaint.setStrokeWidth(DeviceParameter.dip2px(getContext(),0.8f));
        path = new Path();
        path2 = new Path();
    }

    public SubFiledTriangle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(DeviceParameter.dip2px(getContext(),0.8f));
        path = new Path();
        path2 = new Path();
    }

    public SubFiledTriangle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(DeviceParameter.dip2px(getContext(),0.8f));
        path = new Path();
        path2 = new Path();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        MLog.i(TAG,"onDraw");
        // The style is set on every draw because the same paint is switched to STROKE further
        // down.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#ffffff"));
        // Reset so points from the last draw do not pile up. Example: a 20 by 10 view gives
        // (0,10), (10,0) and (20,10).
        path.reset();
        path.moveTo(0,getHeight());
        path.lineTo((float) (getWidth()*0.5),0);
        path.lineTo(getWidth(),getHeight());
        path.close();
        canvas.drawPath(path,mPaint);

        mPaint.setColor(Color.parseColor("#c0c0c0"));
        mPaint.setStyle(Paint.Style.STROKE);
        // path2 is never closed, so the stroke covers only the two slanted sides.
        path2.reset();
        path2.moveTo(0,getHeight());
        path2.lineTo((float) (getWidth()*0.5),0);
        path2.lineTo(getWidth(),getHeight());
        canvas.drawPath(path2,mPaint);


    }
}
