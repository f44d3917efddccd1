/*
 * Backs the bind-phone screen with three separate calls: requesting a phone verification code,
 * binding the phone to an access token, and a third-party login. Each subscribes to a model
 * observable bound to the view's lifecycle and forwards the response to its own view callback. On
 * a request error each call hides the loading state and shows a short message. Nothing in this
 * class orders the calls; the view decides their sequence.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.usercenter.bean.BindPhoneResult;
import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.mvp.contract.BindPhoneContract;

import javax.inject.Inject;

@ActivityScope
public class BindPhonePresenter extends BasePresenter<BindPhoneContract.Model, BindPhoneContract.View> {
    @Inject
    Application mApplication;

    @Inject
    public BindPhonePresenter(BindPhoneContract.Model model, BindPhoneContract.View rootView) {
        super(model, rootView);
    }

    public void getPhoneVerifyCode(String phone, String openId, String unionId) {
        mRootView.showLoading();
        // The first argument is a fixed literal for this screen. openId and unionId are passed to
        // the model unchanged along with the phone number.
        mModel.getPhoneVerifyCode("2", phone, openId, unionId)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<BaseResult>() {
                    @Override
                    public void onNext(BaseResult response) {
                        mRootView.hideLoading();
                        mRootView.onPhoneVerifyCodeResult(response);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        mRootView.showMessage("code");
                    }
                });
    }

    public void bindPhone(String accessToken, String phone, String code, String hasThird) {
        mRootView.showLoading();
        mModel.bindPhone(accessToken, phone, code, hasThird)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<BindPhoneResult>() {
                    @Override
                    public void onNext(BindPhoneResult response) {
                        // The loading state shown above is still on when onBindPhoneResult
                        // receives the response; only the error path hides it here.
                        mRootView.onBindPhoneResult(response);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        mRootView.showMessage("bind");
                    }
                });
    }

    /**
     * This method does not show loading itself, but both callbacks call hideLoading.
     */
    public void thirdLogin(String avatar, String nickname, String openid, String  loginType) {
        mModel.thirdLogin(avatar, nickname, openid, loginType)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<LoginResult>(){
                    @Override
                    public void onNext(LoginResult response) {
                        mRootView.hideLoading();
                        mRootView.onThirdLoginResult(response);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        // The message is the numeric error code converted to text.
                        mRootView.showMessage(code + "");
                    }
                });
    }

}
