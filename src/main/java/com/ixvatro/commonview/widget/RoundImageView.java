/*
 * Image view that shows its picture clipped to a circle. All three constructors run the same setup
 * after PImageView's own.
 */
package com.ixvatro.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.ixvatro.commonsdk.imgaEngine.PImageView;

/**
 * 圆形图片（头像等），按 PImageView 加载
 */
public class RoundImageView extends PImageView {

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Fresco's circle rounding is set on the drawee hierarchy, so any image loaded later is
        // clipped too.
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }
}
