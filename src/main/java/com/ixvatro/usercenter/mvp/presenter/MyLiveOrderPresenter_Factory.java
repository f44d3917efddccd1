/*
 * Builds MyLiveOrderPresenter instances for the injection graph. get() takes a model and a view
 * from their providers and calls the constructor. It then sets mApplication through
 * MyLiveOrderPresenter_MembersInjector, so that field is empty while the constructor runs. The
 * static create method wraps three providers in a new factory.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import com.ixvatro.usercenter.mvp.contract.MyLiveOrderContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyLiveOrderPresenter_Factory implements Factory<MyLiveOrderPresenter> {
  private final Provider<MyLiveOrderContract.Model> modelProvider;

  private final Provider<MyLiveOrderContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public MyLiveOrderPresenter_Factory(Provider<MyLiveOrderContract.Model> modelProvider,
      Provider<MyLiveOrderContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MyLiveOrderPresenter get() {
    // The constructor runs before mApplication is assigned, so nothing during construction may
    // rely on it.
    MyLiveOrderPresenter instance = new MyLiveOrderPresenter(modelProvider.get(), rootViewProvider.get());
    MyLiveOrderPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MyLiveOrderPresenter_Factory create(
      Provider<MyLiveOrderContract.Model> modelProvider,
      Provider<MyLiveOrderContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new MyLiveOrderPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  public static MyLiveOrderPresenter newMyLiveOrderPresenter(MyLiveOrderContract.Model model,
      MyLiveOrderContract.View rootView) {
    // Returns a presenter with mApplication unset. getLiveOrderList and delete both pass
    // mApplication on, so it must be injected before they are called.
    return new MyLiveOrderPresenter(model, rootView);
  }
}
