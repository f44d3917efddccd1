/*
 * Builds parameter maps for article events and sends them through StatisticsUtil.onEvent. Every
 * event carries articleId and url, and comment and video events add one more field each.
 * eventInDetail records an entry time per article in a shared map. eventLeaveDetail removes that
 * entry to work out the stay, so each enter is meant to pair with one leave.
 */
package com.ixvatro.commonsdk.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * 内容行为统计: 组装事件参数交给 {@link StatisticsUtil#onEvent}; 详情页的停留时长在离开时计算
 */
public class AnalyticsManager {
    public static final String EVENT_IN_DETAIL = "in_detail";
    public static final String EVENT_LEAVE_DETAIL = "leave_detail";
    public static final String EVENT_PRAISE = "praise";
    public static final String EVENT_COMMENT = "comment";
    public static final String EVENT_VIDEO = "video";

    // 进入详情页的时间, key 为文章 id
    private static final HashMap<String, Long> inDetailTimes = new HashMap<>();

    public static void eventInDetail(Context context, String articleId, String url) {
        // Every access locks the map itself, so enter and leave calls from different threads do
        // not corrupt it.
        synchronized (inDetailTimes) {
            // A second enter for the same id before leaving overwrites the time, so the duration
            // counts from the latest entry.
            inDetailTimes.put(String.valueOf(articleId), System.currentTimeMillis());
        }
        StatisticsUtil.onEvent(context, EVENT_IN_DETAIL, params(articleId, url));
    }

    /**
     * 离开详情页, duration 为停留的秒数 (没有进入记录时为 0)
     */
    public static void eventLeaveDetail(Context context, String articleId, String url) {
        Long inTime;
        synchronized (inDetailTimes) {
            // remove rather than get, so a later leave without a new enter reports 0.
            inTime = inDetailTimes.remove(String.valueOf(articleId));
        }
        HashMap<String, String> params = params(articleId, url);
        // Integer division truncates: a 2,999 ms stay gives 2 seconds.
        long duration = inTime == null ? 0 : (System.currentTimeMillis() - inTime) / 1000;
        params.put("duration", String.valueOf(duration));
        StatisticsUtil.onEvent(context, EVENT_LEAVE_DETAIL, params);
    }

    public static void eventPraise(Context context, String articleId, String url) {
        StatisticsUtil.onEvent(context, EVENT_PRAISE, params(articleId, url));
    }

    public static void eventComment(Context context, String articleId, String url, String content) {
        HashMap<String, String> params = params(articleId, url);
        params.put("content", content);
        StatisticsUtil.onEvent(context, EVENT_COMMENT, params);
    }

    public static void eventVideo(Context context, String articleId, String url, String videoUrl) {
        HashMap<String, String> params = params(articleId, url);
        params.put("videoUrl", videoUrl);
        StatisticsUtil.onEvent(context, EVENT_VIDEO, params);
    }

    private static HashMap<String, String> params(String articleId, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("url", url);
        return params;
    }
}
