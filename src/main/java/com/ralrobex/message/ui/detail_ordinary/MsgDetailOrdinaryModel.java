/*
 * Builds the request for one ordinary thread's detail and hands it to the repository manager's
 * network cache. The presenter calls getMsgOrdinaryDetail. It checks the login state and attaches
 * an access token only when the user is logged in. It wraps tid and fromTrash in a
 * MsgDetailOrdinary body and gets the call from the Retrofit service. Finally it wraps that
 * observable in a cache keyed by tid.
 */
package com.ralrobex.message.ui.detail_ordinary;

import com.ralrobex.message.base.MessageApiService;
import com.ralrobex.message.bean.pojo.MsgDetailOrdinary;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
import com.ralrobex.msglib.bean.result.MsgMessageDetailResult;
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
public class MsgDetailOrdinaryModel extends BaseModel implements MsgDetailOrdinaryContract.Model {

  @Inject
  public MsgDetailOrdinaryModel(IRepositoryManager repositoryManager) {
    super(repositoryManager);
  }

  /**
   * Fetches the detail of the ordinary thread tid and passes the request through the network
   * cache.
   */
  @Override
  public Observable<MsgMessageDetailResult> getMsgOrdinaryDetail(String cacheControl, Integer tid,
      Integer fromTrash) {
    // The token stays null for a logged-out user, so the body carries no token. When logged in,
    // the router's result is turned into text by concatenation, so a null result becomes the
    // string "null".
    String token = null;
    if (MsgAppManager.isLogin(BaseApplication.getContext())) {
      token = "" + RouterDataManager
          .doUserMethod(BaseApplication.getContext(),
              "getAccessToken", null);
    }
    Observable msgMessageDetailResultObservable = mRepositoryManager
        .obtainRetrofitService(MessageApiService.class)
        .getMsgOrdinaryThreadDetail(cacheControl, new MsgRequestBody("https://" +
            "forum-api.example//v1/threads/content", new
            MsgDetailOrdinary(tid, fromTrash), token));

    // The cache key varies only with tid. For example, tid 2 gives "ordinary_detail2".
    return mRepositoryManager.obtainCacheService(msgMessageDetailResultObservable, RxCacheUtil.NET_CACHE,
        "ordinary_detail" + tid)
        .buildCache(MsgMessageDetailResult.class);
  }
}
