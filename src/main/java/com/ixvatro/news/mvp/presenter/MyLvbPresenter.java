/*
 * Loads the user's own list for a fragment-scoped view and sends an access token, fetched through
 * RouterDataManager, with every request. A successful result goes to the view. A token-expired
 * result is handed to the user-center method "handleUserCenterResult" with a callback: on success
 * the callback repeats the same request with the same arguments, and on failure it shows the error
 * text. Any other result, and any error, hides loading and shows an empty message.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.MLog;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.mvp.contract.MyLvbContract;
import com.ixvatro.router.RouterDataManager;
import com.ixvatro.router.callback.RouterDataCallBack;

import java.util.HashMap;

import javax.inject.Inject;

@FragmentScope
public class MyLvbPresenter extends BasePresenter<MyLvbContract.Model, MyLvbContract.View> {

    @Inject
    Application mApplication;

    @Inject
    public MyLvbPresenter(MyLvbContract.Model model, MyLvbContract.View rootView) {
        super(model, rootView);
    }


    /**
     * The parameters are final because the retry callback captures them and reuses them for the
     * next request.
     */
    public void getListData(final int cacheMode, final String pageToken, final String pageSize) {
        // The token is read again on every call, retries included, so a retry sends whatever token
        // the user module holds at that moment; the concatenation turns the returned Object into a
        // String.
        final String token = "" + RouterDataManager.doUserMethod(mApplication, "getAccessToken", null);
        MLog.s("lvb:getListData");
        mModel.getListData(cacheMode, token, pageToken, pageSize)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<NewsResult>() {
                    @Override
                    public void onNext(NewsResult result) {
                        // Checks run in order: OK, then token-expired, then everything else, so a
                        // result that matches neither is treated as a failure.
                        if (ResultUtil.isOK(result)) {
                            mRootView.hideLoading();
                            mRootView.onListDataResult(result);
                        } else if (ResultUtil.isTokenExpired(result)) {
                            // let the user center refresh the token, then retry the request
                            HashMap<String, Object> params = new HashMap<>();
                            // The whole failed result is passed as JSON under "data", and the
                            // callback is passed under "callBack".
                            params.put("data", new Gson().toJson(result));
                            params.put("callBack", new RouterDataCallBack() {
                                @Override
                                public void onSuccess(Object result) {
                                    // The retry calls getListData again, so another expired-token
                                    // result starts another round; nothing in this class counts
                                    // the rounds.
                                    getListData(cacheMode, pageToken, pageSize);
                                }

                                @Override
                                public void onFailed(String error) {
                                    mRootView.hideLoading();
                                    mRootView.showMessage(error);
                                }
                            });
                            // Loading stays visible during this hand-off and is hidden only when
                            // the callback fails or a retried request finishes.
                            RouterDataManager.doUserMethod(mApplication, "handleUserCenterResult", params);
                        } else {
                            mRootView.hideLoading();
                            mRootView.showMessage("");
                        }
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        mRootView.showMessage("");
                    }
                });
    }


}
