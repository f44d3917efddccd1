/*
 * Routes named requests from other modules to message features: doMethod matches a method name and
 * either returns a new list-item view holder or starts work that replies later through the
 * RouterDataCallBack found under "callBack" in params. Each network path reads the user's access
 * token through RouterDataManager, posts one request through MessageApiService and reports the
 * result to that callback from the Rx observer. The provider shares one piece of state between
 * calls: getMsgInfo records msgInfoVersion, and saveInfoVersion persists it. So saveInfoVersion
 * writes nothing until a getMsgInfo response carrying list data has arrived.
 */
package com.ralrobex.message.base;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.message.bean.data.MsgUpdateUserInfo;
import com.ralrobex.message.bean.pojo.MsgDetailOrdinary;
import com.ralrobex.message.bean.result.UpdateUserInfoResult;
import com.ralrobex.message.utils.CollectMessageUtils;
import com.ralrobex.msglib.adapter.viewholder.MsgItemDistillAnswerViewHolder;
import com.ralrobex.msglib.adapter.viewholder.MsgItemMessageViewHolder;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.data.MsgInformationContent;
import com.ralrobex.msglib.bean.data.MsgInformationListData;
import com.ralrobex.msglib.bean.pojo.MsgInformation;
import com.ralrobex.msglib.bean.pojo.MsgTopForum;
import com.ralrobex.msglib.bean.result.MsgInformationContentResult;
import com.ralrobex.msglib.bean.result.MsgMessageDetailResult;
import com.ralrobex.msglib.manager.MsgAppManager;
import com.ralrobex.msglib.utils.MsgResultUtils;
import com.ixvatro.arms.utils.PreferenceUtils;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.ixvatro.router.provider.MsgRouterProvider;

import java.util.HashMap;

@Route(path = "/message/provider")
public class MessageProvider implements MsgRouterProvider {

    /**
     * Null until a successful getMsgInfo response with list data sets it; read only by
     * saveInfoVersion.
     */
    private String msgInfoVersion;

    /**
     * Needs no setup; all work starts from doMethod.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Only "getMessageItem" and "getDistillItem" return a value, a fresh view holder each call;
     * every other name, known or unknown, returns null, and the asynchronous methods report
     * through the callback instead.
     */
    @Override
    public Object doMethod(Context context, String methodName, HashMap<String, Object> params) {
        if ("getLvbMsgDetail".equals(methodName)) {
            //获取直播间留言详情数据
            getLvbMsgDetail(context, params);
        } else if ("loadMessageAssetData".equals(methodName)) {
            //加载留言本地资源数据
            MsgAppManager.loadAssetData();
        } else if ("getMessageItem".equals(methodName)) {
            //获取留言条目
            return MsgItemMessageViewHolder.newInstance(null, context, null, "");
        } else if ("getDistillItem".equals(methodName)) {
            //获取摘要留言
            return MsgItemDistillAnswerViewHolder.newInstance(context, null);
        } else if ("getCollectList".equals(methodName)) {
            //获取收藏留言列表
            CollectMessageUtils.fetchList(context, params);
        } else if ("deleteCollect".equals(methodName)) {
            //执行取消留言收藏
            CollectMessageUtils.delete(context, params);
        } else if ("getRealInfo".equals(methodName)) {
            getRealInfo(context, params);
        } else if ("getMsgInfo".equals(methodName)) {
            getMsgInfo(context, params);
        } else if ("saveInfoVersion".equals(methodName)) {
            saveInfoVersion(context, params);
        }

        return null;
    }

