/*
 * Fetches live room data for the presenter by turning requests into Retrofit calls obtained from
 * the repository manager; one instance is kept per activity scope.
 */
package com.ixvatro.live.mvp.model;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.live.bean.LiveDetailResult;
import com.ixvatro.live.mvp.contract.LiveRoomContract;
import com.ixvatro.live.mvp.model.api.LiveApiService;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class LiveRoomModel extends BaseModel implements LiveRoomContract.Model {

    @Inject
    public LiveRoomModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<LiveDetailResult> getLiveDetail(String articleId) {
        // Looks up the service on every call; the Observable sends no request until it is
        // subscribed.
        return mRepositoryManager.obtainRetrofitService(LiveApiService.class).getLiveDetail(articleId);
    }
}
