/*
 * Builds ChangXiangListPresenter objects for Dagger from three providers: model, view and
 * Application. get() first calls the constructor with the model and view, then sets the
 * mApplication field through the members injector, so the field is filled only after construction
 * finishes. The static create wraps the providers, while newChangXiangListPresenter constructs a
 * presenter without setting mApplication.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import com.ixvatro.news.mvp.contract.ChangXiangListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangXiangListPresenter_Factory implements Factory<ChangXiangListPresenter> {
    private final Provider<ChangXiangListContract.Model> modelProvider;
    private final Provider<ChangXiangListContract.View> rootViewProvider;
    private final Provider<Application> mApplicationProvider;

    public ChangXiangListPresenter_Factory(Provider<ChangXiangListContract.Model> modelProvider, Provider<ChangXiangListContract.View> rootViewProvider, Provider<Application> mApplicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public ChangXiangListPresenter get() {
        // Each call to get() pulls from all three providers and returns a newly constructed
        // presenter.
        ChangXiangListPresenter instance = new ChangXiangListPresenter(modelProvider.get(), rootViewProvider.get());
        ChangXiangListPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    public static ChangXiangListPresenter_Factory create(Provider<ChangXiangListContract.Model> modelProvider, Provider<ChangXiangListContract.View> rootViewProvider, Provider<Application> mApplicationProvider) {
        return new ChangXiangListPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
    }

    /**
     * The presenter returned here keeps mApplication null until
     * ChangXiangListPresenter_MembersInjector.injectMApplication or injectMembers is called on it.
     */
    public static ChangXiangListPresenter newChangXiangListPresenter(ChangXiangListContract.Model model, ChangXiangListContract.View rootView) {
        return new ChangXiangListPresenter(model, rootView);
    }
}
