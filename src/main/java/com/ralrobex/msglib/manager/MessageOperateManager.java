/*
 * Sends like and favorite toggles for a message to the server and reports the outcome through a
 * toast and an optional callback. like and collect choose between an add request and a cancel
 * request, and each request carries the message id, an operation type and the access token fetched
 * from the router. Both requests handle results the same way: an OK result calls onSuccess with
 * true for add or false for cancel, while a non-OK result or a transport error shows a failure
 * toast and calls onFail. syncOperateShareInMessage sends a share statistics request and ignores
 * its outcome.
 */
package com.ralrobex.msglib.manager;

import android.content.Context;

import com.ralrobex.msglib.base.BusinessApiService;
import com.ralrobex.msglib.base.MsgCommonApiService;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.pojo.OperateRequestParams;
import com.ralrobex.msglib.bean.result.BaseMsgResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.router.RouterDataManager;

/**
 * Desc: 留言操作管理类
 */
public class MessageOperateManager {

    /**
     * The like type is 1, and TYPE_COLLECT has no initializer, so it is 0; getFlagStr tells the
     * two apart only by comparing against TYPE_COLLECT.
     */
    private static int TYPE_LIKE = 1;
    private static int TYPE_COLLECT;

    /**
     * onSuccess receives true after an add and false after a cancel; onFail follows any failure,
     * whether from a non-OK result or an error.
     */
    public interface OperateCallback {
        void onSuccess(boolean add);

        void onFail();
    }

    public static void like(Context context, boolean isLike, int message_id, OperateCallback callback) {
        if (isLike) {
            addOperate(context, message_id, TYPE_LIKE, callback);
        } else {
            cancelOperate(context, message_id, TYPE_LIKE, callback);
        }
    }

    public static void collect(Context context, boolean isCollect, int message_id, OperateCallback callback) {
        if (isCollect) {
            addOperate(context, message_id, TYPE_COLLECT, callback);
        } else {
            cancelOperate(context, message_id, TYPE_COLLECT, callback);
        }
    }

    private static void addOperate(Context context, int tid, int optType, OperateCallback callback) {
        String token = getToken();
        MsgRequestBody body = new MsgRequestBody("https://bbsapi.example//v1/user/addFav", new OperateRequestParams(tid, optType), token);
        Api.getDefault(MsgCommonApiService.class).addMessageCollection(body)
                .compose(RxSchedulers.io_Main()).subscribe(new RxObserver<BaseMsgResult>() {
            @Override
            public void onNext(BaseMsgResult result) {
                // A result that is not OK is routed to this observer's own onError with -1, so
                // both failure paths show the same toast and call onFail.
                if (MsgResultUtils.isResultOK(result)) {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                    ToastUtils.showShort(context, getFlagStr(optType) + "成功");
                } else {
                    onError(-1);
                }
            }

            @Override
            public void onError(int code) {
                ToastUtils.showShort(context, getFlagStr(optType) + "失败");
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    private static void cancelOperate(Context context, int tid, int optType, OperateCallback callback) {
        String token = getToken();
        MsgRequestBody body = new MsgRequestBody("https://bbsapi.example//v1/user/delFav", new OperateRequestParams(tid, optType), token);
        Api.getDefault(MsgCommonApiService.class).deleteMessageCollection(body)
                .compose(RxSchedulers.io_Main()).subscribe(new RxObserver<BaseMsgResult>() {
            @Override
            public void onNext(BaseMsgResult result) {
                if (MsgResultUtils.isResultOK(result)) {
                    if (callback != null) {
                        callback.onSuccess(false);
                    }
                    ToastUtils.showShort(context, "取消" + getFlagStr(optType) + "成功");
                } else {
                    onError(-1);
                }
            }

            @Override
            public void onError(int code) {
                ToastUtils.showShort(context, "取消" + getFlagStr(optType) + "失败");
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * Any type other than TYPE_COLLECT is labelled as a like, so the toast for type 0 reads 收藏 and
     * for type 1 reads 点赞.
     */
    private static String getFlagStr(int optType) {
        if (isCollect(optType)) {
            return "收藏";
        } else {
            return "点赞";
        }
    }

    private static boolean isCollect(int optType) {
        return TYPE_COLLECT == optType;
    }

    public static void syncOperateShareInMessage(String id) {
        // Empty ids are dropped without sending a request.
        if (CheckUtils.isEmptyStr(id)) {
            return;
        }
        Api.getDefault(BusinessApiService.class).shareStatisticsInMessage(id, getToken(), "APP_FLAG_PLACEHOLDER")
                .compose(RxSchedulers.io_Main()).subscribe(new RxObserver<BaseResult>() {
            // Both handlers are empty, so the share count request neither reports its result nor
            // retries.
            @Override
            public void onNext(BaseResult result) {

            }

            @Override
            public void onError(int code) {

            }
        });
    }

    private static String getToken() {
        // Concatenating with an empty string turns a null router result into the text null rather
        // than an empty token.
        return "" + RouterDataManager.doUserMethod(BaseApplication.getContext(), "getAccessToken", null);
    }
}
