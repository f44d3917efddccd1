/*
 * Sends a submitted report, as a BrokeSubmitData object, to the module API's submitBroke endpoint
 * and returns the server's BaseResult as an Observable for the presenter.
 */
package com.ixvatro.mine.mvp.model;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.mine.bean.BrokeSubmitData;
import com.ixvatro.mine.common.MineApiService;
import com.ixvatro.mine.mvp.contract.NewsbiaoLiaoContract;

import io.reactivex.Observable;

import javax.inject.Inject;

@ActivityScope
public class NewsbiaoLiaoModel extends BaseModel implements NewsbiaoLiaoContract.Model {

    @Inject
    public NewsbiaoLiaoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResult> submitBroke(BrokeSubmitData data) {
        Observable<BaseResult> observable = mRepositoryManager.obtainRetrofitService(MineApiService.class)
                .submitBroke(data);
        // The request goes through the cache service in ONLY_NET mode under the single fixed key
        // "mine_baoliao"; the key does not vary with the submitted data.
        return mRepositoryManager.obtainCacheService(observable, RxCacheUtil.ONLY_NET, "mine_baoliao")
                .buildCache(BaseResult.class);
    }
}
