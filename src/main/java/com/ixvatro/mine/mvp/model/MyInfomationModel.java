/*
 * Fetches one page of the user's information list by calling the module API's getMessageData with
 * the token, page token and page size, then routes the call through the repository manager's cache
 * service.
 */
package com.ixvatro.mine.mvp.model;

import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.mine.bean.InfomationResult;
import com.ixvatro.mine.common.MineApiService;
import com.ixvatro.mine.mvp.contract.MyInfomationContract;

import io.reactivex.Observable;

import javax.inject.Inject;

@FragmentScope
public class MyInfomationModel extends BaseModel implements MyInfomationContract.Model {

    @Inject
    public MyInfomationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<InfomationResult> getInfomationList(String token, String pageToken, String size) {
        Observable<InfomationResult> observable = mRepositoryManager.obtainRetrofitService(MineApiService.class)
                .getMessageData(token, pageToken, size);
        // ONLY_NET mode is used, and the page token is appended to the key, so each page gets its
        // own key, e.g. page token "2" gives "mine_infomation2".
        return mRepositoryManager.obtainCacheService(observable, RxCacheUtil.ONLY_NET, "mine_infomation" + pageToken)
                .buildCache(InfomationResult.class);
    }
}
