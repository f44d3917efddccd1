/*
 * Dagger module binding InteractiveModel as the object injected for every
 * InteractiveContract.Model dependency.
 */
package com.ixvatro.news.di.module;

import com.ixvatro.news.mvp.contract.InteractiveContract;
import com.ixvatro.news.mvp.model.InteractiveModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class InteractiveModule {
    @Binds
    abstract InteractiveContract.Model bindMoel(InteractiveModel model);
}
