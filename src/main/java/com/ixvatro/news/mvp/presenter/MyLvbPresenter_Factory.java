/*
 * Builds MyLvbPresenter objects for Dagger from model, view and Application providers. get()
 * constructs the presenter and then sets mApplication, which getListData reads to fetch the access
 * token. create wraps the providers, and newMyLvbPresenter builds a presenter whose mApplication
 * is left unset.
 */
package com.ixvatro.news.mvp.presenter;

import android.app.Application;

import com.ixvatro.news.mvp.contract.MyLvbContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyLvbPresenter_Factory implements Factory<MyLvbPresenter> {
    private final Provider<MyLvbContract.Model> modelProvider;
    private final Provider<MyLvbContract.View> rootViewProvider;
    private final Provider<Application> mApplicationProvider;

    public MyLvbPresenter_Factory(Provider<MyLvbContract.Model> modelProvider, Provider<MyLvbContract.View> rootViewProvider, Provider<Application> mApplicationProvider) {
        this.modelProvider = modelProvider;
        this.rootViewProvider = rootViewProvider;
        this.mApplicationProvider = mApplicationProvider;
    }

    @Override
    public MyLvbPresenter get() {
        // A new presenter is constructed on each call, with fresh values from every provider.
        MyLvbPresenter instance = new MyLvbPresenter(modelProvider.get(), rootViewProvider.get());
        MyLvbPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
        return instance;
    }

    public static MyLvbPresenter_Factory create(Provider<MyLvbContract.Model> modelProvider, Provider<MyLvbContract.View> rootViewProvider, Provider<Application> mApplicationProvider) {
        return new MyLvbPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
    }

    /**
     * getListData reads mApplication, so a presenter from this method needs injectMApplication
     * before that call.
     */
    public static MyLvbPresenter newMyLvbPresenter(MyLvbContract.Model model, MyLvbContract.View rootView) {
        return new MyLvbPresenter(model, rootView);
    }
}
