/*
 * Builds a page indicator as one horizontal row of small white rounded dots inside a container. It
 * then marks the current page by widening its dot. selectIndicator relies on the structure
 * setIndicatorView creates: the container's first child must be the row, and each of the row's
 * children is a dot. It should therefore be called only after setIndicatorView has filled the same
 * container.
 */
package com.ixvatro.commonsdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvatro.arms.utils.DeviceParameter;

/**
 * description ：用于创建广告这样的指示条数量
 */

public class IndicatorUtils {

    /**
     * 用于创建广告这样指示条数量
     */
    public static void setIndicatorView(Context ctx, ViewGroup layout, int nums) {
        if (layout != null) {
            // The container is cleared before the page-count check, so dropping to a single page
            // removes the old dots.
            layout.removeAllViews();
        }
        // With fewer than two pages no indicator is shown. If the layout is null, the row is built
        // but never attached.
        if (nums < 2) return;
        //水平布局
        LinearLayout linearLayout = new LinearLayout(ctx);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < nums; i++) {
            ImageView imageView = new ImageView(ctx);
            // Each dot is a 4 dp square with a 6 dp right margin as the gap to the next dot.
            int size = DeviceParameter.dip2px(ctx, 4);
            /**创建代表个数的视图*/
            // 定义布局
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            // 设置位置和间距，参数：left,top,right,buttom
            layoutParams.setMargins(0, 0, DeviceParameter.dip2px(ctx, 6), 0);
            //设置距离
            imageView.setLayoutParams(layoutParams);
            // A 2 dp radius is half of the 4 dp side, so the unselected dot is drawn as a circle.
            int radius = DeviceParameter.dip2px(ctx, 2);
            // 设置样式：白色圆角
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.WHITE);
            shape.setCornerRadius(radius);
            shape.setSize(size, size);
            imageView.setBackground(shape);
            linearLayout.addView(imageView);
        }
        if (layout != null) {
            layout.addView(linearLayout);
        }
    }

    /**
     * @param ctx    上下文对象
     * @param index  基于0
     * @param layout 上面代表个数的线性布局容器
     */
    public static void selectIndicator(Context ctx, int index, ViewGroup layout) {
        // The layout must be non-null, because its children are queried directly.
        if (layout.getChildCount() == 0)
            return;
        View itemView = layout.getChildAt(0);
        ViewGroup temp = null;
        if (itemView instanceof ViewGroup) {
            temp = (ViewGroup) itemView;
        }
        if (temp == null)
            return;
        if (temp.getChildCount() == 0)
            return;
        // An index equal to the dot count, or a negative index, passes this check but matches no
        // dot, so every dot is reset to normal width.
        if (index > temp.getChildCount())
            return;
        View childAt;
        for (int i = 0; i < temp.getChildCount(); i++) {
            childAt = temp.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            int size = DeviceParameter.dip2px(ctx, 4);
            if (index == i) {
                // The selected dot becomes 3.25 times as wide at the same height. For example, if
                // 4 dp converts to 8 px, it is 26 px wide, and its rounded background stretches
                // into a bar.
                layoutParams.width = (int) (size * 3.25f);
            } else {
                layoutParams.width = size;
            }
            childAt.setLayoutParams(layoutParams);
        }

    }
}
