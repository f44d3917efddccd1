/*
 * Runs the two searches for SearchFragment, each bound to the view's lifecycle. Article search
 * hides loading and forwards the NewsResult, or shows the error code as a message. Ask search
 * reports success and failure through the same onSearchAskResult callback, passing null on
 * failure, and never touches the loading state.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.mvp.BasePresenter;
import com.ixvatro.arms.utils.RxLifecycleUtils;
import com.ixvatro.commonsdk.http.RxObserver;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.bean.SearchResult;
import com.ixvatro.news.mvp.contract.SearchContract;

import javax.inject.Inject;

@FragmentScope
public class SearchPresenter extends BasePresenter<SearchContract.Model, SearchContract.View> {

    /**
     * Set by field injection after construction, so it is unavailable inside the constructor.
     */
    @Inject
    Application mApplication;

    @Inject
    public SearchPresenter(SearchContract.Model model, SearchContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 搜索文章. SearchModel.getSearch 按位置转给接口的 keyWord, type, pageToken, size, 所以这里按接口的顺序传.
     */
    public void getSearch(String keyWord, String type, String pageToken, String size) {
        mModel.getSearch(keyWord, type, pageToken, size)
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<NewsResult>() {
                    @Override
                    public void onNext(NewsResult result) {
                        mRootView.hideLoading();
                        mRootView.onSearchResult(result);
                    }

                    @Override
                    public void onError(int code) {
                        mRootView.hideLoading();
                        // For example code 401 shows as "401"; onSearchResult is not called on
                        // failure.
                        mRootView.showMessage(code + "");
                    }
                });
    }

    /**
     * 搜索咨询小助手, 按接口的 title, pageNumber, pageSize, date 传
     */
    public void getSearchAsk(String title, String pageNumber, String pageSize) {
        // The fourth argument, the model's timeSort, is fixed to the empty string here.
        mModel.getSearchAsk(title, pageNumber, pageSize, "")
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new RxObserver<SearchResult>() {
                    @Override
                    public void onNext(SearchResult result) {
                        // Unlike getSearch, no hideLoading call is made here.
                        mRootView.onSearchAskResult(result);
                    }

                    @Override
                    public void onError(int code) {
                        // null marks failure, so the view must tell it apart from a real result.
                        mRootView.onSearchAskResult(null);
                    }
                });
    }
}
