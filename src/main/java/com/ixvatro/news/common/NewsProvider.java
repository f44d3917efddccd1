/*
 * Exposes the news module to other modules through a router provider: callers pass a method name
 * and a parameter map to doMethod, which picks a private handler by exact string match. Only
 * "getColumnKeyValue" returns a value. The other branches start work and return null, so their
 * results travel through a RouterDataCallBack found in params, an EventBus message, or nowhere.
 * The network calls use Api.getDefault(NewsApiService.class) with RxSchedulers.io_Main(), so their
 * observers run after doMethod has already returned. getLvb can hand an expired-token result to
 * the user module and run itself again when that module reports success.
 */
package com.ixvatro.news.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.commonsdk.utils.CheckUtils;
import com.ixvatro.commonsdk.utils.EventBusUtils;
import com.ixvatro.news.bean.LvbListResult;
import com.ixvatro.news.bean.TopchannelInfoResult;
import com.ixvatro.news.manager.TopChannelManager;
import com.ixvatro.news.mvp.ui.fragment.HomeFragment;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.ixvatro.router.provider.NewsRouterProvider;

import java.util.HashMap;

/**
 * Router lookups find this provider by this path string, so changing it breaks every caller that
 * routes to it.
 */
@Route(path = "/news/provider")
public class NewsProvider implements NewsRouterProvider {

    /**
     * Always returns null, so callers get no category id from this module.
     */
    @Override
    public String getCategoryId() {
        return null;
    }

    /**
     * Does no work, and none of the doMethod branches depend on init having run.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Method names are compared exactly and case-sensitively. An unknown name falls through to
     * return null. "getColumnKeyValue" and "fetchChannel" never read params, so a null map is fine
     * for them. "getLocalInfoByAdCode" and "getLvb" dereference params and throw
     * NullPointerException on null.
     */
    @Override
    public Object doMethod(Context context, String method, HashMap<String, Object> params) {
        // A null or empty method name returns null before any comparison, so it never reaches a
        // handler.
        if (TextUtils.isEmpty(method)) {
            return null;
        }
        if ("getColumnKeyValue".equals(method)) {
            return TopChannelManager.getInstance().getColumnKeyValue();
        } else if ("getLocalInfoByAdCode".equals(method)) {
            getChannelInfoByAreaCode(params);
        } else if ("fzdata".equals(method)) {
            fzdate(context, params);
        } else if ("getLvb".equals(method)) {
            getLvb(context, params);
        } else if ("fetchChannel".equals(method)) {
            // The cast requires an Activity for "fetchChannel". Any other Context, such as an
            // Application, throws ClassCastException here.
            fetchChannel((Activity) context);
        }
        return null;
    }

    /**
     * Each value is cast to String, so a non-String value throws ClassCastException. That
     * exception, and a NullPointerException from a null map, end up in the catch, which only
     * prints the stack trace.
     */
    private void fzdate(Context context, HashMap<String, Object> params) {
        try {
            String aid = (String) params.get("aid");
            String mediaName = (String) params.get("mediaName");
            String mediaUrl = (String) params.get("mediaUrl");
            String mediaType = (String) params.get("mediaType");
            String createTime = (String) params.get("createTime");
            String eventType = (String) params.get("eventType");
            String progress = (String) params.get("progress");
            String duration = (String) params.get("duration");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getChannelInfoByAreaCode(HashMap<String, Object> params) {
        // Appending "" turns a missing key into the text "null" rather than a null reference, and
        // turns any object into its toString(). For example, an Integer 42 is sent as "42".
        String cityCode = params.get("cityCode") + "";
        String adCode = params.get("adCode") + "";
        Api.getDefault(NewsApiService.class)
                .getChannelInfoByAreaCode(cityCode, adCode)
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<TopchannelInfoResult>() {
                    @Override
                    public void onNext(TopchannelInfoResult result) {
                        if (ResultUtil.isOK(result)) {
                            result.getData();
                        }
                        // This check runs whether or not the result was OK. The "tag_update_local"
                        // EventBus message is posted only when HomeFragment.isCreate is true;
                        // otherwise the code just logs.
                        if (HomeFragment.isCreate) {
                            MLog.s("onLocationChanged=定位太慢了 首页已创建");
                            EventBusUtils.sendMessage("success", "tag_update_local");
                        } else {
                            MLog.s("onLocationChanged=定位速度正常 首页没有建");
                        }
                    }

                    // Network failures are ignored here: no event is posted and nothing is logged.
                    @Override
                    public void onError(int code) {

                    }
                });
    }

    /**
     * The callback comes from params under "callBack" and may be null, so every use below checks
     * it first. The token from the user module is converted with + "", so a null token is sent as
     * the text "null". The request always uses the fixed arguments "1" and "20".
     */
    void getLvb(Context context, HashMap<String, Object> params) {
        MLog.s("lvb: news providergetListData");
        RouterDataCallBack callBack = (RouterDataCallBack) params.get("callBack");

        String token = RouterDataManager.doUserMethod(context, "getAccessToken", null) + "";
        Api.getDefault(NewsApiService.class)
                .getMyLvb(token, "1", "20")
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<LvbListResult>() {
                    @Override
                    public void onNext(LvbListResult result) {
                        // Outcomes map to one boolean. An OK result with a non-empty item list
                        // gives true. An OK result with an empty or missing list gives false. A
                        // non-OK result goes either to the token-expired path or gives false.
                        if (ResultUtil.isOK(result)) {
                            if (CheckUtils.isNoEmptyList(result.getItem())) {
                                if (callBack != null) {
                                    callBack.onSuccess(true);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onSuccess(false);
                                }
                            }
                        } else {
                            if (ResultUtil.isTokenExpired(result)) {
                                // The whole failed result is serialized with Gson under "data",
                                // and a nested callback is passed along. The user module's
                                // handleUserCenterResult decides what to do with them.
                                HashMap<String, Object> map = new HashMap<>();
                                map.put("data", new Gson().toJson(result));
                                map.put("callBack", new RouterDataCallBack() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        // On success the same context and params are reused, so
                                        // the original callBack still receives the answer from the
                                        // repeated request.
                                        getLvb(context, params);
                                    }

                                    @Override
                                    public void onFailed(String error) {
                                        // A failed token refresh is reported as onSuccess(false).
                                        // Callers only ever see a boolean through onSuccess;
                                        // callBack.onFailed is never called here.
                                        if (callBack != null) {
                                            callBack.onSuccess(false);
                                        }
                                    }
                                });
                                RouterDataManager.doUserMethod(context, "handleUserCenterResult", map);
                            } else if (callBack != null) {
                                callBack.onSuccess(false);
                            }
                        }
                    }

                    // The error code is dropped; any network error reaches the caller as false.
                    @Override
                    public void onError(int code) {
                        if (callBack != null) {
                            callBack.onSuccess(false);
                        }
                    }
                });
    }

    private void fetchChannel(Activity activity) {
        // initApp runs with the Activity's Application on every fetchChannel call, before
        // getInstance() is used.
        TopChannelManager.initApp(activity.getApplication());
        // The listener ignores the success flag, and doMethod has already returned null, so the
        // caller gets no signal when the fetch finishes.
        TopChannelManager.getInstance().fetchTopChannelData(new TopChannelManager.OnFetchDataListener() {
            @Override
            public void call(boolean success) {

            }
        });
    }

}
