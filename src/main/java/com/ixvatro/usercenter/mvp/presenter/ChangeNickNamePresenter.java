/*
 * Sends a new nickname through the model and reports the server result to the view. Every result,
 * OK or not, first goes to onChangeNickNameResult and then to UserManager.handleUserCenterResult.
 * That handler's refresh listener re-sends the same nickname when a token refresh succeeds.
 * Request errors hide the loading state and show the numeric code as text.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.contract.ChangeNickNameContract;

import javax.inject.Inject;

@ActivityScope
public class ChangeNickNamePresenter extends BasePresenter<ChangeNickNameContract.Model, ChangeNickNameContract.View> {
    @Inject
    Application mApplication;

    @Inject
    public ChangeNickNamePresenter(ChangeNickNameContract.Model model, ChangeNickNameContract.View rootView) {
        super(model, rootView);
    }

    public void changeNickName(final String nickName){
        mRootView.showLoading();
        // nickName is final so that the refresh callback below can resend it.
        mModel.getUpdateNickNameObservable(nickName)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        mRootView.hideLoading();
                        mRootView.onChangeNickNameResult(result);

                        // After a successful refresh, the whole call repeats. Loading shows again,
                        // and the view gets a second onChangeNickNameResult.
                        UserManager.handleUserCenterResult(result, new UserManager.OnRefreshTokenListener() {
                            @Override
                            public void onSuccess() {
                                changeNickName(nickName);
                            }

                            @Override
                            public void onFail() {
                                mRootView.hideLoading();
                            }
                        });
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        mRootView.showMessage(code + "");
                    }
                });
    }
}
