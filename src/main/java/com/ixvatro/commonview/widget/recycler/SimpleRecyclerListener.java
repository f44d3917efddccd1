/*
 * Two callbacks the list owner implements: one for a refresh and one for loading more.
 */
package com.ixvatro.commonview.widget.recycler;

/**
 * SimpleRecyclerView 的刷新 / 加载更多回调
 */
public interface SimpleRecyclerListener {

    void refreshDataFromNet();

    void loadMoreDataFromNet();
}
