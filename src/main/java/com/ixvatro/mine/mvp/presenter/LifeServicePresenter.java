/*
 * Presenter for a life-service screen. getLifeService asks the contract model for a
 * LifeServiceResult and drives the view through the request: it shows the loader when the
 * subscription starts, then hides it and passes on either the result or the numeric error code.
 * The model and view come in through the injected constructor, and mApplication is set by field
 * injection afterwards.
 */
package com.ixvatro.mine.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.mine.bean.LifeServiceResult;
import com.ixvatro.mine.mvp.contract.LifeServiceContract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@ActivityScope
public class LifeServicePresenter extends BasePresenter<LifeServiceContract.Model, LifeServiceContract.View> {
    @Inject
    Application mApplication;

    @Inject
    public LifeServicePresenter(LifeServiceContract.Model model, LifeServiceContract.View rootView) {
        super(model, rootView);
    }


    /**
     * Loads life-service data. showLoading runs when the subscription starts, and hideLoading runs
     * when a result or an error arrives.
     */
    public void getLifeService() {
        // The stream is composed with RxLifecycleUtils.bindToLifecycle on the view before
        // subscribing, so its lifetime follows the view.
        mModel.getLifeService().compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<LifeServiceResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The base onSubscribe runs before the loader is shown, so RxObserver's
                        // own handling of the disposable is kept.
                        super.onSubscribe(disposable);
                        mRootView.showLoading();
                    }

                    @Override
                    public void onNext(LifeServiceResult lifeServiceResult) {
                        mRootView.hideLoading();
                        mRootView.onGetLifeServiceResult(lifeServiceResult);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        // String concatenation turns the int code into text, so an error code 500
                        // is shown as "500".
                        mRootView.showMessage("" + code);
                    }
                });
    }
}
