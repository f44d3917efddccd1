/*
 * Fetches one page of user messages for the information list. The access token is read through the
 * router only when the user is logged in; otherwise null is sent. The request body carries the
 * cursor, version and row count. The network Observable is wrapped by the repository's cache
 * service, keyed per cursor, and returned unsubscribed for the presenter to run.
 */
package com.ralrobex.message.ui.information;

import com.ralrobex.message.base.MessageApiService;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.pojo.MsgInformation;
import com.ralrobex.msglib.bean.result.MsgInformationContentResult;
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
 * Describe: 普通信息
 */
@FragmentScope
public class OrdinaryInformationModel extends BaseModel implements OrdinaryInformationContract.Model {

    @Inject
    public OrdinaryInformationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<MsgInformationContentResult> getMsgInformationData(String cacheControl, String maxId, String version, int rows) {
        String accessToken = null;
        if (MsgAppManager.isLogin(BaseApplication.getContext())) {
            Object object = RouterDataManager.doUserMethod(BaseApplication.getContext(), "getAccessToken", null);
            // The router returns a plain Object, which is turned into text here.
            accessToken = object + "";
        }
        Observable<MsgInformationContentResult> observable = mRepositoryManager
                .obtainRetrofitService(MessageApiService.class)
                .getMsgInformation(cacheControl,
                        new MsgRequestBody<>("https://forumapi.example//v1/user/queryMsg",
                                new MsgInformation(maxId, version, 0, rows),
                                accessToken));
        // The cache key appends the cursor, so each page is cached on its own; for example, maxId
        // "120" gives "infomation_message120", and a null maxId gives the suffix "null".
        return mRepositoryManager.obtainCacheService(observable, RxCacheUtil.NET_CACHE, "infomation_message" + maxId)
                .buildCache(MsgInformationContentResult.class);
    }
}
