/*
 * Builds the request that sends a new real ID and name to the user-info endpoint, with the access
 * token when a user is logged in, and returns it wrapped by the cache service.
 */
package com.ralrobex.message.ui.real_id;

import com.ralrobex.message.base.MessageApiService;
import com.ralrobex.message.bean.data.MsgUpdateUserInfo;
import com.ralrobex.message.bean.result.UpdateUserInfoResult;
import com.ralrobex.msglib.bean.body.MsgRequestBody;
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
public class MucChangeRealIdModel extends BaseModel implements MucChangeRealIdContract.Model {

    @Inject
    public MucChangeRealIdModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<UpdateUserInfoResult> getUpdateRealIdObservable(String real_id, String real_name) {
        String access_token = null;
        if (MsgAppManager.isLogin(BaseApplication.getContext())) {
            access_token = RouterDataManager.doUserMethod(BaseApplication.getContext(), "getAccessToken", null) + "";
        }
        // When no user is logged in, the token is null and the cache key below becomes
        // "updatemyinfo" followed by "null". The body wraps the ID and name in MsgUpdateUserInfo.
        MsgRequestBody requestBody = new MsgRequestBody("https://forum-api.example//v1/user/updateInfo", new MsgUpdateUserInfo(real_id, real_name), access_token);
        Observable updateUserInfo = mRepositoryManager.obtainRetrofitService(MessageApiService.class)
                .updateUserInfo(requestBody);
        // Uses ONLY_NET here, not the NET_CACHE mode of the message lists. The key is built from
        // the token alone, so it is the same for every update made with one token.
        return mRepositoryManager.obtainCacheService(updateUserInfo, RxCacheUtil.ONLY_NET,
                "updatemyinfo" + access_token).buildCache(UpdateUserInfoResult.class);

    }
}
