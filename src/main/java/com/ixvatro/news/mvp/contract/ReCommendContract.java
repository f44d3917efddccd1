/*
 * Pairs a view that receives recommended news and can be told to draw its top arc background with
 * a model offering two NewsResult fetches: a paged list by id and sort, and a recommendation query
 * carrying a request body.
 */
package com.ixvatro.news.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.news.bean.NewsResult;
import com.ixvatro.news.bean.ReCommendRequestBody;

import io.reactivex.Observable;

public interface ReCommendContract {
    interface View extends IView {

        void onReCommendNewsResult(NewsResult newsResult);

        void renderTopArcBackground();
    }
    interface Model extends IModel {

        Observable<NewsResult> getNewsListData(int cacheTime, String id, String page, String pageSize, String sort, String slug);
        Observable<NewsResult> getReCommendNews(String id, ReCommendRequestBody body, int cacheTime, String currentPage, String pageSize, String slug);

    }
}
