package com.ixvatro.news.di.module;

import com.ixvatro.news.mvp.contract.NewsListContract;
import com.ixvatro.news.mvp.model.NewsListModel;

import dagger.Binds;
import dagger.Module;

/**
 * Binds the contract's Model to NewsListModel, so consumers depend only on the interface.
 */
@Module
public abstract class NewsListModule {
    @Binds
    abstract NewsListContract.Model bindModel(NewsListModel model);
}
