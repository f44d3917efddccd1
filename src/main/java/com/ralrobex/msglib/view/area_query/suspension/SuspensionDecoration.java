/*
 * Item decoration that draws a grey letter band above the first row of each group of rows sharing
 * a tag, and pins the current group's band at the top of the list. getItemOffsets reserves the
 * band's height above group-first rows, onDraw fills that space, and onDrawOver paints the sticky
 * band over everything. All three read the list passed in, so it must match the adapter's data in
 * order and size.
 */
package com.ralrobex.msglib.view.area_query.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrobex.msglib.bean.data.MsgForumContent;
import com.ixvatro.arms.utils.DeviceParameter;

import java.util.List;

/**
 * 城市列表的分组标题：每组（首字母相同）的第一项上方画出字母，列表顶部悬停当前组的字母。
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    private final List<MsgForumContent> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    private final int mTextPadding;

    public SuspensionDecoration(Context context, List<MsgForumContent> datas) {
        this.mDatas = datas;
        this.mTitleHeight = DeviceParameter.dip2px(context, 30);
        this.mTextPadding = DeviceParameter.dip2px(context, 15);
        mPaint.setTextSize(DeviceParameter.dip2px(context, 14));
    }

    /**
     * Shared with IndexBar. A null item or null letter becomes an empty tag, which never starts a
     * group or shows a band.
     */
    public static String getTag(MsgForumContent content) {
        if (content == null || content.getLetter() == null) {
            return "";
        }
        return content.getLetter();
    }

    private boolean isGroupFirst(int position) {
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return false;
        }
        String tag = getTag(mDatas.get(position));
        if (tag.isEmpty()) {
            return false;
        }
        // A row starts a group when it is first or its tag differs from the row above. For
        // example, tags A, A, B make rows 0 and 2 group-first.
        return position == 0 || !tag.equals(getTag(mDatas.get(position - 1)));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (isGroupFirst(position)) {
            // Reserves mTitleHeight (30 dp) above the row; onDraw fills exactly this gap.
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (isGroupFirst(position)) {
                // The band sits in the reserved space just above the child's top edge.
                drawTitle(c, left, right, child.getTop() - mTitleHeight, getTag(mDatas.get(position)));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager) || mDatas == null) {
            return;
        }
        // The pinned band uses the tag of the first visible row and is drawn at the list's top
        // padding, over the content.
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        String tag = getTag(mDatas.get(position));
        if (!tag.isEmpty()) {
            drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), parent.getPaddingTop(), tag);
        }
    }

    private void drawTitle(Canvas c, int left, int right, int top, String tag) {
        mPaint.setColor(0xFFF2F2F2);
        c.drawRect(left, top, right, top + mTitleHeight, mPaint);
        mPaint.setColor(0xFF666666);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Same centring as IndexBar: the baseline is offset so the text's ascent and descent box
        // sits in the middle of the band.
        float baseline = top + (mTitleHeight - fm.bottom - fm.top) / 2;
        c.drawText(tag, left + mTextPadding, baseline, mPaint);
    }
}
