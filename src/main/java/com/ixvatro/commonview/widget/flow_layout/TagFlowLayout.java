/*
 * Builds one child view per TagAdapter item, lays them out as a FlowLayout and keeps the selected
 * positions in a set. Each tap toggles its position, reports the new selection and then calls the
 * tag click listener. A data change from the adapter clears the selection and rebuilds every view.
 */
package com.ixvatro.commonview.widget.flow_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * 标签流式布局：标签由 TagAdapter 生成，点击回调 OnTagClickListener，点击同时切换标签的选中状态
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * Holds adapter positions, not views. It is cleared before each rebuild, after which only the
     * positions the adapter's setSelected marks are selected again.
     */
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * Click listener that ignores a second tap within 500 ms.
     */
    public abstract static class OnNoDoubleTagClickListener implements OnTagClickListener {
        private static final long MIN_CLICK_DELAY_TIME = 500;
        private long lastClickTime = 0;

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            long currentTime = System.currentTimeMillis();
            // lastClickTime starts at 0, so the first tap passes. With taps at 1000 ms and 1400
            // ms, the second comes 400 ms later and returns true without calling onNoDoubleClick.
            // An ignored tap leaves lastClickTime unchanged, so a tap at 1501 ms passes.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                return onNoDoubleClick(view, position, parent);
            }
            return true;
        }

        public abstract boolean onNoDoubleClick(View view, int position, FlowLayout parent);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    /**
     * adapter must not be null. The old selection is dropped before the views are rebuilt.
     */
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * Returns a copy, so callers cannot change the internal set.
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView.getLayoutParams() != null) {
                // Params set by the adapter are converted to MarginLayoutParams, which
                // FlowLayout's layout passes need.
                addView(tagView, generateLayoutParams(tagView.getLayoutParams()));
            } else {
                addView(tagView);
            }
            if (adapter.setSelected(i, adapter.getItem(i))) {
                mSelectedView.add(i);
            }
            tagView.setSelected(mSelectedView.contains(i));
            final int position = i;
            // The selection toggles before the click listener runs, so the listener sees the new
            // state; a tap that OnNoDoubleTagClickListener ignores still toggles.
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void doSelect(View child, int position) {
        if (mSelectedView.contains(position)) {
            // Set<Integer> has only remove(Object), so position is boxed and removed as a value,
            // not as an index.
            mSelectedView.remove(position);
            child.setSelected(false);
        } else {
            mSelectedView.add(position);
            child.setSelected(true);
        }
        if (mOnSelectListener != null) {
            // Listeners get a copy of the selection.
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    /**
     * Reached from TagAdapter.notifyDataChanged; the selection is cleared before the views are
     * rebuilt.
     */
    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }
}
