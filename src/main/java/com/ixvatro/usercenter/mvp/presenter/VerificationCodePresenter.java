/*
 * Backs a verification-code screen with two calls: requesting a code for a phone number, and
 * logging in with that number and code. Both subscribe to model observables bound to the view's
 * lifecycle and pass the result to a view callback. On request errors they hide the loading state
 * and show the message "code" or "login". The code request matches LoginPresenter's, including its
 * fixed first argument.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.mvp.contract.VerificationCodeContract;

import javax.inject.Inject;

@ActivityScope
public class VerificationCodePresenter extends BasePresenter<VerificationCodeContract.Model, VerificationCodeContract.View> {
    @Inject
    Application mApplication;

    @Inject
    public VerificationCodePresenter(VerificationCodeContract.Model model, VerificationCodeContract.View rootView) {
        super(model, rootView);
    }

    public void phoneLogin(String phone, String verifyCode) {
        // phoneLogin does not show loading itself, yet both outcomes hide it.
        mModel.phoneLogin(phone, verifyCode)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<LoginResult>() {
                    @Override
                    public void onNext(LoginResult response) {
                        mRootView .hideLoading();
                        mRootView.onPhoneLoginResult(response);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        mRootView.showMessage("login");
                    }
                });
    }

    public void getPhoneVerifyCode(String phone) {
        mRootView.showLoading();
        // The loading state shown above is cleared on both outcomes before the view sees the
        // response or the message.
        mModel.getPhoneVerifyCode("3", phone)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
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
}
