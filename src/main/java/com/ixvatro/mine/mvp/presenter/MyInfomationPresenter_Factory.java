/*
 * Dagger Factory that builds a MyInfomationPresenter in two steps. get() calls the constructor
 * with the model and view from their providers, then writes the application into mApplication
 * through MyInfomationPresenter_MembersInjector. Each get() call makes a new instance and asks
 * every provider again.
 */
package com.ixvatro.mine.mvp.presenter;

import android.app.Application;

import com.ixvatro.mine.mvp.contract.MyInfomationContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyInfomationPresenter_Factory implements Factory<MyInfomationPresenter> {
  private final Provider<MyInfomationContract.Model> modelProvider;

  private final Provider<MyInfomationContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public MyInfomationPresenter_Factory(
      Provider<MyInfomationContract.Model> modelProvider,
      Provider<MyInfomationContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MyInfomationPresenter get() {
    MyInfomationPresenter instance = 
        new MyInfomationPresenter(modelProvider.get(), rootViewProvider.get());
    // Field injection has to follow construction, because the field belongs to the object just
    // built.
    MyInfomationPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MyInfomationPresenter_Factory create(
      Provider<MyInfomationContract.Model> modelProvider,
      Provider<MyInfomationContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new MyInfomationPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  /**
   * Builds the presenter from a given model and view without setting mApplication, so that field
   * stays null until it is injected separately.
   */
  public static MyInfomationPresenter newMyInfomationPresenter(
      MyInfomationContract.Model model, MyInfomationContract.View rootView) {
    return new MyInfomationPresenter(model, rootView);
  }
}
