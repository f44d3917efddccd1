/*
 * Declares the local news screen's contract: the model loads a paged list by area code and weather
 * for a city, and the view receives the list.
 */
package com.ixvatro.news.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.news.bean.gov.GovLocalResult;

import io.reactivex.Observable;

public interface LocalContract {
    interface View extends IView {

        void onLocalListResult(GovLocalResult result);
    }

    interface Model extends IModel {

        Observable<GovLocalResult> getLocalList(String areaCode, int page);

        Observable<BaseResult> getWeatherInfo(String city);
    }
}
