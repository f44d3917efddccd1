/*
 * A Fresco SimpleDraweeView subclass with no added behavior; each constructor passes its arguments
 * straight to the matching superclass constructor.
 */
package com.ixvatro.commonsdk.imgaEngine;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class PImageView extends SimpleDraweeView {

    public PImageView(Context context) {
        super(context);
    }

    public PImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PImageView(Context context, @Nullable AttributeSet attrs, int defStyle, int defStyle2) {
        super(context, attrs, defStyle, defStyle2);
    }
}
