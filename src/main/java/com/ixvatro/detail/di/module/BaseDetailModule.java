package com.ixvatro.detail.di.module;

import com.ixvatro.detail.mvp.contract.BaseDetailContract;
import com.ixvatro.detail.mvp.model.BaseDetailModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class BaseDetailModule {
    /**
     * Any request for BaseDetailContract.Model is served by the scoped BaseDetailModel.
     */
    @Binds
    abstract BaseDetailContract.Model bindModel(BaseDetailModel model);
}
