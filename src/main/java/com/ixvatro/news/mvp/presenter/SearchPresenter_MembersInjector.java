/*
 * Sets the Application field on a SearchPresenter that already exists. injectMembers reads the
 * provider on every call. The static injectMApplication takes the value directly, and
 * SearchPresenter_Factory uses it right after construction.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class SearchPresenter_MembersInjector implements MembersInjector<SearchPresenter> {
    private final Provider<Application> mApplicationProvider;

    public SearchPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<SearchPresenter> create(Provider<Application> mApplicationProvider) {
        return new SearchPresenter_MembersInjector(mApplicationProvider);
    }

    @Override
    public void injectMembers(SearchPresenter instance) {
        injectMApplication(instance, mApplicationProvider.get());
    }

    public static void injectMApplication(SearchPresenter instance, Application mApplication) {
        // The field is written directly from this package, so it cannot be private in
        // SearchPresenter.
        instance.mApplication = mApplication;
    }
}
