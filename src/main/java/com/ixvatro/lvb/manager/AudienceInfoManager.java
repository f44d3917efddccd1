/*
 * Stores per-audience records in a LitePal database, keyed by the pair of interactive id and user
 * open id. Writes go through saveAll, which replaces one interaction's rows in a single locked
 * step, or through the two save overloads, which upsert one row asynchronously. isOnline and
 * isHave read the same key pair back synchronously on the calling thread. delete builds an
 * or-joined where clause from a list of ids and reports completion to an OnHistoryListener on the
 * UI thread.
 */
package com.ixvatro.lvb.manager;

import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.MainHandler;
import com.ixvatro.lvb.bean.AudienceInfo;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class AudienceInfoManager {

    /**
     * 批量保存
     * 同步操作
     *
     * @param list
     */
    public synchronized static void saveAll(List<AudienceInfo> list) {
        if (CheckUtils.isNoEmptyList(list)) {
            //清除以前的数据
            DataSupport.deleteAll(AudienceInfo.class, "interactiveId = ?", list.get(0).getInteractiveId());
            DataSupport.saveAll(list);
        }
    }

    /**
     * 保存
     */
    public static void save(String interactiveId, AudienceInfo audienceInfo) {
        // saveOrUpdateAsync updates the rows matching the id pair and inserts the object when none
        // match; the finish callback ignores the result.
        audienceInfo.saveOrUpdateAsync("interactiveId = ? and userOpenId = ?", interactiveId, audienceInfo.getUserOpenId()).listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {

            }
        });
    }

    /**
     * 保存
     */
    public static void save(String interactiveId, String userOpenId, boolean isOnline) {
        // The match uses the arguments passed in. The new object sets the id pair and the online flag.
        AudienceInfo audienceInfo = new AudienceInfo();
        audienceInfo.setInteractiveId(interactiveId);
        audienceInfo.setUserOpenId(userOpenId);
        audienceInfo.setOnline(isOnline);
        // Same upsert as the overload above, except that the success flag is logged.
        audienceInfo.saveOrUpdateAsync("interactiveId = ? and userOpenId = ?", interactiveId, userOpenId).listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {
                MLog.e("LvbLog", "存储成功 " + success);
            }
        });
    }

    /**
     * 是否上线状态
     * @param interactiveId
     * @param userOpenId
     * @return
     */

    public static boolean isOnline(String interactiveId, String userOpenId) {
        // A blank open id returns false without querying the database.
        if (CheckUtils.isEmptyStr(userOpenId)) {
            return false;
        }
        List<AudienceInfo> data = DataSupport.where("interactiveId = ? and userOpenId = ?", interactiveId, userOpenId).find(AudienceInfo.class);
        if (CheckUtils.isNoEmptyList(data)) {
            // Only the first matching row is read, so if the pair is stored more than once, that
            // row's flag decides the answer.
            AudienceInfo item = data.get(0);
            return item.isOnline();
        }
        return false;
    }

    /**
     * 是否存在
     */

    public static boolean isHave(String interactiveId, String userOpenId) {
        if (CheckUtils.isEmptyStr(userOpenId)) {
            return false;
        }
        // Same query as isOnline; any matching row at all counts as present, whatever its online
        // flag.
        List<AudienceInfo> data = DataSupport.where("interactiveId = ? and userOpenId = ?", interactiveId, userOpenId).find(AudienceInfo.class);
        if (CheckUtils.isNoEmptyList(data)) {
            return true;
        }
        return false;
    }

    /**
     * 删除 观众信息
     */

    public static void delete(List<String> list, final OnHistoryListener listener) {

        // args[0] holds the where clause and args[1] to args[size] hold its values, the layout
        // deleteAllAsync takes.
        String[] args = new String[list.size() + 1];
        StringBuffer sb = new StringBuffer();
        int size = list.size();
        for (int index = 0; index < size; index++) {
            // For a list of "a" and "b" the loop builds "articleId = ? or articleId = ?", adding "
            // or " after every term but the last, and the second loop fills args with "a" and "b".
            sb.append("articleId = ?");
            if (index != size - 1) sb.append(" or ");
        }
        args[0] = sb.toString();

        int argIndex = 0;
        for (int index = 0; index < size; index++) {
            argIndex = index + 1;
            args[argIndex] = list.get(index);
        }

        DataSupport.deleteAllAsync(AudienceInfo.class, args).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(final int rowsAffected) {
                // rowsAffected is not passed on; the listener only learns that the delete
                // finished, and the call is posted to the UI thread through MainHandler.
                if (listener != null) {
                    MainHandler.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDelete();
                        }
                    });
                }

            }
        });

    }

    /**
     * 删除所有数据
     */
    public static void deleteAll() {
        // Removes every AudienceInfo row across all interactions; nothing listens to the async
        // result, so completion is not reported.
        DataSupport.deleteAllAsync(AudienceInfo.class);
    }

    public interface OnHistoryListener {
        void onGetHistory(List<AudienceInfo> list);

        void onDelete();
    }
}
