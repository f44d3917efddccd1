/*
 * Declares search's view callbacks and model queries: article search yields NewsResult, while ask
 * and government searches yield SearchResult.
 */
package com.ixvatro.news.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.bean.SearchResult;

import io.reactivex.Observable;

/**
 * Contract for search: article search and ask search, each paged by a token.
 */
public interface SearchContract {
    interface View extends IView {

        void onSearchResult(NewsResult result);

        /**
         * SearchPresenter calls this with null when the ask search fails, so implementations must
         * accept null.
         */
        void onSearchAskResult(SearchResult result);
    }

    interface Model extends IModel {

        /**
         * SearchPresenter passes its arguments here in the same positions it receives them.
         */
        Observable<NewsResult> getSearch(String keyWord, String type, String pageToken, String size);

        Observable<SearchResult> getSearchAsk(String searchString, String currentPage, String pageSize, String timeSort);

        Observable<SearchResult> getSearchGov(String searchString, String currentPage, String pageSize, String timeSort);
    }
}
