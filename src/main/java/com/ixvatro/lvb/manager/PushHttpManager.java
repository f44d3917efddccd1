/*
 * Static helpers that send live-streaming requests through LvbApiservice: starting and finishing a
 * push, fetching multi-camera push URLs, switching platform, breaking off a link, reading
 * interaction counts and loading audience lists. Each one builds the call with Api.getDefault and
 * composes it with RxSchedulers.io_Main. It then turns the result into callback calls:
 * ResultUtil.isOK leads to success, and anything else leads to a failure or a null value.
 * getMultiStreamUrl and getInteractiveNum handle an expired token by asking the user module,
 * through RouterDataManager, to handle the result, and they repeat the same request once that
 * module reports success. Every method checks its callback for null before using it.
 */
package com.ixvatro.lvb.manager;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.ToastUtils;
import com.ixvatro.lvb.bean.AudienceInfo;
import com.ixvatro.lvb.bean.AudienceInfoResult;
import com.ixvatro.lvb.bean.InteractiveBreakOffParam;
import com.ixvatro.lvb.bean.InteractiveNumberResult;
import com.ixvatro.lvb.bean.LiveFinishDataResult;
import com.ixvatro.lvb.bean.MultiPushUrlItem;
import com.ixvatro.lvb.bean.MultiPushUrlResult;
import com.ixvatro.lvb.bean.PushUrlItem;
import com.ixvatro.lvb.common.LvbApiservice;
import com.ixvatro.lvb.common.callback.GetAudienceListCallback;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;
import java.util.List;

/**
 * 数据请求公用类
 */

public class PushHttpManager {

    public interface GetPushUrlCallBack {
        void onSuccess(PushUrlItem pushDataItem);
    }

    /**
     * Receives null on every failure path in getMultiStreamUrl, so a null list is the only failure
     * signal.
     */
    public interface GetMultiPushUrlCallBack {
        void onSuccess(List<MultiPushUrlItem> pushDataItem);
    }

    /**
     * As with the multi-URL callback, null is passed to onResult for any failure.
     */
    public interface GetNumberPraiseCallBack {
        void onResult(InteractiveNumberResult baseResult);
    }

