/*
 * Sends a like for an article by one of several routes chosen from the PraiseInfo's syscode and
 * type, then stores that PraiseInfo in a local LitePal table keyed by articleId and syscode. The
 * same table is read back by isPraised, getPraiseNum and queryAllPraisedId. The caller's
 * PraiseCallBack is answered before the local save, which runs asynchronously and whose result is
 * not reported.
 */
package com.ixvatro.detail.manager;

import android.content.Context;

import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.detail.bean.PraiseInfo;
import com.ixvatro.detail.common.DetailApiService;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

public class PraiseHelper {

    /**
     * Both the network routes and the router route report success with a BaseResult and failure
     * with a Throwable through this interface.
     */
    public interface PraiseCallBack<T> {
        public void onSuccess(T result);

        public void onFailed(Throwable throwable);
    }

    /**
     * 点赞
     *
     * @param context
     * @param info
     * @param callBack
     */
    public static void praiseArticle(
            Context context,
            PraiseInfo info,
            PraiseCallBack<BaseResult> callBack) {

        // Routing: syscode "ask" uses praiseAsk; syscode "gov" does nothing and never calls
        // callBack; type "help" goes to the user module's "delHelp"; anything else uses
        // praiseArticle.
        if ("ask".equals(info.getSyscode())) {
            Api.getDefault(DetailApiService.class)
                    .praiseAsk(info.getArticleId())
                    .compose(RxSchedulers.io_Main())
                    .subscribe(new Observer<BaseResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResult baseResult) {
                            // The callback runs before the count changes, so the caller sees the
                            // server result while the stored record still holds the old count.
                            if (callBack != null) {
                                callBack.onSuccess(baseResult);
                            }
                            // The count grows only when the caller has already set the praised
                            // flag to 1, e.g. num 4 with praised 1 is saved as 5; with any other
                            // flag the count is saved unchanged.
                            if (1 == info.isPraised()) {
                                info.setNum(info.getNum() + 1);
                            }
                            // The empty SaveCallback means a failed save is not reported to
                            // anyone.
                            save(info, new SaveCallback() {
                                @Override
                                public void onFinish(boolean success) {

                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callBack != null) {
                                callBack.onFailed(e);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if ("gov".equals(info.getSyscode())) {
            //领导留言点赞
        } else if ("help".equals(info.getType())) { //帮一帮
            HashMap<String, Object> params = new HashMap<>();
            params.put("articleId", info.getArticleId());
            params.put("callBack", new RouterDataCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (callBack != null) {
                        // The router data is cast to BaseResult; any other type would throw
                        // ClassCastException here.
                        callBack.onSuccess((BaseResult) data);
                    }
                    if (1 == info.isPraised()) {
                        info.setNum(info.getNum() + 1);
                    }
                    save(info, new SaveCallback() {
                        @Override
                        public void onFinish(boolean success) {

                        }
                    });
                }

                @Override
                public void onFailed(String err) {
                    if (callBack != null) {
                        // The error text is wrapped in an Exception so callers get a Throwable on
                        // every route.
                        callBack.onFailed(new Exception(err));
                    }
                }
            });
            RouterDataManager.doUserMethod(context, "delHelp", params);
        } else {
            // The praised flag is sent as text, e.g. 1 becomes "1", together with the syscode.
            Api.getDefault(DetailApiService.class)
                    .praiseArticle(info.getArticleId(), "" + info.isPraised(), info.getSyscode())
                    .compose(RxSchedulers.io_Main())
                    .subscribe(new Observer<BaseResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(BaseResult baseResult) {
                            if (callBack != null) {
                                callBack.onSuccess(baseResult);
                            }
                            if (1 == info.isPraised()) {
                                info.setNum(info.getNum() + 1);
                            }
                            save(info, new SaveCallback() {
                                @Override
                                public void onFinish(boolean success) {
                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callBack != null) {
                                callBack.onFailed(e);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Only a stored record with praised equal to 1 returns true; a missing record returns false.
     */
    public static boolean isPraised(String articleId, String syscode, String type) {
        PraiseInfo info = queryPraise(articleId, syscode, type);
        if (info != null && info.isPraised() == 1) {
            return true;
        }
        return false;
    }

    private static void save(PraiseInfo info, SaveCallback callback) {
        if (info != null) {
            // The condition makes this update the row with the same articleId and syscode, or
            // insert a new row when none matches, so each pair keeps at most one row written here.
            info.saveOrUpdateAsync("articleId = ? and syscode = ?", info.getArticleId(), info.getSyscode())
                    .listen(callback);
        }
    }

    private static PraiseInfo queryPraise(String articleId, String syscode, String type) {
        // The type argument is not part of the query; findFirst gives the first matching row or
        // null.
        PraiseInfo praiseInfo = DataSupport.where("articleId = ? and syscode = ?", articleId, syscode).findFirst(PraiseInfo.class);
        return praiseInfo;
    }

    /**
     * 所有已赞文章的 articleId（praised = 1 的记录），没有时返回空列表；调用方可以往里追加
     */
    public static List<String> queryAllPraisedId() {
        List<String> ids = new ArrayList<>();
        // The flag is compared as the string "1" in the where clause.
        List<PraiseInfo> list = DataSupport.where("praised = ?", "1").find(PraiseInfo.class);
        if (list != null) {
            for (PraiseInfo info : list) {
                // Null ids and repeats are skipped; contains scans the list, so the work grows
                // with the square of the number of rows.
                if (info.getArticleId() != null && !ids.contains(info.getArticleId())) {
                    ids.add(info.getArticleId());
                }
            }
        }
        return ids;
    }

    public static int getPraiseNum(String articleId, String syscode) {
        // With no stored record the count is 0.
        PraiseInfo praiseInfo = queryPraise(articleId, syscode, "");
        if (praiseInfo != null) {
            return praiseInfo.getNum();
        }
        return 0;
    }
}
