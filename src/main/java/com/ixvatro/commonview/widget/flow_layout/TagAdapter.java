/*
 * Supplies tag items and their views to TagFlowLayout, which registers itself as the one change
 * listener. setData and notifyDataChanged call that listener, so the layout rebuilds every tag
 * view.
 */
package com.ixvatro.commonview.widget.flow_layout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * TagFlowLayout 的数据适配器
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one, so getItem never reads from null.
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Replaces the tags and rebuilds the layout.
     */
    public void setData(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    /**
     * Called for every position each time the layout rebuilds.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Whether the tag starts selected.
     */
    public boolean setSelected(int position, T t) {
        // Asked on every rebuild; a true result adds the position to the layout's selection.
        return false;
    }
}
