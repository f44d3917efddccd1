/*
 * Binds HistoryModel wherever HistoryContract.Model is requested, with no provider method of its
 * own.
 */
package com.ixvatro.mine.di.module;

import com.ixvatro.mine.mvp.contract.HistoryContract;
import com.ixvatro.mine.mvp.model.HistoryModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class HistoryModule {

    @Binds
    abstract HistoryContract.Model bindModel(HistoryModel model);
}
