/*
 * Holds the home page's thread and reply totals as strings, so any number parsing or formatting
 * happens where they are used.
 */
package com.ralrobex.msglib.bean.data;

/**
 * 首页统计数据
 */
public class HomeTotalData {
    private String totalThreads;
    private String totalReplies;

    public String getTotalThreads() {
        return totalThreads;
    }

    public void setTotalThreads(String totalThreads) {
        this.totalThreads = totalThreads;
    }

    public String getTotalReplies() {
        return totalReplies;
    }

    public void setTotalReplies(String totalReplies) {
        this.totalReplies = totalReplies;
    }
}
