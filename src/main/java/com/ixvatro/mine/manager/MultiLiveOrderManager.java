/*
 * Stores reservations for multi-camera live articles in a LitePal table and looks them up by
 * article and user.
 */
package com.ixvatro.mine.manager;

import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.mine.bean.MultiLiveOrderData;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 多机位预约管理类
 */
public class MultiLiveOrderManager {

    /**
     * @param articleId  文章主id
     * @param openId     用户openId
     * @param infos      JSON字符串,文章model
     * @param type       文章类型
     * @param sysCode    文章系统code
     * @param paperName  单位
     * @param position   预留参数
     */
    public static void save(String articleId, String openId, String infos, String type, String sysCode, String paperName, String position) {
        // A plain insert, so saving the same article twice leaves two rows; isQuery only checks
        // that at least one exists.
        MultiLiveOrderData data = new MultiLiveOrderData(articleId, openId, infos, type, sysCode, paperName, position);
        data.save();
    }

    public static boolean isQuery(String articleId, String openId) {
        boolean noArticleId = CheckUtils.isEmptyStr(articleId);
        boolean noOpenId = CheckUtils.isEmptyStr(openId);
        // Returns false early only when both ids are empty. If just one is empty, the query still
        // runs with that empty value.
        if (noArticleId && noOpenId) {
            return false;
        }

        List<MultiLiveOrderData> datas = DataSupport.where("articleId=? and openId=?", articleId, openId).find(MultiLiveOrderData.class);
        if (CheckUtils.isNoEmptyList(datas)) {
            return true;
        }

        return false;
    }

    public static List<MultiLiveOrderData> queryAll(String openId) {
        if (CheckUtils.isEmptyStr(openId)) {
            // Returns null rather than an empty list for an empty openId, so callers must check
            // for null.
            return null;
        }
        List<MultiLiveOrderData> list = DataSupport.where("openId = ?", openId).find(MultiLiveOrderData.class);
        return list;
    }

    public static void delete(String openId) {
        DataSupport.deleteAll(MultiLiveOrderData.class, "openId = ?", openId);
    }

    public static void deleteAll() {
        DataSupport.deleteAll(MultiLiveOrderData.class);
    }
}
