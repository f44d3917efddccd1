/*
 * Contract between the splash screen's view and model. The model exposes the ad request and the
 * click report as observables, and the view receives the ad result.
 */
package com.ixvatro.main.mvp.contract;

import com.ixvatro.arms.mvp.IModel;
import com.ixvatro.arms.mvp.IView;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.main.bean.SplashAdResult;

import io.reactivex.Observable;

public interface SplashContract {
    interface View extends IView {

        /**
         * Takes the whole result; an empty data field means no ad.
         */
        void onSplashResilt(SplashAdResult splashAdResult);
    }

    interface Model extends IModel {

        Observable<SplashAdResult> getSplashAd();

        /**
         * 上报开屏广告点击
         */
        Observable<BaseResult> clickSplashAd(String id);
    }
}
