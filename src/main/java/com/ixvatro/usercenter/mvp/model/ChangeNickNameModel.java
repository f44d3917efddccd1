/*
 * Model for the nickname screen. It hands the repository manager to BaseModel but sends the update
 * straight through the static UserManager call, so nothing here touches the repository manager.
 */
package com.ixvatro.usercenter.mvp.model;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.contract.ChangeNickNameContract;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 修改昵称
 */
@ActivityScope
public class ChangeNickNameModel extends BaseModel implements ChangeNickNameContract.Model {
    @Inject
    public ChangeNickNameModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResult> getUpdateNickNameObservable(String nickName) {
        // Returns UserManager's Observable as is and adds no mapping or error handling of its own.
        return UserManager.getUpdateNickNameObservable(nickName);
    }
}
