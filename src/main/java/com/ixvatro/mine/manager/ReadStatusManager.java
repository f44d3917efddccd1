/*
 * Keeps read markers for news articles in a LitePal table, one row per article and column pair.
 * save upserts a row stamped with the current time, query only tests whether such a row exists,
 * and the two delete methods clear one column or the whole table.
 */
package com.ixvatro.mine.manager;

import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.mine.bean.ReadStatusData;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 新闻列表已读状态管理类, 按 articleId + belongCategoryId (栏目) 记录
 */
public class ReadStatusManager {

    public static void save(String articleId,
                            String type,//文章类型
                            String sysCode,//系统code
                            String title,
                            String paperName,
                            String belongCategoryId) {
        // An empty article id is ignored, so no row without an id is written; query returns false
        // for the same input.
        if (CheckUtils.isEmptyStr(articleId)) {
            return;
        }
        ReadStatusData data = new ReadStatusData();
        data.setArticleId(articleId);
        data.setType(type);
        data.setSysCode(sysCode);
        data.setTitle(title);
        data.setPaperName(paperName);
        data.setBelongCategoryId(belongCategoryId);
        data.setReadTime(System.currentTimeMillis());
        // saveOrUpdate updates the row that matches both ids if one exists and inserts otherwise,
        // so reading the same article twice in one column refreshes readTime instead of adding a
        // duplicate.
        data.saveOrUpdate("articleId = ? and belongCategoryId = ?", articleId, belongCategoryId + "");
    }

    public static boolean query(String articleId, String belongCategoryId) {
        if (CheckUtils.isEmptyStr(articleId)) {
            return false;
        }
        List<ReadStatusData> datas = DataSupport.where("articleId = ? and belongCategoryId = ?", articleId, belongCategoryId + "")
                .find(ReadStatusData.class);
        // Only whether a row exists matters; the stored fields are not read.
        return CheckUtils.isNoEmptyList(datas);
    }

    /**
     * 删除某个栏目的已读状态
     */
    public static void delete(String belongCategoryId) {
        DataSupport.deleteAll(ReadStatusData.class, "belongCategoryId = ?", belongCategoryId + "");
    }

    public static void deleteAll() {
        DataSupport.deleteAll(ReadStatusData.class);
    }
}
