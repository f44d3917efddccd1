/*
 * Pairs a view that receives a news page and an interactive list with a model that fetches each as
 * an Observable; the View's two callbacks take the same types the Model's two calls emit.
 */
package com.ixvatro.news.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.news.bean.NewsLiveResult;
import com.ixvatro.news.bean.NewsResult;

import io.reactivex.Observable;

public interface InteractiveContract {
    interface View extends IView {

        void onNewsListResult(NewsResult result);
        void onInteractiveListResult(NewsLiveResult result);
    }
    interface Model extends IModel {

        Observable<NewsResult> getNewsListData(int cacheTime, String categoryId, String pageToken, String size, String headPageSize, String slug);
        Observable<NewsLiveResult> getInteractiveList(int cacheTime, String pageToken, String size);
    }
}
