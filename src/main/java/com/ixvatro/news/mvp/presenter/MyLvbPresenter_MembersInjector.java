/*
 * Sets the mApplication field of an existing MyLvbPresenter from an Application provider.
 * injectMembers gets a value from the provider on each call and passes it to the static
 * injectMApplication, which the factory also calls after construction.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class MyLvbPresenter_MembersInjector implements MembersInjector<MyLvbPresenter> {
    private final Provider<Application> mApplicationProvider;

    public MyLvbPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<MyLvbPresenter> create(Provider<Application> mApplicationProvider) {
        return new MyLvbPresenter_MembersInjector(mApplicationProvider);
    }

    @Override
    public void injectMembers(MyLvbPresenter instance) {
        injectMApplication(instance, mApplicationProvider.get());
    }

    public static void injectMApplication(MyLvbPresenter instance, Application mApplication) {
        // Works only because the field is package-private and this class is in the same package.
        instance.mApplication = mApplication;
    }
}
