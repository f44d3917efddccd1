/*
 * Keeps per-user read state for interactive messages in a LitePal table keyed by interactiveId
 * plus openId, and checks the server for a newer message. Rows are written asynchronously by save
 * and read synchronously by the query methods. getInfomationList compares the newest server
 * message id with the "infoId" preference. It reports the new id, or "", through the router
 * callback and posts an EventBus message when they differ.
 */
package com.ixvatro.mine.manager;

import android.content.Context;

import com.ixvatro.arms.utils.PreferenceUtils;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.mine.bean.InfomationList;
import com.ixvatro.mine.bean.InfomationResult;
import com.ixvatro.mine.bean.InfomationStatusData;
import com.ixvatro.mine.common.MineApiService;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

public class InfomationStatusManager {

    /**
     * Upsert keyed on both ids, so saving the same pair again updates its read flag instead of
     * adding a row; the save result is ignored.
     */
    public static void save(String interactiveId, String openId, boolean isReaded) {
        InfomationStatusData data = new InfomationStatusData();
        data.setInteractiveId(interactiveId);
        data.setOpenId(openId);
        data.setReaded(isReaded);
        data.saveOrUpdateAsync("interactiveId = ? and openId = ? ", interactiveId, openId).listen(new SaveCallback() {
            @Override
            public void onFinish(boolean success) {

            }
        });
    }

    /**
     * Returns true when any row exists for the pair, whatever its read flag; an empty id returns
     * false without touching the database.
     */
    public static boolean query(String interactiveId, String openId) {
        if (CheckUtils.isEmptyStr(interactiveId)) {
            return false;
        }

        if (CheckUtils.isEmptyStr(openId)) {
            return false;
        }

        List<InfomationStatusData> data = DataSupport.where("interactiveId = ? and openId = ?", interactiveId, openId)
                .find(InfomationStatusData.class);

        if (CheckUtils.isNoEmptyList(data)) {
            return true;
        }

        return false;
    }

    /**
     * Returns the read flag of the first matching row, and false when the pair is missing or
     * either id is empty.
     */
    public static boolean queryReadStatus(String interactiveId, String openId) {
        if (CheckUtils.isEmptyStr(interactiveId)) {
            return false;
        }

        if (CheckUtils.isEmptyStr(openId)) {
            return false;
        }

        List<InfomationStatusData> datas = DataSupport.where("interactiveId = ? and openId = ?", interactiveId, openId)
                .find(InfomationStatusData.class);

        if (CheckUtils.isNoEmptyList(datas)) {
            return datas.get(0).isReaded();
        }

        return false;
    }

    /**
     * The access token is sent as the openId argument together with fixed "1" and "20" arguments.
     * The callback is never called when the request fails, the result is not OK or the list is
     * empty. The method only reads "infoId" and never writes it.
     */
    public static void getInfomationList(final Context context, final RouterDataCallBack callback) {
        String openId = SettingsManager.getAccessToken(context);
        Api.getDefault(MineApiService.class)
                .getMessageData(openId, "1", "20")
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<InfomationResult>() {
                    @Override
                    public void onNext(InfomationResult infomationResult) {
                        if (!ResultUtil.isOK(infomationResult)) {
                            return;
                        }
                        InfomationList data = infomationResult.getData();
                        if (data == null || !CheckUtils.isNoEmptyList(data.getList())) {
                            return;
                        }

                        // Only the first list entry is compared; its data and interactiveId are
                        // used without null checks.
                        String interactiveId = data.getList().get(0).getData().getInteractiveId();
                        if (interactiveId.equals(PreferenceUtils.getStringPreference("infoId", "", context))) {
                            if (callback != null) {
                                callback.onSuccess("");//无更新信息
                            }
                        } else {
                            if (callback != null) {
                                callback.onSuccess(interactiveId);//将更新的消息Id
                            }
                            // Sent only when the newest id differs from the stored one, along with
                            // the callback below.
                            EventBusUtils.sendMessage(false, "tag_infomation_status");
                        }
                    }

                    @Override
                    public void onError(int responseCode) {

                    }
                });
    }

    /**
     * Removes every status row belonging to one user; deleteAll below clears the table for all
     * users.
     */
    public static void delete(String openId) {
        DataSupport.deleteAll(InfomationStatusData.class, "openId= ?", openId);
    }

    public static void deleteAll() {
        DataSupport.deleteAll(InfomationStatusData.class);
    }
}
