/*
 * Builds the two splash requests from the Retrofit ApiService obtained through the repository
 * manager. Each request is passed through RxSchedulers.io_Main() and returned without being
 * subscribed, so the caller starts the request and handles the outcome.
 */
package com.ixvatro.main.mvp.model;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.main.app.ApiService;
import com.ixvatro.main.bean.ClickSplashAdBody;
import com.ixvatro.main.bean.SplashAdResult;
import com.ixvatro.main.mvp.contract.SplashContract;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * Splash ad requests. Not cached here: SplashActivity keeps the ad itself for the next launch.
 */
@ActivityScope
public class SplashModel extends BaseModel implements SplashContract.Model {

    /**
     * The injected constructor lets SplashModel_Factory build the model with the repository
     * manager.
     */
    @Inject
    public SplashModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<SplashAdResult> getSplashAd() {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .getSplashAd()
                .compose(RxSchedulers.<SplashAdResult>io_Main());
    }

    /**
     * Wraps the ad id in ClickSplashAdBody to form the request body.
     */
    @Override
    public Observable<BaseResult> clickSplashAd(String id) {
        return mRepositoryManager.obtainRetrofitService(ApiService.class)
                .clickSplashAd(new ClickSplashAdBody(id))
                .compose(RxSchedulers.<BaseResult>io_Main());
    }
}
