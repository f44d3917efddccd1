/*
 * Declares the view callbacks and model calls for a paged article list with location filters: each
 * View method takes the same result type, NewsResult or LevelResult, that the matching Model
 * Observable emits.
 */
package com.ixvatro.news.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.news.bean.LevelResult;
import com.ixvatro.news.bean.NewsResult;

import io.reactivex.Observable;

public interface ChangXiangListContract {
    interface View extends IView {

        void returnNewsListData(NewsResult result);
        void returnLevelData(LevelResult result);
    }
    interface Model extends IModel {

        Observable<NewsResult> getNewsListData(int cacheTime, String categoryId, String pageToken,
                                               String limit, String slug, String latitude,
                                               String longitude, String radius, String level);

        Observable<LevelResult> getLevelList(String id);
    }
}
