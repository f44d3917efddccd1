package com.ixvatro.news.di.module;

import com.ixvatro.news.mvp.contract.SearchContract;
import com.ixvatro.news.mvp.model.SearchModel;

import dagger.Binds;
import dagger.Module;

/**
 * Binds the contract's Model to SearchModel, so consumers depend only on the interface.
 */
@Module
public abstract class SearchModule {
    @Binds
    abstract SearchContract.Model bindModel(SearchModel model);
}
