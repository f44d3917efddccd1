/*
 * Sends every news list request through request(), which binds the Observable to the view's
 * lifecycle and forwards each NewsResult to onNewsListResult, or the error code as a message. The
 * public methods only choose which model call builds the Observable and pass their arguments
 * straight through. Nothing here calls showLoading, only hideLoading, so showing the loading state
 * is left to the caller.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.mvp.contract.NewsListContract;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Presenter of the plain news list and its subclasses (live, live notice, review). Every request
 * ends in onNewsListResult, or showMessage when it fails.
 */
@FragmentScope
public class NewsListPresenter extends BasePresenter<NewsListContract.Model, NewsListContract.View> {

    /**
     * Filled by NewsListPresenter_Factory after construction, so it is null inside the
     * constructor.
     */
    @Inject
    Application mApplication;

    @Inject
    public NewsListPresenter(NewsListContract.Model model, NewsListContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 频道列表, page 为空或 "1" 时是第一页
     */
    public void getNewsListData(int cacheMode, String categoryId, String page, String pageSize, String topNewsCount, String slug) {
        // cacheMode goes unchanged into the model's cacheTime parameter.
        request(mModel.getNewsListData(cacheMode, categoryId, page, pageSize, topNewsCount, slug));
    }

    /**
     * 卡片的文章列表
     */
    public void getCardListData(int cacheMode, String cardId, String page, String pageSize) {
        request(mModel.getCardListData(cacheMode, cardId, page, pageSize));
    }

    /**
     * 直播首页(预告、正在直播、回看第一页)
     */
    public void getLiveListData(int cacheMode, String categoryId) {
        // Takes no page, because the model method has only cacheTime and id.
        request(mModel.getLiveListData(cacheMode, categoryId));
    }

    /**
     * 直播预告, page 从 "1" 开始
     */
    public void getLiveNoticeData(int cacheMode, String categoryId, String page, String pageSize) {
        request(mModel.getLiveNoticeData(cacheMode, categoryId, page, pageSize));
    }

    /**
     * 直播首页之后的回看页
     */
    public void getLiveReviewMoreData(int cacheMode, String categoryId, String page, String pageSize) {
        // The model names its third and fourth parameters currentPage and page; this method fills
        // them with page and pageSize, in that order.
        request(mModel.getLiveReviewData(cacheMode, categoryId, page, pageSize));
    }

    /**
     * Each call subscribes anew, so two quick calls deliver two results in whatever order they
     * complete.
     */
    private void request(Observable<NewsResult> observable) {
        observable.compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<NewsResult>() {
                    @Override
                    public void onNext(NewsResult result) {
                        mRootView.hideLoading();
                        mRootView.onNewsListResult(result);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        // For example code 500 shows as "500"; onNewsListResult is not called, so
                        // the view keeps whatever list it had.
                        mRootView.showMessage(code + "");
                    }
                });
    }
}
