/*
 * Shows small-video search results in a two-column grid with no item divider.
 */
package com.ixvatro.news.mvp.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 小视频搜索结果: 两列网格
 */
public class SearchSmallVideoFragment extends SearchFragment {

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(mContext, 2);
    }

    @Override
    public RecyclerView.ItemDecoration getDivider() {
        // null means no item decoration between grid cells.
        return null;
    }
}
