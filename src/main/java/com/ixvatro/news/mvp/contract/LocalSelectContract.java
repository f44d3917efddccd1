package com.ixvatro.news.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.news.bean.LocalResult;

import io.reactivex.Observable;

/**
 * Contract for the city picker: the model lists the city channels, the view receives them.
 */
public interface LocalSelectContract {
    interface View extends IView {

        void onLocalParentCityResult(LocalResult localResult);
    }

    interface Model extends IModel {

        Observable<LocalResult> getLocalParentCity();
    }
}
