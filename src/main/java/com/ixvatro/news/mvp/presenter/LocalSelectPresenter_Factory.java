/*
 * Builds LocalSelectPresenter in two steps: construct it from the model and view providers, then
 * set mApplication through LocalSelectPresenter_MembersInjector. Each get() reads all three
 * providers and returns a new instance. newLocalSelectPresenter skips the field step, so its
 * result has a null mApplication.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import com.ixvatro.news.mvp.contract.LocalSelectContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalSelectPresenter_Factory implements Factory<LocalSelectPresenter> {
    private final Provider<LocalSelectContract.Model> modelProvider;
    private final Provider<LocalSelectContract.View> rootViewProvider;
    private final Provider<Application> mApplicationProvider;

    public LocalSelectPresenter_Factory(Provider<LocalSelectContract.Model> modelProvider, Provider<LocalSelectContract.View> rootViewProvider, Provider<Application> mApplicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public LocalSelectPresenter get() {
        // The constructor arguments are resolved before the Application provider is read.
        LocalSelectPresenter instance = new LocalSelectPresenter(modelProvider.get(), rootViewProvider.get());
        // Must follow construction, because the field belongs to the built instance; skipping it
        // leaves mApplication null.
        LocalSelectPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    /**
     * Only stores the providers; none is read until get().
     */
    public static LocalSelectPresenter_Factory create(Provider<LocalSelectContract.Model> modelProvider, Provider<LocalSelectContract.View> rootViewProvider, Provider<Application> mApplicationProvider) {
        return new LocalSelectPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
    }

    public static LocalSelectPresenter newLocalSelectPresenter(LocalSelectContract.Model model, LocalSelectContract.View rootView) {
        return new LocalSelectPresenter(model, rootView);
    }
}
