/*
 * Lets other modules reach detail features by method name through the router, passing arguments in
 * a HashMap. doMethod dispatches on the name. getDetail fetches the article detail, opens the
 * matching screen through DispatchContentHelper and reports back through a RouterDataCallBack. The
 * praise-related names delegate to PraiseHelper. collect turns a JSON string into
 * ArticleDetailData and hands it to DetailUtil. Synchronous queries return their value directly.
 * getDetail, praise and collect return null, and getDetail and praise report their outcome later
 * through the "callBack" entry in params.
 */
package com.ixvatro.detail.common;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.dispatch.DispatchContentHelper;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.detail.bean.ArticleDetailData;
import com.ixvatro.detail.bean.ArticleDetailResult;
import com.ixvatro.detail.bean.PraiseInfo;
import com.ixvatro.detail.manager.PraiseHelper;
import com.ixvatro.detail.utils.DetailUtil;
import com.ixvatro.router.callback.RouterDataCallBack;
import com.ixvatro.router.provider.DetailRouterProvider;

import java.util.HashMap;

/**
 * Callers locate this provider by this router path, so the path and the method-name strings below
 * form its calling contract.
 */
@Route(path = "/detail/provider")
public class DetailProvider implements DetailRouterProvider {
    /**
     * Nothing is prepared here, and every call works only from its own params.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * The getDetail check is a separate if, not part of the else-if chain, so after starting the
     * request it falls through and returns null. Unknown names also return null. Parameter casts
     * are unchecked, so a wrong type in params throws ClassCastException. Only isPraise catches
     * that.
     */
    @Override
    public Object doMethod(Context context, String method, HashMap<String, Object> params) {
        if ("getDetail".equals(method)) {
            getDetail(context,
                    (String) params.get("articleId"),
                    (RouterDataCallBack) params.get("callBack"));
        }

        if ("isPraise".equals(method)) {
            return isPraise(context, params);
        } else if ("praise".equals(method)) {
            praise(context, params);
        } else if ("getPraiseNum".equals(method)) {
            return getPraiseNum(context, params);
        } else if ("collect".equals(method)) {
            collect(context, params);
        } else if ("queryAllPraisedId".equals(method)) {
            // This branch reads nothing from params.
            return PraiseHelper.queryAllPraisedId();
        }
        return null;
    }

    /**
     * The articleId copy is final so the anonymous observer and dispatch callback can capture it.
     */
    private void getDetail(final Context context, String articleId, final RouterDataCallBack routerDataCallBack) {
        final String finalArticleId = articleId;
        Api.getDefault(DetailApiService.class)
                .getArticleDetail(finalArticleId)
                .compose(RxSchedulers.io_Main())
                .subscribe(new RxObserver<ArticleDetailResult>() {
                    @Override
                    public void onNext(ArticleDetailResult result) {
                        // A null result or null data is reported as a failure with an empty
                        // message. Success is reported only after DispatchContentHelper confirms
                        // the screen was opened, and it carries a null payload.
                        if (result != null && result.getData() != null) {
                            ArticleDetailData d = result.getData();
                            DispatchContentHelper.openDetail(
                                    context,
                                    finalArticleId,
                                    d.getType(),
                                    d.getSysCode(),
                                    d.getCategoryId(),
                                    d.getLink(),
                                    new DispatchContentHelper.DispatchCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (routerDataCallBack != null) {
                                                routerDataCallBack.onSuccess(null);
                                            }
                                        }
                                    }); // 跳转详情页
                        } else {
                            if (routerDataCallBack != null) {
                                routerDataCallBack.onFailed("");
                            }
                        }
                    }

                    // The error code is dropped, so callers cannot tell a network error from an
                    // empty response.
                    @Override
                    public void onError(int code) {
                        if (routerDataCallBack != null) {
                            routerDataCallBack.onFailed("");
                        }
                    }
                });
    }

    /**
     * Any exception, including a bad cast, ends as false, so "not praised" and "lookup failed"
     * look the same to the caller. The third argument to isPraised is always an empty string.
     */
    private boolean isPraise(Context context, HashMap<String, Object> params) {
        try {
            String articleId = (String) params.get("articleId");
            String syscode = (String) params.get("sysCode");
            return PraiseHelper.isPraised(articleId, syscode, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The int cast unboxes the value, so a missing "num" throws NullPointerException. "type" is
     * built by string concatenation, so the Integer 3 becomes "3" and a missing type becomes
     * "null". Praised is always set to 1, so this path only records a like and never cancels one.
     */
    private void praise(Context context, HashMap<String, Object> params) {
        String articleId = (String) params.get("articleId");
        String syscode = (String) params.get("sysCode");
        String type = params.get("type") + "";
        int num = (int) params.get("num");

        final RouterDataCallBack callBack = (RouterDataCallBack) params.get("callBack");

        PraiseInfo info = new PraiseInfo();
        info.setArticleId(articleId);
        info.setSyscode(syscode);
        info.setNum(num);
        info.setPraised(1);
        info.setType(type);
        PraiseHelper.praiseArticle(context,
                info,
                new PraiseHelper.PraiseCallBack<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult result) {
                        if (callBack != null) {
                            callBack.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        if (callBack != null) {
                            // Appending "" turns a null message into the text "null" rather than
                            // passing null on.
                            callBack.onFailed(e.getMessage() + "");
                        }
                    }
                });
    }

    private int getPraiseNum(Context context, HashMap<String, Object> params) {
        String articleId = (String) params.get("articleId");
        String syscode = (String) params.get("sysCode");

        return PraiseHelper.getPraiseNum(articleId, syscode);
    }

    /**
     * A missing "isCollect" throws NullPointerException on unboxing. Gson returns null for a null
     * JSON string, and that null item is passed on to DetailUtil.collect.
     */
    private void collect(Context context, HashMap<String, Object> params) {
        boolean isCollect = (boolean) params.get("isCollect");
        String data = (String) params.get("data");

        Gson gson = new Gson();
        ArticleDetailData item = gson.fromJson(data, ArticleDetailData.class);

        DetailUtil.collect(context,
                isCollect,
                item);
    }
}
