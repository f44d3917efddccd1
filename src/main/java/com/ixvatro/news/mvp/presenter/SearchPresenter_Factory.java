/*
 * Builds SearchPresenter objects for Dagger. get() takes a model and a view from their providers
 * and passes them to the presenter's constructor. It then sets the mApplication field through
 * SearchPresenter_MembersInjector. Because the constructor runs before that field is set, code
 * inside the constructor cannot see mApplication yet.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import com.ixvatro.news.mvp.contract.SearchContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
    private final Provider<SearchContract.Model> modelProvider;
    private final Provider<SearchContract.View> rootViewProvider;
    private final Provider<Application> mApplicationProvider;

    public SearchPresenter_Factory(Provider<SearchContract.Model> modelProvider, Provider<SearchContract.View> rootViewProvider, Provider<Application> mApplicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public SearchPresenter get() {
        // Each get() asks every provider again, so whether two presenters share a model or view
        // depends on how those providers are scoped.
        SearchPresenter instance = new SearchPresenter(modelProvider.get(), rootViewProvider.get());
        // Injecting after construction means the field is set before the caller receives the
        // presenter, though not during its constructor.
        SearchPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    public static SearchPresenter_Factory create(Provider<SearchContract.Model> modelProvider, Provider<SearchContract.View> rootViewProvider, Provider<Application> mApplicationProvider) {
        return new SearchPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
    }

    /**
     * Constructs a presenter without field injection, so mApplication stays unset on the result
     * until someone injects it.
     */
    public static SearchPresenter newSearchPresenter(SearchContract.Model model, SearchContract.View rootView) {
        return new SearchPresenter(model, rootView);
    }
}
