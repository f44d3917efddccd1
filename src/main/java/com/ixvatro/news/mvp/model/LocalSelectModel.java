/*
 * Fetches the city list for the picker from NewsApiService through the repository manager and
 * returns an Observable that LocalSelectPresenter subscribes to.
 */
package com.ixvatro.news.mvp.model;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.commonsdk.http.RxSchedulers;
import com.ixvatro.news.bean.LocalResult;
import com.ixvatro.news.common.NewsApiService;
import com.ixvatro.news.mvp.contract.LocalSelectContract;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * City channels for the picker. Not cached, scheduled with io_Main.
 */
@ActivityScope
public class LocalSelectModel extends BaseModel implements LocalSelectContract.Model {

    /**
     * With ActivityScope and an Inject constructor, the activity component can reuse one model per
     * graph.
     */
    @Inject
    public LocalSelectModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The scheduling transformer is applied here, so the presenter subscribes without adding its
     * own.
     */
    @Override
    public Observable<LocalResult> getLocalParentCity() {
        return mRepositoryManager.obtainRetrofitService(NewsApiService.class)
                .getCityMenus()
                .compose(RxSchedulers.io_Main());
    }
}
