/*
 * An item decoration that reserves a strip after each item in getItemOffsets and paints it in
 * onDraw with one filled Paint. Both steps ask noDivider about the same position, so the reserved
 * space and the drawn line always agree. Sizes arrive in dp through the Builder and are turned
 * into pixels once, in the constructor.
 */
package com.ixvatro.commonview.widget.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvatro.commonview.R;

/**
 * 列表分割线
 * <p>
 * A line of the given height (dp) under each item (or to its right for a horizontal list), inset by
 * the left/right margin (dp). OnNoDividerConfig can leave it out for single items.
 */
public class YourDivider extends RecyclerView.ItemDecoration {

    /**
     * Any value other than LinearLayoutManager.HORIZONTAL is handled as vertical.
     */
    private final int mOrientation;
    private final int mHeight;
    private final int mMarginLeftRight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OnNoDividerConfig mNoDividerConfig;

    private YourDivider(Builder builder) {
        float density = builder.context.getResources().getDisplayMetrics().density;
        mOrientation = builder.orientation;
        // dp is converted to px and rounded to the nearest pixel, with a minimum of 1 px: 1 dp at
        // density 2.75 gives 3 px, and 0 dp still gives 1 px.
        mHeight = Math.max(1, (int) (builder.height * density + 0.5f));
        // Rounded the same way but with no minimum, e.g. 16 dp at density 3 gives 48 px.
        mMarginLeftRight = (int) (builder.marginLeftRight * density + 0.5f);
        mPaint.setColor(builder.color);
        mPaint.setStyle(Paint.Style.FILL);
        mNoDividerConfig = builder.noDividerConfig;
    }

    /**
     * Asks the config whether the item at position gets no divider. The last argument is the last
     * adapter position.
     */
    private boolean noDivider(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // No divider when there is no adapter, when the view has no adapter position (such as one
        // being removed), or when a stale position lies past the end.
        if (adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
            return true;
        }
        if (mNoDividerConfig == null) {
            return false;
        }
        // For example, a config that returns itemPosition == lastItemPosition leaves a 5-item list
        // without only the divider under position 4.
        return mNoDividerConfig.OnNoDivider(parent, adapter, position, adapter.getItemViewType(position), adapter.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Horizontal lists get space on the right and vertical ones at the bottom; onDraw fills
        // exactly that strip.
        int position = parent.getChildAdapterPosition(view);
        if (noDivider(parent, position)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, mHeight, 0);
        } else {
            outRect.set(0, 0, 0, mHeight);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (noDivider(parent, parent.getChildAdapterPosition(child))) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.HORIZONTAL) {
                // Adding the translation keeps the line next to an item while it animates.
                // Horizontal lines span the list's height between its paddings and ignore
                // mMarginLeftRight.
                int left = child.getRight() + params.rightMargin + (int) child.getTranslationX();
                c.drawRect(left, parent.getPaddingTop(), left + mHeight, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            } else {
                // Drawn just below the item's bottom margin and inset by mMarginLeftRight from
                // both inner padding edges.
                int top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
                c.drawRect(parent.getPaddingLeft() + mMarginLeftRight, top,
                        parent.getWidth() - parent.getPaddingRight() - mMarginLeftRight, top + mHeight, mPaint);
            }
        }
    }

    /**
     * Returns true when the item at itemPosition gets no divider.
     */
    public interface OnNoDividerConfig {
        boolean OnNoDivider(RecyclerView parent, RecyclerView.Adapter adapter, int itemPosition, int itemViewType, int lastItemPosition);
    }

    public static class Builder {
        private final Context context;
        private final int orientation;
        private int color;
        /**
         * 1 dp unless setHeight is called.
         */
        private int height = 1;
        private int marginLeftRight;
        private OnNoDividerConfig noDividerConfig;

        /**
         * orientation: LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0).
         */
        public Builder(Context context, int orientation) {
            this.context = context;
            this.orientation = orientation;
            // The default line colour comes from the theme_item_line_grey resource.
            this.color = ContextCompat.getColor(context, R.color.theme_item_line_grey);
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        /**
         * Line thickness in dp.
         */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Inset at both ends in dp.
         */
        public Builder setMarginLeftRight(int marginLeftRight) {
            this.marginLeftRight = marginLeftRight;
            return this;
        }

        public Builder setNoDividerConfig(OnNoDividerConfig noDividerConfig) {
            this.noDividerConfig = noDividerConfig;
            return this;
        }

        public YourDivider build() {
            return new YourDivider(this);
        }
    }
}
