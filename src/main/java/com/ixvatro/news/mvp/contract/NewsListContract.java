/*
 * Declares the news list's view and model; each model method returns an Observable that the
 * presenter subscribes to and passes to onNewsListResult.
 */
package com.ixvatro.news.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.news.bean.NewsResult;

import io.reactivex.Observable;

/**
 * Contract for the plain news list: the model supplies channel, card, video, live and help lists,
 * and the view receives each page.
 */
public interface NewsListContract {
    interface View extends IView {

        /**
         * Called once per successful request, after NewsListPresenter has hidden the loading
         * state.
         */
        void onNewsListResult(NewsResult result);
    }

    /**
     * Paging values are Strings passed through unchanged. cacheTime is the int NewsListPresenter
     * calls cacheMode.
     */
    interface Model extends IModel {

        Observable<NewsResult> getNewsListData(int cacheTime, String id, String page, String pageSize, String sort, String slug);

        Observable<NewsResult> geVideoListData(int cacheTime, String id, String page);

        Observable<NewsResult> getCardListData(int cacheTime, String id, String page, String pageSize);

        Observable<NewsResult> getLiveListData(int cacheTime, String id);

        Observable<NewsResult> getLiveReviewData(int cacheTime, String id, String currentPage, String page);

        Observable<NewsResult> getLiveNoticeData(int cacheTime, String id, String currentPage, String pageSize);

        Observable<NewsResult> getMyHelp(String passportId, String currentPage, String pageSize);
    }
}
