/*
 * Supplies SplashPresenter. get() reads the model and view providers, calls the constructor and
 * then sets mApplication through the members injector, so the presenter never leaves get() without
 * its Application. newSplashPresenter only calls the constructor and leaves mApplication unset.
 */
package com.ixvatro.main.mvp.presenter;

import android.app.Application;

import com.ixvatro.main.mvp.contract.SplashContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashPresenter_Factory implements Factory<SplashPresenter> {
  private final Provider<SplashContract.Model> modelProvider;

  private final Provider<SplashContract.View> rootViewProvider;

  private final Provider<Application> mApplicationProvider;

  public SplashPresenter_Factory(
      Provider<SplashContract.Model> modelProvider,
      Provider<SplashContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public SplashPresenter get() {
    // Each call to get() makes a new presenter; a single instance per component comes from the
    // DoubleCheck wrapper around this factory.
    SplashPresenter instance = new SplashPresenter(modelProvider.get(), rootViewProvider.get());
    SplashPresenter_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static SplashPresenter_Factory create(
      Provider<SplashContract.Model> modelProvider,
      Provider<SplashContract.View> rootViewProvider,
      Provider<Application> mApplicationProvider) {
    return new SplashPresenter_Factory(modelProvider, rootViewProvider, mApplicationProvider);
  }

  /**
   * The returned presenter has no Application until injectMApplication is called on it.
   */
  public static SplashPresenter newSplashPresenter(
      SplashContract.Model model, SplashContract.View rootView) {
    return new SplashPresenter(model, rootView);
  }
}
