/*
 * Fetches a paged news list and a level list for a fragment-scoped view and hands each result back
 * through the view contract. Each request is a stream from the model, bound to the view's
 * lifecycle with RxLifecycleUtils and consumed by an RxObserver that hides the loading indicator
 * on both success and error. A failed request only hides the indicator: the view gets no data and
 * no message.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.news.bean.LevelResult;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.mvp.contract.ChangXiangListContract;

import javax.inject.Inject;

@FragmentScope
public class ChangXiangListPresenter extends BasePresenter<ChangXiangListContract.Model, ChangXiangListContract.View> {
    /**
     * Filled by field injection after the constructor has run, so it is not yet set inside the
     * constructor; nothing in this class reads it.
     */
    @Inject
    Application mApplication;

    @Inject
    public ChangXiangListPresenter(ChangXiangListContract.Model model, ChangXiangListContract.View rootView) {
        super(model, rootView);
    }

    public void getNewsListData(int cacheMode, String categoryId,
                                String pageToken, String limit, String slug,
                                String latitude, String longitude, String radius, String level) {
        // All nine arguments go to the model unchanged; the presenter neither checks nor converts
        // them, so null strings reach the model as given.
        mModel.getNewsListData(cacheMode, categoryId, pageToken, limit, slug,
                latitude, longitude, radius, level)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<NewsResult>() {
                    @Override
                    public void onNext(NewsResult newsResult) {
                        mRootView.hideLoading();
                        mRootView.returnNewsListData(newsResult);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                    }
                });
    }

    public void getLevelList(String dataId) {
        // Same flow as getNewsListData; an error code is dropped once loading is hidden, so on
        // failure returnLevelData is never called.
        mModel.getLevelList(dataId).compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<LevelResult>() {
                    @Override
                    public void onNext(LevelResult levelResult) {
                        mRootView.hideLoading();
                        mRootView.returnLevelData(levelResult);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                    }
                });
    }


}
