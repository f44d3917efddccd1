/*
 * Draws a 0.5 dp line under each RecyclerView item, inset 15 dp on both sides unless margin is
 * false, and getItemOffsets reserves the same height below each item so lines do not overlap
 * content. Subclasses exclude adapter positions by overriding noLinePosition, which onDraw and
 * getItemOffsets both consult through isNoLine. A null drawable argument falls back to
 * R.drawable.news_divider. The overridden onDraw and getItemOffsets do not call the
 * DividerItemDecoration versions, so the orientation given to super does not change where lines
 * go.
 */
package com.ixvatro.commonview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvatro.arms.utils.DeviceParameter;
import com.ixvatro.commonview.R;

public class DividerDecoration extends DividerItemDecoration {

    /**
     * Set in the constructor; onDraw draws nothing and getItemOffsets reserves no space when it is
     * null.
     */
    protected Drawable drawable = null;
    private int height;
    private Context context;

    public DividerDecoration(Context context, int orientation, Drawable drawable) {
        super(context, orientation);
        this.context = context;
        if(drawable == null){
            this.drawable = ContextCompat.getDrawable(context, R.drawable.news_divider);
        }else {
            this.drawable = drawable;
        }
        // Line thickness in pixels, used both for drawing and for the reserved offset so the two
        // match.
        height = DeviceParameter.dip2px(context,0.5f);
    }

    /**
     * The field initializer runs inside the delegated constructor, so the assignment after
     * this(...) in the margin constructor is the value that sticks.
     */
    private boolean margin = true;

    public DividerDecoration(Context context, boolean margin) {
        this(context,DividerItemDecoration.VERTICAL, null); // 设置显示的样式
        this.margin = margin;
    }

    public DividerDecoration(Context context, int orientation) {
        this(context,orientation, null); // 设置显示的样式
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {return;}

        //绘制非边界时显示的分割线
        int left ;
        if(margin){
            // 15 dp in from the left, and the same from the right, because right mirrors left.
            left = DeviceParameter.dip2px(context,15);
        }else{
            left = 0;
        }
        int right = parent.getWidth() - left;

        int count = parent.getChildCount();
        /*
         * 最后一个ItemView下方不绘制分割线，所以childCount需要减1
         */
        for (int i = 0; i < count-1; i++) {
            View item = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(item);

            // -1 (NO_POSITION) is returned for views no longer bound to an adapter position, such
            // as during removal animations.
            if(-1 == position || isNoLine(position)){
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) item.getLayoutParams();
            // Starts below the item's bottom margin and adds its translationY, so lines move with
            // animated items.
            int top = item.getBottom() + params.bottomMargin + Math.round(ViewCompat.getTranslationY(item));
            int bottom = top + height;
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions without a line reserve no space.
        if(-1 == position || isNoLine(position)){
            outRect.set(0, 0, 0, 0);
            return;
        }

        if(drawable!=null){
            // Space only at the bottom, equal to the line height that onDraw paints there.
            outRect.set(0, 0, 0, height);
        }
    }

    private boolean isNoLine(int position){
        // Called once per item on every draw and layout pass, so overrides should return quickly.
        int[] array = noLinePosition();
        if(array == null){
            return false;
        }
        for (int anArray : array) {
            if (anArray == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * 不需要线条的位置，子类复写
     * @return 位置集合
     */
    public int[] noLinePosition(){
        // The default has no exceptions, so every position gets a line.
        int[] array = new int[]{};
        return array;
    }
}
