/*
 * Assigns ReCommendPresenter's mApplication from a provider. ReCommendPresenter_Factory uses the
 * static method right after construction, and injectMembers does it for an instance built
 * elsewhere.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ReCommendPresenter_MembersInjector implements MembersInjector<ReCommendPresenter> {
    private final Provider<Application> mApplicationProvider;

    public ReCommendPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<ReCommendPresenter> create(Provider<Application> mApplicationProvider) {
        return new ReCommendPresenter_MembersInjector(mApplicationProvider);
    }

    @Override
    public void injectMembers(ReCommendPresenter instance) {
        // Reads the provider again on each call, so a second injection replaces the field.
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * Plain assignment to a non-private field, reachable because this class is in the same
     * package.
     */
    public static void injectMApplication(ReCommendPresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
