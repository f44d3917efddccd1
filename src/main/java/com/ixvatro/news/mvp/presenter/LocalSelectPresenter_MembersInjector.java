/*
 * Sets LocalSelectPresenter's non-private mApplication field from a provider. The static
 * injectMApplication is what the factory calls after construction, and injectMembers does the same
 * for an existing instance.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class LocalSelectPresenter_MembersInjector implements MembersInjector<LocalSelectPresenter> {
    private final Provider<Application> mApplicationProvider;

    public LocalSelectPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<LocalSelectPresenter> create(Provider<Application> mApplicationProvider) {
        return new LocalSelectPresenter_MembersInjector(mApplicationProvider);
    }

    @Override
    public void injectMembers(LocalSelectPresenter instance) {
        // Reads the provider on each call, so repeated injection reassigns the field.
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * A plain field assignment, possible because the field is not private and this class is in the
     * presenter's package.
     */
    public static void injectMApplication(LocalSelectPresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
