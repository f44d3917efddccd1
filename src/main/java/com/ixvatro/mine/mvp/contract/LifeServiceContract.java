/*
 * Defines the life-service screen's contract: the view has callbacks for both weather and
 * life-service results, though the model here declares only the life-service fetch, returned as an
 * Observable.
 */
package com.ixvatro.mine.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.commonbusiness.bean.WeatherResult;
import com.ixvatro.mine.bean.LifeServiceResult;

import io.reactivex.Observable;

public interface LifeServiceContract {
    interface View extends IView {

        void onGetWeatherResult(WeatherResult result);

        void onGetLifeServiceResult(LifeServiceResult result);
    }

    interface Model extends IModel {

        Observable<LifeServiceResult> getLifeService();
    }
}
