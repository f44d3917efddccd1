package com.ralrobex.message.ui.real_id;

import android.app.Application;

import com.ralrobex.message.bean.result.UpdateUserInfoResult;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Fragment-scoped, so the fragment's component holds one presenter for its lifetime.
 */
@FragmentScope
public class MucChangeRealIdPresenter extends BasePresenter<MucChangeRealIdContract.Model, MucChangeRealIdContract.View> {

    @Inject
    Application mApplication;

    @Inject
    public MucChangeRealIdPresenter(MucChangeRealIdContract.Model model, MucChangeRealIdContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Sends the new ID card number and name. It is bound to the view lifecycle, so the callbacks
     * stop once the view is torn down. Loading shows on subscribe and hides on either outcome.
     */
    public void getUpdateRealIdObservable(String realId,String realName){
        mModel.getUpdateRealIdObservable(realId,realName)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<UpdateUserInfoResult>(){
                    @Override
                    public void onSubscribe(Disposable d) {
                        mRootView.showLoading();
                    }

                    @Override
                    public void onNext(UpdateUserInfoResult updateUserInfoResult) {
                        mRootView.hideLoading();
                        mRootView.onRealIdChangeResult(updateUserInfoResult);
                    }

                    @Override
                    public void onError(int errorCode) {
                        // The error code is not passed on; the view only hides loading and gets an
                        // empty message.
                        mRootView.hideLoading();
                        mRootView.showMessage("");
                    }
                });
    }
}
