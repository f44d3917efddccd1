/*
 * Pairs a view that receives one NewsResult list page with a model that fetches it as an
 * Observable, given a cache time, a token, a page token and a size.
 */
package com.ixvatro.news.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.news.bean.NewsResult;

import io.reactivex.Observable;

public interface MyLvbContract {
    interface View extends IView {

        void onListDataResult(NewsResult result);
    }
    interface Model extends IModel {

        /**
         * Arguments are positional; MyLvbModel names them token, pageToken and size.
         */
        Observable<NewsResult> getListData(int cacheTime, String token, String pageToken, String size);
    }
}
