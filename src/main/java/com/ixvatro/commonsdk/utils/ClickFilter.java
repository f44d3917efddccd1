/*
 * Ignores repeat clicks, per instance, by remembering the last accepted click time from
 * elapsedRealtime, which does not jump when the wall clock changes.
 */
package com.ixvatro.commonsdk.utils;

import android.os.SystemClock;

/**
 * 防重复点击: 距上次有效点击不到 interval 毫秒的点击无效
 */
public class ClickFilter {
    private static final long DEFAULT_INTERVAL = 500;
    private final long interval;
    private long lastClickTime = -1;

    public ClickFilter() {
        this(DEFAULT_INTERVAL);
    }

    public ClickFilter(long interval) {
        this.interval = interval;
    }

    /**
     * 本次点击是否有效; 有效时记为最近一次点击
     */
    public boolean isClickable() {
        long now = SystemClock.elapsedRealtime();
        // -1 means no click yet, so the first click is always accepted. With 500 ms, clicks at t,
        // t+300 and t+600 give true, false, true.
        if (lastClickTime >= 0 && now - lastClickTime < interval) {
            return false;
        }
        lastClickTime = now;
        return true;
    }
}
