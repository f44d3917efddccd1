/*
 * Binds NewsbiaoLiaoModel wherever NewsbiaoLiaoContract.Model is requested, so no provider method
 * is needed for it.
 */
package com.ixvatro.mine.di.module;

import com.ixvatro.mine.mvp.contract.NewsbiaoLiaoContract;
import com.ixvatro.mine.mvp.model.NewsbiaoLiaoModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class NewsbiaoLiaoModule {

    @Binds
    abstract NewsbiaoLiaoContract.Model bindModel(NewsbiaoLiaoModel model);
}
