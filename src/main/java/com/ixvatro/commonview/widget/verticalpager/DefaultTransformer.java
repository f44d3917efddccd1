/*
 * Cancels a ViewPager's horizontal slide and moves each page vertically instead: a page at
 * position 1 is shifted left one width and down one height.
 */
package com.ixvatro.commonview.widget.verticalpager;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        final boolean rightPage = 0 <= position && position <= 1;
        final boolean leftPage = -1 < position && position < 0;
        final int sign = leftPage ? -1 : rightPage ? 1 : 0;

        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(position * view.getHeight());
    }
}