    /**
     * 开始推流
     */
    public static void startPush(String roomId,String openId,final RouterDataCallBack callBack) {
        // An empty roomId returns without a request, and the callback is never invoked.
        if(CheckUtils.isEmptyStr(roomId)){
            return;
        }
        Api.getDefault(LvbApiservice.class).startPush(roomId,openId,"android")
                .compose(RxSchedulers.<BaseResult>io_Main())
                .subscribe(new RxObserver<BaseResult>()
                {
                    @Override
                    public void onNext(BaseResult result)
                    {
                        MLog.i("Zhang","startPush 告诉服务端开始直播 roomId=" + roomId);
                        if (callBack != null) {
                            if (ResultUtil.isOK(result)) {
                                callBack.onSuccess(result);
                            } else if(result != null) {
                                callBack.onFailed(result.getCode()+result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode)
                    {
                        if (callBack != null) {
                            // The numeric error code is passed on as its decimal string, for
                            // example 404 becomes "404".
                            callBack.onFailed(errorCode + "");
                        }
                    }
                });
    }

    /**
     * 结束推流
     */
    public static void finishPush(final Context context, String articleId, String openId, final RouterDataCallBack callBack) {
        // A non-OK result only shows the server message as a toast, and network errors fail the
        // callback with the error code.
        Api.getDefault(LvbApiservice.class).finishPush(articleId,openId,"android")
                .compose(RxSchedulers.<LiveFinishDataResult>io_Main())
                .subscribe(new RxObserver<LiveFinishDataResult>()
                {
                    @Override
                    public void onNext(LiveFinishDataResult result)
                    {
                        if (ResultUtil.isOK(result)) {
                            if (callBack != null) {
                                callBack.onSuccess(result);
                            }
                        } else {
                            // On this path the callback is not notified at all, and only the toast
                            // reports the failure.
                            ToastUtils.showShort(context,result.getMsg());
                        }
                    }

                    @Override
                    public void onError(int errorCode)
                    {
                        if (callBack != null) {
                            callBack.onFailed(errorCode + "");
                        }
                    }
                });
    }

    /**
     * 多机位获取pushurl
     */
    public static void getMultiStreamUrl(final String articleId,
                                         final String openId,
                                         final String token,
                                         final Context context,
                                         final GetMultiPushUrlCallBack callBack) {

        // The same token argument is reused unchanged when the request is retried after a
        // re-login.
        Api.getDefault(LvbApiservice.class).getMultiStreamUrl(articleId,openId,token)
                .compose(RxSchedulers.<MultiPushUrlResult>io_Main())
                .subscribe(new RxObserver<MultiPushUrlResult>()
                {
                    @Override
                    public void onNext(MultiPushUrlResult baseResult)
                    {
                        if (ResultUtil.isOK(baseResult)) {
                            if (callBack != null) {
                                callBack.onSuccess(baseResult.getItem());
                            }
                        } else if (ResultUtil.isTokenExpired(baseResult)) { // token失效
                            HashMap<String, Object> params = new HashMap<>();
                            // The whole failed result is serialised to JSON so that the user
                            // module can inspect it.
                            params.put("data", "" + new Gson().toJson(baseResult));
                            params.put("callBack", new RouterDataCallBack() {
                                // Each successful re-login starts the full request again. If the
                                // token is still expired, another re-login round follows.
                                @Override
                                public void onSuccess(Object data) {
                                    // 登录成功后，重新请求
                                    getMultiStreamUrl(articleId,openId,token,context,callBack);
                                }

                                // A failed re-login is reported as onSuccess(null).
                                @Override
                                public void onFailed(String errorMessage) {
                                    if (callBack != null) {
                                        callBack.onSuccess(null);
                                    }
                                }
                            });
                            // This context is handed to the router. The retry and failure paths
                            // above depend on the user module calling back.
                            RouterDataManager.doUserMethod(context, "handleUserCenterResult", params);
                        } else if (callBack != null) {
                            callBack.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(int errorCode)
                    {
                        // Network errors also yield null, so callers cannot tell a network error
                        // from a server rejection.
                        if (callBack != null) {
                            callBack.onSuccess(null);
                        }
                    }
                });
    }

    /**
     * 切流
     */
    public static void switchLivePlatform(final String articleId ,final String openId,
                                          final RouterDataCallBack callBack) {

        // The arguments are passed in the order the service method declares them: article id,
        // "android", open id, "android".
        Api.getDefault(LvbApiservice.class).switchLivePlatform(articleId,"android",openId,"android")
                .compose(RxSchedulers.<BaseResult>io_Main())
                .subscribe(new RxObserver<BaseResult>()
                {
                    @Override
                    public void onNext(BaseResult result)
                    {
                        if (ResultUtil.isOK(result)) {
                            if (callBack != null) {
                                callBack.onSuccess(result);
                            }
                        } else if(callBack != null) {
                            // A null result gets a fixed failure text, so onFailed is still called
                            // once.
                            if (result != null) {
                                callBack.onFailed(result.getCode()+result.getMsg());
                            } else {
                                callBack.onFailed("失败");
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode)
                    {
                        if (callBack != null) {
                            callBack.onFailed(errorCode + "");
                        }
                    }
                });
    }

    /**
     * 切断连接
     * @param roomId  会议id
     * @param openId  用户id
     * @param transId 连接id
     * @param phoneNo 连接手机号
     * @param name    连接名称
     */
    public static void breakOffConnect(final String roomId ,final String openId,
                                       final String transId ,final String phoneNo,
                                       final String name ,boolean niceInteractive,
                                       final RouterDataCallBack callBack) {

        // Builds the request body from phoneNo, name, niceInteractive and transId, in that order.
        // roomId and openId go as separate arguments.
        Api.getDefault(LvbApiservice.class).breakOffConnect(roomId,openId,
                new InteractiveBreakOffParam(phoneNo,name,niceInteractive,transId))
                .compose(RxSchedulers.<BaseResult>io_Main())
                .subscribe(new RxObserver<BaseResult>()
                {
                    @Override
                    public void onNext(BaseResult result)
                    {
                        if (ResultUtil.isOK(result)) {
                            if (callBack != null) {
                                callBack.onSuccess(result);
                            }
                        } else if(callBack != null) {
                            if (result != null) {
                                callBack.onFailed(result.getCode()+result.getMsg());
                            } else {
                                callBack.onFailed("失败");
                            }
                        }
                    }

                    @Override
                    public void onError(int errorCode)
                    {
                        if (callBack != null) {
                            callBack.onFailed(errorCode + "");
                        }
                    }
                });
    }

    /**
     * Follows the same expiry and retry pattern as getMultiStreamUrl, but reports through
     * onResult, with null standing for failure.
     */
    public static void getInteractiveNum(final String articleId ,final String token,final Context context,
                                       final GetNumberPraiseCallBack callBack) {

        Api.getDefault(LvbApiservice.class).getInteractiveNum(articleId,token)
                .compose(RxSchedulers.<InteractiveNumberResult>io_Main())
                .subscribe(new RxObserver<InteractiveNumberResult>()
                {
                    @Override
                    public void onNext(InteractiveNumberResult result)
                    {
                        if (ResultUtil.isOK(result)) {
                            if (callBack != null) {
                                callBack.onResult(result);
                            }
                        } else if(ResultUtil.isTokenExpired(result)) {

                            HashMap<String, Object> params = new HashMap<>();
                            params.put("data", "" + new Gson().toJson(result));
                            params.put("callBack", new RouterDataCallBack() {
                                // Repeats the request with the original token argument once the
                                // user module reports a successful login.
                                @Override
                                public void onSuccess(Object data) {
                                    // 登录成功后，重新请求
                                    getInteractiveNum(articleId,token,context,callBack);
                                }

                                @Override
                                public void onFailed(String errorMessage) {
                                    if (callBack != null) {
                                        callBack.onResult(null);
                                    }
                                }
                            });
                            RouterDataManager.doUserMethod(context, "handleUserCenterResult", params);
                        } else if(callBack != null) {
                            // Non-OK results other than token expiry give null, and so do network
                            // errors below.
                            callBack.onResult(null);
                        }
                    }

                    @Override
                    public void onError(int errorCode)
                    {
                        if (callBack != null) {
                            callBack.onResult(null);
                        }
                    }
                });
    }


    /**
     * 获取连麦用户列表
     */
    public static void getLinkUserList(final Context mContext, String articleid, int state, final GetAudienceListCallback callback){
        // The token comes from the user module through the router. The "" + prefix turns a null
        // return into the text "null".
        String token = "" + RouterDataManager.doUserMethod(mContext, "getAccessToken",null);
        Api.getDefault(LvbApiservice.class).getInterviewAudienceList(articleid,state,token)
                .compose(RxSchedulers.<AudienceInfoResult>io_Main())
                .subscribe(new RxObserver<AudienceInfoResult>() {

                    @Override
                    public void onNext(AudienceInfoResult result) {
                        // mContext must be an Activity for this cast. Results that arrive after
                        // the activity starts finishing are dropped, and no callback runs.
                        if ((mContext == null) || ((Activity) mContext).isFinishing()) {
                            return;
                        }

                        if (ResultUtil.isOK(result)) {
                            if (callback != null) {
                                callback.onSuccess(result.getList());
                            }
                        } else {
                            if (callback != null) {
                                // Server rejections always report -1 with "fail", whatever code
                                // the server returned.
                                callback.onFailed(-1, "fail");
                            }
                        }
                    }

                    // Network errors show a toast and fail the callback.
                    @Override
                    public void onError(int errorCode) {
                        // A toast is shown before the callback, even when the callback is null.
                        ToastUtils.showShort(mContext, "未获取到访谈用户信息");
                        if (callback != null) {
                            callback.onFailed(errorCode, "fail");
                        }
                    }
                });
    }

    /**
     * 获取部门用户列表
     */
    public static void getDepartmentUserList(final Context mContext, String departmentId,
                                             final GetAudienceListCallback callback) {
        // Fetches the token in the same way as getLinkUserList, so a null token is sent as "null".
        String token = "" + RouterDataManager.doUserMethod(mContext, "getAccessToken",null);
        Api.getDefault(LvbApiservice.class).getDepartmentUserList(departmentId,token)
                .compose(RxSchedulers.<AudienceInfoResult>io_Main())
                .subscribe(new RxObserver<AudienceInfoResult>() {

                    @Override
                    public void onNext(AudienceInfoResult result) {
                        // Requires an Activity context, and drops late results just as
                        // getLinkUserList does.
                        if ((mContext == null) || ((Activity) mContext).isFinishing()) {
                            return;
                        }

                        if (ResultUtil.isOK(result)) {
                            if (callback != null) {
                                List<AudienceInfo> audiences = result.getList();
                                if (CheckUtils.isNoEmptyList(audiences)) {
                                    // Marks every returned audience with role type 1 before
                                    // delivery. A null or empty list is passed on unchanged.
                                    for (int i = 0; i < audiences.size(); i++) {
                                        audiences.get(i).setRoleType(1);
                                    }
                                }
                                callback.onSuccess(audiences);
                            }
                        } else {
                            if (callback != null) {
                                // Any non-OK result is reduced to -1 and "fail".
                                callback.onFailed(-1, "fail");
                            }
                        }
                    }

                    // As in getLinkUserList, network errors fail the callback.
                    @Override
                    public void onError(int errorCode) {
                        ToastUtils.showShort(mContext, "未获取到访谈用户信息");
                        if (callback != null) {
                            callback.onFailed(errorCode, "fail");
                        }
                    }
                });
    }
}
