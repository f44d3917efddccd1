/*
 * Static helpers that fetch and delete the user's favorites list over the message API, reporting
 * through a RouterDataCallBack taken from the params map under the "callback" key. Each call
 * builds a MsgRequestBody with the access token read through RouterDataManager, runs the request
 * on an IO thread and delivers on the main thread. An OK result goes to onSuccess; a non-OK result
 * or a network error goes to onFailed with an empty message. When no callback is supplied a no-op
 * one is used, so callers may fire and forget.
 */
package com.ralrobex.message.utils;

import android.content.Context;

import com.ralrobex.msglib.base.MsgCommonApiService;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.data.MsgMessageListData;
import com.ralrobex.msglib.bean.pojo.MsgQueryCollection;
import com.ralrobex.msglib.bean.pojo.OperateRequestParams;
import com.ralrobex.msglib.bean.result.BaseMsgResult;
import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;

public class CollectMessageUtils {

    /**
     * params must be non-null here: parseCallback tolerates null, but the "lastItem" lookup does
     * not. A missing lastItem is sent as an empty string, and a non-String value throws
     * ClassCastException.
     */
    public static void fetchList(Context context, HashMap<String, Object> params) {
        RouterDataCallBack callBack = parseCallback(params);

        Object params1 = params.get("lastItem");
        String lastItem = params1 == null ? "" : (String) params1;
        Api.getDefault(MsgCommonApiService.class).queryMessageCollectionList(new MsgRequestBody("https://bbsapi.example//v1/user/queryFavors", new MsgQueryCollection(lastItem), getOpenId()))
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<MsgMessageListContentResult>() {
                    @Override
                    public void onNext(MsgMessageListContentResult baseMsgResult) {
                        if (MsgResultUtils.isResultOK(baseMsgResult)) {
                            MsgMessageListData data = baseMsgResult.getResultData();
                            callBack.onSuccess(data);
                        } else {
                            callBack.onFailed("");
                        }
                    }

                    @Override
                    public void onError(int responeThrowable) {
                        callBack.onFailed("");
                     }
                });
    }

    public static void delete(Context context, HashMap<String, Object> params) {
        RouterDataCallBack callBack = parseCallback(params);
        Object params1 = params.get("id");
        if (params1 == null) {
            return;
        }
        // A Long value is used directly and a String is parsed, so "15" gives 15. Any other type
        // leaves id at 0, and a non-numeric string throws NumberFormatException.
        long id = 0;
        if (params1 instanceof Long) {
            id = (long) params1;
        } else if (params1 instanceof String) {
            id = Long.parseLong((String) params1);
        }

        String token = "" + RouterDataManager.doUserMethod(context, "getAccessToken", null);
        // The id is cast to int, which keeps only its low 32 bits.
        Api.getDefault(MsgCommonApiService.class).deleteMessageCollection(new MsgRequestBody("https://bbsapi.example//v1/user/delFav", new OperateRequestParams((int) id), token))
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<BaseMsgResult>() {
                    @Override
                    public void onNext(BaseMsgResult baseMsgResult) {
                        if (MsgResultUtils.isResultOK(baseMsgResult)) {
                            callBack.onSuccess("");
                        } else {
                            callBack.onFailed("");
                        }
                    }

                    @Override
                    public void onError(int responeThrowable) {
                        callBack.onFailed("");
                     }
                });
    }

    /**
     * Returns the access token from the user module as text; a null token yields the string "null"
     * through the concatenation.
     */
    public static String getOpenId() {
        Object accessToken = RouterDataManager.doUserMethod(BaseApplication.getContext(), "getAccessToken", null);
        return "" + accessToken;
    }

    /**
     * Falls back to a no-op callback when params is null, has no "callback" entry, or holds an
     * object of another type.
     */
    public static RouterDataCallBack parseCallback(HashMap<String, Object> params) {
        RouterDataCallBack callBack = defaultCallback();
        if (params == null) {
            return callBack;
        }
        Object callbackObj = params.get("callback");
        if (callbackObj != null && callbackObj instanceof RouterDataCallBack) {
            callBack = (RouterDataCallBack) callbackObj;
        }
        return callBack;
    }

    public static RouterDataCallBack defaultCallback() {
        return new RouterDataCallBack() {
            @Override
            public void onFailed(String msg) {

            }

            @Override
            public void onSuccess(Object data) {

            }
        };
    }


}
