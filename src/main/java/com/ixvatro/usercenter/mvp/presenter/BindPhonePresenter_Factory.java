/*
 * Lets Dagger build BindPhonePresenter instances. get() pulls the model and the view from their
 * providers and calls the constructor. It then sets mApplication through
 * BindPhonePresenter_MembersInjector, so the field is still null while the constructor runs and is
 * filled only before get() returns.
 */
package com.ixvatro.usercenter.mvp.presenter;

import android.app.Application;

import com.ixvatro.usercenter.mvp.contract.BindPhoneContract;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a BindPhonePresenter: model and view go into its constructor, the application is set
 * afterwards as a field.
 */
public final class BindPhonePresenter_Factory implements Factory<BindPhonePresenter> {
  private final Provider<BindPhoneContract.Model> modelProvider;

  private final Provider<BindPhoneContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public BindPhonePresenter_Factory(Provider<BindPhoneContract.Model> modelProvider,
      Provider<BindPhoneContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public BindPhonePresenter get() {
    // The constructor runs before any field injection, so nothing it calls can rely on
    // mApplication.
    BindPhonePresenter instance = new BindPhonePresenter(modelProvider.get(), rootViewProvider.get());
    // Reuses the injector's static setter, so the field is assigned in one place for both
    // construction paths.
    BindPhonePresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static BindPhonePresenter_Factory create(Provider<BindPhoneContract.Model> modelProvider,
      Provider<BindPhoneContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new BindPhonePresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  /**
   * Builds a presenter without field injection; mApplication stays null until injectMApplication
   * is called on it.
   */
  public static BindPhonePresenter newBindPhonePresenter(BindPhoneContract.Model model,
      BindPhoneContract.View rootView) {
    return new BindPhonePresenter(model, rootView);
  }
}
