/*
 * Loads an interactive list and a review news list for a fragment-scoped view. Both requests are
 * bound to the view's lifecycle and consumed by RxObserver subclasses that hide loading on every
 * outcome and report failures as a message string. A Throwable is turned into a fixed integer code
 * and sent down the integer error path, so both kinds of failure end in the same view calls. Only
 * the interactive list shows the loading indicator itself, when the subscription starts.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.news.bean.NewsLiveResult;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.mvp.contract.InteractiveContract;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

@FragmentScope
public class InteractivePresenter extends BasePresenter<InteractiveContract.Model, InteractiveContract.View> {

    @Inject
    Application mApplication;

    @Inject
    public InteractivePresenter(InteractiveContract.Model model, InteractiveContract.View rootView) {
        super(model, rootView);
    }


    public void getInteractiveList(int cacheMode, String pageToken, String size) {
        mModel.getInteractiveList(cacheMode, pageToken, size)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<NewsLiveResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRootView.showLoading();
                    }

                    @Override
                    public void onNext(NewsLiveResult result) {
                        mRootView.hideLoading();
                        mRootView.onInteractiveListResult(result);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        // The message is always the literal "-1", whatever code arrived.
                        mRootView.showMessage("-1");
                    }

                    @Override
                    public void onError(Throwable t) {
                        onError(-1);
                    }
                });
    }

    public void getLiveReviewList(int cacheMode, String categoryId, String pageToken, String size, String headPageSize, String slug) {
        // Unlike getInteractiveList, this method never calls showLoading and only hides it; size
        // and headPageSize are passed to the model as separate arguments.
        mModel.getNewsListData(cacheMode, categoryId, pageToken, size, headPageSize, slug)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<NewsResult>() {
                    @Override
                    public void onNext(NewsResult result) {
                        mRootView.hideLoading();
                        mRootView.onNewsListResult(result);
                    }

                    @Override
                    public void onError(int code) {
                        // The code itself becomes the message text, so a code of 404 is shown as
                        // "404".
                        mRootView.showMessage(code+"");
                        mRootView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Throwables go through the coded path as -1000, so the view shows
                        // "-1000".
                        onError(-1000);
                    }
                });
    }


}
