/*
 * Presenter for the splash screen that asks the model for data and passes the results to the view.
 * getSplash loads the latest splash ad and forwards it to the view's onSplashResilt, or calls
 * showMessage on error. clickSplashAd reports a click on an ad by its id and ignores both the
 * reply and any error code. Both streams are composed with RxLifecycleUtils.bindToLifecycle on the
 * root view, so they are tied to the view's lifecycle and do not outlive it.
 */
package com.ixvatro.main.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.main.bean.SplashAdResult;
import com.ixvatro.main.mvp.contract.SplashContract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@ActivityScope
public class SplashPresenter extends BasePresenter<SplashContract.Model, SplashContract.View> {
    @Inject
    Application mApplication;

    @Inject
    public SplashPresenter(SplashContract.Model model, SplashContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The view gets either onSplashResilt with the full result or a showMessage call on error,
     * never both for one failed request.
     */
    public void getSplash() {
        mModel.getSplashAd()
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<SplashAdResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Calls super so RxObserver keeps its own handling of the disposable.
                        super.onSubscribe(d);

                    }

                    @Override
                    public void onError(int code) {

                        mRootView.showMessage("");

                    }

                    @Override
                    public void onNext(SplashAdResult result) {
                        mRootView.onSplashResilt(result);
                    }
                });
    }

    /**
     * Sends the click report and keeps no result: onNext and onError are both empty, so the caller
     * is not told whether it succeeded.
     */
    public void clickSplashAd(String id) {
        mModel.clickSplashAd(id)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<BaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(int code) {

                    }

                    @Override
                    public void onNext(BaseResult result) {

                    }
                });
    }
}
