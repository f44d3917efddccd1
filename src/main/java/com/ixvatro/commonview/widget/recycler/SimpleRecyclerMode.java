package com.ixvatro.commonview.widget.recycler;

/**
 * 下拉刷新 / 加载更多 模式
 */
public enum SimpleRecyclerMode {
    /**
     * 都不可用
     */
    DISABLED,
    /**
     * 仅下拉刷新
     */
    PULL_FROM_START,
    /**
     * 仅加载更多
     */
    PULL_FROM_END,
    /**
     * 下拉刷新和加载更多
     */
    BOTH
}
