/*
 * Sets the mApplication field on an existing ChangXiangListPresenter from an Application provider.
 * injectMembers reads the provider once per call and delegates to the static injectMApplication,
 * which the factory also calls directly right after construction.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ChangXiangListPresenter_MembersInjector implements MembersInjector<ChangXiangListPresenter> {
    private final Provider<Application> mApplicationProvider;

    public ChangXiangListPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<ChangXiangListPresenter> create(Provider<Application> mApplicationProvider) {
        return new ChangXiangListPresenter_MembersInjector(mApplicationProvider);
    }

    @Override
    public void injectMembers(ChangXiangListPresenter instance) {
        injectMApplication(instance, mApplicationProvider.get());
    }

    public static void injectMApplication(ChangXiangListPresenter instance, Application mApplication) {
        // A plain field write that compiles only because this class is in the presenter's package
        // and the field is not private.
        instance.mApplication = mApplication;
    }
}
