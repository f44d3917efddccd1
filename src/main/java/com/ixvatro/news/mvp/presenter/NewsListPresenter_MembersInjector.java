/*
 * Assigns NewsListPresenter's mApplication field from a provider. NewsListPresenter_Factory calls
 * the static method directly after construction, and injectMembers serves instances created
 * elsewhere.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class NewsListPresenter_MembersInjector implements MembersInjector<NewsListPresenter> {
    private final Provider<Application> mApplicationProvider;

    public NewsListPresenter_MembersInjector(Provider<Application> mApplicationProvider) {
        this.mApplicationProvider = mApplicationProvider;
    }

    public static MembersInjector<NewsListPresenter> create(Provider<Application> mApplicationProvider) {
        return new NewsListPresenter_MembersInjector(mApplicationProvider);
    }

    @Override
    public void injectMembers(NewsListPresenter instance) {
        // The provider is read on each call, so injecting again overwrites the field.
        injectMApplication(instance, mApplicationProvider.get());
    }

    /**
     * Direct assignment, which works because the field is package-visible and this class shares
     * the presenter's package.
     */
    public static void injectMApplication(NewsListPresenter instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
