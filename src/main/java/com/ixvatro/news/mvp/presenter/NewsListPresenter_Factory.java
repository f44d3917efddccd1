/*
 * Builds a NewsListPresenter per get(): the constructor takes the model and view from their
 * providers, then NewsListPresenter_MembersInjector sets mApplication. No instance is kept, so any
 * sharing depends on the caller. newNewsListPresenter only constructs, leaving mApplication null.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import com.ixvatro.news.mvp.contract.NewsListContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsListPresenter_Factory implements Factory<NewsListPresenter> {
    private final Provider<NewsListContract.Model> modelProvider;
    private final Provider<NewsListContract.View> rootViewProvider;
    private final Provider<Application> mApplicationProvider;

    public NewsListPresenter_Factory(Provider<NewsListContract.Model> modelProvider, Provider<NewsListContract.View> rootViewProvider, Provider<Application> mApplicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public NewsListPresenter get() {
        // The model and view are resolved first; a provider that fails here stops creation before
        // the Application is read.
        NewsListPresenter instance = new NewsListPresenter(modelProvider.get(), rootViewProvider.get());
        // Field injection runs only once the instance exists; without it mApplication stays null.
        NewsListPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    /**
     * Stores the three providers and resolves nothing until get().
     */
    public static NewsListPresenter_Factory create(Provider<NewsListContract.Model> modelProvider, Provider<NewsListContract.View> rootViewProvider, Provider<Application> mApplicationProvider) {
        return new NewsListPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
    }

    public static NewsListPresenter newNewsListPresenter(NewsListContract.Model model, NewsListContract.View rootView) {
        return new NewsListPresenter(model, rootView);
    }
}