    /**
     * 获取留言详情
     *
     * @param context
     * @param params
     */
    private void getLvbMsgDetail(Context context, HashMap<String, Object> params) {
        // With no params there is no callback to answer, so the method returns without sending a
        // request.
        if (params == null) {
            return;
        }
        Object objCallBack = params.get("callBack");
        final RouterDataCallBack callBack = (objCallBack != null) ? (RouterDataCallBack) objCallBack : null;
        // Any exception while preparing the request is caught and dropped, e.g. a tid of "abc"
        // failing parseInt, so no request is sent and the callback is never called.
        try {
            Object obj = params.get("tid");
            int tid = 0;
            // Only a String tid is parsed, so "1024" gives 1024, while an Integer 1024 or a
            // missing tid leaves the request with tid 0.
            if (obj != null && obj instanceof String) {
                String tidStr = (String) params.get("tid");
                tid = Integer.parseInt(tidStr);
            }
            // String concatenation turns whatever doUserMethod returns into text, so a null result
            // becomes the text "null".
            String accessToken = "" + RouterDataManager.doUserMethod(context, "getAccessToken", null);
            Api.getDefault(MessageApiService.class).getMsgOrdinaryThreadDetail("max-age=0",
                            new MsgRequestBody("https://forum-api.example//v1/threads/content", new MsgDetailOrdinary(tid, 0), accessToken))
                    .compose(RxSchedulers.io_Main()).subscribe(new RxObserver<MsgMessageDetailResult>() {
                        @Override
                        public void onNext(MsgMessageDetailResult msgMessageDetailResult) {
                            // A missing or finishing screen ends handling here, without calling
                            // the callback at all.
                            if (context == null || ((Activity) context).isFinishing()) {
                                return;
                            }
                            // A response that arrives but is not OK is reported as failure code
                            // "-1", which keeps it apart from the numeric codes passed by onError.
                            if (MsgResultUtils.isResultOK(msgMessageDetailResult)) {
                                if (callBack != null) {
                                    callBack.onSuccess(msgMessageDetailResult.getResultData());
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onFailed("-1");
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode) {
                            // Transport or HTTP errors pass their numeric code on as a string.
                            if (callBack != null) {
                                callBack.onFailed("" + errorCode);
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * 获取用户实名制信息
     *
     * @param context
     * @param params
     */
    private void getRealInfo(Context context, HashMap<String, Object> params) {
        // Returns without a request when params is null, as in getLvbMsgDetail.
        if (params == null) {
            return;
        }
        Object objCallBack = null;
        if (params != null) {
            objCallBack = params.get("callBack");
        }
        final RouterDataCallBack callBack = (objCallBack != null) ? (RouterDataCallBack) objCallBack : null;
        String accessToken = "" + RouterDataManager.doUserMethod(context, "getAccessToken", null);
        Api.getDefault(MessageApiService.class).getRealInfo(new MsgRequestBody("https://forum-api.example//v1/user/getInfo", new MsgTopForum(null), accessToken))
                .compose(RxSchedulers.io_Main()).subscribe(new RxObserver<UpdateUserInfoResult>() {
                    @Override
                    public void onNext(UpdateUserInfoResult updateUserInfoResult) {
                        if (MsgResultUtils.isResultOK(updateUserInfoResult)) {
                            MsgUpdateUserInfo resultData = updateUserInfoResult.getResultData();
                            // Both preferences are overwritten on every OK response, with an empty
                            // value clearing whatever an earlier call stored.
                            String certification = resultData.getCertification();
                            String realName = resultData.getRealName();
                            if (CheckUtils.isNoEmptyStr(certification)) {
                                PreferenceUtils.saveStringPreference("realId", certification, context);
                            } else {
                                PreferenceUtils.saveStringPreference("realId", "", context);
                            }
                            // The callback's boolean follows realName alone: a non-empty name
                            // gives true, and an empty certification does not change that.
                            if (CheckUtils.isNoEmptyStr(realName)) {
                                PreferenceUtils.saveStringPreference("realName", realName, context);
                                if (callBack != null) {
                                    callBack.onSuccess(true);
                                }
                            } else {
                                PreferenceUtils.saveStringPreference("realName", "", context);
                                if (callBack != null) {
                                    callBack.onSuccess(false);
                                }
                            }
                        } else {
                            // A non-OK response is reported as success with false, the same as an
                            // empty realName, so callers cannot tell the two apart.
                            if (callBack != null) {
                                callBack.onSuccess(false);
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode) {
                        // Only a network error reaches onFailed, always with an empty string.
                        if (callBack != null) {
                            callBack.onFailed("");
                        }
                    }
                });
    }

    /**
     * 获取后台通知消息
     *
     * @param context
     * @param params
     */
    private void getMsgInfo(Context context, HashMap<String, Object> params) {
        // Unlike the other two request methods, null params are allowed here; the request still
        // goes out and only the callback is skipped.
        Object obj = (params != null && params.get("callBack") != null) ? params.get("callBack") : null;
        final RouterDataCallBack callBack = (obj != null) ? (RouterDataCallBack) obj : null;
        String accessToken = "" + RouterDataManager.doUserMethod(context, "getAccessToken", null);
        Api.getDefault(MessageApiService.class).getMsgInformation("max-age=0", new MsgRequestBody("https://forum-api.example//v1/user/queryMsg", new MsgInformation("", "", 0, 20), accessToken))
                .compose(RxSchedulers.io_Main()).subscribe(new RxObserver<MsgInformationContentResult>() {
            @Override
            public void onNext(MsgInformationContentResult msgInformationContentResult) {
                if (MsgResultUtils.isResultOK(msgInformationContentResult)) {
                    MsgInformationListData resultData = msgInformationContentResult.getResultData();
                    if (resultData != null) {
                        // 记下消息版本，进入消息页时由 saveInfoVersion 保存
                        msgInfoVersion = resultData.getVersion();
                    }
                    // Only the first item of the returned list is checked; an empty list or failed
                    // result leaves the callback uncalled.
                    if (resultData != null && CheckUtils.isNoEmptyList(resultData.getData())) {
                        MsgInformationContent msgInformationContent = resultData.getData().get(0);
                        int msgId = msgInformationContent.getMsgId();
                        // Compared with the id stored under "msgInfoId", defaulting to 0: with 12
                        // stored and a first msgId of 15 the callback gets 15 and the event is
                        // posted, while a match gives an empty string and no event.
                        if (msgId == PreferenceUtils.getIntPreference("msgInfoId", 0, context)) {
                            if (callBack != null) {
                                callBack.onSuccess("");
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onSuccess(msgId);
                            }
                            // Posted only when a different id is seen, with the value false under
                            // this tag.
                            EventBusUtils.sendMessage(false, "tag_infomation_status");
                        }
                    }
                }
            }

            // Network errors are ignored, so callers get no callback in that case.
            @Override
            public void onError(int errorCode) {

            }
        });
    }

    /**
     * Persists the version remembered by the last getMsgInfo; it takes no params and does not call
     * any callback.
     */
    private void saveInfoVersion(Context context, HashMap<String, Object> params) {
        // An empty or still-null version leaves the stored preference unchanged.
        if (CheckUtils.isNoEmptyStr(msgInfoVersion)) {
            PreferenceUtils.saveStringPreference("msginfo_version", msgInfoVersion, context);
        }
    }
}
