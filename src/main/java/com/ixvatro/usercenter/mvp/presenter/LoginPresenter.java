/*
 * Backs the login screen with phone login by verification code, requesting that code, and
 * third-party login. The first two subscribe to model observables bound to the view's lifecycle
 * and forward each result to a view callback. thirdLogin instead hands the model a
 * ThirdLoginlistener, whose showLoading, onSuccess and onFail callbacks the model drives. Errors
 * hide the loading state and show a short message.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;
import android.content.Context;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.usercenter.bean.LoginResult;
import com.ixvatro.usercenter.bean.body.UserThirdRegisterRequestBody;
import com.ixvatro.usercenter.common.ThirdLoginlistener;
import com.ixvatro.usercenter.mvp.contract.LoginContract;

import javax.inject.Inject;

@ActivityScope
public class LoginPresenter extends BasePresenter<LoginContract.Model, LoginContract.View> {
    @Inject
    Application mApplication;

    @Inject
    public LoginPresenter(LoginContract.Model model, LoginContract.View rootView) {
        super(model, rootView);
    }

    public void phoneLogin(String phone, String verifyCode) {
        // Both callbacks hide a loading state that this method does not show itself.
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
        // The fixed first argument is the same one VerificationCodePresenter uses for this
        // request.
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

    public void thirdLogin(final Context context, final int type) {
        // The model runs the third-party flow and reports through this listener. The loading
        // indicator appears only when the model calls showLoading.
        mModel.thirdLogin(context, type, new ThirdLoginlistener() {
            @Override
            public void showLoading() {
                mRootView.showLoading();
            }

            @Override
            public void onSuccess(final UserThirdRegisterRequestBody body, final LoginResult loginResult) {
                // On success the view receives the third-party request body together with the
                // login result. The loading state is left for the view to clear.
                if (mRootView != null){
                    mRootView.onThidrdLoginResult(body, loginResult);
                }
            }

            @Override
            public void onFail(Throwable e) {
                // Failure only clears the loading state; the Throwable is not shown to the user.
                mRootView.hideLoading();
            }
        });
    }
}
