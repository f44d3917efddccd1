/*
 * Supplies life-service data to its presenter as an Observable built from the module's Retrofit
 * API and wrapped by the repository manager's cache service.
 */
package com.ixvatro.mine.mvp.model;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.mine.bean.LifeServiceResult;
import com.ixvatro.mine.common.MineApiService;
import com.ixvatro.mine.mvp.contract.LifeServiceContract;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class LifeServiceModel extends BaseModel implements LifeServiceContract.Model {

    @Inject
    public LifeServiceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 先取网络, 失败时用上次的缓存
     */
    @Override
    public Observable<LifeServiceResult> getLifeService() {
        Observable<LifeServiceResult> observable = mRepositoryManager.obtainRetrofitService(MineApiService.class)
                .getLifeService();
        // The fixed key "mine_life_service" contains no request parameters, so every call reads
        // and writes the same cache entry under NET_CACHE mode.
        return mRepositoryManager.obtainCacheService(observable, RxCacheUtil.NET_CACHE, "mine_life_service")
                .buildCache(LifeServiceResult.class);
    }
}
