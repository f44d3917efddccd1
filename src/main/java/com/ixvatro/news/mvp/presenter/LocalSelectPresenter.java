/*
 * Loads the city list for the picker. The request is bound to the view's lifecycle, loading is
 * shown on subscribe, and the view gets either the result or the error code.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.news.bean.LocalResult;
import com.ixvatro.news.mvp.contract.LocalSelectContract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@ActivityScope
public class LocalSelectPresenter extends BasePresenter<LocalSelectContract.Model, LocalSelectContract.View> {

    /**
     * Set by field injection after construction, which LocalSelectPresenter_Factory does right
     * after new, so it is still null inside the constructor.
     */
    @Inject
    Application mApplication;

    @Inject
    public LocalSelectPresenter(LocalSelectContract.Model model, LocalSelectContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 获取城市列表
     */
    public void getLocalParentCity() {
        // Composing with bindToLifecycle(mRootView) ties this subscription to the view's
        // lifecycle.
        mModel.getLocalParentCity()
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<LocalResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // RxObserver's own onSubscribe runs first so its handling of the
                        // Disposable is kept.
                        super.onSubscribe(d);
                        mRootView.showLoading();
                    }

                    @Override
                    public void onNext(LocalResult result) {
                        // hideLoading comes first in both outcomes, closing the showLoading from
                        // onSubscribe.
                        mRootView.hideLoading();
                        mRootView.onLocalParentCityResult(result);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        // The numeric code is shown as text; for example code 404 becomes the
                        // message "404".
                        mRootView.showMessage(code + "");
                    }
                });
    }
}
