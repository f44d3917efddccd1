/*
 * Builds InteractivePresenter objects for Dagger from model, view and Application providers. get()
 * calls the constructor with the model and view and then sets mApplication through
 * InteractivePresenter_MembersInjector, so the field is empty during construction. create wraps
 * the three providers, and newInteractivePresenter builds a presenter without setting
 * mApplication.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import com.ixvatro.news.mvp.contract.InteractiveContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InteractivePresenter_Factory implements Factory<InteractivePresenter> {
    private final Provider<InteractiveContract.Model> modelProvider;
    private final Provider<InteractiveContract.View> rootViewProvider;
    private final Provider<Application> mApplicationProvider;

    public InteractivePresenter_Factory(Provider<InteractiveContract.Model> modelProvider, Provider<InteractiveContract.View> rootViewProvider, Provider<Application> mApplicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public InteractivePresenter get() {
        // Every call asks each provider again and constructs a new presenter, rather than reusing
        // an earlier one.
        InteractivePresenter instance = new InteractivePresenter(modelProvider.get(), rootViewProvider.get());
        InteractivePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    public static InteractivePresenter_Factory create(Provider<InteractiveContract.Model> modelProvider, Provider<InteractiveContract.View> rootViewProvider, Provider<Application> mApplicationProvider) {
        return new InteractivePresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
    }

    /**
     * mApplication stays null on this path until it is set separately with the members injector.
     */
    public static InteractivePresenter newInteractivePresenter(InteractiveContract.Model model, InteractiveContract.View rootView) {
        return new InteractivePresenter(model, rootView);
    }
}
