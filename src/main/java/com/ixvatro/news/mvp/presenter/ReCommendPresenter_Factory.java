/*
 * Builds a ReCommendPresenter per get() by constructing it from the model and view providers and
 * then setting mApplication through ReCommendPresenter_MembersInjector. Nothing is cached, and
 * newReCommendPresenter constructs without that second step, so mApplication remains null.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import com.ixvatro.news.mvp.contract.ReCommendContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReCommendPresenter_Factory implements Factory<ReCommendPresenter> {
    private final Provider<ReCommendContract.Model> modelProvider;
    private final Provider<ReCommendContract.View> rootViewProvider;
    private final Provider<Application> mApplicationProvider;

    public ReCommendPresenter_Factory(Provider<ReCommendContract.Model> modelProvider, Provider<ReCommendContract.View> rootViewProvider, Provider<Application> mApplicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public ReCommendPresenter get() {
        // The model and view are resolved before the Application provider is touched.
        ReCommendPresenter instance = new ReCommendPresenter(modelProvider.get(), rootViewProvider.get());
        // Must run after construction; skipping it leaves the presenter's mApplication null.
        ReCommendPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    /**
     * Only keeps the providers; each is read later, once per get().
     */
    public static ReCommendPresenter_Factory create(Provider<ReCommendContract.Model> modelProvider, Provider<ReCommendContract.View> rootViewProvider, Provider<Application> mApplicationProvider) {
        return new ReCommendPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
    }

    public static ReCommendPresenter newReCommendPresenter(ReCommendContract.Model model, ReCommendContract.View rootView) {
        return new ReCommendPresenter(model, rootView);
    }
}
