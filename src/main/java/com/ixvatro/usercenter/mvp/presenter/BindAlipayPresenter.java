/*
 * Drives the bind-Alipay screen in three steps. It fetches a signed authorization string from the
 * server and runs the Alipay SDK's blocking AuthTask on an io thread. getAuthCode then pulls the
 * auth_code out of the SDK's result map, and the model's bind call posts that code with the
 * current access token. Results come back on the main thread, and the subscription is tied to the
 * view's lifecycle. A token-expired reply refreshes the token and, on success, restarts the whole
 * flow from the signing request.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Activity;
import android.app.Application;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.alipay.sdk.app.AuthTask;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonbusiness.utils.ResultUtil;
import com.ixvatro.commonsdk.http.Api;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.usercenter.bean.AuthSignResult;
import com.ixvatro.usercenter.common.UserApiService;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.contract.BindAlipayContract;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class BindAlipayPresenter extends BasePresenter<BindAlipayContract.Model, BindAlipayContract.View> {
    /**
     * Application context, set by field injection after the constructor runs. bindAlipay uses it
     * to read the access token.
     */
    @Inject
    Application mApplication;

    @Inject
    public BindAlipayPresenter(BindAlipayContract.Model model, BindAlipayContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Three steps: the server signs the authorization string, Alipay authorizes with it and gives
     * an auth_code, then the auth_code is bound to the logged-in user.
     */
    public void bindAlipay(final Activity context){
        mRootView.showLoading();
        // observeOn(Schedulers.io()) keeps the flatMap below on a background thread, where the
        // blocking authV2 call can run.
        Api.getDefault(UserApiService.class).getAuthInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<AuthSignResult, ObservableSource<BaseResult>>() {
                    @Override
                    public ObservableSource<BaseResult> apply(AuthSignResult authSignResult) throws Exception {
                        // A failed signing result is emitted unchanged, so onNext sees the
                        // server's own code and takes the token-expired or error branch without
                        // opening Alipay.
                        if (!ResultUtil.isOK(authSignResult)) {
                            return Observable.<BaseResult>just(authSignResult);
                        }
                        // 支付宝授权是同步调用，需在子线程
                        Map<String, String> authResult = new AuthTask(context).authV2(authSignResult.getData(), true);
                        String authCode = getAuthCode(authResult);
                        if (authCode == null) {
                            // A missing auth_code ends the stream with an error instead of sending
                            // a result to onNext.
                            throw new Exception("alipay auth failed");
                        }
                        // The access token is read only now, so a retry after a token refresh
                        // sends the refreshed token.
                        return mModel.bindAlipay(UserManager.getAccessToken(mApplication), authCode);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        mRootView.hideLoading();
                        if (ResultUtil.isOK(result)) {
                            mRootView.onBindAlipayResult(result);
                        } else if (ResultUtil.isTokenExpired(result)) {
                            // On a successful refresh the full three-step flow repeats, including
                            // a new Alipay authorization. A failed refresh only shows the "bind"
                            // message.
                            UserManager.handleUserCenterResult(result, new UserManager.OnRefreshTokenListener() {
                                @Override
                                public void onSuccess() {
                                    bindAlipay(context);
                                }

                                @Override
                                public void onFail() {
                                    mRootView.showMessage("bind");
                                }
                            });
                        } else {
                            // Other non-OK results still reach the view's result handler, and the
                            // "bind" message is shown as well.
                            mRootView.onBindAlipayResult(result);
                            mRootView.showMessage("bind");
                        }
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        mRootView.showMessage("bind");
                    }
                });
    }

    /**
     * resultStatus 9000 means authorized; the result string holds "auth_code=...".
     */
    private static String getAuthCode(Map<String, String> authResult) {
        // Any of three cases yields null: a null map, a status other than "9000", or a null result
        // string. Example: result "a=1&auth_code=X9&b=2" splits into three pairs, and the second
        // returns "X9".
        if (authResult == null || !"9000".equals(authResult.get("resultStatus")) || authResult.get("result") == null) {
            return null;
        }
        for (String pair : authResult.get("result").split("&")) {
            if (pair.startsWith("auth_code=")) {
                return pair.substring("auth_code=".length());
            }
        }
        // No pair starts with auth_code=, so the caller treats the authorization as failed.
        return null;
    }
}
