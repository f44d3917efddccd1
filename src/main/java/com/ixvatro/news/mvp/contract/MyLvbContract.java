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
         * Arguments are positional; MyLvbModel names them id, status and lastPageId.
         */
        Observable<NewsResult> getListData(int cacheTime, String userId, String pageId, String pageNum);
    }
}
