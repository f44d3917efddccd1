/*
 * Model for the profile edit screen. It hands the repository manager to BaseModel, but the avatar
 * change goes straight through the static UserManager call, so nothing here touches the repository
 * manager.
 */
package com.ixvatro.usercenter.mvp.model;

import com.ixvatro.arms.di.scope.ActivityScope;
import com.ixvatro.arms.integration.IRepositoryManager;
import com.ixvatro.arms.mvp.BaseModel;
import com.ixvatro.commonbusiness.bean.BaseResult;
import com.ixvatro.usercenter.manager.UserManager;
import com.ixvatro.usercenter.mvp.contract.EditUserInfoContract;

import io.reactivex.Observable;

import javax.inject.Inject;

/**
 * 编辑个人信息
 */
@ActivityScope
public class EditUserInfoModel extends BaseModel implements EditUserInfoContract.Model {
    @Inject
    public EditUserInfoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResult> getChangeAvatarObservable(String avatar) {
        // Returns UserManager's Observable as is and adds no mapping or error handling of its own.
        return UserManager.getChangeAvatarObservable(avatar);
    }
}
