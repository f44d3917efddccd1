/*
 * Fetches leaderboard data for a rank type. It obtains MessageApiService from the repository
 * manager and posts a MsgRequestBody that wraps the endpoint and a MsgRank for the type. The
 * request is then wrapped in the repository's cache service with the NET_CACHE policy, and
 * buildCache types the emitted value as MsgRankResult.
 */
package com.ralrobex.message.ui.message_rank;

import com.ralrobex.message.base.MessageApiService;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.pojo.MsgRank;
import com.ralrobex.msglib.bean.result.MsgRankResult;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.arms.rxcache.RxCacheUtil;

import io.reactivex.Observable;

import javax.inject.Inject;

@FragmentScope
public class MessageRankModel extends BaseModel implements MessageRankContract.Model {

    @Inject
    public MessageRankModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<MsgRankResult> getMessageRank(int rankType) {
        Observable<MsgRankResult> mSourceObservable = mRepositoryManager
                .obtainRetrofitService(MessageApiService.class).getMessageRankData(new MsgRequestBody("https://forum-api.example//v1/analysis/leaderboard", new MsgRank(rankType), ""));

        // Each rank type caches under its own key, so type 1 uses "message_rank_1" and type 2 uses
        // "message_rank_2".
        return mRepositoryManager.obtainCacheService(mSourceObservable, RxCacheUtil.NET_CACHE, "message_rank_" + rankType).buildCache(MsgRankResult.class);
    }
}
