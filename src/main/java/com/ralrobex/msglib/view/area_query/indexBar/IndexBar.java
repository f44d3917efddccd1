/*
 * Vertical letter index drawn as equal slots down the view's height. setmSourceDatas can rebuild
 * the letters from the data's group tags, in first-seen order, and then asks for a new layout.
 * onDraw centres each letter in its slot. onTouchEvent turns the touch y into a slot, shows that
 * letter in the popup text view, and scrolls the linked LinearLayoutManager to the first item with
 * that tag. Call setNeedRealIndex before setmSourceDatas, because the letters are only rebuilt
 * inside that call.
 */
package com.ralrobex.msglib.view.area_query.indexBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.msglib.bean.data.MsgForumContent;
import com.ralrobex.msglib.view.area_query.suspension.SuspensionDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 右侧字母索引条：按下或滑动到某个字母时，在提示框中显示该字母，并把列表滚动到该字母的第一项。
 * needRealIndex 为 true 时只显示数据中出现的字母，否则显示 A-Z 和 #。
 */
public class IndexBar extends View {

    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    /**
     * Starts as the full A-Z plus # list. It is replaced only when real indexes are wanted and
     * data is given.
     */
    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private boolean isNeedRealIndex;
    private List<MsgForumContent> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mGapHeight;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(0xFF666666);
        // 12 scaled pixels, so the letters follow the user's font size setting.
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        this.mPressedShowTextView = pressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.isNeedRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<MsgForumContent> sourceDatas) {
        this.mSourceDatas = sourceDatas;
        if (isNeedRealIndex && sourceDatas != null) {
            mIndexDatas = new ArrayList<>();
            for (MsgForumContent content : sourceDatas) {
                String tag = SuspensionDecoration.getTag(content);
                // Empty tags are skipped and repeats are dropped, so the order follows each tag's
                // first item. If the data is not sorted by letter, the bar is not alphabetical
                // either.
                if (!tag.isEmpty() && !mIndexDatas.contains(tag)) {
                    mIndexDatas.add(tag);
                }
            }
        }
        requestLayout();
        return this;
    }

    public List<String> getIndexDatas() {
        return mIndexDatas;
    }

    /**
     * 字母在数据中的第一个位置，没有时为 -1
     */
    public int getPosByTag(String tag) {
        // Linear scan that returns the first matching index. It compares with the same getTag that
        // SuspensionDecoration uses, so the bar and the group titles agree.
        if (mSourceDatas == null || tag == null) {
            return -1;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(SuspensionDecoration.getTag(mSourceDatas.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Slot height is the padded height divided evenly, and integer division drops the
        // remainder. For example, 540 px over 27 letters gives 20 px.
        mGapHeight = mIndexDatas.isEmpty() ? 0 : (h - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        // Recomputed on every draw because the letter list can change without a new onSizeChanged
        // call.
        mGapHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / mIndexDatas.size();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            String index = mIndexDatas.get(i);
            // Centres the text vertically. fm.top is negative and fm.bottom positive, so (gap -
            // bottom - top) / 2 places the baseline with the glyph box in the middle of slot i.
            float baseline = getPaddingTop() + mGapHeight * i + (mGapHeight - fm.bottom - fm.top) / 2;
            canvas.drawText(index, (getWidth() - mPaint.measureText(index)) / 2, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters or a zero slot height, the slot math has nothing to map to, so the event
        // goes to the default handling.
        if (mIndexDatas.isEmpty() || mGapHeight <= 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int i = (int) ((event.getY() - getPaddingTop()) / mGapHeight);
                // Clamped so dragging past either end keeps the first or last letter. For example,
                // with 27 slots of 20 px, y = 600 gives slot 30, which is clamped to 26 (#).
                i = Math.max(0, Math.min(mIndexDatas.size() - 1, i));
                String tag = mIndexDatas.get(i);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                int pos = getPosByTag(tag);
                if (mLayoutManager != null && pos != -1) {
                    mLayoutManager.scrollToPositionWithOffset(pos, 0);
                }
                // Returning true keeps this view receiving the later MOVE and UP events of the
                // gesture.
                return true;
            default:
                // Any other action, such as UP or CANCEL, hides the popup letter.
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }
}
