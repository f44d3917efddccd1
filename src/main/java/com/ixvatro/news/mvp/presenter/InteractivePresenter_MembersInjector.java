/*
 * Sets the mApplication field of an existing InteractivePresenter from an Application provider.
 * injectMembers reads the provider on each call and delegates to the static injectMApplication,
 * which InteractivePresenter_Factory also uses right after construction.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class InteractivePresenter_MembersInjector implements MembersInjector<InteractivePresenter> {
    private final Provider<Application> mApplicationProvider;

    public InteractivePresenter_MembersInjector(Provider<Application> mApplicationProvider) {
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<InteractivePresenter> create(Provider<Application> mApplicationProvider) {
        return new InteractivePresenter_MembersInjector(mApplicationProvider);
    }

    @Override
    public void injectMembers(InteractivePresenter instance) {
        injectMApplication(instance, mApplicationProvider.get());
    }

    public static void injectMApplication(InteractivePresenter instance, Application mApplication) {
        // This direct write relies on the field being package-private and this class being in the
        // same package.
        instance.mApplication = mApplication;
    }
}
