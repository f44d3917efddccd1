/*
 * Holds the keys naming which list a read mark belongs to, and clears the stored marks for one of
 * them.
 */
package com.ixvatro.news.common;

import android.content.Context;

import com.ixvatro.router.RouterDataManager;

import java.util.HashMap;

/**
 * 已读状态: 列表按所属(belongCategoryId)记录, 刷新时清掉当前所属的记录
 */
public class ReadStatusCommon {

    /**
     * 参数名: 列表所属
     */
    public static final String KEY_BELONG = "belongCategoryId";
    /**
     * 首页频道
     */
    public static final String NEWS_HOME = "news_home";
    /**
     * 卡片列表
     */
    public static final String NEWS_CARD = "news_card";
    /**
     * 子频道
     */
    public static final String NEWS_CHANNEL_SUB = "news_channel_sub";

    /**
     * 删除本地该所属的已读记录
     */
    public static void deleteCurrentReadStatus(Context context, String belongCategoryId) {
        // The literal key equals KEY_BELONG's value; the deletion itself runs wherever
        // RouterDataManager routes the method name deleteReadStatus.
        HashMap<String, Object> params = new HashMap<>();
        params.put("belongCategoryId", belongCategoryId);
        RouterDataManager.doMineMethod(context, "deleteReadStatus", params);
    }
}
