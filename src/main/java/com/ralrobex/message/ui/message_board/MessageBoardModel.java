/*
 * Builds the request for one page of board messages and returns it as a cached observable. A token
 * is attached only for logged-in users. isNet then picks one of two service calls and a cache key
 * prefix. Both branches send the same filter object and cache the result under a key built from
 * every filter value, so each filter and page combination has its own entry.
 */
package com.ralrobex.message.ui.message_board;

import com.ralrobex.message.base.MessageApiService;
import com.ralrobex.message.bean.pojo.MsgMessageBoardFilter;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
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

//Model层
@FragmentScope
public class MessageBoardModel extends BaseModel implements MessageBoardContract.Model {

    @Inject
    public MessageBoardModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<MsgMessageListContentResult> getMessageBoardData(boolean isNet, String ministriesId, Integer domainId, Integer subdomainId, Integer sortId,
                                                                       String showUnAnswer, String lastItem) {

        //已登录时携带token，未登录为null
        String token = null;
        // Asks the user module for the access token through RouterDataManager and turns the result
        // into a string.
        if (MsgAppManager.isLogin(BaseApplication.getContext())){
            token = RouterDataManager.doUserMethod(BaseApplication.getContext(), "getAccessToken", null)+"";
        }

        // The two branches differ only in the service method, the endpoint string and the key
        // prefix. The network branch also passes "max-age=0" as its first argument.
        if (isNet) {//请求网络市委部委数据
            MsgMessageBoardFilter filter = new MsgMessageBoardFilter(ministriesId, domainId, subdomainId, sortId, showUnAnswer, lastItem, "20");
            Observable<MsgMessageListContentResult> observable = mRepositoryManager.obtainRetrofitService(MessageApiService.class)
                    .getMessageBoardFilterDataMinistries("max-age=0"
                            , new MsgRequestBody("https://api.board.example//v1/threads/list/bw", filter, token));
            // The cache key joins the filters, showUnAnswer and lastItem. Example: "1", -1, -1,
            // -1, "1", "0" gives "board_ministries1_-1_-1_-1_1_0".
            return mRepositoryManager.obtainCacheService(observable, RxCacheUtil.NET_CACHE, "board_ministries" + ministriesId + "_" + domainId + "_" + subdomainId + "_" + sortId + "_" + showUnAnswer + "_" + lastItem)
                    .buildCache(MsgMessageListContentResult.class);
        } else {//请求本地区县市数据
            // The fragment always reaches this branch, because its getRequestData passes false for
            // isNet.
            MsgMessageBoardFilter filter = new MsgMessageBoardFilter(ministriesId, domainId, subdomainId, sortId, showUnAnswer, lastItem, "20");
            Observable<MsgMessageListContentResult> observable = mRepositoryManager.obtainRetrofitService(MessageApiService.class)
                    .getMessageBoardFilterDataLocal(new MsgRequestBody("https://api.board.example//v1/threads/list/df", filter, token));
            // The same key scheme with prefix "board_local". Example: "board_local1_-1_-1_-1_1_0".
            return mRepositoryManager.obtainCacheService(observable, RxCacheUtil.NET_CACHE, "board_local" + ministriesId + "_" + domainId + "_" + subdomainId + "_" + sortId + "_" + showUnAnswer + "_" + lastItem)
                    .buildCache(MsgMessageListContentResult.class);
        }
    }

}
