/*
 * Image view that always measures as a square whose side is the width its parent allows.
 */
package com.ralrobex.message.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //宽度依原布局来确定
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        // getDefaultSize with a minimum of 0 takes the size from the spec, so a 300px width limit
        // gives 300, while an unspecified width gives 0.
        int childWidthSize = getMeasuredWidth();

        // Both dimensions get the same EXACTLY spec before the parent measures, so a 300px width
        // yields a 300 by 300 view.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        //高度要和宽度一样哦
        heightMeasureSpec = widthMeasureSpec;
        //调用父类测量方法
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
