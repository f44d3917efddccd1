/*
 * Builds the search, load-more and hot-key requests as Observables and wraps each one in the
 * network cache of the repository manager, under a key built from its arguments. Search and
 * load-more share one endpoint and differ only in the lastPostId passed in the request body and
 * appended to the cache key. A user token is attached only when MsgAppManager reports a login. Hot
 * keys send neither body data nor token.
 */
package com.ralrobex.message.ui.message_search;

import com.ralrobex.message.base.MessageApiService;
import com.ralrobex.message.bean.pojo.MsgSearch;
import com.ralrobex.message.bean.result.MsgSearchResult;
import com.ralrobex.msglib.base.MsgCommonApiService;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.result.MsgHotKeyResult;
import com.ralrobex.msglib.manager.MsgAppManager;
import com.ixvatro.arms.base.BaseApplication;
import com.ixvatro.arms.di.scope.FragmentScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.arms.rxcache.RxCacheUtil;
import com.ixvatro.router.RouterDataManager;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * FragmentScope gives one model per fragment component.
 */
@FragmentScope
public class MessageSearchModel extends BaseModel implements MessageSearchContract.Model {
    @Inject
    public MessageSearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<MsgSearchResult> getSearchContent(String keyword, String ministryId, Integer topFieldId, Integer subFieldId, Integer sortId, String week) {
        // The token stays null when logged out. When logged in, the router result becomes a String
        // through string concatenation.
        String accessToken = null;
        if (MsgAppManager.isLogin(BaseApplication.getContext())) {
            accessToken = RouterDataManager.doUserMethod(BaseApplication.getContext(), "getAccessToken", null) + "";
        }


        // The body carries every filter plus an empty lastPostId, where getMoreSearchContent
        // passes the caller's value instead.
        Observable<MsgSearchResult> observable =
                mRepositoryManager.obtainRetrofitService(MessageApiService.class)
                        .getMsgSearchData(new MsgRequestBody("https://bbsapi.example//v1/threads/search", new MsgSearch(keyword, ministryId, topFieldId, subFieldId, sortId, week, ""), accessToken));
        // The cache key joins keyword, field, sub-field, type, ministryId and week, each after
        // "_". Keyword "a" with all ids -1, ministry "1" and week "" gives "search_a_-1_-1_-1_1_".
        return mRepositoryManager
                .obtainCacheService(observable,
                        RxCacheUtil.NET_CACHE,
                        "search_" + keyword + "_" + topFieldId + "_" + subFieldId + "_" + sortId + "_" + ministryId + "_" + week)
                .buildCache(MsgSearchResult.class);
    }

    @Override
    public Observable<MsgSearchResult> getMoreSearchContent(String keyword, String ministryId, Integer topFieldId, Integer subFieldId, Integer sortId, String week, String lastPostId) {
        String accessToken = null;
        if (MsgAppManager.isLogin(BaseApplication.getContext())) {
            accessToken = RouterDataManager.doUserMethod(BaseApplication.getContext(), "getAccessToken", null) + "";
        }
        Observable<MsgSearchResult> observable =
                mRepositoryManager.obtainRetrofitService(MessageApiService.class)
                        .getMsgSearchData(new MsgRequestBody("https://bbsapi.example//v1/threads/search", new MsgSearch(keyword, ministryId, topFieldId, subFieldId, sortId, week, lastPostId), accessToken));
        // The key is the same as in getSearchContent plus "_" and lastPostId, so each page is
        // cached apart. With lastPostId "88", the key "search_a_-1_-1_-1_1_" becomes
        // "search_a_-1_-1_-1_1__88".
        return mRepositoryManager
                .obtainCacheService(observable,
                        RxCacheUtil.NET_CACHE,
                        "search_" + keyword + "_" + topFieldId + "_" + subFieldId + "_" + sortId + "_" + ministryId + "_" + week + "_" + lastPostId)
                .buildCache(MsgSearchResult.class);
    }

    @Override
    public Observable<MsgHotKeyResult> getSearchHotKeys() {
        // The hot-key request uses a fixed cache key, so one entry serves every keyword, filter
        // and user.
        Observable<MsgHotKeyResult> observable =
                mRepositoryManager.obtainRetrofitService(MsgCommonApiService.class)
                        .getSearchHotKeys(new MsgRequestBody("https://bbsapi.example//v1/threads/search/hot/keys", null, null));
        return mRepositoryManager
                .obtainCacheService(observable,
                        RxCacheUtil.NET_CACHE,
                        "search_hotkey")
                .buildCache(MsgHotKeyResult.class);
    }
}
