/*
 * Model for Alipay binding, built by injection with a repository manager that it only hands to
 * BaseModel. bindAlipay forwards both arguments unchanged to UserManager and returns its
 * Observable.
 */
package com.ixvatro.usercenter.mvp.model;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.contract.BindAlipayContract;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 绑定支付宝
 */
@ActivityScope
public class BindAlipayModel extends BaseModel implements BindAlipayContract.Model {
    @Inject
    public BindAlipayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResult> bindAlipay(String userId, String realName) {
        // userId and realName are not checked here; empty or null values reach UserManager as
        // given.
        return UserManager.getBindAlipayObservable(userId, realName);
    }
}
