/*
 * Fills the view in the theme colour as a rectangle whose bottom edge is a downward-bulging half
 * ellipse. Both shapes are recomputed from the current size on every draw.
 */
package com.ixvatro.commonview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixvatro.commonview.R;

public class ArcBackgroundView extends View {
    private Paint mPaint;
    private RectF topRectF;
    private RectF arcRectF;
    /**
     * Full height, in pixels, of the ellipse's bounding box. Only its lower half is drawn, so the
     * curve hangs arcHeight/2 below the rectangle.
     */
    private int arcHeight = 200;
    private int arcOffset = 30;

    public ArcBackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ArcBackgroundView(Context context) {
        this(context,null);
    }

    public ArcBackgroundView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void init(){
        mPaint = new Paint();
        mPaint.setColor(getContext().getResources().getColor(R.color.theme_color));
        mPaint.setAntiAlias(true);
        topRectF = new RectF();
        arcRectF = new RectF();
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        topRectF.left = 0;
        topRectF.top = 0;
        topRectF.right = getWidth();
        topRectF.bottom = getHeight()-arcHeight/2;
        canvas.drawRect(topRectF,mPaint);

        // 底部半椭圆，左右各超出arcOffset
        arcRectF.left = -arcOffset;
        // Example: width 1080 and height 500 give a rectangle of 0..1080 by 0..400 and an oval box
        // of -30..1110 by 300..500. Sweeping 0 to 180 degrees from the right-hand point runs
        // clockwise through the lowest point. useCenter true fills the wedge up to y=400, where it
        // meets the rectangle.
        arcRectF.top = getHeight()-arcHeight;
        arcRectF.right = getWidth()+arcOffset;
        arcRectF.bottom = getHeight();
        canvas.drawArc(arcRectF,0,180,true,mPaint);

    }
}
