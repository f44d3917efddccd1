/*
 * Dagger module that binds ChangXiangListModel as the implementation injected wherever
 * ChangXiangListContract.Model is requested.
 */
package com.ixvatro.news.di.module;

import com.ixvatro.news.mvp.contract.ChangXiangListContract;
import com.ixvatro.news.mvp.model.ChangXiangListModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ChangXiangListModule {
    @Binds
    abstract ChangXiangListContract.Model bindMoel(ChangXiangListModel enjoyListModel);
}
