package com.ixvatro.news.di.module;

import com.ixvatro.news.mvp.contract.LocalSelectContract;
import com.ixvatro.news.mvp.model.LocalSelectModel;

import dagger.Binds;
import dagger.Module;

/**
 * Binds the contract's Model to LocalSelectModel, so consumers depend only on the interface.
 */
@Module
public abstract class LocalSelectModule {
    @Binds
    abstract LocalSelectContract.Model bindModel(LocalSelectModel model);
}
