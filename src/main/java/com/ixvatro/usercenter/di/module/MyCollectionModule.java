package com.ixvatro.usercenter.di.module;

import com.ixvatro.usercenter.mvp.contract.MyCollectionContract;
import com.ixvatro.usercenter.mvp.model.MyCollectionModel;

import dagger.Binds;
import dagger.Module;

/**
 * 我的收藏 资讯
 */
@Module
public abstract class MyCollectionModule {

    /**
     * Dagger supplies MyCollectionModel wherever MyCollectionContract.Model is injected.
     */
    @Binds
    abstract MyCollectionContract.Model bindMoel(MyCollectionModel model);

}
