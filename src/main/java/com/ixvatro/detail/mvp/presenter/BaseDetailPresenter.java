/*
 * Runs each detail request for the view. Every public method shows loading, subscribes to the
 * matching model Observable bound to the view's lifecycle, and then hides loading and passes
 * either the result or null to the matching view callback. The model and view come in through the
 * injected constructor and are held by BasePresenter.
 */
package com.ixvatro.detail.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.detail.bean.ArticleDetailResult;
import com.ixvatro.detail.bean.AskDetailResult;
import com.ixvatro.detail.bean.PaperDetailResult;
import com.ixvatro.detail.mvp.contract.BaseDetailContract;

import javax.inject.Inject;

@ActivityScope
public class BaseDetailPresenter extends BasePresenter<BaseDetailContract.Model, BaseDetailContract.View> {

    @Inject
    Application mApplication;

    @Inject
    public BaseDetailPresenter(BaseDetailContract.Model model, BaseDetailContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void getArticleDetail(String syscode, String articleId, String porgCode) {
        // Loading is hidden on both the onNext and onError paths, so the indicator clears however
        // the request ends.
        mRootView.showLoading();
        // bindToLifecycle ties the subscription to mRootView, so results stop arriving once the
        // view's lifecycle ends.
        mModel.getArticleDetail(syscode, articleId, porgCode)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<ArticleDetailResult>() {
                    @Override
                    public void onNext(ArticleDetailResult articleDetailResult) {
                        mRootView.hideLoading();
                        mRootView.onArticleDetailResult(articleDetailResult);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        // The error code is dropped; null is the only failure signal the view
                        // gets.
                        mRootView.onArticleDetailResult(null);
                    }
                });
    }

    public void getPaperDetail(String paperId) {
        mRootView.showLoading();
        mModel.getPaperDetail(paperId)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<PaperDetailResult>() {
                    @Override
                    public void onNext(PaperDetailResult result) {
                        mRootView.hideLoading();
                        mRootView.onPaperDetailResult(result);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        // As with articles, a failed paper request reaches the view as null.
                        mRootView.onPaperDetailResult(null);
                    }
                });
    }


    /**
     * 请求人民日报期刊数据
     *
     * @param paperId
     */
    public void getRmrbPaperDetail(String paperId) {
        mRootView.showLoading();
        mModel.getRmrbPaperDetail(paperId)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<PaperDetailResult>() {
                    @Override
                    public void onNext(PaperDetailResult result) {
                        mRootView.hideLoading();
                        // RMRB results go to their own callback, so the view can tell them apart
                        // from onPaperDetailResult, which takes the same type.
                        mRootView.onRmrbPaperDetailResult(result);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        mRootView.onRmrbPaperDetailResult(null);
                    }
                });
    }

    /**
     * 互动详情
     *
     * @param askId
     */
    public void getAskDetail(String askId) {
        mRootView.showLoading();
        mModel.getAskDetail(askId)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<AskDetailResult>() {
                    @Override
                    public void onNext(AskDetailResult askDetailResult) {
                        mRootView.hideLoading();
                        mRootView.onGetAskDetail(askDetailResult);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        // A failed ask request reaches the view as null, with the code dropped.
                        mRootView.onGetAskDetail(null);
                    }
                });
    }

    public void getGovDetail(String govId) {
        //Todo 请求领导留言的详情
    }
}
