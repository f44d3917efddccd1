/*
 * Builds the requests for a user's thread list and overdue thread list, and wraps each in a cache
 * layer keyed by its query fields. Both methods read the access token the same way, put the six
 * query values into a MsgMessageOrdinary body, and return a cached Observable for the presenter to
 * subscribe to.
 */
package com.ralrobex.message.ui.mine;

import com.ralrobex.message.base.MessageApiService;
import com.ralrobex.message.bean.pojo.MsgMessageOrdinary;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.result.ExpiredMessagesResult;
import com.ralrobex.msglib.bean.result.MsgMessageListContentResult;
import com.ralrobex.msglib.manager.MsgAppManager;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.router.RouterDataManager;

import io.reactivex.Observable;

import javax.inject.Inject;

@FragmentScope
public class OrdinaryMessageModel extends BaseModel implements OrdinaryMessageContract.Model {

    @Inject
    public OrdinaryMessageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<MsgMessageListContentResult> getMsgOrdinaryMessage(int type, int state,
                                                                         String lastItem, String personalId, int isDm, String order) {
        // The token stays null when no user is logged in, and the request then goes out without
        // one. When a user is logged in, appending "" turns whatever the user method returns into
        // a string, so a null return becomes the text "null".
        String access_token = null;
        if (MsgAppManager.isLogin(BaseApplication.getContext())) {
            access_token = RouterDataManager.doUserMethod(BaseApplication.getContext(), "getAccessToken", null) + "";
        }
        // The endpoint, the six query values and the token travel together in one MsgRequestBody,
        // with the token as its third argument.
        Observable observable = mRepositoryManager.obtainRetrofitService(MessageApiService.class)
                .getMsgMineMessage(new MsgRequestBody("https://forum-api.example//v1/user/myThreadsList",
                        new MsgMessageOrdinary(type, state, lastItem, personalId, isDm, order), access_token));
        // The cache key uses type, state, lastItem and order (the sort order the caller passes
        // last). For example, type 1, state 20, lastItem "time" and order "desc" give
        // "mine_msg120time_desc".
        return mRepositoryManager.obtainCacheService(observable, RxCacheUtil.NET_CACHE, "mine_msg" + type + state + lastItem + "_" + order)
                .buildCache(MsgMessageListContentResult.class);
    }

    @Override
    public Observable<ExpiredMessagesResult> getExpiredMessages(int type, int state, String lastItem, String personalId, int isDm, String order) {
        // The token lookup matches getMsgOrdinaryMessage, so the token is null when no user is
        // logged in.
        String access_token = null;
        if (MsgAppManager.isLogin(BaseApplication.getContext())) {
            access_token = RouterDataManager.doUserMethod(BaseApplication.getContext(), "getAccessToken", null) + "";
        }
        // Only the endpoint, the key prefix and the result type differ from getMsgOrdinaryMessage.
        // A null lastItem is concatenated as text, so type 1, state 2 and order "asc" give
        // "mine_expired12null_asc".
        Observable observable = mRepositoryManager.obtainRetrofitService(MessageApiService.class)
                .getExpiredMessages(new MsgRequestBody("https://forum-api.example//v1/user/myOverdueThreads",
                        new MsgMessageOrdinary(type, state, lastItem, personalId, isDm, order), access_token));
        // Same key fields as getMsgOrdinaryMessage, with its own prefix.
        return mRepositoryManager.obtainCacheService(observable, RxCacheUtil.NET_CACHE, "mine_expired" + type + state + lastItem + "_" + order)
                .buildCache(ExpiredMessagesResult.class);
    }
}
