/*
 * Model for the live-booking list. It returns nothing itself and delegates to the shared
 * LiveOrderManager instance.
 */
package com.ixvatro.usercenter.mvp.model;

import android.content.Context;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.usercenter.manager.LiveOrderManager;
import com.ixvatro.usercenter.mvp.contract.MyLiveOrderContract;

import javax.inject.Inject;

/**
 * 视频直播 我的预订
 */
@ActivityScope
public class MyLiveOrderModel extends BaseModel implements MyLiveOrderContract.Model {
    @Inject
    public MyLiveOrderModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);

    }

    @Override
    public void getLiveOrderList(Context context, LiveOrderManager.CollectListener listener, String userId, String stoken) {
        // Results come back through the CollectListener. The context, user id and stoken are
        // passed on unchanged.
        LiveOrderManager.getInstance().getData(context, listener, userId, stoken);
    }
}
